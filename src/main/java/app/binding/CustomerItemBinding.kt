/*
 * Shows one customer's name, chosen by index from a CustomerViewModel, in a single text view,
 * adding " (Primary)" for the primary user. setVariable puts bits for index and model into
 * mDirtyFlags and requests a rebind. executeBindings takes and clears them under the lock and, on
 * any change, rebuilds the whole label from the customer at that index.
 */
package app.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import app.harvest.CustomerViewModel
import com.iotb.gooutdoorsBHS.R

/**
 * Slot 3, which sViewsWithIds assigns to itemCustomerListArrow, is passed to TitleTextBinding.
 */
class CustomerItemBinding private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : TitleTextBinding(bindingComponent, root, bindings[3] as TextView?) {
    /**
     * Pending-change bits, guarded by synchronized(this). init's invalidateAll replaces the
     * initial -1 with 0x4.
     */
    @JvmField
    var mDirtyFlags: Long = -1L
    /**
     * The only view written by this binding; it is slot 1 of the four mapped views.
     */
    @JvmField
    val mboundView1: TextView

    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds))

    init {
        (bindings[0] as CardView).setTag(null)
        this.mboundView1 = bindings[1] as TextView
        mboundView1.setTag(null)
        root.setTag(R.id.dataBinding, this)
        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this) { mDirtyFlags = 0x4 }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) { return if (mDirtyFlags != 0L) true else false }
    }

    /**
     * Id 2 sets index and id 3 sets model; any other id returns false. Each accepted value marks
     * its bit and requests a rebind.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (2 == variableId) {
            this.index = variable as Int?
            synchronized(this) { mDirtyFlags = mDirtyFlags or 0x1 }
            notifyPropertyChanged(2)
            requestRebind()
            variableSet = true
        } else if (3 == variableId) {
            this.model = variable as CustomerViewModel?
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
        val index: Int? = this.index
        val model: CustomerViewModel? = this.model
        var customerName: String? = null
        if (dirtyFlags and 7L != 0L) {
            // A null index reads the customer at 0.
            val indexInt = ViewDataBinding.safeUnbox(index)
            if (model != null) {
                val modelGetCustomerAt = model.getCustomerAt(indexInt)
                // 0 marks the primary user and 4 marks any other. The value is only compared
                // below. A null customer counts as any other.
                val i = if (modelGetCustomerAt?.isPrimaryUser == true) 0 else 4
                // The customer is looked up a second time, with the same index, to build the name.
                val customer = model.getCustomerAt(indexInt)
                // Starting from "" means a null customer, which also counts as not primary, ends
                // as an empty label.
                customerName = ""
                if (customer != null) {
                    // the display name wins unless it is empty
                    if (customer.displayName != "") {
                        customerName = customer.displayName
                    } else {
                        // Example: displayName "", firstName "a" and lastName "b" give "a b".
                        customerName = customer.firstName + " " + customer.lastName
                    }
                }
                if (i == 0) {
                    // Example: a primary user with displayName "x" shows "x (Primary)".
                    customerName = customerName + " (Primary)"
                }
            }
        }
        // With no model, customerName stays null and the view is cleared.
        if (dirtyFlags and 7L != 0L) {
            TextViewBindingAdapter.setText(mboundView1, customerName)
        }
    }

    // flag mapping
    //   flag 0 (0x1L): index
    //   flag 1 (0x2L): model
    //   flag 2 (0x4L): null
    // flag mapping end
    companion object {
        /**
         * imageView5 and itemCustomerListArrow are not bound here but get slots 2 and 3 so
         * mapBindings finds them. Slot 3 feeds the superclass.
         */
        @JvmField
        val sViewsWithIds = SparseIntArray()
        init {
            sViewsWithIds.put(R.id.imageView5, 2)
            sViewsWithIds.put(R.id.itemCustomerListArrow, 3)
        }
    }
}
