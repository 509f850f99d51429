/*
 * Gives internal code a CoreElement built from the wrapped CoreLicenseInfo.
 */
@file:JvmName("LicenseInfoKt")

package com.sytenix

import com.sytenix.internal.jni.CoreElement

internal val LicenseInfo.coreElementForLicenseInfo: CoreElement
    get() = CoreElement.fromLicenseInfo(coreLicenseInfo)
