package jobs

import android.app.Dialog
import androidx.fragment.app.Fragment
import com.iotb.gooutdoorsBHS.R
import com.talderix.gooutdoors.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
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
        assertTrue(detail.toString(), detail.containsAll(listOf("Jordan Avery", "Customer ID: 4100231", "Hunter Ed#: HS-1998-22817")))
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
        assertTrue(card.toString(), card.containsAll(listOf("Jordan Lee Avery", "SD 4417 AB", "12/31/2028")))
    }
}
