// Stand-in for members of the served com.braze.Braze (25.0.0) that the SDK keeps Kotlin-internal and that
// the copied changeUser, logPurchase and feed-refresh bodies in this package reach under their minified
// names: j() its user dependency manager (`udm`: l() the manager that logs events, k() the internal event
// publisher, d() the server config storage, f() the feed storage) and i_4 its external event messenger;
// with z_2, the message logged when a user change is skipped. Each Braze instance gets its own set; events
// are kept in the order they came.
package app.braze.tasks

import app.core.j_2
import app.core.x4_2
import com.braze.Braze
import com.braze.events.FeedUpdatedEvent
import com.braze.models.cards.Card
import java.util.WeakHashMap

private val userDependencies = WeakHashMap<Braze, BrazeUserDependencies>()

fun Braze.j(): BrazeUserDependencies = synchronized(userDependencies) { userDependencies.getOrPut(this) { BrazeUserDependencies() } }

val Braze.i_4: BrazeEventMessenger
    get() = j().externalMessenger

class BrazeUserDependencies {
    val brazeManager = BrazeManager()
    val eventPublisher = BrazeEventMessenger()
    val serverConfigStorage = x4_2()
    val feedStorage = FeedStorage()
    val externalMessenger = BrazeEventMessenger()

    fun l() = brazeManager
    fun k() = eventPublisher
    fun d() = serverConfigStorage
    fun f() = feedStorage
}

/** Logs the SDK's internal events; a(event) answers whether it was taken. */
class BrazeManager {
    val loggedEvents = mutableListOf<j_2>()

    @Synchronized
    fun a(event: j_2): Boolean = loggedEvents.add(event)
}

/** Publishes events to whoever reads them, here a list of the events with their types. */
class BrazeEventMessenger {
    val published = mutableListOf<Pair<Any, Class<*>>>()

    @Synchronized
    fun a(event: Any) {
        published.add(event to event.javaClass)
    }

    @Synchronized
    fun <T : Any> a(event: T, type: Class<T>) {
        published.add(event to type)
    }
}

/** The cached news feed: its cards, whose they are and when they were last updated (seconds). */
class FeedStorage {
    val cards = mutableListOf<Card>()
    var userId: String? = null
    var lastUpdated = 0L

    fun a() = FeedUpdatedEvent(cards.toList(), userId, true, lastUpdated)
}

class z_2 private constructor() : Function0<String> {
    override fun invoke() = "Not changing user: a user id was null or blank."
    companion object { @JvmField val g = z_2() }
}
