package app.model2

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * The response listing a customer's harvest tags
 */
data class GetCustomerHarvestTagsResponse(
    @SerializedName("CustomerId")      val customerId: Int,
    @SerializedName("HarvestTags")    val harvestTags: List<HarvestTag>
): Serializable
