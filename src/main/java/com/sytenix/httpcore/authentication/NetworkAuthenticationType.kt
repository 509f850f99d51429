package com.sytenix.httpcore.authentication

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The type of authentication to be used for a host.
 */
@Serializable
public sealed class NetworkAuthenticationType {

    /** Use the username and password from the credential to respond to the authentication challenge. **/
    @Serializable
    @SerialName("password")
    public object UsernamePassword : NetworkAuthenticationType()

    /** Use the certificate from the credential to respond to the certificate authentication challenge. **/
    @Serializable
    @SerialName("certificate")
    public object ClientCertificate : NetworkAuthenticationType()

    /** Trust a server's self-signed or invalid certificate. */
    @Serializable
    @SerialName("servertrust")
    public object ServerTrust : NetworkAuthenticationType()
}
