/*
 * Holds the settings of a suggestion query in a native object. The public constructor allocates
 * one with nativeCreate, while createCoreSuggestParametersFromHandle adopts an existing handle.
 * Getters decode strings from UTF-8 bytes and wrap object handles through factories, and setters
 * send handles, or 0 for null. close, dispose and finalize share one atomic flag, so the native
 * object is destroyed at most once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreSuggestParameters implements Closeable {
        static {
          // Class initialization runs ArcGISEnvironment.initialize() before any of this class's
          // static native methods is first called.
          ArcGISEnvironment.initialize();
        }

        protected long mHandle;

    public static  CoreSuggestParameters createCoreSuggestParametersFromHandle(long handle) {
      if (handle == 0) {
        return null;
      }
      CoreSuggestParameters wrapper = new CoreSuggestParameters();
      // The no-arg constructor has already allocated a native object through nativeCreate. That
      // object is destroyed here before the supplied handle replaces it; without this step the
      // newly created object would never be released.
      if (wrapper.mHandle != 0) {
        CoreSuggestParameters.nativeDestroy(wrapper.mHandle);
      }
      wrapper.mHandle = handle;
      return wrapper;
    }

    public static native void nativeDestroy(long nativeHandle);

    public CoreSuggestParameters() {
      // The public constructor owns a newly created native object, which disposal later destroys.
      mHandle = nativeCreate();
    }

    public void close() {
      dispose();
    }

    public void dispose() {
      disposeInner();
    }

    private void disposeInner() {
      if (mDisposed.compareAndSet(false, true)) {
        // After the first successful compareAndSet, the handle is destroyed if it is nonzero and
        // then cleared. Later close, dispose or finalize calls skip this block.
        if (this.getHandle() != 0L) {
          CoreSuggestParameters.nativeDestroy(this.getHandle());
        }
        mHandle = 0;
      }
    }

    public long getHandle() {
      return mHandle;
    }

    /**
     * Finalization runs the same one-shot disposal and prints any exception to stderr instead of
     * propagating it.
     */
    public void finalize() throws Throwable {
      try {
        disposeInner();
      }
      catch (Exception e) {
        System.err.println("Error - exception thrown in finalizer of CoreSuggestParameters.\n" + e.getMessage());
        e.printStackTrace();
      }
      finally {
        super.finalize();
      }
    }

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    private static native long nativeCreate();

    public CoreVector getCategories() {
        return (CoreVector.createCoreVectorFromHandle(nativeGetCategories(getHandle())));
    }
    private static native long nativeGetCategories(long nativeHandle);

    public String getCountryCode() {
        // The country code arrives as UTF-8 bytes. A null array gives a null String rather than an
        // empty one.
        byte[] countryCodeBytes = nativeGetCountryCode(getHandle());
        return countryCodeBytes != null ? new String(countryCodeBytes, StandardCharsets.UTF_8) : null;
    }
    private static native byte[] nativeGetCountryCode(long nativeHandle);

    public int getMaxResults() {
        return (nativeGetMaxResults(getHandle()));
    }
    private static native int nativeGetMaxResults(long nativeHandle);

    public CorePoint getPreferredSearchLocation() {
        return (CorePoint.createCorePointFromHandle(nativeGetPreferredSearchLocation(getHandle())));
    }
    private static native long nativeGetPreferredSearchLocation(long nativeHandle);

    public CoreGeometry getSearchArea() {
        // The search area is wrapped by CoreGeometry.createFromHandle, which chooses the geometry
        // wrapper class. The preferred location uses CorePoint's own factory instead.
        return (CoreGeometry.createFromHandle(nativeGetSearchArea(getHandle())));
    }
    private static native long nativeGetSearchArea(long nativeHandle);

    public void setCategories(CoreVector categories) {
        nativeSetCategories(getHandle(), (categories != null) ? categories.getHandle() : 0);
    }
    private static native void nativeSetCategories(long nativeHandle, long categories); 

    public void setCountryCode(String countryCode) {
        // The country code is passed to native code as a Java String, while getCountryCode reads
        // it back as UTF-8 bytes.
        nativeSetCountryCode(getHandle(), countryCode);
    }
    private static native void nativeSetCountryCode(long nativeHandle, String countryCode); 

    public void setMaxResults(int maxResults) {
        // maxResults is forwarded unchecked, so values such as 0 or negative numbers are not
        // rejected in Java.
        nativeSetMaxResults(getHandle(), maxResults);
    }
    private static native void nativeSetMaxResults(long nativeHandle, int maxResults); 

    public void setPreferredSearchLocation(CorePoint searchLocation) {
        nativeSetPreferredSearchLocation(getHandle(), (searchLocation != null) ? searchLocation.getHandle() : 0);
    }
    private static native void nativeSetPreferredSearchLocation(long nativeHandle, long searchLocation); 

    public void setSearchArea(CoreGeometry searchArea) {
        // A null geometry is sent as handle 0, and a non-null geometry passes its current handle.
        nativeSetSearchArea(getHandle(), (searchArea != null) ? searchArea.getHandle() : 0);
    }
    private static native void nativeSetSearchArea(long nativeHandle, long searchArea); 
}
