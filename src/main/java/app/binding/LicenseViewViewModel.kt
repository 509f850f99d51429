/*
 * Binds one list card from a FeedingPageViewModel item. setVariable stores an integer tag id and
 * the view model, marks dirty bits and requests a rebind. executeBindings turns the item at that
 * id into six text lines and, when the id changed, an alternating colour scheme. Bits in
 * mDirtyFlags, guarded by this instance's lock, are 0x1 for the tag id, 0x2 for the view model and
 * 0x4 for invalidateAll. Text is refreshed on any of the three bits, but colours only on 0x1 or
 * 0x4, since they depend on the tag id alone.
 */
package app.binding

import android.graphics.drawable.ColorDrawable
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.harvest.FeedingPageViewModel
import com.iotb.gooutdoorsBHS.R
import androidx.databinding.adapters.TextViewBindingAdapter
import java.util.regex.Pattern

class LicenseViewViewModel private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) :
    ItemBaseBinding(bindingComponent, root, bindings[7] as ImageView, bindings[1] as TextView, bindings[2] as TextView, bindings[3] as TextView, bindings[4] as TextView, bindings[5] as TextView, bindings[6] as TextView) {
    /**
     * -1 sets every bit, so the first pass counts as pending and rewrites everything.
     */
    var mDirtyFlags: Long = -1

    val card: CardView

    constructor(bindingComponent: DataBindingComponent?, root: View) :
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, viewIdMap))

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
        // card is set before the first bind is scheduled, since executeBindings paints its
        // background.
        this.card = bindings[0] as CardView
        this.card.tag = null
        this.titleText.tag = null
        this.subtitleText.tag = null
        this.valueText.tag = null
        this.statusText.tag = null
        this.detailText.tag = null
        this.footerText.tag = null
        root.setTag(R.id.dataBinding, this)
        invalidateAll()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?,
                               fieldId: Int): Boolean {
	return false
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean  {
        var variableSet = true
        // Id 2 is the row's tag id and 3 the FeedingPageViewModel; other ids return false, and a
        // value of the wrong type throws ClassCastException.
        if (2 == variableId) {
            this.tagId = variable as Int?
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            notifyPropertyChanged(2)
            super.requestRebind()
        }
        else if (3 == variableId) {
            this.viewModel = variable as FeedingPageViewModel?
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
        var title: String?
        var subtitle: String?
        var value: String?
        var status: String?
        var detail: String?
        var footer: String?
        var cardBackgroundValue = 0
        var titleLabelColorValue = 0
        var subTitleLabelColorValue = 0
        var valueLabelColorValue = 0
        var statusLabelColorValue = 0
        var detailLabelColorValue = 0
        var footerLabelColorValue = 0
        var dirtyFlagsLocal: Long = 0
        synchronized(this) {
            dirtyFlagsLocal = mDirtyFlags
            mDirtyFlags = 0
        }
        // Both variables are copied into locals once, so the rest of the pass works on one pair of
        // values.
        val tagIdJavaLangObjectNull = tagId
        val viewModelJavaLangObjectNull = viewModel

        if (dirtyFlagsLocal and 0x7L != 0L) {
            // A null tag id unboxes to 0, which reads the first item and styles it as an even row.
            val tagIdInt = safeUnbox(tagIdJavaLangObjectNull)
            if (viewModelJavaLangObjectNull != null) {
                // The date is split on single spaces: its second token becomes the title and its
                // third token the subtitle further down. A non-empty date with too few tokens
                // throws IndexOutOfBoundsException.
                title = viewModelJavaLangObjectNull.getItem(tagIdInt).date
                if(title=="")
                    title = ""
                else
                    title = title.split(" ")[1]
                value = viewModelJavaLangObjectNull.getItem(tagIdInt).major1period
                // Each period string goes through stripDateStrings and then loses every run of
                // four digits, slash, two digits, slash, two digits and a trailing space before it
                // gets its label prefix. The same steps repeat for the other three periods.
                value = viewModelJavaLangObjectNull.stripDateStrings(value)
                val pattern = Pattern.compile("\\d{4}\\/\\d{2}\\/\\d{2} ")
                val matcher = pattern.matcher(value)
                value = matcher.replaceAll("")
                value = "1st Major: $value"
                status = viewModelJavaLangObjectNull.getItem(tagIdInt).minor2period
                status = viewModelJavaLangObjectNull.stripDateStrings(status)
                val pattern2 = Pattern.compile("\\d{4}\\/\\d{2}\\/\\d{2} ")
                val matcher2 = pattern2.matcher(status)
                status = matcher2.replaceAll("")
                status = "2nd Minor: $status"
                detail = viewModelJavaLangObjectNull.getItem(tagIdInt).minor1period
                detail = viewModelJavaLangObjectNull.stripDateStrings(detail)
                val pattern3 = Pattern.compile("\\d{4}\\/\\d{2}\\/\\d{2} ")
                val matcher3 = pattern3.matcher(detail)
                detail = matcher3.replaceAll("")
                detail = "1st Minor: $detail"
                subtitle = viewModelJavaLangObjectNull.getItem(tagIdInt).date
                if(subtitle=="")
                    subtitle = ""
                else
                    subtitle = subtitle.split(" ")[2]
                footer = viewModelJavaLangObjectNull.getItem(tagIdInt).major2period
                footer = viewModelJavaLangObjectNull.stripDateStrings(footer)
                val pattern4 = Pattern.compile("\\d{4}\\/\\d{2}\\/\\d{2} ")
                val matcher4 = pattern4.matcher(footer)
                footer = matcher4.replaceAll("")
                footer = "2nd Major: $footer"
            } else {
                // Without a view model all six texts are null, which clears the views.
                title = null
                subtitle = null
                value = null
                status = null
                detail = null
                footer = null
            }

            if (dirtyFlagsLocal and 0x5L != 0L) {

                // Odd rows get accent text on a neutral card, even rows the reverse.
                var boolean : Boolean = (tagIdInt % 2) == 1

                if (dirtyFlagsLocal and 0x5L != 0L) {
                    if (boolean ) {
                        dirtyFlagsLocal = dirtyFlagsLocal or 0x10L or 0x40L or 0x100L or 0x400L or 0x1000L or 0x4000L
                        dirtyFlagsLocal = dirtyFlagsLocal or 0x10000L
                    } else {
                        dirtyFlagsLocal = dirtyFlagsLocal or 0x8L or 0x20L or 0x80L or 0x200L or 0x800L or 0x2000L
                        dirtyFlagsLocal = dirtyFlagsLocal or 0x8000L
                    }
                }


                    // tagIdInt % 2 keeps the sign in Kotlin. For example, 3 gives 1 and gets
                    // accent text, while -3 gives -1 and gets the even-row colours.
                    if(boolean ) {
                        // Each colour is resolved through its own view's context into an int ready
                        // for setTextColor.
                        subTitleLabelColorValue = getColorFromResource(subtitleText, R.color.colorAccent)
                        detailLabelColorValue = getColorFromResource(detailText, R.color.colorAccent)
                        titleLabelColorValue = getColorFromResource(titleText, R.color.colorAccent)
                        statusLabelColorValue = getColorFromResource(statusText, R.color.colorAccent)
                        cardBackgroundValue = getColorFromResource(card, R.color.colorNeutral)
                        footerLabelColorValue = getColorFromResource(footerText, R.color.colorAccent)
                        valueLabelColorValue = getColorFromResource(valueText, R.color.colorAccent)
                    }
                    else {
                        subTitleLabelColorValue = getColorFromResource(subtitleText, R.color.colorNeutral)
                        detailLabelColorValue = getColorFromResource(detailText, R.color.colorNeutral)
                        titleLabelColorValue = getColorFromResource(titleText, R.color.colorNeutral)
                        statusLabelColorValue = getColorFromResource(statusText, R.color.colorNeutral)
                        cardBackgroundValue = getColorFromResource(card, R.color.colorAccent)
                        footerLabelColorValue = getColorFromResource(footerText, R.color.colorNeutral)
                        valueLabelColorValue = getColorFromResource(valueText, R.color.colorNeutral)
                    }

            }
        }
        else {
            // These nulls are never written, since no dirty bit is set here. They only give every
            // text variable a value before the setText calls below, as Kotlin requires.
            title = null
            subtitle = null
            value = null
            status = null
            detail = null
            footer = null
        }
        // Runs only for a tag id change or invalidateAll, so swapping the view model alone keeps
        // the current colours. For example, setVariable(3, …) leaves 0x2, and 0x2 and 0x5 is 0.
        if (dirtyFlagsLocal and 0x5L != 0L) {
            this.card.background = ColorDrawable(cardBackgroundValue)
            this.titleText.setTextColor(titleLabelColorValue)
            this.subtitleText.setTextColor(subTitleLabelColorValue)
            this.valueText.setTextColor(valueLabelColorValue)
            this.statusText.setTextColor(statusLabelColorValue)
            this.detailText.setTextColor(detailLabelColorValue)
            this.footerText.setTextColor(footerLabelColorValue)
        }
        if (dirtyFlagsLocal and 0x7L != 0L) {
            TextViewBindingAdapter.setText(this.titleText, title)
            TextViewBindingAdapter.setText(this.subtitleText, subtitle)
            TextViewBindingAdapter.setText(this.valueText, value)
            TextViewBindingAdapter.setText(this.statusText, footer)
            TextViewBindingAdapter.setText(this.detailText, detail)
            TextViewBindingAdapter.setText(this.footerText, status)
        }
    }
    companion object {

        /**
         * Maps views that carry an id but no binding tag to their slot in the mapBindings array;
         * here the star image goes to slot 7.
         */
        val viewIdMap: SparseIntArray

        init {
            val value = SparseIntArray()
            value.put(R.id.starImage, 7)
            viewIdMap = value
        }
    }
}
