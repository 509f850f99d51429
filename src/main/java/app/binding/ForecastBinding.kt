/*
 * Fills a tide prediction card from a TidesViewModel. setVariable stores an index and the view
 * model, marks a dirty bit and requests a rebind. executeBindings then reads the prediction at
 * that index into the title, subtitle and divider views. mDirtyFlags is guarded by this instance's
 * lock and uses 0x1 for the index, 0x2 for the view model and 0x4 for invalidateAll.
 * executeBindings takes and clears the bits in one step.
 */
package app.binding

import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import app.harvest.TidesViewModel
import com.iotb.gooutdoorsBHS.R
import harvest.Utilities
import androidx.databinding.adapters.TextViewBindingAdapter

class ForecastBinding private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) :
    CardContentBinding(bindingComponent, root, bindings[1] as TextView, bindings[3] as TextView, bindings[2] as TextView) {
    /**
     * -1 sets every bit, so hasPendingBindings reports true until the first binding pass.
     */
    var mDirtyFlags: Long = -1
    var boundView: Any? = null
    var snapShot: Any? = null

    constructor(bindingComponent: DataBindingComponent?, root: View) :
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null))

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L
        }
        requestRebind()
    }

    init {
        (bindings[0] as CardView).setTag(null)
        this.titleText.tag = null
        this.subtitleText.tag = null
        (this.dividerView as TextView).tag = null
        root.setTag(R.id.dataBinding, this)
        invalidateAll()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?,
                               fieldId: Int): Boolean {
        return false
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean  {
        var variableSet = true
        // Id 2 is the prediction index and 3 the TidesViewModel; any other id returns false, and a
        // value of the wrong type throws ClassCastException at the cast.
        if (2 == variableId) {
            this.boundView = variable as Int?
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            notifyPropertyChanged(2)
            super.requestRebind()
        }
        else if (3 == variableId) {
            this.snapShot = variable as TidesViewModel?
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
            }
            notifyPropertyChanged(3)
            super.requestRebind()
        }
        else {
            variableSet = false
        }
            return variableSet
    }

    override fun executeBindings() {
        var titleLabel: String? = null
        val boundViewJavaLangObjectNull: Int? = this.boundView as Int?
        val snapShot: TidesViewModel? = this.snapShot as TidesViewModel?
        var subTitleLabel: String? = null
        var dividerLabel: String? = null

        var dirtyFlagsLocal: Long = 0
        synchronized(this) {
            dirtyFlagsLocal = mDirtyFlags
            mDirtyFlags = 0
        }
        if (dirtyFlagsLocal and 0x7L != 0L) {

            // A null index unboxes to 0, so prediction 0 is shown.
            val boundViewInt = safeUnbox(boundViewJavaLangObjectNull)

            if (snapShot != null) {
                // Any type other than "L" is labelled "High".
                if (snapShot.getPrediction(boundViewInt).type == "L") {
                    titleLabel = "Low"}
                else {
                    titleLabel = "High"
                }
                var tableValue = MutableLiveData<Boolean>()
                tableValue.setValue(false)
                // Uses the token after the first space of dateTime; a value with no space throws
                // IndexOutOfBoundsException.
                dividerLabel= Utilities.formatTime(snapShot.getPrediction(boundViewInt).dateTime.split(" ")[1])


                val valueLabel = snapShot.getPrediction(boundViewInt).vector
                // Rounds to two decimals in the default locale, e.g. "3.456" gives "3.46 Ft"; a
                // non-numeric vector throws NumberFormatException.
                subTitleLabel = String.format("%.2f",valueLabel.toDouble())
                subTitleLabel = "$subTitleLabel Ft"

            }
        }

        // With no view model the labels stay null and all three views are cleared.
        if (dirtyFlagsLocal and 0x7L != 0L) {
            TextViewBindingAdapter.setText(this.titleText, titleLabel)
            TextViewBindingAdapter.setText(this.subtitleText, subTitleLabel)
            TextViewBindingAdapter.setText(this.dividerView as TextView, dividerLabel)
        }
    }


}
