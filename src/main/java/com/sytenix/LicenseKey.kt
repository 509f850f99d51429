package com.sytenix

/** A license key. */
@JvmInline
public value class LicenseKey private constructor(private val value: String) {

    internal val coreLicenseKey: String
        get() = value

    /**
     * Returns the raw key text unchanged.
     */
    override fun toString(): String = value

    public companion object {
        /**
         * Creates a [LicenseKey], or returns null if [value] is empty.
         */
        public fun create(value: String): LicenseKey? {
            // Only an empty string is rejected, so every LicenseKey holds at least one character.
            return if (value.isEmpty()) null else LicenseKey(value)
        }
    }
}
