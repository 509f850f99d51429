/*
 * Runs the app's single-activity shell. Startup loads the config synchronously, then builds the
 * bottom tab bar, the side drawer and the shared home pager from it. Navigation flows from a
 * config Page through pageToFragment (page to fragment), then changePage (gates on stored
 * customers and network), then changeFragment, which swaps the content frame and pushes the page
 * onto pageStack. onBackPressed walks pageStack back with popPageStack while also popping the
 * fragment back stack, so the two must stay in step. Shared state is currentPage, currentFragment,
 * pageStack and homeViewPagerFrag. initializeMenu must run before any navigation, since navView,
 * drawerToggle and homeViewPagerFrag are first assigned there.
 */
package com.talderix.gooutdoors

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.util.Pair
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.GravityCompat
import androidx.core.view.doOnNextLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import ag.SelectedCustomer
import config.ConfigHolder
import harvest.Analytics.AnalyticsLogger
import harvest.ConnectionStateMonitor
import harvest.Utilities
import com.sytenix.ArcGISEnvironment
import com.sytenix.LicenseKey
import com.sytenix.LicenseResult
import com.talderix.gooutdoors.services.ApiClientFactory
import com.talderix.gooutdoors.services.AppVersionService
import com.talderix.gooutdoors.services.ConfigService
import com.talderix.gooutdoors.services.DataManager
import com.talderix.gooutdoors.services.EncryptionService
import com.talderix.gooutdoors.services.GameCheckService
import com.talderix.gooutdoors.services.getConfigContinuation
import com.talderix.gooutdoors.services.GetCustomerDemographicsContinuation
import com.talderix.gooutdoors.services.GetCustomerLicensesContinuation
import com.talderix.gooutdoors.services.LicenseService
import com.talderix.gooutdoors.services.uploadImageCoroutine
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.material.navigation.NavigationView
import com.iotb.gooutdoorsBHS.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import java.util.ArrayList
import java.util.Locale
import org.json.JSONArray
import app.ui2.BirdTrailSelectionFragment
import app.ui2.EnotchFragment
import app.ui2.ExemptReportFragment
import app.ui2.FeedingPageFragment
import app.ui2.HardCardFragment
import app.ui2.FullScreenPageFragment
import app.ui2.MapFragment
import app.ui2.GoOutdoorsLicenseViewFragment
import app.ui2.HarvestListFragment
import app.ui2.HarvestReportFragment
import app.ui2.HarvestTagLookupFragment
import app.ui2.HomePageFragment
import app.ui2.HomeViewPagerFragment
import app.ui2.HunterReportingPageFragment
import app.ui2.KeyDateFragment
import app.ui2.LicenseLookupFragment
import app.ui2.LicenseResponse
import app.ui2.ListViewFragment
import app.ui2.MapPageFragment
import app.ui2.MyReservationsFragment
import app.ui2.NavigationRequest
import app.ui2.MapCategoriesFragment
import app.ui2.RegulationFragment
import app.ui2.SignupFragment
import app.ui2.SocialMediaFragment
import app.ui2.SolarLunarPageFragment
import app.ui2.UpdateMessageFragment
import app.ui2.WaypointMapFragment
import app.ui2.WebPageFragment
import app.ui2.WildlifeViolationFragment
import app.ui2.WmaListFragment
import app.attachment.SyteNixFragment
import app.listeners.TaggedClickListener
import app.model2.AppConfig
import app.model2.Config
import app.model2.CustomerLicenseData
import app.model2.CustomerProfile
import app.model2.HarvestResponseConverter
import app.model2.Page
import app.model2.StoredLicense

/**
 * Implements OnNavigationItemSelectedListener because buildSideMenu registers the activity itself
 * as the side menu's listener, so drawer taps arrive in onNavigationItemSelected.
 */
class MainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener {

    val TAG = "MainActivity"
    lateinit var coroutineScope: CoroutineScope
    /**
     * Set in onCreate from ConfigService, or lazily by getAppConfigData; most methods read
     * appConfig.config, so it must be assigned before menus or navigation run.
     */
    lateinit var appConfig: AppConfig
    lateinit var configService: ConfigService
    lateinit var connectionStateMonitor: ConnectionStateMonitor
    lateinit var frameLayout: FrameLayout
    /**
     * Set by changeFragment on every swap; onBackPressed refreshes it from the fragment manager
     * before deciding where to go.
     */
    var currentFragment: Fragment? = null
    lateinit var navView: customBallTab
    lateinit var sideMenu: com.google.android.material.navigation.NavigationView
    lateinit var appTitle: TextView
    /**
     * Home pager tab index saved in onStop and scrolled back to in onStart, so the user returns to
     * the same tab.
     */
    var savedMenuIndex = 0
    lateinit var dataManager: DataManager
    /**
     * The one HomeViewPagerFragment instance, created in initializeMenu and reused for every
     * return home; getHomeViewPager reads it without an init check, so calling it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var homeViewPagerFrag: HomeViewPagerFragment
    /**
     * Pages in navigation order, with the current page last; entries can be null because
     * changeFragment pushes its bottomNavBarPage argument, which defaults to null. Showing the
     * home pager resets it, so after going home it holds just [null].
     */
    var pageStack = ArrayList<Page?>()
    /**
     * Set by onBackPressed to the top index of pageStack, then used there to remove that top
     * entry.
     */
    var pageStackIndex = 0
    var currentPage: Page? = null
    /**
     * Passed to requestPermissions in isLocationPermissionGranted and matched in
     * onRequestPermissionsResult to recognise the location answer.
     */
    private val locationPermissionRequestCode = 99
    lateinit var versionNumberHidden: TextView
    var fusedLocationClient: FusedLocationProviderClient? = null
    /**
     * Holds the most recent fix from requestLocationUpdates; getLastKnownLocation returns it only
     * when both GPS and network providers are enabled.
     */
    var lastLocation: Location? = null
    /**
     * Content frame's top margin, stored when hard card mode zeroes the margins and put back when
     * the mode ends.
     */
    var savedTopMargin = 0
    var testModeBanner: TextView? = null
    lateinit var toolbar: Toolbar
    lateinit var mDrawer: DrawerLayout
    lateinit var drawerToggle: ActionBarDrawerToggle
    /**
     * Built once in onCreate as a non-cancellable, untitled dialog; showLoadingDialog and
     * hideLoadingDialog toggle it.
     */
    lateinit var loadingDialog: Dialog
    lateinit var mLocationRequest: LocationRequest
    lateinit var locationCallback: LocationCallback


    /**
     * Navigation helpers take the activity explicitly so fragments can call them; the instance
     * changeFragment and changePage overloads simply forward here.
     */
    companion object {
        const val defaultFlag = 0


        /**
         * Switches the screen into or out of the full-screen hard card view. Enabling forces
         * landscape and opens HardCardFragment under a synthetic type 2 page, which makes
         * changeFragment hide the tab bar. It also hides the side menu and action bar and zeroes
         * the frame margins. Disabling restores portrait, the chrome and the saved top margin, but
         * does not remove the fragment; onBackPressed calls it with enabled false and then pops
         * the page itself.
         */
        fun setHardCardMode(activity: MainActivity, formID: Int? = null, enabled: Boolean = false) {
            Log.i("MainActivity", "OpenHardCardPage Called")
            val marginParams: ViewGroup.MarginLayoutParams?
            if (enabled) {
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                val p = Page()
                p.pageClass = "GoOutdoorsHardCardView"
                p.type = 2
                changeFragment(activity, HardCardFragment(formID), p)
                activity.sideMenu.visibility = View.GONE
                activity.supportActionBar?.hide()
                val params = activity.frameLayout.layoutParams as? ViewGroup.MarginLayoutParams
                // The top margin has to be read before setMargins zeroes it; a 56 px margin stored
                // here is what the disabled branch puts back.
                activity.savedTopMargin = params?.topMargin ?: 0
                marginParams = activity.frameLayout.layoutParams as? ViewGroup.MarginLayoutParams
                marginParams?.setMargins(0, 0, 0, 0)
            } else {
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                activity.sideMenu.visibility = View.VISIBLE
                activity.supportActionBar?.show()
                marginParams = activity.frameLayout.layoutParams as? ViewGroup.MarginLayoutParams
                marginParams?.setMargins(0, activity.savedTopMargin, 0, 0)
            }
            // Reassigning layoutParams makes the frame relayout with the changed margins.
            activity.frameLayout.layoutParams = marginParams
        }

        /**
         * Resolves a config Page to the fragment that shows it. currentPage is updated first. A
         * page with a pageClass is matched by name, and most branches return at once. A page
         * without one is chosen by type: 1 gives a list and 2 gives a web page. A branch that
         * finds no form or config, or a class that matches nothing, falls out of the when with f
         * still null, so it returns null. Pages that open a browser or show an offline alert also
         * return null, and changePage treats a null result as unavailable. The fragment argument
         * is handed back as-is for the two detail page classes.
         */
        fun pageToFragment(activity: MainActivity, page: Page?, fragment: Fragment? = null, shouldSkipCheck: Boolean = false): Fragment? {
            var f: Fragment? = null

            if (page != null) {
                activity.currentPage = page
                if (page.pageClass != null) {
                    Log.i("MainActivity", "pageToFragment pageClass = ${page.pageClass}")
                    when (page.pageClass) {
                        "GoOutdoorsHomePage" -> {
                            // With shouldSkipCheck, tab 0 is selected and a fresh HomePageFragment
                            // is returned instead of the shared pager.
                            if (shouldSkipCheck) {
                                activity.navView.setSelectedTabIndex(0f)
                                return HomePageFragment()
                            }
                            // Normally the shared pager instance is returned, so its tabs keep
                            // their state across visits.
                            return activity.getHomeViewPager()
                        }
                        "GoOutdoorsRegulationsPage" -> return RegulationFragment(activity.getAppConfigData())
                        "GoOutdoorsBirdingAndWildlifeTrailsPage" -> return BirdTrailSelectionFragment()
                        "GoOutdoorsLicensePage" -> return LicenseResponse(null)
                        "GoOutdoorsLicenseViewPage" -> {
                            f = GoOutdoorsLicenseViewFragment()
                            val bundle = Bundle()
                            // customerId goes into the bundle only when SelectedCustomer holds
                            // one; otherwise the fragment gets an empty bundle.
                            SelectedCustomer.customerId?.let { bundle.putInt("customerId", it.toInt()) }
                            f.arguments = bundle
                            return f
                        }
                        "GoOutdoorsSeasStationsPage" -> return MapPageFragment("GoOutdoorsSeasStationsPage")
                        "GoOutdoorsTideStationsPage" -> return MapPageFragment("GoOutdoorsTideStationsPage")
                        "GoOutdoorsCurrentLocationPage" -> return MapPageFragment("GoOutdoorsCurrentLocationPage")
                        "GoOutdoorsToolboxPage" -> {
                            val pageName = page.name
                            val bundle = Bundle()
                            // ListViewFragment is configured by its arguments: the row layout for
                            // toolbox items and the page name it lists.
                            bundle.putInt("itemView", R.layout.item_toolbox_view)
                            bundle.putString("pageName", pageName)
                            f = ListViewFragment()
                            f.arguments = bundle
                            return f
                        }
                        "GoOutdoorsENotchPage" -> return EnotchFragment()
                        "GoOutdoorsHarvestReportingPage" -> return HarvestListFragment(null)
                        "GoOutdoorsKeyDatesPage" -> return KeyDateFragment()
                        "GoOutdoorsExemptHarvestPage" -> return ExemptReportFragment()
                        "GoOutdoorsCDMAPHarvestReportPage" -> activity.appConfig.config?.let {
                            // Needs the config, a CDMAP form id in the game check settings and a
                            // matching stored form; if any is missing, nothing is returned here
                            // and the method ends with null.
                            val formId = it.goOutdoorsGameCheckSettings?.cdMapFormId
                            if (formId != null) {
                                activity.dataManager.findGameCheckForm(formId.toInt())?.let { form ->
                                    return HarvestReportFragment(form)
                                }
                            }
                        }
                        "GoOutdoorsTagLookupPage" -> return HarvestTagLookupFragment()
                        "GoOutdoorsHarvestRegistrationPage" -> return HarvestTagLookupFragment()
                        "GoSdPortalItems" -> return MapCategoriesFragment()
                        "GoOutdoorsHunterReportingPage" -> {
                            if (!activity.isNetworkAvailable()) {
                                // The alert's OK does not go back (false), and the null result
                                // then also reaches changePage's generic unavailable alert, since
                                // this class is not one of its exclusions.
                                activity.showAlertAndMaybeGoBack("No Internet Connection", "This feature is only available when in Service", false)
                                return null
                            }
                            return HunterReportingPageFragment()
                        }
                        "GoOutdoorsLicenseLookupPage" -> return LicenseLookupFragment()
                        "PdfDetailPage" -> return fragment
                        "GoOutdoorsSocialMediaPage" -> return SocialMediaFragment()
                        "GoOutdoorsFeralSwineTransportPage" -> activity.appConfig.config?.let {
                            val formId = it.goOutdoorsGameCheckSettings?.feralSwineTransportFormID
                            if (formId != null) {
                                // Opens the transport report form until a transport has been
                                // started; after that the NavigationRequest screen is shown in
                                // swine transport mode instead.
                                activity.dataManager.findGameCheckForm(formId)?.let { form ->
                                    return if (!activity.dataManager.getSwineTransportStarted()) {
                                        HarvestReportFragment(form, forSwineTransport = true)
                                    } else {
                                        NavigationRequest(forSwineTransport = true)
                                    }
                                }
                            }
                        }
                        "RegulationDetailPage" -> return fragment
                        "WMACheckInCheckoutPage" -> {
                            val config = activity.appConfig.config
                            // Without the offline sign in feature, checking in requires internet access
                            val requiresInternet = config?.wmaEventsSettings?.offlineSignInEnabled == false
                            if (requiresInternet && !activity.isNetworkAvailable()) {
                                activity.showAlertAndMaybeGoBack("No Internet Connection", "This feature is only available when in Service", false)
                                return null
                            }
                            return WmaListFragment()
                        }
                        "GoOutdoorsMyReservationsPage" -> return MyReservationsFragment()
                        "GoOutdoorsFeedingTimesPage" -> return FeedingPageFragment()
                        "GoOutdoorsGISMapPage" -> return MapFragment()
                        "GoOutdoorsMapPage" -> return WaypointMapFragment()
                        "GoOutdoorsSunriseSunsetPage" -> return SolarLunarPageFragment()
                        "GoOutdoorsExemptReportingFlow" -> {
                            // Needs exemptRedirectInfo on the page. With 0 exempt forms it returns
                            // null. With exactly 1 it opens that form directly, or falls through
                            // to null if the form is not stored. With 2 or more it shows the
                            // harvest list carrying the redirect info.
                            val exemptRedirectInfo = page.exemptRedirectInfo

                            if (exemptRedirectInfo != null) {
                                activity.appConfig.config?.let {
                                    val exemptFormIds =
                                        it.goOutdoorsGameCheckSettings?.exemptHunterReport?.exemptHunterFormList
                                    if (exemptFormIds != null) {
                                        when (exemptFormIds.size) {
                                            0 -> return null
                                            1 -> {
                                                activity.dataManager.findGameCheckForm(exemptFormIds[0])
                                                    ?.let { form ->
                                                        return HarvestReportFragment(
                                                            form,
                                                            exemptRedirectInfo = exemptRedirectInfo
                                                        )
                                                    }
                                            }
                                            else -> return HarvestListFragment(exemptRedirectInfo)
                                        }
                                    }
                                }
                            }
                        }
                        "GoOutdoorsReportWildPage" -> return WildlifeViolationFragment()
                        "GoOutdoorsExternalBrowser" -> {
                            Log.i("MainActivity", "External WebPage Needed")

                            // Redirect to external web page (chrome, firefox)
                            val openURL = Intent(Intent.ACTION_VIEW)
                            // Uri.parse takes the page's url; startActivity hands it to whatever
                            // app handles ACTION_VIEW, and the null return keeps changePage from
                            // showing its unavailable alert for this class.
                            openURL.data = Uri.parse(page.url)
                            activity.startActivity(openURL)
                            return null
                        }
                    }

                    // Restrict access when there are no stored licenses
                    if (page.pageClass == "GoOutdoorsMapPage") {
                        val customerList = activity.dataManager.customerAccounts.customerList
                        if (customerList.isEmpty()) {
                            activity.showNoLicenseDialog()
                            return f
                        }
                    }

                    if (page.pageClass == "GoOutdoorsHomePage" && activity.currentPage!!.type!! != 1) {
                        activity.setHomeUpEnabled(false)
                        return f
                    }
                    // Reached only by classes that fell out of the when, so the up arrow is turned
                    // on while null is still returned.
                    activity.setHomeUpEnabled(true)
                } else {
                    // A page without a pageClass must carry a type, or this throws; types other
                    // than 1 and 2 leave f null.
                    val type = page.type!!
                    if (type > 0) {
                        if (type == 1) {
                            f = ListViewFragment()
                        } else if (type == 2) {
                            f = if (page.isPDF) {
                                WebPageFragment(true)
                            } else {
                                WebPageFragment()
                            }
                        }
                    }
                }
            }

            return f
        }

        /**
         * Shows fragment f in the content frame and updates everything around it: keyboard, tab
         * bar, up arrow, hard card button, pageStack, title and analytics. Every call adds a back
         * stack entry, including returns to the home pager. addPageToStack false leaves pageStack
         * and currentPage untouched, which back navigation uses when reopening a page that is
         * already on the stack.
         */
        fun changeFragment(
            activity: MainActivity,
            f: Fragment,
            bottomNavBarPage: Page? = null,
            addPageToStack: Boolean = true,
            shouldPopBackStack: Boolean = true) {

            Log.d("MainActivity", "changeFragment (FRAG VERSION) -> ${f.javaClass.simpleName}")

            // Asks the activity to rebuild the options menu for the fragment about to appear.
            activity.invalidateOptionsMenu()
            activity.findViewById<ImageView>(R.id.wayPointOptionsButton).visibility = View.GONE
            MutableLiveData<Boolean>().value = false

            //close keyboard (if it's open)
            val inputMethodManager: InputMethodManager =
                activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

            // Only a focused view has a window token to close the keyboard with; with nothing
            // focused, the keyboard is left alone.
            activity.currentFocus?.let { inputMethodManager.hideSoftInputFromWindow(it.windowToken, 0) }

            // if we're in hardcard mode, don't show nav menu
            activity.currentPage?.let {
                if (it.type == 2 || f is GoOutdoorsLicenseViewFragment || f is FullScreenPageFragment || f is ListViewFragment || f is HardCardFragment || f is LicenseResponse) {
                    activity.navView.visibility = View.GONE
                } else {
                    activity.navView.visibility = View.VISIBLE
                }
            }

            // scroll the home view pager back to its first tab
            if (bottomNavBarPage?.pageClass == "GoOutdoorsHomePage") {
                // Navigating to the home page class resets the pager to its first tab.
                activity.getHomeViewPager().scrollToPage(0, true)
            }

            // Any page other than the home view pager hides the hard card button and shows the up arrow
            if (activity::homeViewPagerFrag.isInitialized && f != activity.getHomeViewPager()) {
                activity.updateHardCardButton(null, false)
                activity.setHomeUpEnabled(true)
            } else {
                activity.setHomeUpEnabled(false)
                activity.pageStack = ArrayList()
                activity.supportFragmentManager.fragments.clear()
            }

            if (addPageToStack) {
                // bottomNavBarPage is pushed even when null, so a plain changeFragment(activity,
                // pager) leaves pageStack as [null] and currentPage null.
                activity.pageStack.add(bottomNavBarPage)
                activity.currentPage = bottomNavBarPage
                Log.i("ChangeFragment", "Page added to PageStack")
            }

            activity.currentFragment = f

            // The title is converted with toString, so a missing page is logged as the text null.
            AnalyticsLogger.logEvent("user_navigates_to", activity, Pair("page", activity.currentPage?.title.toString()))

            activity.setAppTitle(activity.currentPage?.title)

            Log.d(activity.TAG, "begin of change fragment")
            // The fragment's simple class name serves as both its tag and its back stack entry
            // name.
            activity.supportFragmentManager.beginTransaction().replace(R.id.content, f, f.javaClass.simpleName).addToBackStack(f.javaClass.simpleName).commit()

            // When shouldPopBackStack is true, executePendingTransactions runs the committed
            // replace at once, so the new fragment is in the manager on return; no entry is popped
            // here.
            if (shouldPopBackStack) {
                val fragmentManager = activity.supportFragmentManager
                fragmentManager.executePendingTransactions()
            }

            Log.d(activity.TAG, "got to end of change fragment")
        }

        /**
         * Opens a config page: pageToFragment resolves it, then fragments that need an account are
         * blocked when no customer is stored, and the sunrise and sunset page is blocked when
         * offline. Anything else goes to changeFragment with the page, so the page is pushed
         * unless addPageToStack is false.
         */
        fun changePage(activity: MainActivity, page: Page, fragment: Fragment? = null, addPageToStack: Boolean = true) {

            Log.d("MainActivity", "changeFragment (PAGE VERSION) -> ${page.name}")

            pageToFragment(activity, page, fragment)?.let {

                // Harvest list and report fragments opened from the exempt flow carry
                // exemptRedirectInfo and skip this account check; the rest listed here need at
                // least one stored customer.
                if (it is HunterReportingPageFragment || (it is HarvestListFragment && it.exemptRedirectInfo == null) || it is HarvestTagLookupFragment || it is EnotchFragment || (it is HarvestReportFragment && it.exemptRedirectInfo == null) || it is WmaListFragment) {
                    val customerList = activity.dataManager.customerAccounts.customerList
                    if (customerList.isEmpty()) {
                        activity.showNoLicenseDialog()
                        activity.setHomeUpEnabled(false)
                        return
                    }
                }

                if (it is SolarLunarPageFragment && !activity.isNetworkAvailable()) {
                    activity.showAlertAndMaybeGoBack("Service Unavailable", "Sunrise & Sunset data is unavailable or no internet connection is available at this time", false)
                } else {
                    changeFragment(activity, it, page, addPageToStack)
                }

            } ?: run {
                // These two classes already opened a browser or showed their own offline alert, so
                // no generic message is added; currentPage is non-null here because pageToFragment
                // set it to page.
                if (page.pageClass != "GoOutdoorsExternalBrowser" && page.pageClass != "WMACheckInCheckoutPage") {
                    Log.e("MainActivity", "Config redirect failed for ${activity.currentPage!!.name}")
                    activity.showAlert("Sorry, this feature is currently not available.")
                }
            }

        }



        /**
         * Uploads one image of an offline harvest check and swaps the response value for the
         * server's result. The response must hold both field and field plus FileName: for field
         * photo, these are photo and photoFileName. The upload runs on the IO dispatcher. Double
         * quotes are stripped from the reply, so a quoted string comes back bare. An empty or null
         * reply leaves the response unchanged and is only logged.
         */
        suspend fun uploadHarvestImage(activity: MainActivity, harvestCheck: HarvestResponseConverter, field: String) {
            if (!harvestCheck.response.containsKey(field)) {
                return
            }

            val appConfig = activity.getAppConfigData()
            val gameCheckService = GameCheckService(ApiClientFactory(appConfig, appConfig.authToken, appConfig.urls), activity)
            val imageFieldName = harvestCheck.response[field] as String?
            val imageFileName = harvestCheck.response[field + "FileName"] as String?

            if (imageFieldName != null && imageFileName != null) {

                val authToken = appConfig.authToken
                val uploadUrlApi = appConfig.urls?.baseApiUrl + appConfig.urls?.saveImageUpload

                val baseString64 = withContext(Dispatchers.IO) {
                    gameCheckService.uploadImageCoroutine(imageFieldName, imageFileName, uploadUrlApi, authToken)
                }

                val baseString64Fixed = baseString64?.replace("\"", "")

                if (!baseString64Fixed.isNullOrEmpty()) {
                    harvestCheck.reassignResponseValue(field, baseString64Fixed)
                } else {
                    Log.e("MainActivity", "Error in uploading image for offline harvest check!")
                }

            }

        }

    }

    /**
     * Startup order matters. DataManager is created first because its development mode flag
     * selects which config to load. The config is then loaded while blocking, so appConfig is set
     * before initializeMenu builds the UI from it. Only then is the config published to
     * ConfigHolder and the background config coroutine started.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        // installSplashScreen is called before super.onCreate, as the splash screen API requires.
        installSplashScreen()

        super.onCreate(savedInstanceState)
        coroutineScope = CoroutineScope(Dispatchers.Main)
        delegate.applyDayNight()

        setContentView(R.layout.activity_main)

        dataManager = DataManager(this, this)
        val developmentModeEnabled = dataManager.isDevelopmentModeEnabled()

        try {
            val key = "YOUR_ARCGIS_LICENSE_KEY"

            // LicenseKey.create can return null, in which case no license is set; only Error
            // subtypes are caught around this block, not Exception.
            val licenseKey: LicenseKey? = LicenseKey.create(key)
            if (licenseKey != null) {
                val licenseResult: LicenseResult? = ArcGISEnvironment.setLicense(licenseKey)
                Log.i(TAG, "ArcGIS LicenseStatus = ${licenseResult?.licenseStatus}")
            }
        } catch (e: Error) {
            Log.e(TAG, e.stackTraceToString())
        }

        loadingDialog = Dialog(this)
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        loadingDialog.setCancelable(false)
        loadingDialog.setContentView(R.layout.loading_layout)
        frameLayout = findViewById(R.id.content)
        connectionStateMonitor = ConnectionStateMonitor(this)

        mLocationRequest = LocationRequest().apply {
            interval = 60000
            fastestInterval = 5000
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }

        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult?) {
                locationResult ?: return
                for (location in locationResult.getLocations()) {
                    location?.let {
                        lastLocation = it
                    }
                }
            }
        }

        configService = ConfigService(this)
        // runBlocking holds the main thread until the config arrives, because initializeMenu is a
        // suspend function that needs appConfig already assigned.
        runBlocking {

            try {
                appConfig =
                    withContext(Dispatchers.IO) {
                        // The !! turns a missing config into an exception, which the catch below
                        // logs and records with Crashlytics.
                        configService.getConfigContinuation(true, developmentModeEnabled)!!
                    }

                // A config object whose config is null is handled the same way as a failed load.
                if (appConfig.config == null) {
                    //throw exception if there is no config to display
                    throw RuntimeException("Config is Null")
                }
            } catch (e: Exception) {
                Log.e("MainActivity", "Exception caught attempting to get config in onCreate() : ${e.message}")
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e)

                finish()
            }

            testModeBanner = findViewById(R.id.testModeBanner)

            // The test mode banner is only shown when development mode is on and the layout has
            // the view.
            if (developmentModeEnabled && testModeBanner != null) {
                testModeBanner?.visibility = View.VISIBLE
            }

            initializeMenu()

            // The background sync reads its URLs from ConfigHolder, as flipMode's reload does.
            ConfigHolder.config = appConfig.config
            // lifecycleScope ties the background config work to the activity, so it is cancelled
            // when the activity is destroyed.
            lifecycleScope.launch(Dispatchers.IO) {
                ConfigCoroutine(this@MainActivity).invoke(this)
            }
        }
    }

    /**
     * Decides what back means from the fragment on screen. The pager moves to tab 0 before closing
     * the app. The list screens jump home. NavigationRequest returns to the first page that allows
     * a new submission. The map pages walk pageStack. Everything else removes the top page and
     * pops the fragment back stack. Any exception falls back to the platform's default back.
     */
    override fun onBackPressed() {
try {
    // The fragment manager's view of the content frame wins; the field is only used when the frame
    // is empty.
    currentFragment =
        supportFragmentManager.findFragmentById(R.id.content) ?: currentFragment
    findViewById<ImageView>(R.id.wayPointOptionsButton).visibility = View.GONE

    // The top of pageStack becomes currentPage; with an empty stack currentPage keeps its old
    // value.
    if (pageStack.size - 1 >= 0) {
        pageStackIndex = pageStack.size - 1
        currentPage = pageStack[pageStackIndex]

        Log.i("OnBackPressed", "Current Page (last index on page stack) ${currentPage?.name} + ${pageStack.size}")
        Log.i("OnBackPressed", "Current Fragment ${currentFragment?.javaClass?.simpleName}")
    } else {
        pageStackIndex = 0
    }

    // On the home view pager, go back to the first tab before leaving the app
    if (getHomeViewPager().isVisible && getHomeViewPager().getCurrentPage() > 0) {
        getHomeViewPager().scrollToPage(0, true)
    } else if (getHomeViewPager().isVisible && getHomeViewPager().getCurrentPage() == 0) {
        finish()

    } else if ((currentFragment == null) || pageStack.isEmpty() || (currentFragment is UpdateMessageFragment)) {
        finish()

    } else {

        if (currentFragment is HardCardFragment) {
            // Restores portrait and the normal chrome, then carries on to the generic branch
            // below, which removes the page setHardCardMode pushed and pops the hard card
            // fragment.
            setHardCardMode(this, null)

        }

        if (currentFragment is SignupFragment) {
            changeFragment(this, getHomeViewPager())

            return
        }

        // The first matching page in the stack is picked, in this priority order, and changePage
        // pushes it onto the stack again; swine transport instead drops only the top page and back
        // stack entry.
        if (currentFragment is NavigationRequest) {
            // return to the first page which allows submission (harvest or location of check)

            val pAddECheck =
                pageStack.firstOrNull { it?.pageClass == "GoOutdoorsHarvestRegistrationPage" }
            val pECheckLocation =
                pageStack.firstOrNull { it?.pageClass == "GoOutdoorsHarvestReportingPage" }
            val pENotch = pageStack.firstOrNull { it?.pageClass == "GoOutdoorsENotchPage" }
            val pTagLookup = pageStack.firstOrNull { it?.pageClass == "GoOutdoorsTagLookupPage" }
            val pSwineTransport =
                pageStack.firstOrNull { it?.pageClass == "GoOutdoorsFeralSwineTransportPage" }

            if (pAddECheck != null) {
                // navigate to page where they can add
                changePage(this, pAddECheck)
            } else if (pECheckLocation != null) {
                // navigate to page where they can add
                changePage(this, pECheckLocation)
            } else if (pENotch != null) {
                // navigate to page where they can add
                changePage(this, pENotch)
            } else if (pTagLookup != null) {
                // navigate to page where they can add
                changePage(this, pTagLookup)
            } else if (pSwineTransport != null) {
                currentPage = popPageStack()
                supportFragmentManager.popBackStack()
                //return to home page
            } else {
                changeFragment(this, getHomeViewPager())
            }

        } else if ((currentFragment is HarvestListFragment) ||
            (currentFragment is EnotchFragment) ||
            (currentFragment is HarvestTagLookupFragment) ||
            (currentFragment is LicenseResponse) ||
            (currentFragment is MapPageFragment) || (currentFragment is WmaListFragment)
        ) {
            if (pageStack.isNotEmpty()) {
                currentPage = popPageStack()
                changeFragment(this, getHomeViewPager())
            }
        } else if (currentFragment is SyteNixFragment) {
            // After the pop, a remaining page is shown by popping its fragment back; with none
            // left the platform back runs and the title becomes Maps.
            currentPage = popPageStack()
            if (currentPage != null) {
                // The page under the map comes back from the back stack with the arguments it was opened with.
                supportFragmentManager.popBackStack()
                setAppTitle(currentPage?.title)
            } else {
                super.onBackPressed()
                setAppTitle("Maps")
            }
        } else {
            // A remaining page is reopened without being pushed again (addPageToStack false); if
            // none remains, or the map itself is showing, the app goes home and the stack is
            // cleared, removing even the [null] changeFragment just added.
            if ((currentPage?.pageClass == "GoOutdoorsGISMapPage") || (currentPage?.pageClass == "GoSdPortalItems")) {
                currentPage = popPageStack()
                if (currentPage != null && (currentFragment !is MapFragment)) {
                    changePage(this, currentPage!!, addPageToStack = false)
                } else {
                    // If the popped page is null, then we've reached the end of the stack
                    changeFragment(this, getHomeViewPager())
                    pageStack.clear()
                }
            } else {
                // A null top entry is what going home leaves behind, so the page beneath it is
                // reopened and pushed; with nothing beneath, the back stack is popped and the app
                // closes if no fragment is left.
                if (currentPage == null) {
                    Log.i("OnBackPressed", "CurrentPage is Null")

                    // If page to show is null, use pop
                    currentPage = popPageStack()

                    if (currentPage != null) {
                        changePage(this, currentPage!!, addPageToStack = true)
                    } else {
                        // If the popped page is null, then we've reached the end of the stack
                        supportFragmentManager.popBackStackImmediate()

                        if (supportFragmentManager.fragments.isNotEmpty()) {
                            //do nothing
                        }
                        else {
                            finish()
                        }
                    }
                } else {
                    if (currentPage?.pageClass != "GoOutdoorsHomePage") {
                        // We make sure we only remove the "last" page if we're not on the homepage
                        pageStack.removeAt(pageStackIndex)
                        val lastIndex = pageStack.size - 1
                        // Finds the last item in the stack and get the info, so we can display the title correctly
                        if (pageStack.size > 0) {
                            currentPage = pageStack[lastIndex]
                            setAppTitle(currentPage?.title)
                        }

                        if (pageStack.isEmpty()) {
                            changeFragment(this, getHomeViewPager())
                        } else {
                            supportFragmentManager.popBackStack()
                        }
                        currentFragment = supportFragmentManager.fragments.last()
                    } else {
                        // Back on the home page class closes the app rather than popping further.
                        finish()
                    }
                }
            }
        }
    }
} catch (e: Exception) {
    Log.e(
        "MainActivity",
        "Exception caught onBackPressed(): ${e.toString()}\n${e.printStackTrace()}"
    )
    super.onBackPressed()
}
    }

    /**
     * Handles side drawer taps. The auto renew entry is recognised by its title containing the
     * auto renew string resource, and it opens the settings page in a browser only when a primary
     * user exists. Other entries are matched by title to a config side item, then by page name to
     * a Page. With duplicate titles the first match wins, and an unmatched title just closes the
     * drawer.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {

        val autoRenewIsClicked = (item.title?.contains(getString(R.string.auto_renew_options_title)) ?: false)

        if (autoRenewIsClicked) {
            val primaryUser = dataManager.getPrimaryUser()

            val url = appConfig.config?.urls?.autoRenewSettings

            if (primaryUser != null) {
                appConfig.config?.let {
                    MutableLiveData<Boolean>().value = false
                    Utilities.openWebpageFromButton(url, primaryUser, this, it, false)
                }
            }
            mDrawer.closeDrawers()
            return true
        }

        val itemName = appConfig.config?.sideItems?.firstOrNull { it.title == item.title }?.page
        val page = appConfig.config?.pages?.firstOrNull { it.name == itemName }
        page?.let {

            // We check the selected tab list for the specific item to determine if any tab icons need highlighting
            val tab = appConfig.config?.tabItems?.firstOrNull { tabItem -> tabItem.page == page.name }

            if (tab != null) {
                if (currentFragment !is HomeViewPagerFragment) {
                    changeFragment(this, getHomeViewPager())
                }
                appConfig.config?.tabItems?.indexOf(tab)?.let { index ->
                    getHomeViewPager().scrollToPage(index, true)
                }
            } else {
                changePage(this, it)
            }
        }

        mDrawer.closeDrawers()
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The home button opens the drawer while the hamburger shows; otherwise it acts as
            // back, and the title is chosen by whether back ended on the home pager, which turns
            // the hamburger on again.
            if (drawerToggle.isDrawerIndicatorEnabled) {
                mDrawer.openDrawer(GravityCompat.START)
                return true
            } else {
                onBackPressed()

                if (drawerToggle.isDrawerIndicatorEnabled) {
                    setAppTitle("Home")
                } else {
                    setAppTitle(currentPage?.title)
                }

            }
        } else {
            setAppTitle(currentPage?.title)
        }
        // Every case except opening the drawer also passes the item on to the superclass.
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Unregistering here pairs with the registration in onResume, so the connectivity callback
        // is only live while the activity is resumed.
        val monitor = connectionStateMonitor
        (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).unregisterNetworkCallback(monitor)
    }

    @SuppressLint("MissingSuperCall")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // grantResults[0] is the fine location answer because fine location is listed first in the
        // request; a denial does nothing.
        if (requestCode == locationPermissionRequestCode) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission was granted.

                AnalyticsLogger.logEvent("user_grant_location_permission", this, Pair("LocationGranted", "yes"))

                requestLocationUpdates()

            }
        }
    }

    override fun onResume() {
        super.onResume()
        val monitor = connectionStateMonitor
        (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).registerNetworkCallback(monitor.networkRequest, monitor)
    }

    override fun onStart() {
        super.onStart()

        // Refreshes the cached location each time the activity becomes visible, and restores the
        // tab saved by onStop.
        requestLocationUpdates()

        if (::homeViewPagerFrag.isInitialized) {
            getHomeViewPager().scrollToPage(savedMenuIndex, true)
        }
    }

    override fun onStop() {
        super.onStop()

        if (::homeViewPagerFrag.isInitialized) {
            savedMenuIndex = getHomeViewPager().getCurrentPage()
        }
    }

    /**
     * Builds the UI shell from appConfig. The tabs and drawer are filled from the config, and the
     * title, toolbar colour and drawer toggle are wired. The first screen is then picked: the
     * update message if a forced update applies, sign in on a first launch with no primary user,
     * and the home pager otherwise.
     */
    suspend fun initializeMenu() {
        navView = findViewById(R.id.nav_view)
        sideMenu = findViewById(R.id.nav_menu)

        val tabList: ArrayList<Int> = ArrayList()
        // getDrawableResId returns 0 for a missing icon, and that 0 is still added, so tab images
        // stay index-aligned with tabItems.
        appConfig.config.tabItems?.forEach { tab -> getDrawableResId(tab.icon).let { tabList.add(it) } }
        navView.setTabsImages(tabList)
        homeViewPagerFrag = HomeViewPagerFragment()

        navView.setOnTabChangeListener { index ->
            if (currentFragment !is HomeViewPagerFragment) {
                // Tab taps always land in the home pager: if another fragment is showing, the
                // pager is brought back first and then scrolled to the tapped index without
                // animation.
                changeFragment(this, getHomeViewPager())
            }
            getHomeViewPager().scrollToPage(index, false)
            // A jump without smooth scrolling leaves a kept page's neighbour transform; redo it once laid out.
            getHomeViewPager().viewPager?.viewPager?.apply { post { doOnNextLayout { requestTransform() } } }
        }


        // Build the side menu from the config
        buildSideMenu()

        versionNumberHidden = findViewById(R.id.versionNumberView)
        versionNumberHidden.text = "2023.218.0 (8)"

        // Tapping the version label always returns to the home pager.
        versionNumberHidden.setOnClickListener {
            changeFragment(this, getHomeViewPager())
        }

        // Tapping the title eight times opens the hidden test/production mode switch
        findViewById<TextView>(R.id.AppTitle).setOnClickListener(TaggedClickListener(0, this))

        toolbar = findViewById(R.id.toolbar)

        //  This is for color of titlebar
        val colorHeader = resources?.getIdentifier("colorHeader", "color", packageName)
        if (colorHeader != null && colorHeader != 0) {
            toolbar.setBackgroundResource(colorHeader)
        }

        mDrawer = findViewById(R.id.drawer_layout)
        // The toggle is attached to the drawer and toolbar, and the toolbar becomes the action bar
        // before syncState draws the hamburger.
        drawerToggle = ActionBarDrawerToggle(this, mDrawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close)
        mDrawer.addDrawerListener(drawerToggle)
        drawerToggle.isDrawerIndicatorEnabled = true
        setSupportActionBar(toolbar)
        drawerToggle.isDrawerSlideAnimationEnabled = true
        drawerToggle.syncState()

        // A required update shows the update screen, disables the drawer, hides the tab bar and
        // side menu, and returns before any other first screen is chosen.
        if (appConfig.shouldForceUpdate()) {
            val appVersionService = AppVersionService(this)

            val needsUpdate = appVersionService.isNotCurrentVersion()
            if (needsUpdate) {
                changeFragment(this, UpdateMessageFragment())
                drawerToggle.isDrawerIndicatorEnabled = false
                drawerToggle.isDrawerSlideAnimationEnabled = false
                navView.visibility = View.GONE
                setAppTitle("Update")
                sideMenu.visibility = View.GONE
                return
            }
        }

        // Check pref file to see if user has been prompted to login, if not prompt user IF they don't have a license registered...
        val hasBeenPrompted = dataManager.getPreferences("").getString("loginPrompted", "false")

        if (hasBeenPrompted == "false") {

            if (dataManager.getPrimaryUser() == null) {
                // commit writes synchronously, so the flag is saved before the sign in screen
                // appears and is not offered again on the next launch.
                dataManager.getPreferences("").edit().putString("loginPrompted", "true").commit()
                changeFragment(this, SignupFragment())
                setAppTitle("Sign In")
            } else {
                changeFragment(this, getHomeViewPager())
            }

        } else {
            changeFragment(this, getHomeViewPager())

        }
    }

    /**
     * Reports a network as usable when the active network has a Wi-Fi, cellular or Ethernet
     * transport; no active network, unknown capabilities or another transport give false. Each
     * call also logs the result to analytics.
     */
    fun isNetworkAvailable(): Boolean {
        val connectivityManager = baseContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork
            ?: // if network is null, that means there's no connection
            return false
        // Representation of the capabilities of an active network.
        val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
            ?: // Returns null if the network is unknown
            return false
        // Internet is reachable over Wi-Fi, cellular or ethernet
        val internetEnabled = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)

        AnalyticsLogger.logEvent("system_internet", this, Pair("enabled", internetEnabled.toString()))
        return internetEnabled
    }

    /**
     * Moves licences stored under the StoredLicenseMigration preference into the local customer
     * store. Each entry with a customer id has its id encrypted, then its demographics and
     * licences fetched on the IO dispatcher. Customer and licence are saved, and the entry's
     * primary flag is carried over. It returns true when there was nothing to migrate, or when
     * every stored entry was saved. For example, 3 entries with one failed call give 2 ids against
     * 3, so false.
     */
    suspend fun migrateXamarinData(): Boolean {

        // get stored licenses to migrate from the device data of the xamarin version,
        // kept as a JSON array in the default shared preferences

        val gson = com.google.gson.Gson()
        val context = dataManager.context
        // The packageName plus _preferences file in private mode is the app's default shared
        // preferences file.
        val storedLicenses = context.getSharedPreferences(context.packageName + "_preferences", 0)
            .getString("StoredLicenseMigration", "")

        val xamarinExistingLicenses: List<StoredLicense>? = if (storedLicenses != "") {
            try {
                // HTML-escaped quotes are turned back into real quotes before parsing; any parse
                // error makes the list null, which is treated as nothing to migrate.
                val array = JSONArray(storedLicenses!!.replace("&quot;", "\""))
                if (array.length() != 0) {
                    val licenses = ArrayList<StoredLicense>()
                    for (i in 0 until array.length()) {
                        val customerToMigrate: StoredLicense =
                            gson.fromJson(array.getJSONObject(i).toString(), StoredLicense::class.java) as StoredLicense
                        licenses.add(customerToMigrate)
                    }
                    licenses
                } else {
                    null
                }
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }

        val appConfig = getAppConfigData()
        val apiClientFactory = ApiClientFactory(appConfig, appConfig.authToken, appConfig.urls)

        // ids of the customers whose data has been saved locally
        val idList = mutableListOf<String>()

        if (!xamarinExistingLicenses.isNullOrEmpty()) {

            val licenseService = LicenseService(apiClientFactory, this)

            xamarinExistingLicenses.forEach { stored ->

                if (stored.customerId.orEmpty().isNotEmpty()) {

                    // Entries whose id cannot be encrypted are skipped and so never reach idList.
                    val encryptedId = EncryptionService(this).encryptCid("${stored.customerId}")
                    encryptedId?.let { cid ->
                        val cProfile = CustomerProfile()
                        try {
                            cProfile.saveCustomerId(stored.customerId!!.toInt())
                        val demographicsResponse = CoroutineScope(Dispatchers.IO).async {
                            GetCustomerDemographicsContinuation(licenseService, cid).run()
                        }.await()

                        //Only save demographics and license if returned without any issues
                        if (demographicsResponse != null && demographicsResponse.errorCode == null) {

                            cProfile.saveCustomerDemographics(demographicsResponse)

                            val customerLicenseResponse = CoroutineScope(Dispatchers.IO).async {
                                GetCustomerLicensesContinuation(licenseService, cid).run()
                            }.await()

                            if (((customerLicenseResponse != null && customerLicenseResponse.errorCode == null)) || customerLicenseResponse?.errorCode != "-1") {

                                val customerLicenseData = CustomerLicenseData(customerLicenseResponse!!)

                                dataManager.addOrUpdateCustomer(cProfile).let { success ->
                                    if (success) {
                                        // save customer data locally

                                        dataManager.addOrUpdateCustomerLicense(customerLicenseData).let { success ->
                                            if (success) {
                                                // make sure to add customer id locally so we can verify later that we processed it.
                                                idList.add(cProfile.customerId.toString())

                                                if (stored.isPrimaryUser) {
                                                    dataManager.setPrimaryUser2(cProfile.customerId, null)
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                        }

                        } catch (e: Exception) {}
                    }
                }
            }

            // let's verify that we've saved all the license / demographics data locally...
            return xamarinExistingLicenses.size == idList.size

        } else {
            return true
        }

    }

    /**
     * Removes the top entry and returns the new top, or null once the stack is empty: [null, A, B]
     * gives A, [A] gives null, and an empty stack stays empty. A null return can also mean the new
     * top is itself a null entry.
     */
    fun popPageStack(): Page? {
        if (pageStack.size > 0) {
            pageStack.removeAt(pageStack.size - 1)
            return if (pageStack.isNotEmpty()) pageStack.last() else null
        }
        return null
    }

    /**
     * The title view is found lazily, so this works even before initializeMenu.
     */
    fun setAppTitle(title: String?) {
        if (!::appTitle.isInitialized) {
            appTitle = findViewById(R.id.AppTitle)
        }
        appTitle.text = title
    }

    /**
     * Rebuilds the drawer from config.sideItems. i serves as both item id and order, and it
     * advances only when an item is added. When i reaches 1 and an eligible primary user is online
     * and not a land owner, a generated auto renew item with id 99 is inserted. Items whose
     * visibility form is inactive are skipped. For example, [A, B, C] with an eligible user gives
     * A id 0, auto renew id 99, B id 2 and C id 3.
     */
    fun buildSideMenu() {
        if (::sideMenu.isInitialized) {
            sideMenu.menu.clear()
            val config = appConfig.config

            var i = 0
            var autoRenewExists = false
            config.sideItems?.forEach { sideItem ->
                if (dataManager.getPrimaryUser() != null && i == 1) {
                    // making sure auto renew display menu option is "on"

                    val goOutdoorsLicenseSettings = config.goOutdoorsLicenseSettings
                    val autoRenewSettings = goOutdoorsLicenseSettings?.autoRenew

                    val shouldShowAutoRenew = (goOutdoorsLicenseSettings != null &&
                            autoRenewSettings != null &&
                            autoRenewSettings.displayHamburgerMenuButton)

                    // making sure primary user is not a land owner
                    if (shouldShowAutoRenew) {
                        val primaryCustomer = dataManager.getPrimaryUser()
                        if (primaryCustomer != null && !primaryCustomer.isLandOwner && isNetworkAvailable()) {
                            autoRenewExists = true
                            sideMenu.menu.add(0, 99, i, "Manage ${dataManager.getPrimaryUser()!!.firstName}'s Auto Renew Options").setIcon(getDrawableResId("icon_auto_renew"))
                            i++
                        }
                    }
                }

                if (dataManager.getPrimaryUser() == null && i == 1) {
                    sideMenu.menu.removeItem(99)
                    autoRenewExists = false
                }

                if (sideItem.visibilityRule != null) {
                    if (!dataManager.isFormActive(sideItem.visibilityRule!!.parameters.formID)) {
                        return@forEach
                    }
                }

                // A config item whose title contains Auto Renew, ignoring case, is dropped when
                // the generated entry exists, so it does not appear twice.
                if (autoRenewExists && sideItem.title.contains("Auto Renew", true)) {
                    // skipping menu addition since auto renew is added by code above if enabled
                    return@forEach
                }

                // Every side item must have an icon name; a name with no matching drawable yields
                // id 0.
                sideMenu.menu.add(0, i, i, sideItem.title).setIcon(getDrawableResId(sideItem.icon!!))
                i++
            }
        }


        sideMenu.setNavigationItemSelectedListener(this)
        sideMenu.bringToFront()
    }

    fun showLoadingDialog() {
        // Main.immediate shows the dialog right away when already on the main thread and posts it
        // otherwise, so it can be called from any thread.
        lifecycleScope.launch(Dispatchers.Main.immediate) {
            loadingDialog.show()
        }
    }

    fun showToast(
        toastLength: Int,
        txt: String
    ) {
        // The application context is used, so the toast does not depend on this activity's window.
        Toast.makeText(applicationContext, txt, toastLength).show()
    }

    /**
     * Gives dialog buttons a filled rounded background (12 px corners) with white text; the button
     * must come from a dialog already shown, since getButton only has buttons after show.
     */
    fun styleAlertButton(button: Button) {

        val alertButtonBackgroundColor = ContextCompat.getColor(this, R.color.alertButtonBackground)
        val background = GradientDrawable().apply {
            setColor(alertButtonBackgroundColor)
            cornerRadius = 12f
        }

        button.setPadding(40, -20, 40, -20)
        button.background = background
        button.setTextColor(Color.WHITE)
    }

    /**
     * A cancellable alert titled Alert whose OK only dismisses it.
     */
    fun showAlert(msg: String) {
        val builder = AlertDialog.Builder(this, R.style.styleAlert)
        builder.setMessage(msg)
            .setCancelable(true)
            .setPositiveButton("Ok") { dialog, id ->

            }
        val alert = builder.create()
        alert.setTitle("Alert")
        alert.show()

        val btn = alert.getButton(AlertDialog.BUTTON_POSITIVE)
        styleAlertButton(btn)
    }

    /**
     * Like showAlert, but the OK button passes the dialog and button id on to p.
     */
    fun showAlertWithCallback(title: String?, msg: String, p: (di: DialogInterface, i: Int) -> Unit) {
        val builder = AlertDialog.Builder(this, R.style.styleAlert)
        builder.setMessage(msg)
            .setCancelable(true)
            .setPositiveButton("Ok") { dialog, id ->
                p(dialog, id)
            }
        val alert = builder.create()
        alert.setTitle(title)
        alert.show()

        val btn = alert.getButton(AlertDialog.BUTTON_POSITIVE)
        styleAlertButton(btn)
    }

    /**
     * OK optionally runs onBackPressed.
     */
    fun showAlertAndMaybeGoBack(title: String?, msg: String, shouldGoBack: Boolean) {
        showAlertWithCallback(title, msg) { _, _ ->
            if (shouldGoBack) {
                onBackPressed()
            }
        }
    }

        /**
         * Decides whether the hard card button shows. It is hidden when the config disables hard
         * cards, and also when no stored response has cards or shouldCheckForCards is false. With
         * a formID, the cards found by findHardCardByCustomerId must be non-empty, or the method
         * returns and leaves the button as it was. Otherwise the button is shown and opens hard
         * card mode for that formID.
         */
        fun updateHardCardButton(formID: Int?, shouldCheckForCards: Boolean) {
            val isHardCardEnabled = appConfig.config?.goOutdoorsLicenseSettings?.showHardCard ?: false

            fun hideButton() {
                findViewById<ImageView>(R.id.hardCardButton).visibility = View.GONE
            }
            if (!isHardCardEnabled) {
                hideButton()
            } else {
                val customerHardCardResponses = dataManager.hardCards

                var hardCardCount = 0

                // Counts cards across all stored responses; a single card anywhere is enough to
                // pass the count check.
                customerHardCardResponses.forEach { response ->
                    response.getAllHardCards().let {
                        hardCardCount += it.size
                    }
                }

                if (hardCardCount > 0 && shouldCheckForCards) {
                    // Leave the button as it is when the viewed profile has no cards
                    if (formID != null) {

                        val isFormValid = dataManager.findHardCardByCustomerId(formID)?.let { hardCards ->
                            hardCards.getAllHardCards()?.let {
                                return@let it.isNotEmpty()
                            }
                        } ?: false

                        if (!isFormValid) {
                            return
                        }

                    }

                    findViewById<ImageView>(R.id.hardCardButton).apply {
                        visibility = View.VISIBLE
                        setOnClickListener {
                            setHardCardMode(this@MainActivity, formID, true)
                        }
                    }
                } else {
                    hideButton()
                }
            }
        }

        /**
         * A non-cancellable dialog: Sync Account opens the sign in screen, and Cancel only
         * dismisses. Only the positive button is styled.
         */
        fun showNoLicenseDialog() {
            val builder = AlertDialog.Builder(this, R.style.styleAlert)
            builder.setMessage("Oops! You must have an account synced with the app in order to access this feature.")
                .setCancelable(false)
                .setPositiveButton("Sync Account") { dialog, id ->
                    changeFragment(this, SignupFragment())
                }
                .setNegativeButton("Cancel") { dialog, id ->

                }
            val alert = builder.create()
            alert.setTitle("No Stored Licenses")
            alert.show()


            val btn = alert.getButton(AlertDialog.BUTTON_POSITIVE)
            styleAlertButton(btn)
        }

        fun setNavVisible(shouldBeVisible: Boolean) {
            findViewById<customBallTab>(R.id.nav_view).visibility = if (shouldBeVisible) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

    /**
     * true swaps the hamburger for an up arrow; false resets the title to Home and restores the
     * hamburger. The true branch needs the toolbar already set as the action bar.
     */
    fun setHomeUpEnabled(shouldBeEnabled: Boolean) {
    if (shouldBeEnabled) {
        drawerToggle.isDrawerIndicatorEnabled = false
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    } else {
        if (supportActionBar != null) {
            setAppTitle("Home")
            supportActionBar!!.setDisplayHomeAsUpEnabled(false)
            drawerToggle.isDrawerIndicatorEnabled = true
        }
    }
    }

    /**
     * Loads the online config through DataManager when onCreate has not assigned appConfig yet.
     */
    fun getAppConfigData(): Config {
        if (!::appConfig.isInitialized) {
            appConfig = getOrCreateDataManager().getOnlineConf()
        }

        return appConfig.config
    }

    fun getOrCreateDataManager(): DataManager {
        if (!::dataManager.isInitialized) {
            dataManager = DataManager(this, this)
        }
        return dataManager
    }

    fun getHomeViewPager(): HomeViewPagerFragment {
        return homeViewPagerFrag
    }

    /**
     * Instance shortcut for the companion changeFragment with this activity.
     */
    fun changeFragment(f: Fragment, bottomNavBarPage: Page? = null, addPageToStack: Boolean = true, shouldPopBackStack: Boolean = true) {
        changeFragment(this, f, bottomNavBarPage, addPageToStack, shouldPopBackStack)
    }

    /**
     * Instance shortcut for the companion changePage with this activity.
     */
    fun changePage(page: Page, fragment: Fragment? = null, addPageToStack: Boolean = true) {
        changePage(this, page, fragment, addPageToStack)
    }

    /**
     * Pages that fill the screen collapse the bottom tab bar; the home pager expands it again.
     */
    fun collapse(animate: Boolean) {
        // With animation, GONE is applied only when the fade ends, leaving alpha at 0; expand
        // therefore always resets alpha to 1 as well as making the bar visible.
        if (animate) navView.animate().alpha(0f).withEndAction { setNavVisible(false) } else setNavVisible(false)
    }

    fun expand(animate: Boolean) {
        setNavVisible(true)
        if (animate) navView.animate().alpha(1f) else navView.alpha = 1f
    }

    /**
     * The hard card button belongs to the home page: it is checked for while the home page shows.
     */
    fun setHomePageActive(active: Boolean) {
        // Passes no formID, so only the total card count decides whether the button shows.
        updateHardCardButton(null, active)
    }

    /**
     * Whether the old app left licences on the device for migrateXamarinData to take over.
     */
    fun hasStoredLicenses(): Boolean {
        // A missing or unparsable value throws inside the try and gives false, as does an empty
        // JSON array.
        val storedLicenses = getSharedPreferences(packageName + "_preferences", 0).getString("StoredLicenseMigration", "")
        return try {
            JSONArray(storedLicenses!!.replace("&quot;", "\"")).length() > 0
        } catch (e: Exception) {
            false
        }
    }

    @SuppressLint("DiscouragedApi")
    fun getDrawableResId(iconName: String?): Int {
        // Names are lowercased with Locale.ROOT before lookup, so Icon_Map matches icon_map; a
        // null name or an unknown drawable gives 0.
        return iconName?.let {
            resources.getIdentifier(
                it.lowercase(Locale.ROOT),
                "drawable",
                packageName
            )
        } ?: 0
    }

    /**
     * Creates the fused location client once, then reads its cached last location one time if
     * permission is granted; a null fix is ignored and lastLocation keeps its previous value.
     */
    fun requestLocationUpdates() {
        if (fusedLocationClient == null) {
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        }

        if (isLocationPermissionGranted()) {
            fusedLocationClient?.lastLocation?.addOnSuccessListener { location: Location? ->
                if (location != null) {
                    lastLocation = location
                }
            }
        }
    }

    /**
     * Returns lastLocation, possibly null, only when permission is held and both GPS and network
     * providers are enabled. In every other case it returns a Location set to the config's general
     * longitude and latitude. For example, GPS on but network off uses the config coordinates. If
     * those fail to parse, the coordinates stay at 0.0.
     */
    fun getLastKnownLocation(): Location? {

        val location = Location("")

        if (isLocationPermissionGranted()) {
            val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager

            // A provider check that throws counts as disabled.
            val isGPSEnabled = try {
                locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
            } catch (e: Exception) {
                false
            }

            val isNetworkEnabled = try {
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            } catch (e: Exception) {
                false
            }

            if (isGPSEnabled && isNetworkEnabled) {
                return this.lastLocation
            }
        }

        //Pulls lat/long from config
        try {
            location.longitude = appConfig.config!!.generalSettings.longitude.toDouble()
            location.latitude = appConfig.config!!.generalSettings.latitude.toDouble()
        } catch (e: Exception) {

        }
        return location
    }

    fun hideLoadingDialog() {
        loadingDialog.dismiss()
    }

    fun isLocationPermissionGranted(): Boolean {
        // Returns true when either fine or coarse location is granted. Otherwise it returns false,
        // and when the config uses location permission it may also open the system request. No
        // request is made while a rationale should be shown. The answer arrives later in
        // onRequestPermissionsResult, so callers get false on this call even if the user grants
        // access.
        return if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // No new request while a rationale should be shown
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)
                && appConfig.config.generalSettings.usesLocationPermission) {
                return false
            }
            if (appConfig.config.generalSettings.usesLocationPermission) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ),
                    locationPermissionRequestCode
                )
            }
            false
        } else {
            true
        }
    }



    /** Tells the user that the map could not find the device's location. */
    fun showLocationError() {
        // OK only dismisses the alert.
        showAlertWithCallback("Location Error", "Your location could not be found. Please check that location services are turned on for this app.") { _, _ -> }
    }

    /** Shows an alert with a title and the given button labels; an empty label leaves that button out. */
    fun showAlert(title: String, msg: String, negative: String, positive: String) {
        // Both buttons get null listeners, so either one just closes the dialog; these buttons are
        // not passed through styleAlertButton.
        AlertDialog.Builder(this, R.style.styleAlert).setTitle(title).setMessage(msg).apply {
            if (negative.isNotEmpty()) setNegativeButton(negative, null)
            if (positive.isNotEmpty()) setPositiveButton(positive, null)
        }.show()
    }
}
