/*
 * Chooses the public wrapper for a core domain description from its objectType, casting it to the
 * matching core subclass first and handing it to that subclass's own factory.
 */
package com.sytenix.data

import com.sytenix.internal.jni.CoreCodedValueDomainDescription
import com.sytenix.internal.jni.CoreDomainDescription
import com.sytenix.internal.jni.CoreDomainDescriptionType
import com.sytenix.internal.jni.CoreRangeDomainDescription
import com.sytenix.internal.wrapping.ArcGISFactory

public open class DomainDescriptionFactory : ArcGISFactory<CoreDomainDescription, DomainDescription>() {
    override fun convertToPublic(coreObject: CoreDomainDescription?): DomainDescription? {
        // A null input yields null; the !! in each branch requires the subclass factory to return
        // non-null for a non-null input.
        return coreObject?.let { core ->
            when (core.objectType) {
                CoreDomainDescriptionType.RANGEDOMAINDESCRIPTION -> {
                    RangeDomainDescription.Factory.convertToPublic(core as CoreRangeDomainDescription)!!
                }
                CoreDomainDescriptionType.CODEDVALUEDOMAINDESCRIPTION -> {
                    CodedValueDomainDescription.Factory.convertToPublic(core as CoreCodedValueDomainDescription)!!
                }
                else -> {
                    // This returns from convertToPublic itself, not just from the let block, so
                    // UNKNOWN descriptions give null.
                    return null
                }
            }
        }
    }
}
