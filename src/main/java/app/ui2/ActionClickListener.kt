/*
 * Runs a different click action for each integer code, acting on the object passed in as target.
 * Each when branch casts target to the type it expects and then reads or writes that object's view
 * model, binding or activity, so the code and the target must be paired when the listener is
 * built. Several branches only set a LiveData value, dismiss a sheet or navigate. The waypoint
 * save (2) stops at the first failed check and reports it, while the exempt report (1) lists every
 * failure it finds in one alert. Codes not listed fall through to clearing a ScaleTarget's edit
 * text.
 */
package app.ui2

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.util.Pair
import android.view.View
import app.harvest.AnswerDialogClickListener
import app.harvest.HarvestHistoryViewModel
import app.harvest.lookupCustomerFullSsnCoroutine
import app.model2.Coordinates
import app.model2.CustomerProfile
import app.model2.MapMarker
import app.model2.Page
import com.talderix.gooutdoors.MainActivity
import com.talderix.gooutdoors.services.EncryptionService
import com.talderix.gooutdoors.ui.BirdTrialInfoActivity
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.braze.ui.inappmessage.views.InAppMessageModalView
import harvest.Analytics
import harvest.DateUtils
import harvest.HarvestReportPage
import java.time.LocalDate
import java.time.MonthDay
import java.time.temporal.ChronoField
import java.util.Date
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import util.ExceptionFormatter
import app.widget.ScaleTarget

/**
 * action picks the when branch below, and target must be the type that branch casts to; any other
 * pairing makes the cast throw ClassCastException when the view is clicked.
 */
class ActionClickListener(private val action: Int, private val target: Any): View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                //switch to the All harvest tab
                val fragment = target as EnotchFragment
                // The event carries the tab name as a single key/value pair, spread into the
                // logger's varargs.
                Analytics.AnalyticsLogger.logEvent(
                    "user_switched_harvest_tab", fragment.binding.root.context,
                    *arrayOf(Pair("tabName", "All"))
                )
                // Showing the location list, hiding the photo list and filtering the view model by
                // "All" together put the tab into its unfiltered list state.
                fragment.binding.locationList.visibility = View.VISIBLE
                fragment.binding.photoList.visibility = View.GONE
                fragment.viewModel.setFilter("All")
            }
            //WaypointDetailsBottomSheet drop pin on map
            6 -> {
                val dialog = target as WaypointBottomSheet
                Log.i("WaypointBottomFragment", "waypointDropPin")
                //flag that the user wants to drop a pin
                dialog.viewModel.dropPinRequested.value = true
                //dismiss waypointBottomSheet
                dialog.dismiss()
            }
            7 -> {
                val dialog = target as WaypointDetailsBottomSheet
                // The id is written before dismiss so the shared view model still holds the chosen
                // waypoint after this sheet is gone.
                dialog.viewModel.selectedWaypointId.value = dialog.waypoint.id
                dialog.dismiss()
            }
            5 -> {
                val fragment = target as WmaListFragment
                fragment.setUpEventsRecycler()
            }
            2 ->{
                val fragment = target as NewWaypointFragment
                //confirm the fields are valid, show an error if they arent

                var saveSuccessful = false

                // Checks run in a fixed order: category, sub-category, color, latitude, then
                // longitude. The first failure writes one message to summaryText and stops the
                // rest. A selection index of -1 means nothing was chosen.
                val summaryText = fragment.viewModel.summaryText
                val category = fragment.viewModel.selectedCategory.value!!.let {
                    if(it != -1) {
                        fragment.viewModel.getOption(it, "category")
                    }
                    else {
                        summaryText.value = "Please Select a Category"
                        null
                    }
                }

                if(category != null) {
                    val subcategory = fragment.viewModel.selectedSubcategory.value!!.let {
                        if(it != -1) {
                            fragment.viewModel.getOption(it, "subcategory")
                        }
                        else {
                            summaryText.value = "Please Select a Sub-Category"
                            null
                        }
                    }
                    if(subcategory != null){
                        val color = fragment.viewModel.selectedColor.value!!.let {
                            if(it != -1) {
                                fragment.viewModel.getOption(it, "color")
                            }
                            else{
                                summaryText.value = "Please Select a Color"
                                null
                            }
                        }
                        if(color != null) {
                            // The latitude and longitude strings are read from categoryText and
                            // subcategoryText. Both must be non-empty and parse as Double, so text
                            // such as "12.5a" ends with "Failed to Save Pin".
                            val latitudeText = fragment.viewModel.categoryText
                            val longitudeText = fragment.viewModel.subcategoryText
                            if(latitudeText.value.equals("")) {
                                summaryText.value = "Please Enter a Latitude"
                            } else if(longitudeText.value.equals("")) {
                                summaryText.value = "Please Enter a Longitude"
                            } else if(latitudeText.value!!.toDoubleOrNull() == null || longitudeText.value!!.toDoubleOrNull() == null) {
                                summaryText.value = "Failed to Save Pin"
                            } else {
                                val noteText = fragment.viewModel.colorText
                                val pinToSave = MapMarker()
                                // A non-null selectedOption becomes the pin id, so the loop below
                                // replaces the stored pin with that id; otherwise a random UUID
                                // makes the pin a new entry.
                                pinToSave.id = fragment.viewModel.selectedOption ?: UUID.randomUUID().toString()
                                pinToSave.category = category.text
                                pinToSave.subCategory = subcategory.text
                                pinToSave.color = color.color
                                pinToSave.latitude = latitudeText.value!!.toDouble()
                                pinToSave.longitude = longitudeText.value!!.toDouble()
                                pinToSave.note = noteText.value!!
                                pinToSave.lastUpdate = Date()
                                val manager = fragment.viewModel.service
                                // toMutableList makes a separate list, so the manager's
                                // waypointPins changes only through saveWaypointPins.
                                val pinListCopy = manager.waypointPins.toMutableList()

                                try {
                                    // A linear search finds the pin with the same id. If it is
                                    // found, that entry is replaced in place; if not, index stays
                                    // -1 and the pin is appended. Example: ids [a, b] saved with
                                    // id b give index 1, and the list stays two long.
                                    var index = -1
                                    for (i in pinListCopy.indices) {
                                        if (pinListCopy[i].id == pinToSave.id) {
                                            index = i
                                            break
                                        }
                                    }
                                    if (index > -1) {
                                        pinListCopy[index] = pinToSave
                                    } else {
                                        pinListCopy.add(pinToSave)
                                    }
                                    // An exception from the search or the save is swallowed and
                                    // leaves saveSuccessful false, so the failure message below is
                                    // shown.
                                    saveSuccessful = manager.saveWaypointPins(pinListCopy)
                                } catch (ignore: Exception) {
                                }
                                if (!saveSuccessful) summaryText.value = "Failed to Save Pin"
                            }
                        }
                    }
                }

                // Only a successful save leaves the screen through the activity's back handling;
                // every failure stays on the form with its message shown.
                if(saveSuccessful) {
                    val activity = fragment.activity as MainActivity
                    activity.onBackPressed()
                }

            }
            3 -> {
                target as SolarLunarPageFragment
                // The click only clears isShowing on the page's view model.
                target.viewModel.isShowing.value = false
            }
            1 -> {
                target as ExemptReportFragment
                //user wants to submit
                //check to see if conditions are correct, if they are open the exempt pages
                //if not, show error messages
                var booleanResult = false
                // The form passes only when the last name is non-empty, the SSN field holds
                // exactly 4 characters, buildDate() is non-null and before now, and the year is
                // within 130 of the current year. A year 129 below the current one passes and 130
                // below fails. A missing or non-numeric year becomes -1 and fails.
                val currentYear = LocalDate.now().year
                val yearEntered = target.viewModel.year.value?.toIntOrNull() ?: -1
                if (target.viewModel.keyword.value != null && target.viewModel.keyword.value!!.isNotEmpty()
                    && target.viewModel.status.value != null && target.viewModel.status.value!!.isNotEmpty()
                    && target.viewModel.status.value!!.length == 4
                    && target.viewModel.buildDate() != null && target.viewModel.buildDate()!!.before(
                        Date()
                    )
                ) {
                    booleanResult = yearEntered > currentYear - 130
                }
                if(booleanResult) {
                    val activity = target.activity as MainActivity
                    //open page
                    val exemptPage = Page()
                    // On success, the page names the exempt reporting flow and carries the filter
                    // built from the form. changePage opens it, and then the submission is logged.
                    exemptPage.pageClass = "GoOutdoorsExemptReportingFlow"
                    exemptPage.title = "Exempt Hunter Information"
                    exemptPage.exemptRedirectInfo = target.viewModel.buildFilter()
                    exemptPage.type = 0
                    exemptPage.name = "GoOutdoorsExemptInfoPage"
                    activity.changePage(exemptPage)

                    Analytics.AnalyticsLogger.logEvent(
                        "harvest_exempt_user_submitted", target.binding.root.context
                    )
                }
                else{
                    // Each failed rule appends a line that starts with a newline, so several
                    // problems are listed together. The last-name message uses = because it is
                    // always the first one added.
                    var errorMessage = ""
                    val activity = target.activity as MainActivity
                    try {
                        val ssnLast4 = target.viewModel.status.value
                        val lastName = target.viewModel.keyword.value
                        if(lastName == null || lastName.isEmpty()) {
                            errorMessage = "Field Customer Last Name is Empty"
                        }
                        if(ssnLast4 == null || ssnLast4.isEmpty()) {
                            errorMessage += "\nField Last Four of SSN is Empty"
                        }else {
                            if (ssnLast4.length < 4) {
                                errorMessage += "\nField Last Four of SSN has too few digits"
                            }
                        }

                        // The date heading is followed by " Month", " Day" or " Year" for each
                        // part found invalid.
                        if(target.viewModel.buildDate() == null || yearEntered <= currentYear - 130 || yearEntered > currentYear){
                            errorMessage += "\nError on Date Fields:"
                            //check which one is the problem
                            val currentYear = LocalDate.now().year
                            val year = target.viewModel.year.value?.toInt() ?: -1
                            // toInt and toLong throw on non-numeric text, and the catch below then
                            // appends the empty date message instead.
                            val month = target.viewModel.month.value?.toLong()
                            if(month != null) {
                                if(ChronoField.MONTH_OF_YEAR.range().isValidValue(month)) {
                                    val day = target.viewModel.day.value?.toLong()
                                    // The day is checked against the range MonthDay gives for that
                                    // month, so February accepts up to 29 and April rejects 31. A
                                    // missing day is not reported, and an invalid month skips the
                                    // day check.
                                    if(day == null || MonthDay.of(month.toInt(), 1).range(ChronoField.DAY_OF_MONTH).isValidValue(day)) { }
                                    else {
                                        errorMessage += " Day"
                                    }
                                }else{
                                    errorMessage += " Month"
                                }
                            }
                            // The same 130-year lower limit applies here, and a year after the
                            // current one is also flagged.
                            if(year <= currentYear - 130 || year > currentYear) {
                                errorMessage += " Year"
                            }
                        }

                    }catch (ignore: Exception){ errorMessage += "\nDate of Birth field is empty" }
                    // All collected lines appear under a fixed heading in a single alert.
                    activity.showAlertAndMaybeGoBack("Error in Form", "Please Check all Entries for Errors:\n$errorMessage", false)
                }
            }
            4 -> {
                val fragment = target as SsnDialogFragment

                // The lookup starts only when the input holds exactly 11 characters. Dashes are
                // removed before the value is passed to encryptCid, and the result is stored in
                // ssnPart3.
                if(fragment.binding.inputEditText.length() == 11) {
                    fragment.ssnViewModel.ssnPart3.value = EncryptionService(fragment.context!!).encryptCid(
                        fragment.binding.inputEditText.text.toString().replace("-", ""))
                    fragment.ssnViewModel.lookupInProgress.value = true

                    val result = CustomerProfile()
                    try {
                        // The filter joins licenseNumber, searchTerm and searchFilter with dashes
                        // and appends a time suffix. For example, A, B and C give
                        // "A-B-CT00:00:00.000".
                        val filter = "${fragment.ssnViewModel.licenseNumber.value}-${fragment.ssnViewModel.searchTerm.value}-${fragment.ssnViewModel.searchFilter.value}T00:00:00.000"
                        // The lookup runs on the IO dispatcher in the view model's scope and fills
                        // the new CustomerProfile passed in. The catch covers exceptions thrown
                        // while building the filter or launching.
                        fragment.ssnViewModel.viewModelScope.launch(Dispatchers.IO) { fragment.ssnViewModel.lookupCustomerFullSsnCoroutine(filter, result) }
                    }
                    catch(ex: Exception){
                        Log.e("LicenseLookupViewModel", "exception caught: ", ex)
                        fragment.ssnViewModel.errorMessage.value = "Failed to lookup customer"
                    }
                }
            }
            8 -> {
                val fragment = target as WebPageFragment
                // Forward navigation happens only when the web view's history allows it, and the
                // progress bar is shown before it starts.
                if (fragment.webView.canGoForward()) {
                    fragment.progressBar.visibility = View.VISIBLE
                    fragment.webView.goForward()
                }
            }
            9 ->{
                target as BirdTrialInfoActivity
                // Locale.ENGLISH keeps a dot as the decimal separator whatever the device locale,
                // and %f prints six decimals. So 35.5 and -80.25 give geo:35.500000,-80.250000.
                // The coordinates come from the static stopData, not from the target instance.
                val gmmIntentUri: Uri = Uri.parse(String.format(Locale.ENGLISH, "geo:%f,%f",
                    BirdTrialInfoActivity.stopData.latitude, BirdTrialInfoActivity.stopData.longitude))
                // ACTION_VIEW with a geo URI lets any installed map app handle the location.
                val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                target.startActivity(mapIntent)
            }
            10 -> {
                val viewModel = target as HarvestHistoryViewModel

                // The single answer maps the key CoordinateStop to a Coordinates instance, built
                // from the service's main activity and serialized to JSON.
                val dataType = "CoordinateStop"
                val dataValue = Coordinates.newInstance(viewModel.service.mainActivity).toJsonString()
                val answers = mapOf(dataType to dataValue)
                val form = DateUtils.findForm(viewModel.forms, viewModel.feralSwineFormId)
                // formTypeName is null when no form matches feralSwineFormId, and show is called
                // only if showConfirmationDialog returns a builder.
                val formTypeName = form?.formInformation?.formType?.name

                val clickListener = AnswerDialogClickListener(viewModel, answers)
                val builder = HarvestReportPage.showConfirmationDialog(viewModel.helper, formTypeName, clickListener)
                builder?.show()
            }
            11 -> {
                target as ExceptionFormatter
                BrazeInAppMessageManager.getInstance()
            }
            12 -> {
                val modalView = target as InAppMessageModalView
                // A click on the modal's frame counts as a click on its clickable view.
                modalView.messageClickableView?.performClick()
            }
            else -> {
                // Every action value not matched above, including negative ones, lands here. The
                // text is cleared and onTextCleared is called only when editText exists.
                val shipmentPendingViewModel = target as ScaleTarget
                val editText = shipmentPendingViewModel.editText
                if (editText != null) {
                    editText.text?.clear()
                    shipmentPendingViewModel.onTextCleared()
                }
            }
        }
    }
}
