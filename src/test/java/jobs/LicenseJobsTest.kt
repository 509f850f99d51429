package jobs

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import com.iotb.gooutdoorsBHS.R
import com.talderix.gooutdoors.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.sun.net.httpserver.HttpServer
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowDialog
import testsupport.AppSession

/** Jobs 5-8, 10 and 14: stored licences, lookup and sync (with the full-SSN branch), licence detail, options sheet, hard card, migration. */
@RunWith(RobolectricTestRunner::class)
class LicenseJobsTest {

    private fun current(a: MainActivity): Fragment? = a.supportFragmentManager.findFragmentById(R.id.content)

    private fun dialogTexts(): List<String> = ShadowDialog.getShownDialogs().filter(Dialog::isShowing)
        .flatMap { AppSession.texts(it.window!!.decorView) }

    /** Opens My Licenses, taps Add License and sends the lookup form (month, day, year, last name, identifier). */
    private fun lookUp(a: MainActivity, month: String, day: String, year: String, last: String, id: String) {
        val root = a.window.decorView
        if (current(a) !is app.ui2.LicenseLookupFragment) {
            AppSession.tap(root, "My Licenses")
            AppSession.tap(root, "Add License")
        }
        val f = current(a) as app.ui2.LicenseLookupFragment
        f.binding.lastNameLicense.setText(month); f.binding.licenseNumberInput.setText(day); f.binding.dateOfBirthLicense.setText(year)
        f.binding.dateOfBirthInput.setText(last); f.binding.textView.setText(id)
        AppSession.tap(root, "License Lookup")
        AppSession.idle(30)
    }

    /** The user closes the auto-login (biometric) offer, if one is shown. */
    private fun closeAutoLoginOffer() {
        if (ShadowBiometricPrompt.getCurrentPrompt() != null) ShadowBiometricPrompt.cancelCurrentSession()
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun lookupStoresTheCustomerAsPrimaryAndShowsTheirLicences() {
        val a = AppSession.home()
        val root = a.window.decorView
        lookUp(a, "07", "04", "1980", "Avery", "6789")
        closeAutoLoginOffer()
        AppSession.idle(10)
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Setting Jordan Avery as primary user"))
        assertTrue(AppSession.texts(root).toString(), AppSession.texts(root).contains("Jordan Avery (Primary)"))
        val menu = (0 until a.sideMenu.menu.size()).map { a.sideMenu.menu.getItem(it).title.toString() }
        assertTrue(menu.toString(), menu.contains("Manage Jordan's Auto Renew Options"))
        AppSession.tap(root, "Jordan Avery (Primary)")
        val detail = AppSession.texts(root)
        assertTrue(detail.toString(), detail.containsAll(listOf("Jordan Avery", "Customer ID: 4100231", "Hunter Ed#: HS-1998-22817",
            "Licenses", "Resident Small Game", "Dates: 01/01/2026 - 01/15/2035")))
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
        AppSession.tap(root, "Customer Options")
        assertTrue(dialogTexts().toString(), dialogTexts().containsAll(listOf("Delete Profile", "Show QR Code", "Set Default Hard Card")))
    }

    @Test
    fun lookupRefusesBadInputAndReportsAnUnknownCustomer() {
        val a = AppSession.home()
        lookUp(a, "", "04", "1980", "Avery", "6789")
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Please enter all fields"))
        lookUp(a, "13", "04", "1980", "Avery", "6789")
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Please enter a valid birth month"))
        lookUp(a, "07", "32", "1980", "Avery", "6789")
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Please enter a valid birth day"))
        lookUp(a, "07", "04", "1980", "Nobody", "6789")
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Failed to locate customer account"))
        assertTrue(a.dataManager.customerAccounts.customerList.isEmpty())
    }

    @Test
    fun twoMatchesAskForTheFullSsn() {
        val a = AppSession.home()
        lookUp(a, "03", "15", "1992", "Brooks", "4321")
        val f = current(a) as app.ui2.LicenseLookupFragment
        val ssn = f.childFragmentManager.fragments.filterIsInstance<app.ui2.SsnDialogFragment>().single()
        ssn.binding.inputEditText.setText("503-71-4321")
        ssn.binding.submitButton.performClick()
        AppSession.idle(30)
        closeAutoLoginOffer()
        AppSession.idle(10)
        assertEquals(listOf(4100488), a.dataManager.customerAccounts.customerList.map { it.customerId })
        // Rowan has only a fishing licence: no blinds, hunts, vessels or awards, so no tab bar is offered.
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
        AppSession.tap(a.window.decorView, "Rowan Brooks (Primary)")
        val detail = AppSession.texts(a.window.decorView)
        assertTrue(detail.toString(), detail.contains("Dates: 01/01/2026 - 01/31/2035"))
        assertTrue(detail.toString(), detail.none { it in listOf("Licenses", "Waterfowl Blinds", "Vessels", "Award Permits") })
    }

    @Test
    fun licencesStoredByTheOldAppAreMigrated() {
        RuntimeEnvironment.getApplication().getSharedPreferences("com.iotb.gooutdoorsBHS_preferences", 0).edit()
            .putString("StoredLicenseMigration", "[{&quot;customerId&quot;:&quot;4100231&quot;,&quot;IsIndividual&quot;:true}]").commit()
        val a = AppSession.home()
        AppSession.idle(30)
        assertEquals(listOf(4100231), a.dataManager.customerAccounts.customerList.map { it.customerId })
        assertTrue(a.dataManager.getPreferences("").getBoolean("isMigrated", false))
    }

    @Test
    fun hardCardOpensForAStoredCustomer() {
        val a = AppSession.home()
        lookUp(a, "07", "04", "1980", "Avery", "6789")
        closeAutoLoginOffer()
        AppSession.idle(10)
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
        val button = a.findViewById<android.view.View>(R.id.hardCardButton)
        assertTrue(button.isShown)
        button.performClick()
        AppSession.idle(10)
        assertTrue(current(a).toString(), current(a) is app.ui2.HardCardFragment)
        val card = AppSession.texts(a.window.decorView)
        assertTrue(card.toString(), card.containsAll(listOf("Jordan Lee Avery", "SD 4417 AB", "12/31/2035")))
    }

    /** Signs in the guest's licence, opens its detail and the Award Permits tab (a phone-sized screen leaves the list room). */
    private fun openAwards(a: MainActivity) {
        val root = a.window.decorView
        lookUp(a, "07", "04", "1980", "Avery", "6789")
        closeAutoLoginOffer()
        AppSession.idle(10)
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
        AppSession.tap(root, "Jordan Avery (Primary)")
        AppSession.idle(20)
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
        AppSession.tap(root, "Award Permits")
        assertTrue(AppSession.texts(root).toString(), AppSession.texts(root).containsAll(listOf("Black Hills Elk - Unit H2A", "Season: 2035")))
    }

    /** Job 9: the award's permit comes from the server as a PDF, is kept under filesDir and shown as a page with its save button. */
    @Test
    @Config(qualifiers = "w411dp-h891dp", shadows = [PdfRendererShadow::class, PdfPageShadow::class])
    fun awardPermitIsShownAsPdf() {
        val a = AppSession.home()
        openAwards(a)
        AppSession.tap(a.window.decorView, "View Permit")
        AppSession.idle(30)
        assertTrue(current(a).toString(), current(a) is app.ui2.PdfPreviewFragment)
        assertEquals("Hunt Award", a.findViewById<TextView>(R.id.AppTitle).text.toString())
        val file = File(a.filesDir, "66120_7001002.pdf")
        val pdf = file.readText(Charsets.ISO_8859_1)
        assertTrue(pdf, pdf.startsWith("%PDF") && pdf.contains("Application 66120, order 7001002") && pdf.contains("Jordan Avery"))
        val pager = current(a)!!.requireView().findViewById<ViewGroup>(R.id.pdf_layout).getChildAt(0) as ViewPager
        assertEquals(1, pager.adapter!!.count)
        assertTrue(pager.getChildAt(0) is ImageView)
        assertTrue(a.findViewById<View>(R.id.saveFileButton).isShown)
        a.findViewById<View>(R.id.saveFileButton).performClick()
        val picker = Shadows.shadowOf(a).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.intent.action)
        val saved = File(a.cacheDir, "chosen.pdf")
        Shadows.shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(saved)))
        AppSession.idle()
        assertEquals("File Saved", ShadowToast.getTextOfLatestToast())
        assertTrue(saved.readBytes().contentEquals(file.readBytes()))
    }

    /** Job 9's error path: the server fails the permit, so the user is told and stays on the awards. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun awardPermitServerErrorIsReported() {
        val a = AppSession.home()
        openAwards(a)
        val failing = HttpServer.create(InetSocketAddress("localhost", 0), 0)
        failing.createContext("/") { it.sendResponseHeaders(500, -1); it.close() }
        failing.start()
        val proxies = ProxySelector.getDefault()
        ProxySelector.setDefault(object : ProxySelector() {
            override fun select(uri: URI) = listOf(Proxy(Proxy.Type.HTTP, failing.address))
            override fun connectFailed(uri: URI, address: SocketAddress, e: IOException) {}
        })
        try {
            AppSession.tap(a.window.decorView, "View Permit")
            AppSession.idle(30)
        } finally {
            ProxySelector.setDefault(proxies)
            failing.stop(0)
        }
        assertEquals("Error retrieving Hunt Award", ShadowToast.getTextOfLatestToast())
        assertTrue(current(a).toString(), current(a) is app.ui2.GoOutdoorsLicenseViewFragment)
        assertTrue(AppSession.texts(a.window.decorView).contains("View Permit"))
    }
}

/** The host's PDF renderer (native code on a phone, absent here): counts the document's pages; a page draws as a blank letter-size sheet. */
@Implements(PdfRenderer::class)
class PdfRendererShadow {
    @RealObject private lateinit var real: PdfRenderer
    private var pages = 0
    @Implementation fun __constructor__(input: ParcelFileDescriptor) {
        val text = FileInputStream(input.fileDescriptor).readBytes().toString(Charsets.ISO_8859_1)
        pages = Regex("/Type\\s*/Page\\b").findAll(text).count()
    }
    @Implementation fun getPageCount(): Int = pages
    @Implementation fun openPage(index: Int): PdfRenderer.Page = Shadow.newInstance(PdfRenderer.Page::class.java,
        arrayOf(PdfRenderer::class.java, Int::class.javaPrimitiveType), arrayOf(real, index))
}

@Implements(PdfRenderer.Page::class)
class PdfPageShadow {
    @Implementation fun __constructor__(renderer: PdfRenderer, index: Int) {}
    @Implementation fun getWidth(): Int = 612
    @Implementation fun getHeight(): Int = 792
    @Implementation fun render(bitmap: Bitmap, clip: Rect?, transform: Matrix?, mode: Int) {}
    @Implementation fun close() {}
}
