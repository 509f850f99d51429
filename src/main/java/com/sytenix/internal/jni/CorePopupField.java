package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper that owns one native popup field through mHandle. It is released at most once, by
 * close(), dispose() or the finalizer.
 */
public class CorePopupField implements Closeable
{

	static {
			ArcGISEnvironment.initialize();
	}

	public CorePopupField()
	{
		// Allocates a new native object. The from-handle factory destroys it before taking
		// ownership of its own handle.
		mHandle = nativeCreate();
	}

	/**
	 * A value of 0 means there is no native object. It is set after disposal.
	 */
	protected long mHandle;
	/**
	 * Makes disposal happen at most once, even when dispose() and the finalizer race.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	public static CorePopupField createCorePopupFieldFromHandle(long handle)
	{
		CorePopupField item = null;

		if (handle != 0)
		{
			item = new CorePopupField();
			if (item.getHandle() != 0)
			{
				// Frees the object the constructor allocated, so it does not leak when the handle
				// is overwritten.
				nativeDestroy(item.getHandle());
			}
			item.mHandle = handle;
		}

		return item;
	}

	private void disposeInner()
	{
		if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0)
			{
				CorePopupField.nativeDestroy(getHandle());
			}
			// Cleared so later native calls receive 0 instead of a freed handle.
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
			// The error is logged and not rethrown, because exceptions escaping a finalizer are
			// ignored.
			System.err.println("Error - exception thrown in finalizer of CorePopupField.\n" + e.getMessage());
			e.printStackTrace();
			// Don't rethrow since we are in finalizer
		}
		finally {
			super.finalize();
		}
	}

	/**
	  * Gets the name of the field.
	  */
	public String getFieldName()
	{
		byte[] bytes = CorePopupField.nativeGetFieldName(getHandle());
		// A null byte array maps to null. Other bytes are decoded as UTF-8.
		return (bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null);
	}

	/**
	  * Gets popup field format.
	  */
	public CorePopupFieldFormat getFormat()
	{
		// Every call creates a new wrapper around the returned format handle.
		return CorePopupFieldFormat.createCorePopupFieldFormatFromHandle(CorePopupField.nativeGetFormat(getHandle()));
	}

	public long getHandle()
	{
		return mHandle;
	}

	/**
	  * Gets a value indicating if the field is editable.
	  */
	public boolean getIsEditable()
	{
		return CorePopupField.nativeGetIsEditable(getHandle());
	}

	/**
	  * Gets a value indicating if the field is visible.
	  */
	public boolean getIsVisible()
	{
		return CorePopupField.nativeGetIsVisible(getHandle());
	}

	/**
	  * Gets the label of the field.
	  */
	public String getLabel()
	{
		byte[] bytes = CorePopupField.nativeGetLabel(getHandle());
		return (bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null);
	}

	/**
	  * Gets a value indicating display format option for String type fields.
	  */
	public CorePopupStringFieldOption getStringFieldOption()
	{
		// Throws UnsupportedOperationException if native returns a code with no constant.
		return CorePopupStringFieldOption.fromValue(CorePopupField.nativeGetStringFieldOption(getHandle()));
	}

	/**
	  * Gets the tooltip of the field.
	  */
	public String getTooltip()
	{
		byte[] bytes = CorePopupField.nativeGetTooltip(getHandle());
		return (bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null);
	}

	/**
	  * Sets the name of the field.
	  */
	public void setFieldName(String fieldName)
	{
		CorePopupField.nativeSetFieldName(getHandle(), fieldName);
	}

	/**
	  * Sets popup field format.
	  */
	public void setFormat(CorePopupFieldFormat format)
	{
		// A null format is passed to native as handle 0.
		CorePopupField.nativeSetFormat(getHandle(), (format != null ? format.getHandle() : 0));
	}

	/**
	  * Sets a value indicating if the field is editable.
	  */
	public void setIsEditable(boolean isEditable)
	{
		CorePopupField.nativeSetIsEditable(getHandle(), isEditable);
	}

	/**
	  * Sets a value indicating if the field is visible.
	  */
	public void setIsVisible(boolean isVisible)
	{
		CorePopupField.nativeSetIsVisible(getHandle(), isVisible);
	}

	/**
	  * Sets the label of the field.
	  */
	public void setLabel(String label)
	{
		CorePopupField.nativeSetLabel(getHandle(), label);
	}

	/**
	  * Sets a value indicating display format option for String type fields.
	  */
	public void setStringFieldOption(CorePopupStringFieldOption stringFieldOption)
	{
		// A null option throws NullPointerException before native is called.
		CorePopupField.nativeSetStringFieldOption(getHandle(), stringFieldOption.getValue());
	}

	/**
	  * Sets the tooltip of the field.
	  */
	public void setTooltip(String tooltip)
	{
		CorePopupField.nativeSetTooltip(getHandle(), tooltip);
	}
	private static native long nativeCreate();
	public static native void nativeDestroy(long handle);
	private static native byte[] nativeGetFieldName(long handle);
	private static native long nativeGetFormat(long handle);
	private static native boolean nativeGetIsEditable(long handle);
	private static native boolean nativeGetIsVisible(long handle);
	private static native byte[] nativeGetLabel(long handle);
	private static native int nativeGetStringFieldOption(long handle);
	private static native byte[] nativeGetTooltip(long handle);
	private static native void nativeSetFieldName(long handle, String fieldName);
	private static native void nativeSetFormat(long handle, long formatHandle);
	private static native void nativeSetIsEditable(long handle, boolean isEditable);
	private static native void nativeSetIsVisible(long handle, boolean isVisible);
	private static native void nativeSetLabel(long handle, String label);
	private static native void nativeSetStringFieldOption(long handle, int stringFieldOption);
	private static native void nativeSetTooltip(long handle, String tooltip);
}
