/*
 * Shows one record from a HarvestHistoryPageViewModel's records list on eight TextViews inside a
 * card, with the record picked by a selected index. The constructor maps nine tagged views, keeps
 * them in fields and calls invalidateAll, so the first executeBindings call always does a full
 * pass. setVariable stores the index or the view model, sets a dirty bit and asks for a rebind.
 * executeBindings takes a copy of the bits and clears them under the lock, builds the labelled
 * strings and writes them to the views. Every read and write of dirtyFlags happens inside
 * synchronized(this).
 */
package app.binding

import androidx.databinding.adapters.TextViewBindingAdapter
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.harvest.HarvestHistoryPageViewModel
import com.iotb.gooutdoorsBHS.R
import harvest.Utilities

class AdvisoryDetailBinding private constructor(
        component: DataBindingComponent?,
        root: View,
        bindings: Array<Any?>)
    : HuntItemBindingBase(
        root,
        component
)
{
    // bit 0: item index, bit 1: view model, bit 2: full rebind
    var dirtyFlags: Long = -1
    val licenseView: TextView
    val startDateView: TextView
    val endDateView: TextView
    val latitudeView: TextView
    val longitudeView: TextView
    val countyView: TextView
    val bodyOfWaterView: TextView
    val descriptionView: TextView

    /**
     * mapBindings gathers nine views from the layout into the array that the primary constructor
     * reads. Slot 0 is the card, and slots 1 to 8 are the TextViews in the order that init assigns
     * them.
     */
    constructor(component: DataBindingComponent?, root: View)
            : this(component, root, ViewDataBinding.mapBindings(component, root, 9, null, null))

    init {
        val cardView = bindings[0] as CardView
        cardView.tag = null
        this.licenseView = bindings[1] as TextView
        this.licenseView.tag = null
        this.startDateView = bindings[2] as TextView
        this.startDateView.tag = null
        this.endDateView = bindings[3] as TextView
        this.endDateView.tag = null
        this.latitudeView = bindings[4] as TextView
        this.latitudeView.tag = null
        this.longitudeView = bindings[5] as TextView
        this.longitudeView.tag = null
        this.countyView = bindings[6] as TextView
        this.countyView.tag = null
        this.bodyOfWaterView = bindings[7] as TextView
        this.bodyOfWaterView.tag = null
        this.descriptionView = bindings[8] as TextView
        this.descriptionView.tag = null
        // Stores this binding on the root view under R.id.dataBinding, so the binding can be found
        // again from that view.
        root.setTag(R.id.dataBinding, this)
        // Replaces the initial -1 with only the full-rebind bit and schedules the first pass.
        // hasPendingBindings therefore reports true until executeBindings runs.
        invalidateAll()
    }

    /**
     * Any set bit counts as pending, whether it came from construction, invalidateAll or
     * setVariable.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this){
            dirtyFlags = 0x4L
        }
        requestRebind()
    }

    /**
     * No observable fields are registered here, so a field change never sets a dirty bit. Only
     * setVariable and invalidateAll do.
     */
    public override fun onFieldChange(localFieldId: Int, value: Any?, fieldId: Int): Boolean {
        return false
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        when(variableId){
            2 -> {
                // Variable id 2 carries the index. The cast accepts null, and executeBindings
                // later unboxes null to 0.
                selectedIndex = value as Int?
                synchronized(this){
                    dirtyFlags = dirtyFlags or 0x1L
                }
                notifyPropertyChanged(2)
                requestRebind()
            }
            3 -> {
                // Variable id 3 carries the view model. Null is accepted, and it makes every view
                // show null text on the next pass.
                viewModel = value as HarvestHistoryPageViewModel?
                synchronized(this){
                    dirtyFlags = dirtyFlags or 0x2L
                }
                notifyPropertyChanged(3)
                requestRebind()
            }
            else ->  {
                // An unknown id returns false and leaves the dirty bits and the stored values
                // unchanged.
                return false
            }
        }
        return true
    }
    public override fun executeBindings() {
        val dirtyFlags:Long
        // The flags are copied and zeroed in one locked step. A setVariable that arrives while the
        // views are being written then sets new bits and schedules another pass instead of being
        // lost.
        synchronized(this){
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        val selectedIndex = this.selectedIndex as Int?
        val viewModel = this.viewModel as HarvestHistoryPageViewModel?
        var licenseNumber:String? = null
        var startDate:String? = null
        var endDate:String? = null
        var latitude:String? = null
        var longitude:String? = null
        var county:String? = null
        var bodyOfWater:String? = null
        var locationDescription:String? = null
        // Any of the three bits (mask 0x7) rebuilds all eight strings; no single field is
        // refreshed on its own.
        if(dirtyFlags and 0x7L != 0L) {
            // safeUnbox turns a null index into 0, so the first record is shown when no index has
            // been set.
            val index = ViewDataBinding.safeUnbox(selectedIndex)
            viewModel?.let {
                // records must hold a non-null list that is longer than the index, otherwise this
                // line throws.
                val item = it.records.value!![index]
                // Each label is fixed text plus the raw value. For example, a latitude of 44.5
                // gives "Latitude: 44.5", and a null value shows as "null" after the prefix.
                latitude = "Latitude: " + item.Latitude
                endDate = "End Date: " + Utilities.formatDate(item.EndDate)
                // The license number is the only value shown without a prefix.
                licenseNumber = item.License
                bodyOfWater = "Body of water: " + item.BodyOfWater
                longitude = "Longitude: " + item.Longitude
                county = "County: " + item.County
                startDate = "Start Date: " + Utilities.formatDate(item.StartDate)
                locationDescription = "Description: " + item.LocationDescription
            }

        }

        if(dirtyFlags and 0x7L != 0L){
            TextViewBindingAdapter.setText(licenseView, licenseNumber)
            TextViewBindingAdapter.setText(startDateView, startDate)
            TextViewBindingAdapter.setText(endDateView, endDate)
            TextViewBindingAdapter.setText(latitudeView, latitude)
            TextViewBindingAdapter.setText(longitudeView, longitude)
            TextViewBindingAdapter.setText(countyView, county)
            TextViewBindingAdapter.setText(bodyOfWaterView, bodyOfWater)
            TextViewBindingAdapter.setText(descriptionView, locationDescription)
        }

    }
}
