package jobs

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.webkit.WebView
import androidx.fragment.app.Fragment
import app.ui2.WebPageFragment
import com.iotb.gooutdoorsBHS.R
import com.talderix.gooutdoors.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import com.talderix.gooutdoors.services.EncryptionService
import testsupport.AppSession
import testsupport.TestAndroidKeyStore

/**
 * The auto-renew page opened logged in, biometric auto-login on the licence store, and a web-store
 * purchase adding the buyer. The host's WebView loads no pages, so each test plays the page's part: it calls the
 * fragment's WebViewClient with the address the site would reach, on a view that has finished loading.
 */
@RunWith(RobolectricTestRunner::class)
class LicenseWebJobsTest {

    private val site = "http://localhost:18765/licensing/"

    @Before
    fun keyStore() = TestAndroidKeyStore.install()

    private fun current(a: MainActivity): Fragment? = a.supportFragmentManager.findFragmentById(R.id.content)

    private fun dialogTexts(): List<String> = ShadowDialog.getShownDialogs().filter(Dialog::isShowing)
        .flatMap { AppSession.texts(it.window!!.decorView) }

    private fun closeDialogs() = ShadowDialog.getShownDialogs().forEach { it.dismiss() }

    /** Answers the latest question Yes and waits [until] its outcome is there. */
    private fun answerYes(until: () -> Boolean) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppSession.waitFor(ready = until)
    }

    /** Picks [title] in the side menu; waits [until] its page is there (by default a web page that has loaded its address). */
    private fun menu(a: MainActivity, title: String, until: () -> Boolean = { (current(a) as? WebPageFragment)?.let { loaded(it) } != null }) {
        val item = (0 until a.sideMenu.menu.size()).map { a.sideMenu.menu.getItem(it) }.first { it.title == title }
        val before = current(a)
        a.onNavigationItemSelected(item)
        AppSession.waitFor { current(a) !== before && until() }
    }

    /** Opens "Buy a License" from the side menu; returns its page. */
    private fun store(a: MainActivity): WebPageFragment {
        menu(a, "Buy a License")
        return current(a) as WebPageFragment
    }

    /** The site's page [url] has finished loading in [f]'s web view; waits [until] the app's answer is there. */
    private fun pageFinished(f: WebPageFragment, url: String, until: () -> Boolean = { true }) {
        val loaded = object : WebView(f.requireContext()) { override fun getProgress() = 100 }
        shadowOf(f.webView).webViewClient.onPageFinished(loaded, url)
        AppSession.waitFor(ready = until)
    }

    private fun loaded(f: WebPageFragment) = shadowOf(f.webView).lastLoadedUrl

    @Test
    fun autoRenewOpensLoggedInWithALoginToken() {
        val a = AppSession.home()
        AppSession.addLicence(a, enrol = true)
        AppSession.tap(a.window.decorView, "Jordan Avery (Primary)")
        closeDialogs()
        AppSession.tap(a.window.decorView, "AUTO RENEW LICENSES")
        AppSession.waitFor { (current(a) as? WebPageFragment)?.let { loaded(it) } != null }
        val f = current(a) as WebPageFragment
        assertTrue(loaded(f), loaded(f).matches(Regex("${site}bypasslogin\\.aspx\\?session=[0-9a-f-]{36}&cid=4100231")))
        assertEquals(mapOf("UrlReferrer" to "${site}autorenew.aspx"), shadowOf(f.webView).lastAdditionalHttpHeaders)
        assertTrue(AppSession.texts(a.window.decorView).contains("Manage Auto-Renew"))
    }

    @Test
    fun autoRenewWithoutAWorkingLoginOpensThePlainPage() {
        val a = AppSession.home()
        AppSession.addLicence(a, enrol = false)
        menu(a, "Manage Jordan's Auto Renew Options")
        assertEquals("${site}autorenew.aspx", loaded(current(a) as WebPageFragment))
        assertEquals("Cannot auto-login user that does not have biometrics set up", ShadowToast.getTextOfLatestToast())

        // with auto-login set up, the agency refuses the login token
        menu(a, "Home") { current(a) is app.ui2.HomeViewPagerFragment }
        AppSession.addLicence(a, enrol = true)
        AppSession.withServerFailing { menu(a, "Manage Jordan's Auto Renew Options") }
        val f = current(a) as WebPageFragment
        assertEquals("${site}autorenew.aspx", loaded(f))
        assertNull(shadowOf(f.webView).lastAdditionalHttpHeaders)
    }

    @Test
    fun biometricLoginOnTheStoreReloadsItWithASession() {
        val a = AppSession.home()
        AppSession.addLicence(a, enrol = true)
        val f = store(a)
        pageFinished(f, "${site}customerlookup.aspx") { dialogTexts().isNotEmpty() }
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Would you like to log in as Primary User: Jordan Avery?"))
        answerYes { ShadowBiometricPrompt.getCurrentPrompt() != null }
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        AppSession.waitFor { loaded(f) != "${site}customerlookup.aspx" }
        assertTrue(loaded(f), loaded(f).matches(Regex("${site}customerlookup\\.aspx\\?session=[0-9a-f-]{36}&cid=4100231")))
        assertEquals(mapOf("UrlReferrer" to "${site}customerlookup.aspx"), shadowOf(f.webView).lastAdditionalHttpHeaders)
    }

    @Test
    fun storeLoginIsOfferedOnlyOnTheSiteAndARefusedLoginLeavesThePage() {
        val a = AppSession.home()
        AppSession.addLicence(a, enrol = false)
        // a token for a device the agency doesn't know (no tap makes one; a failing server instead stops this page's login)
        a.dataManager.setPrimaryUser2(4100231, EncryptionService(a).createBiometricToken("unregistered-device"))
        val f = store(a)
        pageFinished(f, "https://elsewhere.example/licensing/customerlookup.aspx")
        // the site's own page asks; a question the other host's page raised would show by then too
        pageFinished(f, "${site}customerlookup.aspx") { dialogTexts().isNotEmpty() }
        assertEquals(dialogTexts().toString(), 1, ShadowDialog.getShownDialogs().count(Dialog::isShowing))
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Login Using Touch ID or Face ID"))
        answerYes { ShadowBiometricPrompt.getCurrentPrompt() != null }
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        AppSession.waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Failed to auto-login.", ShadowToast.getTextOfLatestToast())
        assertEquals("${site}customerlookup.aspx", loaded(f))
    }

    @Test
    fun checkoutAddsTheBuyerAndShowsTheirLicence() {
        val a = AppSession.home()
        pageFinished(store(a), "${site}checkoutcomplete.aspx?oid=7002001") { dialogTexts().isNotEmpty() }
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Would you like to add your account to this device?"))
        answerYes { current(a) is app.ui2.GoOutdoorsLicenseViewFragment && AppSession.texts(a.window.decorView).contains("Customer ID: 4100487") }
        assertEquals(listOf(4100487), a.dataManager.customerAccounts.customerList.map { it.customerId })
        val shown = AppSession.texts(a.window.decorView)
        assertTrue(shown.toString(), current(a) is app.ui2.GoOutdoorsLicenseViewFragment && shown.containsAll(listOf("Riley Brooks", "Customer ID: 4100487")))
    }

    @Test
    fun checkoutsOfOtherHostsUnknownOrdersOrStoredBuyersAskNothing() {
        val a = AppSession.home()
        AppSession.addLicence(a, enrol = false)
        val f = store(a)
        pageFinished(f, "https://store.elsewhere.example/checkoutcomplete.aspx?oid=7002001")
        pageFinished(f, "${site}checkoutcomplete.aspx?oid=9999999")
        pageFinished(f, "${site}checkoutcomplete.aspx?oid=7001001")
        // a new buyer's checkout asks once; a question any of the others raised would show by then too
        pageFinished(f, "${site}checkoutcomplete.aspx?oid=7002001") { dialogTexts().isNotEmpty() }
        assertEquals(listOf("Would you like to add your account to this device?"), dialogTexts().filter { it.startsWith("Would you like") })
        assertEquals(listOf(4100231), a.dataManager.customerAccounts.customerList.map { it.customerId })
    }
}
