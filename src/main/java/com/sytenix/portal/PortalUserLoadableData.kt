package com.sytenix.portal

import com.sytenix.UnitSystem
import com.sytenix.internal.io.InstantMillisecondsSerializer
import com.sytenix.internal.io.LoadableImageSerializer
import com.sytenix.io.JsonSerializable
import java.time.Instant
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString

/**
 * Contains data specific to a [Portal] user.
 */
@Serializable
data class PortalUserLoadableData(
  // properties loadable through serialization
  val username: String,
  val access: PortalAccess? = null,
  @Serializable(with = InstantMillisecondsSerializer::class)
  val created: Instant? = null,
  val email: String? = null,
  val favGroupId: String? = null,
  val fullName: String? = null,
  val groups: List<PortalGroupLoadableData>? = null,
  @Serializable(with = InstantMillisecondsSerializer::class)
  val modified: Instant? = null,
  val orgId: String? = null,
  val privileges: List<PortalPrivilege>? = null,
  val role: PortalUserRole? = null,
  val tags: List<String>? = null,
  @Serializable(with = LoadableImageSerializer::class)
  val thumbnail: LoadableImage? = null,
  val units: UnitSystem? = null,
  val description: String? = null
) : JsonSerializable {

  /**
   * Returns the JSON string representation of this PortalUserLoadableData.
   */
  override fun toJson(): String = PortalUser.json.encodeToString(this)

  companion object {
    /**
     * Create an instance of the [PortalUserLoadableData] from a JSON string.
     *
     * @param encodedString The JSON string representation of a PortalUserLoadableData.
     */
    fun fromJsonOrNull(
      encodedString: String
    ): PortalUserLoadableData {
      // Decodes with the same PortalUser.json configuration that toJson() uses, so output of
      // toJson() reads back here. Malformed JSON, or input lacking "username" (the only property
      // without a default), makes decodeFromString throw a SerializationException; this function
      // returns a value or throws, never null. Absent optional keys take their null defaults.
      return PortalUser.json.decodeFromString(serializer(), encodedString)
    }
  }
}
