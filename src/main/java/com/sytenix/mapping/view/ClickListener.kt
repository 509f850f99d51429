/*
 * Routes every click from several screens through one listener, where the integer chosen at
 * construction picks the action and the stored object is cast to the type that action expects.
 * Each branch reads or changes state owned by that target, such as its binding views, view model
 * or config pages, and some also log an analytics event or open a web page through the main
 * activity. A mismatched pair of id and target fails at the cast when the view is clicked, not
 * when the listener is created.
 */
package com.sytenix.mapping.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.util.Pair
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.lifecycle.MutableLiveData

import app.model2.CustomerProfile
import app.ui2.GoOutdoorsLicenseViewFragment
import app.ui2.ConfirmationDialog
import app.ui2.EnotchFragment
import app.ui2.HarvestListFragment
import app.ui2.HunterReportingPageFragment
import app.ui2.MapPageFragment
import app.ui2.SolarLunarPageFragment
import app.ui2.WaypointBottomSheet
import app.ui2.WaypointSearchFragment
import app.ui2.WmaFilterDialog

import com.talderix.gooutdoors.MainActivity
import com.talderix.gooutdoors.maps.fragment.PopUpFragment
import com.talderix.gooutdoors.ui.BirdTrialInfoActivity
import com.iotb.gooutdoorsBHS.R

import harvest.Analytics
import harvest.Utilities

/**
 * Click listener shared by several screens: [clickId] selects the action and [target] is the
 * object the action works on.
 */
class ClickListener(@JvmField val clickId: Int, @JvmField val target: Any) : View.OnClickListener {

    override fun onClick(view: View) {
        // Ids 0 to 10 have their own branches; any other value, including negatives, falls to the
        // final branch and is treated as a bird trial screen.
        when (clickId) {
            // Toggles a text between collapsed and expanded: a three-line text has lineCount 3, so
            // it becomes single-line; once collapsed its lineCount is 1, so the next click turns
            // single-line off again.
            0 -> target.let { target ->
                (target as TextView).let { target ->
                    target.isSingleLine = target.lineCount != 1
                }
            }

            // Switches the harvest screen to its Available tab by logging the switch, showing the
            // location list instead of the photo list and filtering the view model.
            1 -> {
                target.let { target ->
                    (target as EnotchFragment).let { fragment ->
                        val event = "user_switched_harvest_tab"
                        Analytics.logger.logEvent(
                            event,
                            fragment.binding.root.context,
                            Pair("tabName", "Available")
                        )
                        fragment.binding.locationList.visibility = View.VISIBLE
                        fragment.binding.photoList.visibility = View.GONE
                        fragment.viewModel.setFilter("Available")
                    }
                }
            }
            // The confirm callback runs before dismiss, so it still sees the dialog in its shown
            // state.
            2 -> target.let { target ->
                val dialog = target as ConfirmationDialog

                Analytics.logger.logEvent(
                    "harvest_confirmed", dialog.binding.root.context, Pair("yes", "yes")
                )
                dialog.onConfirm()
                dialog.dismiss()
            }
            // The URL is the first config page named RedirectPage, or null when pages is null or
            // none match, and it is opened with a new empty customer profile.
            3 -> target.let { target ->
                (target as HarvestListFragment).let { fragment ->
                    val url = fragment.config.pages?.find { it.name == "RedirectPage" }?.url
                    MutableLiveData<Boolean>().setValue(false)
                    Utilities.openWebpageFromButton(
                        url, CustomerProfile(), fragment.activity as MainActivity,
                        fragment.config, false
                    )
                }
            }
            4 -> target.let { target ->
                (target as HunterReportingPageFragment).let { fragment ->
                    fragment.viewModel.changeMode("Submitted")
                }
            }
            // Handles the view-profile tap: logs it, may relabel the tertiary button from
            // settings, then opens the customer profile page.
            5 -> target.let { target ->
                (target as GoOutdoorsLicenseViewFragment).let { dialog ->
                    val event = "user_viewprofile_tapped"
                    Analytics.logger.logEvent(event, dialog.binding.root.context)

                    var viewProfileButtonVerbiage: String? = null
                    viewProfileButtonVerbiage =
                        dialog.config.goOutdoorsLicenseSettings?.viewProfileButtonVerbiage

                    var url: String? = null
                    // The loop stops at the first page named ViewCustomerProfile; with no match or
                    // no pages, url stays null.
                    dialog.config.pages?.let { pages ->
                        for (page in pages) {
                            if (page.name == "ViewCustomerProfile") {
                                url = page.url
                                break
                            }
                        }
                    }

                    // The button keeps its current text when the settings give no label.
                    viewProfileButtonVerbiage?.let {
                        dialog.binding.tertiaryButton.text = it
                    }

                    // The page opens only when the view model already holds a customer; otherwise
                    // the click ends after the log and relabel.
                    dialog.viewModel.customer.value?.let { user ->
                        MutableLiveData<Boolean>().setValue(false)
                        Utilities.openWebpageFromButton(
                            url, user, dialog.activity as MainActivity, dialog.config, true
                        )
                    }
                }
            }
            6 -> target.let { target ->
                (target as MapPageFragment).let { fragment ->
                    fragment.googleMap?.setMapType(2)
                }
            }
            7 -> target.let { target ->
                (target as SolarLunarPageFragment).let { fragment ->
                    fragment.openDatePicker()
                }
            }
            // Closes the filter dialog with the keyboard hidden and the view model's defaultRange
            // flag set to true.
            8 -> target.let { target ->
                (target as WmaFilterDialog).let { dialog ->
                    MutableLiveData<Boolean>().setValue(false)
                    val activity = dialog.activity as MainActivity
                    val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

                    // The keyboard is hidden only when some view in the activity has focus, since
                    // its window token is needed.
                    if (activity.currentFocus != null)
                        imm.hideSoftInputFromWindow(activity.currentFocus!!.windowToken, 0)

                    dialog.binding.autoCompleteTextView.clearFocus()
                    dialog.viewModel.defaultRange.setValue(true)
                    dialog.dismiss()
                }
            }
            // Opens waypoint search in the main activity, then closes the bottom sheet that
            // launched it.
            9 -> target.let { target ->
                (target as WaypointBottomSheet).let { sheet ->
                    Log.i("WaypointBottomFragment", "waypointSearch")
                    (sheet.activity as MainActivity).changeFragment(WaypointSearchFragment())
                    sheet.dismiss()
                }
            }

            // Puts the pop-up into edit mode by setting the flag and swapping which views are
            // shown: attachments and tab text hide, while the done button and the pop-up list
            // appear.
            10 -> target.let { target ->
                (target as PopUpFragment).let { fragment ->
                    fragment.isEditing = true

                    fragment.binding.titleText.setBackgroundResource(R.drawable.round_white_bg)
                    fragment.binding.detailsText.setBackgroundResource(0)
                    fragment.binding.attachmentsRecycler.visibility = View.GONE

                    fragment.binding.tabText.visibility = View.GONE
                    fragment.binding.doneButton.visibility = View.VISIBLE
                    fragment.binding.popUpRecycler.visibility = View.VISIBLE
                }
            }
            else -> target.let { target ->
                (target as BirdTrialInfoActivity).let { activity ->
                    val intent = Intent(Intent.ACTION_VIEW)
                    // The link comes from the stop data held by the activity's holder and is
                    // opened by any app that handles ACTION_VIEW for that URI.
                    intent.data =
                        Uri.parse(BirdTrialInfoActivity.StopDataHolder.getStopData().eBirdLink.toString())
                    activity.startActivity(intent)
                }
            }
        }
    }
}
