package fragments

import android.content.DialogInterface
import android.widget.EditText
import app.ui2.CustomerViewBottomSheetDialogFragment

/**
 * Submit button of the licence options sheet's "change name" dialog ([kind] 0): the text typed in
 * [input] becomes the profile's display name, which the licence list shows in place of the
 * customer's own name.
 */
class InputDialogClickListener(val kind: Int, val input: EditText, val target: Any) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val sheet = target as CustomerViewBottomSheetDialogFragment
        sheet.customer.displayName = input.text.toString()
        sheet.dataManager.addOrUpdateCustomer(sheet.customer)
    }
}
