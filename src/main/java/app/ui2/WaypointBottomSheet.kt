package app.ui2

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.harvest.WaypointViewModel
import app.listeners.ClickHandler
import app.listeners.ClickRouter
import com.sytenix.mapping.view.ClickListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.iotb.gooutdoorsBHS.R

class WaypointBottomSheet(val viewModel: WaypointViewModel) : BottomSheetDialogFragment() {

    private var rootView: View? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Make the sheet's container transparent
        val parent = view?.parent as View
        // The sheet's own view sits inside a container with its own background; clearing it lets
        // the layout's shape show through.
        parent.setBackgroundColor(Color.TRANSPARENT)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for the bottom sheet
        val view = inflater.inflate(R.layout.fragment_waypoint_bottom_sheet, container, false)
        rootView = view

        // Drop Pin Button Click Listener
        val waypointDropPin = view.findViewById<TextView>(R.id.waypointDropPin)
        // Drop, add and filter each dismiss the sheet after acting (filter only shows a notice).
        waypointDropPin.setOnClickListener(ActionClickListener(6, this))

        // add Pin Button Click Listener
        val waypointAddPin = view.findViewById<TextView>(R.id.waypointAddPin)
        waypointAddPin.setOnClickListener(ClickHandler(13, this))

        // Filter Button Click Listener
        val waypointFilter = view.findViewById<TextView>(R.id.waypointFilter)
        waypointFilter.setOnClickListener(ClickRouter(15, this))

        // Search Button Click Listener
        val waypointSearch = view.findViewById<TextView>(R.id.waypointSearch)
        // Search opens the waypoint list, then dismisses the sheet.
        waypointSearch.setOnClickListener(ClickListener(9, this))

        return view
    }

    fun closeSheet() = dismiss()

    companion object {
        val DEFAULT_FLAG: Int = 0
    }
}
