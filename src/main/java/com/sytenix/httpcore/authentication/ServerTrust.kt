package com.sytenix.httpcore.authentication

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A server trust [NetworkCredential] used to accept server certificates.
 */
@Serializable
@SerialName("servertrust")
public object ServerTrust : NetworkCredential()
