/*
 * Wraps a CoreLicenseResult. The overall status is mapped to a LicenseStatus singleton on each
 * read, while the per-extension status map is converted once and then reused.
 */
package com.sytenix

import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreLicenseResult
import com.sytenix.internal.wrapping.WrappingFactory

public class LicenseResult(internal val coreLicenseResult: CoreLicenseResult) {
    /**
     * Null until extensionsStatus is first read. After that it holds the converted map for every
     * later read.
     */
    private var _extensionsStatus: MutableDictionaryImpl<String, LicenseStatus>? = null
    public val extensionsStatus: Map<String, LicenseStatus>
        get() = _extensionsStatus ?: coreLicenseResult.extensionsStatus.convertToPublic<String, LicenseStatus>().also {
            _extensionsStatus = it
        }

    /**
     * Not cached: each read converts the core status again.
     */
    public val licenseStatus: LicenseStatus
        get() = LicenseStatus.Factory.convertToPublic(coreLicenseResult.licenseStatus)

    /**
     * @suppress
     * */
    public object Factory: WrappingFactory<CoreLicenseResult, LicenseResult>(::LicenseResult)
}
