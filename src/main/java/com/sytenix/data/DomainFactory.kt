/*
 * Builds the concrete Domain wrapper from a core domain by switching on its objectType. Coded
 * value, range and inherited domains go to their own factories; any other type gives null.
 * Domain.Factory uses this class, so Domain.fromJsonOrNull also returns null for those types.
 */
package com.sytenix.data

import com.sytenix.internal.jni.CoreCodedValueDomain
import com.sytenix.internal.jni.CoreDomain
import com.sytenix.internal.jni.CoreDomainType
import com.sytenix.internal.jni.CoreInheritedDomain
import com.sytenix.internal.jni.CoreRangeDomain
import com.sytenix.internal.wrapping.ArcGISFactory

/**
 * A factory to create the correct [Domain] from a [CoreDomain].
 */
public open class DomainFactory : ArcGISFactory<CoreDomain, Domain>() {
    /**
     * The cast in each branch relies on objectType naming the core subclass. A failed cast or !!
     * inside fromJsonOrNull is caught by runCatching and becomes null.
     */
    override fun convertToPublic(coreObject: CoreDomain?): Domain? {
        return coreObject?.let { core ->
            when (core.objectType) {
                CoreDomainType.CODEDVALUEDOMAIN -> {
                    CodedValueDomain.Factory.convertToPublic(core as CoreCodedValueDomain)!!
                }
                CoreDomainType.RANGEDOMAIN -> {
                    RangeDomain.Factory.convertToPublic(core as CoreRangeDomain)!!
                }
                CoreDomainType.INHERITEDDOMAIN -> {
                    InheritedDomain.Factory.convertToPublic(
                        core as CoreInheritedDomain
                    )!!
                }
                else -> return null
            }
        }
    }
}
