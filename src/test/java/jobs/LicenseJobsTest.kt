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
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.FileInputStream
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowDialog
import testsupport.AppSession

/** Stored licences, lookup and sync (with the full-SSN branch), licence detail, options sheet, hard card, migration. */
@RunWith(RobolectricTestRunner::class)
class LicenseJobsTest {

    private fun current(a: MainActivity): Fragment? = a.supportFragmentManager.findFragmentById(R.id.content)

    private fun dialogTexts(): List<String> = ShadowDialog.getShownDialogs().filter(Dialog::isShowing)
        .flatMap { AppSession.texts(it.window!!.decorView) }

    private fun ssnDialog(a: MainActivity): app.ui2.SsnDialogFragment? = (current(a) as? app.ui2.LicenseLookupFragment)
        ?.childFragmentManager?.fragments?.filterIsInstance<app.ui2.SsnDialogFragment>()?.singleOrNull()

    /** The question whether a holder added beside others becomes the primary user is shown. */
    private fun askedForPrimary() = dialogTexts().any { it.startsWith("Do you want to make") }

    /** A found holder's next step is on screen: the full-SSN question, the primary question, the auto-login offer or the list. */
    private fun found(a: MainActivity) = ssnDialog(a) != null || askedForPrimary() ||
        ShadowBiometricPrompt.getCurrentPrompt() != null || current(a) is app.ui2.LicenseResponse

    /**
     * Closes any alert left open, opens Add License (from My Licenses unless the lookup form or list is shown) and
     * sends the lookup form (month, day, year, last name, identifier); waits [until] the answer is there.
     */
    private fun lookUp(a: MainActivity, month: String, day: String, year: String, last: String, id: String, until: () -> Boolean = { found(a) }) {
        val root = a.window.decorView
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
        if (current(a) !is app.ui2.LicenseLookupFragment) {
            if (current(a) !is app.ui2.LicenseResponse) AppSession.tap(root, "My Licenses")
            AppSession.tap(root, "Add License")
        }
        val f = current(a) as app.ui2.LicenseLookupFragment
        f.binding.lastNameLicense.setText(month); f.binding.licenseNumberInput.setText(day); f.binding.dateOfBirthLicense.setText(year)
        f.binding.dateOfBirthInput.setText(last); f.binding.textView.setText(id)
        AppSession.tap(root, "License Lookup")
        AppSession.waitFor(ready = until)
    }

    /** Answers the full-SSN question with [ssn] and waits for the next step. */
    private fun answerSsn(a: MainActivity, ssn: String) {
        val dialog = ssnDialog(a)!!
        dialog.binding.inputEditText.setText(ssn)
        dialog.binding.submitButton.performClick()
        AppSession.waitFor { askedForPrimary() || ShadowBiometricPrompt.getCurrentPrompt() != null || current(a) is app.ui2.LicenseResponse }
    }

    /**
     * The user answers the primary question ([primary]) if asked, closes the auto-login (biometric) offer if shown,
     * and the list of holders follows; its alert is closed.
     */
    private fun finishAdding(a: MainActivity, primary: Boolean = false) {
        if (askedForPrimary()) {
            AppSession.tap(ShadowDialog.getLatestDialog().window!!.decorView, if (primary) "Yes" else "No")
            AppSession.waitFor { ShadowBiometricPrompt.getCurrentPrompt() != null || current(a) is app.ui2.LicenseResponse }
        }
        if (ShadowBiometricPrompt.getCurrentPrompt() != null) ShadowBiometricPrompt.cancelCurrentSession()
        AppSession.waitFor { current(a) is app.ui2.LicenseResponse }
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
    }

    /** Stores holders by lookups: Jordan Avery, then Riley Brooks (same birth date and SSN end as Rowan: the full SSN tells). */
    private fun storeJordanAndRiley(a: MainActivity) {
        lookUp(a, "07", "04", "1980", "Avery", "6789")
        finishAdding(a)
        lookUp(a, "03", "15", "1992", "Brooks", "4321")
        answerSsn(a, "503-22-4321")
        finishAdding(a)
    }

    /** Picks [title] in the side menu. */
    private fun menu(a: MainActivity, title: String) {
        val item = (0 until a.sideMenu.menu.size()).map { a.sideMenu.menu.getItem(it) }.first { it.title == title }
        a.onNavigationItemSelected(item)
        AppSession.waitFor { a.findViewById<TextView>(R.id.AppTitle).text == title }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun lookupStoresTheCustomerAsPrimaryAndShowsTheirLicences() {
        val a = AppSession.home()
        val root = a.window.decorView
        lookUp(a, "07", "04", "1980", "Avery", "6789")
        if (ShadowBiometricPrompt.getCurrentPrompt() != null) ShadowBiometricPrompt.cancelCurrentSession()
        AppSession.waitFor { current(a) is app.ui2.LicenseResponse && dialogTexts().contains("Setting Jordan Avery as primary user") }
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
        for ((form, alert) in listOf(listOf("", "04", "Avery") to "Please enter all fields", listOf("13", "04", "Avery") to "Please enter a valid birth month",
                listOf("07", "32", "Avery") to "Please enter a valid birth day", listOf("07", "04", "Nobody") to "Failed to locate customer account")) {
            lookUp(a, form[0], form[1], "1980", form[2], "6789") { dialogTexts().contains(alert) }
            assertTrue(dialogTexts().toString(), dialogTexts().contains(alert))
        }
        assertTrue(a.dataManager.customerAccounts.customerList.isEmpty())
    }

    @Test
    fun twoMatchesAskForTheFullSsn() {
        val a = AppSession.home()
        lookUp(a, "03", "15", "1992", "Brooks", "4321")
        answerSsn(a, "503-71-4321")
        finishAdding(a)
        assertEquals(listOf(4100488), a.dataManager.customerAccounts.customerList.map { it.customerId })
    }

    /** The full-SSN field puts in a dash after the third and fifth digit, and a backspace takes such a dash out. */
    @Test
    fun aDashOfTheFullSsnCanBeDeleted() {
        val a = AppSession.home()
        lookUp(a, "03", "15", "1992", "Brooks", "4321")
        val box = ssnDialog(a)!!.binding.inputEditText
        for (digit in "50322") box.text.append(digit)
        assertEquals("503-22-", box.text.toString())
        box.text.delete(6, 7)
        assertEquals("503-22", box.text.toString())
        box.text.delete(3, 6)
        assertEquals("503", box.text.toString())
    }

    /** The holder rows of the page on screen: the home pager's current page, or the page shown alone. */
    private fun rows(a: MainActivity): List<String> {
        val pager = (current(a) as? app.ui2.HomeViewPagerFragment)?.viewPager?.viewPager
        val page = pager?.let { (it.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(it.currentItem)?.itemView } ?: current(a)?.view
        return page?.findViewById<RecyclerView>(R.id.licenseList)?.let { AppSession.texts(it) } ?: emptyList()
    }

    /**
     * The home pager builds its Licenses page at start-up; shown again (tab, side menu My Licenses) it lists
     * the holders looked up since from it; a holder deleted from the options sheet is gone from the list the app lands on.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun licensesTabListsTheHoldersAdded() {
        val a = AppSession.home()
        val root = a.window.decorView
        AppSession.tab(a, 1)
        AppSession.tap(root, "Add License")
        storeJordanAndRiley(a)
        lookUp(a, "03", "15", "1992", "Brooks", "4321")
        answerSsn(a, "503-71-4321")
        finishAdding(a)
        AppSession.tab(a, 1)
        val all = listOf("Jordan Avery (Primary)", "Riley Brooks", "Rowan Brooks")
        AppSession.waitFor { rows(a) == all }
        assertTrue(current(a).toString(), current(a) is app.ui2.HomeViewPagerFragment)
        assertEquals(all, rows(a))
        AppSession.tap(root, "Riley Brooks")
        AppSession.waitFor { AppSession.texts(root).contains("Customer ID: 4100487") }
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
        AppSession.tap(root, "Customer Options")
        AppSession.tap(ShadowDialog.getLatestDialog().window!!.decorView, "Delete Profile")
        AppSession.tapDialog("Yes")
        val left = listOf("Jordan Avery (Primary)", "Rowan Brooks")
        AppSession.waitFor { rows(a) == left }
        assertEquals(left, rows(a))
        AppSession.tap(root, "Rowan Brooks")
        AppSession.waitFor { AppSession.texts(root).contains("Customer ID: 4100488") }
        assertTrue(AppSession.texts(root).toString(), AppSession.texts(root).contains("Rowan Brooks"))
        menu(a, "Home")
        menu(a, "My Licenses")
        AppSession.waitFor { rows(a) == left }
        assertEquals(left, rows(a))
    }

    /**
     * Each of three stored holders opens from the Licenses tab; every tab of the licence view that a holder has
     * opens and shows its list, dates as the agency gives them; a holder with only a licence gets no tab bar.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun everyHolderOpensEachTabTheyHave() {
        val a = AppSession.home()
        val root = a.window.decorView
        storeJordanAndRiley(a)
        lookUp(a, "03", "15", "1992", "Brooks", "4321")
        answerSsn(a, "503-71-4321")
        finishAdding(a)
        val tabs = listOf("Hunt Awards", "Waterfowl Blinds", "Licenses", "Vessels", "Award Permits")
        val expected = mapOf(
            "Jordan Avery (Primary)" to mapOf(
                "Hunt Awards" to listOf("Limited East River Deer - Hughes County"),
                "Waterfowl Blinds" to listOf("WB-26-0031", "Start Date: 09/01/2026", "End Date: 08/31/2035", "Body of water: Lake Oahe"),
                "Licenses" to listOf("Resident Small Game", "Dates: 01/01/2026 - 01/15/2035"),
                "Vessels" to listOf("SD 4417 AB"),
                "Award Permits" to listOf("Black Hills Elk - Unit H2A", "Season: 2035")),
            "Riley Brooks" to mapOf(
                "Hunt Awards" to listOf("Landowner Own Land Deer"),
                "Licenses" to emptyList()),
            "Rowan Brooks" to emptyMap())
        for ((holder, shownTabs) in expected) {
            menu(a, "My Licenses")
            AppSession.tap(root, holder)
            AppSession.waitFor { current(a) is app.ui2.GoOutdoorsLicenseViewFragment && (current(a) as app.ui2.GoOutdoorsLicenseViewFragment).viewModel.loading.value == false }
            ShadowDialog.getShownDialogs().forEach { it.dismiss() }
            val detail = AppSession.texts(root)
            assertTrue("$holder: $detail", detail.contains(holder.removeSuffix(" (Primary)")))
            assertEquals("$holder: $detail", shownTabs.keys, tabs.filter { it in detail }.toSet())
            for ((tab, lines) in shownTabs) {
                AppSession.tap(root, tab)
                AppSession.waitFor { AppSession.texts(root).containsAll(lines) }
                assertTrue("$holder, $tab: ${AppSession.texts(root)}", AppSession.texts(root).containsAll(lines))
            }
            if (shownTabs.isEmpty()) assertTrue(detail.toString(), detail.contains("Dates: 01/01/2026 - 01/31/2035"))
        }
    }

    @Test
    fun licencesStoredByTheOldAppAreMigrated() {
        RuntimeEnvironment.getApplication().getSharedPreferences("com.iotb.gooutdoorsBHS_preferences", 0).edit()
            .putString("StoredLicenseMigration", "[{&quot;customerId&quot;:&quot;4100231&quot;,&quot;IsIndividual&quot;:true}]").commit()
        val a = AppSession.home()
        AppSession.waitFor { a.dataManager.getPreferences("").getBoolean("isMigrated", false) }
        assertEquals(listOf(4100231), a.dataManager.customerAccounts.customerList.map { it.customerId })
        assertTrue(a.dataManager.getPreferences("").getBoolean("isMigrated", false))
    }

    /** The holder set as default hard card in the options sheet is the one the home hard card button opens on. */
    @Test
    fun hardCardOpensOnTheDefaultHardCardHolder() {
        val a = AppSession.home()
        val root = a.window.decorView
        storeJordanAndRiley(a)
        AppSession.tap(root, "Riley Brooks")
        AppSession.waitFor { AppSession.texts(root).contains("Customer ID: 4100487") }
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
        AppSession.tap(root, "Customer Options")
        AppSession.tap(ShadowDialog.getLatestDialog().window!!.decorView, "Set Default Hard Card")
        AppSession.waitFor { dialogTexts().contains("Primary Hard Card Updated Successfully") }
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Primary Hard Card Updated Successfully"))
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
        menu(a, "Home")
        val button = a.findViewById<android.view.View>(R.id.hardCardButton)
        AppSession.waitFor { button.isShown }
        button.performClick()
        AppSession.waitFor { current(a) is app.ui2.HardCardFragment && AppSession.texts(root).contains("Riley Brooks") }
        assertTrue(current(a).toString(), current(a) is app.ui2.HardCardFragment)
        val card = AppSession.texts(root)
        assertTrue(card.toString(), card.containsAll(listOf("Riley Brooks", "Landowner Own Land Deer")) && "Jordan Lee Avery" !in card)
    }

    /** Signs in the guest's licence, opens its detail and the Award Permits tab (a phone-sized screen leaves the list room). */
    private fun openAwards(a: MainActivity) {
        val root = a.window.decorView
        lookUp(a, "07", "04", "1980", "Avery", "6789")
        finishAdding(a)
        AppSession.tap(root, "Jordan Avery (Primary)")
        AppSession.waitFor { AppSession.texts(root).contains("Award Permits") }
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
        AppSession.tap(root, "Award Permits")
        assertTrue(AppSession.texts(root).toString(), AppSession.texts(root).containsAll(listOf("Black Hills Elk - Unit H2A", "Season: 2035")))
    }

    /** The award's permit comes from the server as a PDF, is kept under filesDir and shown as a page with its save button. */
    @Test
    @Config(qualifiers = "w411dp-h891dp", shadows = [PdfRendererShadow::class, PdfPageShadow::class])
    fun awardPermitIsShownAsPdf() {
        val a = AppSession.home()
        openAwards(a)
        AppSession.tap(a.window.decorView, "View Permit")
        AppSession.waitFor { current(a) is app.ui2.PdfPreviewFragment && a.findViewById<View>(R.id.saveFileButton)?.isShown == true }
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
        AppSession.waitFor { ShadowToast.getTextOfLatestToast() == "File Saved" }
        assertEquals("File Saved", ShadowToast.getTextOfLatestToast())
        assertTrue(saved.readBytes().contentEquals(file.readBytes()))
    }

    /** The award permit's error path: the server fails the permit, so the user is told and stays on the awards. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun awardPermitServerErrorIsReported() {
        val a = AppSession.home()
        openAwards(a)
        AppSession.withServerFailing {
            AppSession.tap(a.window.decorView, "View Permit")
            AppSession.waitFor { ShadowToast.getTextOfLatestToast() != null }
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
