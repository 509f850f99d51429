/*
 * Routes one View click to one of many screen-specific actions. Each ClickRouter is built with an
 * integer kind and a target object, and onClick casts the target to the type that kind expects
 * before acting on it. The actions include running a plain lambda, animating a flip card, opening
 * dialogs, swapping fragments through MainActivity, validating and submitting a harvest report,
 * and starting a customer lookup on a view-model coroutine. Any kind without its own branch treats
 * the target as Updatable. Each branch casts target with as, so the kind and the target's type
 * must agree. The private deleteWaypoint extension serves kind 17.
 */
package app.listeners

import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.app.AlertDialog
import android.util.Log
import android.util.Pair
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.lifecycle.viewModelScope
import app.attachment.SyteNixFragment
import app.model2.CustomerProfile
import app.model2.Page
import app.harvest.lookupCustomer
import app.ui.FlipCards
import app.ui2.BirdTrailLocationFragment
import app.ui2.BirdTrailSelectionFragment
import app.ui2.GoOutdoorsLicenseViewFragment
import app.ui2.ConfirmationDialog
import app.ui2.CustomerViewBottomSheetDialogFragment
import app.ui2.DialogClickListener5
import app.ui2.HarvestTagLookupFragment
import app.ui2.NavigationRequest
import app.ui2.HarvestListFragment
import app.ui2.HarvestReportFragment
import app.ui2.HunterReportingPageFragment
import app.ui2.KeyDatesFragment
import app.ui2.LicenseLookupFragment
import app.ui2.FeedingPageFragment
import app.ui2.MapPageFragment
import app.ui2.SolarLunarPageFragment
import app.ui2.WaypointBottomSheet
import app.updates.Updatable
import com.talderix.gooutdoors.MainActivity
import com.talderix.gooutdoors.maps.fragment.PopUpFragment
import com.talderix.gooutdoors.maps.views.MeasurementView
import com.talderix.gooutdoors.ui.BirdTrialInfoActivity
import com.iotb.gooutdoorsBHS.R
import harvest.Analytics
import kotlin.jvm.internal.Ref.ObjectRef
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.sytenix.data.Feature
import com.sytenix.data.ServiceFeatureTable
import com.sytenix.mapping.view.IdentifyLayerResult

/** Click listener shared by several screens; [kind] selects which handler runs for [target]. */
class ClickRouter(
    val kind: Int,
    val target: Any,
) : View.OnClickListener {

    /**
     * Dispatches on kind alone. The clicked view is passed on only by kind 0, which hands it to
     * the lambda.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // At run time this cast checks only that target is a Function1, because the
                // parameter types of the function type are erased.
                val fn = target as (View) -> Unit
                fn(view)
            }

            // Flips the card between its image and its description.
            1 -> {
                val holder = target as FlipCards.FlipCardHolder
                // The flag is toggled before the animators get their targets, so isFlipped below
                // holds the state being entered.
                holder.isFlipped = !holder.isFlipped
                val isFlipped = holder.isFlipped
                val ctx = holder.binding.root.context
                // Fresh animator sets are inflated on every click, so each click starts new
                // animations instead of reusing earlier ones.
                val setRightOut  = AnimatorInflater.loadAnimator(ctx, R.animator.front_animation) as AnimatorSet
                val setLeftIn = AnimatorInflater.loadAnimator(ctx, R.animator.back_animation) as AnimatorSet
                val img = holder.binding.contentImage
                val desc = holder.binding.contentLayout
                // When the card is flipped, front_animation runs on the description and
                // back_animation on the image. Otherwise the two views swap animators.
                if (isFlipped) {
                    setRightOut.setTarget(desc)
                    setLeftIn.setTarget(img)
                } else {
                    setLeftIn.setTarget(desc)
                    setRightOut.setTarget(img)
                }
                setRightOut.start()
                setLeftIn.start()
            }
            2 -> {
                val owner = target as BirdTrailSelectionFragment
                val activity = owner.activity as MainActivity
                val listFragment = BirdTrailLocationFragment()
                val page = Page()
                page.pageClass = "BirdTailListPage"
                page.name = "BirdTrailListPage"
                page.title = owner.birdTrailData.homePageButtonText
                // The new BirdTrailLocationFragment and a Page titled from birdTrailData are
                // handed to changeFragment together.
                activity.changeFragment(listFragment, page)
            }
            3 -> {
                val owner = target as FeedingPageFragment
                val builder = AlertDialog.Builder(owner.activity, R.style.styleAlert)
                builder.setTitle("Change Location")
                builder.setMessage("Please enter a zip or City, State")
                val input = EditText(owner.activity)
                // The input fills the dialog's custom view area.
                input.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
                builder.setView(input)
                // The "Change" button's listener receives both the EditText and the owner
                // fragment. The "Cancel" listener gets neither.
                builder.setNegativeButton("Change", TaggedDialogClickListener(1, input, owner))
                builder.setPositiveButton("Cancel", DialogClickListener5(0))
                builder.show()
            }
            4 -> {
                val owner = target as ConfirmationDialog
                owner.dismiss()
            }
            5 -> {
                val owner = target as HarvestListFragment
                (owner.activity as MainActivity).changeFragment(NavigationRequest())
            }
            6 -> {
                val owner = target as HarvestReportFragment
                val harvestData = owner.form
                // Only forms whose type requires customer review are validated here. A null result
                // from validateForm means no question is missing, and any other value is the id of
                // the unanswered question, which is logged and shown.
                if (harvestData.formInformation?.formType?.requireCustomerReview == true) {
                    val missingQuestion = owner.formFragment.viewModel.validateForm()
                    if (missingQuestion == null) {
                        // Only swine-transport reports log this start event before the
                        // confirmation dialog appears.
                        if (owner.forSwineTransport) {
                            val context = owner.binding.root.context
                            Analytics.logEvent("harvest_feral_initiated", context)
                        }
                        val listener = HarvestReportFragment.ConfirmationListener(owner)
                        // The confirmation dialog is shown in the report fragment's child fragment
                        // manager. HarvestReportFragment.ConfirmationListener receives its
                        // outcome.
                        ConfirmationDialog(harvestData, listener).show(owner.childFragmentManager, "Confirmation Dialog")
                    } else {
                        val context = owner.binding.root.context
                        Analytics.logEvent("harvest_validation_failed", context, Pair("questionId", missingQuestion))
                        val activity = owner.activity as MainActivity
                        val message = "Please answer the following question: " + missingQuestion
                        activity.showAlertAndMaybeGoBack("Missing Information", message, false)
                    }
                } else {
                    // Forms that need no review go straight to submit, unless the game-check
                    // settings carry a confirmation message. In that case the Ok button is routed
                    // to ActionClickHandler kind 1 with the owner.
                    val settings = owner.config.goOutdoorsGameCheckSettings
                    if (settings?.confirmationMessage != null) {
                        val builder = AlertDialog.Builder(owner.requireContext(), R.style.styleAlert)
                        builder.setMessage(owner.config.goOutdoorsGameCheckSettings?.confirmationMessage)
                            .setCancelable(false)
                            .setPositiveButton("Ok", ActionClickHandler(1, owner))
                            .setNegativeButton("Cancel", DialogClickListener5(2))
                        val dialog = builder.create()
                        dialog.setTitle("Confirm")
                        dialog.show()
                        // The button color is set after show, because AlertDialog.getButton
                        // returns the button only once the dialog is shown.
                        dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                            .setTextColor(owner.requireContext().getColor(R.color.harvestReportPopup))
                    } else {
                        owner.submit()
                    }
                }
            }
            7 -> {
                val owner = target as HarvestTagLookupFragment
                val activity = owner.activity as MainActivity
                activity.changeFragment(NavigationRequest(owner.customerIndex))
            }
            8 -> {
                val owner = target as HunterReportingPageFragment
                owner.viewModel.changeMode("Available")
            }
            9 -> {
                val owner = target as KeyDatesFragment
                owner.viewModel.resident.setValue(false)
            }
            10 -> {
                val activity = target as MainActivity
                // Connectivity is checked first, so without a network the user gets an alert and
                // the page does not change.
                if (!activity.isNetworkAvailable()) {
                    activity.showAlertAndMaybeGoBack("No Internet Connection", "Sorry, this feature requires an internet connection.", false)
                } else {
                    val page = Page("GoOutdoorsLicenseLookupPage", "Lookup Customer")
                    MainActivity.changePage(activity, page)
                }
            }
            11 -> {
                val owner = target as LicenseLookupFragment
                val vm = owner.viewModel
                val day = vm.searchFilter.value
                val month = vm.searchTerm.value
                // The empty-field check comes first, so the range checks below run only on
                // non-empty month and day values.
                val message = when {
                    day == "" || month == "" || vm.licenseNumber.value == "" || vm.ssnPart1.value == "" || vm.dateOfBirth.value == "" ->
                        "Please enter all fields"

                    // Month comes from searchTerm and day from searchFilter. For example, month
                    // "13" gives the month message and day "00" parses to 0 and gives the day
                    // message, while month "12" with day "31" passes.
                    month!!.toInt() > 12 -> "Please enter a valid birth month"
                    month.toInt() == 0 -> "Please enter a valid birth month"
                    day!!.toInt() > 31 -> "Please enter a valid birth day"
                    day.toInt() == 0 -> "Please enter a valid birth day"
                    else -> ""
                }
                if (message == "") {
                    // lookupInProgress is set before the launch. The lookup itself runs on
                    // Dispatchers.IO in the view model's scope, so onClick returns at once.
                    vm.lookupInProgress.setValue(true)
                    val customer = CustomerProfile()
                    try {
                        // licenseNumber, searchTerm and searchFilter are joined with hyphens and a
                        // midnight time. For example, 1990, 04 and 07 give
                        // 1990-04-07T00:00:00.000.
                        val birthDate = "${vm.licenseNumber.value}-${vm.searchTerm.value}-${vm.searchFilter.value}T00:00:00.000"
                        vm.viewModelScope.launch(Dispatchers.IO) {
                            vm.lookupCustomer(birthDate, customer)
                        }
                    } catch (e: Exception) {
                        // Exceptions thrown while building the string or launching the coroutine
                        // are recorded and reported through errorMessage.
                        FirebaseCrashlytics.getInstance().recordException(e)
                        Log.e("LicenseLookupViewModel", "exception caught: $e")
                        vm.errorMessage.setValue("Failed to lookup customer")
                    }
                } else {
                    // Validation messages use the same errorMessage live data as lookup failures.
                    vm.errorMessage.setValue(message)
                }
            }
            12 -> {
                val owner = target as GoOutdoorsLicenseViewFragment
                val customer = owner.viewModel.customer.value
                // Nothing happens until the view model holds a customer.
                if (customer != null) {
                    val dialog =
                        CustomerViewBottomSheetDialogFragment(
                            customer,
                            owner.config,
                            (owner.activity as MainActivity).dataManager
                        )
                    // The sheet is shown in the activity's fragment manager, not in the fragment's
                    // child manager.
                    dialog.show((owner.activity as MainActivity).supportFragmentManager, "dialog")
                }
            }
            13 -> {
                val owner = target as MapPageFragment
                // If googleMap is null, the call is skipped.
                owner.googleMap?.setMapType(4)
            }
            14 -> {
                val owner = target as SolarLunarPageFragment
                owner.openDatePicker()
            }
            15 -> {
                val owner = target as WaypointBottomSheet
                Log.i("WaypointBottomFragment", "waypointFilter")
                (owner.activity as MainActivity).showAlert("Feature not implemented yet")
                owner.dismiss()
            }
            16 -> {
                val owner = target as SyteNixFragment
                owner.viewModel.toolBarBottomSheetBehavior.setState(5)
            }
            17 -> {
                val owner = target as PopUpFragment
                val result = owner.viewModel.identifyResult
                // Without an identify result nothing is deleted. Otherwise the deletion runs in
                // the view model's scope because deleteWaypoint suspends.
                if (result != null) {
                    owner.viewModel.viewModelScope.launch {
                        owner.deleteWaypoint(result)
                    }
                }
            }
            // Triggers the Clear button's own click handling instead of repeating it here.
            18 -> (target as MeasurementView).binding.btnClear.performClick()
            19 -> {
                val activity = target as BirdTrialInfoActivity
                activity.finish()
            }

            else -> (target as Updatable).update()
        }
    }
}

/** Deletes the identified waypoint feature from its table, sends the edit to the service and closes the pop-up. */
private suspend fun PopUpFragment.deleteWaypoint(result: IdentifyLayerResult) {
    // Only the first geo element is considered, and only when it is a Feature. Any other result,
    // or a feature with no table, returns without changes.
    val feature = result.geoElements.firstOrNull() as? Feature ?: return
    val table = feature.featureTable ?: return
    // A failed delete returns at once, so no edits are applied and the pop-up stays open. After a
    // successful delete, edits are sent only when the table is a ServiceFeatureTable.
    table.deleteFeature(feature).onFailure { return }
    (table as? ServiceFeatureTable)?.applyEdits()
    // Hiding the pop-up sheet is the last step and is reached only after a successful delete.
    arcGISFragmentViewModel.popUpBottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
}
