package com.sytenix.location

import com.sytenix.internal.jni.CoreLocation
import com.sytenix.internal.jni.CoreLocationType
import com.sytenix.internal.jni.CoreNMEALocation
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Factory class for converting internal CoreLocation to a [Location].
 *
 */
internal open class LocationFactory : WrappingFactory<CoreLocation, Location>(::LocationImpl) {
    /**
     * Converts a [CoreLocation] into a public consumable [Location] subclass
     */
    override fun convertToPublic(coreObject: CoreLocation?): Location? {
        // A null core object yields null without reading objectType.
        return coreObject?.let {
            when (it.objectType) {
                CoreLocationType.LOCATION -> super.convertToPublic(coreObject)
                // The cast relies on objectType being NMEALOCATION; !! throws if the NMEA factory
                // returns null.
                CoreLocationType.NMEALOCATION -> NmeaLocation.Factory.convertToPublic(coreObject as CoreNMEALocation)!!
                else -> null
            }
        }
    }
}
