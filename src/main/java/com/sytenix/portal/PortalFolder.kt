package com.sytenix.portal

import com.sytenix.internal.io.InstantMillisecondsSerializer
import java.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A folder in an ArcGIS Portal.
 *
 * @property folderId The unique ID of the folder.
 * @property username The name of the owner of the folder.
 * @property title The title of the folder.
 * @property creationDate The date the folder was created.
 */
@Serializable
public data class PortalFolder(
  @SerialName("id") val folderId: String,
  val username: String,
  val title: String,
  @Serializable(InstantMillisecondsSerializer::class) @SerialName("created") val creationDate: Instant? = null
)
