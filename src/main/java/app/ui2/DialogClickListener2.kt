/*
 * Handles a dialog button press, choosing the action from clickType and casting owner and extra to
 * the types that branch expects. 0 renames a customer, 1 deletes a cached map entry and refreshes
 * its list, and 2 opens a new-waypoint screen. Any other value starts the map size alert and logs
 * that the download went ahead. A caller must pair each clickType with matching owner and extra
 * types, or the casts throw.
 */
package app.ui2

import android.content.Context
import android.content.DialogInterface
import android.util.Log
import android.util.Pair
import android.widget.EditText
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import app.maps.viewmodels.SyteNixViewModel
import app.model2.MapMarker
import app.offline.ShowSizeAlertCoroutine
import com.talderix.gooutdoors.MainActivity
import harvest.Analytics
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DialogClickListener2(
    val clickType: Int,
    val owner: Any,
    val extra: Any,
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, which: Int) {
        when (clickType) {
            0 -> {
                val sourceText = owner as EditText
                val customer = extra as CustomerViewBottomSheetDialogFragment
                Log.i("CustomerBottomSheet", "Setting name to {${sourceText.text}}")
                // Blank input is ignored, so nothing is saved, shown or logged.
                if (sourceText.text.toString() != "") {
                    val name = sourceText.text.toString()
                    val cust = customer.customer
                    cust.displayName = name
                    customer.dataManager.addOrUpdateCustomer(cust)
                    // The confirmation comes only after the renamed customer has been passed to
                    // addOrUpdateCustomer.
                    customer.showAlertDialog(
                        "Success",
                        "You have successfully changed the display name for this customer.\n\nThis only affects" +
                                " the name listed on the previous screen"
                    )
                    Analytics.logEvent(
                        "user_changed_name", customer.mContext, Pair("Success", "Success")
                    )
                }
            }
            1 -> {
                val fragment = owner as MapCategoriesFragment
                val position = extra as Int
                // The dialog is cancelled before any file work, so it closes even when the
                // deletion fails or throws.
                di.cancel()
                // Any exception is swallowed here, including one thrown by a !! on a null cache
                // directory or a null file list.
                try {
                    val cacheDir = fragment.requireContext().externalCacheDir
                    val absolutePath = cacheDir!!.absolutePath
                    Log.d(
                        "TAG",
                        "onCreateView: GoSdPortalItemsFragments " + absolutePath + "/" + fragment.viewModel.cacheFiles.value!![position]
                    )
                    // The path joins the external cache directory with the name at position. For
                    // example, position 2 picks the third name in cacheFiles.
                    val directory =
                        fragment.context!!.externalCacheDir!!.absolutePath + "/" + fragment.viewModel.cacheFiles.value!![position]
                    val myDir = File(directory)
                    // A path that no longer exists leaves both the list and the screen unchanged.
                    if (myDir.exists()) {
                        val value = myDir.deleteRecursively()
                        Log.d("TAG", "onCreateView: GoSdPortalItemsFragment $value")
                        if (value) {
                            // The entry is removed only after a successful delete, so the list
                            // keeps matching the disk. The whole recycler is then rebound because
                            // its data was changed in place.
                            fragment.viewModel.cacheFiles.value!!.removeAt(position)
                            fragment.binding.tideRecycler.adapter!!.notifyDataSetChanged()
                        } else {
                            Toast.makeText(
                                fragment.context, "Unable to delete this file.", Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                } catch (ex: Exception) {
                    // errors while deleting are ignored
                }

            }
            2 -> {
                val fragment = owner as WaypointMapFragment
                // The marker arrives wrapped in a Ref.ObjectRef, and its element may be null,
                // which is passed on to NewWaypointFragment as is.
                val newDataRef = extra as Ref.ObjectRef<*>
                (fragment.activity as MainActivity).changeFragment(
                    NewWaypointFragment(
                        newDataRef.element as MapMarker?
                    )
                )
            }
            else -> {
                val fragment = owner as SyteNixViewModel
                val context = extra as Context
                val helper = fragment.fragment.mapsViewModel
                // The alert runs on the main thread in the view model's scope, so it is cancelled
                // along with that view model.
                helper.viewModel.viewModelScope.launch(Dispatchers.Main) {
                    ShowSizeAlertCoroutine(helper).showSizeAlert()
                }
                Analytics.logEvent(
                    "map_download_proceed", context, Pair("value", "yes")
                )
                di.cancel()
            }
        }
    }
}
