package app.models

import com.sytenix.mapping.layers.LegendInfo

/**
 * One row of the map legend: a layer or sublayer name with the legend rows fetched for it. An
 * entry whose fetch failed or found nothing keeps the empty list and is left out of the legend.
 */
class LegendEntry {
    var name: String = ""
    var legendInfos: List<LegendInfo> = emptyList()
}
