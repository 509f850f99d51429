/*
 * Wraps a native pop-up element handle in a Java object that owns it and frees it once through
 * dispose, close or the finalizer. createFromHandle reads the native object type and passes the
 * handle to the factory of the matching subtype, which gives a typed wrapper. fromJSON parses JSON
 * into a handle and routes it the same way. Getters pass the handle to static native methods and
 * convert the results, decoding UTF-8 bytes for JSON and mapping ints through
 * CorePopupElementType.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CorePopupElement implements Closeable, CoreJSONSerializable
{

	static {
			ArcGISEnvironment.initialize();
	}

	public CorePopupElement()
	{
	}

	/**
	 * Native handle, where 0 means none or already disposed. Every native call receives whatever
	 * value this field holds.
	 */
	protected long mHandle;
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	/**
	 * Adopts handle without checking its object type, so the result is a plain CorePopupElement,
	 * and a 0 handle yields null. The no-argument constructor sets no handle, so the new wrapper
	 * holds 0 before taking ownership.
	 */
	public static CorePopupElement createCorePopupElementFromHandle(long handle)
	{
		CorePopupElement item = null;

		if (handle != 0)
		{
			item = new CorePopupElement();
			if (item.getHandle() != 0)
			{
				nativeDestroy(item.getHandle());
			}
			item.mHandle = handle;
		}

		return item;
	}

	public static CorePopupElement createFromHandle(long handle) {
		CorePopupElement item = null;

		if (handle != 0) {
			// fromValue throws UnsupportedOperationException for an int with no enum constant, so
			// an unrecognised native type fails before the switch.
			CorePopupElementType objectType = CorePopupElementType.fromValue(CorePopupElement.nativeGetObjectType((handle)));

			switch(objectType) {
				case ATTACHMENTSPOPUPELEMENT:
					item = CoreAttachmentsPopupElement.createCoreAttachmentsPopupElementFromHandle(handle);
					break;
				case EXPRESSIONPOPUPELEMENT:
					item = CoreExpressionPopupElement.createCoreExpressionPopupElementFromHandle(handle);
					break;
				case FIELDSPOPUPELEMENT:
					item = CoreFieldsPopupElement.createCoreFieldsPopupElementFromHandle(handle);
					break;
				case MEDIAPOPUPELEMENT:
					item = CoreMediaPopupElement.createCoreMediaPopupElementFromHandle(handle);
					break;
				case RELATIONSHIPPOPUPELEMENT:
					item = CoreRelationshipPopupElement.createCoreRelationshipPopupElementFromHandle(handle);
					break;
				case TEXTPOPUPELEMENT:
					item = CoreTextPopupElement.createCoreTextPopupElementFromHandle(handle);
					break;
				case UNSUPPORTEDPOPUPELEMENT:
					item = CoreUnsupportedPopupElement.createCoreUnsupportedPopupElementFromHandle(handle);
					break;
				// Reached for UNKNOWN (-1), which has no case.
				default:
					throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + objectType.toString());
			}
		}

		return item;
	}

	private void disposeInner()
	{
		// compareAndSet lets only the first of concurrent or repeated calls destroy the handle, so
		// later dispose, close or finalize calls do nothing.
		if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0)
			{
				CorePopupElement.nativeDestroy(getHandle());
			}
			// Cleared so later getters pass 0 instead of a freed handle.
			mHandle = 0;
		}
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
			System.err.println("Error - exception thrown in finalizer of CorePopupElement.\n" + e.getMessage());
			e.printStackTrace();
			// Don't rethrow since we are in finalizer
		}
		finally {
			super.finalize();
		}
	}

	public long getHandle()
	{
		return mHandle;
	}

	public boolean getIsEvaluated()
	{
		return CorePopupElement.nativeGetIsEvaluated(getHandle());
	}

	public CorePopupElementType getObjectType()
	{
		return CorePopupElementType.fromValue(CorePopupElement.nativeGetObjectType(getHandle()));
	}

	@Override
	public CoreDictionary getUnknownJSON()
	{
		return CoreDictionary.createCoreDictionaryFromHandle(CorePopupElement.nativeGetUnknownJSON(getHandle()));
	}

	@Override
	public CoreDictionary getUnsupportedJSON()
	{
		return CoreDictionary.createCoreDictionaryFromHandle(CorePopupElement.nativeGetUnsupportedJSON(getHandle()));
	}

	/**
	  * Creates a pop-up element from a JSON String
	  */
	public static CorePopupElement fromJSON(String json)
	{
		// If parsing gives a 0 handle, createFromHandle returns null.
		return CorePopupElement.createFromHandle(CorePopupElement.nativeFromJSON(json));
	}

	/**
	  * Serializes a pop-up element to its JSON representation
	  */
	@Override
	public String toJSON()
	{
		byte[] bytes = CorePopupElement.nativeToJSON(getHandle());
		return (bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null);
	}
	public static native void nativeDestroy(long handle);
	private static native boolean nativeGetIsEvaluated(long handle);
	private static native int nativeGetObjectType(long handle);
	private static native long nativeGetUnknownJSON(long handle);
	private static native long nativeGetUnsupportedJSON(long handle);
	private static native long nativeFromJSON(String json);
	private static native byte[] nativeToJSON(long handle);
}
