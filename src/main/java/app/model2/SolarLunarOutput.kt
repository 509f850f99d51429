package app.model2

/**
 * The solar-lunar service's "output": one day's values per date key, in the order sent.
 */
class SolarLunarOutput : LinkedHashMap<String, SolarLunarDayResponse>() {
    fun convertToList(): List<SolarLunarDayResponse> = values.toList()
}
