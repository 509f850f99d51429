/*
 * Wraps a native KML node behind a long handle. Each getter and setter passes that handle to a
 * static native method and converts the result: UTF-8 byte arrays become strings, integer codes
 * become enums and returned handles become wrapper objects. Instances come from the factories, and
 * createFromHandle reads the node's native type to build the matching subclass. Up to two
 * listeners are held weakly and registered by handing the node itself to native code. Their
 * registration handles are state that disposal must release before the node handle is destroyed,
 * and disposal runs only once across close, dispose and the finalizer.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreKMLNode implements Closeable, CoreInstanceId
{
	/**
	 * Native handle owned by this wrapper; 0 means none or already disposed. It is protected so
	 * that subclass constructors, such as the placemark's, can store the handle they create.
	 */
	protected long mHandle; 
	/**
	 * Flipped once by disposeInner's compare-and-set, so native teardown happens only on the first
	 * of close, dispose or finalize.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	/**
	 * Held weakly so that registering a listener does not keep it reachable; once the listener is
	 * collected, onIconUpdate does nothing.
	 */
	private WeakReference<CoreIconUpdatedCallbackCallbackListener> mIconUpdateCallbackListener;
	/**
	 * Registration handle returned by nativeSetIconUpdateCallback; 0 means nothing is registered,
	 * and disposeIconUpdateCallback skips teardown in that case.
	 */
	private long mIconUpdateCallbackHandle = 0;
	/**
	 * Weak like the icon listener, read by onRefreshStatusChangedEvent.
	 */
	private WeakReference<CoreRefreshStatusChangedCallbackCallbackListener> mRefreshStatusChangedEventCallbackListener;
	/**
	 * Registration handle for the refresh-status callback; 0 means none is registered.
	 */
	private long mRefreshStatusChangedEventCallbackHandle = 0;

	/**
	 * Leaves mHandle at 0; the factories assign the real handle afterwards.
	 */
	public CoreKMLNode()
    {
    }
    
	public long getHandle()
	{
		return mHandle;
	}

	/**
	 * Create a CoreKMLNode from a handle with a new reference to that handle.
	 * This will take a reference to the handle, and the object will
	 * release this reference to the handle on disposal.
	 * @return CoreKMLNode with a new reference to the handle.
	 */
	public static CoreKMLNode createCoreKMLNodeFromHandle(final long handle)
	{
		// A zero handle yields null rather than a wrapper around nothing.
		if (handle != 0)
		{
			CoreKMLNode obj = new CoreKMLNode();
			if (obj.mHandle != 0)
			{
				CoreKMLNode.nativeDestroy(obj.mHandle);
			}
			// From here the wrapper owns the handle and passes it to nativeDestroy when it is
			// disposed.
			obj.mHandle = handle;
			return obj;
		}
		else
		{
			return null;
		}
	}

	/**
	 * Use this method to create the appropriate subtype based on the handle type.
	 */
	public static CoreKMLNode createFromHandle(final long handle)
	{
		// A zero handle yields null, which lets getParentNode return null for a node without a
		// parent handle.
		if(handle != 0)
		{
			CoreKMLNode obj = null;
			// The native type code is mapped before dispatch, and fromValue throws
			// UnsupportedOperationException for a code outside the enum, such as 8. For code 3 the
			// result is KMLPLACEMARK, so a CoreKMLPlacemark is built.
			CoreKMLNodeType type = CoreKMLNodeType.fromValue(nativeGetObjectType(handle));
			switch(type)
			{
				case KMLDOCUMENT:
				{
					obj = CoreKMLDocument.createCoreKMLDocumentFromHandle(handle);
				}
				break;
				case KMLFOLDER:
				{
					obj = CoreKMLFolder.createCoreKMLFolderFromHandle(handle);
				}
				break;
				case KMLGROUNDOVERLAY:
				{
					obj = CoreKMLGroundOverlay.createCoreKMLGroundOverlayFromHandle(handle);
				}
				break;
				case KMLNETWORKLINK:
				{
					obj = CoreKMLNetworkLink.createCoreKMLNetworkLinkFromHandle(handle);
				}
				break;
				case KMLPHOTOOVERLAY:
				{
					obj = CoreKMLPhotoOverlay.createCoreKMLPhotoOverlayFromHandle(handle);
				}
				break;
				case KMLPLACEMARK:
				{
					obj = CoreKMLPlacemark.createCoreKMLPlacemarkFromHandle(handle);
				}
				break;
				case KMLSCREENOVERLAY:
				{
					obj = CoreKMLScreenOverlay.createCoreKMLScreenOverlayFromHandle(handle);
				}
				break;
				case KMLTOUR:
				{
					obj = CoreKMLTour.createCoreKMLTourFromHandle(handle);
				}
				break;
				
				// Reached only for UNKNOWN (code -1), since every other constant has its own case.
				default:
				{
					throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + type.toString());
				}
			}
			
			return obj;
		}
		else
		{
			return null;
		}
	}

	public static native void nativeDestroy(long handle);
	
	/**
	 * Releases both callback registrations; each step does nothing when its handle is 0.
	 */
	private void disposeCallbacks()
    {
        this.disposeIconUpdateCallback();
        this.disposeRefreshStatusChangedEventCallback();
    }
    
    private void disposeIconUpdateCallback()
    {
        // Teardown also passes the node handle, so this must run while mHandle is still set.
        if (this.mIconUpdateCallbackHandle != 0)
        {
        	CoreKMLNode.nativeDestroyKMLNodeIconUpdateCallback(mHandle, this.mIconUpdateCallbackHandle);
            // Clearing both fields lets a later setIconUpdateCallback or disposal see that nothing
            // is registered.
            this.mIconUpdateCallbackHandle = 0;
            this.mIconUpdateCallbackListener = null;
        }
    }
    
    private void disposeInner()
	{
        // Only one caller gets past the compare-and-set, so a racing dispose and finalize cannot
        // destroy the handle twice.
        if (this.mDisposed.compareAndSet(false, true))
        {
        	// Callbacks go first because their teardown passes mHandle, which is zeroed below.
        	this.disposeCallbacks();
        	
        	if (getHandle() != 0)
    		{
    			CoreKMLNode.nativeDestroy(getHandle());
    		}
    		
    		// After disposal getHandle returns 0 instead of the destroyed handle.
    		this.mHandle = 0;
        }
	}
    
    private void disposeRefreshStatusChangedEventCallback()
    {
        if (this.mRefreshStatusChangedEventCallbackHandle != 0)
        {
        	// Like the icon teardown, this passes mHandle and relies on disposeInner running it
        	// before the handle is zeroed.
        	CoreKMLNode.nativeDestroyKMLNodeRefreshStatusChangedEventCallback(mHandle, this.mRefreshStatusChangedEventCallbackHandle);
            this.mRefreshStatusChangedEventCallbackHandle = 0;
            this.mRefreshStatusChangedEventCallbackListener = null;
        }
    }
    
    /**
     * Identity value cached from native code. It is volatile so that a value written by one thread
     * is seen by others.
     */
    private volatile Long mInstanceId;
    @Override
    public Long getInstanceId()
    {
        // Fetched lazily: concurrent first calls may each ask native code, and the last write is
        // kept. Later calls return the cached boxed value.
        if (this.mInstanceId == null)
        {
            this.mInstanceId = new Long(nativeGetInstanceId(getHandle()));
        }

        return this.mInstanceId;
    }
    private static native long nativeGetInstanceId(long handle);

    static {
        // Runs during class initialization, which Java completes before any static native method
        // of this class is invoked.
        ArcGISEnvironment.initialize();
    }

    private static native void nativeDestroyKMLNodeIconUpdateCallback(long handle, long callbackHandle);
	private static native void nativeDestroyKMLNodeRefreshStatusChangedEventCallback(long handle, long callbackHandle);
	private static native byte[] nativeGetAddress(long handle);
	private static native long nativeGetBalloonBackgroundColor(long handle);
	private static native byte[] nativeGetBalloonContent(long handle);
	private static native byte[] nativeGetDescription(long handle);
	private static native long nativeGetExtent(long handle);
	private static native long nativeGetHighlightStyle(long handle);
	private static native byte[] nativeGetId(long handle);
	private static native boolean nativeGetIsHighlighted(long handle);
	private static native boolean nativeGetIsVisible(long handle);
	private static native byte[] nativeGetName(long handle);
	private static native int nativeGetObjectType(long handle);
	private static native long nativeGetParentNode(long handle);
	private static native long nativeGetRefreshError(long handle);
	private static native int nativeGetRefreshStatus(long handle);
	private static native byte[] nativeGetSnippet(long handle);
	private static native int nativeGetSnippetMaxLines(long handle);
	private static native long nativeGetStyle(long handle);
	private static native long nativeGetTimeExtent(long handle);
	private static native long nativeGetUXIcon(long handle);
	private static native long nativeGetUXIconColor(long handle);
	private static native int nativeGetUXIconId(long handle);
	private static native long nativeGetViewpoint(long handle);
	private static native long nativeSaveAsAsync(long handle, String outputPath);
	private static native void nativeSetAddress(long handle, String address);
	private static native void nativeSetDescription(long handle, String description);
	private static native void nativeSetHighlightStyle(long handle, long style);
	private static native long nativeSetIconUpdateCallback(long handle, Object callback);
	private static native void nativeSetId(long handle, String id);
	private static native void nativeSetIsHighlighted(long handle, boolean isHighlighted);
	private static native void nativeSetIsVisible(long handle, boolean isVisible);
	private static native void nativeSetName(long handle, String name);
	private static native long nativeSetRefreshStatusChangedEventCallback(long handle, Object callback);
	private static native void nativeSetSnippet(long handle, String snippet);
	private static native void nativeSetSnippetMaxLines(long handle, int maxLines);
	private static native void nativeSetStyle(long handle, long style);
	private static native void nativeSetTimeExtent(long handle, long timeExtent);
	private static native void nativeSetViewpoint(long handle, long viewpoint);

	@Override
	public void close() {
        this.dispose();
    }

    public void dispose()
    {
        this.disposeInner();
    }
    
    /**
     * Fallback for nodes that were never closed. Any Exception from teardown is printed rather
     * than thrown, and super.finalize runs in every case.
     */
    @Override
	public void finalize() throws Throwable
    {
    	try
    	{
    		this.disposeInner();
    	}
    	catch (Exception e)
    	{
    		System.err.println("Error - exception thrown in finalizer of CoreKMLNode.\n" + e.getMessage());
    		e.printStackTrace();
    	}    	
    	finally
    	{
    		super.finalize();
    	}
    }

	public String getAddress()
	{
		// Native code returns UTF-8 bytes; a null array becomes a null string, not an empty one.
		// The other string getters follow the same rule.
		byte[] bytes = nativeGetAddress(getHandle());
		return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
	}

	public CoreColor getBalloonBackgroundColor()
	{
		return CoreColor.createFromHandle(nativeGetBalloonBackgroundColor(getHandle()));
	}

	public String getBalloonContent()
	{
		byte[] bytes = nativeGetBalloonContent(getHandle());
		return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
	}

	public String getDescription()
	{
		byte[] bytes = nativeGetDescription(getHandle());
		return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
	}

	public CoreEnvelope getExtent()
	{
		return CoreEnvelope.createCoreEnvelopeFromHandle(nativeGetExtent(getHandle()));
	}

	public CoreKMLStyle getHighlightStyle()
	{
		// The style factory returns null when native code reports handle 0.
		return CoreKMLStyle.createCoreKMLStyleFromHandle(nativeGetHighlightStyle(getHandle()));
	}

	public String getId()
	{
		byte[] bytes = nativeGetId(getHandle());
		return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
	}

	public boolean getIsHighlighted()
	{
		return nativeGetIsHighlighted(getHandle());
	}

	public boolean getIsVisible()
	{
		return nativeGetIsVisible(getHandle());
	}

	public String getName()
	{
		byte[] bytes = nativeGetName(getHandle());
		return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
	}

	public CoreKMLNodeType getObjectType()
	{
		// Uses the same mapping as createFromHandle, so an unknown code throws.
		return CoreKMLNodeType.fromValue(nativeGetObjectType(getHandle()));
	}

	public CoreKMLNode getParentNode()
	{
		// Goes through createFromHandle, so the parent comes back as its concrete subclass, or as
		// null when native code returns handle 0.
		return createFromHandle(nativeGetParentNode(getHandle()));
	}

	public CoreError getRefreshError()
	{
		return CoreError.createCoreErrorFromHandle(nativeGetRefreshError(getHandle()));
	}

	public CoreKMLRefreshStatus getRefreshStatus()
	{
		// Maps codes 0 to 3 onto CoreKMLRefreshStatus; any other code throws
		// UnsupportedOperationException.
		return CoreKMLRefreshStatus.fromValue(nativeGetRefreshStatus(getHandle()));
	}

	public String getSnippet()
	{
		byte[] bytes = nativeGetSnippet(getHandle());
		return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
	}

	public int getSnippetMaxLines()
	{
		return nativeGetSnippetMaxLines(getHandle());
	}

	public CoreKMLStyle getStyle()
	{
		return CoreKMLStyle.createCoreKMLStyleFromHandle(nativeGetStyle(getHandle()));
	}

	public CoreTimeExtent getTimeExtent()
	{
		return CoreTimeExtent.createCoreTimeExtentFromHandle(nativeGetTimeExtent(getHandle()));
	}

	public CoreImage getUXIcon()
	{
		return CoreImage.createCoreImageFromHandle(nativeGetUXIcon(getHandle()));
	}

	public CoreColor getUXIconColor()
	{
		return CoreColor.createFromHandle(nativeGetUXIconColor(getHandle()));
	}

	public int getUXIconId()
	{
		return nativeGetUXIconId(getHandle());
	}

	public CoreKMLViewpoint getViewpoint()
	{
		return CoreKMLViewpoint.createCoreKMLViewpointFromHandle(nativeGetViewpoint(getHandle()));
	}

	/**
	 * Forwards only if a listener was set and has not been collected; otherwise the notification
	 * is dropped.
	 */
	public void onIconUpdate()
	{
		CoreIconUpdatedCallbackCallbackListener strongListener = 
			 this.mIconUpdateCallbackListener != null ? this.mIconUpdateCallbackListener.get() : null;

		if (strongListener != null)
		{
			strongListener.iconUpdatedCallback();
		}
	}

	/**
	 * Same weak-reference check as onIconUpdate, for the refresh-status listener.
	 */
	public void onRefreshStatusChangedEvent()
	{
		CoreRefreshStatusChangedCallbackCallbackListener strongListener = 
			 this.mRefreshStatusChangedEventCallbackListener != null ? this.mRefreshStatusChangedEventCallbackListener.get() : null;

		if (strongListener != null)
		{
			strongListener.refreshStatusChangedCallback();
		}
	}

	/**
	 * The output path goes to native code unchanged, and the returned handle is wrapped as a task.
	 */
	public CoreTask saveAsAsync(String outputPath)
	{
		return CoreTask.createCoreTaskFromHandle(nativeSaveAsAsync(getHandle(), outputPath));
	}

	public void setAddress(String address)
	{
		nativeSetAddress(getHandle(), address);
	}

	public void setDescription(String description)
	{
		nativeSetDescription(getHandle(), description);
	}

	public void setHighlightStyle(CoreKMLStyle style)
	{
		// A null style is passed as handle 0; the other object setters below do the same.
		nativeSetHighlightStyle(getHandle(), style == null ? 0 : style.getHandle());
	}

	public void setIconUpdateCallback(CoreIconUpdatedCallbackCallbackListener listener)
	{
		// The previous registration is released first, so at most one icon callback exists at a
		// time; passing null just clears it.
		this.disposeIconUpdateCallback();
	
		if (listener != null)
		{
			this.mIconUpdateCallbackListener = new WeakReference<CoreIconUpdatedCallbackCallbackListener>(listener);
			// The node itself, not the listener, is handed to native code, and the returned handle
			// is kept so that disposal can unregister it.
			this.mIconUpdateCallbackHandle = CoreKMLNode.nativeSetIconUpdateCallback(mHandle, this);
		}
	}

	public void setId(String id)
	{
		nativeSetId(getHandle(), id);
	}

	public void setIsHighlighted(boolean isHighlighted)
	{
		nativeSetIsHighlighted(getHandle(), isHighlighted);
	}

	public void setIsVisible(boolean isVisible)
	{
		nativeSetIsVisible(getHandle(), isVisible);
	}

	public void setName(String name)
	{
		nativeSetName(getHandle(), name);
	}

	public void setRefreshStatusChangedEventCallback(CoreRefreshStatusChangedCallbackCallbackListener listener)
	{
		// Same replace-then-register steps as setIconUpdateCallback, for refresh-status changes.
		this.disposeRefreshStatusChangedEventCallback();
	
		if (listener != null)
		{
			this.mRefreshStatusChangedEventCallbackListener = new WeakReference<CoreRefreshStatusChangedCallbackCallbackListener>(listener);
			this.mRefreshStatusChangedEventCallbackHandle = CoreKMLNode.nativeSetRefreshStatusChangedEventCallback(mHandle, this);
		}
	}

	public void setSnippet(String snippet)
	{
		nativeSetSnippet(getHandle(), snippet);
	}

	public void setSnippetMaxLines(int maxLines)
	{
		nativeSetSnippetMaxLines(getHandle(), maxLines);
	}

	public void setStyle(CoreKMLStyle style)
	{
		nativeSetStyle(getHandle(), style == null ? 0 : style.getHandle());
	}

	public void setTimeExtent(CoreTimeExtent timeExtent)
	{
		nativeSetTimeExtent(getHandle(), timeExtent == null ? 0 : timeExtent.getHandle());
	}

	public void setViewpoint(CoreKMLViewpoint viewpoint)
	{
		nativeSetViewpoint(getHandle(), viewpoint == null ? 0 : viewpoint.getHandle());
	}
}
