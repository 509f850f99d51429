/*
 * Shows up to five segmented tabs over a HarvestHistoryPageViewModel held in a
 * ViolationDetailsBinding, and switches the model's licenseType when a tab is tapped. setViewModel
 * stores the model and then runs updateTabBadges, which uses the lazily cached config and the
 * model's lists to reveal and wire tabs, then clicks the license tab. onTabClicked maps the tapped
 * view to a LicenseType and restyles the chosen tab with the primary colour and the rest with
 * white.
 */
package com.talderix.gooutdoors.views

import harvest.Analytics
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.iotb.gooutdoorsBHS.R
import app.binding.ViolationDetailsBinding
import app.harvest.HarvestHistoryPageViewModel
import app.model.LicenseType
import app.model2.Config

class LicenseTabView @JvmOverloads constructor(
  context: Context,
  attributeSet: AttributeSet
) : LinearLayout(context, attributeSet) {

  /**
   * Inflated with attachToParent true, so the layout's views become children of this LinearLayout
   * when the property is initialised.
   */
  val binding: ViolationDetailsBinding = ViolationDetailsBinding.inflate(
    LayoutInflater.from(context),
    this,
    true
  )

  /**
   * Reads binding.mDetailsModel on each access, so later binding changes are seen.
   */
  val viewModel: HarvestHistoryPageViewModel?
    get() = binding.mDetailsModel

  fun setViewModel(viewModel: HarvestHistoryPageViewModel) {

    // updateTabBadges reads records, tags, seasons and harvests from binding.mDetailsModel, so the
    // model is set first.
    binding.setDetailsModel(viewModel)

    updateTabBadges()

  }

  /**
   * Cached: config is fixed at its first read, which in setViewModel comes after
   * setDetailsModel.
   */
  val config: Config? by lazy { binding.mDetailsModel?.session }

  /**
   * A view that is none of the five tabs returns from the else branch before any type change or
   * styling.
   */
  fun onTabClicked(view: TextView) {

    // All tab views. Do not mutate these fields.
    val licenseTab = binding.descriptionText
    val awardTab = binding.titleText
    val vesselTab = binding.footerText
    val waterfowlTab = binding.submitLabel
    val huntsTab = binding.headerText

    val backgroundColor = Color.WHITE
    // Views are matched by identity against the binding fields, e.g. a tap on headerText sets
    // LicenseType.LEQ and resets descriptionText, submitLabel, footerText and titleText.
    val otherTabs = when (view) {
      huntsTab -> {
        Analytics.logger("user_switched_tab", context, Pair("TabName", "Hunts"))
        viewModel?.licenseType?.setValue(LicenseType.LEQ)
        listOf(
          licenseTab,
          waterfowlTab,
          vesselTab,
          awardTab
        )
      }
      waterfowlTab -> {
        Analytics.logger("user_switched_tab", context, Pair("TabName", "WaterFowlBlinds"))
        viewModel?.licenseType?.setValue(LicenseType.Waterfowl)
        listOf(
          huntsTab,
          licenseTab,
          vesselTab,
          awardTab
        )
      }
      vesselTab -> {
        Analytics.logger("user_switched_tab", context, Pair("TabName", "Vessel"))
        viewModel?.licenseType?.setValue(LicenseType.Vessel)
        listOf(
          huntsTab,
          licenseTab,
          waterfowlTab,
          awardTab
        )
      }
      // The award and license branches change the type without an Analytics event.
      awardTab -> {
        viewModel?.licenseType?.setValue(LicenseType.Award)
        listOf(
          huntsTab,
          licenseTab,
          waterfowlTab,
          vesselTab
        )
      }
      licenseTab -> {
        viewModel?.licenseType?.setValue(LicenseType.License)
        listOf(
          huntsTab,
          waterfowlTab,
          vesselTab,
          awardTab
        )
      }
      else -> return
    }

    // The tapped tab gets the colorPrimary tint with white text and the other four get white with
    // black text, so one tab looks selected after each click.
    view.backgroundTintList = primaryTintList
    view.setTextColor(Color.WHITE)

    // For each of the four views not selected...
    otherTabs.forEach { button ->

      button.backgroundTintList = createTintList(backgroundColor)

      button.setTextColor(Color.BLACK)

    }

  }

  /**
   * Built anew on every read from colorPrimary, resolved through this view's context.
   */
  private val primaryTintList: ColorStateList
    get() =
      createTintList(ContextCompat.getColor(context, R.color.colorPrimary))

  companion object {

    // Makes a single entry keyed on state_enabled, so the colour applies while the view is
    // enabled.
    fun createTintList(@ColorInt color: Int?): ColorStateList {
      return ColorStateList(
        arrayOf(
          intArrayOf(android.R.attr.state_enabled)),
          if (color != null) {
            intArrayOf(color)
            } else {
            null
          }
      )
    }

  }

  /**
   * Reveals each optional tab only when its config flag is true and its model list is non-empty:
   * waterfowl needs hasWaterfowlBlind and records, hunts need tags, vehicles need seasons, awards
   * need harvests. A null config or model changes no visibility.
   */
  fun updateTabBadges() {
    val showHunts = config?.goOutdoorsLicenseSettings?.displayHuntHistorySegmentedControl
    val showVehicles = config?.goOutdoorsLicenseSettings?.displayVehiclesSegmentedControl
    val showAwards = config?.goOutdoorsLicenseSettings?.displayAwardPermitSegmentedControl
    val hasWaterfowl = config?.goOutdoorsLicenseSettings?.hasWaterfowlBlind

    val backgroundColor = Color.WHITE

    // Comparing with true treats a null flag as false.
    if (hasWaterfowl == true) {
      val hasBlinds = binding.mDetailsModel?.records?.value?.isNotEmpty()
      if (hasBlinds == true) {
        binding.detailsLayout.visibility = View.VISIBLE
        binding.submitLabel.let {
          it.visibility = View.VISIBLE
          it.backgroundTintList = ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_enabled)),
            intArrayOf(backgroundColor)
          )
          it.setTextColor(Color.BLACK)
          // The lambda ignores its argument and passes the captured TextView to onTabClicked.
          it.setOnClickListener { _ -> onTabClicked(it) }
        }
        // Every revealed tab also reveals descriptionText, the license tab, with the primary tint
        // and a listener, so the license tab appears whenever another tab does.
        binding.descriptionText.let {
          it.visibility = View.VISIBLE
          it.backgroundTintList = primaryTintList
          it.setOnClickListener { _ -> onTabClicked(it) }
        }
      }
    }

    if (showHunts == true) {
      val hasTags = binding.mDetailsModel?.tags?.value?.isNotEmpty()
      if (hasTags == true) {
        binding.headerText.let {
          it.visibility = View.VISIBLE
          it.backgroundTintList = createTintList(
            backgroundColor)
          it.setTextColor(Color.BLACK)
          it.setOnClickListener { _ -> onTabClicked(it) }
        }
        binding.descriptionText.let {
          it.visibility = View.VISIBLE
          it.backgroundTintList = primaryTintList
          it.setOnClickListener { _ -> onTabClicked(it) }
        }
        binding.detailsLayout.visibility = View.VISIBLE
      }
    }

    if (showVehicles == true) {
      val hasVehicles = binding.mDetailsModel?.seasons?.value?.isNotEmpty()
      if (hasVehicles == true) {
        binding.footerText.let {
          it.visibility = View.VISIBLE
          it.backgroundTintList = createTintList(backgroundColor)
          it.setTextColor(Color.BLACK)
          it.setOnClickListener { _ -> onTabClicked(it) }
        }
        binding.descriptionText.let {
          it.visibility = View.VISIBLE
          it.backgroundTintList = primaryTintList
          it.setOnClickListener { _ -> onTabClicked(it) }
        }
        binding.detailsLayout.visibility = View.VISIBLE
      }
    }

    if (showAwards == true) {
      val hasHarvests = binding.mDetailsModel?.harvests?.value?.isNotEmpty()
      if (hasHarvests == true) {
        binding.titleText.let {
          it.visibility = View.VISIBLE
          it.backgroundTintList = createTintList(backgroundColor)
          it.setTextColor(Color.BLACK)
          it.setOnClickListener { _ -> onTabClicked(it) }
        }
        binding.descriptionText.let {
          it.visibility = View.VISIBLE
          it.backgroundTintList = primaryTintList
          it.setOnClickListener { _ -> onTabClicked(it) }
        }
        binding.detailsLayout.visibility = View.VISIBLE
      }
    }

    // Selects the license tab through its listener: with waterfowl shown, this runs
    // onTabClicked(descriptionText), setting LicenseType.License and resetting the other four tabs
    // to white. callOnClick does nothing when no listener is attached.
    binding.descriptionText.callOnClick()

  }

}
