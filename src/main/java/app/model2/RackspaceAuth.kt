/*
 * Holds a body whose only JSON key is RAX-KSKEY:apiKeyCredentials.
 */
package app.model2

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class RackspaceAuth (@SerializedName ("RAX-KSKEY:apiKeyCredentials") val apiKeyCredential : RackspaceApiKeyCredential = RackspaceApiKeyCredential()) : Serializable
