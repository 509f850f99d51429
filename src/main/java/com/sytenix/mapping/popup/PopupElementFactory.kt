/*
 * Turns a native popup element into the matching public subclass wrapper by reading the element
 * type it reports and passing it to that subclass's own factory. PopupElement's Factory object
 * extends this class, and fromJsonOrNull relies on it after parsing JSON.
 */
package com.sytenix.mapping.popup

import com.sytenix.internal.jni.CoreAttachmentsPopupElement
import com.sytenix.internal.jni.CoreExpressionPopupElement
import com.sytenix.internal.jni.CoreFieldsPopupElement
import com.sytenix.internal.jni.CoreMediaPopupElement
import com.sytenix.internal.jni.CorePopupElement
import com.sytenix.internal.jni.CorePopupElementType
import com.sytenix.internal.jni.CoreRelationshipPopupElement
import com.sytenix.internal.jni.CoreTextPopupElement
import com.sytenix.internal.jni.CoreUnsupportedPopupElement
import com.sytenix.internal.wrapping.ArcGISFactory

internal open class PopupElementFactory : ArcGISFactory<CorePopupElement, PopupElement>() {
    override fun convertToPublic(coreObject: CorePopupElement?): PopupElement? {
        if (coreObject == null) return null

        // Each branch casts the core object to the native subtype named by its type value and
        // asserts that the subclass factory gave back a wrapper. A failed cast or a null result
        // throws, and fromJsonOrNull turns that into null. Any type without a branch, such as
        // UNKNOWN, gives null.
        return when (coreObject.objectType) {
            CorePopupElementType.ATTACHMENTSPOPUPELEMENT -> AttachmentsPopupElement.Factory.convertToPublic(coreObject as CoreAttachmentsPopupElement)!!
            CorePopupElementType.EXPRESSIONPOPUPELEMENT -> ExpressionPopupElement.Factory.convertToPublic(coreObject as CoreExpressionPopupElement)!!
            CorePopupElementType.FIELDSPOPUPELEMENT -> FieldsPopupElement.Factory.convertToPublic(coreObject as CoreFieldsPopupElement)!!
            CorePopupElementType.MEDIAPOPUPELEMENT -> MediaPopupElement.Factory.convertToPublic(coreObject as CoreMediaPopupElement)!!
            CorePopupElementType.RELATIONSHIPPOPUPELEMENT -> RelationshipPopupElement.Factory.convertToPublic(coreObject as CoreRelationshipPopupElement)!!
            CorePopupElementType.TEXTPOPUPELEMENT -> TextPopupElement.Factory.convertToPublic(coreObject as CoreTextPopupElement)!!
            CorePopupElementType.UNSUPPORTEDPOPUPELEMENT -> UnsupportedPopupElement.Factory.convertToPublic(coreObject as CoreUnsupportedPopupElement)!!
            else -> null
        }
    }
}
