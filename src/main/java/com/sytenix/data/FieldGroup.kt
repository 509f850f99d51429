package com.sytenix.data

import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreFieldGroup
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A collection of contingencies for fields in a feature class.
 */
public class FieldGroup(internal val coreFieldGroup: CoreFieldGroup) {
    /**
     * List of contingencies for this collection of fields.
     */
    public val contingencies: List<Contingency>
        get() = coreFieldGroup.contingencies.convertToPublic()

    /**
     * The list of field names in the attribute grouping.
     */
    public val fields: List<String>
        get() = coreFieldGroup.fields.convertToPublic()

    /**
     * The name of the group.
     */
    public val name: String
        get() = coreFieldGroup.name

    /**
     * Indicates whether editing is restricted.
     */
    public fun isEditingRestrictive(): Boolean {
        // Each call reads from the core object. The contingencies and fields lists above are also
        // converted again on every read.
        return coreFieldGroup.isEditingRestrictive
    }

    internal object Factory : WrappingFactory<CoreFieldGroup, FieldGroup>(::FieldGroup)
}
