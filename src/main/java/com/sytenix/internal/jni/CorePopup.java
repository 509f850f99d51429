/*
 * Wraps a native popup object, held as a long handle, and passes that handle to static native
 * methods to read the popup's title, field values, formatted values, symbol, definition, evaluated
 * elements and requestables, and to start expression evaluation. A wrapper comes from the
 * two-argument constructor, or from createCorePopupFromHandle or fromGeoElement, which adopt a
 * handle the native side already made. Text comes back as UTF-8 byte arrays that are decoded here.
 * Object results are wrapped by each type's own factory. dispose, close and finalize all lead to
 * disposeInner, which destroys the handle at most once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CorePopup implements Closeable {
	static {
	    // Runs when the class is first initialized, so the environment is set up before any native
	    // method of this class can be called.
	    ArcGISEnvironment.initialize();
	}

	/**
	 * Flips to true on the first disposal; compareAndSet lets only one of several concurrent
	 * dispose or finalize calls reach nativeDestroy.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	/**
	 * Zero means no native object; it is zero before adoption and after disposal.
	 */
	protected long mHandle;

	/**
	 * Leaves mHandle at 0; createCorePopupFromHandle uses this and then assigns the adopted
	 * handle.
	 */
	public CorePopup() {
		
	}

	public CorePopup(CoreElement geoElement, CorePopupDefinition popupDefinition) {
		// A null argument is sent to the native side as handle 0.
		long nativeHandle0 = geoElement != null ? geoElement.getHandle() : 0;
		long nativeHandle1 = popupDefinition != null ? popupDefinition.getHandle() : 0;
		this.mHandle = nativeCreateWithGeoElement(nativeHandle0, nativeHandle1);
	}

	/**
	 * Returns null for handle 0; otherwise the wrapper takes the handle, so disposing the wrapper
	 * destroys that native object.
	 */
	public static CorePopup createCorePopupFromHandle(long nativeHandle) {
		CorePopup result = null;
		if (nativeHandle != 0) {
			result = new CorePopup();
			if (result.mHandle != 0) {
				nativeDestroy(result.mHandle);
			}
			result.mHandle = nativeHandle;
		}
		return result;
	}

	private void disposeInner() {
		if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}
			// Zeroing the handle makes later getters pass 0 instead of a destroyed handle.
			mHandle = 0;
		}
	}

	public static CorePopup fromGeoElement(CoreElement geoElement) {
		long nativeHandle0 = geoElement != null ? geoElement.getHandle() : 0;
		// Can return null when the native lookup yields handle 0.
		return createCorePopupFromHandle(nativeFromGeoElement(nativeHandle0));
	}

	private static native long nativeCreateWithGeoElement(long geoElementHandle, long popupDefinitionHandle);

	public static native void nativeDestroy(long selfHandle);

	private static native long nativeEvaluateExpressionsAsync(long selfHandle);

	private static native long nativeGetEvaluatedElements(long selfHandle);

	private static native long nativeGetFieldValue(long selfHandle, long fieldHandle);

	private static native long nativeGetFieldValueFromStringAndPopupElement(long selfHandle, String expression, long popupElementHandle);

	private static native byte[] nativeGetFormattedValue(long selfHandle, long fieldHandle);

	private static native long nativeGetGeoElement(long selfHandle);

	private static native long nativeGetPopupDefinition(long selfHandle);

	private static native long nativeGetRequestables(long selfHandle);

	private static native long nativeGetSymbol(long selfHandle);

	private static native byte[] nativeGetTitle(long selfHandle);

	private static native long nativeFromGeoElement(long geoElementHandle);

	private static native byte[] nativeSubstitute(long selfHandle, String formatString);

	private static native int nativeToDateTimeFormat(int popupDateFormat);

	/**
	 * The enum is sent as its int code and the native result is mapped back; a null argument
	 * throws NullPointerException at getValue.
	 */
	public static CoreDateTimeFormat toDateTimeFormat(CorePopupDateFormat popupDateFormat) {
		return CoreDateTimeFormat.fromValue(nativeToDateTimeFormat(popupDateFormat.getValue()));
	}

	@Override
	public void close() {
		dispose();
	}

	public void dispose() {
		disposeInner();
	}

	public CoreTask evaluateExpressionsAsync() {
		return CoreTask.createCoreTaskFromHandle(nativeEvaluateExpressionsAsync(getHandle()));
	}

	/**
	 * Catches any Exception from disposal and logs it, so the finally block still calls
	 * super.finalize.
	 */
	@Override
	public void finalize() throws Throwable {
		try {
			disposeInner();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CorePopup.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	public CoreArray getEvaluatedElements() {
		return CoreArray.createFromHandle(nativeGetEvaluatedElements(getHandle()));
	}

	/*
	 * returns the value of the field.
	 */
	public CoreElement getFieldValue(CorePopupField field) {
		// A null field is passed as handle 0.
		long nativeHandle0 = field != null ? field.getHandle() : 0;
		return CoreElement.createCoreElementFromHandle(nativeGetFieldValue(getHandle(), nativeHandle0));
	}

	public CoreElement getFieldValueFromStringAndPopupElement(String stringRepresentation, CorePopupElement displayedPopupElement) {
		long nativeHandle1 = displayedPopupElement != null ? displayedPopupElement.getHandle() : 0;
		return CoreElement.createCoreElementFromHandle(nativeGetFieldValueFromStringAndPopupElement(getHandle(), stringRepresentation, nativeHandle1));
	}

	/*
	 * returns the formatted value of the given field.
	 */
	public String getFormattedValue(CorePopupField field) {
		long nativeHandle0 = field != null ? field.getHandle() : 0;
		byte[] nativeBytes = nativeGetFormattedValue(getHandle(), nativeHandle0);
		// A null byte array gives null rather than an empty string.
		return nativeBytes != null ? new String(nativeBytes, StandardCharsets.UTF_8) : null;
	}

	public CoreElement getGeoElement() {
		return CoreElement.createCoreElementFromHandle(nativeGetGeoElement(getHandle()));
	}

	public long getHandle() {
		return mHandle;
	}

	/*
	 * Provide definition for popup associated with the geo element
	 */
	public CorePopupDefinition getPopupDefinition() {
		return CorePopupDefinition.createCorePopupDefinitionFromHandle(nativeGetPopupDefinition(getHandle()));
	}

	public CoreArrayObservable getRequestables() {
		return CoreArrayObservable.createCoreArrayObservableFromHandle(nativeGetRequestables(getHandle()));
	}

	/*
	 * Provides geoelement's symbol
	 */
	public CoreSymbol getSymbol() {
		return CoreSymbol.createFromHandle(nativeGetSymbol(getHandle()));
	}

	/*
	 * Provide popup's title
	 */
	public String getTitle() {
		byte[] nativeBytes = nativeGetTitle(getHandle());
		return nativeBytes != null ? new String(nativeBytes, StandardCharsets.UTF_8) : null;
	}

	/**
	 * The format string goes to native as a Java String; the result is decoded from UTF-8, or is
	 * null when native returns null.
	 */
	public String substitute(String formatString) {
		byte[] nativeBytes = nativeSubstitute(getHandle(), formatString);
		return nativeBytes != null ? new String(nativeBytes, StandardCharsets.UTF_8) : null;
	}

}
