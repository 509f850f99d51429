/*
 * Binds one regulation title row. setVariable stores an integer index and a RegulationsViewModel,
 * marks dirty bit 0x1 or 0x2 and requests a rebind. executeBindings shows the string at that index
 * of the view model's regulationSources. invalidateAll sets 0x4 alone, and any of the three bits
 * rewrites the title. viewIdMap puts the untagged rlRegulations layout in binding slot 2 of three.
 */
package app.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.harvest.RegulationsViewModel
import com.iotb.gooutdoorsBHS.R
import androidx.databinding.adapters.TextViewBindingAdapter

class RegulationsBinding private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) :
    TaxonomyItemBinding(bindingComponent, root, bindings[1] as TextView) {
    /**
     * -1 keeps the binding pending until the first executeBindings.
     */
    var mDirtyFlags: Long = -1

    constructor(bindingComponent: DataBindingComponent?, root: View) :
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIdMap))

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
        val rlRegulations = bindings[2] as LinearLayout
        (bindings[0] as CardView).tag = null
        this.titleText.tag = null
        root.setTag(R.id.dataBinding, this)
        invalidateAll()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?,
                               fieldId: Int): Boolean {
        return false
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean  {
        var variableSet = true
        // Id 2 is the index and 3 the view model; unknown ids return false, and a value of the
        // wrong type throws ClassCastException.
        if (2 == variableId) {
            this.boundView = variable as Int?
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            notifyPropertyChanged(2)
            super.requestRebind()
        }
        else if (3 == variableId) {
            this.recycler = variable as RegulationsViewModel?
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
        val boundViewJavaLangObjectNull = this.boundView as Int?
        val snapShot: RegulationsViewModel? = this.recycler as RegulationsViewModel?
        val LiveDataClass: List<String>?

        var dirtyFlagsLocal: Long = 0
        synchronized(this) {
            dirtyFlagsLocal = mDirtyFlags
            mDirtyFlags = 0
        }
        if (dirtyFlagsLocal and 0x7L != 0L) {

            // A null index unboxes to 0, the first source.
            val boundViewInt = safeUnbox(boundViewJavaLangObjectNull)
            if (snapShot != null) {
                // For example, index 1 with sources ["A", "B"] shows "B". A null sources list
                // throws NullPointerException, and an index past the end throws
                // IndexOutOfBoundsException.
                LiveDataClass = snapShot.regulationSources.value
                titleLabel = LiveDataClass!!.get(boundViewInt)
            }
        }
        // With no view model the title stays null and the text view is cleared.
        if (dirtyFlagsLocal and 0x7L != 0L) {
            TextViewBindingAdapter.setText(this.titleText,  titleLabel)
        }
    }


    companion object {

        val viewIdMap: SparseIntArray

        init {
            val value = SparseIntArray()
            value.put(R.id.rlRegulations, 2)
            viewIdMap = value
        }
    }
}
