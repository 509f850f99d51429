package com.sytenix.data

import com.sytenix.internal.jni.CoreFieldDescription
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Describes a field.
 */
public class FieldDescription(internal val coreFieldDescription: CoreFieldDescription) {

    /**
     * Creates a FieldDescription from the arguments.
     *
     * @param name The name of the field
     * @param fieldType The type of the field
     */
    public constructor(name: String, fieldType: FieldType) : this(
        CoreFieldDescription(
            name,
            fieldType.coreFieldType,
        )
    )

    /**
     * Gets or sets the alias of the field, e.g., "Total_population".
     */
    public var alias: String
        get() = coreFieldDescription.getAlias()
        set(value) {
            // This wrapper keeps no values of its own. Every get and set goes to
            // coreFieldDescription, so two wrappers of one core object see each other's changes.
            coreFieldDescription.setAlias(value)
        }

    /**
     * The domain name of the field domain to be applied.
     */
    public var domainName: String
        get() = coreFieldDescription.getDomainName()
        set(value) {
            coreFieldDescription.setDomainName(value)
        }

    /**
     * Gets or sets whether the field is editable.
     */
    public var editable: Boolean
        get() = coreFieldDescription.getEditable()
        set(value) {
            coreFieldDescription.setEditable(value)
        }

    /**
     * Gets or sets the FieldType, e.g., Text.
     */
    public var fieldType: FieldType
        get() = FieldType.Factory.convertToPublic(coreFieldDescription.getFieldType())
        set(value) {
            // Only the core enum is stored. The getter maps it back through FieldType.Factory, so
            // reading returns the same singleton object that was set.
            coreFieldDescription.setFieldType(value.coreFieldType)
        }

    /**
     * Gets or sets the max length of a text field.
     */
    public var length: Int
        get() = coreFieldDescription.getLength()
        set(value) {
            // The value goes to the core object as given. No range check is made here, whatever
            // the field type.
            coreFieldDescription.setLength(value)
        }

    /**
     * Gets or sets the name of the field.
     */
    public var name: String
        get() = coreFieldDescription.getName()
        set(value) {
            coreFieldDescription.setName(value)
        }

    /**
     * Gets or sets whether the field can contain null values.
     */
    public var nullable: Boolean
        get() = coreFieldDescription.getNullable()
        set(value) {
            coreFieldDescription.setNullable(value)
        }

    /**
     * Wraps an existing CoreFieldDescription through the primary constructor.
     */
    internal object Factory : WrappingFactory<CoreFieldDescription, FieldDescription>(::FieldDescription)
}
