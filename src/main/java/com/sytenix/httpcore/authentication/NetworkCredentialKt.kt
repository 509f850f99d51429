@file:JvmName("NetworkCredentialKt")

package com.sytenix.httpcore.authentication

/**
 * Converts a [NetworkCredential] to a [NetworkAuthenticationType].
 *
 * When creating this credential, one of [PasswordCredential], [CertificateCredential], or [ServerTrust]
 * will be constructed, all of which inherit from [NetworkCredential].
 *
 * @return The corresponding [NetworkAuthenticationType] for this [NetworkCredential]
 * subclass
 */
internal fun NetworkCredential.toNetworkAuthenticationType(): NetworkAuthenticationType = when (this) {
    is PasswordCredential -> NetworkAuthenticationType.UsernamePassword
    is CertificateCredential -> NetworkAuthenticationType.ClientCertificate
    is ServerTrust -> NetworkAuthenticationType.ServerTrust
}
