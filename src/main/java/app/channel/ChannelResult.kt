package app.channel

/**
 * Result of a channel operation: either a value, or a [Failed] marker that may be [Closed].
 */
@JvmInline
value class ChannelResult<out T>(
    private val holder: Any?
) {
    override fun toString(): String = when (holder) {
        is Closed -> holder.toString()
        else -> "Value($holder)"
    }

    internal open class Failed {
        override fun toString(): String = "Failed"
    }

    /**
     * Indicates that the channel is closed.
     * If it was closed because of an exception, then [cause] contains that exception.
     */
    internal class Closed(
        @JvmField val cause: Throwable?,
    ) : Failed() {

        /**
         * Two Closed markers are equal when their causes are equal, so results closed with the
         * same cause, or with none, compare equal.
         */
        @Suppress("EqualsOrHashCode")
        override fun equals(other: Any?): Boolean =
            other is Closed && cause == other.cause

        override fun hashCode(): Int = cause?.hashCode() ?: 0

        override fun toString(): String = "Closed($cause)"
    }

    companion object {
        /**
         * One shared Failed marker for results that failed without the channel being closed.
         */
        @JvmField
        internal val failed: Failed = Failed()
    }
}
