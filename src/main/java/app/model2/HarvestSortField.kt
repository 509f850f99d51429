package app.model2

/** The field harvest tags and records are sorted by (the config's HarvestRecordsSorting "orderBy"). */
enum class HarvestSortField {
    ConfigurationID, ConfirmationNumber, Description, LicenseType, NotchedDate, TAGNumber
}
