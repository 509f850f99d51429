package com.sytenix.mapping.popup

import com.sytenix.internal.jni.CorePopupField
import com.sytenix.internal.wrapping.WrappingFactory

/** A field in a [Popup]. */
public class PopupField internal constructor(internal val corePopupField: CorePopupField) {
    /**
     * Creates a field backed by a new, empty core field.
     */
    public constructor(): this(CorePopupField())

    /** The name of the field in its associated feature. */
    public var fieldName: String
        get() = corePopupField.getFieldName()
        set(value) = corePopupField.setFieldName(value)

    /** The formatting options that apply to this field. */
    private var _format: PopupFieldFormat? = null
    /**
     * The wrapper is built from the core object on the first read and kept in _format, so later
     * reads return that same instance. If the conversion yields null, nothing is cached and the
     * next read converts again.
     */
    public var format: PopupFieldFormat?
        get() = _format ?: PopupFieldFormat.Factory.convertToPublic(corePopupField.getFormat()).also { _format = it }
        set(value) {
            // Cache and core are updated together so a later read returns exactly the object
            // assigned. Setting null clears both.
            _format = value
            corePopupField.setFormat(value?.corePopupFieldFormat)
        }

    /** The name that will be displayed on the pop-up in this field's place. */
    public var label: String
        get() = corePopupField.getLabel()
        set(value) = corePopupField.setLabel(value)

    /** The string formatting options that apply to this field. */
    public var stringFieldOption: PopupStringFieldOption
        get() = PopupStringFieldOption.Factory.convertToPublic(corePopupField.getStringFieldOption())
        set(value) = corePopupField.setStringFieldOption(value.corePopupStringFieldOption)

    /** Instructional text that will be used in the pop-up window for the field. */
    public var tooltip: String
        get() = corePopupField.getTooltip()
        set(value) = corePopupField.setTooltip(value)

    /** Determines whether the field's value can be edited by users. */
    public var isEditable: Boolean
        get() = corePopupField.getIsEditable()
        set(value) {
            corePopupField.setIsEditable(value)
        }

    /** Determines whether the field is displayed in the pop-up window. */
    public var isVisible: Boolean
        get() = corePopupField.getIsVisible()
        set(value) {
            corePopupField.setIsVisible(value)
        }

    /**
     * Builds a public PopupField around an existing core field.
     */
    internal object Factory: WrappingFactory<CorePopupField, PopupField>({ PopupField(it) })
}
