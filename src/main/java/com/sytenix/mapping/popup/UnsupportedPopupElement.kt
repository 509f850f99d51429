/*
 * Exposes a core popup element as a public PopupElement, passing the same core object up to the
 * base class.
 */
package com.sytenix.mapping.popup

import com.sytenix.internal.jni.CoreUnsupportedPopupElement
import com.sytenix.internal.wrapping.WrappingFactory

public class UnsupportedPopupElement internal constructor(
    internal val coreUnsupportedPopupElement: CoreUnsupportedPopupElement,
) :
    PopupElement(coreUnsupportedPopupElement) {

    /**
     * Creates wrappers from core objects through the internal constructor.
     */
    internal object Factory :
        WrappingFactory<CoreUnsupportedPopupElement, UnsupportedPopupElement>(::UnsupportedPopupElement)
}
