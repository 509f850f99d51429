package com.sytenix.http.internal.ntlm

import android.os.Looper
import android.os.NetworkOnMainThreadException
import com.sytenix.ArcGISEnvironment
import com.sytenix.exceptions.NetworkAuthenticationException
import com.sytenix.http.internal.hasNtlmHeader
import com.sytenix.httpcore.authentication.NetworkAuthenticationChallenge
import com.sytenix.httpcore.authentication.NetworkAuthenticationChallengeResponse
import com.sytenix.httpcore.authentication.NetworkAuthenticationType
import com.sytenix.httpcore.authentication.NetworkCredential
import com.sytenix.httpcore.authentication.PasswordCredential
import com.sytenix.httpcore.internal.AuthenticationDispatcher
import com.sytenix.httpcore.internal.getCredentialOrThrow
import com.sytenix.internal.javaextensions.toIOException
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * A class used to implement the NTLM network credential handshake.
 */
internal class NtlmInterceptor(
    private val authenticationDispatcher: AuthenticationDispatcher
) : Interceptor {

    /**
     * NTLM engine to use for message generation.
     */
    private val engine: NTLMEngineImpl by lazy { NTLMEngineImpl() }

    /**
     * The first NTLM message is the same every time, so it is generated once
     * and cached in memory.
     */
    private val ntlmMsg1: String by lazy { engine.generateType1Msg(null, null) }

    /**
     * Executes the NTLM handshake to get server approval for current request.
     *
     * @param originalRequest the original [Request] that triggered the
     * authentication challenge
     * @param chain An interceptor chain which to process the current request
     * @param credential the credential to use for the handshake
     */
    private fun executeNtlmHandshake(
        chain: Interceptor.Chain,
        originalRequest: Request,
        credential: PasswordCredential
    ): Response {
        // Create the Type 1 message request for step 1 of handshake
        var request: Request = originalRequest.newBuilder()
            .header(AUTHORIZATION_HEADER, "NTLM $ntlmMsg1")
            .build()

        // Send the Type 1 request, await the Type 2 response message from server.
        val challenge: String? = chain.proceed(request)
            .use { response -> response.headers["WWW-Authenticate"] }

        // A missing or empty header ends the handshake with an IOException; otherwise everything
        // after the first five characters (the "NTLM " prefix) is passed on as the Type 2 message.
        if (challenge == null || challenge.isEmpty()) {
            throw IOException("NTLM message2 server response was invalid")
        }

        // Generate the Type 3 message request for step 3 of handshake
        val ntlmMsg = engine.generateType3Msg(
            credential.username,
            credential.password.toCharArray(),
            null,
            null,
            challenge.substring(5)
        )

        // Send the Type 3 response request back, await server grant/deny
        request = originalRequest.newBuilder()
            .header(AUTHORIZATION_HEADER, "NTLM $ntlmMsg")
            .build()

        // This response is returned open; the caller owns it and must close it before replacing
        // it.
        return chain.proceed(request)
    }

    /**
     * The handshake blocks on network calls and on the dispatcher via runBlocking, so the main
     * thread is refused. The check block throws NetworkOnMainThreadException itself, so no
     * IllegalStateException is raised.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        check(Looper.myLooper() != Looper.getMainLooper()) {
            throw NetworkOnMainThreadException()
        }

        val originalRequest = chain.request()
        // The first attempt carries no credentials. Only a 401 with an NTLM header starts the
        // handshake; any other response is returned as is.
        var response = chain.proceed(originalRequest)

        try {
            if (response.code == 401 && response.headers.hasNtlmHeader) {
                // Repeat the handshake until the server accepts the credential
                // or the retry limit is reached.

                // Establish the challenge for credentials
                val challenge = NetworkAuthenticationChallenge(
                    originalRequest.url.host,
                    NetworkAuthenticationType.UsernamePassword,
                    NetworkAuthenticationException.UnauthorizedException(response.message)
                )

                // failureCount only grows on a 401 after a handshake, so at most
                // maxRequestRetryCount handshakes run. With a limit of 0, or a credential that is
                // not a PasswordCredential, the original 401 is kept and becomes
                // UnauthorizedException below.
                while (challenge.failureCount < ArcGISEnvironment.authenticationManager.maxRequestRetryCount) {
                    // If there is a password credential readily available, then use that
                    // credential for the handshake. Otherwise dispatch the challenge
                    // to the authentication dispatcher
                    val challengeResponse = runBlocking {
                        // Each pass checks the credential store first. The dispatcher is asked
                        // only when the store has nothing for this challenge.
                        authenticationDispatcher.networkCredentialStore.getCredential(challenge)?.let {
                            NetworkAuthenticationChallengeResponse.ContinueWithCredential(it)
                        } ?: authenticationDispatcher.handleNetworkAuthenticationChallenge(challenge)
                    }

                    // Get a credential from the authentication challenge response. If the response
                    // indicates the request/authentication should be canceled, throw an exception
                    val credential = challengeResponse.getCredentialOrThrow(challenge)

                    // Make sure we can get credentials to continue
                    if (credential !is PasswordCredential) break

                    // close existing response, a new one will be created in the handshake
                    response.close()

                    // Execute the handshake and update the response with server's handshake
                    // response
                    response = executeNtlmHandshake(chain, originalRequest, credential)

                    // Any status other than 401 counts as accepted and marks the credential Valid,
                    // including 403. A 403 is still turned into a ForbiddenException on return.
                    when {
                        // Validation considered failed if server is still denying access.
                        // Keep trying.
                        response.isAuthenticationError() -> {
                            credential.validationStatus.value = NetworkCredential.ValidationStatus.Invalid
                            challenge.failureCount++
                        }

                        // Else, looks like server let us log in successfully
                        else -> {
                            credential.validationStatus.value = NetworkCredential.ValidationStatus.Valid
                            break
                        }
                    }
                }
            }
        } catch (throwable: Throwable) {
            // Everything goes through here: a canceled challenge from getCredentialOrThrow, a
            // handshake failure, or any other throwable. The current response is closed and the
            // error reaches OkHttp as an IOException.
            response.close()
            throw throwable.toIOException()
        }

        // Throw if the response represents a network authentication error
        return response.throwIfNetworkAuthenticationException()
    }
}
