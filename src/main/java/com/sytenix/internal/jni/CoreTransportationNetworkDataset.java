package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/*!
*   
*   An reference to a Transportation Network Dataset (TND) in a \ref ArcGISGeodatabase::Geodatabase ArcGISGeodatabase.
*/
public class CoreTransportationNetworkDataset implements Closeable, CoreGeodatabaseDataset {

	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	static {
		// Runs before any native method of this class can be called.
		ArcGISEnvironment.initialize();
	}

	/**
	 * Returns null for handle 0. The no-argument constructor creates no native object, so mHandle
	 * is 0 there and the destroy branch is never taken for this class.
	 */
	public static CoreTransportationNetworkDataset createCoreTransportationNetworkDatasetFromHandle(long handle) {
		if(handle != 0) {
			// the instance's default handle is replaced with the given one below
			CoreTransportationNetworkDataset instance = new CoreTransportationNetworkDataset();
			// destroy any handle the constructor created so it is not left dangling
			if(instance.mHandle != 0) {
				nativeDestroy(instance.mHandle);
			}
			instance.mHandle = handle;
			return instance;
		}
		else return null;
	}

	@Override
	public void close() {
		dispose();
	}

	/**
	 * Leaves mHandle at 0; a usable instance comes only from the factory.
	 */
	public CoreTransportationNetworkDataset() {


	}

	protected long mHandle;

	private void disposeInner()
	{
		// Ensures the native object is destroyed at most once across dispose, close and
		// finalization.
		if(mDisposed.compareAndSet(false, true))
		{
			if(getHandle() != 0) {
				nativeDestroy(getHandle());
			}
			// Cleared so getHandle reports 0 after disposal.
			mHandle = 0;
		}
	}

	public void dispose() {
		disposeInner();
	}

	@Override
	public void finalize() throws Throwable {
		try {
			disposeInner();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreTransportationNetworkDataset.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	/*!
	*   
	*   The geodatabase the Transportation Network Dataset belongs to.
	*
	*   \return CoreGeodatabase
	*/
	@Override
	public CoreGeodatabase getGeodatabase() {
			return CoreGeodatabase.createCoreGeodatabaseFromHandle(nativeGetGeodatabase(getHandle()));
	}

	/*!
	*   
	*   The name as string of the Transportation Network Dataset.
	*/
	@Override
	public String getName() {
		String tmpName = null;
		// A null byte array from native code yields null rather than an empty string; otherwise
		// the bytes are decoded as UTF-8.
		byte[] nativeName = nativeGetName(getHandle());
		if(nativeName != null) {
			tmpName = new String(nativeName, StandardCharsets.UTF_8);
		}
		return tmpName;
	}


	/*!
	*   
	*   The alias as string of the Transportation Network Dataset.
	*/
	public String getAlias() {
		String tmpAlias = null;
		byte[] nativeAlias = nativeGetAlias(getHandle());
		if(nativeAlias != null) {
			tmpAlias = new String(nativeAlias, StandardCharsets.UTF_8);
		}
		return tmpAlias;
	}


	/*!
	*   
	*   The type of the dataset.
	*
	*   \return CoreGeodatabaseDatasetType
	*/
	@Override
	public CoreGeodatabaseDatasetType getType() {
			return CoreGeodatabaseDatasetType.fromValue(nativeGetType(getHandle()));
	}

	/*!
	*   \return long
	*/
	public long getHandle() {
		return mHandle;
	}


	public native static void nativeDestroy(long handle);

	/*!
	*   
	*   The geodatabase the Transportation Network Dataset belongs to.
	*
	*   \param [in] handle
	*/
	private native static long nativeGetGeodatabase(long handle);

	/*!
	*   
	*   The name as string of the Transportation Network Dataset.
	*
	*   \param [in] handle
	*/
	private native static byte[] nativeGetName(long handle);

	/*!
	*   
	*   The alias as string of the Transportation Network Dataset.
	*
	*   \param [in] handle
	*/
	private native static byte[] nativeGetAlias(long handle);

	/*!
	*   
	*   The type of the dataset.
	*
	*   \param [in] handle
	*/
	private native static int nativeGetType(long handle);

}
