/*
 * Takes a snapshot of a BrazeConfigBuilder: the constructor copies each of the builder's values
 * into a read-only property with the same name. The builder holds only nullable values. It
 * provides value-based equals and hashCode that compare and hash the same fields in one fixed
 * order, and a toString that the config reuses as its own. BrazeConfig does not override equals or
 * hashCode, so two configs compare by identity even when their builders are equal.
 */
package app.braze.config

import com.braze.enums.BrazeSdkMetadata
import com.braze.enums.DeviceKey
import com.braze.enums.LocationProviderName
import com.braze.enums.SdkFlavor
import java.util.EnumSet

/**
 * The builder stays reachable through the public builder property, next to the copied values.
 */
class BrazeConfig constructor(val builder: BrazeConfigBuilder)
{
    /**
     * Each property is read once, during construction. The builder's values are vals, so the
     * copies can never drift away from the builder they came from.
     */
    val apiKey = builder.apiKey
    val serverTarget = builder.serverTarget
    val smallNotificationIconName = builder.smallNotificationIconName
    val largeNotificationIconName = builder.largeNotificationIconName
    val customEndpoint = builder.customEndpoint
    val defaultNotificationChannelName = builder.defaultNotificationChannelName
    val defaultNotificationChannelDescription = builder.defaultNotificationChannelDescription
    val pushDeepLinkBackStackActivityClassName = builder.pushDeepLinkBackStackActivityClassName
    val firebaseCloudMessagingSenderIdKey = builder.firebaseCloudMessagingSenderIdKey
    val customHtmlWebViewActivityClassName = builder.customHtmlWebViewActivityClassName
    /**
     * Types carry over from the builder. sdkFlavor is SdkFlavor?, and the timeout and interval
     * values that follow are Int?.
     */
    val sdkFlavor = builder.sdkFlavor
    val sessionTimeout = builder.sessionTimeout
    val defaultNotificationAccentColor = builder.defaultNotificationAccentColor
    val triggerActionMinimumTimeIntervalSeconds = builder.triggerActionMinimumTimeIntervalSeconds
    val badNetworkInterval = builder.badNetworkInterval
    val goodNetworkInterval = builder.goodNetworkInterval
    val greatNetworkInterval = builder.greatNetworkInterval
    val inAppMessageWebViewClientMaxOnPageFinishedWaitMs = builder.inAppMessageWebViewClientMaxOnPageFinishedWaitMs
    /**
     * Each Boolean option is Boolean?, so it has three states: true, false, and null for not set.
     */
    val admMessagingRegistrationEnabled = builder.admMessagingRegistrationEnabled
    val handlePushDeepLinksAutomatically = builder.handlePushDeepLinksAutomatically
    val isLocationCollectionEnabled = builder.isLocationCollectionEnabled
    val isNewsFeedVisualIndicatorOn = builder.isNewsFeedVisualIndicatorOn
    val isPushDeepLinkBackStackActivityEnabled = builder.isPushDeepLinkBackStackActivityEnabled
    val isSessionStartBasedTimeoutEnabled = builder.isSessionStartBasedTimeoutEnabled
    val isFirebaseCloudMessagingRegistrationEnabled = builder.isFirebaseCloudMessagingRegistrationEnabled
    val isContentCardsUnreadVisualIndicatorEnabled = builder.isContentCardsUnreadVisualIndicatorEnabled
    val isInAppMessageAccessibilityExclusiveModeEnabled = builder.isInAppMessageAccessibilityExclusiveModeEnabled
    val isPushWakeScreenForNotificationEnabled = builder.isPushWakeScreenForNotificationEnabled
    val isPushHtmlRenderingEnabled = builder.isPushHtmlRenderingEnabled
    val isGeofencesEnabled = builder.isGeofencesEnabled
    val inAppMessageTestPushEagerDisplayEnabled = builder.inAppMessageTestPushEagerDisplayEnabled
    val automaticGeofenceRequestsEnabled = builder.automaticGeofenceRequestsEnabled
    val isFirebaseMessagingServiceOnNewTokenRegistrationEnabled = builder.isFirebaseMessagingServiceOnNewTokenRegistrationEnabled
    val isSdkAuthEnabled = builder.isSdkAuthEnabled
    val isTouchModeRequiredForHtmlInAppMessages = builder.isTouchModeRequiredForHtmlInAppMessages
    /**
     * Only the reference is assigned, so the config and its builder hold the same EnumSet object.
     */
    val deviceObjectAllowlist = builder.deviceObjectAllowlist
    val isDeviceObjectAllowlistEnabled = builder.isDeviceObjectAllowlistEnabled
    val customLocationProviderNames = builder.customLocationProviderNames
    /**
     * This is the last copied value. A field added to the builder also needs a line here, and
     * matching lines in toString, equals and hashCode, for the four to stay in step.
     */
    val brazeSdkMetadata = builder.brazeSdkMetadata


    // Every value here is fixed at null; nothing assigns these fields.
    class BrazeConfigBuilder {
        /**
         * The order of declaration here matches the order of the equals checks and hashCode steps
         * below. Reordering the hash steps changes hash values but not equality.
         */
        val apiKey: String? = null
        val serverTarget: String? = null
        val smallNotificationIconName: String? = null
        val largeNotificationIconName: String? = null
        val customEndpoint: String? = null
        val defaultNotificationChannelName: String? = null
        val defaultNotificationChannelDescription: String? = null
        val pushDeepLinkBackStackActivityClassName: String? = null
        val firebaseCloudMessagingSenderIdKey: String? = null
        val customHtmlWebViewActivityClassName: String? = null
        val sdkFlavor:SdkFlavor? = null
        /**
         * The Int? fields hash through Int.hashCode, which is the int value itself, so a
         * sessionTimeout of 30 adds 30 at its hash step.
         */
        val sessionTimeout: Int? = null
        val defaultNotificationAccentColor: Int? = null
        val triggerActionMinimumTimeIntervalSeconds: Int? = null
        val badNetworkInterval: Int? = null
        val goodNetworkInterval: Int? = null
        val greatNetworkInterval: Int? = null
        val inAppMessageWebViewClientMaxOnPageFinishedWaitMs: Int? = null
        /**
         * The Boolean? fields hash to 1231 for true and 1237 for false, and a null field adds 0 to
         * the hash. An unset flag therefore hashes differently from false.
         */
        val admMessagingRegistrationEnabled: Boolean? = null
        val handlePushDeepLinksAutomatically: Boolean? = null
        val isLocationCollectionEnabled: Boolean? = null
        val isNewsFeedVisualIndicatorOn: Boolean? = null
        val isPushDeepLinkBackStackActivityEnabled: Boolean? = null
        val isSessionStartBasedTimeoutEnabled: Boolean? = null
        val isFirebaseCloudMessagingRegistrationEnabled: Boolean? = null
        val isContentCardsUnreadVisualIndicatorEnabled: Boolean? = null
        val  isInAppMessageAccessibilityExclusiveModeEnabled: Boolean? = null
        val isPushWakeScreenForNotificationEnabled: Boolean? = null
        val isPushHtmlRenderingEnabled: Boolean? = null
        val isGeofencesEnabled: Boolean? = null
        val inAppMessageTestPushEagerDisplayEnabled: Boolean? = null
        val automaticGeofenceRequestsEnabled: Boolean? = null
        val isFirebaseMessagingServiceOnNewTokenRegistrationEnabled: Boolean? = null
        val isTouchModeRequiredForHtmlInAppMessages: Boolean? = null
        val isSdkAuthEnabled: Boolean? = null
        /**
         * The EnumSet fields follow set rules: they are equal when they have the same members, and
         * their hash is the sum of the members' hashes. Insertion order affects neither.
         */
        val deviceObjectAllowlist: EnumSet<DeviceKey>? = null
        val isDeviceObjectAllowlistEnabled: Boolean? = null
        val brazeSdkMetadata: EnumSet<BrazeSdkMetadata>? = null
        val customLocationProviderNames: EnumSet<LocationProviderName>? = null

        /**
         * Renders every field as name=value, and a null field prints as "null".
         * BrazeConfig.toString returns this same text, so a config's printed form also starts with
         * "Builder(".
         */
        override fun toString(): String {
            // The ${name} and $name template forms used in this string produce the same output.
            return "Builder(apiKey=${apiKey}," +
                    " serverTarget=${serverTarget}," +
                    " smallNotificationIconName=${smallNotificationIconName}," +
                    " largeNotificationIconName=${largeNotificationIconName}," +
                    " customEndpoint=${customEndpoint}," +
                    " defaultNotificationChannelName=${defaultNotificationChannelName}," +
                    " defaultNotificationChannelDescription=${defaultNotificationChannelDescription}," +
                    " pushDeepLinkBackStackActivityClassName=${pushDeepLinkBackStackActivityClassName}," +
                    " firebaseCloudMessagingSenderIdKey=${firebaseCloudMessagingSenderIdKey}," +
                    " customHtmlWebViewActivityClassName=${customHtmlWebViewActivityClassName}," +
                    " sdkFlavor=${sdkFlavor}," +
                    " sessionTimeout=${sessionTimeout}," +
                    " defaultNotificationAccentColor=${defaultNotificationAccentColor}," +
                    " triggerActionMinimumTimeIntervalSeconds=${triggerActionMinimumTimeIntervalSeconds}," +
                    " badNetworkInterval=${badNetworkInterval}," +
                    " goodNetworkInterval=${goodNetworkInterval}," +
                    " greatNetworkInterval=${greatNetworkInterval}," +
                    " inAppMessageWebViewClientMaxOnPageFinishedWaitMs=${inAppMessageWebViewClientMaxOnPageFinishedWaitMs}," +
                    " admMessagingRegistrationEnabled=${admMessagingRegistrationEnabled}," +
                    " handlePushDeepLinksAutomatically=${handlePushDeepLinksAutomatically}," +
                    " isLocationCollectionEnabled=${isLocationCollectionEnabled}," +
                    " isNewsFeedVisualIndicatorOn=${isNewsFeedVisualIndicatorOn}," +
                    " isPushDeepLinkBackStackActivityEnabled=${isPushDeepLinkBackStackActivityEnabled}," +
                    " isSessionStartBasedTimeoutEnabled=${isSessionStartBasedTimeoutEnabled}," +
                    " isFirebaseCloudMessagingRegistrationEnabled=${isFirebaseCloudMessagingRegistrationEnabled}," +
                    " isContentCardsUnreadVisualIndicatorEnabled=${isContentCardsUnreadVisualIndicatorEnabled}," +
                    " isInAppMessageAccessibilityExclusiveModeEnabled=$isInAppMessageAccessibilityExclusiveModeEnabled," +
                    " isPushWakeScreenForNotificationEnabled=$isPushWakeScreenForNotificationEnabled," +
                    " isPushHtmlRenderingEnabled=$isPushHtmlRenderingEnabled," +
                    " isGeofencesEnabled=$isGeofencesEnabled," +
                    " inAppMessageTestPushEagerDisplayEnabled=$inAppMessageTestPushEagerDisplayEnabled," +
                    " automaticGeofenceRequestsEnabled=$automaticGeofenceRequestsEnabled," +
                    " isFirebaseMessagingServiceOnNewTokenRegistrationEnabled=$isFirebaseMessagingServiceOnNewTokenRegistrationEnabled," +
                    " isTouchModeRequiredForHtmlInAppMessages=$isTouchModeRequiredForHtmlInAppMessages," +
                    " isSdkAuthEnabled=$isSdkAuthEnabled," +
                    " deviceObjectAllowlist=$deviceObjectAllowlist," +
                    " isDeviceObjectAllowlistEnabled=$isDeviceObjectAllowlistEnabled," +
                    " brazeSdkMetadata=$brazeSdkMetadata," +
                    " customLocationProviderNames=$customLocationProviderNames)"
        }

        /**
         * Value equality over all 39 fields. The fields are checked one by one, and the method
         * returns false at the first mismatch.
         */
        override fun equals(other: Any?): Boolean
        {
            // When both sides are the same reference, this returns true before any field is read.
            if (this === other)
            {
                return true
            }
            // Kotlin classes are final by default, so this admits only other BrazeConfigBuilder
            // instances. It also smart-casts other for the field checks below.
            if (other !is BrazeConfigBuilder)
            {
                return false
            }
            // Kotlin's != on nullable values calls equals and is null-safe. Two nulls count as
            // equal, and null against a value counts as different.
            if (apiKey != other.apiKey)
            {
                return false
            }
            if (serverTarget != other.serverTarget)
            {
                return false
            }
            if (smallNotificationIconName != other.smallNotificationIconName)
            {
                return false
            }
            if (largeNotificationIconName != other.largeNotificationIconName)
            {
                return false
            }
            if (customEndpoint != other.customEndpoint)
            {
                return false
            }
            if (defaultNotificationChannelName != other.defaultNotificationChannelName)
            {
                return false
            }
            if (defaultNotificationChannelDescription != other.defaultNotificationChannelDescription)
            {
                return false
            }
            if (pushDeepLinkBackStackActivityClassName != other.pushDeepLinkBackStackActivityClassName)
            {
                return false
            }
            if (firebaseCloudMessagingSenderIdKey != other.firebaseCloudMessagingSenderIdKey)
            {
                return false
            }
            if (customHtmlWebViewActivityClassName != other.customHtmlWebViewActivityClassName)
            {
                return false
            }
            // Enum constants are singletons, so sdkFlavor matches only when both sides hold the
            // same constant or both are null.
            if (sdkFlavor != other.sdkFlavor)
            {
                return false
            }
            // Boxed Int? values compare by value here, not by reference, because != goes through
            // equals.
            if (sessionTimeout != other.sessionTimeout)
            {
                return false
            }
            if (defaultNotificationAccentColor != other.defaultNotificationAccentColor)
            {
                return false
            }
            if (triggerActionMinimumTimeIntervalSeconds != other.triggerActionMinimumTimeIntervalSeconds)
            {
                return false
            }
            if (badNetworkInterval != other.badNetworkInterval)
            {
                return false
            }
            if (goodNetworkInterval != other.goodNetworkInterval)
            {
                return false
            }
            if (greatNetworkInterval != other.greatNetworkInterval)
            {
                return false
            }
            // A wait value of 0 on one side and null on the other counts as a mismatch; null is
            // not treated as zero.
            if (inAppMessageWebViewClientMaxOnPageFinishedWaitMs != other.inAppMessageWebViewClientMaxOnPageFinishedWaitMs)
            {
                return false
            }
            if (admMessagingRegistrationEnabled != other.admMessagingRegistrationEnabled)
            {
                return false
            }
            if (handlePushDeepLinksAutomatically != other.handlePushDeepLinksAutomatically)
            {
                return false
            }
            if (isLocationCollectionEnabled != other.isLocationCollectionEnabled)
            {
                return false
            }
            if (isNewsFeedVisualIndicatorOn != other.isNewsFeedVisualIndicatorOn)
            {
                return false
            }
            if (isPushDeepLinkBackStackActivityEnabled != other.isPushDeepLinkBackStackActivityEnabled)
            {
                return false
            }
            if (isSessionStartBasedTimeoutEnabled != other.isSessionStartBasedTimeoutEnabled)
            {
                return false
            }
            if (isFirebaseCloudMessagingRegistrationEnabled != other.isFirebaseCloudMessagingRegistrationEnabled)
            {
                return false
            }
            if (isContentCardsUnreadVisualIndicatorEnabled != other.isContentCardsUnreadVisualIndicatorEnabled)
            {
                return false
            }
            if (isInAppMessageAccessibilityExclusiveModeEnabled != other.isInAppMessageAccessibilityExclusiveModeEnabled)
            {
                return false
            }
            if (isPushWakeScreenForNotificationEnabled != other.isPushWakeScreenForNotificationEnabled)
            {
                return false
            }
            if (isPushHtmlRenderingEnabled != other.isPushHtmlRenderingEnabled)
            {
                return false
            }
            if (isGeofencesEnabled != other.isGeofencesEnabled)
            {
                return false
            }
            if (inAppMessageTestPushEagerDisplayEnabled != other.inAppMessageTestPushEagerDisplayEnabled)
            {
                return false
            }
            if (automaticGeofenceRequestsEnabled != other.automaticGeofenceRequestsEnabled)
            {
                return false
            }
            if (isFirebaseMessagingServiceOnNewTokenRegistrationEnabled != other.isFirebaseMessagingServiceOnNewTokenRegistrationEnabled)
            {
                return false
            }
            if (isTouchModeRequiredForHtmlInAppMessages != other.isTouchModeRequiredForHtmlInAppMessages)
            {
                return false
            }
            if (isSdkAuthEnabled != other.isSdkAuthEnabled)
            {
                return false
            }
            // EnumSet equality is set equality, so the same members added in any order still
            // match.
            if (deviceObjectAllowlist != other.deviceObjectAllowlist)
            {
                return false
            }
            if (isDeviceObjectAllowlistEnabled != other.isDeviceObjectAllowlistEnabled)
            {
                return false
            }
            if (brazeSdkMetadata != other.brazeSdkMetadata)
            {
                return false
            }
            if (customLocationProviderNames != other.customLocationProviderNames)
            {
                return false
            }
            // Reached only when all 39 fields match. Two builders whose fields are all null are
            // therefore equal.
            return true
        }

        /**
         * Combines the same 39 fields as equals, in the same order, so equal builders always
         * produce the same hash.
         */
        override fun hashCode(): Int
        {
            // The result starts at 0 and each null field adds 0, so a builder whose fields are all
            // null hashes to 0.
            var result:Int = 0
                // Each step multiplies the running result by 0x1f (31) and then adds the field's
                // hash. If only apiKey is non-null with hash h, the result is h after this line,
                // and each later step multiplies it by 31.
                result = result * 0x1f + (apiKey?.hashCode() ?: 0)
                // Worked example: with apiKey hashing to 1 and serverTarget hashing to 2, the
                // result after this line is 1*31+2 = 33.
                result = result * 0x1f + (serverTarget?.hashCode() ?: 0)
                result = result * 0x1f + (smallNotificationIconName?.hashCode() ?: 0)
                result = result * 0x1f + (largeNotificationIconName?.hashCode() ?: 0)
                result = result * 0x1f + (customEndpoint?.hashCode() ?: 0)
                result = result * 0x1f + (defaultNotificationChannelName?.hashCode() ?: 0)
                result = result * 0x1f + (defaultNotificationChannelDescription?.hashCode() ?: 0)
                result = result * 0x1f + (pushDeepLinkBackStackActivityClassName?.hashCode() ?: 0)
                result = result * 0x1f + (firebaseCloudMessagingSenderIdKey?.hashCode() ?: 0)
                result = result * 0x1f + (customHtmlWebViewActivityClassName?.hashCode() ?: 0)
                result = result * 0x1f + (sdkFlavor?.hashCode() ?: 0)
                // Int arithmetic wraps on overflow without error, so the running result can turn
                // negative partway through the chain.
                result = result * 0x1f + (sessionTimeout?.hashCode() ?: 0)
                result = result * 0x1f + (defaultNotificationAccentColor?.hashCode() ?: 0)
                result = result * 0x1f + (triggerActionMinimumTimeIntervalSeconds?.hashCode() ?: 0)
                result = result * 0x1f + (badNetworkInterval?.hashCode() ?: 0)
                result = result * 0x1f + (goodNetworkInterval?.hashCode() ?: 0)
                result = result * 0x1f + (greatNetworkInterval?.hashCode() ?: 0)
                result = result * 0x1f + (inAppMessageWebViewClientMaxOnPageFinishedWaitMs?.hashCode() ?: 0)
                // A true flag adds 1231 and a false flag adds 1237 at this step, so the two
                // settings lead to different hashes.
                result = result * 0x1f + (admMessagingRegistrationEnabled?.hashCode() ?: 0)
                result = result * 0x1f + (handlePushDeepLinksAutomatically?.hashCode() ?: 0)
                result = result * 0x1f + (isLocationCollectionEnabled?.hashCode() ?: 0)
                result = result * 0x1f + (isNewsFeedVisualIndicatorOn?.hashCode() ?: 0)
                result = result * 0x1f + (isPushDeepLinkBackStackActivityEnabled?.hashCode() ?: 0)
                result = result * 0x1f + (isSessionStartBasedTimeoutEnabled?.hashCode() ?: 0)
                result = result * 0x1f + (isFirebaseCloudMessagingRegistrationEnabled?.hashCode() ?: 0)
                result = result * 0x1f + (isContentCardsUnreadVisualIndicatorEnabled?.hashCode() ?: 0)
                result = result * 0x1f + (isInAppMessageAccessibilityExclusiveModeEnabled?.hashCode() ?: 0)
                result = result * 0x1f + (isPushWakeScreenForNotificationEnabled?.hashCode() ?: 0)
                result = result * 0x1f + (isPushHtmlRenderingEnabled?.hashCode() ?: 0)
                result = result * 0x1f + (isGeofencesEnabled?.hashCode() ?: 0)
                result = result * 0x1f + (inAppMessageTestPushEagerDisplayEnabled?.hashCode() ?: 0)
                result = result * 0x1f + (automaticGeofenceRequestsEnabled?.hashCode() ?: 0)
                result = result * 0x1f + (isFirebaseMessagingServiceOnNewTokenRegistrationEnabled?.hashCode() ?: 0)
                result = result * 0x1f + (isTouchModeRequiredForHtmlInAppMessages?.hashCode() ?: 0)
                result = result * 0x1f + (isSdkAuthEnabled?.hashCode() ?: 0)
                // EnumSet's hash is the sum of its members' hashes, so it does not depend on
                // insertion order, which keeps it consistent with the set equality used in equals.
                result = result * 0x1f + (deviceObjectAllowlist?.hashCode() ?: 0)
                result = result * 0x1f + (isDeviceObjectAllowlistEnabled?.hashCode() ?: 0)
                result = result * 0x1f + (brazeSdkMetadata?.hashCode() ?: 0)
                result = result * 0x1f + (customLocationProviderNames?.hashCode() ?: 0)
            // The last step folds in customLocationProviderNames. The result is a plain Int with
            // no further mixing.
            return result
        }
    }
    /**
     * Returns the builder's text, so a config and its builder print the same.
     */
    override fun toString(): String
    {
        return builder.toString()
    }

}
