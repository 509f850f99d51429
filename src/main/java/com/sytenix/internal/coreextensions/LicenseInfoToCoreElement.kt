/*
 * Casts an untyped argument to LicenseInfo and yields the CoreElement held by its extension
 * property.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.LicenseInfo
import com.sytenix.coreElementForLicenseInfo
import com.sytenix.internal.jni.CoreElement

/**
 * Converts a [LicenseInfo] to a [CoreElement].
 */
internal object LicenseInfoToCoreElement : (Any?) -> CoreElement {
    /**
     * The cast throws on null or a non-LicenseInfo argument.
     */
    override fun invoke(p1: Any?): CoreElement = (p1 as LicenseInfo).coreElementForLicenseInfo
}
