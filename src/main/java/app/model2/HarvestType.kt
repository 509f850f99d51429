package app.model2

/** The direction of a harvest sort. */
enum class HarvestType {
    ASC, DESC
}
