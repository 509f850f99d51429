package com.sytenix.portal

import com.sytenix.LicenseInfo
import com.sytenix.internal.jni.CoreElement

/** Maps a [CoreElement] holding a license info value to a [LicenseInfo]. */
internal object FetchLicenseInfoMapper: ((CoreElement) -> LicenseInfo) {
  override fun invoke(coreElement: CoreElement): LicenseInfo {
    // The non-null assertion throws NullPointerException if conversion returns null for this
    // element.
    return LicenseInfo.Factory.convertToPublic(coreElement.valueAsLicenseInfo)!!
  }
}
