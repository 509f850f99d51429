package app.model2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The user name and API key the cloud file store's identity service asks for (none are set here). */
data class RackspaceApiKeyCredential(
    @SerializedName("username") val username: String = "",
    @SerializedName("apiKey") val apiKey: String = ""
) : Serializable
