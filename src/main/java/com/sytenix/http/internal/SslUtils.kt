package com.sytenix.http.internal

import android.annotation.SuppressLint
import android.os.Looper
import android.os.NetworkOnMainThreadException
import com.sytenix.httpcore.authentication.NetworkAuthenticationChallenge
import com.sytenix.httpcore.authentication.NetworkAuthenticationType
import com.sytenix.httpcore.authentication.ServerTrust
import com.sytenix.httpcore.internal.AuthenticationDispatcher
import com.sytenix.httpcore.internal.getCredentialOrThrow
import java.security.KeyStore
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509ExtendedKeyManager
import javax.net.ssl.X509TrustManager
import kotlinx.coroutines.runBlocking

internal object SslUtils {

    /**
     * Returns the server url.
     *
     * This may not necessarily be a valid endpoint.
     *
     * This is the server that presented this certificate.
     *
     * This value will be retrieved from the certificate common name.
     */
    val X509Certificate.serverURL: String
        get() {
            val distinguishedName = subjectX500Principal.name
            // "CN=example.com,O=Org" gives "example.com". Without a CN the name is kept whole and
            // cut at the first comma, so "O=Org,C=US" gives "O=Org".
            return distinguishedName.substringAfter("CN=", distinguishedName).substringBefore(",")
        }

    /**
     * Creates a new [X509ExtendedKeyManager] from a [KeyStore] with a optional [keyStorePassword].
     *
     * @param keyStore The [KeyStore] containing private key entries.
     * @param keyStorePassword an optional password to use to retrieve private key entries, if any.
     * @return The [X509ExtendedKeyManager] that contains the private keys.
     */
    internal fun newKeyManager(
        keyStore: KeyStore?,
        keyStorePassword: String? = null
    ): X509ExtendedKeyManager {
        val keyManagerFactory =
            KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
        // A null password is passed as a null char array.
        keyManagerFactory.init(keyStore, keyStorePassword?.toCharArray())

        val keyManagers = keyManagerFactory.keyManagers
        // Throws IllegalStateException unless the factory yields exactly one
        // X509ExtendedKeyManager.
        return check(keyManagers.size == 1 && keyManagers[0] is X509ExtendedKeyManager) {
            "Unexpected key managers:" + keyManagers.contentToString()
        }.let { (keyManagers[0] as X509ExtendedKeyManager) }
    }

    /**
     * Creates a new[KeyStore] based on the [keyStoreType] provided.
     *
     * @param keyStoreType The keystore type, if null [KeyStore.getDefaultType] is used.
     * @return A new instance of [KeyStore].
     */
    internal fun newKeyStore(keyStoreType: String?): KeyStore {
        val keyStore = KeyStore.getInstance(keyStoreType ?: KeyStore.getDefaultType())
        // A KeyStore must be loaded before use. Null arguments initialize it without reading from
        // a stream.
        keyStore.load(null, null)
        return keyStore
    }

    /**
     * Creates a new [X509TrustManager] from the [KeyStore].
     *
     * @param keyStore The [KeyStore] containing trusted certificates.
     * @return The [X509TrustManager] containing the keystore's trusted certificates.
     */
    internal fun newTrustManager(keyStore: KeyStore): X509TrustManager {
        val trustManagerFactory =
            TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        trustManagerFactory.init(keyStore)

        // Throws if the factory returns null; the check below rejects anything but a single
        // X509TrustManager.
        val trustManagers = trustManagerFactory.trustManagers!!
        return check(trustManagers.size == 1 && trustManagers[0] is X509TrustManager) {
            "Unexpected trust managers: " + trustManagers.contentToString()
        }.let { trustManagers[0] as X509TrustManager }
    }

    /**
     * A [X509TrustManager] for server authentication.
     *
     * This handles untrusted [CertificateException]s and dispatches them to the
     * [authenticationDispatcher] to handle.
     */
    @SuppressLint("CustomX509TrustManager")
    class ServerTrustManager(
        val authenticationDispatcher: AuthenticationDispatcher
    ) : X509TrustManager {

        /**
         * The system's Android CA store
         */
        private val androidCAStore = SslUtils.newKeyStore("AndroidCAStore")

        /**
         * The system's default [TrustManager].
         */
        private val defaultTrustManager = SslUtils.newTrustManager(androidCAStore)

        /**
         * Client certificates are checked by the CA-store trust manager unchanged.
         */
        override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) {
            defaultTrustManager.checkClientTrusted(chain, authType)
        }

        /**
         * Rejected server certificates can still be accepted if the authentication dispatcher
         * returns a ServerTrust credential.
         */
        override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String?) {
            try {
                defaultTrustManager.checkServerTrusted(chain, authType)
                // The leaf certificate's validity dates are also checked. An expired or
                // not-yet-valid leaf throws a CertificateException and goes through the challenge
                // below.
                chain?.get(0)?.checkValidity()
            } catch (error: Throwable) {
                // Errors other than CertificateException are rethrown unchanged.
                when (error) {
                    is CertificateException -> {
                        val looper = Looper.myLooper()
                        // runBlocking below blocks until the challenge is handled, so this path is
                        // refused on the main thread.
                        if (looper != null && looper == Looper.getMainLooper()) {
                            throw NetworkOnMainThreadException()
                        }

                        // The server url will be retrieved from the certificate.
                        val serverRequest = chain?.get(0)?.serverURL ?: ""
                        val authenticationChallenge = NetworkAuthenticationChallenge(
                            hostname = serverRequest,
                            networkAuthenticationType = NetworkAuthenticationType.ServerTrust,
                            cause = error
                        )

                        // Dispatch an authentication request for the server url.
                        // If a ServerTrust credential was issued after handling the
                        // authentication request, the error is suppressed.
                        if (runBlocking {
                                // This blocks the calling thread until the dispatcher answers.
                                authenticationDispatcher.handleNetworkAuthenticationChallenge(
                                    challenge = authenticationChallenge
                                )
                            }.getCredentialOrThrow(authenticationChallenge) !is ServerTrust) {
                            // Any credential other than ServerTrust keeps the original certificate
                            // error.
                            throw error
                        }
                    }

                    else -> throw error
                }
            }
        }

        /**
         * Accepted issuers come from the Android CA store.
         */
        override fun getAcceptedIssuers(): Array<X509Certificate> {
            return defaultTrustManager.acceptedIssuers
        }
    }


}
