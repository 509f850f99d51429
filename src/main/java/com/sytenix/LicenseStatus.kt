package com.sytenix

import com.sytenix.internal.jni.CoreLicenseStatus

/** Status of a license. */
public sealed class LicenseStatus(internal val coreLicenseStatus: CoreLicenseStatus) {

    /** Invalid license. */
    public object Invalid : LicenseStatus(CoreLicenseStatus.INVALID)

    /** Expired license. */
    public object Expired : LicenseStatus(CoreLicenseStatus.EXPIRED)

    /** A login is required. */
    public object LoginRequired : LicenseStatus(CoreLicenseStatus.LOGINREQUIRED)

    /** Valid license. */
    public object Valid : LicenseStatus(CoreLicenseStatus.VALID)

    /**
     * Maps core statuses to the singleton objects above.
     */
    internal object Factory {
        /**
         * Converts a CoreLicenseStatus to a LicenseStatus.
         */
        fun convertToPublic(coreLicenseStatus: CoreLicenseStatus): LicenseStatus {
            // This when has no else branch, so it compiles only while every CoreLicenseStatus
            // value is listed. A new core status needs a matching object and branch.
            return when (coreLicenseStatus) {
                CoreLicenseStatus.INVALID -> Invalid
                CoreLicenseStatus.EXPIRED -> Expired
                CoreLicenseStatus.LOGINREQUIRED -> LoginRequired
                CoreLicenseStatus.VALID -> Valid
            }
        }
    }
}
