package app.model2

/** The kind of a form question, read from its "questionType" text; it picks the input the form shows. */
enum class QuestionType {
    Address, CheckBox, CodeTable, CustomerAddress, CustomerVehicleInfo, Date, DocumentUploader, DropDown,
    GeocodePinDrop, HarvestTagBusinessPIN, HarvestTagRegistrationNumber, LatitudeLongitude, LengthIncrements,
    MultiSelect, TextBox, TextBoxLarge, TextBoxNumeric, Time, YesNo
}
