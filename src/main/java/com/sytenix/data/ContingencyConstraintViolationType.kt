package com.sytenix.data

import com.sytenix.internal.jni.CoreContingencyConstraintViolationType

/**
 * Specifies the behavior a [Contingency] imposes when it is violated.
 */
public sealed class ContingencyConstraintViolationType(internal val coreContingencyConstraintViolationType: CoreContingencyConstraintViolationType) {

    /**
     * A breached [Contingency] is generating a warning, but the action can continue.
     */
    public object Warning : ContingencyConstraintViolationType(CoreContingencyConstraintViolationType.WARNING)

    /**
     * A breached [Contingency] is generating an error, and the action must end.
     */
    public object Error : ContingencyConstraintViolationType(CoreContingencyConstraintViolationType.ERROR)

    /**
     * Maps to the shared singleton objects, so results can be compared by identity.
     */
    public object Factory {
        public fun convertToPublic(coreContingencyConstraintViolationType: CoreContingencyConstraintViolationType): ContingencyConstraintViolationType {
            // There is no else branch, so this when must cover every core value. A new core
            // constant will not compile here until it is mapped.
            return when (coreContingencyConstraintViolationType) {
                CoreContingencyConstraintViolationType.WARNING -> Warning
                CoreContingencyConstraintViolationType.ERROR -> Error
            }
        }
    }
}
