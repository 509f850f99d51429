package app.harvest

import android.location.Address
import android.location.Geocoder
import android.location.Location
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GeocodeResultListener(
    val viewModel: ViewModel,
    val kind: Int
) : Geocoder.GeocodeListener {
    override fun onGeocode(locations: MutableList<Address>) {
        // kind 0 targets a FeedingPageViewModel, any other value the sunrise/sunset page's DateViewModel
        when (kind) {
            0 -> {
                (viewModel as FeedingPageViewModel).setLocation(locations)
            }
            else -> {
                // The standalone cast throws ClassCastException on a mismatched kind and
                // smart-casts viewModel for the lines below.
                viewModel as DateViewModel
                // Results are handled on the main dispatcher within the view model's scope.
                viewModel.viewModelScope.launch(Dispatchers.Main) {
                    updateGeocodeResults(locations, viewModel)
                }
            }
        }
    }

    /** The first place found becomes the page's location and its shown name; none changes nothing. */
    private fun updateGeocodeResults(locations: List<Address>, viewModel: DateViewModel) {
        val address = locations.firstOrNull() ?: return
        viewModel.location = Location("geocoder").apply {
            latitude = address.latitude
            longitude = address.longitude
        }
        viewModel.locationName.value = viewModel.formatAddress(address)
    }
}
