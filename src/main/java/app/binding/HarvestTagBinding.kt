/*
 * Binds one harvest tag card to an EnotchPageViewModel and an Int index, filling the text and
 * visibility of the card's views from the tag and the game check settings. setVariable and
 * onFieldChange only set bits in mDirtyFlags and request a rebind. executeBindings later reads and
 * clears those bits under the object's lock, then recomputes only the groups of views whose inputs
 * changed. The index and view model drive the tag texts and colours; the view model alone drives
 * the icon tint and the tag number visibility; the view model's notchedFilter LiveData drives the
 * expiry date visibility. invalidateAll sets the one bit that makes every group run.
 */
package app.binding

import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import app.harvest.EnotchPageViewModel
import app.model2.HarvestTag
import app.model2.Verbiage
import com.iotb.gooutdoorsBHS.R

/**
 * The private constructor receives the views that mapBindings found, in slots 0 to 15, and passes
 * nine of them to DateLayoutBinding by fixed slot; the init block takes the remaining slots.
 */
class HarvestTagBinding private constructor(
    bindingComponent: DataBindingComponent?,
    view: View,
    os: Array<Any?>
) : DateLayoutBinding(
    bindingComponent, view,
    os[11] as TextView?,
    os[13] as ImageView?,
    os[7] as TextView?,
    os[5] as TextView?,
    os[3] as TextView?,
    os[14] as TextView?,
    os[6] as TextView?,
    os[8] as TextView?,
    os[4] as TextView?
) {
    // Bit 0: isEnabled, bit 1: bound value, bit 2: view model, bit 3: invalidate all
    var mDirtyFlags: Long = -1

    /**
     * These are the views in slots 1, 10, 12, 2 and 9, which the base class does not hold;
     * executeBindings writes them in its index and view model group.
     */
    val mColorBar: LinearLayout

    val mConfirmationNumber: TextView

    val mSubmittedLayout: LinearLayout

    val mSpeciesText: TextView

    val mNotchedDate: TextView

    /**
     * This public entry point has mapBindings walk the inflated view into 16 slots, using
     * sViewsWithIds to place the view with id imageView6 at slot 15.
     */
    constructor(bindingComponent: DataBindingComponent?, view: View) : this(
        bindingComponent, view,
        ViewDataBinding.mapBindings(bindingComponent, view, 16, null, sViewsWithIds)
    )

    init {
        val imageView6 = os[15] as ImageView?
        this.dayText.tag = null
        this.iconImage.tag = null
        this.titleText.tag = null
        this.valueText.tag = null
        this.subtitleText.tag = null
        this.detailText.tag = null
        this.timeText.tag = null
        this.labelText.tag = null
        this.actionText.tag = null
        (os[0] as CardView).tag = null
        mColorBar = os[1] as LinearLayout
        mColorBar.tag = null
        mConfirmationNumber = os[10] as TextView
        mConfirmationNumber.tag = null
        mSubmittedLayout = os[12] as LinearLayout
        mSubmittedLayout.tag = null
        mSpeciesText = os[2] as TextView
        mSpeciesText.tag = null
        mNotchedDate = os[9] as TextView
        mNotchedDate.tag = null
        // Storing this binding under R.id.dataBinding on the root view lets it be found again from
        // that view.
        view.setTag(R.id.dataBinding, this)
        // invalidateAll replaces the initial -1 with 8, so the first executeBindings runs every
        // group.
        this.invalidateAll()
    }

    public override fun executeBindings() {
        // Flags are read and reset under the lock, so a setVariable or onFieldChange that arrives
        // during this pass sets fresh bits for the next pass instead of being lost.
        var dirtyFlags = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0L
            flags
        }
        val boundValue = this.boundValue
        val viewModel = this.viewModel
        // Mask 0xe covers the bound value, the view model and invalidate all; a null bound value
        // unboxes to 0, so index 0 is used.
        val index = if ((dirtyFlags and 0xeL) != 0L) ViewDataBinding.safeUnbox(boundValue) else 0

        var notchedDate: String? = null
        var huntDescriptionVisibility = 0
        var hasNotchedLabel = false
        var enabled = false
        var licenseDescriptionVisibility = 0
        var confirmationNumberFormated: String? = null
        var theTagNumber: String? = null
        var speciesDescription: String? = null
        var tagNumberVisibility = 0
        var theTagDisplayNumber: String? = null
        var harvestTag: HarvestTag? = null
        var backgroundColor = 0
        var submittedLayoutVisibility = 0
        var expireDateFormated: String? = null
        var tagDisplayNumberVisibility = 0
        var licenseDescriptionAttribute: String? = null
        var suspendedVisibility = 0
        var notchedDateVisibility = 0
        var unavailableVisibility = 0
        var iconVisibility = 0
        var huntDescription: String? = null
        var iconTintColor = 0
        var startDateFormatted: String? = null
        var confirmationNumberVisibility = 0
        var startDateVisibility = 0
        var harvestReportTagNotchedLabel: String? = null

        // In the masks, 0xc is view model or invalidate all, 0xe adds the bound value, and 0xd
        // adds the notchedFilter change instead. For example, setVariable(2) alone gives flags 2,
        // so only the 0xe groups run, and the tint, the tag number and the expiry visibility stay
        // as they were.
        if ((dirtyFlags and 0xfL) != 0L) {
            if ((dirtyFlags and 0xcL) != 0L) {
                var showTagNumber: Boolean? = null
                if (viewModel != null) {
                    val darkMode = viewModel.isDarkMode()
                    // The icon tint is white in dark mode and the accent colour otherwise; with no
                    // view model it stays 0.
                    iconTintColor = viewModel.fragment.requireContext().resources
                        .getColor(if (darkMode) R.color.colorWhite else R.color.colorAccent)
                    val settings = viewModel.config.goOutdoorsGameCheckSettings
                    showTagNumber = if (settings != null) settings.showTagNumber else null
                }
                // A missing settings object or a null showTagNumber unboxes to false, so the tag
                // number is hidden (8, View.GONE) unless the setting is true.
                val hideTagNumber = !ViewDataBinding.safeUnbox(showTagNumber)
                // Branch bits 1024 and up lie above 0xf, so adding them never changes the mask
                // tests that follow.
                dirtyFlags = dirtyFlags or (if (hideTagNumber) 2048L else 1024L)
                tagNumberVisibility = if (hideTagNumber) 8 else 0
            }

            if ((dirtyFlags and 0xeL) != 0L) {
                var verbiage: Verbiage? = null
                var notchedDateEmpty = false
                if (viewModel != null) {
                    val settings = viewModel.config.goOutdoorsGameCheckSettings
                    // The license description shows only when the hunt description setting is on
                    // and the tag's attribute is not blank.
                    licenseDescriptionVisibility = if (settings != null && settings.displayHuntDescriptionUnit) {
                        val attribute = viewModel.getHarvestTag(index).licenseDescriptionAttribute
                        if (attribute != null && !attribute.isBlank()) 0 else 8
                    } else {
                        8
                    }

                    val offlineSubmitted = viewModel.getHarvestTag(index).offlineSubmitted
                    // 4 is View.INVISIBLE: the icon keeps its space but is hidden for tags that
                    // were not submitted offline and whose season visibility is not 0.
                    iconVisibility = if (!offlineSubmitted && viewModel.getSeasonVisibility(index) != 0) 4 else 0

                    // Both filter values are read with !!, so a view model whose notchedFilter or
                    // allFilter holds no value throws here. With both filters off the number is
                    // hidden; otherwise it shows only for notched tags.
                    confirmationNumberVisibility = if (!viewModel.notchedFilter.value!! && !viewModel.allFilter.value!!) {
                        8
                    } else if (viewModel.getHarvestTag(index).notched) {
                        0
                    } else {
                        8
                    }

                    // The display number needs a non-null value and showTagDisplayNumber set.
                    tagDisplayNumberVisibility = if (viewModel.getHarvestTag(index).tagDisplayNumber != null) {
                        val displaySettings = viewModel.config.goOutdoorsGameCheckSettings
                        if (displaySettings != null && displaySettings.showTagDisplayNumber) 0 else 8
                    } else {
                        8
                    }

                    startDateVisibility = viewModel.getSeasonVisibility(index)
                    val seasonVisibility = viewModel.getSeasonVisibility(index)
                    val fragment = viewModel.fragment
                    // With season visibility 0 the bar is black in dark mode and
                    // unavailableHarvestTag otherwise; with any other season visibility it is
                    // pageBackground in dark mode and white otherwise.
                    val colorRes = if (seasonVisibility == 0 && viewModel.isDarkMode()) {
                        R.color.black
                    } else if (viewModel.getSeasonVisibility(index) == 0) {
                        R.color.unavailableHarvestTag
                    } else if (viewModel.isDarkMode()) {
                        R.color.pageBackground
                    } else {
                        R.color.colorWhite
                    }
                    backgroundColor = fragment.requireContext().resources.getColor(colorRes)

                    val huntSettings = viewModel.config.goOutdoorsGameCheckSettings
                    // The hunt line needs the hunt description setting plus a nonblank
                    // huntAreaName and a nonblank eventDisplayID.
                    huntDescriptionVisibility = if (huntSettings != null && huntSettings.displayHuntDescriptionUnit) {
                        val huntAreaName = viewModel.getHarvestTag(index).huntAreaName
                        if (huntAreaName != null && !huntAreaName.isBlank()) {
                            val eventDisplayID = viewModel.getHarvestTag(index).eventDisplayID
                            if (eventDisplayID != null && !eventDisplayID.isBlank()) 0 else 8
                        } else {
                            8
                        }
                    } else {
                        8
                    }

                    // A notched date that is only the label, or the label with the default date, counts as not notched
                    val config = viewModel.config
                    val tag = viewModel.getHarvestTag(index)
                    notchedDateEmpty = if (config.verbiage?.harvestReportTagNotchedLabel != null) {
                        // This branch runs only when verbiage has a notched label. An empty label
                        // formats as "Notched", so it is compared against "Notched: 01/01/0001".
                        val label = config.verbiage!!.harvestReportTagNotchedLabel!!
                        if (tag.getNotchedDateFormated(label) ==
                            (if (label.isEmpty()) "Notched: 01/01/0001" else "$label: 01/01/0001")
                        ) {
                            true
                        } else {
                            // The second test catches a label followed by nothing; for example,
                            // label Tag counts as empty when the tag formats as "Tag: ".
                            val labelAgain = config.verbiage!!.harvestReportTagNotchedLabel!!
                            viewModel.getHarvestTag(index).getNotchedDateFormated(labelAgain) ==
                                (if (labelAgain.isEmpty()) "Notched: " else "$labelAgain: ")
                        }
                    } else {
                        // Without a verbiage label the literal Notched is used, so a tag that
                        // formats as "Notched: 01/01/0001" or "Notched: " counts as empty.
                        tag.getNotchedDateFormated("Notched") == "Notched: 01/01/0001" ||
                            viewModel.getHarvestTag(index).getNotchedDateFormated("Notched") == "Notched: "
                    }

                    harvestTag = viewModel.getHarvestTag(index)
                    unavailableVisibility = if (viewModel.getSeasonVisibility(index) == 0) 0 else 8
                    // Season visibility 0 already makes submittedIcon 0, so the submitted layout
                    // shows exactly when season visibility is 0; offlineSubmitted alone does not
                    // show it.
                    val submittedIcon = if (viewModel.getHarvestTag(index).offlineSubmitted ||
                        viewModel.getSeasonVisibility(index) == 0
                    ) 0 else 4
                    submittedLayoutVisibility =
                        if (submittedIcon == 0 && viewModel.getSeasonVisibility(index) == 0) 0 else 8
                    // dayText shows only for suspended tags.
                    suspendedVisibility = if (viewModel.getHarvestTag(index).isSuspended()) 0 else 8
                    // A null field would appear here as the text null, but
                    // huntDescriptionVisibility is 8 whenever either field is null or blank.
                    huntDescription = "Hunt #" + viewModel.getHarvestTag(index).eventDisplayID + ", " +
                        viewModel.getHarvestTag(index).huntAreaName
                    verbiage = viewModel.config.verbiage
                }

                // When notchedDateEmpty is true, mNotchedDate is hidden (8); otherwise it is
                // shown.
                dirtyFlags = dirtyFlags or (if (notchedDateEmpty) 512L else 256L)
                notchedDateVisibility = if (notchedDateEmpty) 8 else 0

                // With no view model, harvestTag stays null and every tag text is set to null,
                // which clears those views.
                if (harvestTag != null) {
                    licenseDescriptionAttribute = harvestTag.licenseDescriptionAttribute
                    startDateFormatted = harvestTag.getStartDateFormatted()
                    theTagDisplayNumber = harvestTag.getTheTagDisplayNumber()
                    expireDateFormated = harvestTag.getExpireDateFormated()
                    confirmationNumberFormated = harvestTag.getConfirmationNumberFormated()
                    theTagNumber = harvestTag.getTheTagNumber()
                    speciesDescription = harvestTag.speciesDescription
                }

                // hasNotchedLabel only selects branch bit 32 or 16; the label itself is reused
                // below to format the notched date.
                harvestReportTagNotchedLabel = verbiage?.harvestReportTagNotchedLabel
                hasNotchedLabel = harvestReportTagNotchedLabel != null
                dirtyFlags = dirtyFlags or (if (hasNotchedLabel) 32L else 16L)
            }

            if ((dirtyFlags and 0xdL) != 0L) {
                val enabledLiveData = viewModel?.notchedFilter
                // Registering notchedFilter as local field 0 makes its changes arrive through
                // onFieldChange as bit 0.
                updateLiveDataRegistration(0, enabledLiveData)
                // A null LiveData or a null value reads as false.
                enabled = ViewDataBinding.safeUnbox(enabledLiveData?.value)
                dirtyFlags = dirtyFlags or (if (enabled) 0x2000L else 0x1000L)
            }
        }

        var dueDateHidden = false
        // Bit 0x1000 is set only when notchedFilter was false in this pass, so showDueDate is read
        // only then; a missing setting reads as false and hides the date.
        if ((dirtyFlags and 0x1000L) != 0L) {
            val settings = viewModel?.config?.goOutdoorsGameCheckSettings
            dueDateHidden = !ViewDataBinding.safeUnbox(settings?.showDueDate)
        }

        if ((dirtyFlags and 0xeL) != 0L) {
            // Without a verbiage label, the notched string resource supplies the label.
            val notchedLabel = harvestReportTagNotchedLabel ?: mNotchedDate.resources.getString(R.string.notched)
            if (harvestTag != null) {
                notchedDate = harvestTag.getNotchedDateFormated(notchedLabel)
            }
        }

        var expireDateVisibility = 0
        if ((dirtyFlags and 0xdL) != 0L) {
            // The expiry date is hidden whenever notchedFilter is true, and otherwise when
            // showDueDate is not true; for example, filter off and showDueDate true gives 0, which
            // is visible.
            val hideExpireDate = if (enabled) true else dueDateHidden
            dirtyFlags = dirtyFlags or (if (hideExpireDate) 128L else 64L)
            expireDateVisibility = if (hideExpireDate) 8 else 0
        }

        if ((dirtyFlags and 0xeL) != 0L) {
            // Each write group uses the same mask as the group that computed its values, so the
            // default 0 or null locals are never written from a group that did not run.
            this.dayText.visibility = suspendedVisibility
            this.iconImage.visibility = iconVisibility
            TextViewBindingAdapter.setText(this.titleText, expireDateFormated)
            TextViewBindingAdapter.setText(this.valueText, huntDescription)
            this.valueText.visibility = huntDescriptionVisibility
            TextViewBindingAdapter.setText(this.subtitleText, licenseDescriptionAttribute)
            this.subtitleText.visibility = licenseDescriptionVisibility
            this.detailText.visibility = unavailableVisibility
            TextViewBindingAdapter.setText(this.timeText, startDateFormatted)
            this.timeText.visibility = startDateVisibility
            TextViewBindingAdapter.setText(this.labelText, theTagDisplayNumber)
            this.labelText.visibility = tagDisplayNumberVisibility
            TextViewBindingAdapter.setText(this.actionText, theTagNumber)
            mColorBar.background = ColorDrawable(backgroundColor)
            TextViewBindingAdapter.setText(mConfirmationNumber, confirmationNumberFormated)
            mConfirmationNumber.visibility = confirmationNumberVisibility
            mSubmittedLayout.visibility = submittedLayoutVisibility
            TextViewBindingAdapter.setText(mSpeciesText, speciesDescription)
            TextViewBindingAdapter.setText(mNotchedDate, notchedDate)
            mNotchedDate.visibility = notchedDateVisibility
        }
        if ((dirtyFlags and 0xcL) != 0L) {
            // imageTintList exists from API 21, so older devices keep the icon's own colours.
            if (getBuildSdkInt() >= 21) {
                this.iconImage.imageTintList = ColorStateList.valueOf(iconTintColor)
            }
            this.actionText.visibility = tagNumberVisibility
        }
        if ((dirtyFlags and 0xdL) != 0L) {
            // titleText gets its text from the 0xe group but its visibility from the 0xd group, so
            // a notchedFilter change updates only the visibility.
            this.titleText.visibility = expireDateVisibility
        }
    }

    /**
     * This returns true while any dirty bit is still waiting for executeBindings.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    /**
     * Setting 8 replaces any pending bits; 8 is in every mask, so all groups run.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 8L
        }
        requestRebind()
    }

    // Local field 0 is the view model's isEnabled LiveData
    public override fun onFieldChange(localFieldId: Int, observable: Any?, fieldId: Int): Boolean {
        if (localFieldId != 0) {
            return false
        }
        var changed = false
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 1L
                changed = true
            }
        }
        return changed
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        // Variable id 2 is the Int index and id 3 the view model; each sets its bit and requests a
        // rebind, and any other id returns false. A value of the wrong type throws
        // ClassCastException at the cast.
        if (2 == variableId) {
            this.boundValue = variable as Int?
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 2L
            }
            notifyPropertyChanged(2)
            requestRebind()
        } else {
            if (3 != variableId) {
                return false
            }
            this.viewModel = variable as EnotchPageViewModel?
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 4L
            }
            notifyPropertyChanged(3)
            requestRebind()
        }
        return true
    }

    companion object {
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.imageView6, 15)
        }
    }
}
