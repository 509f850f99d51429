package com.sytenix

import android.content.Context
import com.sytenix.arcade.ArcadeConsoleMessageContext
import com.sytenix.arcade.ArcadeConsoleMessageEvent
import com.sytenix.http.internal.HttpClientImpl
import com.sytenix.http.internal.RtcRequestHandler
import com.sytenix.httpcore.ArcGISHttpClient
import com.sytenix.httpcore.authentication.AuthenticationManager
import com.sytenix.httpcore.internal.AuthenticationDispatcher
import com.sytenix.internal.SdkVersion
import com.sytenix.internal.jni.CoreArcGISRuntimeEnvironment
import com.sytenix.internal.jni.CoreArcadeConsoleMessageContext
import com.sytenix.internal.jni.CoreRequest
import com.sytenix.internal.jni.CoreScreenCoordinateType
import com.sytenix.internal.kotlinextensions.createSupervisorScope
import java.io.File
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * This object defines the global environment settings used by the ArcGIS Maps SDK for
 * Kotlin, such as the API key, the license and the authentication manager.
 */
public object ArcGISEnvironment {

    /**
     * Set only after every step in initialize succeeds. hasInitializationStarted is set before any
     * work, so a call that throws part way is never retried.
     */
    private var isInitialized: Boolean = false

    /**
     * A [AtomicBoolean] is used to ensure the initialization of the ArcGIS Maps SDK for Kotlin occurs only once.
     * The first call to [ArcGISEnvironment].initialize() captures the initialization logic,
     * while any subsequent call to this function will not trigger the initialization flow.
     */
    private val hasInitializationStarted = AtomicBoolean(false)

    /** The name of the Kotlin bindings shared library. */
    private const val LIBRUNTIMECORE_KOTLIN_SO = "runtimecore_kotlin"

    /** The ArcGIS Maps SDK's shared Runtime Core library. */
    private const val LIBRUNTIMECORE_SO = "runtimecore"

    /** The name of the ArcGIS Maps SDK http cache. */
    private const val ARCGIS_HTTP_CACHE_NAME = "sytenix.httpcache"

    /** The request handler for RTC related functionality. */
    private val rtcRequestHandler: RtcRequestHandler by lazy {
        // Lazy, so arcGISHttpClient is only built when the first core request arrives.
        RtcRequestHandler(arcGISHttpClient)
    }

    /**
     * Initializes the relevant runtime components for the Maps SDK.
     * The initialization is guaranteed to be invoked only once.
     */
    @JvmStatic
    @Synchronized
    public fun initialize() {
        // Checked before the started flag, so a call made while initializeCore is false leaves
        // nothing marked. A later call, once the flag is true, can still initialize.
        if (!initializeCore.get()) return
        // getAndSet marks the start before any loading. @Synchronized also makes concurrent
        // callers wait, and they then return here.
        if (hasInitializationStarted.getAndSet(true) || isInitialized) return

        // load the Runtime core shared libraries
        initRuntimeLibs()
        // Only IOException is wrapped in RuntimeException; other exceptions propagate unchanged.
        // In both cases isInitialized stays false.
        try {
            // validate that the temp directory exists
            initializeTempDirectory()
            CoreArcGISRuntimeEnvironment.setScreenCoordinateType(CoreScreenCoordinateType.PIXELS)
            CoreArcGISRuntimeEnvironment.setPlatformHelpersProvider(PlatformHelpersProvider.corePlatformHelpersProvider)
            initializeAuthenticationManager()
        } catch (e: IOException) {
            throw RuntimeException(e)
        }
        isInitialized = true
    }

    /**
     * Load the SyteNix Kotlin runtime libraries.
     */
    private fun initRuntimeLibs() {
        // The core library is loaded before the kotlin bindings library.
        System.loadLibrary(LIBRUNTIMECORE_SO)
        System.loadLibrary(LIBRUNTIMECORE_KOTLIN_SO)
    }

    /**
     * The current version of the ArcGIS Maps SDK.
     */
    internal val sdkVersion: SdkVersion = SdkVersion.fromVersionString("200.1.0")
        ?: SdkVersion(0, 0, 0)

    /**
     * Gets the version number of the ArcGIS Maps SDK for Kotlin.
     */
    public val apiVersion: String = sdkVersion.toString()

    /**
     * replay is zero, so messages emitted while nobody collects are discarded. The unbounded extra
     * buffer means tryEmit never fails for a slow collector.
     */
    private val _arcadeConsoleMessage = MutableSharedFlow<ArcadeConsoleMessageEvent>(
        extraBufferCapacity = Int.MAX_VALUE,
    )

    /**
     * A flow representing Arcade console messages reported by the core library.
     */
    public val arcadeConsoleMessage: SharedFlow<ArcadeConsoleMessageEvent> =
        _arcadeConsoleMessage.asSharedFlow()

    /**
     * The [ArcGISHttpClient] set in the [ArcGISEnvironment] object.
     */
    public val arcGISHttpClient: ArcGISHttpClient by lazy {
        // The same dispatcher instance goes to both builders, so the inner client and the public
        // client share authentication handling.
        val authenticationDispatcher = AuthenticationDispatcher()
        val httpClient = HttpClientImpl.Builder(authenticationDispatcher).build()
        ArcGISHttpClient.Builder(httpClient, authenticationDispatcher).build()
    }

    /**
     * The default temp folder.
     */
    internal lateinit var defaultTempFolder: File

    /**
     * The [ApiKey] stored on the core library using the [CoreArcGISRuntimeEnvironment] object.
     */
    public var apiKey: ApiKey?
        get() = ApiKey.create(CoreArcGISRuntimeEnvironment.getAPIKey())
        set(value) {
            // A null key clears the key in the core. The getter maps an empty core value back to
            // null.
            CoreArcGISRuntimeEnvironment.setAPIKey(value?.coreApiKey)
        }

    /**
     * Returns the [AuthenticationManager] set on the [ArcGISEnvironment] object.
     */
    public val authenticationManager: AuthenticationManager
        get() = _authenticationManager

    /**
     * The [AuthenticationManager] object for tracking credentials.
     */
    private lateinit var _authenticationManager: AuthenticationManager

    /**
     * Creates the [AuthenticationManager] and passes it to the core library.
     */
    private fun initializeAuthenticationManager() {
        // _authenticationManager is assigned before the core receives it. Reading
        // authenticationManager before this runs throws, because the property is lateinit.
        CoreArcGISRuntimeEnvironment.setAuthenticationManager(
            AuthenticationManager().also { _authenticationManager = it }.coreAuthenticationManager
        )
    }

    /**
     * Initializes the default temp directory used by the ArcGIS Maps SDK for Kotlin
     * and reconfigures [CoreArcGISRuntimeEnvironment]'s temp directory
     * in case any classes call the native method [CoreArcGISRuntimeEnvironment.getTempDirectory]
     * to obtain the temp directory.
     */
    private fun initializeTempDirectory(): Unit {
        // Get default temporary folder.
        File.createTempFile("dummy", null).also { dummy ->
            defaultTempFolder = dummy.parentFile.also { _ ->
                dummy.delete()
            }!!
        }
        // Set the default temp dir path in Common's [CoreArcGISRuntimeEnvironment].
        CoreArcGISRuntimeEnvironment.setTempDirectory(defaultTempFolder.absolutePath)
    }

    /**
     * Called from native code when an arcade console message is written by an Arcade function.
     *
     * @param context the handle of the native arcade console message context
     * @param msgData the raw message data byte array
     */
    @Suppress("unused")
    @JvmStatic
    private fun onArcadeConsoleMessage(context: Long, msgData: ByteArray?) {
        // Nothing is emitted when the handle yields no context or msgData is null. The core
        // context stays open so that collectors can still read it from the emitted event.
        CoreArcadeConsoleMessageContext.createCoreArcadeConsoleMessageContextFromHandle(context)?.let { coreContext ->
            msgData?.let {
                // tryEmit never suspends, so the native thread that calls in is not blocked by
                // collectors.
                _arcadeConsoleMessage.tryEmit(
                    ArcadeConsoleMessageEvent(
                        ArcadeConsoleMessageContext(coreContext),
                        String(it, StandardCharsets.UTF_8)
                    )
                )
            }
        }
    }

    /**
     * Called from native code when a request is ready for the http layer.
     */
    @Suppress("unused")
    @JvmStatic
    private fun onRequestRequired(requestHandle: Long) {
        val request = CoreRequest.createFromHandle(requestHandle)
        // Handling runs in scope, so this callback returns to native code before the request
        // completes.
        scope.launch { rtcRequestHandler.handleRequest(request) }
    }

    /**
     * Sets a [LicenseInfo] onto the [ArcGISEnvironment] object to be used by all Runtime classes.
     */
    @JvmStatic
    public fun setLicense(licenseInfo: LicenseInfo): LicenseResult? {
        return LicenseResult.Factory.convertToPublic(
            CoreArcGISRuntimeEnvironment.setLicenseInfo(licenseInfo.coreLicenseInfo)
        )
    }

    /**
     * Sets a [LicenseKey] onto the [ArcGISEnvironment] object to be used by all Runtime classes.
     */
    @JvmStatic
    public fun setLicense(
        licenseKey: LicenseKey,
        LicenseExtensions: List<LicenseKey> = emptyList()
    ): LicenseResult? {
        // Without extensions the plain core setLicense is used. Otherwise the extensions are
        // converted to a core vector and passed together with the key.
        return if (LicenseExtensions.isEmpty()) {
            LicenseResult.Factory.convertToPublic(
                CoreArcGISRuntimeEnvironment.setLicense(licenseKey.coreLicenseKey)
            )
        } else {
            LicenseResult.Factory.convertToPublic(
                CoreArcGISRuntimeEnvironment.setLicenseWithExtensions(
                    licenseKey.coreLicenseKey,
                    LicenseExtensions.toCoreVector()
                )
            )
        }
    }

    /**
     * Gets the current [License] object.
     */
    public val license: License
        get() = License.Factory.convertToPublic(CoreArcGISRuntimeEnvironment.getLicense())!!

    /**
     * The service curve geometry mode of the core library.
     */
    public var serviceCurveGeometryMode: ServiceCurveGeometryMode
        get() = ServiceCurveGeometryMode.Factory.convertToPublic(CoreArcGISRuntimeEnvironment.getServiceCurveGeometryMode())
        set(value) {
            CoreArcGISRuntimeEnvironment.setServiceCurveGeometryMode(value.coreServiceCurveGeometryMode)
        }

    /**
     * The stored application context. Setting a non-null context also passes the APK path
     * and the resources directory to the core library.
     */
    private var _applicationContext: Context? = null
        set(value) {
            // Setting null only clears this field; the core keeps the APK path and resources
            // directory set earlier.
            field = value
            if (value != null) {
                CoreArcGISRuntimeEnvironment.setAndroidAPKPath(value.applicationInfo.sourceDir)
                CoreArcGISRuntimeEnvironment.setResourcesDirectory("assets/com/sytenix")
            }
        }

    /**
     * The application context used by the core library. Setting any context stores its
     * application context.
     */
    public var applicationContext: Context?
        get() = _applicationContext
        set(value) {
            // Only the application context is kept. For example, if an Activity is passed, the
            // Activity itself is never stored.
            _applicationContext = value?.applicationContext
        }

    /**
     * This value contains the CoreScope that will be used to execute coroutines launched within the ArcGISEnvironment object.
     * Cancelling this scope cancels all coroutines launched inside the ArcGISEnvironment object.
     *
     */
    internal var scope: CoroutineScope = createSupervisorScope()

    /**
     * Kick off the runtime library initialization.
     */
    init {
        // The init block comes last, so every property initializer above has run before
        // initialize. First access to any member of ArcGISEnvironment triggers this, and an
        // exception thrown here fails that access.
        initialize()
    }
}
