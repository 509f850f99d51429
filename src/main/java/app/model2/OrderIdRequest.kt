package app.model2

import ma.b_2
import java.io.Serializable

data class OrderIdRequest(@b_2("orderId") val orderId: Int) : Serializable {
    /**
     * Reports the name GetIdFromOidRequest rather than OrderIdRequest.
     */
    override fun toString(): String {
        return "GetIdFromOidRequest(orderId=$orderId)"
    }
}
