package com.sytenix.geotriggers

import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreGeotriggerNotificationInfo
import com.sytenix.location.Location

/**
 * Information about a notification that has been fired by the geotrigger monitor.
 */
public sealed class GeotriggerNotificationInfo(
    internal val coreGeotriggerNotificationInfo: CoreGeotriggerNotificationInfo
) {
    /**
     * The names of the actions assigned to the geotrigger's condition.
     */
    public val actions: List<String>
        get() = coreGeotriggerNotificationInfo.actions.convertToPublic()

    /**
     * The Id of the feed entity.
     */
    public val feedEntityId: String
        get() = coreGeotriggerNotificationInfo.feedEntityId

    /**
     * The location of the feed when the notification was fired.
     */
    private var _feedLocation: Location? = null
    /**
     * The location is converted on first access and stored. Later reads return the same Location
     * instance without going back to the core object.
     */
    public val feedLocation: Location
        get() {
            return _feedLocation ?: Location.Factory.convertToPublic(coreGeotriggerNotificationInfo.feedLocation)!!.also { _feedLocation = it }
        }

    /**
     * The geotrigger monitor.
     */
    private var _geotriggerMonitor: GeotriggerMonitor? = null
    public val geotriggerMonitor: GeotriggerMonitor
        get() {
            // The monitor is resolved through the caching factory, so this normally gives back the
            // existing wrapper. The !! throws if the conversion returns null. The result is stored
            // after the first read.
            return _geotriggerMonitor ?: GeotriggerMonitor.Factory.convertToPublic(
                coreGeotriggerNotificationInfo.geotriggerMonitor
            )!!.also { _geotriggerMonitor = it }
        }

    /**
     * The message set in the geotrigger notification rule's action. It may contain property values enclosed in braces.
     */
    public val message: String
        get() = coreGeotriggerNotificationInfo.message

    /**
     * The message properties set in the notification rule's action.
     */
    private var _messageProperties: MutableDictionaryImpl<String, Any>? = null
    public val messageProperties: Map<String, Any>
        get() {
            // The properties are converted to a public map only once. Every later read returns
            // that same map.
            return _messageProperties ?: coreGeotriggerNotificationInfo.messageProperties.convertToPublic<String, Any>().also { _messageProperties = it }
        }

    /**
     * The type of this notification info.
     */
    internal val objectType: GeotriggerNotificationInfoType
        get() = GeotriggerNotificationInfoType.Factory.convertToPublic(coreGeotriggerNotificationInfo.objectType)

    /**
     * A factory object that controls the creation of [GeotriggerNotificationInfo].
     */
    internal object Factory : GeotriggerNotificationInfoFactory()
}
