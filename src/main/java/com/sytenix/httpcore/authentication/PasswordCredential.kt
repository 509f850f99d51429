package com.sytenix.httpcore.authentication

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A network credential consisting of a username and
 * password.
 *
 * @property username the username 
 * @property password the password
 */
@Serializable
@SerialName("password")
public data class PasswordCredential(
    val username: String,
    val password: String
) : NetworkCredential()
