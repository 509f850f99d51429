// Stand-ins for Braze SDK internal types (obfuscated bo.app.* classes in the served SDK, with no public
// name) that the Braze code copied under app/core names: an in-app action with its trigger metadata, the
// SDK's internal events, network failure responses and the request dispatcher's target and error.
package app.core

import org.json.JSONObject

/** A triggered in-app action: its id and trigger metadata. */
interface BirdRecord {
    val id: String
    val metadata: Metadata

    interface Metadata {
        val priority: Int
    }
}

/** Kinds of internal SDK events. */
enum class EventType {
    PUSH_CLICKED
}

/** An internal SDK event: its data. */
interface Event {
    val data: JSONObject
}

/** An internal SDK event of a given type carrying its data. */
open class BaseEvent(@JvmField val eventType: EventType, override val data: JSONObject) : Event

/** A request to the SDK's backend. */
interface ApiRequest

/** A failed backend response: its error message. */
interface FailureResponse {
    val errorMessage: String?
}

/** Where a request is sent. */
interface RequestTarget

/** Thrown when a request can't be sent. */
class RequestException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
