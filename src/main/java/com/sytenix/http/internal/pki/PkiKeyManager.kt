/*
 * Supplies a client certificate during a TLS handshake by raising a client-certificate challenge
 * with the authentication dispatcher and returning the alias of the certificate credential it gets
 * back. The class extends X509ExtendedKeyManager, and only socket-based client alias selection
 * involves the dispatcher. After an alias is chosen, getCertificateChain and getPrivateKey resolve
 * a non-empty alias through Android KeyChain, which needs ArcGISEnvironment.applicationContext to
 * be set. Null or empty aliases, and all server-side and SSLEngine-based selection, go to a
 * default key manager.
 */
package com.sytenix.http.internal.pki

import android.os.Looper
import android.os.NetworkOnMainThreadException
import android.security.KeyChain
import com.sytenix.ArcGISEnvironment
import com.sytenix.exceptions.NetworkAuthenticationException
import com.sytenix.http.internal.SslUtils
import com.sytenix.httpcore.authentication.CertificateCredential
import com.sytenix.httpcore.authentication.NetworkAuthenticationChallenge
import com.sytenix.httpcore.authentication.NetworkAuthenticationType
import com.sytenix.httpcore.internal.AuthenticationDispatcher
import com.sytenix.httpcore.internal.getCredentialOrThrow
import com.sytenix.internal.javaextensions.getHostName
import kotlinx.coroutines.runBlocking
import java.net.Socket
import java.security.Principal
import java.security.PrivateKey
import java.security.cert.X509Certificate
import javax.net.ssl.SSLEngine
import javax.net.ssl.X509ExtendedKeyManager

/**
 *  A network-level KeyManager class to manage acquisition of PKI Tokens to complete the
 *  PKI client authentication handshake.
 */
internal class PkiKeyManager(
    /**
     * A dispatcher for the network authentication challenge.
     */
    val authenticationDispatcher: AuthenticationDispatcher
) : X509ExtendedKeyManager() {

    /**
     * Built on first use and then shared by every delegating method below.
     */
    private val defaultKeyManager: X509ExtendedKeyManager by lazy {
        SslUtils.newKeyManager(null)
    }

    override fun chooseClientAlias(
        keyType: Array<out String>?,
        issuers: Array<out Principal>?,
        socket: Socket?
    ): String? {
        // The lambda throws NetworkOnMainThreadException itself, so that exception is thrown
        // instead of IllegalStateException; runBlocking below would otherwise block the main
        // thread while waiting for the dispatcher.
        check(Looper.myLooper() != Looper.getMainLooper()) { throw NetworkOnMainThreadException() }

        // The host becomes the challenge's host; it is empty when the socket is null or has no
        // host name.
        val hostname = socket?.getHostName()
            ?: "" // If there is no (ip)address, default to no address.

        var alias: String? = null

        val challenge = NetworkAuthenticationChallenge(
            hostname,
            NetworkAuthenticationType.ClientCertificate,
            NetworkAuthenticationException.ForbiddenException("Certificate Required")
        )

        // Ask the dispatcher for a client certificate; if the challenge is canceled,
        // an exception will be thrown.
        runBlocking {
            // Every call dispatches a fresh challenge; a canceled or denied response makes
            // getCredentialOrThrow throw out of runBlocking and out of this method.
            val networkAuthChallengeResponse =
                authenticationDispatcher.handleNetworkAuthenticationChallenge(challenge)
            // Throw exception if handler denies auth request.
            val credential = networkAuthChallengeResponse.getCredentialOrThrow(challenge)
            // Send alias to okhttp3 for client authentication.
            if (credential is CertificateCredential)
                // A credential of any other type leaves alias null, which sends the choice to the
                // default key manager.
                alias = credential.alias
        }

        // Example: an alias of "" fails takeIf and becomes null, so the default key manager picks
        // the alias.
        return alias?.takeIf { it.isNotEmpty() } ?: defaultKeyManager.chooseClientAlias(
            keyType,
            issuers,
            socket
        )
    }

    override fun chooseEngineClientAlias(
        keyType: Array<out String?>?,
        issuers: Array<out Principal?>?,
        engine: SSLEngine?
    ): String? {
        // SSLEngine-based handshakes never raise a challenge; only the default key manager chooses
        // here.
        return defaultKeyManager.chooseEngineClientAlias(keyType, issuers, engine)

    }

    override fun chooseEngineServerAlias(
        keyType: String?,
        issuers: Array<out Principal?>?,
        engine: SSLEngine?
    ): String? {
        return defaultKeyManager.chooseEngineServerAlias(keyType, issuers, engine)

    }

    override fun chooseServerAlias(
        keyType: String?,
        issuers: Array<out Principal?>?,
        socket: Socket?
    ): String? {
        return defaultKeyManager.chooseServerAlias(keyType, issuers, socket)

    }

    /**
     * Non-empty aliases are taken to come from the dispatcher's certificate credential, so they
     * are looked up in KeyChain; null or empty aliases stay with the default key manager.
     */
    override fun getCertificateChain(alias: String?): Array<X509Certificate>? {
        return if (alias.isNullOrEmpty())
            defaultKeyManager.getCertificateChain(alias)
        else KeyChain.getCertificateChain(
            ArcGISEnvironment.applicationContext ?: throw IllegalStateException(
                "ArcGISEnvironment.applicationContext must be initialized"
            ),
            alias
        )
    }

    override fun getClientAliases(keyType: String?, issuers: Array<out Principal?>?): Array<String>? {
        return defaultKeyManager.getClientAliases(keyType, issuers)
    }

    /**
     * Follows the same alias split as getCertificateChain, so the private key matches the chain
     * returned for the same alias.
     */
    override fun getPrivateKey(alias: String?): PrivateKey? {
        return if (alias.isNullOrEmpty())
            defaultKeyManager.getPrivateKey(alias)
        else KeyChain.getPrivateKey(
            ArcGISEnvironment.applicationContext ?: throw IllegalStateException(
                "ArcGISEnvironment.applicationContext must be initialized"
            ),
            alias
        )
    }

    override fun getServerAliases(keyType: String?, issuers: Array<out Principal?>?): Array<String>? {
        return defaultKeyManager.getServerAliases(keyType, issuers)
    }
}
