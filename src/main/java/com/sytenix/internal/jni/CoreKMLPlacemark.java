/*
 * Placemark node wrapper that adds geometry, attributes and callout placement to the node
 * accessors and disposal it inherits. Its handle is either created from a geometry or adopted
 * through the factory, and in both cases the inherited node disposal releases it.
 */
package com.sytenix.internal.jni;

public class CoreKMLPlacemark extends CoreKMLNode implements CoreGeoElement
{
	/**
	 * Within the class, only the factory uses this constructor, and the factory assigns the handle
	 * afterwards.
	 */
	private CoreKMLPlacemark()
    {
    }
    
	public CoreKMLPlacemark(CoreKMLGeometry geometry)
    {
    	// Creates the native placemark at once; a null geometry is sent as handle 0.
    	mHandle = nativeCreateWithGeometry(geometry == null ? 0 : geometry.getHandle());
    }
    
    /**
	 * Create a CoreKMLPlacemark from a handle with a new reference to that handle.
	 * This will take a reference to the handle, and the object will
	 * release this reference to the handle on disposal.
	 * @return CoreKMLPlacemark with a new reference to the handle.
	 */
	public static CoreKMLPlacemark createCoreKMLPlacemarkFromHandle(final long handle)
	{
		if (handle != 0)
		{
			CoreKMLPlacemark obj = new CoreKMLPlacemark();
			if (obj.mHandle != 0)
			{
				CoreKMLNode.nativeDestroy(obj.mHandle);
			}
			obj.mHandle = handle;
			return obj;
		}
		else
		{
			return null;
		}
	}

	private static native long nativeCreateWithGeometry(long geometry);
	private static native long nativeComputeCalloutLocation(long handle, long selectedGeometry, long mapView);
	private static native long nativeGetAttributes(long handle);
	private static native long nativeGetGeometries(long handle);
	private static native long nativeGetGeometry(long handle);
	private static native int nativeGetGraphicType(long handle);
	private static native void nativeSetGeometry(long handle, long geometry);

	@Override
	public CorePoint computeCalloutLocation(CorePoint selectedGeometry, CoreMapView mapView)
	{
		// Either argument is sent as handle 0 when null, and the native result is wrapped as a new
		// point.
		return CorePoint.createCorePointFromHandle(nativeComputeCalloutLocation(getHandle(), selectedGeometry == null ? 0 : selectedGeometry.getHandle(), mapView == null ? 0 : mapView.getHandle()));
	}

	@Override
	public CoreDictionary getAttributes()
	{
		return CoreDictionary.createCoreDictionaryFromHandle(nativeGetAttributes(getHandle()));
	}

	public CoreVector getGeometries()
	{
		// Returns the native geometry collection as a vector wrapper, read through a separate
		// native call from the single-geometry getter.
		return CoreVector.createCoreVectorFromHandle(nativeGetGeometries(getHandle()));
	}

	@Override
	public CoreGeometry getGeometry()
	{
		return CoreGeometry.createFromHandle(nativeGetGeometry(getHandle()));
	}

	public CoreKMLGraphicType getGraphicType()
	{
		return CoreKMLGraphicType.fromValue(nativeGetGraphicType(getHandle()));
	}

	@Override
	public void setGeometry(CoreGeometry geometry)
	{
		// A null geometry is passed as handle 0.
		nativeSetGeometry(getHandle(), geometry == null ? 0 : geometry.getHandle());
	}
}
