/*
 * Describes a portal group as a serializable record and converts it to and from JSON text; both
 * directions use the shared PortalGroup.json instance, so encoding and decoding follow one
 * configuration.
 */
package com.sytenix.portal

import com.sytenix.internal.io.InstantMillisecondsSerializer
import com.sytenix.internal.io.LoadableImageSerializer
import com.sytenix.io.JsonSerializable
import java.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString

/**
 * Only id must be present when decoding; absent keys take the defaults below, and the two dates
 * use the JSON names created and modified, each with a custom serializer.
 */
@Serializable
data class PortalGroupLoadableData(
    val id: String,
    val access: PortalAccess? = null,
    @Serializable(InstantMillisecondsSerializer::class)
    @SerialName("created")
    val creationDate: Instant? = null,
    val description: String? = null,
    val isInvitationOnly: Boolean = false,
    val isViewOnly: Boolean = false,
    @Serializable(InstantMillisecondsSerializer::class)
    @SerialName("modified")
    val modificationDate: Instant? = null,
    val owner: String? = null,
    val phone: String? = null,
    val snippet: String? = null,
    @Serializable(PortalGroupSortFieldSerializer::class)
    val sortField: PortalGroupSortField? = null,
    @Serializable(PortalQuerySortOrderSerializer::class)
    val sortOrder: PortalQuerySortOrder? = null,
    val tags: List<String> = emptyList(),
    @Serializable(LoadableImageSerializer::class)
    val thumbnail: LoadableImage? = null,
    val title: String? = null
) : JsonSerializable {
    /**
     * Uses the generated serializer for this class.
     */
    override fun toJson(): String {
        return PortalGroup.json.encodeToString(this)
    }

    companion object {
        /**
         * Uses the same shared configuration as toJson, so it can read back text that toJson
         * wrote.
         */
        fun fromJsonOrNull(jsonString: String): PortalGroupLoadableData {
            return PortalGroup.json.decodeFromString(serializer(), jsonString)
        }
    }
}
