/*
 * Links each CoreLicenseLevel to exactly one singleton LicenseLevel. Each object keeps its core
 * value, so the link also works in reverse through coreLicenseLevel.
 */
package com.sytenix

import com.sytenix.internal.jni.CoreLicenseLevel

/** Levels defining the capability of a license. */
public sealed class LicenseLevel(internal val coreLicenseLevel: CoreLicenseLevel) {

    public object Developer : LicenseLevel(CoreLicenseLevel.DEVELOPER)

    public object Lite : LicenseLevel(CoreLicenseLevel.LITE)

    public object Basic : LicenseLevel(CoreLicenseLevel.BASIC)

    public object Standard : LicenseLevel(CoreLicenseLevel.STANDARD)

    public object Advanced : LicenseLevel(CoreLicenseLevel.ADVANCED)

    internal object Factory {
        /**
         * Converts a CoreLicenseLevel to a LicenseLevel.
         */
        fun convertToPublic(coreLicenseLevel: CoreLicenseLevel): LicenseLevel {
            // A when expression with no else must cover every CoreLicenseLevel. Any new core level
            // therefore needs a branch here before the code compiles. Example: BASIC returns
            // Basic, whose coreLicenseLevel is BASIC again.
            return when (coreLicenseLevel) {
                CoreLicenseLevel.DEVELOPER -> Developer
                CoreLicenseLevel.LITE -> Lite
                CoreLicenseLevel.BASIC -> Basic
                CoreLicenseLevel.STANDARD -> Standard
                CoreLicenseLevel.ADVANCED -> Advanced
            }
        }
    }
}
