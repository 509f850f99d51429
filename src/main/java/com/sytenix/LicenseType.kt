/*
 * Links each CoreLicenseType to one singleton LicenseType that keeps its core value.
 */
package com.sytenix

import com.sytenix.internal.jni.CoreLicenseType

/** Types of a license. */
public sealed class LicenseType(internal val coreLicenseType: CoreLicenseType) {

    public object Developer : LicenseType(CoreLicenseType.DEVELOPER)

    public object NamedUser : LicenseType(CoreLicenseType.NAMEDUSER)

    public object LicenseKey : LicenseType(CoreLicenseType.LICENSEKEY)

    internal object Factory {
        /**
         * Converts a CoreLicenseType to a LicenseType.
         */
        fun convertToPublic(coreLicenseType: CoreLicenseType): LicenseType {
            // The when has no else, so it must cover every CoreLicenseType. Example: NAMEDUSER
            // returns NamedUser.
            return when (coreLicenseType) {
                CoreLicenseType.DEVELOPER -> Developer
                CoreLicenseType.NAMEDUSER -> NamedUser
                CoreLicenseType.LICENSEKEY -> LicenseKey
            }
        }
    }
}
