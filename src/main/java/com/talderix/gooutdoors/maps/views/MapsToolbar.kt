/*
 * A row of map tool buttons that keeps one visible highlight and reports clicks to a view model.
 * Each click clears every button's background and selected flag, highlights the clicked button,
 * then writes the matching ToolbarButton into syteNixViewModel's toolbarState. buttonSelected
 * reads the selected flags back to say which button is lit. The owner has to assign
 * syteNixViewModel for clicks to reach it.
 */
package com.talderix.gooutdoors.maps.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.content.res.AppCompatResources

import app.binding.MapHeaderBaseBinding as MapsToolbarBinding

import app.maps.viewmodels.SyteNixViewModel

import com.iotb.gooutdoorsBHS.R

class MapsToolbar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet
) : LinearLayout(context, attrs) {

    /**
     * Each value names one button. NothingSelected is what buttonSelected returns when no flag is
     * set, for example after clearSelection.
     */
    enum class ToolbarButton {
        Legend,
        Layers,
        BaseMaps,
        Measurement,
        Art,
        WaypointPin,
        Download,
        License,
        Collection,
        NothingSelected
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Inflating with attachToRoot true adds the layout's views as children of this LinearLayout.
     * As a property initializer declared above init, it runs first, so the buttons exist when
     * their handlers are bound.
     */
    val binding: MapsToolbarBinding =
        MapsToolbarBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Each click handler reads this property at click time, so assigning it later still takes
     * effect for every click after that.
     */
    var syteNixViewModel: SyteNixViewModel? = null

    val buttonSelected: ToolbarButton
        get() {
            // Checks the flags in this fixed order and returns the first match. If two flags were
            // set, such as Layers and Art, Layers would be returned.
            return when {
                binding.ivLegend.isSelected -> ToolbarButton.Legend
                binding.ivLayers.isSelected -> ToolbarButton.Layers
                binding.ivBasemaps.isSelected -> ToolbarButton.BaseMaps
                binding.ivMeasurement.isSelected -> ToolbarButton.Measurement
                binding.ivArt.isSelected -> ToolbarButton.Art
                binding.ivDrop.isSelected -> ToolbarButton.WaypointPin
                binding.ivDownload.isSelected -> ToolbarButton.Download
                binding.licenseButton.isSelected -> ToolbarButton.License
                binding.collectionButton.isSelected -> ToolbarButton.Collection
                else -> ToolbarButton.NothingSelected
            }
        }

    /**
     * These handlers exist before syteNixViewModel is assigned. A click before then still
     * changes the highlight, but the null-safe calls pass nothing on.
     */
    init {
        binding.ivLegend.bindButton { syteNixViewModel?.toolbarState?.setValue(ToolbarButton.Legend) }
        binding.ivLayers.bindButton { syteNixViewModel?.toolbarState?.setValue(ToolbarButton.Layers) }
        binding.ivBasemaps.bindButton { syteNixViewModel?.toolbarState?.setValue(ToolbarButton.BaseMaps) }
        binding.ivMeasurement.bindButton { syteNixViewModel?.toolbarState?.setValue(ToolbarButton.Measurement) }
        binding.ivDrop.bindButton { syteNixViewModel?.toolbarState?.setValue(ToolbarButton.WaypointPin) }
        binding.ivDownload.bindButton { syteNixViewModel?.toolbarState?.setValue(ToolbarButton.Download) }
        binding.ivArt.bindButton { syteNixViewModel?.toolbarState?.setValue(ToolbarButton.Art) }
        binding.licenseButton.bindButton { syteNixViewModel?.toolbarState?.setValue(ToolbarButton.License) }
        binding.collectionButton.bindButton { syteNixViewModel?.toolbarState?.setValue(ToolbarButton.Collection) }
    }

    /**
     * Resets all nine buttons, so buttonSelected returns NothingSelected afterwards. It does not
     * write toolbarState.
     */
    fun clearSelection() {
        binding.ivLegend.apply {
            background = null
            isSelected = false
        }
        binding.ivLayers.apply {
            background = null
            isSelected = false
        }

        binding.ivBasemaps.apply {
            background = null
            isSelected = false
        }

        binding.ivMeasurement.apply {
            background = null
            isSelected = false
        }

        binding.ivDrop.apply {
            background = null
            isSelected = false
        }

        binding.ivDownload.apply {
            background = null
            isSelected = false
        }

        binding.ivArt.apply {
            background = null
            isSelected = false
        }

        binding.licenseButton.apply {
            background = null
            isSelected = false
        }

        binding.collectionButton.apply {
            background = null
            isSelected = false
        }
    }

    // Marks the clicked button as the only selected one, then runs its action
    fun ImageView.bindButton(onClick: () -> Unit) {
        // Loaded once per button when the handler is bound, then reused on every click of that
        // button.
        val selectedBackground = AppCompatResources.getDrawable(context, R.drawable.button_selected)
        setOnClickListener {
            // This must run before the highlight is set, because it also clears this button's own
            // background and flag.
            clearSelection()
            background = selectedBackground
            isSelected = true
            // Runs after isSelected is set, so any code it triggers that reads buttonSelected sees
            // the clicked button.
            onClick()
        }
    }

    /** Shows the waypoint button, which needs a synced account. */
    fun showCollections() {
        // Only changes visibility. The button's click handler was already bound in init.
        binding.ivDrop.visibility = android.view.View.VISIBLE
    }
}
