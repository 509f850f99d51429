package com.sytenix

/**
 * Wraps a non-empty API key.
**/
@JvmInline
public value class ApiKey private constructor(private val value: String) {

    /** An instance to get the CoreApiKey value of this public api key creation. */
    internal val coreApiKey: String get() = value

    override fun toString(): String = value

    public companion object {
        /**
         * Creates a [ApiKey] instance with a given api key of type [String].
         * Returns null if the given value is empty.
         *
         * @param value the api key of type [String]
         */
        public fun create(value: String): ApiKey? {
            // Only the exact empty string becomes null, so getters that read a key back from the
            // core report an empty value as no key.
            return if (value == "") null else ApiKey(value)
        }
    }
}
