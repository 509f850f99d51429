package com.sytenix.data

import com.sytenix.internal.jni.CoreField
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Represents a named attribute of a feature. Features have attributes that are similar to the
 * attributes in a row of a table.
 */
public class Field(internal val coreField: CoreField) {

    /**
     * Creates a Field from the arguments.
     *
     * Note: Default values of [length] = 0, [domain] = null, [isEditable] = true,
     * and [isNullable] = true are used for the optional parameters.
     */
    public constructor(
        fieldType: FieldType,
        name: String,
        alias: String,
        length: Int = 0,
        domain: Domain? = null,
        isEditable: Boolean = true,
        isNullable: Boolean = true,
    ) : this(
        CoreField(
            fieldType.coreFieldType,
            name,
            alias,
            length,
            domain?.coreDomain,
            isEditable,
            isNullable
        )
    ) {
        // Keep the caller's own Domain instance so the domain getter returns it instead of
        // wrapping coreField.domain again.
        _domain = domain
    }

    /** The alias of the field, e.g., "Total_population". */
    public val alias: String
        get() = coreField.alias

    /**
     * The field domain. See Domain.
     */
    private var _domain: Domain? = null
    /**
     * The core domain is wrapped on first read and kept. If the conversion yields null, nothing is
     * stored and every read converts again.
     */
    public val domain: Domain?
        get() = _domain ?: Domain.Factory.convertToPublic(coreField.domain).also { _domain = it }

    /**
     * Returns true if the field is editable, otherwise false.
     */
    public val editable: Boolean
        get() = coreField.editable

    /** The FieldType, e.g., Text. */
    public val fieldType: FieldType
        get() = FieldType.Factory.convertToPublic(coreField.fieldType)

    /**
     * The max length of a text field.
     */
    public val length: Int
        get() = coreField.length

    /** The name of the field, e.g., "total_pop". */
    public val name: String
        get() = coreField.name

    /**
     * Returns true if the field can contain null values, otherwise false.
     */
    public val nullable: Boolean
        get() = coreField.nullable

    /**
     * Converts the contents of this object to JSON.
     *
     * @return the JSON string
     */
    public fun toJson(): String = coreField.toJSON()

    internal object Factory : WrappingFactory<CoreField, Field>(::Field)

    public companion object {
        /**
         * Creates a Field from a JSON string, or returns null if it cannot be created.
         */
        public fun fromJsonOrNull(json: String): Field? = try {
            // Any Throwable from CoreField.fromJSON or from wrapping is turned into null, so
            // callers never see the cause.
            Field.Factory.convertToPublic(CoreField.fromJSON(json))
        } catch (e: Throwable) {
            null
        }
    }

}
