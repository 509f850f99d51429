/*
 * Builds one line of text for an information type, chosen by position from the view model's
 * informationTypes. The title is shown in bold followed by a space, and the data follows in normal
 * weight. setVariable records position or viewModel in mDirtyFlags and requests a rebind.
 * executeBindings clears the flags under the lock, builds a SpannableStringBuilder and sets it on
 * the single text view.
 */
package app.binding

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import app.harvest.ReportViolationViewModel
import app.model2.InformationType
import com.iotb.gooutdoorsBHS.R

/**
 * No views are passed to ItemPositionBinding; this binding keeps its own text view.
 */
class ViolationTimeBinding private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : ItemPositionBinding(root, bindingComponent) {
    /**
     * Pending-change bits, guarded by synchronized(this). init's invalidateAll replaces the
     * initial -1 with 0x4.
     */
    @JvmField
    var mDirtyFlags: Long = -1L
    @JvmField
    val mTextView: TextView

    /**
     * Two slots: 0 is the root layout and 1 is the text view.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null))

    init {
        (bindings[0] as LinearLayout).setTag(null)
        this.mTextView = bindings[1] as TextView
        mTextView.setTag(null)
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
     * Id 2 sets position and id 3 sets viewModel; any other id returns false.
     */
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
        var informationTypeText: SpannableStringBuilder? = null
        if (dirtyFlags and 7L != 0L) {
            // A null position unboxes to 0.
            val positionInt = ViewDataBinding.safeUnbox(position)
            if (viewModel != null) {
                // A new builder is made on every pass, so spans from an earlier bind never carry
                // over.
                val stringBuilder = SpannableStringBuilder()
                val boldSpan = StyleSpan(Typeface.BOLD)
                // The builder is empty, so spanStart is 0 and the bold span runs from the start
                // through the title's trailing space.
                val spanStart = stringBuilder.length
                val informationTypes = viewModel.informationTypes
                // informationTypes.value must be non-null and must hold the position; otherwise
                // the !! on the next line throws.
                val titleInformationType: InformationType? = informationTypes.value?.get(positionInt)
                val title = titleInformationType!!.title
                // A null or empty title still yields one space, so the bold part is just " " and
                // the data is not glued to the start.
                var titleText = " "
                if (!title.isNullOrEmpty()) {
                    val informationType: InformationType? = informationTypes.value?.get(positionInt)
                    titleText = informationType!!.title + " "
                }
                // the title part is shown in bold
                stringBuilder.append(titleText)
                // SPAN_INCLUSIVE_EXCLUSIVE keeps the end exclusive, so the data appended next is
                // not bold. Example: title "T" and data "d" give "T d", with "T " in bold.
                stringBuilder.setSpan(boldSpan, spanStart, stringBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                val dataInformationType: InformationType? = informationTypes.value?.get(positionInt)
                val data = dataInformationType!!.data
                val dataText: String?
                if (data.isNullOrEmpty()) {
                    // Null or empty data appends nothing, so the line ends after the title and its
                    // space.
                    dataText = ""
                } else {
                    val informationType: InformationType? = informationTypes.value?.get(positionInt)
                    dataText = informationType!!.data
                }
                // append returns the same builder, so informationTypeText is stringBuilder itself,
                // spans included.
                informationTypeText = stringBuilder.append(dataText)
            }
        }
        // With no view model the text stays null and the view is cleared.
        if (dirtyFlags and 7L != 0L) {
            TextViewBindingAdapter.setText(mTextView, informationTypeText)
        }
    }

    // flag mapping
    //   flag 0 (0x1L): position
    //   flag 1 (0x2L): viewModel
    //   flag 2 (0x4L): null
    // flag mapping end
}
