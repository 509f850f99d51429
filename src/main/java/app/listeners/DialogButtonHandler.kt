/*
 * Dialog button listener keyed on the type code passed at construction. Only type 3 acts on the
 * dialog, cancelling it, and the other types leave it untouched. The which argument is ignored.
 */
package app.listeners

import android.content.DialogInterface
import app.ui2.CustomerViewBottomSheetDialogFragment
import app.ui2.HarvestReportFragment
import com.talderix.gooutdoors.MainActivity

class DialogButtonHandler(val type: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, view: Int) {
        when (type) {
            0 -> {

                MainActivity.defaultFlag
            }

            1 -> {
                CustomerViewBottomSheetDialogFragment.defaultIndex
            }

            2 -> {
                HarvestReportFragment.customerId
            }

            3 -> {
                dialog.cancel()
            }

            else -> {
            }
        }
    }
}
