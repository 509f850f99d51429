package com.sytenix

import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.coreextensions.instant
import com.sytenix.internal.jni.CoreLicense
import com.sytenix.internal.wrapping.WrappingFactory
import java.time.Instant

/**
 * Describes a license.
 */
public class License internal constructor(internal val coreLicense: CoreLicense) {

    /**
     * Converted once on first read and kept, so later reads return the same Instant even if the
     * value in coreLicense changes.
     */
    private var _expiry: Instant? = null
    /** The date/time the license expires. */
    public val expiry: Instant
        get() = _expiry ?: coreLicense.expiry.instant.also { _expiry = it }

    /** Extensions that are part of the license. */
    public val extensions: List<ExtensionLicense>
        get() = coreLicense.extensions.convertToPublic()

    /** True if the license is permanent. */
    public val isPermanent: Boolean
        get() = coreLicense.isPermanent

    /** The level of the license. */
    public val level: LicenseLevel
        get() = LicenseLevel.Factory.convertToPublic(coreLicense.licenseLevel)

    /** The status of the license. */
    public val status: LicenseStatus
        get() = LicenseStatus.Factory.convertToPublic(coreLicense.licenseStatus)

    /** The type of the license. */
    public val type: LicenseType
        get() = LicenseType.Factory.convertToPublic(coreLicense.licenseType)

    /**
     * Wraps a CoreLicense in a License, used wherever a core license is handed to callers.
     */
    internal object Factory : WrappingFactory<CoreLicense, License>(::License)
}
