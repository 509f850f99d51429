/*
 * Pairs each public constraint-violation singleton with its core type. Each object stores that
 * core value for use by native calls. Factory.convertToPublic maps a core value back to the same
 * shared object, so equal violations are always identical.
 */
package com.sytenix.data

import com.sytenix.internal.jni.CoreRelationshipConstraintViolationType

public sealed class RelationshipConstraintViolation(
    internal val coreRelationshipConstraintViolationType: CoreRelationshipConstraintViolationType
) {
    public object None : RelationshipConstraintViolation(
        CoreRelationshipConstraintViolationType.NONE
    )

    public object Cardinality : RelationshipConstraintViolation(
        CoreRelationshipConstraintViolationType.CARDINALITY
    )

    public object Orphaned : RelationshipConstraintViolation(
        CoreRelationshipConstraintViolationType.ORPHANED
    )

    internal object Factory {
        /**
         * The when has no else branch, so it compiles only while it covers every core value.
         */
        fun convertToPublic(coreRelationshipConstraintViolationType: CoreRelationshipConstraintViolationType): RelationshipConstraintViolation =
            when (coreRelationshipConstraintViolationType) {
                CoreRelationshipConstraintViolationType.NONE -> None
                CoreRelationshipConstraintViolationType.CARDINALITY -> Cardinality
                CoreRelationshipConstraintViolationType.ORPHANED -> Orphaned
            }
    }
}
