/*
 * A custom LinearLayout that inflates a measurement toolbar and sends the user's choices to a
 * shared SyteNixViewModel. Clicking the point, distance or area button clears the other buttons'
 * highlight, highlights the clicked one, sets the view model's selected item and reloads the
 * spinner from a string array. Spinner selections are then read according to that selected item
 * and stored as a linear unit, an area unit or a coordinate format. The clear button resets the
 * shown value, the selection, pending graphics and the line and point geometries. Until the view
 * model is assigned, clicks only change the view itself.
 */
package com.talderix.gooutdoors.maps.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import com.sytenix.geometry.AreaUnit
import com.sytenix.geometry.AreaUnitId
import com.sytenix.geometry.LatitudeLongitudeFormat
import com.sytenix.geometry.LinearUnit
import com.sytenix.geometry.LinearUnitId
import com.iotb.gooutdoorsBHS.R
import databinding.LayoutMeasurementBinding
import androidx.core.content.ContextCompat
import app.maps.models.SelectedItem
import androidx.viewbinding.ViewBindings
import app.maps.viewmodels.SyteNixViewModel

class MeasurementView(context: Context, attributeSet: AttributeSet) : LinearLayout(context, attributeSet),
    AdapterView.OnItemSelectedListener {

    /**
     * Built by hand in init, so constructing the view throws if any required child is missing from
     * the layout.
     */
    val binding: LayoutMeasurementBinding
    /**
     * Assigned only in setUpSpinner, the same call that attaches this view as the item listener,
     * and read in onItemSelected to get the chosen label.
     */
    private lateinit var spinnerAdapter: ArrayAdapter<CharSequence>
    /**
     * Nullable, and every use is null-guarded, so the caller can assign it after construction.
     */
    var syteNixViewModel: SyteNixViewModel? = null

    init {
        val inflater = LayoutInflater.from(context)
        // Inflated without attaching and then added explicitly, so the layout's root becomes this
        // view's single child.
        val view = inflater.inflate(R.layout.layout_measurement, this, false)
        addView(view)
        // Id of the first required child view that could not be found
        var missingId = 0
        // Each lookup stores its id before searching, so the exception names the first missing
        // child. For example, if iv_distance is absent, the lookup returns null and the message
        // names iv_distance. The ll and tv_measu views are checked for presence but are not kept
        // in the binding.
        binding = run {
            missingId = R.id.btn_clear
            val btnClear = ViewBindings.findChildViewById(view, missingId) as Button? ?: return@run null
            missingId = R.id.iv_area
            val ivArea = ViewBindings.findChildViewById(view, missingId) as ImageView? ?: return@run null
            missingId = R.id.iv_distance
            val ivDistance = ViewBindings.findChildViewById(view, missingId) as ImageView? ?: return@run null
            missingId = R.id.iv_point
            val ivPoint = ViewBindings.findChildViewById(view, missingId) as ImageView? ?: return@run null
            missingId = R.id.ll
            ViewBindings.findChildViewById(view, missingId) as LinearLayout? ?: return@run null
            missingId = R.id.spinner
            val spinner = ViewBindings.findChildViewById(view, missingId) as Spinner? ?: return@run null
            missingId = R.id.tv_measu
            ViewBindings.findChildViewById(view, missingId) as TextView? ?: return@run null
            missingId = R.id.tv_measurement_value
            val tvMeasurementValue = ViewBindings.findChildViewById(view, missingId) as TextView? ?: return@run null
            missingId = R.id.view_1
            val view1 = ViewBindings.findChildViewById<View>(view, missingId) ?: return@run null
            LayoutMeasurementBinding(
                btnClear, ivArea, ivDistance, ivPoint, spinner, tvMeasurementValue, view1
            )
        } ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )

        // Unlike distance and area, the point tool also clears pending graphics, and it reloads
        // the spinner only when a view model is set.
        binding.ivPoint.bindToolButton {
            syteNixViewModel?.let {
                it.pendingGraphics.clear()
                it.selectedItem.value = SelectedItem.Point
                setUpSpinner(R.array.point_array)
            }
        }
        binding.ivDistance.bindToolButton {
            syteNixViewModel?.selectedItem?.value = SelectedItem.Distance
            setUpSpinner(R.array.distance_array)
        }
        binding.ivArea.bindToolButton {
            syteNixViewModel?.selectedItem?.value = SelectedItem.Area
            setUpSpinner(R.array.area_array)
        }
        // With no view model, only the shown value is cleared. Otherwise the tool buttons are also
        // un-highlighted and the spinner is emptied.
        binding.btnClear.setOnClickListener {
            binding.tvMeasurementValue.text = ""

            syteNixViewModel?.also {
                it.selectedItem.value = null
                it.pendingGraphics.clear()
                clearSelectionState()
                it.lineGraphic.geometry = null
                it.pointGraphic.geometry = null
                setUpSpinner(R.array.empty_array)
            }
        }
    }

    /**
     * This method reserved to set up the spinner for different type of tabs clicked in measurement view.
     */
    private fun setUpSpinner(arrayId: Int) {
        binding.spinner.onItemSelectedListener = this
        val adapter = ArrayAdapter.createFromResource(
            context, arrayId, android.R.layout.simple_spinner_item
        )
        // The closed spinner uses simple_spinner_item and its open list uses simple_list_item_1.
        adapter.setDropDownViewResource(android.R.layout.simple_list_item_1)
        binding.spinner.adapter = adapter
        spinnerAdapter = adapter
    }

    /**
     * Deselects the point, distance and area buttons and clears the selected item.
     */
    fun clearSelectionState() {
        // Each button also nulls the view model's selected item, so callers must set a new
        // selection after calling this, never before.
        binding.ivPoint.apply {
            background = null
            isSelected = false
            syteNixViewModel?.selectedItem?.value = null
        }
        binding.ivDistance.apply {
            background = null
            isSelected = false
            syteNixViewModel?.selectedItem?.value = null
        }
        binding.ivArea.apply {
            background = null
            isSelected = false
            syteNixViewModel?.selectedItem?.value = null
        }
    }

    /**
     * Extension function on ImageView to bind common toolbar button behavior.
     */
    fun ImageView.bindToolButton(onSelected: () -> Unit) {
        // The highlight drawable is fetched once when the button is bound and reused on every
        // click.
        val selectedBg = ContextCompat.getDrawable(this.context, R.drawable.button_selected)
        setOnClickListener {
            // This runs before onSelected because clearing resets the selected item, which
            // onSelected then sets again.
            clearSelectionState()
            background = selectedBg
            isSelected = true
            onSelected()
        }
    }

    /**
     * Applies the selected spinner item as the linear unit, area unit or coordinate format.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Recolors the item shown in the closed spinner, its first child, to black on every
        // selection.
        val child = parent?.getChildAt(0)
        val txtClr = child as TextView
        txtClr.setTextColor(Color.BLACK)
        when (syteNixViewModel?.selectedItem?.value) {
            SelectedItem.Distance -> {
                syteNixViewModel?.let {
                    // The label is lowercased and its spaces are removed before matching. For
                    // example, "Nautical Miles" becomes "nauticalmiles", which is compared with
                    // the lowercased simple class name of each LinearUnitId value.
                    val res = spinnerAdapter.getItem(position).toString().lowercase()
                        .replace(oldValue = " ", newValue = "")
                    it.linearUnit = when (res) {
                        "StatueMile".lowercase() -> {

                            LinearUnit(LinearUnitId.Miles)

                        }

                        LinearUnitId.Kilometers.javaClass.simpleName.lowercase() -> {

                            LinearUnit(LinearUnitId.Kilometers)
                        }

                        LinearUnitId.Centimeters.javaClass.simpleName.lowercase() -> {

                            LinearUnit(LinearUnitId.Centimeters)
                        }

                        LinearUnitId.NauticalMiles.javaClass.simpleName.lowercase() -> {

                            LinearUnit(LinearUnitId.NauticalMiles)
                        }

                        LinearUnitId.Inches.javaClass.simpleName.lowercase() -> {

                            LinearUnit(LinearUnitId.Inches)
                        }

                        LinearUnitId.Miles.javaClass.simpleName.lowercase() -> {

                            LinearUnit(LinearUnitId.Miles)
                        }

                        LinearUnitId.Feet.javaClass.simpleName.lowercase() -> {

                            LinearUnit(LinearUnitId.Feet)
                        }

                        LinearUnitId.Meters.javaClass.simpleName.lowercase() -> {

                            LinearUnit(LinearUnitId.Meters)
                        }

                        LinearUnitId.Yards.javaClass.simpleName.lowercase() -> {

                            LinearUnit(LinearUnitId.Yards)

                        }

                        LinearUnitId.Millimeters.javaClass.simpleName.lowercase() -> {

                            LinearUnit(LinearUnitId.Millimeters)
                        }

                        else -> {
                            LinearUnit(LinearUnitId.Other)

                        }

                    }
                }
            }

            SelectedItem.Area -> {
                syteNixViewModel?.let {
                    // Area labels are compared exactly, including case. For example, "Sq yards"
                    // needs a lowercase y, and "Sq Yards" would fall through to AreaUnitId.Other.
                    val res = spinnerAdapter.getItem(position).toString()
                    it.areaUnit = when (res) {
                        "Acres" -> AreaUnit(AreaUnitId.Acres)
                        "Hectares" -> AreaUnit(AreaUnitId.Hectares)
                        "Sq Centimeters" -> AreaUnit(AreaUnitId.SquareCentimeters)
                        "Sq Kilometers" -> AreaUnit(AreaUnitId.SquareKilometers)
                        "Sq Meters" -> AreaUnit(AreaUnitId.SquareMeters)
                        "Sq Miles" -> AreaUnit(AreaUnitId.SquareMiles)
                        "Sq Feet" -> AreaUnit(AreaUnitId.SquareFeet)
                        "Sq Decimeters" -> AreaUnit(AreaUnitId.SquareDecimeters)
                        "Sq yards" -> AreaUnit(AreaUnitId.SquareYards)
                        "Sq Millimeters" -> AreaUnit(AreaUnitId.SquareMillimeters)
                        else -> AreaUnit(AreaUnitId.Other)
                    }
                }
            }

            SelectedItem.Point -> {
                // The coordinate format is chosen by position rather than by label: 0, 1 and 2 map
                // to the three formats, and any other position falls back to decimal degrees.
                syteNixViewModel?.coordinateFormat = when (position) {
                    0 -> LatitudeLongitudeFormat.DecimalDegrees
                    1 -> LatitudeLongitudeFormat.DegreesMinutesSeconds
                    2 -> LatitudeLongitudeFormat.DegreesDecimalMinutes
                    else -> {
                        LatitudeLongitudeFormat.DecimalDegrees
                    }
                }
                // Returns early, so point selections never change mapName.
                return
            }

            else -> {
                // With no tool selected, the selection is ignored and nothing is stored.
                return
            }
        }
        // Only distance and area selections reach this line, and mapName receives the raw label,
        // for example "Sq Meters".
        syteNixViewModel?.mapName = spinnerAdapter.getItem(position).toString()
    }

    /**
     * Handles the case where no spinner item is selected.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {
        // Keeps the closed spinner's shown item black even when nothing is selected.
        val child = parent?.getChildAt(0)
        val txtClr = child as TextView
        txtClr.setTextColor(Color.BLACK)
    }

    /** Clears the measurement unless the measure tool is the selected toolbar button. */
    fun applyState(state: MapsToolbar.ToolbarButton) {
        // performClick runs the clear button's listener, so switching to any other toolbar button
        // resets the measurement, the selection and the geometries.
        if (state != MapsToolbar.ToolbarButton.Measurement) binding.btnClear.performClick()
    }

    /** Turns the coordinate (point) tool on or off; it needs a loaded map. */
    fun setCoordinateEnabled(enabled: Boolean) {
        // Only enables or disables the button; any highlight and selected item it already has stay
        // unchanged.
        binding.ivPoint.isEnabled = enabled
    }
}
