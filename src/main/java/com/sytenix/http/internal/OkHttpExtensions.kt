package com.sytenix.http.internal

import com.sytenix.http.internal.pki.PkiKeyManager
import com.sytenix.httpcore.internal.AuthenticationDispatcher
import okhttp3.Headers
import okhttp3.JavaNetCookieJar
import okhttp3.OkHttpClient
import java.net.CookieManager
import javax.net.ssl.SSLContext
import javax.net.ssl.X509ExtendedKeyManager
import javax.net.ssl.X509TrustManager

/**
 * Matched as a prefix, ignoring case, because header values may carry data after the scheme name.
 */
internal const val NTLM = "NTLM"
internal const val WWW_AUTHENTICATE_HEADER = "WWW-Authenticate"
internal const val TLS = "TLS"
internal const val ANDROID_CA_STORE = "AndroidCAStore"

/**
 * Adds the [CookieManager] of the HTTP client to the [OkHttpClient.Builder].
 *
 * @param cookieManager used to manage cookies for an http client
 */
internal fun OkHttpClient.Builder.configureCookieStore(cookieManager: CookieManager): OkHttpClient.Builder =
    cookieJar(JavaNetCookieJar(cookieManager))

/**
 * Client certificate authentication and Server trust has been implemented using SSLSocketFactory.
 * A lazily created [PkiKeyManager] supplies the client certificate, and a
 * [SslUtils.ServerTrustManager] validates the server.
 */
internal fun OkHttpClient.Builder.configureSslSocketFactory(authenticationDispatcher: AuthenticationDispatcher): OkHttpClient.Builder {
    val keyManager: X509ExtendedKeyManager by lazy { PkiKeyManager(authenticationDispatcher) }

    // "TLS" lets the provider negotiate the protocol version instead of fixing one.
    val sslContext = SSLContext.getInstance(TLS)

    val trustManager = SslUtils.ServerTrustManager(authenticationDispatcher)
    // Building this array reads keyManager, so the PkiKeyManager is created here. A null
    // SecureRandom selects the default source.
    sslContext.init(
        arrayOf(keyManager),
        arrayOf<X509TrustManager>(trustManager),
        null
    )

    val newSslSocketFactory = sslContext.socketFactory
    // OkHttp is given the same trust manager as the SSLContext so its certificate checks match the
    // socket factory.
    sslSocketFactory(newSslSocketFactory, trustManager)

    return this
}

/**
 * check if request headers contain 'NTLM' value.
 * This is done with case-insensitive string comparison.
 */
internal val Headers.hasNtlmHeader: Boolean
    get() = values(WWW_AUTHENTICATE_HEADER).any { it.startsWith(NTLM, ignoreCase = true) }
