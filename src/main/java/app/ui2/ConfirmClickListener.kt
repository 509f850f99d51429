/*
 * Dialog button listener that, on any click, calls the owner's promptBiometricLogin for its
 * customer with true.
 */
package app.ui2

import android.content.DialogInterface
import app.model2.CustomerProfile

class ConfirmClickListener (
    private val owner: LicenseResponse,
    private val customer: CustomerProfile
) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface?, i: Int) {
        owner.promptBiometricLogin(customer, true)
    }
}
