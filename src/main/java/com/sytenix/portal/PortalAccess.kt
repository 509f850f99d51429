package com.sytenix.portal

import com.sytenix.internal.io.SealedClassStringDecoderWithUnknownEncoding
import com.sytenix.internal.io.UnknownStringEncodable
import com.sytenix.internal.jni.CorePortalAccess
import kotlinx.serialization.Serializable

/**
 * The access setting for items in an ArcGIS Portal.
 */
@Serializable(PortalAccessSerializer::class)
public sealed class PortalAccess private constructor (
  internal val corePortalAccess: CorePortalAccess,
  override val encoding: String
): UnknownStringEncodable {

  /**
   * Organization access.
   */
  public object Organization: PortalAccess(CorePortalAccess.ORGANIZATION, "org")

  /**
   * Private access.
   */
  public object Private: PortalAccess(CorePortalAccess.PRIVATE, "private")

  /**
   * Public access.
   */
  public object Public: PortalAccess(CorePortalAccess.PUBLIC, "public")

  /**
   * Shared access.
   */
  public object Shared: PortalAccess(CorePortalAccess.SHARED, "shared")

  /**
   * Denotes an access option that is unknown.
   *
   * @property unknownState an additional property to denote the actual state.
   */
  public class Unknown(public val unknownState: String): PortalAccess(CorePortalAccess.UNKNOWN, unknownState)

  /** An object to bridge between public and internal representation of [PortalAccess] */
  internal object Factory {

    /**
     * Convert an enum of CorePortalAccess to PortalAccess
     */
    fun convertToPublic(corePortalAccess: CorePortalAccess): PortalAccess {
      return when (corePortalAccess) {
        // The core enum carries no text, so an unknown value from native code gets an empty
        // string.
        CorePortalAccess.UNKNOWN -> Unknown("")
        CorePortalAccess.ORGANIZATION -> Organization
        CorePortalAccess.PRIVATE -> Private
        CorePortalAccess.PUBLIC -> Public
        CorePortalAccess.SHARED -> Shared
      }
    }
  }

  public companion object: SealedClassStringDecoderWithUnknownEncoding<PortalAccess>() {

    // Built from the object subclasses on every access.
    override val decoder: Map<String, PortalAccess>
      get() = PortalAccess::class.sealedSubclasses.mapNotNull {
        // Unknown is a class rather than an object, so its objectInstance is null and it is
        // skipped.
        val instance = it.objectInstance ?: return@mapNotNull null
        // Each encoding must be distinct, because toMap keeps only the last entry for a repeated
        // key.
        instance.encoding to instance
      }.toMap()

    /**
     * An unrecognised string is kept as the encoding, so it encodes back to the same text.
     */
    override fun unknownCase(unknownEncoding: String): PortalAccess = Unknown(unknownEncoding)
  }
}
