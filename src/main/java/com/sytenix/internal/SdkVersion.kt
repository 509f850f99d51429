package com.sytenix.internal

/**
 * Represents the version of an ArcGIS Maps SDK. Can be a released, pre-release, or beta version.
 */
internal data class SdkVersion(
    /**
     * The major version of the SDK.
     */
    val major: Int,
    /**
     * The minor version of the SDK.
     */
    val minor: Int,
    /**
     * The patch version of the SDK.
     */
    val patch: Int,
    /**
     * The beta version number, if this is a beta version.
     */
    val betaVersion: Int? = null
) {
    init {
        require(major >= 0) { "major value must not be negative." }
        require(minor >= 0) { "minor value must not be negative." }
        require(patch >= 0) { "patch value must not be negative." }
        require(betaVersion == null || betaVersion >= 0) { "beta version value must be null or non-negative." }
    }

    override fun toString(): String {
        // Single-digit beta numbers are zero-padded, so beta 1 prints as "100.14.0-beta01", the
        // same form fromVersionString accepts.
        return if (betaVersion != null) {
            // version of the form 100.12.0-beta01
            val betaString = betaVersion.toString().let { if (it.length == 1) "0$it" else it }
            "$major.$minor.$patch-beta$betaString"
        } else {
            // version of the form 100.14.0 or 100.12.2
            "$major.$minor.$patch"
        }
    }

    companion object {
        /**
         * Parse the given [versionString] into an [SdkVersion] instance.
         *
         * The string is assumed to have the format `<MAJOR>.<MINOR>.<PATCH>(-betaVV)?`.
         * Any other values present in the string are ignored. The beta version is
         * optional, and if not present, this version is assumed to be a normal release
         * version.
         *
         * For example, `100.14.0-beta01` would have major=100, minor=14, patch=0, and
         * beta=1.
         *
         * If the string does not match the expected format, this function returns null.
         *
         * @param versionString the string to parse
         * @return an [SdkVersion] if [versionString] was valid, otherwise return null
         */
        internal fun fromVersionString(versionString: String): SdkVersion? {
            // The base version is whatever precedes the first '-'. Any later segments are only
            // checked for a beta marker.
            val parts = versionString.split("-")
            // Start by parsing the base version
            val baseVersionMatches = parts.getOrNull(0)?.let {
                Regex("(\\d+)\\.(\\d+)(\\.(\\d+))?").matchEntire(it)
            } ?: return null
            // toIntOrNull yields null when the digits overflow Int, and the parse then returns
            // null instead of throwing.
            val major = baseVersionMatches.groupValues[1].toIntOrNull()
            val minor = baseVersionMatches.groupValues[2].toIntOrNull()
            // A missing patch defaults to 0, e.g. "100.14" parses as 100.14.0.
            val patch = baseVersionMatches.groupValues[4].takeIf { it.isNotEmpty() }?.toIntOrNull() ?: 0
            if (major == null || minor == null) {
                return null
            }
            // Now, match the remaining parts against 'beta<num>' and take the first part's
            // result to determine the beta version number
            val betaVersionMatches = parts.drop(1).map {
                // Only the first segment after the base is considered. In "100.14.0-rc1-beta01",
                // "rc1" fails to match, so the result is a release version. "beta" takes one or
                // two digits, so "beta123" is also ignored.
                Regex("beta(\\d?\\d)").matchEntire(it)
            }.firstOrNull()
            val betaVersion = betaVersionMatches?.groupValues?.get(1)?.toIntOrNull()

            return try {
                SdkVersion(
                    major = major,
                    minor = minor,
                    patch = patch,
                    betaVersion = betaVersion
                )
            } catch (_: IllegalArgumentException) {
                null
            }
        }
    }
}
