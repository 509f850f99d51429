package com.sytenix.arcgisservices

import com.sytenix.internal.jni.CoreOwnershipBasedAccessControlInfo
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * An API object to represent information about a map
 * service ownership based access control configuration.
 *
 * @property coreOwnershipBasedAccessControlInfo The handler containing the access control information.
 */
class OwnershipBasedAccessControlInfo internal constructor(
  internal val coreOwnershipBasedAccessControlInfo: CoreOwnershipBasedAccessControlInfo
) {
  /**
   * TRUE if anonymous users may delete other anonymous user's features.
   */
  val allowAnonymousToDelete: Boolean
    get() = coreOwnershipBasedAccessControlInfo.allowAnonymousToDelete

  /**
   * TRUE if anonymous users may update other anonymous user's features.
   */
  val allowAnonymousToUpdate: Boolean
    get() = coreOwnershipBasedAccessControlInfo.allowAnonymousToUpdate

  /**
   * TRUE if anyone may delete anyone else's features.
   */
  val allowOthersToDelete: Boolean
    get() = coreOwnershipBasedAccessControlInfo.allowOthersToDelete

  /**
   * TRUE if anyone may query anyone else's features.
   */
  val allowOthersToQuery: Boolean
    get() = coreOwnershipBasedAccessControlInfo.allowOthersToQuery

  /**
   * TRUE if anyone may edit anyone else's features.
   */
  val allowOthersToUpdate: Boolean
    get() = coreOwnershipBasedAccessControlInfo.allowOthersToUpdate

  /**
   * Factory used for creating [OwnershipBasedAccessControlInfo] objects.
   */
  internal object Factory : WrappingFactory<CoreOwnershipBasedAccessControlInfo,
    OwnershipBasedAccessControlInfo>(
    creator = ::OwnershipBasedAccessControlInfo
  )
}
