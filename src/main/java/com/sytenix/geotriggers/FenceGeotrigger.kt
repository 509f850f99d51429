/*
 * Wraps a native fence geotrigger that ties a feed, rule type, fence parameters and optional
 * message expression together under a name. The public constructor builds the native object,
 * registers this wrapper in the Factory cache, then keeps the caller's feed, parameters and
 * expression. The enum-like properties translate between sealed public objects and native values
 * on every get and set, while fenceParameters converts once and caches the result.
 */
package com.sytenix.geotriggers

import com.sytenix.arcade.ArcadeExpression
import com.sytenix.internal.jni.CoreFenceGeotrigger
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * A fence geotrigger is a predefined condition based on a geographic area that notifies you when an entity such as a
 * person, vehicle, or asset enters or exits the area.
 */
public class FenceGeotrigger : Geotrigger {
    internal val coreFenceGeotrigger: CoreFenceGeotrigger

    public constructor(
        feed: GeotriggerFeed,
        ruleType: FenceRuleType,
        fenceParameters: FenceParameters,
        messageExpression: ArcadeExpression? = null,
        name: String = ""
    ): this(
        CoreFenceGeotrigger(
            feed.coreGeotriggerFeed,
            ruleType.coreFenceRuleType,
            fenceParameters.coreFenceParameters,
            messageExpression?.coreArcadeExpression,
            name
        ), true
    ) {
        _feed = feed

        _fenceParameters = fenceParameters

        _messageExpression = messageExpression
    }

    internal constructor(coreFenceGeotrigger: CoreFenceGeotrigger, addToCache: Boolean): super(coreFenceGeotrigger) {
        this.coreFenceGeotrigger = coreFenceGeotrigger

        // The public constructor passes true, so a wrapper it creates is cached against its native
        // object before its own body sets the backing fields.
        if (addToCache) {
            Factory.cache(coreFenceGeotrigger, this)
        }
    }

    public var enterExitSpatialRelationship: FenceEnterExitSpatialRelationship
        get() = FenceEnterExitSpatialRelationship.Factory.convertToPublic(
            coreFenceGeotrigger.enterExitSpatialRelationship
        )

        set(value) {
            // Writes go straight to the native trigger, so there is no cached copy to refresh.
            coreFenceGeotrigger.enterExitSpatialRelationship = value.coreFenceEnterExitSpatialRelationship
        }

    public var feedAccuracyMode: FenceGeotriggerFeedAccuracyMode
        get() = FenceGeotriggerFeedAccuracyMode.Factory.convertToPublic(
            coreFenceGeotrigger.feedAccuracyMode
        )

        set(value) {
            coreFenceGeotrigger.feedAccuracyMode = value.coreFenceGeotriggerFeedAccuracyMode
        }

    private var _fenceParameters: FenceParameters? = null
    public val fenceParameters: FenceParameters
        get() = _fenceParameters ?: FenceParameters.Factory.convertToPublic(coreFenceGeotrigger.fenceParameters)!!.also { _fenceParameters = it }

    public var ruleType: FenceRuleType
        get() = FenceRuleType.Factory.convertToPublic(
            coreFenceGeotrigger.ruleType
        )

        set(value) {
            coreFenceGeotrigger.ruleType = value.coreFenceRuleType
        }

    
    internal object Factory : WrapperCachingFactory<CoreFenceGeotrigger, FenceGeotrigger>(::FenceGeotrigger)
}
