package com.sytenix.mapping.popup

import com.sytenix.internal.jni.CoreTextPopupElement
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Defines a popup element that displays a block of text.
 */
public class TextPopupElement internal constructor(
    internal val coreTextPopupElement: CoreTextPopupElement,
) : PopupElement(coreTextPopupElement) {

    /**
     * Constructs a text popup element.
     *
     * @param text The text value of this text element.
     */
    public constructor(text: String = "") : this(CoreTextPopupElement(text))

    /**
     * The text value associated with the text element.
     */
    public var text: String
        get() = coreTextPopupElement.text
        set(value) {
            // No cached copy is kept. Reads and writes always go straight to the core element.
            coreTextPopupElement.text = value
        }

    /**
     * Wraps core text elements returned from the core layer in this public class.
     */
    internal companion object Factory : WrappingFactory<CoreTextPopupElement, TextPopupElement>(::TextPopupElement)
}
