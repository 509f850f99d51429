// Stand-ins for the Braze SDK's internal log-message lambdas (R8 names under z3; the served SDK keeps its
// own private) that the copied changeUser and logPurchase bodies in app/braze/tasks log when an input is
// rejected: g is each stateless message's single instance, the others take the rejected value.
package z3

class w0 private constructor() : Function0<String> {
    override fun invoke() = "The current user id is null or blank."
    companion object { @JvmField val g = w0() }
}

class x0_2 private constructor() : Function0<String> {
    override fun invoke() = "The new user id is null or blank."
    companion object { @JvmField val g = x0_2() }
}

class p0_2 private constructor() : Function0<String> {
    override fun invoke() = "The purchase productId is null or blank."
    companion object { @JvmField val g = p0_2() }
}

class q0_2(private val productId: String?) : Function0<String> {
    override fun invoke() = "The purchase productId $productId is blocklisted."
}

class r0_2 private constructor() : Function0<String> {
    override fun invoke() = "The purchase currencyCode is null or blank."
    companion object { @JvmField val g = r0_2() }
}

class s0_2(private val currencyCode: String?) : Function0<String> {
    override fun invoke() = "The purchase currencyCode $currencyCode is not a valid ISO 4217 code."
}

class t0_2 private constructor() : Function0<String> {
    override fun invoke() = "The purchase price is null."
    companion object { @JvmField val g = t0_2() }
}

class u0_2(private val quantity: Int) : Function0<String> {
    override fun invoke() = "The purchase quantity $quantity is less than 1."
}

class v0_2(private val quantity: Int) : Function0<String> {
    override fun invoke() = "The purchase quantity $quantity is more than 100."
}
