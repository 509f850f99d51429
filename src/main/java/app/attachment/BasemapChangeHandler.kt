/*
 * Applies each non-null basemap to the map view's map, then hides the tool bar; when the map is
 * null only the tool bar hides.
 */
package app.attachment

import com.sytenix.mapping.Basemap
import app.attachment.SyteNixFragment

internal class BasemapChangeHandler(private val mapFragment: SyteNixFragment) :
    (Basemap?) -> Unit {

    override fun invoke(it: Basemap?) {
        if (it != null) {
            mapFragment.binding.mapView.map?.setBasemap(it)
            mapFragment.viewModel.hideToolBar(mapFragment.binding)
        }
    }
}
