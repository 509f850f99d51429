package app.model2

import java.io.Serializable
import java.util.Date
import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so this class also gets a no-argument constructor. isSubmitted
 * starts as true and, unlike the other fields, carries no @SerializedName name.
 */
data class HarvestRecord(
    @SerializedName("IsInvalidated")
    var isInvalidated: Boolean = false,
    @SerializedName("HarvestRecordID")
    var harvestRecordId: Int = 0,
    @SerializedName("CustomerID")
    var customerId: Int = 0,
    @SerializedName("ConfirmationNumber")
    var confirmationNumber: String = "",
    @SerializedName("DateSubmitted")
    var dateSubmitted: Date? = null,
    @SerializedName("HarvestDate")
    var harvestDate: String = "",
    @SerializedName("LocationName")
    var locationName: String = "",
    @SerializedName("SpeciesType")
    var speciesType: String = "",
    @SerializedName("SpeciesID")
    var speciesID:Int=0,
    @SerializedName("Answers")
    var harvestRecordAnswer: HarvestRecordAnswers? = HarvestRecordAnswers(arrayListOf()),
    // Local flag only; not part of the serialized payload
    var isSubmitted:Boolean=true,
    @SerializedName("FormID")
    var formId: Int?=null,

    ) : Serializable
