/*
 * Binds one stop from a StopsViewModel, chosen by itemPosition, into three text views on a card:
 * the name goes to firstText, the bird specialties to secondText and the short description to
 * thirdText. setVariable stores a value, marks its bit in mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits under the lock. If any of the low three bits
 * is set, it reads the stop and writes all three texts. invalidateAll, called from init, starts
 * the first full bind.
 */
package app.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import app.harvest.StopsViewModel
import app.model2.Stop
import com.iotb.gooutdoorsBHS.R

/**
 * Slot 0 of the mapped views is the root card. Slots 1 to 3 are passed to the ItemTextBinding
 * constructor.
 */
class BirdDetailBinding private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : ItemTextBinding(bindingComponent, root, bindings[3] as TextView?, bindings[1] as TextView?, bindings[2] as TextView?) {
    /**
     * Holds pending-change bits and is read and written only inside synchronized(this). It starts
     * at -1 (all bits set), but init replaces that with 0x4 through invalidateAll.
     */
    @JvmField
    var mDirtyFlags: Long = -1L

    /**
     * mapBindings walks root and fills a 7-slot array, putting each view listed in sViewsWithIds
     * at its index. The private constructor then runs on that array.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds))

    init {
        // mapBindings has already used these tags to find the views, so clearing them drops the
        // layout markers.
        secondText.setTag(null)
        firstText.setTag(null)
        thirdText.setTag(null)
        (bindings[0] as CardView).setTag(null)
        // Storing the binding on the root under R.id.dataBinding lets the library look this object
        // up from the view.
        root.setTag(R.id.dataBinding, this)
        invalidateAll()
    }

    override fun invalidateAll() {
        // This assigns rather than ORs, so it replaces any pending bits. The 0x4 bit alone passes
        // the 7 mask in executeBindings, so every text is rewritten.
        synchronized(this) { mDirtyFlags = 0x4 }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) { return if (mDirtyFlags != 0L) true else false }
    }

    /**
     * Only ids 2 and 3 are accepted; any other id returns false. Each accepted value sets its bit,
     * notifies observers of that id and requests a rebind, so several sets can share one
     * executeBindings pass.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (2 == variableId) {
            this.itemPosition = variable as Int?
            synchronized(this) { mDirtyFlags = mDirtyFlags or 0x1 }
            notifyPropertyChanged(2)
            requestRebind()
            variableSet = true
        } else if (3 == variableId) {
            this.viewModel = variable as StopsViewModel?
            synchronized(this) { mDirtyFlags = mDirtyFlags or 0x2 }
            notifyPropertyChanged(3)
            requestRebind()
            variableSet = true
        } else {
            variableSet = false
        }
        return variableSet
    }

    /**
     * No observable fields are watched here. Only setVariable and invalidateAll ever mark this
     * binding dirty.
     */
    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    public override fun executeBindings() {
        var dirtyFlags: Long = 0
        // Flags are copied and cleared in one locked step. A setVariable that runs during this
        // pass leaves its bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val itemPosition: Int? = this.itemPosition
        var javaLangObjectNull: Stop? = null
        val viewModel: StopsViewModel? = this.viewModel
        var stopsViewModelStops: List<Stop?>? = null
        var stopsViewModelStopsGetItemPositionGetName: String? = null
        var stopsViewModelStopsGetItemPositionGetBirdCall: String? = null
        var stopsViewModelStopsGetItemPositionGetShortDescription: String? = null
        if (dirtyFlags and 7L != 0L) {
            // safeUnbox turns a null itemPosition into 0, so an unset position reads the first
            // stop.
            val itemPositionInt = ViewDataBinding.safeUnbox(itemPosition)
            if (viewModel != null) {
                stopsViewModelStops = viewModel.stops
                // stops must be non-null and must hold itemPosition, or this line throws. A null
                // element leaves all three texts null.
                javaLangObjectNull = stopsViewModelStops!![itemPositionInt]
            }
            if (javaLangObjectNull != null) {
                stopsViewModelStopsGetItemPositionGetName = javaLangObjectNull.name
                stopsViewModelStopsGetItemPositionGetBirdCall = javaLangObjectNull.getBirdSpecialties()
                stopsViewModelStopsGetItemPositionGetShortDescription = javaLangObjectNull.shortDescription
            }
        }
        // With no view model the three values stay null and the views are cleared.
        if (dirtyFlags and 7L != 0L) {
            // secondText shows birdSpecialties, whatever the local name says.
            TextViewBindingAdapter.setText(secondText, stopsViewModelStopsGetItemPositionGetBirdCall)
            TextViewBindingAdapter.setText(firstText, stopsViewModelStopsGetItemPositionGetName)
            TextViewBindingAdapter.setText(thirdText, stopsViewModelStopsGetItemPositionGetShortDescription)
        }
    }

    // flag mapping
    //   flag 0 (0x1L): itemPosition
    //   flag 1 (0x2L): viewModel
    //   flag 2 (0x4L): null
    // flag mapping end
    companion object {
        /**
         * These views are not bound here, but mapBindings must still find them. The values are
         * their slots, 4 to 6 of the 7.
         */
        @JvmField
        val sViewsWithIds = SparseIntArray()
        init {
            sViewsWithIds.put(R.id.birdSpecialtiesLabel, 4)
            sViewsWithIds.put(R.id.MoreInfoLabel, 5)
            sViewsWithIds.put(R.id.birdCaretImage, 6)
        }
    }
}
