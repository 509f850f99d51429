package app.ui2

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.os.bundleOf
import app.harvest.WaypointViewModel
import app.model2.MapMarker
import app.listeners.TaggedClickListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.iotb.gooutdoorsBHS.R

/**
 * The waypoint is kept in the arguments. A sheet the fragment manager re-creates (after a rotation)
 * is given no view model, so it uses the one of the waypoint map that opened it.
 */
class WaypointDetailsBottomSheet() : BottomSheetDialogFragment() {
    constructor(waypoint: MapMarker, viewModel: WaypointViewModel) : this() {
        arguments = bundleOf("waypoint" to waypoint)
        given = viewModel
    }
    val waypoint get() = requireArguments().getSerializable("waypoint") as MapMarker
    private var given: WaypointViewModel? = null
    val viewModel get() = given ?: (requireParentFragment() as WaypointMapFragment).viewModel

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
