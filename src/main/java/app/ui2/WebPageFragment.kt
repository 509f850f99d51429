/*
 * Shows a web page inside a WebView and adds app behaviour around certain pages of the site.
 * loadPage clears the WebView's stored state and installs a WebViewClient with several jobs: it
 * redirects the license home page once, routes PDFs and flagged resources through an online
 * document viewer, and, on checkout-complete or customer-lookup pages, asks whether to add a
 * customer or to log in with biometrics. After a biometric prompt succeeds, biometricCallback
 * decrypts the token stored in userSession and asks LicenseService for a login token. It then
 * reloads the current page with session and cid query parameters. Text back/forward buttons follow
 * the WebView history, and a file-picker result sets reloadPending so that onResume skips its
 * reload.
 */
package app.ui2

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.biometric.BiometricPrompt
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import config.ConfigHolder
import app.listeners.TaggedDialogClickListener
import app.model2.Config
import app.model2.CustomerProfile
import app.model2.Page
import com.talderix.gooutdoors.MainActivity
import com.talderix.gooutdoors.services.ApiClientFactory
import com.talderix.gooutdoors.services.BiometricPromptHelper
import com.talderix.gooutdoors.services.EncryptionService
import com.talderix.gooutdoors.services.LicenseService
import com.iotb.gooutdoorsBHS.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.HashMap
import java.util.Locale

/**
 * initialUrl, when set, replaces the URL of the activity's current page. extraHeaders are sent
 * only with the load that loadPage starts. openInViewer and licenseHomeRedirect are one-shot flags
 * that the WebViewClient clears after acting on them.
 */
class WebPageFragment(
    var openInViewer: Boolean = false,
    val initialUrl: String? = null,
    private val extraHeaders: HashMap<String, String>? = null,
    var licenseHomeRedirect: Boolean = false,
    var referrerUrl: String? = null,
    var showToolbar: Boolean = false
) : Fragment()  {
    /**
     * Set together when the biometric dialog is offered on a vessel customer-lookup page. The next
     * start of licensing/licensehome.aspx is then replaced once by this URL, and the pending flag
     * is cleared.
     */
    var vesselRenewUrl: String? = null
    var vesselRenewPending: Boolean = false

    /**
     * Set by onReceivedError and cleared in every onPageStarted. While it is true, onPageFinished
     * leaves the progress bar alone and skips all URL checks.
     */
    private var pageError: Boolean = false
    private lateinit var pageForward: TextView
    private lateinit var pageBackward: TextView
    lateinit var progressBar: ProgressBar
    private val tag = WebPageFragment::class.java.simpleName
    /**
     * Set to true when the file picker returns, so the onResume that follows the picker does not
     * reload the page.
     */
    var reloadPending = false
    /**
     * Holds the WebView's pending file request from onShowFileChooser until the picker result
     * arrives. It is then answered once and nulled, so a later result cannot reach a stale
     * callback.
     */
    var filePathCallback: ValueCallback<Array<Uri>>? = null

    lateinit var webView:  WebView
    /**
     * A plain IO scope, separate from lifecycleScope. Its jobs (license sync and biometric login)
     * are not bound to the fragment's lifecycle.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    // Modern file picker launcher
    private val fileChooserLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        filePathCallback?.onReceiveValue(
            WebChromeClient.FileChooserParams.parseResult(result.resultCode, result.data)
        )
        filePathCallback = null
        reloadPending = true
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_web_page, container, false)
        pageForward = view.findViewById(R.id.webPageForward)
        pageBackward = view.findViewById(R.id.webPageBackward)

        pageForward.text = ">"
        pageBackward.text = "<"
        webView = view.findViewById(R.id.webView)
        progressBar = view.findViewById<ProgressBar>(R.id.progressBar)
        progressBar.visibility = View.VISIBLE
        // Always start with nav bar hidden
        (activity as MainActivity).setNavVisible(false)
        // Both buttons start disabled and gray; onPageStarted sets them from the WebView history.
        setBackwardEnabled(false)
        setForwardEnabled(false)
        return view
    }


    /**
     * Stops any in-flight load once the fragment is no longer in the foreground.
     */
    override fun onPause() {
        super.onPause()
        // stop any loading when leaving
        webView.stopLoading()
    }

    override fun onResume() {
        super.onResume()
        if (context != null) {
            // reload unless suppressed or on the forgot password page
            if (!reloadPending) {
                reloadPending = false
                // A null URL (nothing loaded yet) still reloads; only a URL containing
                // ForgotPasswordExchange is left as it is.
                val url = webView.url
                if (url == null || !url.contains("ForgotPasswordExchange")) {
                    webView.reload()
                }
            }
        }
    }

    // onViewCreated is called after onCreateView
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        var pg: Page? = null

        // If currentPage is null, the !! throws and the catch logs it, leaving pg null.
        try {
            pg = (activity as MainActivity).currentPage!!
        } catch(e: Exception) {
            Log.e(tag, "Exception caught on getting current page")
        }


        val currentPage = pg
        // connectivity, config and licenseService are set before loadPage, so the page callbacks
        // find them initialised.
        connectivity = context?.let { BiometricPromptHelper(it, activity as MainActivity) }

        config = (activity as MainActivity).getAppConfigData()
        lookupRunning = false
        // The client is built from the activity's config, its auth token and its URL set, and is
        // then handed to LicenseService.
        val apiClient = ApiClientFactory(config, config.authToken, config.urls)

        licenseService = LicenseService(
            apiClient,
            requireContext()
        )

        if(initialUrl == null)
            loadPage(currentPage?.url.toString())
        else
            loadPage(initialUrl)

        // goForward/goBack only starts navigation, so onPageStarted sets both buttons again once
        // the new page begins.
        pageForward.setOnClickListener {
            if(webView != null) {
                webView.goForward()
                setForwardEnabled(webView.canGoForward())
            }
        }

        pageBackward.setOnClickListener {
            if(webView != null) {
                webView.goBack()
                setBackwardEnabled(webView.canGoBack())
            }
        }
    }

    /**
     * Gray text marks a disabled button and white an enabled one; the two setters differ only in
     * which view they change.
     */
    private fun setBackwardEnabled(enabled: Boolean) {
            pageBackward.isEnabled = enabled
            pageBackward.setTextColor(if (enabled) Color.WHITE else Color.GRAY)
    }

    private fun setForwardEnabled(enabled: Boolean) {
        pageForward.isEnabled = enabled
        pageForward.setTextColor(if (enabled) Color.WHITE else Color.GRAY)
    }

    /**
     * Reset in onViewCreated. While true, onPageFinished does not offer the biometric login
     * dialog.
     */
    var lookupRunning: Boolean = false
    private lateinit var config: Config
    lateinit var licenseService: LicenseService
/**
 * Each call clears the cache, form data, history and SSL choices before loading, so the new page
 * starts with no back stack to return to.
 */
@SuppressLint("SetJavaScriptEnabled")
    private fun loadPage(url: String) {

        // Configure WebView settings, WebViewClient, WebChromeClient and URL loading
        webView.settings.apply {
            javaScriptEnabled = true

        }
        webView.clearCache(true)
        webView.clearFormData()
        webView.clearHistory()
                webView.clearSslPreferences()


        Log.d("WebPageFragment", "Url = " + url)
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                progressBar.visibility = View.VISIBLE
                pageError = false
                // The URL is lowercased, so the path checks below ignore case; for example
                // ".../Licensing/LicenseHome.aspx" matches "licensing/licensehome.aspx".
                val sUrl = url?.lowercase()

                try {
                    // Applies only to the site's license home page while licenseHomeRedirect is
                    // set. The load is stopped and restarted with the huntHistoryGridToggle string
                    // appended, and clearing the flag keeps this to one redirect.
                    if (sUrl != null && context?.getString(R.string.siteName)
                            ?.let { sUrl.contains(it) } == true &&
                        sUrl.contains("licensing/licensehome.aspx") &&
                        licenseHomeRedirect
                    ) {
                        view?.stopLoading()
                        view?.loadUrl(sUrl + getString(R.string.huntHistoryGridToggle))
                        licenseHomeRedirect = false
                        progressBar.visibility = View.INVISIBLE
                        return
                    }

                    // Unlike the branch above, this needs no site-name match. Any license home
                    // page is swapped for the stored vessel renewal URL once, after a vessel
                    // lookup login has armed it.
                    val renew = vesselRenewUrl
                    if (renew != null && vesselRenewPending &&
                        (sUrl != null && sUrl.contains("licensing/licensehome.aspx"))
                    ) {
                        view?.stopLoading()
                        renew.let { view?.loadUrl(it) }
                        vesselRenewPending = false
                        progressBar.visibility = View.INVISIBLE
                        return
                    }
                } catch (e: Exception) {
                    Log.e(tag, "Exception Caught : " + e.stackTraceToString())
                }

                super.onPageStarted(view, sUrl, favicon)
                setForwardEnabled(webView.canGoForward())
                setBackwardEnabled(webView.canGoBack())
            }

            override fun onPageFinished(
                view: WebView,
                url: String,
            ) {
                // Calls that arrive before progress reaches 100, after an error, or once the
                // fragment is detached skip all checks below.
                if (url.isNotEmpty()) {
                    if (context != null && view.progress == 100 && !pageError) {
                        progressBar.visibility = View.GONE
                        val checkUrl = url.lowercase(Locale.getDefault())
                        // last page in checkout
                        if (checkUrl.contains(context!!.getString(R.string.siteName))
                            && checkUrl.contains("oid=")
                            && checkUrl.contains("checkoutcomplete")
                        ) {
                            // Example: ".../checkoutcomplete.aspx?oid=123" gives orderId "123".
                            // The parameter is read from the original URL, not from the lowercased
                            // copy.
                            try {
                                // parse url for orderId
                                val uri = url.toUri()
                                val orderId = uri.getQueryParameter("oid")
                                if (orderId != null)
                                    // The cid lookup runs on IO and is awaited on Main, so the
                                    // dialog is shown on the UI thread. Guest purchases, whose cid
                                    // equals guestCustomerId, are skipped.
                                    lifecycleScope.launch(Dispatchers.Main) {
                                        // fetch the cid on the IO dispatcher
                                        val cid = CoroutineScope(Dispatchers.IO).async { licenseService.fetchLicenseCid(orderId) }.await()

                                        if ((cid != null) && (cid.toInt() != config.generalSettings.guestCustomerId)) {
                                            val dm = (activity as MainActivity).dataManager
                                            // A customer unknown to the data manager gets an
                                            // add-account dialog; a known one has its license
                                            // synced in the background instead.
                                            if (dm.findCustomerById(cid) == null) {
                                                val builder =
                                                    AlertDialog.Builder(
                                                        activity,
                                                        R.style.styleAlert
                                                    )
                                                builder.setTitle("New License")
                                                builder.setMessage(
                                                    "Would you like to add your account to this device?"
                                                )
                                                builder.setPositiveButton(
                                                    "Yes",
                                                    DialogClickListener3(
                                                        3,
                                                        this@WebPageFragment,
                                                        cid.toString()
                                                    )
                                                )
                                                builder.setNegativeButton(
                                                    "No",
                                                    DialogClickListener5(
                                                        5
                                                    )
                                                )
                                                builder.show()
                                            } else {
                                                scope.launch {
                                                    licenseService.syncLicense(cid.toString(), dm)
                                                }
                                            }
                                        }
                                    }
                            } catch (e: Exception) {
                                Log.e("WebPageFragment", "Exception Caught on onPageFinished: " + e.stackTraceToString())
                            }
                        } else if (
                            (checkUrl.contains(context!!.getString(R.string.siteName))
                            && checkUrl.contains("licensing/customerlookup.aspx")) ||
                            (checkUrl.contains( "vessel/customerlookup.aspx"))) {
                            val dm = (activity as MainActivity).dataManager
                            val primaryCustomer = dm.getPrimaryUser()
                            if (primaryCustomer != null) {
                                // user profile with token exists
                                if (primaryCustomer.token != null) {
                                    // The login dialog appears only for a primary user who has a
                                    // stored token, when biometrics are available and
                                    // lookupRunning is false.
                                    if (connectivity != null && connectivity!!.isBiometricAvailable() && !lookupRunning) {
                                        // For vessel lookups, the renewal page is armed here, so
                                        // the license home page reached after login jumps to it
                                        // once.
                                        if (checkUrl.contains("vessel/customerlookup.aspx")) {
                                            vesselRenewPending = true
                                            vesselRenewUrl = ConfigHolder.config?.urls?.vesselRenewPage

                                        }

                                        val msg =
                                            "Would you like to log in as Primary User: " + primaryCustomer.firstName + " " +
                                                    primaryCustomer.lastName + "?"

                                        val builder =
                                            context?.let {
                                                AlertDialog.Builder(
                                                    it,
                                                    R.style.styleAlert
                                                )
                                            }

                                        // Yes passes primaryCustomer to TaggedDialogClickListener
                                        // with tag 3; biometricCallback later reads the account
                                        // from userSession.
                                        builder
                                            ?.setMessage(msg)
                                            ?.setCancelable(true)
                                            ?.setTitle(
                                                "Login Using Touch ID or Face ID"
                                            )
                                            ?.setPositiveButton(
                                                "Yes", TaggedDialogClickListener(
                                                    3, this@WebPageFragment, primaryCustomer
                                                )
                                            )?.setNegativeButton("No", DialogClickListener(
                                            this@WebPageFragment, 3))
                                        builder?.create()?.show()
                                    }
                                }
                            }

                            }
                    }
                }
                super.onPageFinished(view, url)
            }

            // This overload is called for subresources as well as the main frame. Any failed
            // resource therefore hides the bar and blocks the onPageFinished checks until the next
            // page starts.
            override fun onReceivedError(
                view: WebView,
                request: WebResourceRequest,
                error: WebResourceError
            ) {
                progressBar.visibility = View.GONE
                pageError = true
                super.onReceivedError(view, request, error)
            }


            override fun onLoadResource(view: WebView?, url: String?) {
                if (url != null) {
                    // openInViewer wraps the first resource loaded after it is set in the viewer
                    // URL, then clears itself.
                    if (openInViewer && !url.contains("https://docs.google.com/viewer?url=")) {
                        progressBar.visibility = View.VISIBLE
                        openInViewer = false
                        view?.loadUrl("https://docs.google.com/viewer?url=$url")
                    }
                    // The last four characters are taken as the extension. For example,
                    // "docs/Report.PDF" gives ".pdf", and minOf keeps a URL shorter than four
                    // characters from giving a negative index.
                    val urlPathLength = url.length
                    val ext =
                        url.substring(urlPathLength - minOf(4, urlPathLength)).lowercase(Locale.ROOT)
                    if (ext == ".pdf") {
                        // A URL that already has the viewer prefix is not wrapped again.
                        if (!url.contains("https://docs.google.com/viewer?url=")) {
                            progressBar.visibility = View.VISIBLE
                            view?.loadUrl("https://docs.google.com/viewer?url=$url")
                        }
                    }
                }
                super.onLoadResource(view, url)
            }
        }

        webView.webChromeClient = object : WebChromeClient() {
            // Every request opens a general picker for any file type; fileChooserParams is not
            // consulted. Returning true tells the WebView that filePathCallback will be answered.
            override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
            ): Boolean {
                this@WebPageFragment.filePathCallback = filePathCallback

                // Directly open a file picker (general file selection)
                val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                    type = "*/*"
                }

                fileChooserLauncher.launch(intent)
                return true
            }
        }


        // Load the url, with the extra headers if any
        if (extraHeaders == null || extraHeaders.isEmpty()) {
            webView.loadUrl(url)
        } else {
            webView.loadUrl(url, extraHeaders)
        }
    }

    /**
     * Null when no context was attached in onViewCreated, which blocks the biometric login offer.
     */
    var connectivity: BiometricPromptHelper? = null


    /**
     * Filled before the biometric prompt is shown and cleared at the end of
     * onAuthenticationSucceeded.
     */
    var userSession: CustomerProfile? = null
    val biometricCallback: BiometricPrompt.AuthenticationCallback = object : BiometricPrompt.AuthenticationCallback() {
        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
            // launch suspend function too fetch the token

            try {
                if(userSession != null && userSession!!.token != null) {
                    // The stored token is decrypted before the job starts, and customerId is read
                    // then too, so the job does not depend on userSession after it is cleared.
                    val biometricToken = EncryptionService(context!!).decryptBiometricToken(userSession!!.token!!)

                    val customerId = userSession!!.customerId
                    if(biometricToken != "") {
                        (activity as MainActivity).showLoadingDialog()
                        scope.launch(Dispatchers.IO) {
                            // get the current url so we can re-load the carted page with login token
                            var url: String? = null
                            var siteName: String? = null
                            // The WebView's URL and the string resource are read on the main
                            // thread, because WebView must be used from the UI thread.
                            withContext(Dispatchers.Main) {
                                url = webView.url!!
                                siteName = context?.getString(R.string.siteName)
                            }
                            // the login token is only appended to pages of the site itself
                            val currentHost = url?.toUri()?.host?.lowercase(Locale.ROOT)
                            val isVesselHost = currentHost?.contains("vessel") == true
                            val site = siteName?.lowercase(Locale.ROOT)
                            if (!isVesselHost && (currentHost == null || site.isNullOrEmpty() || !currentHost.contains(site))) {
                                withContext(Dispatchers.Main) {
                                    (activity as MainActivity).hideLoadingDialog()
                                    (activity as MainActivity).showToast(Toast.LENGTH_SHORT, "Failed to auto-login.")
                                }
                                return@launch
                            }
                            // API call with cid and token - check result and
                            // continue if the login was valid
                            val deferredResult =
                                licenseService.fetchLicenseWithReferrer(customerId, biometricToken, url.toString())
                            val result = deferredResult.await()!!

                            // Login counts as valid only with isSuccess, a positive customerId and
                            // a non-empty loginToken.
                            if (result.isSuccess && result.customerId > 0 && result.loginToken != "") {
                                val headers = HashMap<String, String>()
                                headers["UrlReferrer"] = url.toString()
                                Log.i("WebViewFrag", "Headers = ${headers["UrlReferrer"]}")


                                val qUrl = url.toString()
                                // Example: ".../cart.aspx" becomes
                                // ".../cart.aspx?session=T&cid=42", and ".../cart.aspx?x=1"
                                // becomes ".../cart.aspx?x=1&session=T&cid=42".
                                var bypassUrl =
                                    if (qUrl.toUri().queryParameterNames.isEmpty()) "$qUrl?"
                                    else "$qUrl&"

                                // use the online license login url for vessel pages
                                if (isVesselHost) {
                                    // On vessel pages the configured online license login URL is
                                    // used as the base instead of the current page.
                                    bypassUrl = ConfigHolder.config?.urls?.onlineLicenseLoginUrl + "?"
                                }

                                bypassUrl += "session=${result.loginToken}" +
                                        "&cid=${result.customerId}"


                                // Only the part before "session=" is logged, so the login token is
                                // not written to the log.
                                Log.i("WebViewFrag", "Bypass Url = ${bypassUrl.substringBefore("session=")}")
                                // The loading dialog is closed and the login URL is loaded on the
                                // main thread, with the previous page URL sent as the UrlReferrer
                                // header.
                                withContext(Dispatchers.Main) {
                                    (activity as MainActivity).hideLoadingDialog()
                                    webView.loadUrl(bypassUrl, headers)
                                }
                            } else {
                                // Login failed
                                withContext(Dispatchers.Main) {
                                    (activity as MainActivity).hideLoadingDialog()
                                    (activity as MainActivity).showToast(Toast.LENGTH_SHORT, "Failed to auto-login.")
                                }
                            }
                        }
                    }
                }
            } catch(e: Exception) {
                Log.e("WebPageFragment", "Exception caught onAuthenticationSucceeded: " + e.stackTraceToString())
            }

            // Cleared whether or not a login job was started, so each prompt needs userSession set
            // again.
            userSession = null
        }
    }


    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
