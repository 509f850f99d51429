/*
 * Wraps a core extension license and reads its permanence, name and status from the core object on
 * every call, converting status to the public LicenseStatus.
 */
package com.sytenix

import com.sytenix.internal.coreextensions.getInstant
import com.sytenix.internal.jni.CoreExtensionLicense
import com.sytenix.internal.wrapping.WrappingFactory
import java.time.Instant

public class ExtensionLicense internal constructor(
  internal val coreExtensionLicense: CoreExtensionLicense
) {

  /**
   * The extension license is considered a permanent license.
   */
  public fun isPermanent(): Boolean = coreExtensionLicense.isPermanent
  /**
   * Cache for expiry: the first read converts the core expiry with getInstant and stores it, so
   * later reads return that same Instant without converting again.
   */
  private lateinit var _expiry: Instant
  public val expiry: Instant
    get() {
      if (!::_expiry.isInitialized) {
        _expiry = coreExtensionLicense.expiry.getInstant()
      }
      return _expiry
    }
  public val name: String
    get() = coreExtensionLicense.name
  public val status: LicenseStatus
    get() = LicenseStatus.Factory.convertToPublic(coreExtensionLicense.licenseStatus)
  internal object Factory : WrappingFactory<CoreExtensionLicense, ExtensionLicense>(::ExtensionLicense)
}
