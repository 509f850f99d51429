package app.model2

import java.io.Serializable
import ma.b_2

/**
 *  Body for the rackspace auth request
 */
data class GetRackspaceAuthRequest(
    @b_2("auth") val apiKeyCredential: RackspaceAuth = RackspaceAuth()
) : Serializable
