/*
 * Binds one entry of a map category list and reports taps back to its MapCategoryState.
 * setVariable stores a position and the state, marks dirty bit 0x1 or 0x2 and requests a rebind;
 * invalidateAll sets 0x4. executeBindings takes the entry's text from either the cached file list
 * or the category items and writes it to two text views. Taps run through a ClickHandler that
 * calls onClick on this binding, which publishes the bound position as the state's pending
 * selection.
 */
package app.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.harvest.MapCategoryState
import app.model2.MapCategories
import callback.ClickHandler
import com.iotb.gooutdoorsBHS.R
import androidx.databinding.adapters.TextViewBindingAdapter

class MapCategoryBinding private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) :
    IconTextBaseBinding(bindingComponent, root, bindings[5] as ImageView, bindings[3] as ImageView, bindings[4] as LinearLayout, bindings[6] as LinearLayout, bindings[1] as TextView, bindings[2] as TextView), ClickHandler.Callback  {
    var mDirtyFlags: Long = -1

    /**
     * Created once with this binding as its callback, and attached to rightIcon on full binds
     * only.
     */
    val clickHandler: ClickHandler

    constructor(bindingComponent: DataBindingComponent?, root: View) :
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewIdMap))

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
        this.rightIcon.tag = null
        (bindings[0] as CardView).tag = null
        this.textView3.tag = null
        this.secondaryText.tag = null
        root.setTag(R.id.dataBinding, this)
        // Assigned before invalidateAll, so the first pass, which attaches it under bit 0x4, finds
        // it set.
        this.clickHandler = ClickHandler(this)
        invalidateAll()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?,
                               fieldId: Int): Boolean {
	return false
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean  {
        var variableSet = true
        if (2 == variableId) {
            this.mPosition = variable as Int?
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            notifyPropertyChanged(2)
            super.requestRebind()
        }
        else if (3 == variableId) {
            this.mModel = variable as MapCategoryState?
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
        var boundViewTvAllMapLayersValue: String? = null
        val selectedIndex = this.mPosition
        val model = this.mModel


        var dirtyFlagsLocal: Long = 0
        synchronized(this) {
            dirtyFlagsLocal = mDirtyFlags
            mDirtyFlags = 0
        }
        if (dirtyFlagsLocal and 0x7L != 0L) {

            // A null position unboxes to 0.
            val SelectedIndexInt = safeUnbox(selectedIndex)

            if (model != null) {
                val modelMapCategories : List<MapCategories>? = model.settings.goOutdoorsGISMapSettings?.mapCategories
                // The last category reads the cached file list. For example, with five map
                // categories finalSizeInt is 4, so a categoryIndex of 4 reads cacheFiles and any
                // other index reads items. A null map settings or category list throws
                // NullPointerException here, as does a null cacheFiles value.
                val finalSizeInt = modelMapCategories!!.size -1
                if(model.categoryIndex == finalSizeInt) {
                    boundViewTvAllMapLayersValue = model.cacheFiles.value!![SelectedIndexInt]
                }
                else {
                    boundViewTvAllMapLayersValue = model.items[SelectedIndexInt].title!!
                }
            }
        }
        // The listener depends on neither variable, so it is set only on invalidateAll, which init
        // triggers.
        if (dirtyFlagsLocal and 0x4L != 0L) {
            this.rightIcon.setOnClickListener(this.clickHandler)
        }
        if (dirtyFlagsLocal and 0x7L != 0L) {
            TextViewBindingAdapter.setText(this.textView3, boundViewTvAllMapLayersValue)
            TextViewBindingAdapter.setText(this.secondaryText, boundViewTvAllMapLayersValue)
        }
    }


    override fun onClick() {
        val selectedIndex = this.mPosition
        val model = this.mModel

        // A tap with no state bound is ignored. With a state bound but a null position, the !!
        // throws NullPointerException.
        if (model != null) {
            val intValue: Int = selectedIndex!!
            model.pendingSelection.value = intValue
        }

    }
    companion object {

        val viewIdMap: SparseIntArray

        init {
            val value = SparseIntArray()
            value.put(R.id.rl_1, 4)
            value.put(R.id.iv_1, 5)
            value.put(R.id.rl_2, 6)
            viewIdMap = value
        }
    }
}
