package com.sytenix.mapping.popup

import com.sytenix.internal.jni.CorePopupFieldFormat
import com.sytenix.internal.wrapping.WrappingFactory

/** A set of options for formatting a [PopupField]. */
public class PopupFieldFormat internal constructor(internal val corePopupFieldFormat: CorePopupFieldFormat) {
    /**
     * Creates a format backed by a new core format.
     */
    public constructor(): this(CorePopupFieldFormat())

    /**  Controls the date and time display for date fields. */
    public var dateFormat: PopupDateFormat
        get() = PopupDateFormat.Factory.convertToPublic(corePopupFieldFormat.getDateFormat())
        set(value) = corePopupFieldFormat.setDateFormat(value.corePopupDateFormat)

    /**  The number of decimal places to display in the field. */
    public var decimalPlaces: Long
        get() = corePopupFieldFormat.getDecimalPlaces()
        set(value) = corePopupFieldFormat.setDecimalPlaces(value)

    /**  Determines whether or not thousands will be separated. */
    public var useThousandsSeparator: Boolean
        get() = corePopupFieldFormat.getUseThousandsSeparator()
        set(value) = corePopupFieldFormat.setUseThousandsSeparator(value)

    /**
     * Builds a public PopupFieldFormat around an existing core format.
     */
    internal object Factory: WrappingFactory<CorePopupFieldFormat, PopupFieldFormat>({ PopupFieldFormat(it) })
}
