package app.model2

import java.io.Serializable
import java.util.Date
import ma.b_2

/**
 * Every property has a default, so this class also gets a no-argument constructor. isSubmitted
 * starts as true and, unlike the other fields, carries no b_2 name.
 */
data class HarvestRecord(
    @b_2("IsInvalidated")
    var isInvalidated: Boolean = false,
    @b_2("HarvestRecordID")
    var harvestRecordId: Int = 0,
    @b_2("CustomerID")
    var customerId: Int = 0,
    @b_2("ConfirmationNumber")
    var confirmationNumber: String = "",
    @b_2("DateSubmitted")
    var dateSubmitted: Date? = null,
    @b_2("HarvestDate")
    var harvestDate: String = "",
    @b_2("LocationName")
    var locationName: String = "",
    @b_2("SpeciesType")
    var speciesType: String = "",
    @b_2("SpeciesID")
    var speciesID:Int=0,
    @b_2("Answers")
    var harvestRecordAnswer: HarvestRecordAnswers? = HarvestRecordAnswers(arrayListOf()),
    // Local flag only; not part of the serialized payload
    var isSubmitted:Boolean=true,
    @b_2("FormID")
    var formId: Int?=null,

    ) : Serializable
