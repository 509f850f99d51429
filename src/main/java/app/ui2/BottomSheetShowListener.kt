package app.ui2

import android.content.DialogInterface
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.iotb.gooutdoorsBHS.R

class BottomSheetShowListener : DialogInterface.OnShowListener {
    /**
     * Expands the bottom sheet once the dialog is shown.
     *
     * @param dialog The bottom sheet dialog that was shown.
     */
    override fun onShow(dialog: DialogInterface?) {
        // A dialog that is not a BottomSheetDialog throws ClassCastException; a null one throws at
        // the !!.
        val bottomSheetDialog = dialog as BottomSheetDialog?
        val bottomSheet =
            bottomSheetDialog!!.findViewById<View?>(R.id.design_bottom_sheet) as FrameLayout?
        BottomSheetBehavior.from<FrameLayout?>(bottomSheet!!).state =
            BottomSheetBehavior.STATE_EXPANDED
    }
}
