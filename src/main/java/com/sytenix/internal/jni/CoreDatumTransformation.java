package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base Java owner of a native datum transformation. Use createFromHandle to get the matching
 * subclass wrapper.
 */
public class CoreDatumTransformation implements Closeable
{

	protected long mHandle;
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	static {
		// Runs once at class initialization, before any static native method such as
		// nativeGetObjectType is called.
		ArcGISEnvironment.initialize();
	}

    /**
     * Creates a Wrapper using the given handle, or returns null if the handle is null.
     * Users should never call this function.
     *
     * @param handle handle to a previous allocated C++ object
     * @return the Wrapper object or null
     */
    public static CoreDatumTransformation createCoreDatumTransformationFromHandle(long handle)
	{
        CoreDatumTransformation jni = null;
		// This always builds the base class, even when the native object is a subclass type.
		// createFromHandle picks the concrete subclass.
		if (handle != 0) {
            jni = new CoreDatumTransformation();
            if (jni.mHandle != 0)
                nativeDestroy(jni.mHandle);
            jni.mHandle = handle;
		}
		return jni;
	}

	/**
     * Create wrapper for C++ CoreDatumTransformation based on actual derived type.
     *
     * @param handle Handle of C++ object
     * @return Java object ( containing C++ object ), or null if object was null
     */
    public static CoreDatumTransformation createFromHandle(long handle)
	{
		CoreDatumTransformation datumTransformation = null;

		// A 0 handle returns null without asking native code for a type.
		if (handle != 0)
		{
			// A type code that CoreDatumTransformationType does not list throws inside fromValue,
			// before the switch is reached.
			CoreDatumTransformationType type = CoreDatumTransformationType.fromValue(nativeGetObjectType(handle));
			// Each case hands the handle to a subclass factory, which takes ownership. A constant
			// added to CoreDatumTransformationType without a case here reaches default and throws.
			switch (type)			{
				case GEOGRAPHICTRANSFORMATION:
					datumTransformation = CoreGeographicTransformation.createCoreGeographicTransformationFromHandle(handle);
					break;
				case HORIZONTALVERTICALTRANSFORMATION:
					datumTransformation = CoreHorizontalVerticalTransformation.createCoreHorizontalVerticalTransformationFromHandle(handle);
					break;
				default:
					throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + type.toString());
			}		}
		return datumTransformation;
	}

	/**
     * Disposes the Object by freeing the related c++ object.
     * Do not call it while the object is still in use by other objects.
     */
    public void dispose()
	{
		disposeInner();
	}

	@Override
	public void close()
	{
		dispose();
	}

	@Override
	@SuppressWarnings({"deprecation"})
	public void finalize() throws Throwable
	{
		try
		{
			// Exceptions are caught so that super.finalize still runs. They are only printed to
			// stderr.
			disposeInner();
		}
		catch(Exception e)
		{
			System.err.println("Error - exception thrown in finalizer of CoreDatumTransformation.\n" + e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			super.finalize();
		}
	}

	/**
     * Frees the native object, only used internally by the Java Wrapper Class
     *
     * @param handle handle to a previous allocated C++ object to be deleted
     */
    public static native void nativeDestroy(long handle);

	private void disposeInner()
	{
		// Only the first of dispose, close or finalize frees the handle. Later calls do nothing.
		if (mDisposed.compareAndSet(false, true))
		{
			if (getHandle() != 0)
				nativeDestroy(getHandle());
			// After disposal, every getter passes 0 to native code.
			mHandle = 0;
		}
	}
    /**
     * Compares this datum transformation with another one in native code.
     *
     * @param transformation Datum Transformation object to compare, may be null.
     * @return bool
     */
    public boolean equals(CoreDatumTransformation transformation) {
		// An overload, not an override of Object.equals, so identity equality still applies in
		// collections. A null argument is sent as handle 0.
		return nativeEquals(getHandle(), transformation != null ? transformation.getHandle() : 0);
	}

	private static native boolean nativeEquals(long thisHandle, long transformation);
    /**
     * Get handle.
     * Users should never call this function.
     *
     * @return handle to the underlying c++ object
     */
    public long getHandle()
	{
		return mHandle;
	}
    /**
     * A non-persisted value used to identify this object.
     *
     * @return long
     */
    public long getHash() {
		// This native hash is separate from hashCode, which is not overridden and stays
		// identity-based.
		long nativeReturnedValue = nativeGetHash(getHandle());

		return nativeReturnedValue;
	}

	private static native long nativeGetHash(long thisHandle);
    /**
     * The input spatial reference of the datum transformation.
     *
     * @return Spatial reference from which datum transformation will project data.
     */
    public CoreSpatialReference getInputSpatialReference() {
		long nativeReturnedValue = nativeGetInputSpatialReference(getHandle());
		CoreSpatialReference returnJavaValue = CoreSpatialReference.createCoreSpatialReferenceFromHandle(nativeReturnedValue);

		return returnJavaValue;
	}

	private static native long nativeGetInputSpatialReference(long thisHandle);
    /**
     * The inverse of this datum transformation.
     *
     * @return The inverse of this datum transformation, or null if not applicable.
     */
    public CoreDatumTransformation getInverse() {
		long nativeReturnedValue = nativeGetInverse(getHandle());
		// The inverse goes through createFromHandle, so it comes back as the concrete subclass. A
		// 0 handle gives null.
		CoreDatumTransformation returnJavaValue = CoreDatumTransformation.createFromHandle(nativeReturnedValue);

		return returnJavaValue;
	}

	private static native long nativeGetInverse(long thisHandle);
    /**
     * Indicates if this datum transformation is missing projection engine files.
     *
     * @return true if required projection engine files are missing.
     */
    public boolean getIsMissingProjectionEngineFiles() {
		boolean nativeReturnedValue = nativeGetIsMissingProjectionEngineFiles(getHandle());

		return nativeReturnedValue;
	}

	private static native boolean nativeGetIsMissingProjectionEngineFiles(long thisHandle);
    /**
     * The name of the datum transformation, decoded from UTF-8.
     *
     * @return String
     */
    public String getName() {
		String nativeReturnedValue;
		byte[] nativeBytes = nativeGetName(getHandle());
		// Null bytes give a null name. Other bytes are decoded as UTF-8.
		if (nativeBytes != null)
			nativeReturnedValue = new String(nativeBytes, StandardCharsets.UTF_8);
		else
			nativeReturnedValue = null;

		return nativeReturnedValue;
	}

	private static native byte[] nativeGetName(long thisHandle);
    /**
     * Identifies the type of the Datum Transformation.
     *
     * @return DatumTransformationType
     */
    public CoreDatumTransformationType getObjectType() {
		// Reads the same type code that createFromHandle uses to choose the subclass.
		int nativeReturnedValue = nativeGetObjectType(getHandle());
		CoreDatumTransformationType returnJavaValue = CoreDatumTransformationType.fromValue(nativeReturnedValue);

		return returnJavaValue;
	}

	private static native int nativeGetObjectType(long thisHandle);
    /**
     * The output spatial reference of the datum transformation.
     *
     * @return Spatial reference to which datum transformation will project data.
     */
    public CoreSpatialReference getOutputSpatialReference() {
		long nativeReturnedValue = nativeGetOutputSpatialReference(getHandle());
		CoreSpatialReference returnJavaValue = CoreSpatialReference.createCoreSpatialReferenceFromHandle(nativeReturnedValue);

		return returnJavaValue;
	}

	private static native long nativeGetOutputSpatialReference(long thisHandle);
}
