/*
 * Holds the app's configuration as read by Gson, with each property bound to the JSON key named in
 * its SerializedName annotation. Being Serializable lets the whole tree be passed as one object.
 * Most sections are nullable and stay null when absent. Harvest sorting reads an optional per-tab
 * map from the game check settings before using built-in defaults. The feature checks scan the
 * pages list for a page class.
 */
package app.model2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so a Config can be built with no arguments; auth token and
 * station lists start empty rather than null.
 */
data class Config(
    @SerializedName("GeneralSettings")              val generalSettings: GeneralSetting = GeneralSetting(),
    @SerializedName("GoOutdoorsBirdingAndWildlifeTrailsPageSettings") val birdTrailSettings: BirdTrailSettings = BirdTrailSettings(),
    @SerializedName("AuthToken")                    val authToken: String           = "",
    @SerializedName("TabItems")                     val tabItems: List<MenuItem2>?   = null,
    @SerializedName("Sidebar")                      val sideItems: List<MenuItem2>?  = null,
    @SerializedName("Pages")                        val pages: List<Page>?          = null,
    @SerializedName("GoOutdoorsHomePage")           val goOutdoorsHomePage: GoOutdoorsHomePage? = null,
    @SerializedName("WMAEventsSettings")            val wmaEventsSettings: WMAEventsSettings? = null,
    @SerializedName("GoOutdoorsGISMapSettings")     val goOutdoorsGISMapSettings: MapSettings? = null,
    @SerializedName("GoOutdoorsLicenseSettings")    val goOutdoorsLicenseSettings: GoOutdoorsLicenseSettings? = null,
    @SerializedName("GoOutdoorsGameCheckSettings")  val goOutdoorsGameCheckSettings: GoOutdoorsGameCheckSettings? = null,
    @SerializedName("Verbiage")                     val verbiage: Verbiage? = null,
    @SerializedName("PickerLists")                  val pickerLists: PickerLists? = null,
    @SerializedName("TidesStations")                val tideStations: List<Landmark> = emptyList(),
    @SerializedName("SeasStations")                val seaStations: List<Landmark> = emptyList(),
    @SerializedName("ReportViolation")              val reportViolation: ReportViolation? = null,
    @SerializedName("Urls")                         val urls: Urls? = null
) : Serializable {
    // The when has no else branch, so it must cover every HarvestTab and a new HarvestTab value needs a default
    // here.
    fun getSortForHarvest(tab: HarvestTab): HarvestSort {
        // Configured sorting wins; otherwise fall back to a per-tab default
        return goOutdoorsGameCheckSettings?.harvestRecordsSorting?.get(tab) ?:
            when (tab) {
                // Notched and History tabs list the most recent notched date first.
                HarvestTab.Notched -> HarvestSort(HarvestSortField.NotchedDate, HarvestType.DESC)
                // All and Available tabs sort by description, A before Z.
                HarvestTab.All -> HarvestSort(HarvestSortField.Description, HarvestType.ASC)
                HarvestTab.History -> HarvestSort(HarvestSortField.NotchedDate, HarvestType.DESC)
                HarvestTab.Available -> HarvestSort(HarvestSortField.Description, HarvestType.ASC)
            }
    }
    // Requires pages to be set: if Pages is missing, !! throws instead of returning false. The
    // page class must match exactly, case included.
    fun hasBirdTrailsFunctionality() = pages!!.any { it.pageClass == "GoOutdoorsBirdingAndWildlifeTrailsPage" }
    // Same rule as above, for the key dates page.
    fun hasKeyDateFunctionality() = pages!!.any { it.pageClass == "GoOutdoorsKeyDatesPage" }
}
