/*
 * Hands each geocoder result list unchanged to the feeding page view model's setLocation.
 */
package app.harvest

import android.location.Address
import android.location.Geocoder

class GeocodeResultForwarder(val viewModel: FeedingPageViewModel) : Geocoder.GeocodeListener {
    override fun onGeocode(locations: MutableList<Address>) {
        viewModel.setLocation(locations)
    }
}
