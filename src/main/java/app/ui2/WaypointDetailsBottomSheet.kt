package app.ui2

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.harvest.WaypointViewModel
import app.model2.MapMarker
import app.listeners.TaggedClickListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.iotb.gooutdoorsBHS.R

class WaypointDetailsBottomSheet(
    val waypoint: MapMarker,
    val viewModel: WaypointViewModel
) : BottomSheetDialogFragment() {

    companion object {
        private const val DEFAULT_INDEX = 0
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Clear the container background behind the sheet
        (view?.parent as View).setBackgroundColor(
            Color.TRANSPARENT
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding =
            inflater.inflate(R.layout.fragment_waypoint_details_bottom_view, container, false)

        binding.findViewById<TextView>(R.id.waypointBottomViewCategoryText).text =
            waypoint.category

        binding.findViewById<TextView>(R.id.waypointBottomViewSubCategoryText).text =
            waypoint.subCategory

        // An empty note shows a placeholder. Both cases are indented with a tab.
        binding.findViewById<TextView>(R.id.waypointBottomViewNoteText).text =
            if (waypoint.note == "") "\tEmpty Note" else "\t${waypoint.note}"

        binding.findViewById<TextView>(R.id.waypointBottomViewCoordinatesText).text =
            "${waypoint.latitude}, ${waypoint.longitude}"

        binding.findViewById<TextView>(R.id.waypointBottomViewLastUpdatedText).text =
            "Last Updated: ${waypoint.lastUpdate}"

        // Edit opens this waypoint in the editor and closes the sheet.
        binding.findViewById<Button>(R.id.waypointBottomViewEditButton).setOnClickListener(TaggedClickListener(9, this))

        // Delete hands this marker's id to the shared view model, whose observer on the map removes it.
        binding.findViewById<Button>(R.id.waypointBottomViewDeleteButton).setOnClickListener(ActionClickListener(7, this))

        binding.findViewById<Button>(R.id.waypointBottomSheetCloseButton).setOnClickListener {
            dismiss()
        }
        // This is the plain inflated view, not a data-binding object.
        return binding

    }

}
