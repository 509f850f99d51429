// Stand-in for DataTransport's LogEventDropped (client health metrics of dropped events; transport-runtime
// 3.1 and later, newer than the served 3.0.0): the reasons an event is dropped.
package metrics

class DroppedEvent {
    enum class Reason {
        REASON_UNKNOWN, MESSAGE_TOO_OLD, CACHE_FULL, PAYLOAD_TOO_BIG, MAX_RETRIES_REACHED, INVALID_PAYLOD, SERVER_ERROR
    }
}
