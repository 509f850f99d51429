package com.sytenix.mapping.kml

import com.sytenix.internal.jni.CoreKMLIcon
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * KmlIcons are used to store information about icons that are used in KmlPlacemarks and KmlGroundOverlays.
 */
public class KmlIcon internal constructor(
    coreKmlIcon: CoreKMLIcon,
) {
    internal val coreKmlIcon: CoreKMLIcon = coreKmlIcon

    /**
     * This uses WrappingFactory rather than the caching factory, and the constructor takes no
     * cache flag, so KmlIcon never registers itself.
     */
    internal object Factory :
        WrappingFactory<CoreKMLIcon, KmlIcon>(::KmlIcon)

    /**
     * The refresh interval for reloading an icon from its uri.
     */
    public var refreshInterval: Long
        get() = coreKmlIcon.refreshInterval
        set(value) {
            coreKmlIcon.refreshInterval = value
        }


    /**
     * The refresh mode for this icon.
     */
    public var refreshMode: KmlRefreshMode
        /**
         * The explicit JVM names equal the default accessor names, so Java callers see the usual
         * get and set methods.
         */
        @JvmName("getRefreshMode")
        get() = KmlRefreshMode.Factory.convertToPublic(coreKmlIcon.refreshMode)
        @JvmName("setRefreshMode")
        set(value) {
            coreKmlIcon.refreshMode = value.coreKmlRefreshMode
        }

    /**
     * The URI of the icon.
     */
    public val uri: String
        get() = coreKmlIcon.uri

    /**
     * KmlIcon for Placemark that determines if and how the cameras position or bounding box
     * settings are used to request the resource from the URL.
     */
    public var viewRefreshMode: KmlViewRefreshMode
        @JvmName("getViewRefreshMode")
        get() = KmlViewRefreshMode.Factory.convertToPublic(coreKmlIcon.viewRefreshMode)
        @JvmName("setViewRefreshMode")
        set(value) {
            coreKmlIcon.viewRefreshMode = value.coreKmlViewRefreshMode
        }

    /**
     * KmlIcon for Placemark that is the time in milliseconds since the camera position or bounding box
     * changed when it triggers an update of the resource URL.
     */
    public var viewRefreshTime: Long
        get() = coreKmlIcon.viewRefreshTime
        /**
         * Only the setter carries an explicit name; the getter keeps the default
         * getViewRefreshTime, which is the same name.
         */
        @JvmName("setViewRefreshTime")
        set(value) {
            coreKmlIcon.viewRefreshTime = value
        }

    /**
     * Constructor for KmlIcon with uri.
     *
     * @param uri a string specifying the uri of this icon
     */
    public constructor(uri: String) : this(coreKmlIcon = CoreKMLIcon(uri))
}
