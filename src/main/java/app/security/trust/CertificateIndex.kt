/*
 * Indexes CA certificates by subject name so OkHttp can find the issuer of a certificate. A lookup
 * takes the CAs whose subject equals the certificate's issuer and returns the first whose public
 * key verifies its signature, or null.
 */
package app.security.trust

import okhttp3.internal.tls.TrustRootIndex
import java.security.cert.X509Certificate
import javax.security.auth.x500.X500Principal

class CertificateIndex(vararg caCerts: X509Certificate) : TrustRootIndex {

    @JvmField
    val certsByIssuer: MutableMap<X500Principal, MutableSet<X509Certificate>> = mutableMapOf()

    init {
        caCerts.forEach { cert ->
            certsByIssuer.getOrPut(cert.subjectX500Principal) { mutableSetOf() }.add(cert)
        }
    }

    override fun findByIssuerAndSignature(cert: X509Certificate): X509Certificate? = certsByIssuer[cert.issuerX500Principal]?.firstOrNull { issuer ->
        try {
            cert.verify(issuer.publicKey)
            true
        } catch (e: Exception) {
            false
        }
    }

    override fun equals(other: Any?): Boolean = other === this || other is CertificateIndex && other.certsByIssuer == certsByIssuer

    override fun hashCode(): Int = certsByIssuer.hashCode()

}
