package app.model2

import java.io.Serializable

/**
 * A harvest report saved while offline: the alias-to-answer map that is sent once the connection
 * is back.
 */
data class OfflineSubmission(
    val response: LinkedHashMap<String, Any>
) : Serializable {
    /** Replaces one answer, e.g. a photo's file name by the name the upload service returned. */
    fun reassignResponseValue(key: String, value: Any) {
        response[key] = value
    }
}
