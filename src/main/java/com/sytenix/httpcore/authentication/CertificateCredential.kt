package com.sytenix.httpcore.authentication

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A network credential that refers to a certificate by its alias.
 *
 * @param alias the certificate [alias] for this [CertificateCredential].
 */
@Serializable
@SerialName("certificate")
public data class CertificateCredential(
    val alias: String
) : NetworkCredential()
