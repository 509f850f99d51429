/*
 * Wraps a native suggestion result that is read only from the Java side. The public constructor
 * leaves the handle at 0, so a usable wrapper comes from createCoreSuggestResultFromHandle. The
 * class exposes whether the result is a collection and its label, decoded from UTF-8 bytes. The
 * three disposal paths share one atomic flag, so the native object is released at most once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreSuggestResult implements Closeable {
        static {
          ArcGISEnvironment.initialize();
        }

        protected long mHandle;

    public static  CoreSuggestResult createCoreSuggestResultFromHandle(long handle) {
      // A zero handle gives null instead of an empty wrapper.
      if (handle == 0) {
        return null;
      }
      CoreSuggestResult wrapper = new CoreSuggestResult();
      if (wrapper.mHandle != 0) {
        CoreSuggestResult.nativeDestroy(wrapper.mHandle);
      }
      wrapper.mHandle = handle;
      return wrapper;
    }

    public static native void nativeDestroy(long nativeHandle);

    public CoreSuggestResult() {}

    public void close() {
      dispose();
    }

    public void dispose() {
      disposeInner();
    }

    private void disposeInner() {
      // Only the first disposal call passes the flag. It destroys a nonzero handle and sets it to
      // 0, so getIsCollection and getLabel called afterwards send 0 to native code.
      if (mDisposed.compareAndSet(false, true)) {
        if (this.getHandle() != 0L) {
          CoreSuggestResult.nativeDestroy(this.getHandle());
        }
        mHandle = 0;
      }
    }

    public long getHandle() {
      return mHandle;
    }

    public void finalize() throws Throwable {
      try {
        disposeInner();
      }
      catch (Exception e) {
        System.err.println("Error - exception thrown in finalizer of CoreSuggestResult.\n" + e.getMessage());
        e.printStackTrace();
      }
      finally {
        super.finalize();
      }
    }

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    public boolean getIsCollection() {
        return (nativeGetIsCollection(getHandle()));
    }
    private static native boolean nativeGetIsCollection(long nativeHandle);

    public String getLabel() {
        // A null byte array from native code becomes a null label, and otherwise the bytes are
        // decoded as UTF-8.
        byte[] labelBytes = nativeGetLabel(getHandle());
        return labelBytes != null ? new String(labelBytes, StandardCharsets.UTF_8) : null;
    }
    private static native byte[] nativeGetLabel(long nativeHandle);
}
