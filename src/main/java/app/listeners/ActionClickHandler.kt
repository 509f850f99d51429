/*
 * Dialog button listener whose action depends on the type code given at construction, with target
 * cast to the class each branch needs. A target of another class throws ClassCastException. Type 0
 * opens the configured page whose pageClass is GoOutdoorsLicensePage, type 1 submits a harvest
 * report, and type 2 replaces the current fragment with a LicenseResponse built from null. Any
 * other type sends a back press to a HarvestReportPage's activity.
 */
package app.listeners

import android.content.DialogInterface
import harvest.HarvestReportPage
import app.ui2.LicenseResponse
import app.ui2.HarvestReportFragment
import app.ui2.LicenseLookupFragment
import com.talderix.gooutdoors.MainActivity

class ActionClickHandler(val type: Int, val target: Any?) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, view: Int) {
        when (type) {
            0 -> {
                val mainActivity = target as MainActivity
                MainActivity.defaultFlag
                // When no page has that pageClass, the click does nothing.
                mainActivity.appConfig.config!!.pages!!
                    .firstOrNull { it.pageClass == "GoOutdoorsLicensePage" }
                    ?.let { page ->
                        MainActivity.changePage(mainActivity, page)
                    }
            }

            1 -> {
                val harvestReportFragment = target as HarvestReportFragment
                HarvestReportFragment.customerId
                harvestReportFragment.submit()
            }

            2 -> {
                target as LicenseLookupFragment
                LicenseLookupFragment.defaultIndex
                val mainActivity2 = target.activity as MainActivity
                MainActivity.changeFragment(mainActivity2, LicenseResponse(null), null, false)
            }

            else -> {
                target as HarvestReportPage
                target.activity.onBackPressed()
            }
        }
    }
}
