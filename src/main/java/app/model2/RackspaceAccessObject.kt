/*
 * Wraps a RackspaceToken that Gson reads from and writes to a "token" field.
 */
package app.model2

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class RackspaceAccessObject(@SerializedName("token") val token: RackspaceToken) : Serializable
