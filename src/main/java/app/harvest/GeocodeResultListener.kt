package app.harvest

import android.location.Address
import android.location.Geocoder
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GeocodeResultListener(
    val viewModel: ViewModel,
    val kind: Int
) : Geocoder.GeocodeListener {
    override fun onGeocode(locations: List<Address?>) {
        // kind 0 targets a FeedingPageViewModel, any other value a GeocodeViewModel
        when (kind) {
            0 -> {
                (viewModel as FeedingPageViewModel).setLocation(locations)
            }
            else -> {
                // The standalone cast throws ClassCastException on a mismatched kind and
                // smart-casts viewModel for the lines below.
                viewModel as GeocodeViewModel
                // Results are handled on the main dispatcher within the view model's scope.
                viewModel.viewModelScope.launch(Dispatchers.Main) {
                    updateGeocodeResults(locations, viewModel)
                }
            }
        }
    }
}
