package app.listeners

import android.content.DialogInterface

/** Negative button of a confirmation dialog: closes the dialog and changes nothing, whatever [kind]. */
class CancelClickListener(val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }
}
