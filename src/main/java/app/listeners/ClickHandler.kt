/*
 * Routes a tap on a view to one of many screen actions, chosen by an integer kind, with the object
 * that owns the action passed in as target. onClick casts target to the type that the chosen
 * branch expects, so a kind paired with the wrong target only fails, with a ClassCastException, on
 * the first tap. Most branches read state off the target and then navigate, open a dialog or
 * picker, switch which views are shown, or log an analytics event. Every kind other than 0 to 20
 * falls through to the password visibility branch.
 */
package app.listeners

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Intent
import android.net.Uri
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.util.Pair
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.attachment.SyteNixFragment
import app.attachment.AttachmentReadyHandler
import com.braze.models.inappmessage.IInAppMessageImmersive
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper
import password.PasswordToggle
import app.ui.BirdTrialAdapter
import app.ui.DividerItemDecoration
import app.ui.FormAdapter
import app.ui2.GoOutdoorsLicenseViewFragment
import app.ui2.ConfirmationDialog
import app.ui2.TideFragment
import app.ui2.DateSelectionHandler
import app.ui2.DateSetListener2
import app.ui2.DialogClickListener5
import app.ui2.DialogClickListener3
import app.ui2.EnotchFragment
import app.ui2.ExemptReportFragment
import app.ui2.HarvestReportFragment
import app.ui2.HarvestTagLookupFragment
import app.ui2.KeyDateFragment
import app.ui2.KeyDatesFragment
import app.ui2.MapPageFragment
import app.ui2.NewWaypointFragment
import app.ui2.SolarLunarPageFragment
import app.ui2.WaypointBottomSheet
import app.ui2.WaypointDetailsBottomSheet
import app.ui2.WebPageFragment
import com.talderix.gooutdoors.MainActivity
import com.talderix.gooutdoors.maps.fragment.PopUpFragment
import com.talderix.gooutdoors.ui.BirdTrialInfoActivity
import com.talderix.gooutdoors.ui.DragLocationActivity
import com.braze.ui.inappmessage.views.InAppMessageFullView
import com.iotb.gooutdoorsBHS.R
import harvest.Analytics
import harvest.HarvestReportPage
import java.util.Date

/**
 * One listener type serves many buttons: kind selects the behaviour and target carries whatever
 * that behaviour needs, so the same class can be attached with, for example, kind 5 and a
 * ConfirmationDialog to close that dialog.
 */
class ClickHandler(val kind: Int, val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // The target is a plain function that receives the tapped view, which lets callers
            // supply any behaviour without a dedicated kind; the cast is unchecked, so a lambda
            // with other parameter types fails only when invoked.
            0 -> {
                (target as (View) -> Unit)(view);
            }

            1 -> {
                val adapter = target as FormAdapter;
                val fragment = adapter.viewModel.formFragment;

                // The new-task flag is set because the activity is started with the form
                // fragment's context rather than from an activity task.
                Intent(fragment.context, DragLocationActivity::class.java).also {
                    it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    fragment.startActivity(it)
                }

            }

            2 -> {
                val adapter = target as BirdTrialAdapter;
                val intent = Intent(Intent.ACTION_VIEW);
                intent.data = Uri.parse(adapter.birdGuideUrl)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                // If the adapter has no context, the guide URL is not opened and the tap does
                // nothing.
                adapter.context?.startActivity(intent)
            }

            3 -> {
                val fragment = target as EnotchFragment;
                Analytics.logEvent(
                    "user_switched_harvest_tab",
                    fragment.binding.root.context,
                    Pair("tabName", "History")
                );
                // Switches the harvest tab to History: the location list is hidden and the photo
                // list is reused with a fresh layout manager and the history adapter.
                fragment.viewModel.setFilter("History");
                fragment.binding.locationList.visibility = View.GONE
                fragment.binding.photoList.visibility = View.VISIBLE
                fragment.binding.photoList.layoutManager = LinearLayoutManager(fragment.context);
                fragment.binding.photoList.adapter = fragment.viewModel.historyAdapter;

                // Repeated taps on the History tab would otherwise stack another divider each
                // time, so a divider is added only when none of the list's current decorations is
                // a DividerItemDecoration.
                if ((0 until fragment.binding.photoList.itemDecorationCount).none { fragment.binding.photoList.getItemDecorationAt(it) is DividerItemDecoration }) {
                    fragment.binding.photoList.addItemDecoration(DividerItemDecoration(fragment.requireContext()))
                }
            }

            4 -> {
                val fragment = target as ExemptReportFragment;
                val page = fragment.lazyModel.value as HarvestReportPage
                // The picker opens on the date already built by the view model, or on the current
                // time when that is null.
                val date = fragment.viewModel.buildDate() ?: Date();
                // Capping maxDate at the moment of the tap keeps future dates from being picked
                // for the report.
                page.showDatePicker(date, DateSelectionHandler(fragment)).datePicker.maxDate =
                    System.currentTimeMillis();
            }

            5 -> {
                val dialog = target as ConfirmationDialog;
                dialog.dismiss();
            }

            6 -> {
                val fragment = target as HarvestTagLookupFragment;

                // First finds the tag set belonging to the customer this lookup screen is for; if
                // none matches, tagNumber is null and the later search also yields null.
                val tagNumber = fragment.dataManager.customerHarvestTags.find {
                    it.customerId == fragment.customerIndex
                }

                val tag = fragment.tagNumberField.text.toString()
                var harvestTag = tagNumber?.harvestTags?.find { tag == it.tagNumber };
                Log.d("HarvestTags", tagNumber?.harvestTags.toString())
                // A tag counts as usable only if it exists and is not notched, expired or
                // invalidated; any one of those shows the alert and stays on this screen.
                if (harvestTag == null || harvestTag.notched || harvestTag.isExpired || harvestTag.isInvalidated) {
                    (fragment.activity as MainActivity).showAlertAndMaybeGoBack(
                        "Invalid Tag",
                        "Sorry the Tag entered is not currently available.",
                        false
                    );
                } else {
                    val forms = fragment.dataManager.gameCheckForms;

                    // The form is matched by the tag's species ID against each form's species ID;
                    // a null species ID on the tag can still match a form whose species ID is also
                    // null.
                    val form = forms.find {
                        harvestTag.speciesId == it.formInformation?.formType?.speciesID
                    }
                    //If no forms are synced, show error and not fragment
                    if (forms.isEmpty()) {
                        Log.e("HarvestTagLookupPage", "No Forms are Synced");
                    } else if (harvestTag.speciesId == null) {
                        Log.e("HarvestTageLookupPage", "No Species ID associated with entered harvest tag ${harvestTag.tagNumber}");
                    } else if (form == null) {
                        Log.e("HarvestTagLookupPage", "Form ID ${harvestTag.formId} not synced");
                    }

                    // The error branches above only log, so when no form matches the user stays on
                    // the lookup screen with no further message.
                    if (form != null) {
                        // The report goes out under the customer the tag was looked up for.
                        HarvestReportFragment.customerId = fragment.customerIndex.toString()
                        (fragment.activity as MainActivity).changeFragment(
                            HarvestReportFragment(form, harvestTag)
                        )
                    }
                }
            }

            7 -> {
                val fragment = target as KeyDatesFragment;
                // Only flips the resident value in the view model; anything that reacts to it must
                // be observing that value.
                fragment.viewModel.resident.value = true;
            }

            8 -> {
                val fragment = target as KeyDateFragment;
                // Without a context the tap is ignored entirely, so neither the analytics event
                // nor the navigation happens.
                if (fragment.context != null) {
                    Analytics.logEvent("keydates_setup_tapped", fragment.context!!);
                    (fragment.activity as MainActivity).changeFragment(
                        KeyDatesFragment()
                    )
                }
            }

            9 -> {
                val fragment = target as GoOutdoorsLicenseViewFragment
                // The sync event is logged before the refresh starts, so it is recorded even if
                // the refresh fails.
                fragment.binding.root.context.let {
                    Analytics.logEvent("user_sync_tapped", it)
                }
                fragment.refreshLicenses();
            }

            10 -> {
                val fragment = target as MapPageFragment;
                // When the map is not ready yet and googleMap is null, the call is skipped and the
                // map type stays as it was.
                fragment.googleMap?.setMapType(1);
            }

            11 -> {
                val fragment = target as SolarLunarPageFragment;
                Log.i("SolarLunarPageFragment", "Open Location Picker");
                (AlertDialog.Builder(fragment.activity, R.style.styleAlert)
                    .apply {
                        setTitle("Change Location");
                        setMessage("Please enter a zip or City, State");
                        // The text field fills the dialog's width and height and is handed,
                        // wrapped in a Ref, to the listener so that it can read the typed location
                        // once the button is tapped.
                        val input = EditText(fragment.activity);
                        val layoutParams = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT,
                        );
                        input.layoutParams = layoutParams;
                        setView(input);

                        // The button labelled Change is the negative button and Cancel the
                        // positive one; DialogClickListener3 gets the input and the fragment.
                        setNegativeButton(
                            "Change",
                            DialogClickListener3(1, kotlin.jvm.internal.Ref.ObjectRef<EditText>().also { it.element = input }, fragment)
                        )
                        setPositiveButton("Cancel", DialogClickListener5(4));
                    }).also {
                    it.show();
                }
            }

            12 -> {
                val fragment = target as TideFragment;
                DatePickerDialog(
                    fragment.requireContext(),
                    DateSetListener2(fragment),
                    fragment.year,
                    fragment.month,
                    fragment.day,
                )
                    .also {
                        // Setting minDate to now means only today or later dates can be picked for
                        // tides; the dialog still starts on the fragment's stored year, month and
                        // day.
                        it.datePicker.minDate = System.currentTimeMillis();
                        it.show();
                    };
            }

            13 -> {
                // Navigation to a new waypoint with no existing waypoint passed in happens first,
                // and only then is the bottom sheet dismissed.
                val fragment = target as WaypointBottomSheet
                Log.i("WaypointBottomFragment", "waypointAddPin");
                (fragment.activity as MainActivity).changeFragment(
                    NewWaypointFragment(null)
                );

                fragment.dismiss();
            }

            14 -> {

                val sheet = target as WaypointDetailsBottomSheet;
                sheet.dismiss();
            }

            15 -> {
                val fragment = target as WebPageFragment;

                // With no history in the web view the tap does nothing; the progress bar is shown
                // only when a back navigation actually starts.
                if (fragment.webView.canGoBack()) {
                    fragment.progressBar.visibility = View.VISIBLE
                    fragment.webView.goBack();
                }
            }

            16 -> {
                val fragment = target as SyteNixFragment;
                // Offline download preparation runs before the instructions appear, and the dialog
                // cannot be cancelled, so the user has to close it with the ok button.
                fragment.prepareOfflineDownload();
                AlertDialog.Builder(fragment.binding.root.context, R.style.styleAlert).apply {
                    setTitle("Instructions");
                    setMessage("If you wish to download an offline map and a specific portion of it you can zoom to a specific portion of the map. Ensure that you are viewing the portion of the map that you want to download. Anything cut out from the view will not be visible while offline.");
                    setCancelable(false)
                        .setNegativeButton(
                            "ok",
                            DialogClickListener5(6)
                        );
                }.also {
                    val alert = it.create();
                    alert.show();
                }

            }

            17 -> {
                val fragment = target as PopUpFragment;
                // The picker result goes to AttachmentReadyHandler, which is given this fragment.
                fragment.imagePicker.launch(AttachmentReadyHandler(fragment))
            }

            18 -> {
                val activity = target as BirdTrialInfoActivity;

                // Toggles the extra information section; collapsing it also scrolls back to the
                // top so the user is not left below the shortened content.
                if (activity.moreLessLayout.visibility == View.VISIBLE) {
                    activity.moreLessLayout.visibility = View.GONE;
                    activity.moreLessText.text = "More Informations"
                    activity.scrollView.scrollTo(0, 0); //Scroll to Top of Page.
                } else {
                    activity.moreLessLayout.visibility = View.VISIBLE;
                    activity.moreLessText.text = "Less Informations"
                }
            }

            19 -> {
                //Capture and process default click behvhior.
                val inAppMessageView = target as DefaultInAppMessageViewWrapper
                val message = inAppMessageView.inAppMessage
                // Immersive messages that have buttons are left alone here, so a tap on their body
                // does nothing and only their buttons react; all other messages handle the click
                // as a whole.
                if (message !is IInAppMessageImmersive ||
                    message.messageButtons.isEmpty()
                ) {
                    // The lifecycle listener logs and records the click on the message, then runs
                    // the custom click handling or, without one, the default click action.
                    inAppMessageView.inAppMessageViewLifecycleListener.onClicked(
                        inAppMessageView.inAppMessageCloser,
                        inAppMessageView.inAppMessageView,
                        message
                    )
                }
            }
            20 -> {
                val message = target as InAppMessageFullView;

                // A click on the message's background counts as a click on its clickable view.
                message.messageClickableView?.performClick();
            }

            else -> {
                // Every kind not listed above lands here, so the target must then be a
                // PasswordToggle.
                val fragment = target as PasswordToggle;
                if (fragment.passwordField != null) {
                    // The cursor position is saved before the change and restored after it;
                    // selectionEnd is negative when there is no cursor, and then nothing is
                    // restored.
                    val selEnd = fragment.passwordField!!.getSelectionEnd();
                    // Despite its name, passwordVisible is true when the text is masked, so a
                    // masked field is switched to plain text and a plain field back to masked.
                    val passwordVisible =
                        fragment.passwordField != null && fragment.passwordField!!.transformationMethod is PasswordTransformationMethod;
                    fragment.passwordField!!.transformationMethod =
                        if (passwordVisible) null else PasswordTransformationMethod.getInstance();
                    if (selEnd >= 0) {
                        fragment.passwordField!!.setSelection(selEnd);
                    }

                    // refresh runs after the field has changed so the toggle can show the new
                    // state.
                    fragment.refresh()
                }
            }
        }
    }
}
