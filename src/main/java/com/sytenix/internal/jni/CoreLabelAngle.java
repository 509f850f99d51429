package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * LabelAngle type represents how to rotate the angle of label text
 * according to an angle expression. (Also see LabelAngleRotationType.)
 */
public class CoreLabelAngle implements Closeable, CoreJSONSerializable {
    static {
        ArcGISEnvironment.initialize();
    }

    protected long mHandle;
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Leaves mHandle at 0. createCoreLabelAngleFromHandle relies on this and sets the handle
     * afterwards.
     */
    public CoreLabelAngle() {
    }

    /**
     * Constructs a Label Angle from an Arcade Expression.
     * @param expression Arcade expression used as the angle value in degrees.
     */
    public CoreLabelAngle(CoreArcadeExpression expression) {
        // A null expression is passed as handle 0.
        mHandle = nativeCreateWithArcadeExpression((expression != null) ? expression.getHandle() : 0L);
    }

    /**
     * Constructs a Label Angle from an Arcade Expression and a rotationType indicating
     * how the expression value should be interpreted.
     * @param expression Arcade expression used as the angle value in degrees.
     * @param rotationType How to interpret the angle value.
     */
    public CoreLabelAngle(CoreArcadeExpression expression, CoreLabelAngleRotationType rotationType) {
        // rotationType must not be null, since getValue is called on it before native code runs.
        mHandle = nativeCreateWithArcadeExpressionAndRotationType((expression != null) ? expression.getHandle() : 0L, rotationType.getValue());
    }

    public static CoreLabelAngle createCoreLabelAngleFromHandle(long handle) {
        CoreLabelAngle instance = null;

        if (handle != 0L) {
            // mHandle is still 0 here, so the destroy check below does not fire.
            instance = new CoreLabelAngle();
            if (instance.mHandle != 0L) {
                nativeDestroy(instance.mHandle);
            }
            instance.mHandle = handle;
        }

        return instance;
    }

    private void disposeInner() {
        // compareAndSet makes the native handle be destroyed once, even when dispose, close and
        // the finalizer race or repeat.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0L) {
                nativeDestroy(getHandle());
            }
            mHandle = 0L;
        }
    }

    /**
     * Constructs a CoreLabelAngle from JSON.
     * @param json JSON string.
     * @return CoreLabelAngle object.
     */
    public static CoreLabelAngle fromJSON(String json) {
        // Returns null when native code returns a zero handle for the given JSON.
        return (CoreLabelAngle.createCoreLabelAngleFromHandle(nativeFromJSON(json)));
    }

    private native static long nativeClone(long handle);

    private native static long nativeCreateWithArcadeExpression(long expression);

    private native static long nativeCreateWithArcadeExpressionAndRotationType(long expression, int rotationType);

    public native static void nativeDestroy(long handle);

    private native static long nativeFromJSON(String json);

    private native static long nativeGetAngleExpression(long handle);

    private native static int nativeGetRotationType(long handle);

    private native static long nativeGetUnknownJSON(long handle);

    private native static long nativeGetUnsupportedJSON(long handle);

    private native static void nativeSetAngleExpression(long handle, long expression);

    private native static void nativeSetRotationType(long handle, int rotationType);

    private native static byte[] nativeToJSON(long handle);

    @Override
    public CoreLabelAngle clone() {
        // The copy wraps the handle nativeClone returns and has its own dispose lifecycle.
        return (CoreLabelAngle.createCoreLabelAngleFromHandle(nativeClone(getHandle())));
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        disposeInner();
    }

    @Override
    public void finalize() throws Throwable {
        try {
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreLabelAngle.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    /**
     * Arcade expression that defines the angle value in degrees.
     * @return CoreArcadeExpression.
     */
    public CoreArcadeExpression getAngleExpression() {
        // Null when native code returns a zero handle.
        return (CoreArcadeExpression.createCoreArcadeExpressionFromHandle(nativeGetAngleExpression(getHandle())));
    }

    public long getHandle() {
        return mHandle;
    }

    public CoreLabelAngleRotationType getRotationType() {
        return CoreLabelAngleRotationType.fromValue(nativeGetRotationType(getHandle()));
    }

    @Override
    public CoreDictionary getUnknownJSON() {
        return (CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnknownJSON(getHandle())));
    }

    @Override
    public CoreDictionary getUnsupportedJSON() {
        return (CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnsupportedJSON(getHandle())));
    }

    /**
     * Sets the Arcade expression used to set the angle value in degrees.
     * @param expression Arcade expression used as the angle value in degrees.
     */
    public void setAngleExpression(CoreArcadeExpression expression) {
        // A null expression is passed as handle 0.
        nativeSetAngleExpression(getHandle(), (expression != null) ? expression.getHandle() : 0L);
    }

    /**
     * Set how to interpret the expression's angle value.
     * @param rotationType How to interpret the angle value.
     */
    public void setRotationType(CoreLabelAngleRotationType rotationType) {
        // A null rotationType throws NullPointerException.
        nativeSetRotationType(getHandle(), rotationType.getValue());
    }

    /**
     * Converts the label angle to JSON.
     * @return JSON string.
     */
    @Override
    public String toJSON() {
        byte[] json = nativeToJSON(getHandle());
        // A null array from native code is returned as null. Otherwise the bytes are decoded as
        // UTF-8.
        return (json != null) ? new String(json, StandardCharsets.UTF_8) : null;
    }
}
