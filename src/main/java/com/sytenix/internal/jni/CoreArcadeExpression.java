package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 This class represents an Arcade Expression.

 This class serves as a container for the following:

 * An expression string written in the Arcade scripting language; see {@link #getExpression()}.
 * The preferred return type for the expression; see {@link #getReturnType()}.
 * The name and title of the expression; see {@link #getName()} and {@link #getTitle()}.
 */
public class CoreArcadeExpression implements Closeable, CoreJSONSerializable {
    static {
        // Runs once when the class is initialized, so it always comes before every native call
        // this class makes, including those in the constructors.
        ArcGISEnvironment.initialize();
    }

    /**
     * The owned native handle. A value of 0 means there is no native object, either because none
     * was created or because it was already destroyed.
     */
    protected long mHandle;

    /**
     Constructor for CoreArcadeExpression
     */
    public CoreArcadeExpression() {
    }

    /**
     Create the expression with expression. No title or name will be provided.

     @param expression The actual Arcade expression.
     */
    public CoreArcadeExpression(String expression) {
        mHandle = nativeCreateWithExpression(expression);
    }

    /**
     Create the expression with an expression, a title and a name.

     @param expression the actual Arcade expression
     @param title the optional title of the expression
     @param name the optional name of the expression
     */
    public CoreArcadeExpression(String expression, String title, String name) {
        mHandle = nativeCreateWithExpressionAndNamingInfo(expression, title, name);
    }

    /**
     Create an expression with expression, title, name and return type.

     @param expression the actual Arcade expression
     @param title the optional title of the expression
     @param name the optional name of the expression
     @param returnType the expected return type of the expression
     */
    public CoreArcadeExpression(String expression, String title, String name, CoreArcadeExpressionReturnType returnType) {
        mHandle = nativeCreateWithExpressionAndReturnType(expression, title, name, returnType.getValue());
    }

    /**
     CoreArcadeExpression constructor.

     @param handle A handle to the native object
     @return An object wrapping the native object, or null if the handle is 0
     */
    public static CoreArcadeExpression createCoreArcadeExpressionFromHandle(long handle) {
        // A zero handle yields null rather than an empty wrapper. Otherwise the returned wrapper
        // takes ownership of the handle and destroys it when disposed or finalized.
        if (handle != 0) {
            CoreArcadeExpression instance = new CoreArcadeExpression();
            if (instance.mHandle != 0) {
                nativeDestroy(instance.mHandle);
            }
            instance.mHandle = handle;
            return instance;
        }
        return null;
    }

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    private void disposeInner() {
        // The flag lets nativeDestroy run at most once, even when close, dispose and the finalizer
        // are all called or race across threads.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            // After disposal, later getters pass 0 to native code.
            mHandle = 0;
        }
    }

    /**
     Creates an expression from its JSON representation.

     @param json the JSON text
     @return the expression, or null if none was created
     */
    public static CoreArcadeExpression fromJSON(String json) {
        // Returns null when the native parse gives back a zero handle.
        return createCoreArcadeExpressionFromHandle(nativeFromJSON(json));
    }

    private static native long nativeCreateWithExpression(String expression);

    private static native long nativeCreateWithExpressionAndNamingInfo(String expression, String title, String name);

    private static native long nativeCreateWithExpressionAndReturnType(String expression, String title, String name, int returnType);

    public static native void nativeDestroy(long expressionPtr);

    private static native boolean nativeEquals(long expressionPtr, long otherPtr);

    private static native long nativeFromJSON(String json);

    private static native byte[] nativeGetExpression(long expressionPtr);

    private static native byte[] nativeGetName(long expressionPtr);

    private static native int nativeGetReturnType(long expressionPtr);

    private static native byte[] nativeGetTitle(long expressionPtr);

    private static native long nativeGetUnknownJSON(long expressionPtr);

    private static native long nativeGetUnsupportedJSON(long expressionPtr);

    private static native byte[] nativeToJSON(long expressionPtr);

    /**
     * Close this object to allow it to free native resources.
     */
    @Override
    public void close() {
        this.dispose();
    }

    /**
     * Frees the native resources; same as {@link #close}.
     */
    public void dispose() {
        disposeInner();
    }

    /**
     Checks for equality against another CoreArcadeExpression.

     @param other The other expression to check equality for
     @return Returns true if the expressions are equal
     */
    public boolean equals(CoreArcadeExpression other) {
        // A null argument is sent to native code as handle 0. This overloads Object.equals rather
        // than overriding it, so a call through an Object reference compares identity.
        return nativeEquals(getHandle(), (other != null ? other.getHandle() : 0));
    }

    @Override
    public void finalize() throws Throwable {
        try {
            // Exceptions are caught and logged so that super.finalize still runs.
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreArcadeExpression.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    /**
     The actual Arcade expression.
     */
    public String getExpression() {
        byte[] expression = nativeGetExpression(getHandle());
        // Native strings arrive as UTF-8 bytes. A null array gives a null string, not an empty
        // one.
        return (expression != null ? new String(expression, StandardCharsets.UTF_8) : null);
    }

    /**
     Get the native object handle

     @return Native object handle
     */
    public long getHandle() {
        return mHandle;
    }

    /**
     The name of the expression
     */
    public String getName() {
        byte[] name = nativeGetName(getHandle());
        return (name != null ? new String(name, StandardCharsets.UTF_8) : null);
    }

    /**
     The return type of the expression.
     */
    public CoreArcadeExpressionReturnType getReturnType() {
        int returnType = nativeGetReturnType(getHandle());
        // Throws UnsupportedOperationException if native code returns a code with no matching
        // constant.
        return CoreArcadeExpressionReturnType.fromValue(returnType);
    }

    /**
     The title of the expression.
     */
    public String getTitle() {
        byte[] title = nativeGetTitle(getHandle());
        return (title != null ? new String(title, StandardCharsets.UTF_8) : null);
    }

    /**
     A dictionary containing all of the properties contained in the JSON
     but which have not been implemented.
     */
    @Override
    public CoreDictionary getUnknownJSON() {
        // Returns null when the native side returns a zero handle.
        return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnknownJSON(getHandle()));
    }

    /**
     A dictionary containing all of the properties contained in the JSON
     that are not supported.
     */
    @Override
    public CoreDictionary getUnsupportedJSON() {
        return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnsupportedJSON(getHandle()));
    }

    /**
     {@inheritDoc}
    */
    @Override
    public String toJSON() {
        byte[] result = nativeToJSON(getHandle());
        return (result != null ? new String(result, StandardCharsets.UTF_8) : null);
    }

} /* END CoreArcadeExpression CLASS */
