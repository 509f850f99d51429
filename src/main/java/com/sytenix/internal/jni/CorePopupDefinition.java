package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper that owns one native popup definition through mHandle. The native object is
 * released at most once, by close(), dispose() or the finalizer, whichever runs first.
 */
public class CorePopupDefinition implements Closeable, CoreInstanceId
{

	static {
			// Runs once, when the class is loaded, so the environment is set up before any native
			// method of this class is called.
			ArcGISEnvironment.initialize();
	}

	public CorePopupDefinition()
	{
		// Allocates a new native object. Because of this, the from-handle factory must destroy it
		// before adopting a different handle.
		mHandle = nativeCreate();
	}

	/**
	 * A value of 0 means there is no native object: either none was returned or the wrapper has
	 * been disposed. Native calls made after disposal receive 0.
	 */
	protected long mHandle;
	/**
	 * Makes disposal happen at most once, even when dispose() and the finalizer run on different
	 * threads.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	/**
	 * Adopts an existing native handle, and the new wrapper owns it from then on. A handle of 0
	 * yields null, not an empty wrapper.
	 */
	public static CorePopupDefinition createCorePopupDefinitionFromHandle(long handle)
	{
		CorePopupDefinition item = null;

		if (handle != 0)
		{
			item = new CorePopupDefinition();
			if (item.getHandle() != 0)
			{
				// The constructor has already allocated a native object. That object is freed here
				// so it does not leak when its handle is overwritten on the next line.
				nativeDestroy(item.getHandle());
			}
			item.mHandle = handle;
		}

		return item;
	}

	private void disposeInner()
	{
		// Only the first caller wins the compare-and-set, so repeated or concurrent disposal never
		// destroys the handle twice.
		if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0)
			{
				CorePopupDefinition.nativeDestroy(getHandle());
			}
			// Cleared so later calls see 0 instead of a freed handle.
			mHandle = 0;
		}
	}

	/**
	  * Creates a popup definition from a geo element.
	  */
	public static CorePopupDefinition fromGeoElement(CoreElement element)
	{
		// A null element is passed to native as handle 0. The result is null whenever native
		// returns 0.
		return CorePopupDefinition.createCorePopupDefinitionFromHandle(CorePopupDefinition.nativeFromGeoElement((element != null ? element.getHandle() : 0)));
	}

	/**
	  * Creates a popup definition from a popup source.
	  */
	public static CorePopupDefinition fromPopupSource(CoreElement source)
	{
		return CorePopupDefinition.createCorePopupDefinitionFromHandle(CorePopupDefinition.nativeFromPopupSource((source != null ? source.getHandle() : 0)));
	}

	@Override
	public void close()
	{
		dispose();
	}

	public void dispose()
	{
		disposeInner();
	}

	@Override
	public void finalize() throws Throwable {
		try
		{
			disposeInner();
		}
		catch (Exception e)
		{
			// The error is logged and swallowed, because an exception thrown from a finalizer
			// would be ignored.
			System.err.println("Error - exception thrown in finalizer of CorePopupDefinition.\n" + e.getMessage());
			e.printStackTrace();
			// Don't rethrow since we are in finalizer
		}
		finally {
			// In finally, so the superclass finalizer runs even when disposal fails.
			super.finalize();
		}
	}

	/**
	 * Volatile so that a value cached by one thread is visible to other threads.
	 */
	private volatile Long mInstanceId;

	@Override
	public Long getInstanceId()
	{
		if (mInstanceId == null) {
			// Computed lazily and cached. Two threads calling at the same time may both query
			// native; the last write is the one kept.
			mInstanceId = new Long(nativeGetInstanceId(getHandle()));
		}
		return mInstanceId;
	}

	/**
	  * Defines if the pop-up is allowed to delete features.
	  */
	public boolean getAllowDelete()
	{
		return CorePopupDefinition.nativeGetAllowDelete(getHandle());
	}

	/**
	  * Defines if the pop-up is allowed to edit features.
	  */
	public boolean getAllowEdit()
	{
		return CorePopupDefinition.nativeGetAllowEdit(getHandle());
	}

	/**
	  * Defines if the pop-up feature's geometry is allowed to be edited.
	  */
	public boolean getAllowEditGeometry()
	{
		return CorePopupDefinition.nativeGetAllowEditGeometry(getHandle());
	}

	/**
	  * Gets the pop-up description text.
	  */
	public String getDescription()
	{
		byte[] bytes = CorePopupDefinition.nativeGetDescription(getHandle());
		// A null byte array maps to null, not to an empty string. The bytes are decoded as UTF-8.
		return (bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null);
	}

	/**
	  * Gets the pop-up element definitions.
	  */
	public CoreVector getElements()
	{
		// Every call wraps the returned handle in a new CoreVector.
		return CoreVector.createCoreVectorFromHandle(CorePopupDefinition.nativeGetElements(getHandle()));
	}

	/**
	  * Gets the collection of custom expressions required by the popup.
	  */
	public CoreVector getExpressions()
	{
		return CoreVector.createCoreVectorFromHandle(CorePopupDefinition.nativeGetExpressions(getHandle()));
	}

	/**
	  * Gets the fields available to the pop-up.
	  */
	public CoreVector getFields()
	{
		return CoreVector.createCoreVectorFromHandle(CorePopupDefinition.nativeGetFields(getHandle()));
	}

	public long getHandle()
	{
		return mHandle;
	}

	/**
	  * Gets the inline media to be used in the pop-up.
	  */
	public CoreVector getMedia()
	{
		return CoreVector.createCoreVectorFromHandle(CorePopupDefinition.nativeGetMedia(getHandle()));
	}

	/**
	  * Gets the definition of related features that can be queried with the pop-up.
	  */
	public CorePopupRelatedFeaturesDefinition getRelatedFeaturesDefinition()
	{
		// Every call creates a new wrapper around the returned handle.
		return CorePopupRelatedFeaturesDefinition.createCorePopupRelatedFeaturesDefinitionFromHandle(CorePopupDefinition.nativeGetRelatedFeaturesDefinition(getHandle()));
	}

	/**
	  * Defines if the pop-up displays attachments of the feature.
	  */
	public boolean getShowAttachments()
	{
		return CorePopupDefinition.nativeGetShowAttachments(getHandle());
	}

	/**
	  * Defines whether the pop-up displays the edit summary or not.
	  */
	public boolean getShowEditSummary()
	{
		return CorePopupDefinition.nativeGetShowEditSummary(getHandle());
	}

	/**
	  * Defines if the pop-up displays summaries of the related records.
	  */
	public boolean getShowRelatedRecords()
	{
		return CorePopupDefinition.nativeGetShowRelatedRecords(getHandle());
	}

	/**
	  * Gets the pop-up title text.
	  */
	public String getTitle()
	{
		byte[] bytes = CorePopupDefinition.nativeGetTitle(getHandle());
		return (bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null);
	}

	/**
	  * Defines if the pop-up is allowed to delete features.
	  */
	public void setAllowDelete(boolean allowDelete)
	{
		CorePopupDefinition.nativeSetAllowDelete(getHandle(), allowDelete);
	}

	/**
	  * Defines if the pop-up is allowed to edit features.
	  */
	public void setAllowEdit(boolean allowEdit)
	{
		CorePopupDefinition.nativeSetAllowEdit(getHandle(), allowEdit);
	}

	/**
	  * Defines if the pop-up feature's geometry is allowed to be edited.
	  */
	public void setAllowEditGeometry(boolean allowEditGeometry)
	{
		CorePopupDefinition.nativeSetAllowEditGeometry(getHandle(), allowEditGeometry);
	}

	/**
	  * Defines the pop-up description text.
	  */
	public void setDescription(String description)
	{
		CorePopupDefinition.nativeSetDescription(getHandle(), description);
	}

	/**
	  * Defines the pop-up element definitions.
	  */
	public void setElements(CoreVector elements)
	{
		// A null vector is passed to native as handle 0.
		CorePopupDefinition.nativeSetElements(getHandle(), (elements != null ? elements.getHandle() : 0));
	}

	/**
	  * Defines the collection of custom expressions required by the popup.
	  */
	public void setExpressions(CoreVector expressions)
	{
		CorePopupDefinition.nativeSetExpressions(getHandle(), (expressions != null ? expressions.getHandle() : 0));
	}

	/**
	  * Defines the fields available to the pop-up.
	  */
	public void setFields(CoreVector fields)
	{
		CorePopupDefinition.nativeSetFields(getHandle(), (fields != null ? fields.getHandle() : 0));
	}

	/**
	  * Defines the inline media to be used in the pop-up.
	  */
	public void setMedia(CoreVector medias)
	{
		CorePopupDefinition.nativeSetMedia(getHandle(), (medias != null ? medias.getHandle() : 0));
	}

	/**
	  * Defines the definition of related features that can be queried with the pop-up.
	  */
	public void setRelatedFeaturesDefinition(CorePopupRelatedFeaturesDefinition relatedFeaturesDefinition)
	{
		// A null definition is passed to native as handle 0.
		CorePopupDefinition.nativeSetRelatedFeaturesDefinition(getHandle(), (relatedFeaturesDefinition != null ? relatedFeaturesDefinition.getHandle() : 0));
	}

	/**
	  * Defines if the pop-up displays attachments of the feature.
	  */
	public void setShowAttachments(boolean showAttachments)
	{
		CorePopupDefinition.nativeSetShowAttachments(getHandle(), showAttachments);
	}

	/**
	  * Defines if the pop-up displays the edit summary or not.
	  */
	public void setShowEditSummary(boolean showEditSummary)
	{
		CorePopupDefinition.nativeSetShowEditSummary(getHandle(), showEditSummary);
	}

	/**
	  * Defines if the pop-up displays summaries of the related records.
	  */
	public void setShowRelatedRecords(boolean showRelatedRecords)
	{
		CorePopupDefinition.nativeSetShowRelatedRecords(getHandle(), showRelatedRecords);
	}

	/**
	  * Defines the pop-up title text.
	  */
	public void setTitle(String title)
	{
		CorePopupDefinition.nativeSetTitle(getHandle(), title);
	}
	private static native long nativeCreate();
	public static native void nativeDestroy(long handle);
	private static native long nativeFromGeoElement(long elementHandle);
	private static native long nativeFromPopupSource(long elementHandle);
	private static native long nativeGetInstanceId(long handle);
	private static native boolean nativeGetAllowDelete(long handle);
	private static native boolean nativeGetAllowEdit(long handle);
	private static native boolean nativeGetAllowEditGeometry(long handle);
	private static native byte[] nativeGetDescription(long handle);
	private static native long nativeGetElements(long handle);
	private static native long nativeGetExpressions(long handle);
	private static native long nativeGetFields(long handle);
	private static native long nativeGetMedia(long handle);
	private static native long nativeGetRelatedFeaturesDefinition(long handle);
	private static native boolean nativeGetShowAttachments(long handle);
	private static native boolean nativeGetShowEditSummary(long handle);
	private static native boolean nativeGetShowRelatedRecords(long handle);
	private static native byte[] nativeGetTitle(long handle);
	private static native void nativeSetAllowDelete(long handle, boolean allowDelete);
	private static native void nativeSetAllowEdit(long handle, boolean allowEdit);
	private static native void nativeSetAllowEditGeometry(long handle, boolean allowEditGeometry);
	private static native void nativeSetDescription(long handle, String description);
	private static native void nativeSetElements(long handle, long elementsHandle);
	private static native void nativeSetExpressions(long handle, long expressionsHandle);
	private static native void nativeSetFields(long handle, long fieldsHandle);
	private static native void nativeSetMedia(long handle, long mediaHandle);
	private static native void nativeSetRelatedFeaturesDefinition(long handle, long relatedFeaturesDefinitionHandle);
	private static native void nativeSetShowAttachments(long handle, boolean showAttachments);
	private static native void nativeSetShowEditSummary(long handle, boolean showEditSummary);
	private static native void nativeSetShowRelatedRecords(long handle, boolean showRelatedRecords);
	private static native void nativeSetTitle(long handle, String title);
}
