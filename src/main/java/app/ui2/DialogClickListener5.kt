/*
 * Dialog button listener whose action is fixed by switchId: 0 logs and cancels the dialog, 2
 * dismisses it, and 1, 3 or any other value does nothing.
 */
package app.ui2

import android.content.DialogInterface
import android.util.Log

class DialogClickListener5(val switchId: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        return when (switchId) {
            0 -> {
                Log.i("SolarLunarPageFragment", "Clicked change location no button")
                dialog.cancel()
            }
            1 -> {
            }
            2 -> {
                dialog.dismiss()
            }
            3 -> {
            }
            else -> {}
        }

    }
}
