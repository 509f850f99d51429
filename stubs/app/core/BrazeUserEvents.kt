// Stand-ins for Braze SDK internals (obfuscated bo.app.* classes, no public name in the served SDK) that the
// copied changeUser and logPurchase bodies in app/braze/tasks make and read: j_2 an internal event (its
// factory h: e a user change, a a purchase), x4_2 the server config storage (d(): product ids the server
// blocklists for purchases), z3_2 the internal "purchase logged" notice.
package app.core

import com.braze.models.outgoing.BrazeProperties
import java.math.BigDecimal
import org.json.JSONObject

class j_2(@JvmField val type: String, override val data: JSONObject) : Event {
    companion object h {
        fun e(userId: String, newUserId: String): j_2? =
            j_2("change_user", JSONObject().put("user_id", userId).put("new_user_id", newUserId))

        fun a(productId: String, currencyCode: String, price: BigDecimal, quantity: Int, properties: BrazeProperties?): j_2? {
            val data = JSONObject().put("product_id", productId).put("currency", currencyCode)
                .put("price", price.toDouble()).put("quantity", quantity)
            if (properties != null) data.put("properties", properties.forJsonPut())
            return j_2("purchase", data)
        }
    }
}

class x4_2 {
    val blocklistedPurchases = mutableSetOf<String>()

    fun d(): Set<String> = blocklistedPurchases
}

class z3_2(@JvmField val productId: String, @JvmField val properties: BrazeProperties?, @JvmField val event: j_2)
