package jobs

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.Spinner
import app.ui2.HarvestReportFragment
import app.ui2.LicenseLookupFragment
import app.ui2.SsnDialogFragment
import com.iotb.gooutdoorsBHS.R
import com.talderix.gooutdoors.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import testsupport.AppSession

/**
 * Harvest reporting and tags, with the customers the user looked up through My Licenses: the server's
 * Jordan Avery (4100231, primary, first) and Riley Brooks (4100487), unless a test looks up others.
 */
@RunWith(RobolectricTestRunner::class)
class HarvestJobsTest {

    /** A licence holder's lookup details: birth month, day and year, last name, SSN last four, and the full SSN when asked. */
    private class Holder(val month: String, val day: String, val year: String, val last: String, val four: String, val fullSsn: String? = null)

    private val jordan = Holder("07", "04", "1980", "Avery", "6789")
    private val rowan = Holder("03", "15", "1992", "Brooks", "4321", "503-71-4321")
    private val riley = Holder("03", "15", "1992", "Brooks", "4321", "503-22-4321")

    /** Each test starts as a fresh app process would, with no customer handed on to the harvest report. */
    @Before
    fun freshProcess() {
        HarvestReportFragment.customerId = null
    }

    /** Home, after the user looked up [holders] (the first stays primary) and the start-up sync stored the server's forms. */
    private fun start(vararg holders: Holder = arrayOf(jordan, riley)): MainActivity {
        val activity = AppSession.home()
        holders.forEachIndexed { i, h -> lookUp(activity, h, i + 1) }
        assertTrue(AppSession.waitFor { activity.dataManager.gameCheckForms.any { it.formInformation?.formType?.formID.toString() == "103" } })
        return activity
    }

    /** The feral swine transport form, signed and past its notice, with Stanley picked as the county. */
    private fun openSwineTransport(): MainActivity {
        val activity = start()
        menu(activity, "Feral Swine Transport")
        sign()
        AppSession.tapDialog("Ok")
        pick(activity, "Stanley")
        return activity
    }

    /** Licence lookup by taps: My Licenses, Add License, the holder's details (and full SSN when asked); the first declines the fingerprint offer, a later one stays non-primary. */
    private fun lookUp(a: MainActivity, h: Holder, stored: Int) {
        val root = a.window.decorView
        if (stored == 1) AppSession.tap(root, "My Licenses") // a later lookup starts on the licences page the last one left
        AppSession.tap(root, "Add License")
        val f = a.supportFragmentManager.findFragmentById(R.id.content) as LicenseLookupFragment
        f.binding.lastNameLicense.setText(h.month); f.binding.licenseNumberInput.setText(h.day); f.binding.dateOfBirthLicense.setText(h.year)
        f.binding.dateOfBirthInput.setText(h.last); f.binding.textView.setText(h.four)
        AppSession.tap(root, "License Lookup")
        if (h.fullSsn != null) {
            assertTrue(AppSession.waitFor { f.childFragmentManager.fragments.any { it is SsnDialogFragment } })
            val ssn = f.childFragmentManager.fragments.filterIsInstance<SsnDialogFragment>().single()
            ssn.binding.inputEditText.setText(h.fullSsn)
            ssn.binding.submitButton.performClick()
        }
        if (stored == 1) {
            assertTrue(AppSession.waitFor { ShadowBiometricPrompt.getCurrentPrompt() != null || a.dataManager.getPrimaryUser() != null })
            if (ShadowBiometricPrompt.getCurrentPrompt() != null) ShadowBiometricPrompt.cancelCurrentSession()
        } else AppSession.tapDialog("No") // "Update Primary User"
        assertTrue(AppSession.waitFor { a.dataManager.customerAccounts.customerList.size == stored && a.dataManager.getPrimaryUser() != null })
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
    }

    /** Opens the side menu's entry [title]. */
    private fun menu(activity: MainActivity, title: String) {
        val item = (0 until activity.sideMenu.menu.size()).map { activity.sideMenu.menu.getItem(it) }.first { it.title == title }
        activity.onNavigationItemSelected(item)
        ShadowLooper.idleMainLooper()
    }

    /** The screen, laid out tall enough that every row of a form's list is bound. */
    private fun screen(activity: MainActivity): View = tall(activity.window.decorView)

    private fun tall(d: View): View {
        fun force(v: View) { v.forceLayout(); if (v is ViewGroup) for (i in 0 until v.childCount) force(v.getChildAt(i)) }
        force(d)
        d.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        d.layout(0, 0, 1080, 20000)
        return d
    }

    private fun shown(activity: MainActivity) = AppSession.texts(screen(activity))

    /** What the screen shows, once it shows all of [wanted]. */
    private fun see(activity: MainActivity, vararg wanted: String): List<String> {
        AppSession.waitFor { shown(activity).containsAll(wanted.toList()) }
        return shown(activity).also { assertTrue(it.toString(), it.containsAll(wanted.toList())) }
    }

    private fun dialogs() = ShadowDialog.getShownDialogs().filter { it.isShowing }.map { AppSession.texts(tall(it.window!!.decorView)) }

    /** What the open dialogs show, once one of them shows something [matching]. */
    private fun said(matching: (String) -> Boolean): List<String> {
        AppSession.waitFor { dialogs().flatten().any(matching) }
        return dialogs().flatten().also { assertTrue(it.toString(), it.any(matching)) }
    }

    /** Signs in the signature dialog a harvest report opens with, and goes on. */
    private fun sign() {
        said { it == "Signature" }
        AppSession.tapDialog("Accept")
    }

    /** Picks [choice] in the form's first picker offering it. */
    private fun pick(activity: MainActivity, choice: String) {
        fun walk(v: View): Boolean {
            if (v is Spinner && v.isShown) {
                val a = v.adapter
                for (i in 0 until (a?.count ?: 0)) if (a.getItem(i).toString().contains("id=$choice,")) { v.setSelection(i); return true }
            }
            return v is ViewGroup && (0 until v.childCount).any { walk(v.getChildAt(it)) }
        }
        assertTrue(AppSession.waitFor { walk(screen(activity).findViewById(R.id.harvestFormQuestions)) })
        ShadowLooper.idleMainLooper()
    }

    /** Chooses customer [id] in the customer picker [spinnerId]. */
    private fun chooseCustomer(activity: MainActivity, spinnerId: Int, id: Int) {
        assertTrue(AppSession.waitFor { activity.findViewById<Spinner?>(spinnerId)?.adapter?.count ?: 0 > 1 })
        val spinner = activity.findViewById<Spinner>(spinnerId)
        spinner.setSelection((0 until spinner.adapter.count).first { spinner.adapter.getItem(it).toString().contains("id=$id,") })
        ShadowLooper.idleMainLooper()
    }

    /** Types [text] into the text box [box] of the form question labelled [label]. */
    private fun answer(activity: MainActivity, label: String, text: String, box: Int = R.id.formQuestionEditText) {
        fun row() = screen(activity).findViewById<ViewGroup>(R.id.formRecyclerView)
            ?.let { list -> (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { label in AppSession.texts(it) } }
        assertTrue(AppSession.waitFor { row() != null })
        row()!!.findViewById<EditText>(box).setText(text)
        ShadowLooper.idleMainLooper()
    }

    private val confirmation = Regex("HR-\\d{4}-\\d{6}")

    private fun submit(activity: MainActivity) {
        AppSession.tap(screen(activity), "Submit")
        AppSession.tapDialog("Ok") // "Submit this harvest report?"
    }

    private fun lookUpTag(activity: MainActivity, number: String, customer: Int? = null) {
        menu(activity, "Tag Lookup")
        assertTrue(AppSession.waitFor { activity.findViewById<EditText?>(R.id.lookupHarvestTagNumber) != null })
        customer?.let { chooseCustomer(activity, R.id.tagLookupCustomerSpinner, it) }
        activity.findViewById<EditText>(R.id.lookupHarvestTagNumber).setText(number)
        AppSession.tap(activity.window.decorView, "Look Up Tag")
    }

    /** A turkey report, its county and beard length (inches typed, fraction picked) given, reaches the server; its confirmation number is shown and the history shows the length. */
    @Test
    fun reportsAHarvestAndShowsTheConfirmationNumber() {
        val activity = start()
        menu(activity, "Report a Harvest")
        AppSession.tap(activity.window.decorView, "Turkey Harvest Report")
        sign()
        see(activity, "Date of Harvest *", "County of Harvest *", "Beard length (inches)")
        pick(activity, "Stanley")
        answer(activity, "Beard length (inches)", "9")
        pick(activity, "0.25") // "1/4"
        submit(activity)
        said { confirmation.containsMatchIn(it) }
        AppSession.tapDialog("Ok")
        menu(activity, "Report a Harvest")
        AppSession.tap(activity.window.decorView, "Harvest History")
        see(activity, "Beard length (inches):", "9.25")
    }

    /** Harvest report offline: with no connection the report is kept on the device to send later, and the user is told; inches typed again keep the picked fraction. */
    @Test
    fun withoutAConnectionTheReportIsKeptToSendLater() {
        val activity = start()
        menu(activity, "Report a Harvest")
        AppSession.tap(activity.window.decorView, "Turkey Harvest Report")
        sign()
        pick(activity, "Stanley")
        answer(activity, "Beard length (inches)", "9")
        pick(activity, "0.25") // "1/4"
        answer(activity, "Beard length (inches)", "10")
        val connectivity = activity.getSystemService(android.net.ConnectivityManager::class.java)
        shadowOf(connectivity).setDefaultNetworkActive(false)
        submit(activity)
        said { it == "Offline Reporting Confirmation" }
        val kept = activity.dataManager.offlineFormSubmissions.map { it.response }
        assertTrue(kept.toString(), kept.size == 1 && kept[0]["County"] == "Stanley" && kept[0]["FormId"] == "102" && kept[0]["BeardLength"] == "10.25")
    }

    /** The harvest report's rule: a required question left unanswered stops the report with its label. */
    @Test
    fun aRequiredAnswerMissingIsRefused() {
        val activity = start()
        menu(activity, "Report a Harvest")
        AppSession.tap(activity.window.decorView, "Turkey Harvest Report")
        sign()
        submit(activity)
        said { it == "Please answer the following question: County of Harvest" }
    }

    /**
     * Tag lookup: a non-primary customer's open tag, looked up for them, opens its species' form (after the signature) with
     * them fixed in the customer picker; the review lists each question's label and the report, sent under them, is confirmed.
     */
    @Test
    fun aTagLookupReportsUnderTheTagsCustomer() {
        val activity = start(rowan, riley)
        lookUpTag(activity, "7702", customer = 4100487)
        sign()
        see(activity, "Deer Harvest Report", "Sex *", "Riley Brooks : 4100487")
        assertFalse(activity.findViewById<Spinner>(R.id.harvestFormCidSpinner).isEnabled)
        pick(activity, "Pennington")
        pick(activity, "Female")
        AppSession.tap(screen(activity), "Submit")
        val review = said { it == "County of Harvest" }
        assertTrue(review.toString(), review.containsAll(listOf("Date of Harvest", "County of Harvest", "Pennington", "Sex", "Female")) && "null" !in review)
        AppSession.tapDialog("Submit")
        said { confirmation.containsMatchIn(it) }
    }

    /** Harvest report: with the phone's location on but no fix yet, Get Current Location leaves the harvest location empty, and the review shows none. */
    @Test
    fun noLocationFixLeavesTheHarvestLocationEmpty() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        val locations = app.getSystemService(android.location.LocationManager::class.java)
        for (provider in listOf(android.location.LocationManager.GPS_PROVIDER, android.location.LocationManager.NETWORK_PROVIDER))
            shadowOf(locations).setProviderEnabled(provider, true)
        val activity = AppSession.home()
        exemptDetails(activity, "Avery", "07", "04", "1980", "6789")
        sign()
        see(activity, "Deer Harvest Report", "Harvest location")
        val list = screen(activity).findViewById<ViewGroup>(R.id.formRecyclerView)
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { "Harvest location" in AppSession.texts(it) }
        row.findViewById<View>(R.id.formQuestionGetCurrentLocationButton).performClick()
        val typed = listOf(R.id.formQuestionLatTextField, R.id.formQuestionLongTextField).map { row.findViewById<EditText>(it).text.toString() }
        assertEquals(listOf("", ""), typed)
        pick(activity, "Hughes")
        pick(activity, "Male")
        AppSession.tap(screen(activity), "Submit")
        val review = said { it == "County of Harvest" }
        assertTrue(review.toString(), review.none { "null" in it })
    }

    /** The tag lookup's rule: a notched (already reported) tag is refused. */
    @Test
    fun aNotchedTagIsRefused() {
        val activity = start()
        lookUpTag(activity, "3302")
        said { it == "Invalid Tag" }
        assertTrue(shown(activity).toString(), !shown(activity).contains("Deer Harvest Report"))
    }

    /** My Tags lists the customer's tag with its number and due date. */
    @Test
    fun eNotchListsTheCustomersTags() {
        val activity = start()
        menu(activity, "My Tags")
        see(activity, "Notched", "Available", "All", "History", "Tag Number: 4410")
    }

    /** Hunter reporting lists the chosen (non-primary) customer's tags still to report; a row opens its page, naming the customer and licence. */
    @Test
    fun hunterReportingListsTheOpenTagsAndOpensTheirPage() {
        val activity = start(rowan, jordan) // Rowan (primary) holds no tags
        menu(activity, "Hunter Reporting")
        see(activity, "Available", "Rowan Brooks : 4100488")
        chooseCustomer(activity, R.id.customerSpinner, 4100231)
        see(activity, "Any Deer", "Male Turkey", "License Number: RSG-26-114502")
        AppSession.tap(screen(activity), "Male Turkey")
        fun web(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { web(g.getChildAt(it)) } }
        assertTrue(AppSession.waitFor { web(activity.findViewById(R.id.content)) != null })
        val url = shadowOf(web(activity.findViewById(R.id.content))!!).lastLoadedUrl
        assertEquals("http://localhost:18765/gamecheck/passthrough.aspx?licensenumber=RSG26114502&customerid=4100231", url)
        val page = java.net.URL(url).readText() // what the page's WebView shows
        assertTrue(page, "Jordan Avery" in page && "License RSG26114502" in page && "Tag 8121: Male Turkey" in page)
    }

    /** The CD MAP form asks its questions; a feral swine transport starts without the arrival stop. */
    @Test
    fun cdMapAndSwineTransportFormsOpen() {
        val activity = start()
        menu(activity, "CD MAP Harvest Report")
        see(activity, "CD MAP Harvest Report", "Was a tissue sample submitted? *")
        menu(activity, "Feral Swine Transport")
        val swine = see(activity, "Number of swine *", "Start Transport")
        assertTrue(swine.toString(), "Location on arrival *" !in swine)
    }

    /** The harvest history lists the report the customer just sent, with its confirmation number. */
    @Test
    fun harvestHistoryListsTheCustomersReports() {
        // The server's stored report is from last season, past the app's history depth (365 days): one sent today is within it.
        val activity = start()
        menu(activity, "Report a Harvest")
        AppSession.tap(activity.window.decorView, "Turkey Harvest Report")
        sign()
        pick(activity, "Lawrence")
        submit(activity)
        val sent = said { confirmation.containsMatchIn(it) }.firstNotNullOf { confirmation.find(it)?.value }
        AppSession.tapDialog("Ok")
        menu(activity, "Report a Harvest")
        AppSession.tap(activity.window.decorView, "Harvest History")
        see(activity, "County of Harvest:", "4100231", sent)
    }

    /** The exempt hunter's details (last name, birth date, SSN last four) as typed on the exempt page, then sent. */
    private fun exemptDetails(activity: MainActivity, last: String, month: String, day: String, year: String, four: String) {
        menu(activity, "Exempt Harvest Report")
        assertTrue(AppSession.waitFor { activity.findViewById<View?>(R.id.lastFourSSNExemptHarvest) != null })
        val root = screen(activity)
        (root.findViewById<View>(R.id.frameLayout3).parent as ViewGroup).getChildAt(0).let { (it as EditText).setText(last) }
        root.findViewById<EditText>(R.id.dobmonth).setText(month)
        root.findViewById<EditText>(R.id.dobday).setText(day)
        root.findViewById<EditText>(R.id.dobyear).setText(year)
        root.findViewById<EditText>(R.id.lastFourSSNExemptHarvest).setText(four)
        AppSession.tap(root, "Submit Exempt Harvest")
    }

    /** Fills the deer form's county and sex and sends it through its review. */
    private fun sendDeerReport(activity: MainActivity) {
        sign()
        see(activity, "Deer Harvest Report", "Date of Harvest *")
        pick(activity, "Hughes")
        pick(activity, "Male")
        AppSession.tap(screen(activity), "Submit")
        AppSession.tapDialog("Submit")
    }

    /** An exempt hunter's details lead to the exempt report form, without a stored licence; the report is confirmed. */
    @Test
    fun anExemptHunterReportsAHarvest() {
        val activity = AppSession.home()
        exemptDetails(activity, "Avery", "07", "04", "1980", "6789")
        sendDeerReport(activity)
        val confirmed = said { confirmation.containsMatchIn(it) }
        assertTrue(confirmed.toString(), "Exempt Harvest Report" in confirmed)
    }

    /** The exempt report's rules: the exempt details left empty are each named, and no form opens; details of nobody are refused. */
    @Test
    fun exemptDetailsMissingOrOfNobodyAreRefused() {
        val activity = AppSession.home()
        menu(activity, "Exempt Harvest Report")
        AppSession.tap(screen(activity), "Submit Exempt Harvest")
        val missing = said { "Field Customer Last Name is Empty" in it }.joinToString()
        assertTrue(missing, "Field Last Four of SSN is Empty" in missing)
        assertTrue(shown(activity).toString(), "Deer Harvest Report" !in shown(activity))
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
        exemptDetails(activity, "Nobody", "07", "04", "1980", "6789")
        sendDeerReport(activity)
        val refused = said { it == "We are currently unable to submit your report. Please try again later" }
        assertTrue(refused.toString(), refused.none { confirmation.containsMatchIn(it) })
    }

    /** A rotation while an exempt report's review shows re-creates the report, its form and the review from what they saved, and the program goes on. */
    @Test
    fun aReportUnderReviewOutlivesARotation() {
        val activity = AppSession.home()
        exemptDetails(activity, "Avery", "07", "04", "1980", "6789")
        sign()
        see(activity, "Deer Harvest Report", "Date of Harvest *")
        pick(activity, "Hughes")
        pick(activity, "Male")
        AppSession.tap(screen(activity), "Submit")
        said { it == "County of Harvest" }
        val turned = AppSession.rotate()
        assertTrue(AppSession.waitFor { turned.supportFragmentManager.findFragmentById(R.id.content) != null } && !turned.isFinishing)
    }

    /** Exempt harvest report: after the server refuses it, its Submit button is usable again, so the user can retry. */
    @Test
    fun aRefusedReportCanBeSentAgain() {
        val activity = AppSession.home()
        exemptDetails(activity, "Nobody", "07", "04", "1980", "6789")
        sendDeerReport(activity)
        said { it == "We are currently unable to submit your report. Please try again later" }
        AppSession.tapDialog("Ok")
        assertTrue(activity.findViewById<View>(R.id.harvestFormSubmitButton).isEnabled)
    }

    /** Feral swine transport: a transport starts with its load's answers (the destination's street, city and zip too, and not a second line typed and deleted) kept; the next visit shows it waiting in the transport history, and its arrival sends them. */
    @Test
    fun swineTransportStartsThenAsksForTheArrival() {
        val activity = openSwineTransport()
        answer(activity, "Number of swine *", "12")
        answer(activity, "Destination premise ID", "PR-1")
        answer(activity, "Destination address", "1200 S Jay St", R.id.formQuestionAddress1)
        answer(activity, "Destination address", "Apt 2", R.id.formQuestionAddress2)
        answer(activity, "Destination address", "", R.id.formQuestionAddress2) // deleted again: no second line is sent
        answer(activity, "Destination address", "Perry", R.id.formQuestionAddressCity)
        answer(activity, "Destination address", "31069", R.id.formQuestionAddressZip)
        AppSession.tap(screen(activity), "Start Transport")
        AppSession.tapDialog("Ok") // "Submit this harvest report?"
        assertTrue(AppSession.waitFor { activity.dataManager.getSwineTransportStarted() })
        menu(activity, "Feral Swine Transport")
        see(activity, "Feral Swine Transport History", "***Record Not Sent***", "Number of swine:", "12", "PR-1", "1200 S Jay St|Perry||31069")
        // On arrival the waiting record's button completes it with the phone's place; the report sent keeps the start answers.
        AppSession.tap(screen(activity), "OK")
        AppSession.tapDialog("Submit") // "Submit this report?"
        val review = said { it.contains("NumberOfSwine: 12") }.joinToString()
        assertTrue(review, "PremiseID: PR-1" in review && "DestinationAddress: 1200 S Jay St|Perry||31069" in review && "CoordinateStop" in review)
        AppSession.tapDialog("Submit")
        said { confirmation.containsMatchIn(it) }
        assertTrue(AppSession.waitFor { "***Record Not Sent***" !in shown(activity) })
    }

    /** Feral swine transport: the number of swine typed and then deleted is no answer, so the transport is refused, naming the question. */
    @Test
    fun aDeletedAnswerCountsAsNone() {
        val activity = openSwineTransport()
        answer(activity, "Number of swine *", "12")
        answer(activity, "Number of swine *", "")
        AppSession.tap(screen(activity), "Start Transport")
        AppSession.tapDialog("Ok") // "Submit this harvest report?"
        said { it == "Please answer the following question: Number of swine" }
    }

    /** A form's map-pin question opens the location picker (its map shows as far as Robolectric lets it). */
    @Test
    fun aPinDropQuestionOpensTheLocationPicker() {
        val activity = start()
        menu(activity, "CD MAP Harvest Report")
        fun row() = screen(activity).findViewById<ViewGroup?>(R.id.formRecyclerView)
            ?.let { list -> (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { "Place of harvest on the map" in AppSession.texts(it) } }
        assertTrue(shown(activity).toString(), AppSession.waitFor { row() != null })
        androidx.databinding.DataBindingUtil.getBinding<app.binding.FormQuestionBaseBinding>(row()!!)!!.tagLabel.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertTrue(started?.component?.className.toString(), started?.component?.className == "com.talderix.gooutdoors.ui.DragLocationActivity")
        val picker = org.robolectric.Robolectric.buildActivity(com.talderix.gooutdoors.ui.DragLocationActivity::class.java, started).setup().get()
        assertTrue(AppSession.texts(picker.window.decorView).toString(), AppSession.waitFor { "Use This Location" in AppSession.texts(picker.window.decorView) })
    }
}
