/*
 * Dialog click listener that dispatches on a type code. Type 0 forwards the click to a
 * (DialogInterface, Int) function held in target, and type 1 submits a HarvestReportFragment. Any
 * other type treats target as an OfflineMapHelper and replaces the clicked dialog with a custom
 * offline-map dialog. That dialog's cancel and submit buttons get a CardClickListener and an
 * ActionClickListener, and both receive the new dialog and the helper.
 */
package app.listeners

import android.app.Dialog
import android.content.DialogInterface
import android.widget.Button
import app.offline.OfflineMapHelper
import app.ui.ActionClickListener
import app.ui.listeners.CardClickListener
import app.ui2.HarvestReportFragment
import com.iotb.gooutdoorsBHS.R

class DialogClickHandler(val type: Int, val target: Any?) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (type) {
            0 -> {
                with (target as Function2<DialogInterface, Int, Unit>) {
                    invoke(dialog, which)
                }
            }
            1 -> {
                val xObject = target as HarvestReportFragment
                HarvestReportFragment.customerId
                xObject.submit()
            }
            else -> {
                val xObj = (target as OfflineMapHelper).binding
                val context = xObj.root.context
                val dialog2 = Dialog(context, R.style.styleAlert)
                dialog2.window?.requestFeature(1)
                dialog2.setContentView(R.layout.dialog_offline_map)
                // Not cancelable, so a back press cannot close it; only code holding dialog2, such
                // as the two button listeners, can.
                dialog2.setCancelable(false)
                val window = dialog2.window
                if (window != null) {
                    window.setLayout(-1, -2)
                }
                val view = dialog2.findViewById<Button>(R.id.btn_cancel)
                view.setOnClickListener(CardClickListener(4, dialog2, target))
                val view2 = dialog2.findViewById<Button>(R.id.btn_submit)
                view2.setOnClickListener(ActionClickListener(3, target, dialog2, context))
                dialog2.show()
                // The clicked dialog is cancelled only after the replacement is showing.
                dialog.cancel()
            }
        }
    }
}
