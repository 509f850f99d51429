package app.model2

import java.io.Serializable
import ma.b_2

/**
 * The default lets RackspaceAuth() be built with no arguments, each with a fresh credential.
 */
data class RackspaceAuth (@b_2 ("RAX-KSKEY:apiKeyCredentials") val apiKeyCredential : RackspaceApiKeyCredential = RackspaceApiKeyCredential()) : Serializable
