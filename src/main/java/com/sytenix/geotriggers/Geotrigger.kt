package com.sytenix.geotriggers

import com.sytenix.arcade.ArcadeExpression
import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreGeotrigger

/**
 * A geotrigger defines a condition to monitor and actions to send in response to a trigger event.
 *
 * @see GeotriggerFeed
 */
public sealed class Geotrigger(
    internal val coreGeotrigger: CoreGeotrigger
) {
    internal object Factory: GeotriggerFactory()

    private lateinit var _requestedActions: MutableListImpl<String>

    internal lateinit var _feed: GeotriggerFeed

    internal var _messageExpression: ArcadeExpression? = null

    public var messageExpression: ArcadeExpression?
        get() = _messageExpression ?: run {
            ArcadeExpression.Factory.convertToPublic(coreGeotrigger.messageExpression)
                .also { _messageExpression = it }
        }
        set(value) {
            // Both the cache and the core value are set, so a later read returns this same
            // instance rather than a fresh wrapper.
            _messageExpression = value
            coreGeotrigger.messageExpression = value?.coreArcadeExpression
        }

    public var name: String
        get() = coreGeotrigger.name
        set(value) { coreGeotrigger.name = value }

    public val geotriggerId: String
        get() = coreGeotrigger.geotriggerId

    /**
     * Obtains a list of the names of the actions requested by this geotrigger.
     *
     * @return Names of the requested actions.
     */
    public fun getRequestedActions(): List<String> {
        // Wrapped once on the first call, and later calls return the same list.
        if (!::_requestedActions.isInitialized) {
            _requestedActions = coreGeotrigger.requestedActions.convertToPublic()
        }
        return _requestedActions
    }

    /**
     * Specifies the data source that drives the updates.
     *
     * @return The data source that drives the updates.
     */
    public fun getFeed(): GeotriggerFeed {
        if (!::_feed.isInitialized) {
            // Throws if the core feed type has no public mapping.
            _feed = GeotriggerFeed.Factory.convertToPublic(coreGeotrigger.feed)!!
        }
        return _feed
    }

    internal val objectType: GeotriggerType
        get() = GeotriggerType.Factory.convertToPublic(coreGeotrigger.objectType)
}
