/*
 * Handles clicks on a map control, with behaviour fixed by the action code. Code 0 starts the map
 * view's location display in a coroutine tied to the owner's lifecycle; every other value expands
 * the toolbar bottom sheet.
 */
package app.attachment

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.sytenix.mapping.view.LocationDisplay
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.launch

class MapControlClickListener(private val owner: SyteNixFragment, private val action: Int): View.OnClickListener {

    override fun onClick(v: View?) {
        when(action) {
            0 -> {
                // Location display
                lateinit var locationDisplay: LocationDisplay
                owner.apply {
                    locationDisplay = binding.mapView.locationDisplay
                    lifecycleScope.launch { locationDisplay.startLocationDisplay(owner) }
                }
            }
            else -> {
                // Expand the toolbar bottom sheet
                owner.viewModel.toolBarBottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }

        }

    }
}
