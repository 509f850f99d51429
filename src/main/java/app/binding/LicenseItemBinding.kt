/*
 * Binds one license or permit row from a HarvestHistoryPageViewModel into a card of text views.
 * setVariable records the row position (id 2) or view model (id 3) and marks a dirty bit, and
 * invalidateAll marks bit 4. executeBindings clears those bits under the object lock, then fetches
 * the permit at the position with repeated getPermit calls and combines its fields with the
 * session's GoOutdoorsLicenseSettings. The settings choose whether order date, license number and
 * fulfillment type are shown, and how the license number is dashed. All texts and visibilities (0
 * visible, 8 gone) are written together at the end.
 */
package app.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.harvest.HarvestHistoryPageViewModel
import app.model2.Config
import app.model2.GoOutdoorsLicenseSettings
import model.License
import com.iotb.gooutdoorsBHS.R
import harvest.DateUtils
import androidx.databinding.adapters.TextViewBindingAdapter
import java.util.Date

/**
 * mapBindings returns 11 views; the LinearLayout at index 10 and the TextView at index 4 are
 * handed to the base class, and the rest are held here.
 */
class LicenseItemBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    os: Array<Any?>
) : CardLayoutBinding(bindingComponent, root, os[10] as LinearLayout, os[4] as TextView) {
    /**
     * Bit 1 is the index, bit 2 the view model and bit 4 a full invalidation; init replaces the
     * starting -1 with 4.
     */
    var mDirtyFlags: Long = -1L
    val descriptionText: TextView = os[1] as TextView
    val durationText: TextView = os[2] as TextView
    val licenseNumberText: TextView = os[3] as TextView
    val datesText: TextView = os[5] as TextView
    val fulfillmentText: TextView = os[6] as TextView
    val purchaseDateText: TextView = os[7] as TextView
    val placeInLineText: TextView = os[8] as TextView
    val suspendedText: TextView = os[9] as TextView

    init {
        (os[0] as CardView).setTag(null)
        descriptionText.setTag(null)
        durationText.setTag(null)
        licenseNumberText.setTag(null)
        datesText.setTag(null)
        fulfillmentText.setTag(null)
        purchaseDateText.setTag(null)
        placeInLineText.setTag(null)
        suspendedText.setTag(null)
        cardTitle.setTag(null)
        // The binding is stored on the root under R.id.dataBinding before invalidateAll schedules
        // the first bind.
        root.setTag(R.id.dataBinding, this)
        invalidateAll()
    }

    /**
     * Bits are read and cleared in one locked step, so a variable set during binding waits for the
     * next pass.
     */
    public override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this)
        {
            dirtyFlags = mDirtyFlags
            this.mDirtyFlags = 0L
        }

        val index: Int? = this.mIndex
        val model: HarvestHistoryPageViewModel? = this.mViewModel
        val changed: Long = dirtyFlags and 7L

        var fulfillmentType: String? = null
        var placeInLine: String? = null
        var duration: String? = null
        var licenseNumberLabel: String? = null
        var purchaseDate: String? = null
        var activeDates: String? = null
        var description: String? = null
        var dates: String? = null
        var durationVisibility = 0
        var placeInLineVisibility = 0
        var purchaseDateVisibility = 0
        var licenseNumberVisibility = 0
        var suspendedVisibility = 0
        var fulfillmentVisibility = 0
        var datesVisibility = 0

        if (changed != 0L) {
            // A null index is unboxed to 0, so the first permit is used.
            val position: Int = ViewDataBinding.safeUnbox(index)
            if (model != null) {
                val fulfillmentPermit: License? = model.getPermit(position)
                // Gives "Fulfillment Type: " plus the value, or an empty string when no permit is
                // returned.
                fulfillmentType = if (fulfillmentPermit != null) {
                    "Fulfillment Type: " + fulfillmentPermit.fulfillmentType
                } else {
                    ""
                }

                val typePermit: License = model.getPermit(position)
                // The duration is hidden exactly when licenseDateTypeID is 5, and shown when it is
                // null or any other value.
                durationVisibility = if (typePermit.licenseDateTypeID != null && typePermit.licenseDateTypeID == 5) {
                    8
                } else {
                    0
                }

                val durationPermit: License? = model.getPermit(position)
                duration = if (durationPermit != null) durationPermit.duration else ""

                val config: Config = model.session
                // The purchase date is shown only when settings exist, showOrderDate is on and the
                // permit has an order date.
                purchaseDateVisibility = if (config.goOutdoorsLicenseSettings != null
                        && config.goOutdoorsLicenseSettings.showOrderDate
                        && model.getPermit(position).orderDate != null) {
                    0
                } else {
                    8
                }

                // This visibility goes to the view at index 4 and follows startDate2 alone.
                datesVisibility = if (model.getPermit(position).startDate2 == null) 8 else 0

                val config2: Config = model.session
                // The license number needs settings, showLicenseNumber and a number on the permit.
                licenseNumberVisibility = if (config2.goOutdoorsLicenseSettings != null
                        && config2.goOutdoorsLicenseSettings.showLicenseNumber
                        && model.getPermit(position).licenseNumber != null) 0 else 8

                val activePermit: License? = model.getPermit(position)
                // Builds "Dates: MM/dd/yyyy - MM/dd/yyyy" from the active start and expire dates.
                activeDates = if (activePermit != null) {
                    val activeStartDate: Date? = activePermit.activeStartDate
                    val start: String? = if (activeStartDate != null) DateUtils.format(activeStartDate, "MM/dd/yyyy") else null
                    val activeExpireDate: Date? = activePermit.activeExpireDate
                    "Dates: " + start + " - " +
                            (if (activeExpireDate != null) DateUtils.format(activeExpireDate, "MM/dd/yyyy") else null)
                } else {
                    ""
                }

                val isSuspended: Boolean? = model.getPermit(position).isSuspended
                // A null isSuspended counts as not suspended and hides the flag.
                suspendedVisibility = if (isSuspended != null && isSuspended) 0 else 8

                // A missing fulfillment type always hides the line; when settings are absent a
                // present type is still shown.
                fulfillmentVisibility = if (model.getPermit(position).fulfillmentType != null) {
                    val goOutdoorsLicenseSettings: GoOutdoorsLicenseSettings? = model.session.goOutdoorsLicenseSettings
                    // only hidden when the settings explicitly turn the fulfillment type off
                    if (goOutdoorsLicenseSettings != null && !goOutdoorsLicenseSettings.showFulfillmentType) 8 else 0
                } else {
                    8
                }

                val datesPermit: License = model.getPermit(position)
                // startDate2 and expirationDate2 decide whether the second range exists, but its
                // text uses activeStartDate2 and activeExpireDate2.
                dates = if (datesPermit.startDate2 != null && datesPermit.expirationDate2 != null) {
                    val activeStartDate2: Date? = datesPermit.activeStartDate2
                    val start: String? = if (activeStartDate2 != null) DateUtils.format(activeStartDate2, "MM/dd/yyyy") else null
                    val activeExpireDate2: Date? = datesPermit.activeExpireDate2
                    "Dates: " + start + " - " +
                            (if (activeExpireDate2 != null) DateUtils.format(activeExpireDate2, "MM/dd/yyyy") else null)
                } else {
                    ""
                }

                val descriptionPermit: License? = model.getPermit(position)
                description = if (descriptionPermit != null) descriptionPermit.description else ""

                val orderDate: Date? = model.getPermit(position).orderDate
                // Uses the same date pattern; its visibility is decided by the purchase-date rule
                // above.
                purchaseDate = "Purchase Date: " + (if (orderDate != null) DateUtils.format(orderDate, "MM/dd/yyyy") else null)

                val placeInLineValue: Int? = model.getPermit(position).placeInLine
                val phaseParticipantLimit: Int? = model.getPermit(position).phaseParticipantLimit
                // Reads like "Place in Line: 3 out of 50"; the line is hidden unless both numbers
                // are present.
                placeInLine = "Place in Line: " + placeInLineValue + " out of " + phaseParticipantLimit
                placeInLineVisibility = if (model.getPermit(position).placeInLine != null
                        && model.getPermit(position).phaseParticipantLimit != null) {
                    0
                } else {
                    8
                }

                val hunt: License? = model.getPermit(position)
                // Stays empty when getPermit returns null for this position.
                licenseNumberLabel = ""
                if (hunt != null) {
                    val licenseNumber: String? = hunt.licenseNumber
                    val settingsConfig: Config = model.session
                    val formattedNumber: String?
                    if (licenseNumber != null) {
                        // With no settings or no format the list of dash positions is empty and
                        // the number is kept unchanged.
                        var format = ""
                        val goOutdoorsLicenseSettings: GoOutdoorsLicenseSettings? = settingsConfig.goOutdoorsLicenseSettings
                        if (goOutdoorsLicenseSettings != null) {
                            val formatLicenseNumber: String? = goOutdoorsLicenseSettings.formatLicenseNumber
                            if (formatLicenseNumber != null) {
                                format = formatLicenseNumber
                            }
                        }
                        // insert a dash into the number wherever the format has one
                        val dashPositions: List<Int> = Regex("-").findAll(format, 0).map { it.range.first }.toList()
                        // Positions are in the format's own coordinates and each insert shifts
                        // later characters, so format "XX-XXX-XX" (dashes at 2 and 6) turns
                        // "1234567" into "12-34567" and then "12-345-67".
                        var newlic: String = licenseNumber
                        dashPositions.forEachIndexed { _, i ->
                            newlic = StringBuilder(newlic).apply { insert(i, "-") }.toString()
                        }
                        formattedNumber = newlic
                    } else {
                        formattedNumber = null
                    }
                    val settings: GoOutdoorsLicenseSettings = settingsConfig.goOutdoorsLicenseSettings!!
                    // Forms "<licenseNumberTitle> <number>", for example a title followed by
                    // "12-345-67".
                    licenseNumberLabel = settings.licenseNumberTitle + " " + formattedNumber
                }
            }
        }

        // Nothing is written when no dirty bit was set, so views keep their last values.
        if (changed != 0L) {
            TextViewBindingAdapter.setText(descriptionText, description)
            TextViewBindingAdapter.setText(durationText, duration)
            durationText.setVisibility(durationVisibility)
            TextViewBindingAdapter.setText(licenseNumberText, licenseNumberLabel)
            licenseNumberText.setVisibility(licenseNumberVisibility)
            TextViewBindingAdapter.setText(datesText, activeDates)
            datesText.setVisibility(durationVisibility)
            TextViewBindingAdapter.setText(fulfillmentText, fulfillmentType)
            fulfillmentText.setVisibility(fulfillmentVisibility)
            TextViewBindingAdapter.setText(purchaseDateText, purchaseDate)
            purchaseDateText.setVisibility(purchaseDateVisibility)
            TextViewBindingAdapter.setText(placeInLineText, placeInLine)
            placeInLineText.setVisibility(placeInLineVisibility)
            suspendedText.setVisibility(suspendedVisibility)
            TextViewBindingAdapter.setText(cardTitle, dates)
            cardTitle.setVisibility(datesVisibility)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this)
        {
            // True until executeBindings clears the bits.
            return if (this.mDirtyFlags != 0L) true else false
        }

    }

    override fun invalidateAll() {
        synchronized(this)
        {
            // Marks only bit 4, which alone is enough for executeBindings to recompute every
            // value.
            this.mDirtyFlags = 4L
        }
        requestRebind()
    }

    public override fun onFieldChange(localFieldId: Int, `data`: Any?, fieldId: Int): Boolean {
        // Every field change is reported as unhandled, so none of them sets a dirty bit here.
        return false
    }

    /**
     * Ids other than 2 and 3 return false; each accepted variable sets its own bit under the lock
     * and requests a rebind.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (2 == variableId) {
            this.mIndex = variable as Int?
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
            this.mViewModel = variable as HarvestHistoryPageViewModel?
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
     * Passes 11 as the view count and sViewsWithIds so the view with customerLicenseRecyclerLL can
     * be placed at index 10.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root,
            ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewsWithIds))


    companion object {
        // Shared by every instance and filled once when the companion loads.
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.customerLicenseRecyclerLL, 10)
        }

    }
}
