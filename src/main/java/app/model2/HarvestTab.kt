package app.model2

/** The tabs of the tag screens, each with its own sort order in the config's HarvestRecordsSorting. */
enum class HarvestTab {
    All, Available, History, Notched
}
