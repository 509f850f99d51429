/*
 * Shows one contact method from the report-violation configuration, chosen by position, as a title
 * and a data line. Tapping the data line copies that data into the view model's message.
 * setVariable marks position or viewModel in mDirtyFlags and requests a rebind. executeBindings
 * clears the flags, reads configuration.reportViolation.contactMethod at position for both texts,
 * and hides mHiddenView on the last entry of contactMethods. The click listener is attached only
 * when bit 0x4 is set, and onClick rereads the entry at tap time using the current position and
 * view model.
 */
package app.binding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import callback.ClickHandler
import app.harvest.ReportViolationViewModel
import app.model2.ContactMethod
import com.iotb.gooutdoorsBHS.R

/**
 * Implements ClickHandler.Callback so a tap on the data view reaches onClick.
 */
class ContactMethodBinding private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : ItemPositionBinding(root, bindingComponent), ClickHandler.Callback {
    /**
     * Pending-change bits, guarded by synchronized(this). executeBindings may OR 0x8 or 0x10 into
     * its local copy, but those bits are never stored back here.
     */
    @JvmField
    var mDirtyFlags: Long = -1L
    /**
     * A single listener, created in init, that forwards taps to onClick on this binding.
     */
    @JvmField
    val mCallback1: ClickHandler
    @JvmField
    val mTitleView: TextView
    @JvmField
    val mDataView: TextView
    /**
     * Its visibility is the only output that depends on the size of contactMethods rather than on
     * the configuration list.
     */
    @JvmField
    val mHiddenView: TextView

    /**
     * Four slots with no extra ids: root layout, title, data and hidden view, in that order.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null))

    init {
        (bindings[0] as LinearLayout).setTag(null)
        this.mTitleView = bindings[1] as TextView
        this.mTitleView.setTag(null)
        this.mDataView = bindings[2] as TextView
        mDataView.setTag(null)
        this.mHiddenView = bindings[3] as TextView
        mHiddenView.setTag(null)
        root.setTag(R.id.dataBinding, this)
        // It is created after the views are assigned and before invalidateAll, so the first bind
        // can attach it.
        mCallback1 = ClickHandler(this)
        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this) { mDirtyFlags = 0x4 }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) { return if (mDirtyFlags != 0L) true else false }
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (2 == variableId) {
            this.position = variable as Int?
            synchronized(this) { mDirtyFlags = mDirtyFlags or 0x1 }
            notifyPropertyChanged(2)
            requestRebind()
            variableSet = true
        } else if (3 == variableId) {
            this.viewModel = variable as ReportViolationViewModel?
            synchronized(this) { mDirtyFlags = mDirtyFlags or 0x2 }
            notifyPropertyChanged(3)
            requestRebind()
            variableSet = true
        } else {
            variableSet = false
        }
        return variableSet
    }

    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    public override fun executeBindings() {
        var dirtyFlags: Long = 0
        // Copying and clearing the flags in one locked step keeps a concurrent setVariable bit for
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val position: Int? = this.position
        val viewModel: ReportViolationViewModel? = this.viewModel
        var i = 0
        var titleText: String? = null
        var dataText: String? = null
        if (dirtyFlags and 7L != 0L) {
            // A null position unboxes to 0.
            val positionInt = ViewDataBinding.safeUnbox(position)
            var positionIsLast = false
            if (viewModel != null) {
                // contactMethods.value must be non-null. For example, with 3 entries, position 2
                // gives size - 1 == 2, which marks the last row.
                val size = viewModel.contactMethods.value!!.size
                positionIsLast = size - 1 == positionInt
                val configuration = viewModel.configuration
                // The texts come from configuration.reportViolation.contactMethod, while the
                // last-row test uses contactMethods.value, so the row relies on both lists sharing
                // indices. A missing entry throws at the !! below.
                val titleContactMethod: ContactMethod? = configuration.reportViolation?.contactMethod?.get(positionInt)
                val title = titleContactMethod!!.title
                // A null or empty title becomes "" rather than null, so the view shows empty text.
                titleText = if (title.isNullOrEmpty()) "" else configuration.reportViolation!!.contactMethod!![positionInt].title.toString()
                val configuration1 = viewModel.configuration
                val dataContactMethod: ContactMethod? = configuration1.reportViolation?.contactMethod?.get(positionInt)
                val data = dataContactMethod!!.data
                dataText = if (data.isNullOrEmpty()) "" else configuration1.reportViolation!!.contactMethod!![positionInt].data.toString()
            }
            if (dirtyFlags and 7L != 0L) {
                if (positionIsLast) {
                    dirtyFlags = dirtyFlags or 0x10
                } else {
                    dirtyFlags = dirtyFlags or 0x8
                }
            }
            // the last contact method hides this view (View.GONE)
            if (positionIsLast) {
                // Otherwise i stays 0, View.VISIBLE. Rows that are not last, and rows with no view
                // model, therefore show the view.
                i = 8
            }
        }
        if (dirtyFlags and 7L != 0L) {
            TextViewBindingAdapter.setText(mTitleView, titleText)
            TextViewBindingAdapter.setText(mDataView, dataText)
            mHiddenView.setVisibility(i)
        }
        // Only bit 0x4 attaches the listener, so it is set on the first bind and after each
        // invalidateAll, not on every variable change.
        if (dirtyFlags and 4L != 0L) {
            this.mDataView.setOnClickListener(mCallback1)
        }
    }

    /**
     * Does nothing without a view model. With one, position must be non-null, because here null is
     * not treated as 0, and the entry at that position must exist.
     */
    override fun onClick() {
        val position: Int? = this.position
        val viewModel: ReportViolationViewModel? = this.viewModel
        if (viewModel != null) {
            val positionInt: Int = position!!
            val message = viewModel.message
            val configuration = viewModel.configuration
            val contactMethod: ContactMethod? = configuration.reportViolation?.contactMethod?.get(positionInt)
            val data = contactMethod!!.data
            // Null or empty data writes an empty string, not null, to message.
            message.value = if (data.isNullOrEmpty()) "" else configuration.reportViolation!!.contactMethod!![positionInt].data.toString()
        }
    }

    // flag mapping
    //   flag 0 (0x1L): position
    //   flag 1 (0x2L): viewModel
    //   flag 2 (0x4L): null
    //   flag 3 (0x8L): position is not the last contact method
    //   flag 4 (0x10L): position is the last contact method
    // flag mapping end
}
