package app.harvest

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the solar-lunar values of the chosen date and place into the view model: sun times as
 * day values, moon times as night values, the moon phase; no answer marks the service unavailable.
 */
class SolarLunarDataCoroutine(private val viewModel: DateViewModel) {
    suspend fun run() {
        val place = viewModel.location
        // The date picker's month is zero-based; an unset date means today.
        val today = java.util.Calendar.getInstance()
        val year = viewModel.year.ifEmpty { today.get(java.util.Calendar.YEAR).toString() }
        val month = ((viewModel.month.toIntOrNull() ?: today.get(java.util.Calendar.MONTH)) + 1).toString()
        val day = viewModel.day.ifEmpty { today.get(java.util.Calendar.DAY_OF_MONTH).toString() }
        val result = viewModel.solarLunarService?.fetchSolarLunar(
            day, month, year, place?.latitude.toString(), place?.longitude.toString()
        )
        val first = result?.output?.convertToList()?.firstOrNull()
        withContext(Dispatchers.Main) {
            if (first == null) {
                viewModel.serviceUnavailable.value = true
            } else {
                viewModel.dayTertiaryText.value = first.Sunrise
                viewModel.dayQuaternaryText.value = first.Sunset
                viewModel.nightTertiaryText.value = first.MoonRise
                viewModel.nightQuaternaryText.value = first.MoonSet
                viewModel.note.value = first.MoonPhase
                viewModel.moonPhase.value = first.MoonPhase
            }
        }
    }
}
