package com.sytenix.portal

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * A data class representing a Portal version. It contains a major and minor version, as well as a
 * patch version which may be omitted if it is zero.
 */
@Serializable(with = PortalVersionTransformingSerializer::class)
data class PortalVersion(val major: Int, val minor: Int, val patch: Int = 0) {
    
    /**
     * Patch is always printed, so PortalVersion(8, 3) gives "8.3.0", not "8.3".
     */
    override fun toString(): String = "$major.$minor.$patch"
    
    companion object {
        /**
         * A [PortalVersion] for version 10.5.1.
         */
        val tenFiveOne = PortalVersion(10, 5, 1)
        
        /**
         * A [PortalVersion] for version 5.1.
         */
        val fiveOne = PortalVersion(5, 1)
        
        /**
         * A [PortalVersion] for version 8.3.
         */
        val eightThree = PortalVersion(8, 3)
    
        
        /**
         * Attempts to construct a portal version from a string of the form 'a.b' or 'a.b.c'.
         */
        fun fromString(versionString: String): PortalVersion? {
            // A non-numeric piece or a negative number throws inside runCatching, so "8.x", "" and
            // "-1.2" all yield null.
            return runCatching {
                val pieces = versionString.split(".").map { it.toInt() }
                check(pieces.all { it >= 0 })
    
                when (pieces.size) {
                    2 -> PortalVersion(pieces[0], pieces[1])
                    3 -> PortalVersion(pieces[0], pieces[1], pieces[2])
                    else -> null
                }
            }.getOrNull()
        }
    }
}
