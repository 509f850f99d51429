/*
 * Holds three singleton objects, each wrapping one core domain description type.
 * DomainDescription.objectType reads its core value through Factory.convertToPublic.
 */
package com.sytenix.data

import com.sytenix.internal.jni.CoreDomainDescriptionType

/**
 * Gets the type of the domain description.
 */
public sealed class DomainDescriptionType(internal val coreDomainDescriptionType: CoreDomainDescriptionType) {
    /**
     * Unknown domain description type.
     */
    public object Unknown : DomainDescriptionType(CoreDomainDescriptionType.UNKNOWN)
    /**
     * Coded value domain description type.
     */
    public object CodedValueDomainDescription : DomainDescriptionType(CoreDomainDescriptionType.CODEDVALUEDOMAINDESCRIPTION)
    /**
     * Range domain description type.
     */
    public object RangeDomainDescription : DomainDescriptionType(CoreDomainDescriptionType.RANGEDOMAINDESCRIPTION)

    public object Factory {
        /**
         * Unlike DomainDescriptionFactory, which gives null for UNKNOWN, this when maps all three
         * core constants, Unknown included, and has no else branch.
         */
        public fun convertToPublic(coreDomainDescriptionType: CoreDomainDescriptionType): DomainDescriptionType {
            return when (coreDomainDescriptionType) {
                CoreDomainDescriptionType.UNKNOWN ->
                    Unknown
                CoreDomainDescriptionType.CODEDVALUEDOMAINDESCRIPTION ->
                    CodedValueDomainDescription
                CoreDomainDescriptionType.RANGEDOMAINDESCRIPTION ->
                    RangeDomainDescription
            }
        }
    }
}
