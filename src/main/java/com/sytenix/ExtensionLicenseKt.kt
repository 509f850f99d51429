/*
 * Exposes an ExtensionLicense's wrapped core object as a CoreElement through fromExtensionLicense.
 */
@file:JvmName("ExtensionLicenseKt")

package com.sytenix

import com.sytenix.internal.jni.CoreElement

public fun ExtensionLicense.getCoreElementForExtensionLicense(): CoreElement {
  return CoreElement.fromExtensionLicense(coreExtensionLicense)
}
