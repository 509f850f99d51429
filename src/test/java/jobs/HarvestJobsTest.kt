package jobs

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Spinner
import app.model2.CustomerProfile
import com.iotb.gooutdoorsBHS.R
import com.talderix.gooutdoors.MainActivity
import com.talderix.gooutdoors.services.ApiClientFactory
import com.talderix.gooutdoors.services.LicenseService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import testsupport.AppSession

/** Jobs 15-22: harvest reporting and tags, for the server's customer 4100231 (Jordan Avery). */
@RunWith(RobolectricTestRunner::class)
class HarvestJobsTest {

    /** Home, with customer 4100231 stored as the licence lookup stores one: its id, a licence sync, primary. */
    private fun start(): MainActivity {
        val activity = AppSession.home()
        activity.dataManager.addOrUpdateCustomer(CustomerProfile().apply { saveCustomerId(4100231) })
        val config = activity.appConfig.config!!
        runBlocking { LicenseService(ApiClientFactory(config, config.authToken, config.urls), activity).syncLicense("4100231", activity.dataManager) }
        activity.dataManager.setPrimaryUser2(4100231, null)
        AppSession.idle()
        // the start-up sync stores the server's forms in the background (job 46)
        repeat(50) { if (activity.dataManager.gameCheckForms.none { it.formInformation?.formType?.formID.toString() == "103" }) AppSession.idle(2) }
        return activity
    }

    /** Opens the side menu's entry [title]. */
    private fun menu(activity: MainActivity, title: String) {
        val item = (0 until activity.sideMenu.menu.size()).map { activity.sideMenu.menu.getItem(it) }.first { it.title == title }
        activity.onNavigationItemSelected(item)
        AppSession.idle()
    }

    /** The screen, laid out tall enough that every row of a form's list is bound. */
    private fun screen(activity: MainActivity): View {
        val d = activity.window.decorView
        fun force(v: View) { v.forceLayout(); if (v is ViewGroup) for (i in 0 until v.childCount) force(v.getChildAt(i)) }
        force(d)
        d.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        d.layout(0, 0, 1080, 20000)
        return d
    }

    private fun shown(activity: MainActivity) = AppSession.texts(screen(activity))

    private fun dialogs() = ShadowDialog.getShownDialogs().filter { it.isShowing }.map { AppSession.texts(it.window!!.decorView) }

    private fun tapDialog(text: String) =
        AppSession.tap(ShadowDialog.getShownDialogs().last { it.isShowing }.window!!.decorView, text)

    /** Picks [choice] in the form's first picker offering it. */
    private fun pick(activity: MainActivity, choice: String) {
        fun walk(v: View): Boolean {
            if (v is Spinner && v.isShown) {
                val a = v.adapter
                for (i in 0 until (a?.count ?: 0)) if (a.getItem(i).toString().contains("id=$choice,")) { v.setSelection(i); return true }
            }
            return v is ViewGroup && (0 until v.childCount).any { walk(v.getChildAt(it)) }
        }
        assertTrue(walk(screen(activity).findViewById(R.id.harvestFormQuestions)))
        AppSession.idle()
    }

    /** Types [text] into the text box of the form question labelled [label]. */
    private fun answer(activity: MainActivity, label: String, text: String) {
        val list = screen(activity).findViewById<ViewGroup>(R.id.formRecyclerView)
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { label in AppSession.texts(it) }
        row.findViewById<EditText>(R.id.formQuestionEditText).setText(text)
        AppSession.idle()
    }

    private fun submit(activity: MainActivity) {
        AppSession.tap(screen(activity), "Harvest Form Submit")
        tapDialog("Ok") // "Submit this harvest report?"
        AppSession.idle(30)
    }

    private fun lookUpTag(activity: MainActivity, number: String) {
        menu(activity, "Tag Lookup")
        activity.findViewById<EditText>(R.id.lookupHarvestTagNumber).setText(number)
        AppSession.tap(activity.window.decorView, "Look Up Tag")
    }

    /** Job 15: a turkey report, its county picked, reaches the server and its confirmation number is shown. */
    @Test
    fun reportsAHarvestAndShowsTheConfirmationNumber() {
        val activity = start()
        menu(activity, "Report a Harvest")
        AppSession.tap(activity.window.decorView, "Turkey Harvest Report")
        assertTrue(shown(activity).toString(), shown(activity).containsAll(listOf("Date of Harvest *", "County of Harvest *")))
        pick(activity, "Stanley")
        submit(activity)
        assertTrue(dialogs().toString(), dialogs().flatten().any { Regex("HR-\\d{4}-\\d{6}").containsMatchIn(it) })
    }

    /** Job 15 offline: with no connection the report is kept on the device to send later, and the user is told. */
    @Test
    fun withoutAConnectionTheReportIsKeptToSendLater() {
        val activity = start()
        menu(activity, "Report a Harvest")
        AppSession.tap(activity.window.decorView, "Turkey Harvest Report")
        pick(activity, "Stanley")
        val connectivity = activity.getSystemService(android.net.ConnectivityManager::class.java)
        org.robolectric.Shadows.shadowOf(connectivity).setDefaultNetworkActive(false)
        submit(activity)
        assertTrue(dialogs().toString(), dialogs().flatten().contains("Offline Reporting Confirmation"))
        val kept = activity.dataManager.offlineFormSubmissions.map { it.response }
        assertTrue(kept.toString(), kept.size == 1 && kept[0]["County"] == "Stanley" && kept[0]["FormId"] == "102")
    }

    /** Job 15's rule: a required question left unanswered stops the report with its label. */
    @Test
    fun aRequiredAnswerMissingIsRefused() {
        val activity = start()
        menu(activity, "Report a Harvest")
        AppSession.tap(activity.window.decorView, "Turkey Harvest Report")
        submit(activity)
        assertTrue(dialogs().toString(), dialogs().flatten().contains("Please answer the following question: County of Harvest"))
    }

    /** Job 16: the customer's open tag opens its species' report form. */
    @Test
    fun aTagLookupOpensTheTagsReportForm() {
        val activity = start()
        lookUpTag(activity, "4410")
        assertTrue(shown(activity).toString(), shown(activity).containsAll(listOf("Deer Harvest Report", "Sex *")))
    }

    /** Job 16's rule: a notched (already reported) tag is refused. */
    @Test
    fun aNotchedTagIsRefused() {
        val activity = start()
        lookUpTag(activity, "3302")
        assertTrue(dialogs().toString(), dialogs().flatten().contains("Invalid Tag"))
        assertTrue(shown(activity).toString(), !shown(activity).contains("Deer Harvest Report"))
    }

    /** Job 18: My Tags lists the customer's tag with its number and due date. */
    @Test
    fun eNotchListsTheCustomersTags() {
        val activity = start()
        menu(activity, "My Tags")
        assertTrue(shown(activity).toString(), shown(activity).containsAll(listOf("Notched", "Available", "All", "History", "Tag Number: 4410")))
    }

    /** Job 19: hunter reporting lists the tags still to report. */
    @Test
    fun hunterReportingListsTheOpenTags() {
        val activity = start()
        menu(activity, "Hunter Reporting")
        assertTrue(shown(activity).toString(), shown(activity).containsAll(listOf("Available", "Any Deer", "Male Turkey")))
    }

    /** Jobs 21 and 22: the CD MAP form asks its questions; a feral swine transport starts without the arrival stop. */
    @Test
    fun cdMapAndSwineTransportFormsOpen() {
        val activity = start()
        menu(activity, "CD MAP Harvest Report")
        assertTrue(shown(activity).toString(), shown(activity).containsAll(listOf("CD MAP Harvest Report", "Was a tissue sample submitted? *")))
        menu(activity, "Feral Swine Transport")
        val swine = shown(activity)
        assertTrue(swine.toString(), swine.containsAll(listOf("Number of swine *", "Start Transport")) && "Location on arrival *" !in swine)
    }

    /** Job 17: the harvest history lists the customer's reports from the server. */
    @Test
    fun harvestHistoryListsTheCustomersReports() {
        // The server's stored report is from last season, past the app's history depth (365 days): one sent today is within it.
        AppSession.startServer()
        val sent = java.net.URL("http://localhost:18765/sendharvestreport").openConnection() as java.net.HttpURLConnection
        sent.requestMethod = "POST"; sent.doOutput = true; sent.setRequestProperty("Content-Type", "application/json")
        sent.outputStream.use { it.write("{\"CustomerID\":\"4100231\",\"FormId\":\"102\",\"HarvestDate\":\"${java.time.LocalDate.now()}\",\"County\":\"Lawrence\"}".toByteArray()) }
        val confirmation = com.google.gson.JsonParser.parseString(sent.inputStream.reader().readText()).asJsonObject["ConfirmationNumber"].asString
        val activity = start()
        menu(activity, "Report a Harvest")
        AppSession.tap(activity.window.decorView, "Harvest History")
        val shown = shown(activity)
        assertTrue(shown.toString(), shown.containsAll(listOf("County of Harvest:", "4100231", confirmation)))
    }

    /** Job 20: an exempt hunter's details lead to the exempt report form, without a stored licence. */
    @Test
    fun anExemptHunterReachesTheExemptForm() {
        val activity = AppSession.home()
        menu(activity, "Exempt Harvest Report")
        val root = screen(activity)
        (root.findViewById<View>(R.id.frameLayout3).parent as ViewGroup).getChildAt(0).let { (it as EditText).setText("Avery") }
        root.findViewById<EditText>(R.id.dobmonth).setText("07")
        root.findViewById<EditText>(R.id.dobday).setText("04")
        root.findViewById<EditText>(R.id.dobyear).setText("1980")
        root.findViewById<EditText>(R.id.lastFourSSNExemptHarvest).setText("6789")
        AppSession.tap(root, "Submit Exempt Harvest")
        assertTrue(shown(activity).toString(), shown(activity).containsAll(listOf("Deer Harvest Report", "Date of Harvest *")))
    }

    /** Job 20's rule: the exempt details left empty are each named, and no form opens. */
    @Test
    fun exemptDetailsMissingAreNamed() {
        val activity = AppSession.home()
        menu(activity, "Exempt Harvest Report")
        AppSession.tap(screen(activity), "Submit Exempt Harvest")
        val said = dialogs().flatten().joinToString()
        assertTrue(said, "Field Customer Last Name is Empty" in said && "Field Last Four of SSN is Empty" in said)
        assertTrue(shown(activity).toString(), "Deer Harvest Report" !in shown(activity))
    }

    /** Job 22: a transport starts with its load's answers kept; the next visit shows it waiting in the transport history. */
    @Test
    fun swineTransportStartsThenAsksForTheArrival() {
        val activity = start()
        menu(activity, "Feral Swine Transport")
        tapDialog("Ok")
        pick(activity, "Stanley")
        answer(activity, "Number of swine *", "12")
        answer(activity, "Destination premise ID", "PR-1")
        AppSession.tap(screen(activity), "Start Transport")
        dialogs().lastOrNull()?.takeIf { "Ok" in it }?.let { tapDialog("Ok") }
        assertTrue(activity.dataManager.getSwineTransportStarted())
        menu(activity, "Feral Swine Transport")
        val arrival = shown(activity)
        assertTrue(arrival.toString(), arrival.containsAll(listOf("Feral Swine Transport History", "***Record Not Sent***", "Number of swine:", "12", "PR-1")))
    }

    /** Job 44: a form's map-pin question opens the location picker (its map shows as far as Robolectric lets it). */
    @Test
    fun aPinDropQuestionOpensTheLocationPicker() {
        val activity = start()
        menu(activity, "CD MAP Harvest Report")
        val list = screen(activity).findViewById<ViewGroup>(R.id.formRecyclerView)
        val row = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { "Place of harvest on the map" in AppSession.texts(it) }
            ?: throw AssertionError(AppSession.texts(list).toString() + activity.dataManager.gameCheckForms.map { f -> f.formInformation?.formQuestions?.map { it.label } })
        androidx.databinding.DataBindingUtil.getBinding<app.binding.FormQuestionBaseBinding>(row)!!.tagLabel.performClick()
        val started = org.robolectric.Shadows.shadowOf(activity).nextStartedActivity
        assertTrue(started?.component?.className.toString(), started?.component?.className == "com.talderix.gooutdoors.ui.DragLocationActivity")
        val picker = org.robolectric.Robolectric.buildActivity(com.talderix.gooutdoors.ui.DragLocationActivity::class.java, started).setup().get()
        AppSession.idle()
        assertTrue(AppSession.texts(picker.window.decorView).contains("Use This Location"))
    }
}
