/*
 * Routes each toolbar selection, or null, to the map fragment's bottom sheet and panels. The
 * handler is called with the selected button and launches its UI work on the main dispatcher in
 * the fragment's lifecycleScope. The panel branches half-expand the shared bottom sheet, set its
 * title and show one of three views: baseMapList, measurement or the drawing tools content. One
 * RecyclerView, baseMapList, serves layers, legend and basemaps by swapping its layout manager and
 * adapter on each selection. Dropping a pin requires a non-zero selectedIndex, and the download
 * prompt appears only while loading is false.
 */
package app.attachment

import android.app.AlertDialog
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.legend.BasemapGalleryAdapter
import app.legend.LayersAdapter
import app.legend.LegendsAdapter
import app.ui2.DialogClickListener5
import app.listeners.DialogButtonHandler
import app.ui2.DialogClickListener2
import com.talderix.gooutdoors.maps.views.MapsToolbar
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.iotb.gooutdoorsBHS.R
import harvest.Analytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Manages the visibility and behavior of various toolbar options in the ArcGIS Maps Fragment,
 * by handling user selections and updating the UI accordingly.
 *
 * This class extends `Function1<MapsToolbar.ToolbarButton, Unit>` and processes selections from the
 * `MapsToolbar` to show or hide elements such as legends, layers, basemaps, measurements, and the
 * drop pin feature. It also manages bottom sheet behaviors based on the selected toolbar option.
 *
 * @property fragment The `SyteNixFragment` associated with this toolbar selection handler.
 */
class ToolbarSelectionHandler(
    private val fragment: SyteNixFragment
) : Function1<MapsToolbar.ToolbarButton?, Unit> {

    override fun invoke(selection: MapsToolbar.ToolbarButton?) {
        // Launching on Dispatchers.Main lets callers on any thread invoke this, while the view
        // changes still run on the main thread and stop with the fragment's lifecycle scope.
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            val binding = fragment.binding
            val viewModel = fragment.viewModel

            // The drop pin is hidden on every selection first, so only the WaypointPin branch can
            // leave it visible afterwards.
            binding.dropPin.visibility = View.GONE

            when (selection) {
                MapsToolbar.ToolbarButton.NothingSelected -> {
                    viewModel.hideToolBar(binding)
                }

                MapsToolbar.ToolbarButton.Layers -> {
                    viewModel.toolBarBottomSheetBehavior.state =
                        BottomSheetBehavior.STATE_HALF_EXPANDED

                    binding.tvTitle.text = "Layers"
                    binding.baseMapList.visibility = View.VISIBLE
                    binding.measurement.visibility = View.GONE
                    binding.drawingTools?.content?.visibility = View.GONE

                    // The map may be null; with no map, the list is still made visible but keeps
                    // whatever layout manager and adapter it had before.
                    val opLayers = binding.mapView.map?.operationalLayers
                    opLayers?.let {
                        binding.baseMapList.layoutManager =
                            LinearLayoutManager(binding.root.context)
                        // The map scale is read once at selection time and passed as a Double (a
                        // scale of 24000 becomes 24000.0).
                        binding.baseMapList.adapter = LayersAdapter(
                            it,
                            binding.mapView.mapScale.value.toDouble()
                        )
                    }
                }

                MapsToolbar.ToolbarButton.Legend -> {
                    viewModel.toolBarBottomSheetBehavior.state =
                        BottomSheetBehavior.STATE_HALF_EXPANDED

                    binding.baseMapList.visibility = View.VISIBLE
                    binding.measurement.visibility = View.GONE
                    binding.drawingTools?.content?.visibility = View.GONE

                    binding.tvTitle.text = "Legend"
                    val opLayers = binding.mapView.map?.operationalLayers
                    opLayers?.let {
                        binding.baseMapList.layoutManager =
                            LinearLayoutManager(binding.root.context)
                        // Same flow as Layers, but the operational layers are handed to
                        // LegendsAdapter instead.
                        binding.baseMapList.adapter = LegendsAdapter(
                            it,
                            binding.mapView.mapScale.value.toDouble()
                        )
                    }
                }

                MapsToolbar.ToolbarButton.Measurement -> {
                    viewModel.toolBarBottomSheetBehavior.state =
                        BottomSheetBehavior.STATE_HALF_EXPANDED

                    binding.measurement.visibility = View.VISIBLE
                    binding.baseMapList.visibility = View.GONE
                    binding.drawingTools?.content?.visibility = View.GONE
                    binding.tvTitle.text = "Measurement"
                }

                MapsToolbar.ToolbarButton.WaypointPin -> {
                    // A selectedIndex of 0 counts as having no synced account: the toolbar is
                    // hidden and an error dialog shown instead of the pin.
                    if (viewModel.selectedIndex == 0) {
                        viewModel.hideToolBar(binding)

                        AlertDialog.Builder(binding.root.context, R.style.styleAlert)
                            .apply {
                                setTitle("Error")
                                setMessage("You must have an account synced to use this feature.")
                                setPositiveButton("Ok", DialogButtonHandler(3))
                                show()
                            }
                    } else {
                        // The event is logged before the pin becomes visible, once per WaypointPin
                        // selection with a non-zero index.
                        Analytics.logEvent("map_dropped_pin", binding.root.context)
                        val dropPin = binding.dropPin
                        dropPin.visibility = View.VISIBLE
                        // bringToFront raises the pin above its sibling views so it is not drawn
                        // underneath the map content.
                        dropPin.bringToFront()
                    }
                }

                MapsToolbar.ToolbarButton.BaseMaps -> {
                    binding.tvTitle.text = "Basemap Gallery"
                    binding.baseMapList.visibility = View.VISIBLE
                    binding.measurement.visibility = View.GONE
                    binding.drawingTools?.content?.visibility = View.GONE

                    // Basemaps are shown in a two-column grid, replacing the linear layout used by
                    // the layer and legend lists.
                    binding.baseMapList.layoutManager =
                        GridLayoutManager(binding.root.context, 2)

                    // This adapter is built from the view model rather than from
                    // operationalLayers, so this branch does not read mapView.map.
                    binding.baseMapList.adapter = BasemapGalleryAdapter(viewModel)

                    viewModel.toolBarBottomSheetBehavior
                        .state = BottomSheetBehavior.STATE_HALF_EXPANDED
                }

                MapsToolbar.ToolbarButton.Art -> {
                    viewModel.toolBarBottomSheetBehavior.state =
                        BottomSheetBehavior.STATE_HALF_EXPANDED

                    binding.tvTitle.text = "Tool Gallery"
                    binding.measurement.visibility = View.GONE
                    binding.baseMapList.visibility = View.GONE
                    binding.drawingTools?.content?.visibility = View.VISIBLE
                }

                MapsToolbar.ToolbarButton.Download -> {
                    // The check is for exactly false: a null loading value is treated like true
                    // and only hides the toolbar.
                    if (viewModel.loading.value == false) {
                        AlertDialog.Builder(binding.root.context, R.style.styleAlert).apply {
                            setTitle("Download")
                            setMessage(
                                "You are about to download a map to view offline. " +
                                        "Ensure that you are viewing the portion of the map that " +
                                        "you want to download.Anything cut out from the view will " +
                                        "not be visible while offline "
                            )

                            // With cancelable off, back presses and outside touches don't dismiss
                            // the dialog, so it closes only through Continue or Cancel.
                            setCancelable(false)
                                .setPositiveButton(
                                    "Continue",
                                    DialogClickListener2(
                                        3,
                                        viewModel,
                                        binding.root.context
                                    )
                                )
                                .setNegativeButton("Cancel", DialogClickListener5(3))

                            // show() returns at once, so the toolbar is hidden and the state reset
                            // while the dialog is still open; the choice itself is handled by the
                            // button listeners.
                            create().show()

                            viewModel.hideToolBar(binding)
                            // Setting toolbarState to NothingSelected keeps Download from staying
                            // the selected toolbar button after the prompt opens.
                            viewModel.toolbarState.value =
                                MapsToolbar.ToolbarButton.NothingSelected

                            Analytics.logEvent("map_download_tapped", binding.root.context)
                        }
                    } else {
                        viewModel.hideToolBar(binding)
                    }
                }

                // A null selection hides the sheet directly, unlike NothingSelected, which goes
                // through hideToolBar.
                null -> {
                    viewModel.toolBarBottomSheetBehavior.state =
                        BottomSheetBehavior.STATE_HIDDEN
                }

                // License and Collection load map content and have no panel of their own.
                else -> {}
            }
        }
    }
}
