package app.model2

/**
 * Unlike the other models here, it is neither Serializable nor annotated with @SerializedName.
 */
data class HuntingRegulationsResponseItem(
    val ActiveFlag: Boolean,
    val CoverImage: String,
    val CreateDate: String,
    val CreatedBy: String,
    val FileName: String,
    val ModifiedBy: String,
    val ModifyDate: String,
    val RegulationID: Int,
    val Title: String
)
