package app.harvest

import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model2.Config
import com.talderix.gooutdoors.services.SolarLunarService

/**
 * Sunrise/sunset and moon page state: the chosen date (M/d/yyyy, month below zero-based as the
 * date picker gives it), the place, and the sun (day) or moon (night) times for that date.
 */
class DateViewModel(val config: Config) : ViewModel() {
    val date = MutableLiveData<String>()
    var year = ""
    var month = ""
    var day = ""

    var geocoder: Geocoder? = null
    var solarLunarService: SolarLunarService? = null
    var location: Location? = null
    val locationName = MutableLiveData("")

    val moonPhase = MutableLiveData<String?>()
    val serviceUnavailable = MutableLiveData(false)
    val loading = MutableLiveData(false)
    val isShowing = MutableLiveData(false)

    // The layout shows the sun times (day) or the moon times (night): labels, then values.
    @JvmField val isDay = MutableLiveData(true)
    @JvmField var dayPrimaryText = "Sunrise"
    @JvmField var daySecondaryText = "Sunset"
    @JvmField var nightPrimaryText = "Moonrise"
    @JvmField var nightSecondaryText = "Moonset"
    @JvmField val dayTertiaryText = MutableLiveData("")
    @JvmField val dayQuaternaryText = MutableLiveData("")
    @JvmField val nightTertiaryText = MutableLiveData("")
    @JvmField val nightQuaternaryText = MutableLiveData("")
    @JvmField var dayNoteVisibility = View.VISIBLE
    @JvmField val subtitle = locationName // the place's name, shown by the layout
    @JvmField val note = MutableLiveData("")
    @JvmField val submitNote = MutableLiveData("")

    /** Starts on the sun times; the place defaults to the configured one when there is no fix, and the geocoder names it. */
    fun start() {
        isDay.value = true
        if (location == null) {
            location = Location("config").apply {
                latitude = config.generalSettings.latitude.toDoubleOrNull() ?: 0.0
                longitude = config.generalSettings.longitude.toDoubleOrNull() ?: 0.0
            }
        }
        location?.let { geocoder?.getFromLocation(it.latitude, it.longitude, 1, GeocodeResultListener(this, 1)) }
    }

    /** The first place matching a zip code or "City, State", or null. */
    fun geocode(text: String): Address? = geocoder?.getFromLocationName(text, 1)?.firstOrNull()

    /** "City, State" when both are known, else the place's own name, else "". */
    fun formatAddress(address: Address): String =
        if (address.locality != null && address.adminArea != null) "${address.locality}, ${address.adminArea}"
        else address.featureName ?: ""
}
