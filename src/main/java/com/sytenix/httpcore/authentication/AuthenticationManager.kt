package com.sytenix.httpcore.authentication

import com.sytenix.ArcGISEnvironment
import com.sytenix.httpcore.Url
import com.sytenix.httpcore.isNetworkSecured
import com.sytenix.httpcore.internal.AuthenticationDispatcher
import com.sytenix.internal.jni.CoreAuthenticationManager
import com.sytenix.internal.jni.CoreIssuedChallengeCallbackListener
import com.sytenix.internal.jni.CoreOAuthUserLoginCallbackListener
import com.sytenix.internal.jni.CorePortalNetworkSecuredInquiryCallbackListener
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * Manages authentication for the application. It holds the challenge handlers and credential
 * stores, and dispatches the ArcGIS authentication challenges, portal network-security inquiries
 * and OAuth user sign-in prompts raised by the core authentication manager.
 */
public class AuthenticationManager(internal val coreAuthenticationManager: CoreAuthenticationManager) {

    /**
     * Each instance made this way gets its own core manager, with its own callbacks registered in
     * init.
     */
    public constructor() : this(CoreAuthenticationManager())

    /**
     * The handler for ArcGIS authentication challenges, kept by the HTTP client's authentication
     * dispatcher.
     */
    public var arcGISAuthenticationChallengeHandler: ArcGISAuthenticationChallengeHandler?
        get() = arcGISAuthenticationChallengeHandlerDispatcher.arcGISAuthenticationChallengeHandler
        set(value) { arcGISAuthenticationChallengeHandlerDispatcher.arcGISAuthenticationChallengeHandler = value }

    /**
     * The handler for network authentication challenges, kept by the HTTP client's authentication
     * dispatcher.
     */
    public var networkAuthenticationChallengeHandler: NetworkAuthenticationChallengeHandler?
        get() = networkAuthenticationChallengeHandlerDispatcher.networkAuthenticationChallengeHandler
        set(value) { networkAuthenticationChallengeHandlerDispatcher.networkAuthenticationChallengeHandler = value }

    /**
     * The credential store for network credentials, kept by the HTTP client's authentication
     * dispatcher.
     */
    public var networkCredentialStore: NetworkCredentialStore
        get() = networkCredentialStoreDispatcher.networkCredentialStore
        set(value) { networkCredentialStoreDispatcher.networkCredentialStore = value }

    /**
     * The credential store for ArcGIS credentials. Setting it also hands the new store to the
     * core authentication manager.
     */
    public var arcGISCredentialStore: ArcGISCredentialStore =
        ArcGISCredentialStore.Factory.convertToPublic(coreAuthenticationManager.arcGISCredentialStore)!!
        set(value) {
            // The field is assigned before the core is updated, so the getter returns the new
            // store even if the core assignment throws.
            field = value
            coreAuthenticationManager.arcGISCredentialStore = value.coreArcGISCredentialStore
        }

    /**
     * Unlimited extra buffer means tryEmit from the core callback always succeeds without
     * suspending. With replay 0, anything emitted before a collector subscribes is dropped, not
     * queued.
     */
    private val _arcGISAuthenticationChallengeIssued: MutableSharedFlow<ArcGISAuthenticationChallenge> =
        MutableSharedFlow(replay = 0, extraBufferCapacity = Int.MAX_VALUE)

    /**
     * A SharedFlow of ArcGISAuthenticationChallenge.
     * This flow emits an event when the core issues an ArcGIS authentication challenge.
     */
    private val arcGISAuthenticationChallengeIssued: SharedFlow<ArcGISAuthenticationChallenge> =
        _arcGISAuthenticationChallengeIssued.asSharedFlow()

    private val arcGISAuthenticationChallengeIssuedCallbackListener = CoreIssuedChallengeCallbackListener {
        // tryEmit is used because the core callback is not a coroutine and cannot suspend. The
        // unlimited buffer keeps the return value from ever being false.
        _arcGISAuthenticationChallengeIssued.tryEmit(ArcGISAuthenticationChallenge.Factory.convertToPublic(it)!!)
    }

    /**
     * All three dispatcher properties read the same HTTP client dispatcher when this manager is
     * constructed. Each handler or store setter therefore writes to that shared object.
     */
    private val arcGISAuthenticationChallengeHandlerDispatcher: AuthenticationDispatcher =
        ArcGISEnvironment.arcGISHttpClient.authenticationDispatcher

    private val networkAuthenticationChallengeHandlerDispatcher: AuthenticationDispatcher =
        ArcGISEnvironment.arcGISHttpClient.authenticationDispatcher

    private val networkCredentialStoreDispatcher: AuthenticationDispatcher =
        ArcGISEnvironment.arcGISHttpClient.authenticationDispatcher

    private val _portalNetworkSecuredInquiry =
        MutableSharedFlow<PortalNetworkSecuredInquiry>(replay = 0, extraBufferCapacity = Int.MAX_VALUE)

    internal val portalNetworkSecuredInquiry: SharedFlow<PortalNetworkSecuredInquiry> =
        _portalNetworkSecuredInquiry.asSharedFlow()

    private val portalNetworkSecuredInquiryCallbackListener = CorePortalNetworkSecuredInquiryCallbackListener {
        _portalNetworkSecuredInquiry.tryEmit(PortalNetworkSecuredInquiry.Factory.convertToPublic(it)!!)
    }

    private val _oAuthUserLogin = MutableSharedFlow<OAuthUserLoginPrompt>(replay = 0, extraBufferCapacity = Int.MAX_VALUE)

    /**
     * a flow which emits an event when a user needs to login with credentials when using the
     * [OAuthUserConfiguration].
     */
    private val oAuthUserLogin: SharedFlow<OAuthUserLoginPrompt> = _oAuthUserLogin.asSharedFlow()

    private val oAuthUserLoginCallbackListener = CoreOAuthUserLoginCallbackListener {
        _oAuthUserLogin.tryEmit(OAuthUserLoginPrompt.Factory.convertToPublic(it)!!)
    }

    /**
     * Returns the maximum number of retries for a request that requires authentication.
     */
    internal val maxRequestRetryCount: Short
        get() = CoreAuthenticationManager.getRequestRetryCount()

    /**
     * This block must stay below the listener properties. Kotlin runs initializers in textual
     * order, and registering earlier would pass listeners that are not yet initialized.
     */
    init {

        // set up challenge to be called when authentication is required
        coreAuthenticationManager.setArcGISAuthenticationChallengeIssuedCallback(arcGISAuthenticationChallengeIssuedCallbackListener)

        coreAuthenticationManager.setPortalNetworkSecuredInquiryCallback(portalNetworkSecuredInquiryCallbackListener)

        coreAuthenticationManager.setOAuthUserLoginCallback(oAuthUserLoginCallbackListener)

    }

    /**
     * These collectors run in the environment scope rather than a scope owned by this instance.
     * They keep running for as long as that scope is alive.
     */
    init {

        // Collect arcGISAuthenticationChallengeIssued flow and dispatch it to the authentication dispatcher
        ArcGISEnvironment.scope.launch {
            arcGISAuthenticationChallengeIssued.collect { arcGISAuthenticationChallenge ->
                ArcGISEnvironment.arcGISHttpClient.authenticationDispatcher.handleArcGISChallengeAsync(
                    arcGISAuthenticationChallenge
                )
            }
        }

        // Collect portalNetworkSecuredInquiry flow and respond whether the portal is network secured
        ArcGISEnvironment.scope.launch {
            portalNetworkSecuredInquiry.collect { portalNetworkSecuredInquiry ->
                val networkSecurityChallenge = Url(portalNetworkSecuredInquiry.portalUrl).isNetworkSecured()
                portalNetworkSecuredInquiry.respond(networkSecurityChallenge)
            }
        }

        // Collect [oAuthUserLogin] flow and start the sign in with the prompt's bundle
        ArcGISEnvironment.scope.launch {
            oAuthUserLogin.collect { prompt ->
                val bundle = prompt.context as OAuthUserSignIn.Bundle
                bundle.startSignIn(OAuthUserSignIn(prompt.authorizeUrl, bundle.oAuthUserConfiguration, prompt))
            }
        }
    }
}
