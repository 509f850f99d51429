/*
 * Handles four kinds of tap in one View.OnClickListener, where step picks the behaviour and the
 * three untyped params are cast to whatever that branch expects. Step 0 opens a hunt report web
 * page for a harvest tag. Steps 1 and 2 toggle a bird's checkbox and start an add or delete task
 * for it. Any other step checks the map name typed into a dialog and saves it for offline use.
 * Callers must pass params in the types and order the chosen step casts to, or the cast fails only
 * when the view is tapped.
 */
package app.ui

import android.net.Uri
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import harvest.Analytics
import harvest.RenriRixDeleteTask
import harvest.RenriRixTask
import harvest.Utilities
import app.model2.Bird
import app.model2.E_BirdResponse
import app.model2.HarvestTag
import app.model2.Page
import app.offline.OfflineMapHelper
import app.offline.OfflineNameCoroutine
import com.talderix.gooutdoors.MainActivity
import com.iotb.gooutdoorsBHS.R
import kotlinx.coroutines.launch
import renririx.RenriRixItem
import java.io.File
import android.app.Dialog
import android.content.Context

/**
 * The params are kept as Any? and cast only inside onClick, so nothing checks them when the
 * listener is built.
 */
class ActionClickListener(val step : Int, val param : Any?, val param2 : Any?, val param3 : Any?) : View.OnClickListener{
    override fun onClick(it : View) {
        when (step) {
            0 -> {
                val url: String? = param as String?
                val currentData = param2 as HarvestTag
                val adapter = param3 as TagListAdapter

                Analytics.logEvent("harvest_tag_tapped", it.context)

                val uri = Uri.parse(url).buildUpon()
                    .appendQueryParameter("licensenumber", currentData.licenseNumber)
                    .appendQueryParameter("customerid", adapter.viewModel.selectedCustomerId.toString())
                    .build()

                Log.d("HunterReporting", "HunterReporting: $uri")
                // The built URI is passed as the page's URL, and changePage navigates to it; the
                // fragment's activity must be a MainActivity or the cast fails.
                val page = Page("HunterReporting", "Report Hunt", null, 2, null, uri.toString(), false, null, "null", "OnlineLicense")
                (adapter.fragment.activity as MainActivity).changePage(page)

            }
            1 -> {
                val holder  = param as BirdTrialAdapter.BirdTrialHolder
                val bird = param2 as E_BirdResponse
                val adapter = param3 as BirdTrialAdapter
                holder.checkBox.let {
                        // The checkbox and the bird's own flag are toggled together. Checking
                        // starts a RenriRixTask and unchecking starts a RenriRixDeleteTask, both
                        // keyed by the common name.
                        if (!it.isChecked) {
                            it.setChecked(true)
                            bird.isChecked = true
                            val utilities = Utilities()
                            // The add task gets the adapter's bird guide URL and the bird's common
                            // name, the same name the delete task uses below.
                            val checkItem = RenriRixItem(adapter.birdGuideUrl.toString(), bird.comName.toString())
                            RenriRixTask(kotlin.jvm.internal.Ref.IntRef(), adapter.context!!, checkItem, utilities).execute()
                        } else {
                            it.setChecked(false)
                            bird.isChecked = false
                            MutableLiveData<Boolean>().value = false
                            RenriRixDeleteTask(adapter.context!!, bird.comName.toString()).execute()
                        }

                }
                // Rebinds every row so the list reflects the bird's updated isChecked flag.
                adapter.notifyDataSetChanged()
            }
            // Same toggle as step 1 for the other bird list, but only the checkbox changes: no
            // model flag is set and the adapter is not refreshed; the item uses the Audubon link
            // and the bird's name.
            2 -> {
                val holders  = param as BirdListAdapter.BirdViewHolder
                val birds = param2 as Bird
                val adapter = param3 as BirdListAdapter
                    if (!holders.checkbox.isChecked) {
                        holders.checkbox.setChecked(true)
                        val utilities = Utilities()
                        val checkItem = RenriRixItem(birds.audubonLink.toString(), birds.name.toString())
                        RenriRixTask(kotlin.jvm.internal.Ref.IntRef(), adapter.context, checkItem, utilities).execute()
                    } else {
                        holders.checkbox.setChecked(false)
                        MutableLiveData<Boolean>().value = false
                        RenriRixDeleteTask(adapter.context, birds.name.toString()).execute()
                    }
            }

            else -> {
                val offlineHelper = param as OfflineMapHelper
                val dialog = param2 as Dialog
                val context = param3 as Context

                MutableLiveData<Boolean>().value = false
                val activity = offlineHelper.viewModel.fragment.mainActivity
                // Hides the soft keyboard from whichever view has focus in the main activity; if
                // nothing has focus this is skipped.
                val inputManager: InputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                val currentFocusedView: View? = activity.currentFocus
                currentFocusedView?.let {
                    inputManager.hideSoftInputFromWindow(currentFocusedView.windowToken, InputMethodManager.RESULT_UNCHANGED_SHOWN)
                }

                Log.e("Subm","s")
                val edit = dialog.findViewById<EditText>(R.id.map_name)
                val name = edit.text
                val mgs: String
                // An empty name or a name that already exists as a file in the external cache dir
                // shows a toast and leaves the dialog open; e.g. entering lake while
                // externalCacheDir/lake exists gives the duplicate message.
                if (name.isEmpty()) {
                    mgs = "Please enter map name"
                } else {
                    if (File(context.externalCacheDir, name.toString()).exists()) {
                        mgs = "Map Name  already exist" + "." + "Please use another name "
                    } else {
                        dialog.dismiss()

                        Analytics.logEvent("map_download_name_entered", context)
                        val scope = offlineHelper.viewModel.viewModelScope
                        // Saving runs in the view model's scope, so it is cancelled if that view
                        // model is cleared; the early return skips the toast.
                        scope.launch { OfflineNameCoroutine(offlineHelper, name).saveOfflineName() }
                        return
                    }
                }
                Toast.makeText(context, mgs, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
