package app.model2

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 *  Body for the rackspace auth request
 */
data class GetRackspaceAuthRequest(
    @SerializedName("auth") val apiKeyCredential: RackspaceAuth = RackspaceAuth()
) : Serializable
