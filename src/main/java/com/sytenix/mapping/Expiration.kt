package com.sytenix.mapping

import com.sytenix.internal.coreextensions.instant
import com.sytenix.internal.jni.CoreExpiration
import com.sytenix.internal.wrapping.WrappingFactory
import java.time.Instant

/**
 * Describes the expiration of a resource.
 */
public class Expiration internal constructor(internal val coreExpiration: CoreExpiration) {

  /**
   * Only a non-null instant is cached. While the core value is null, every access reads the core
   * object again.
   */
  private var _dateTime: Instant? = null

  /**
   * Gets the DateTime from when a resource should be updated.
   */
  public val dateTime: Instant?
    get() = _dateTime
            ?: coreExpiration.dateTime?.instant
              .also { _dateTime = it }

  /**
   * Get a message with expiration settings.
   */
  public val message: String
    get() = coreExpiration.message

  /**
   * Get the Type for this expiration object.
   */
  public val type: ExpirationType
    get() = ExpirationType.Factory.convertToPublic(coreExpiration.type)

  /**
   * Whether the resource is expired.
   */
  public val isExpired: Boolean
    get() = coreExpiration.isExpired

  /**
   * Wraps a core expiration in a new Expiration. The cached dateTime belongs to that wrapper
   * alone.
   */
  internal object Factory : WrappingFactory<CoreExpiration, Expiration>(::Expiration)
}
