/*
 * Converts a CoreElement's relationship constraint violation value into the public
 * RelationshipConstraintViolation through that type's factory.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.data.RelationshipConstraintViolation
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreRelationshipConstraintViolationType
import kotlin.jvm.internal.Lambda

internal object CoreElementExtensionsKtToPublicLambda143 : Lambda<Any?>(1), Function1<CoreElement, Any?> {
    override fun invoke(element: CoreElement): RelationshipConstraintViolation? {
        // The explicit type arguments show that the value read is a
        // CoreRelationshipConstraintViolationType, which the factory turns into a nullable
        // RelationshipConstraintViolation.
        return element.valueAsRelationshipConstraintViolation.let<CoreRelationshipConstraintViolationType, RelationshipConstraintViolation?> {
            RelationshipConstraintViolation.Factory.convertToPublic(it)
        }
    }
}
