package com.sytenix.data

import com.sytenix.internal.jni.CoreDomainDescription

/**
 * An abstract class for domain descriptions that hold data validity rules.
 * The valid values for a field are defined to support data validation.
 */
public sealed class DomainDescription(
  internal val coreDomainDescription: CoreDomainDescription
) {
    /**
     * The name of the domain.
     */
    public var name: String
        set(value) { coreDomainDescription.name = value }
        get() = coreDomainDescription.name

    /**
     * Indicates what FieldType this domain applies to.
     */
    public var fieldType: FieldType
        set(value) { coreDomainDescription.fieldType = value.coreFieldType }
        get() = FieldType.Factory.convertToPublic(coreDomainDescription.fieldType)

    /**
     * The Domain type.
     */
    internal val objectType: DomainDescriptionType
        get() = DomainDescriptionType.Factory.convertToPublic(coreDomainDescription.objectType)

    /**
     * Dispatches on the core objectType to the subclass factory and yields null for the unknown
     * type.
     */
    public object Factory : DomainDescriptionFactory()
}
