/*
 * Validates a purchase's product id, currency, price, quantity and property size, in that order.
 * The first failure picks a warning and the purchase is dropped. Otherwise it builds a purchase
 * event, and only if the instance accepts that event does it pass on a further object built from
 * the id, the properties and the event.
 */
package app.braze.tasks

import app.core.j_2
import app.core.x4_2
import app.core.z3_2
import com.braze.Braze
import com.braze.models.outgoing.BrazeProperties
import com.braze.support.BrazeLogger
import com.braze.support.BrazeLogger.brazelog
import com.braze.support.ValidationUtils
import com.braze.support.getByteSize
import java.math.BigDecimal
import java.util.Locale
import z3.p0_2
import z3.q0_2
import z3.r0_2
import z3.s0_2
import z3.t0_2
import z3.u0_2
import z3.v0_2

internal class LogPurchaseAction(
    private val productId: String?, private val currencyCode: String?,
    private val price: BigDecimal?, private val quantity: Int,
    private val brazeInstance: Braze,
    private val properties: BrazeProperties?
) : Function0<Unit> {
  override fun invoke() {
    val serverConfigStorage: x4_2 = brazeInstance.j().d()
    // Only the first failing check sets the message. For example, a blank product id together with
    // quantity 0 reports only the product id.
    val errorMessage: Function0<String>? = if (productId.isNullOrBlank()) {
      p0_2.g
    } else if (serverConfigStorage.d().contains(productId)) {
      q0_2(productId)
    } else if (currencyCode.isNullOrBlank()) {
      r0_2.g
    } else {
      // Trimming and uppercasing with Locale.US lets " usd " match "USD". The untrimmed
      // currencyCode is still what gets logged and passed to the event.
      val currency = currencyCode.trim().uppercase(Locale.US)

      if (!ValidationUtils.VALID_CURRENCY_CODES.contains(currency)) {
        s0_2(currencyCode)
      } else if (price == null) {
        t0_2.g
      } else if (quantity <= 0) {
        // Quantity must lie in 1..100. So 0 and 101 are rejected while 1 and 100 pass.
        u0_2(quantity)
      } else if (quantity > 100) {
        v0_2(quantity)
      } else {
        null
      }
    }

    var isPropertyOverMaxSize = false
    if (properties != null) {
      // The size is measured on the properties' JSON text. 51201 bytes fails, and exactly 51200
      // passes.
      isPropertyOverMaxSize =
          (properties.forJsonPut().toString().getByteSize() > 51200L)
    }

    // Field errors win over the size check, and they log two warnings: the specific one first,
    // then the general one.
    if (errorMessage != null) {
      ValidationUtils.brazelog(BrazeLogger.Priority.W, null, errorMessage)
      brazeInstance.brazelog(BrazeLogger.Priority.W, null, InvalidPurchaseLogMessage)
    } else if (isPropertyOverMaxSize) {
      brazeInstance.brazelog(BrazeLogger.Priority.W, null, InvalidPurchaseEventMessage)
    } else {
      val purchaseUuid = ValidationUtils.ensureBrazeFieldLength(productId)
      val purchase = j_2.h.a(purchaseUuid, currencyCode!!, price!!, quantity, properties)
      // The follow-up step runs only when the event is non-null and the instance's call on it
      // returns true.
      if (purchase != null && brazeInstance.j().l().a(purchase)) {
        brazeInstance.j().k().a(
            z3_2(purchaseUuid, properties, purchase)
        )
      }
    }
  }
}
