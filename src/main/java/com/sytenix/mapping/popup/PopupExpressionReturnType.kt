package com.sytenix.mapping.popup

import com.sytenix.internal.jni.CorePopupExpressionReturnType

/**
 * The return type of the given expression. In most cases, the return type will be
 * either [String] or [Number]. In the instance of an aggregate expression such as 
 * Sum or Average, the return type will be [Number]. In the instance of a 
 * Dictionary [PopupExpressionReturnType] is [Dictionary].
 */
public sealed class PopupExpressionReturnType(internal val corePopupExpressionReturnType: CorePopupExpressionReturnType) {

    /**
     * Expression values will be returned as [String] when evaluated.
     */
    public object String : PopupExpressionReturnType(CorePopupExpressionReturnType.STRING)

    /**
     * Expression values will be returned as [Number] when evaluated.
     */
    public object Number : PopupExpressionReturnType(CorePopupExpressionReturnType.NUMBER)

    /**
     * Expression values will be returned as a [Dictionary] when evaluated.
     */
    public object Dictionary : PopupExpressionReturnType(CorePopupExpressionReturnType.DICTIONARY)
    /**
     * Inside this class, String and Number resolve to the nested objects, not kotlin.String or
     * kotlin.Number. Any use of the Kotlin types here needs full qualification.
     */
    public object Factory {
        public fun convertToPublic(corePopupExpressionReturnType: CorePopupExpressionReturnType): PopupExpressionReturnType {
            // There is no else branch, so a new core return type needs a branch here. Each maps to
            // a singleton, so identity comparison works.
            return when (corePopupExpressionReturnType) {
                CorePopupExpressionReturnType.STRING -> String
                CorePopupExpressionReturnType.NUMBER -> Number
                CorePopupExpressionReturnType.DICTIONARY -> Dictionary
            }
        }
    }
}
