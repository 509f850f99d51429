/*
 * Request body naming a quota hunt application, order and customer, keyed for Gson serialization.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class GenerateAwardPDFRequest(
    @SerializedName("QuotaHuntAppID")
    val quotaHuntAppID:Int,
    @SerializedName("OrderId")
    val orderId:Int,
    @SerializedName("CustomerId")
    val customerId:String)
