package app.ui.listeners

import android.view.View
import app.model2.Page
import app.ui2.GoOutdoorsLicenseViewFragment
import app.ui2.QrPageFragment
import com.talderix.gooutdoors.MainActivity

/**
 * Tapping the licence view's QR code ([action] 1) opens it full screen on the QR code page, with
 * the code the view drew ([payload]) and the customer's name.
 */
class MediaButtonClickListener(val action: Int, val target: Any, val payload: Any) : View.OnClickListener {

    override fun onClick(view: View) {
        val fragment = target as GoOutdoorsLicenseViewFragment
        val customer = fragment.viewModel.customer.value ?: return
        val page = Page()
        page.pageClass = "GoOutdoorsCustomerQRCodePage"
        page.type = 2
        MainActivity.changeFragment(
            fragment.activity as MainActivity,
            QrPageFragment(payload as String, "${customer.firstName} ${customer.lastName}"),
            page
        )
    }
}
