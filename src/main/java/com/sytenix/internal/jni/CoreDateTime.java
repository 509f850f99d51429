package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java owner of one native date-time. Unlike wrappers without a constructor, new CoreDateTime()
 * always allocates its own native object.
 */
public class CoreDateTime implements Closeable
{

	protected long mHandle;
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	static {
		// Runs once at class initialization, before the constructor or any static native factory
		// is used.
		ArcGISEnvironment.initialize();
	}

    /**
     * Creates a Wrapper using the given handle, or returns null if the handle is null.
     * Users should never call this function.
     *
     * @param handle handle to a previous allocated C++ object
     * @return the Wrapper object or null
     */
    public static CoreDateTime createCoreDateTimeFromHandle(long handle)
	{
        CoreDateTime jni = null;
		// A 0 handle yields null without constructing anything.
		if (handle != 0) {
            jni = new CoreDateTime();
            // The no-arg constructor has already created a native object, so that object is
            // destroyed before the given handle is adopted. Each factory call therefore creates
            // and frees one extra native date-time.
            if (jni.mHandle != 0)
                nativeDestroy(jni.mHandle);
            jni.mHandle = handle;
		}
		return jni;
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
			// Exceptions are caught so that super.finalize always runs. They are only printed to
			// stderr.
			disposeInner();
		}
		catch(Exception e)
		{
			System.err.println("Error - exception thrown in finalizer of CoreDateTime.\n" + e.getMessage());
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
		// compareAndSet makes dispose, close and finalize free the handle at most once between
		// them.
		if (mDisposed.compareAndSet(false, true))
		{
			if (getHandle() != 0)
				nativeDestroy(getHandle());
			// Zeroing the handle makes later calls pass 0 to native code, not a freed pointer.
			mHandle = 0;
		}
	}
	/**
     * Creates a new native date-time object.
     */
    public CoreDateTime()
	{
		// Every construction allocates, including the one inside createCoreDateTimeFromHandle.
		mHandle = nativeCreate();
	}

	private static native long nativeCreate();
    /**
     * Creates a date-time from a file time value.
     *
     * @param fileTime the file time value
     * @return CoreDateTime
     */
    public static CoreDateTime fromFileTime(long fileTime) {
		long nativeReturnedValue = nativeFromFileTime(fileTime);
		// A 0 handle from native code makes this return null, not throw. The same applies to every
		// static factory below.
		CoreDateTime returnJavaValue = CoreDateTime.createCoreDateTimeFromHandle(nativeReturnedValue);

		return returnJavaValue;
	}

	private static native long nativeFromFileTime(long fileTime);
    /**
     * Creates a date-time from an OLE Automation time value.
     *
     * @param oleTime the OLE Automation time value
     * @return CoreDateTime
     */
    public static CoreDateTime fromOLE(double oleTime) {
		long nativeReturnedValue = nativeFromOLE(oleTime);
		CoreDateTime returnJavaValue = CoreDateTime.createCoreDateTimeFromHandle(nativeReturnedValue);

		return returnJavaValue;
	}

	private static native long nativeFromOLE(double oleTime);
    /**
     * Creates a date-time from its string representation.
     *
     * @param dateString a date representation
     * @return CoreDateTime
     */
    public static CoreDateTime fromString(String dateString) {
		long nativeReturnedValue = nativeFromString(dateString);
		CoreDateTime returnJavaValue = CoreDateTime.createCoreDateTimeFromHandle(nativeReturnedValue);

		return returnJavaValue;
	}

	private static native long nativeFromString(String dateString);
    /**
     * Creates a date-time from a Unix time in milliseconds.
     *
     * @param unixDateTime the Unix time in milliseconds
     * @return CoreDateTime
     */
    public static CoreDateTime fromUnixMilliseconds(long unixDateTime) {
		long nativeReturnedValue = nativeFromUnixMilliseconds(unixDateTime);
		CoreDateTime returnJavaValue = CoreDateTime.createCoreDateTimeFromHandle(nativeReturnedValue);

		return returnJavaValue;
	}

	private static native long nativeFromUnixMilliseconds(long unixDateTime);
    /**
     * Adds the given number of milliseconds to the current value.
     *
     * @param amount milliseconds to add to the current value.
     * @return the result reported by the native call
     */
    public boolean add(long amount) {
		// Changes this object in place. The boolean from native code is returned unchanged.
		return nativeAdd(getHandle(), amount);
	}

	private static native boolean nativeAdd(long thisHandle, long amount);
    /**
     * Compares this date-time with another one.
     *
     * @param other date-time to compare against, may be null.
     * @return the result of the native comparison
     */
    public boolean equals(CoreDateTime other) {
		// This overloads equals for CoreDateTime and does not override Object.equals.
		// equals(Object) and hash-based collections still compare by identity. A null argument
		// reaches native code as handle 0.
		return nativeEquals(getHandle(), other != null ? other.getHandle() : 0);
	}

	private static native boolean nativeEquals(long thisHandle, long other);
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
     * GreaterThan
     *
     * @param date CoreDateTime
     * @return boolean
     */
    public boolean greaterThan(CoreDateTime date) {
		// A null argument is sent as handle 0. The same conversion is used by the other three
		// comparisons.
		return nativeGreaterThan(getHandle(), date != null ? date.getHandle() : 0);
	}

	private static native boolean nativeGreaterThan(long thisHandle, long date);
    /**
     * GreaterThanOrEqual
     *
     * @param date CoreDateTime
     * @return boolean
     */
    public boolean greaterThanOrEqual(CoreDateTime date) {
		return nativeGreaterThanOrEqual(getHandle(), date != null ? date.getHandle() : 0);
	}

	private static native boolean nativeGreaterThanOrEqual(long thisHandle, long date);
    /**
     * LessThan
     *
     * @param date CoreDateTime
     * @return boolean
     */
    public boolean lessThan(CoreDateTime date) {
		return nativeLessThan(getHandle(), date != null ? date.getHandle() : 0);
	}

	private static native boolean nativeLessThan(long thisHandle, long date);
    /**
     * LessThanOrEqual
     *
     * @param date CoreDateTime
     * @return boolean
     */
    public boolean lessThanOrEqual(CoreDateTime date) {
		return nativeLessThanOrEqual(getHandle(), date != null ? date.getHandle() : 0);
	}

	private static native boolean nativeLessThanOrEqual(long thisHandle, long date);
    /**
     * Subtracts the given number of milliseconds from the current value.
     *
     * @param amount milliseconds to subtract from the current value.
     * @return the result reported by the native call
     */
    public boolean subtract(long amount) {
		// Changes this object in place, just as add does.
		return nativeSubtract(getHandle(), amount);
	}

	private static native boolean nativeSubtract(long thisHandle, long amount);
    /**
     * Returns the value of the date-time as a file time.
     *
     * @return the file time value
     */
    public long toFileTime() {
		long nativeReturnedValue = nativeToFileTime(getHandle());

		return nativeReturnedValue;
	}

	private static native long nativeToFileTime(long thisHandle);
    /**
     * Returns the value of the date-time as an OLE Automation time.
     *
     * @return the OLE Automation time value
     */
    public double toOLE() {
		double nativeReturnedValue = nativeToOLE(getHandle());

		return nativeReturnedValue;
	}

	private static native double nativeToOLE(long thisHandle);
    /**
     * Returns the date-time as a string, decoded from UTF-8.
     *
     * @return the date-time string, or null
     */
    @Override
    public String toString() {
		String nativeReturnedValue;
		// Null bytes give a null String, not the text "null". Other bytes are decoded as UTF-8.
		byte[] nativeBytes = nativeToString(getHandle());
		if (nativeBytes != null)
			nativeReturnedValue = new String(nativeBytes, StandardCharsets.UTF_8);
		else
			nativeReturnedValue = null;

		return nativeReturnedValue;
	}

	private static native byte[] nativeToString(long thisHandle);
    /**
     * Returns the date-time as a Unix time in milliseconds.
     *
     * @return the Unix time in milliseconds.
     */
    public long toUnixMilliseconds() {
		long nativeReturnedValue = nativeToUnixMilliseconds(getHandle());

		return nativeReturnedValue;
	}

	private static native long nativeToUnixMilliseconds(long thisHandle);
    /**
     * Returns the maximum date-time value.
     *
     * @return CoreDateTime
     */
    public static CoreDateTime max() {
		long nativeReturnedValue = nativeMax();
		CoreDateTime returnJavaValue = CoreDateTime.createCoreDateTimeFromHandle(nativeReturnedValue);

		return returnJavaValue;
	}

	private static native long nativeMax();
    /**
     * Returns the minimum date-time value.
     *
     * @return CoreDateTime
     */
    public static CoreDateTime min() {
		long nativeReturnedValue = nativeMin();
		CoreDateTime returnJavaValue = CoreDateTime.createCoreDateTimeFromHandle(nativeReturnedValue);

		return returnJavaValue;
	}

	private static native long nativeMin();
    /**
     * Returns the current date and time.
     *
     * @return CoreDateTime
     */
    public static CoreDateTime now() {
		// The returned wrapper owns a newly allocated native object, so the caller should close it
		// when finished.
		long nativeReturnedValue = nativeNow();
		CoreDateTime returnJavaValue = CoreDateTime.createCoreDateTimeFromHandle(nativeReturnedValue);

		return returnJavaValue;
	}

	private static native long nativeNow();
}
