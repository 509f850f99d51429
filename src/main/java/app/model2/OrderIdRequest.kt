/*
 * Serializable request body carrying one order id under the JSON key orderId.
 */
package app.model2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class OrderIdRequest(@SerializedName("orderId") val orderId: Int) : Serializable {
    /**
     * Prints the label GetIdFromOidRequest, not the class name.
     */
    override fun toString(): String {
        return "GetIdFromOidRequest(orderId=$orderId)"
    }
}
