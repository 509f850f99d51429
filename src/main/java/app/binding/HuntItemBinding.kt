/*
 * Binds one hunt entry from a view model's tag list into a card of six text views. setVariable
 * stores either the list position (id 2) or the HarvestHistoryPageViewModel (id 3), sets a dirty
 * bit under the object lock and asks for a rebind. executeBindings takes and clears the dirty bits
 * under the same lock, reads the License at that position from viewModel.tags, splits its
 * description into title, subtitle and detail, and formats its dates and place in line. It then
 * writes every text and visibility in one pass, with 0 meaning View.VISIBLE and 8 meaning
 * View.GONE.
 */
package app.binding

import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import app.harvest.HarvestHistoryPageViewModel
import model.License
import com.iotb.gooutdoorsBHS.R
import harvest.DateUtils
import androidx.databinding.adapters.TextViewBindingAdapter
import java.util.Date

/**
 * The private constructor gets the views found by mapBindings: index 0 is the root CardView and
 * indexes 1 to 6 are the text views held below.
 */
class HuntItemBinding private constructor(bindingComponent: DataBindingComponent?, root: View, os: Array<Any?>) : HuntItemBindingBase(root, bindingComponent) {
    /**
     * Bit 1 marks a new index, bit 2 a new view model and bit 4 a full invalidation; the starting
     * -1 is replaced by 4 when init calls invalidateAll.
     */
    var mDirtyFlags: Long = -1L
    val titleText: TextView = os[1] as TextView
    val subtitleText: TextView = os[2] as TextView
    val detailText: TextView = os[3] as TextView
    val dateRangeText: TextView = os[4] as TextView
    val instructionText: TextView = os[5] as TextView
    val placeInLineText: TextView = os[6] as TextView

    init {
        (os[0] as CardView).setTag(null)
        titleText.setTag(null)
        subtitleText.setTag(null)
        detailText.setTag(null)
        dateRangeText.setTag(null)
        instructionText.setTag(null)
        placeInLineText.setTag(null)
        // Tagging the root with R.id.dataBinding lets this binding be found again from its view;
        // invalidateAll runs last so the first bind is scheduled only once all views are ready.
        root.setTag(R.id.dataBinding, this)
        invalidateAll()
    }

    /**
     * Asks mapBindings for 7 views with no includes and no id table, so all six text views are
     * located by their tags.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root,
            ViewDataBinding.mapBindings(bindingComponent, root, 7, null, null))

    /**
     * Returns false for any id other than 2 or 3 so the caller knows the variable is not used
     * here; the dirty bit is set under the lock that executeBindings uses to read it.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (2 == variableId) {
            this.pendingIndex = variable as Int?
            synchronized(this)
            {
                this.mDirtyFlags = this.mDirtyFlags or 1L
            }
            notifyPropertyChanged(2)
            requestRebind()
        } else {
            if (3 != variableId) {
                return false
            }
            this.viewModel = variable as HarvestHistoryPageViewModel?
            synchronized(this)
            {
                this.mDirtyFlags = this.mDirtyFlags or 2L
            }
            notifyPropertyChanged(3)
            requestRebind()
        }
        return true
    }

    /**
     * Returns false for every field change, so no observed-field update marks this binding dirty.
     */
    public override fun onFieldChange(localFieldId: Int, `data`: Any?, fieldId: Int): Boolean {
        return false
    }

    override fun invalidateAll() {
        synchronized(this)
        {
            this.mDirtyFlags = 4L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this)
        {
            // True while any dirty bit is set, including the 4 left by invalidateAll.
            return if (this.mDirtyFlags != 0L) true else false
        }
    }

    public override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this)
        {
            // Taking and clearing the flags together means a setVariable that arrives during this
            // pass sets bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val pendingIndex: Int? = this.pendingIndex
        val viewModel: HarvestHistoryPageViewModel? = this.viewModel as HarvestHistoryPageViewModel?
        val medium: Long = dirtyFlags and 7L

        var tagDetailTitle: String? = null
        var subtitle: String? = null
        var detail: String? = null
        var dateRange: String? = null
        var instructionTextValue: String? = null
        var placeInLineValue: String? = null
        var subtitleVisibility = 0
        var detailVisibility = 0
        var instructionVisibility = 0
        var placeInLineVisibility = 0

        // Any of bits 1, 2 or 4 forces a full recompute; with a null viewModel all texts stay null
        // and all visibilities stay 0, and those values are written.
        if (medium != 0L) {
            // A null index unboxes to 0, so the first tag is shown.
            val index: Int = ViewDataBinding.safeUnbox(pendingIndex)
            if (viewModel != null) {
                val tags: LiveData<List<License>> = viewModel.tags

                // the part after " - H" up to the last comma
                var description: String = tags.value!![index].description
                // For "Elk - Hunt 12, Unit A", " - H" is found at 3, and skipping its 4 characters
                // leaves "unt 12, Unit A".
                val huntIndex = description.indexOf(" - H")
                if (huntIndex != -1) {
                    description = description.substring(huntIndex + 4, description.length)
                }
                val beforeComma = description.substringBeforeLast(',')
                // The dropped H is put back, so the example gives "Hunt 12"; without " - H", or
                // when the text before the last comma equals the whole description, the subtitle
                // is empty.
                subtitle = if (huntIndex != -1 && beforeComma.trim() != tags.value!![index].description.trim()) {
                    "H" + beforeComma.trim()
                } else {
                    ""
                }

                // The example gives "Unit A"; a description with no comma returns itself here, so
                // the detail becomes empty.
                val afterComma = tags.value!![index].description.substringAfterLast(',')
                detail = if (afterComma.trim() != tags.value!![index].description.trim()) {
                    afterComma.trim()
                } else {
                    ""
                }

                val tag: License = tags.value!![index]
                // Gives "MM/dd/yyyy - MM/dd/yyyy", and a second range is added after ", " when the
                // tag reports additional dates.
                var dates: String = DateUtils.format(tag.startDate, "MM/dd/yyyy") + " - " +
                        DateUtils.format(tag.expirationDate, "MM/dd/yyyy")
                if (tag.hasAdditionalDates()) {
                    val additionalStartDate: Date? = tag.additionalStartDate
                    val start: String? = if (additionalStartDate != null) DateUtils.format(additionalStartDate, "MM/dd/yyyy") else null
                    val additionalEndDate: Date? = tag.additionalEndDate
                    dates = dates + ", " + start + " - " +
                            (if (additionalEndDate != null) DateUtils.format(additionalEndDate, "MM/dd/yyyy") else null)
                }
                dateRange = dates

                val titleDescription: String = tags.value!![index].description
                // The example gives "Elk"; a description without " - Hunt" is used whole.
                tagDetailTitle = titleDescription.substringBefore(" - Hunt").trim()

                val placeTag: License = tags.value!![index]
                // Reads like "Place in Line: 3 out of 50"; the line below shows it only when both
                // numbers are present.
                placeInLineValue = "Place in Line: " + placeTag.placeInLine + " out of " + placeTag.phaseParticipantLimit

                placeInLineVisibility = if (tags.value!![index].placeInLine != null
                        && tags.value!![index].phaseParticipantLimit != null) {
                    0
                } else {
                    8
                }

                instructionTextValue = tags.value?.get(index)?.specialInstructionMessage
                val message: String? = tags.value?.get(index)?.specialInstructionMessage
                // The instruction text is shown whenever a message exists, even an empty one.
                instructionVisibility = if (message != null) 0 else 8

                // An empty subtitle or detail is hidden.
                subtitleVisibility = if (subtitle != "") 0 else 8
                detailVisibility = if (detail == "") 8 else 0
            }
        }

        if (medium != 0L) {
            TextViewBindingAdapter.setText(titleText, tagDetailTitle)
            TextViewBindingAdapter.setText(subtitleText, subtitle)
            subtitleText.setVisibility(subtitleVisibility)
            TextViewBindingAdapter.setText(detailText, detail)
            detailText.setVisibility(detailVisibility)
            TextViewBindingAdapter.setText(dateRangeText, dateRange)
            TextViewBindingAdapter.setText(instructionText, instructionTextValue)
            instructionText.setVisibility(instructionVisibility)
            TextViewBindingAdapter.setText(placeInLineText, placeInLineValue)
            placeInLineText.setVisibility(placeInLineVisibility)
        }
    }


}
