package app.model2

/** The error code of a WMA event answer; NONE when the service reports none. */
enum class ErrorCode {
    NONE
}
