package com.sytenix.arcgisservices

import com.sytenix.Guid
import com.sytenix.internal.coreextensions.instant
import com.sytenix.internal.jni.CoreServiceVersionInfo
import com.sytenix.internal.wrapping.WrappingFactory
import java.time.Instant

/**
 * The version details of the service.
 */
public class ServiceVersionInfo internal constructor(
  internal val coreServiceVersionInfo: CoreServiceVersionInfo
) {

  public object Factory : WrappingFactory<CoreServiceVersionInfo, ServiceVersionInfo>(
    ::ServiceVersionInfo
  )

  /**
   * Dates are cached after the first non-null conversion. There are no setters, so a cached date
   * is never replaced.
   */
  private var _commonAncestorDate: Instant? = null
  private var _creationDate: Instant? = null
  private var _evaluationDate: Instant? = null
  private var _modifiedDate: Instant? = null
  private var _reconcileDate: Instant? = null

  /**
   * The access for the service version.
   */
  public val access: VersionAccess
    get() = VersionAccess.Factory.convertToPublic(coreServiceVersionInfo.access)

  /**
   * The date that this version's common ancestor was edited.
   */
  public val commonAncestorDate: Instant?
    get() {
      // `.also` applies to the result of the safe call, so it runs even when the core date is null
      // and stores null. A missing date is looked up again on every read. `?:` makes the cache
      // write happen only when no cached value exists yet.
      return _commonAncestorDate ?: coreServiceVersionInfo.commonAncestorDate?.instant
        .also { _commonAncestorDate = it }
    }

  /**
   * The date that the version was created.
   */
  public val creationDate: Instant?
    get() {
      return _creationDate ?: coreServiceVersionInfo.creationDate?.instant
        .also { _creationDate = it }
    }

  /**
   * The description of the service version.
   */
  public val description: String
    get() = coreServiceVersionInfo.description

  /**
   * The date that this version was last evaluated.
   */
  public val evaluationDate: Instant?
    get() {
      return _evaluationDate ?: coreServiceVersionInfo.evaluationDate?.instant
        .also { _evaluationDate = it }
    }

  /**
   * The date that this version was last modified (edited).
   */
  public val modifiedDate: Instant?
    get() {
      return _modifiedDate ?: coreServiceVersionInfo.modifiedDate?.instant
        .also { _modifiedDate = it }
    }

  /**
   * The version name.
   */
  public val name: String
    get() = coreServiceVersionInfo.name

  /**
   * Specifies the date that this version was reconciled.
   */
  public val reconcileDate: Instant?
    get() {
      return _reconcileDate ?: coreServiceVersionInfo.reconcileDate?.instant
        .also { _reconcileDate = it }
    }

  /**
   * The unique identifier for the version.
   */
  public val versionId: Guid
    get() = Guid.Factory.convertToPublic(coreServiceVersionInfo.versionId)!!

  /**
   * Returns whether the service version info is the owner.
   */
  public val isOwner: Boolean
    get() = coreServiceVersionInfo.isOwner
}
