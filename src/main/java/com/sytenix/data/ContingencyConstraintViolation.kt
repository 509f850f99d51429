/*
 * Wraps a core contingency constraint violation for public use. The affected field group is
 * converted from the core object once, on first read, and then kept. The violation type is
 * converted again on every read. Factory builds instances through the internal constructor.
 */
package com.sytenix.data

import com.sytenix.internal.jni.CoreContingencyConstraintViolation
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Represents a contingency constraint violation during the validation process.
 */
public class ContingencyConstraintViolation internal constructor(
    internal val coreContingencyConstraintViolation: CoreContingencyConstraintViolation
) {

    /**
     * The field group affected.
     */
    public val fieldGroup: FieldGroup by lazy {
        // If the conversion returns null, the first access throws instead of caching a null.
        FieldGroup.Factory.convertToPublic(coreContingencyConstraintViolation.fieldGroup)!!
    }

    /**
     * The violation type.
     */
    public val type: ContingencyConstraintViolationType
        get() = ContingencyConstraintViolationType.Factory.convertToPublic(coreContingencyConstraintViolation.type)

    public object Factory :
        WrappingFactory<CoreContingencyConstraintViolation, ContingencyConstraintViolation>(::ContingencyConstraintViolation)
}
