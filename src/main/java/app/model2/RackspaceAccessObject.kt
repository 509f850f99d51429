package app.model2

import java.io.Serializable
import ma.b_2

/**
 * Because this is Serializable, the token it holds must also be Serializable before it can be
 * written out.
 */
data class RackspaceAccessObject(@b_2("token") val token: RackspaceToken) : Serializable
