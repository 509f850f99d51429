/*
 * Runs one of four actions when a dialog button is clicked, chosen by kind, and casts the held
 * fragment to the type that action needs. Kind 0 logs the confirmation, deletes the bottom sheet's
 * customer and goes back. Kind 1 goes back from the harvest report, and kind 2 refreshes a list's
 * adapter. Any other kind sets lookupRunning on a WebPageFragment. The which argument is never
 * read, so every button using this listener does the same thing.
 */
package app.ui2

import android.content.DialogInterface
import android.util.Pair
import androidx.fragment.app.Fragment
import com.talderix.gooutdoors.MainActivity
import harvest.Analytics

/**
 * Each branch casts f, and the cast throws ClassCastException unless f is the fragment type that
 * kind expects, so the two must be chosen together.
 */
class DialogClickListener(private val f: Fragment, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 ->
                // Confirmed deletion
                with(f as CustomerViewBottomSheetDialogFragment) {
                    Analytics.logEvent("user_delete_confirm", mContext, Pair("value", "yes"))
                    // We pressed yes!
                    val id = customer.customerId
                    // The delete sits between the two analytics events, so "user_deleted" is
                    // logged only if deleteCustomer returns without throwing.
                    dataManager.deleteCustomer(id)
                    Analytics.logEvent("user_deleted", mContext, Pair("Success","Success"))
                    mainActivity.onBackPressed()
                }
            1 -> {
                // Go back
                with(f as HarvestReportFragment) {
                    val tagName = HarvestReportFragment.TAG
                    (activity as MainActivity).onBackPressed()
                }
            }
            2 -> {
                // Refresh the list
                with(f as LicenseResponse) {
                    val ITEM_ID = LicenseResponse.ITEM_ID
                    val adapter = binding.listView.adapter
                    // The list must already have an adapter attached. notifyDataSetChanged makes
                    // it rebind its visible rows from the current data.
                    adapter!!.notifyDataSetChanged()
                }
            }
            else -> {
                // Mark the lookup as running
                with(f as WebPageFragment) {
                    val DEFAULT_FLAGS = WebPageFragment.DEFAULT_FLAGS
                    lookupRunning = true
                }
            }
        }
    }
}
