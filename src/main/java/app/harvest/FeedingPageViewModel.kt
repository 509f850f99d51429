/*
 * Holds state for a feeding page: today's date, a Location, and LiveData for the place name,
 * feeding items and loading/locating flags. resolveLocation geocodes a typed label or the current
 * coordinates and passes the matches to setLocation. setLocation moves location onto the first
 * match, runs FeedingPageDataCoroutine's getData on IO, then clears locating and publishes a
 * readable name.
 */
package app.harvest

import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Build
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model2.SolarLunarDayResponse
import app.ui.MoonPhaseAdapter
import util.HashUtils
import com.talderix.gooutdoors.services.SolarLunarService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Calendar
import java.util.regex.Pattern

class FeedingPageViewModel(val service: SolarLunarService, val geocoder : Geocoder) :
    ViewModel() {

    @JvmField val locationName: MutableLiveData<String> = HashUtils.liveData("")
    val helper: MoonPhaseAdapter
    val feedingItems = MutableLiveData<List<SolarLunarDayResponse>>().apply { value = listOf() }
    val loading: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = false }
    val locating: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = false }

    var location: Location? = null
    val year: Int
    val month: Int
    val day: Int

    lateinit var imageResources: List<Int>

    init {
        val cal = Calendar.getInstance()
        year = cal.get(Calendar.YEAR)
        // Calendar.MONTH counts from zero, so March reads 2 and is stored as 3.
        month = cal.get(Calendar.MONTH) + 1
        day = cal.get(Calendar.DAY_OF_MONTH)


        helper = MoonPhaseAdapter(this)


        val v = "asd"
        stripDateStrings(v)
    }

    // Removes every yyyy-MM-dd date from the text.
    fun stripDateStrings(s: String) :  String {
        val pattern = Pattern.compile("[0-9][0-9][0-9][0-9]-[0-9][0-9]-[0-9][0-9]")
        val matcher = pattern.matcher(s)
        val replaced = matcher.replaceAll("")


        return replaced
    }

    /**
     * Reads the list with !!; the index must be within its size.
     */
    fun getItem(index: Int) : SolarLunarDayResponse {
        return feedingItems.value!![index]
    }

    fun resolveLocation(label: String?) {
        try {
            // With no known location it returns at once, even when a label is given, and locating
            // keeps its value.
            if (location == null)
                return

            // From API 33 the listener overloads deliver results asynchronously; older versions
            // use the blocking overloads, where a null result ends the call without clearing
            // locating.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (label != null) {
                    geocoder.getFromLocationName(label, 1) {
                        setLocation(it)
                    }
                } else {
                    geocoder.getFromLocation(location!!.latitude, location!!.longitude, 1) {
                        setLocation(it)
                    }
                }
            } else {
                var addresses = if (label != null) {
                    geocoder.getFromLocationName(label, 1) ?: return
                } else {
                    geocoder.getFromLocation(location!!.latitude, location!!.longitude, 1) ?: return
                }

                setLocation(addresses)

            }
        } catch (ex: Exception) {
            locating.value = false
            Log.e("FeedingPageViewModel", "Exception Caught on getLocationString: " + ex.stackTraceToString())
        }
    }

    fun setLocation(addresses: MutableList<Address>) {
        if (addresses.isNotEmpty()) {
            // Runs on Main because the coroutine sets LiveData values directly.
            viewModelScope.launch(Dispatchers.Main) {
                val addressPoint = addresses.firstOrNull()
                if (addressPoint == null) {
                    locationName.value = null
                    return@launch
                }
                location?.latitude = addressPoint.latitude
                location?.longitude = addressPoint.longitude
                // Waits for getData to finish before locating is cleared and the name is set.
                withContext(Dispatchers.IO) {
                    FeedingPageDataCoroutine(this@FeedingPageViewModel).getData()
                }

                viewModelScope.launch(Dispatchers.Main) { locating.value = false }

                // E.g. locality "Austin" and adminArea "Texas" give "Austin, Texas"; if either is
                // null it falls back to featureName, then "".
                locationName.value = if (addressPoint.locality != null && addressPoint.adminArea != null) {
                    "${addressPoint.locality}, ${addressPoint.adminArea}"
                } else if (addressPoint.featureName != null) {
                    addressPoint.featureName
                } else  {
                    ""
                }
            }
        } else {
            // An empty match list shows an "Invalid Location" toast and leaves location's
            // coordinates unchanged.
            viewModelScope.launch(Dispatchers.Main) {
                Toast
                    .makeText(service.activity?.applicationContext, "Invalid Location", Toast.LENGTH_SHORT)
                    .show()
                locating.value = false
            }
        }
    }

}
