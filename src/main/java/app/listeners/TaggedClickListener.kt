/*
 * Routes a view click to one of many screen actions, chosen by the integer `kind` given at
 * construction. `target` is the object that owns the action and is cast to the type that `kind`
 * expects, so a mismatched pair throws a ClassCastException on the first click. Kinds 13 down to 0
 * each map to one screen type, and any other kind is treated as an in-app message view wrapper.
 * Kind 0 and the test-mode dialog work together: this listener counts taps and builds the dialog,
 * and TaggedDialogClickListener kind 0 checks the code that is typed in.
 */
package app.listeners

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.util.Pair
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import com.talderix.gooutdoors.MainActivity
import com.talderix.gooutdoors.maps.fragment.PopUpFragment
import com.talderix.gooutdoors.services.EncryptionService
import com.talderix.gooutdoors.ui.BirdTrialInfoActivity
import com.iotb.gooutdoorsBHS.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.attachment.SyteNixFragment
import app.ui2.GoOutdoorsLicenseViewFragment
import app.ui2.EnotchFragment
import app.ui2.HardCardFragment
import app.ui2.HomePageFragment
import app.ui2.NewWaypointFragment
import app.ui2.SolarLunarPageFragment
import app.ui2.UpdateMessageFragment
import app.ui2.WaypointBottomSheet
import app.ui2.WaypointDetailsBottomSheet
import app.ui2.WaypointMapFragment
import app.ui2.WmaFilterDialog
import harvest.Analytics
import harvest.Utilities
import com.braze.models.inappmessage.IInAppMessageImmersive
import com.braze.support.BrazeLogger.brazelog
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper

/**
 * One instance serves one `kind`, so the branch is fixed when the listener is created and is never
 * re-chosen later.
 */
class TaggedClickListener(private val kind: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            13 -> with(target as BirdTrialInfoActivity) {
                Intent(Intent.ACTION_VIEW).apply {
                    // The stop data is read from the shared holder at click time, not when the
                    // listener is made, so the link always reflects the current stop.
                    data = Uri.parse("${BirdTrialInfoActivity.StopDataHolder.getStopData().feeLink}")
                }.let { startActivity(it) }
            }
            12 -> with(target as PopUpFragment) {
                // Leaves edit mode: the details box gets its rounded background back, the title
                // loses its background, and the edit controls give way to the tab text.
                isEditing = false
                binding.apply {
                    detailsText.setBackgroundResource(R.drawable.round_white_bg)
                    titleText.setBackgroundResource(0)
                    doneButton.visibility = View.GONE
                    tabText.visibility = View.VISIBLE
                    deleteIcon.visibility = View.GONE
                }
            }
            11 -> with(target as SyteNixFragment) {
                val bottomSheet = viewModel.popUpBottomSheetBehavior
                // Half-expanding the sheet leaves part of the screen behind it still visible.
                bottomSheet.setState(BottomSheetBehavior.STATE_HALF_EXPANDED)
            }
            10 -> with(target as WaypointMapFragment) {
                // Each tap builds a new sheet around the fragment's view model and shows it with
                // the activity's fragment manager under the tag "dialog".
                val waypointBottomSheet = WaypointBottomSheet(viewModel)
                waypointBottomSheet.show(
                    (activity as MainActivity).supportFragmentManager,
                    "dialog"
                )
            }
            9 -> with(target as WaypointDetailsBottomSheet) {
                (activity as MainActivity).changeFragment(
                    NewWaypointFragment(waypoint)
                )
                // The sheet is dismissed only after the waypoint editor has been requested, so the
                // waypoint is passed on before the sheet goes away.
                dismiss()
            }
            8 -> with(target as WmaFilterDialog) {
                // The search text and focus are cleared as well as the view-model filters, so the
                // field does not keep showing a filter that has been reset.
                binding.autoCompleteTextView.text.clear()
                binding.autoCompleteTextView.clearFocus()
                viewModel.resetFilters()
            }
            7 -> with(target as UpdateMessageFragment) {
                try {
                    context!!.packageName
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + context!!.packageName)
                        )
                    )
                } catch (e: ActivityNotFoundException) {
                    // Reached when no installed app handles the market scheme; the same package id
                    // then opens in the store's web page instead.
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + context!!.packageName)
                        )
                    )
                }
            }
            6 -> with(target as SolarLunarPageFragment) {
                // Only raises the loading flag; any reload is left to whatever observes `loading`.
                viewModel.loading.setValue(true)
            }
            5 -> with(target as NewWaypointFragment) {
                (activity as MainActivity).onBackPressed()
            }
            4 -> with(target as GoOutdoorsLicenseViewFragment) {
                val autoRenewSettings =
                    config.urls?.autoRenewSettings

                // The web page opens only when a customer is loaded; with no customer the click
                // does nothing.
                viewModel.customer.getValue()?.let {
                    val loading = androidx.lifecycle.MutableLiveData<Boolean>()
                    loading.setValue(false)
                    Utilities.openWebpageFromButton(
                        autoRenewSettings,
                        it,
                        activity as MainActivity,
                        config,
                        false
                    )
                }

            }
            3 -> with(target as HomePageFragment) {
                EncryptionService(requireContext()).encryptCid("100835594")
            }
            2 -> with(target as HardCardFragment) {
                (activity as MainActivity).onBackPressed()
            }
            1 -> with(target as EnotchFragment) {
                // The tab switch is logged with the tab name "Notched", the same value that is
                // then passed to the filter.
                Analytics.AnalyticsLogger.logEvent(
                    "user_switched_harvest_tab",
                    binding.root.context,
                    Pair("tabName", "Notched")
                )
                with(binding) {
                    // The location list is shown and the photo list hidden, so only one list is
                    // visible at a time.
                    locationList.visibility = View.VISIBLE
                    photoList.visibility = View.GONE
                }
                viewModel.setFilter("Notched")
            }
            0 -> with(target as MainActivity) {
                // Every eighth tap either asks for the test-mode code or leaves test mode
                pageStackIndex++
                if (pageStackIndex == 8) {
                    // Resetting to zero restarts the count, so the next action needs eight more
                    // taps.
                    pageStackIndex = 0
                    // When test mode is off, the user is asked for a code; when it is on, test
                    // mode is turned off at once with no code.
                    if (!dataManager.broadcastTestMode()) {
                        val alertDialogBuilder = AlertDialog.Builder(this, R.style.styleAlert)
                        alertDialogBuilder.setTitle("Secret Code")
                        alertDialogBuilder.setCancelable(false)
                        val input = EditText(this)
                        val layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT
                        )
                        input.hint = "Enter Code"
                        input.layoutParams = layoutParams
                        alertDialogBuilder.setView(input)
                        // The dialog cannot be cancelled, so this is its only way out; the dialog
                        // listener with kind 0 compares the typed code and toggles the mode.
                        alertDialogBuilder.setNegativeButton(
                            "Change",
                            TaggedDialogClickListener(0, input, this)
                        )
                        alertDialogBuilder.show()
                    } else {
                        mDrawer.closeDrawers()
                        // The loading dialog is shown before the mode change and hidden right
                        // after it.
                        showLoadingDialog()
                        flipMode(false)
                        hideLoadingDialog()
                    }
                }
            }
            else -> with(target as DefaultInAppMessageViewWrapper) {
                val inAppMessage = inAppMessage as IInAppMessageImmersive
                // A message with no buttons has nothing to match the click against, so the click
                // is only logged.
                if (inAppMessage.messageButtons.isEmpty()) {
                    brazelog {
                        "Cannot create button click listener since this in-app message does not have message buttons."
                    }
                    return@with
                }
                // The clicked view is found by comparing its id with each button view's id; -1
                // stays when none matches.
                var buttonIndex = -1
                val buttonViews = buttonViews.orEmpty()
                for (i in buttonViews.indices) {
                    if (v.id == buttonViews[i].id) {
                        buttonIndex = i
                        break
                    }
                }
                if (buttonIndex == -1) {
                    // A click from a view that is not one of the button views is ignored.
                    return@with
                }
                // The position among the button views is used as the position in the message's
                // button list, so both lists are expected to be in the same order.
                val messageButton = inAppMessage.messageButtons[buttonIndex]
                // The lifecycle listener logs and records the button click, then runs the custom
                // button handling or, without one, the button's click action.
                inAppMessageViewLifecycleListener.onButtonClicked(
                    inAppMessageCloser,
                    messageButton,
                    inAppMessage
                )
            }
        }
    }
}
