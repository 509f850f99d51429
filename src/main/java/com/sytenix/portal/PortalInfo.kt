package com.sytenix.portal

import com.sytenix.geometry.Envelope
import com.sytenix.geometry.GeometryTransformingSerializer
import com.sytenix.internal.io.InstantMillisecondsSerializer
import com.sytenix.internal.io.LoadableImageSerializer
import com.sytenix.io.JsonSerializable
import com.sytenix.mapping.Basemap
import com.sytenix.mapping.BasemapTransformingSerializer
import java.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Information about a portal.
 *
 * @property access the organization's access for external sites. This defines the organization's
 * access, configured in the organization's settings, for external sites. If public, all groups in an organization can be
 * accessed by anyone. Organization members can access members-only groups, and administrators can share items to the public.
 * If private, an organization administrator can not share data to the public, but can create public groups and share items
 * to public groups. Defaults to [PortalAccess.Public].
 * @property requiresSSL indicates whether an organization requires the use of SSL. This property defines an organization's
 * SSL configuration, which administrators can configure to require SSL usage within the organization. Users can interact
 * with the organization in browser over HTTP, but each client application can require the use of SSL when using the organization's content.
 * @property basemapGalleryGroupQuery the group query string to be used to find the basemap gallery groups in the organization
 * @property bingKey the unique Bing key for this organization used for generating Bing basemaps. If no key is found for
 * the organization, the Bing key from the default portal (ArcGIS Online) will be served up. Can be null
 * @property canSearchPublic indicates whether all users can search for public content in your application.
 * If this is `false` then the module will only search the content the user owns.
 * A private portal does not allow public search.
 * @property canShareBingPublic indicates whether the user can share Bing content publicly.
 * @property canSharePublic indicates whether the user can share content publicly.
 * @property commentsEnabled is `true` if community comments are enabled.
 * @property culture the culture the portal uses, as defined by the ISO-3166 locale string.
 * @property customBaseDomain custom base domain name for the organization. Can be null.
 * @property defaultBasemap the default raster basemap defined for the organization. Can be null.
 * @property defaultExtent the default extent for the organization, matching the portal setting. Can be null.
 * @property defaultVectorBasemap the default vector basemap defined for the organization. Can be null.
 * @property developerBasemapGalleryGroupQuery the group query string to be used to find the developer basemap gallery groups in the organization
 * @property featuredItemsGroupQuery a group query string that lists featured groups.
 * @property helperServices API urls to the locator, routing, geometry, hydrology, network analysis, and the print services, if available.
 * Can be null.
 * @property homePageFeaturedContentCount the number of items to show on home page for featuredContent
 * @property homePageFeaturedContentGroupQuery the group query string to be used to find the
 * featured content groups in the organization
 * @property hostname the corresponding host name of the portal.
 * @property ipCountryCode the two letter code indicating the country where the organization's IP address originates.
 * @property isEueiEnabled indicates whether the end user experience improvement program is enabled.
 * @property isPortal indicates whether this instance is running in ArcGIS Enterprise (on-premises, formerly known as
 * ArcGIS for Server).
 * @property isReadOnly indicates whether the portal is read-only.
 * @property livingAtlasGroupQuery the group query string to be used to find the content representing Living Atlas
 * in the organization
 * @property organizationBanner a banner graphic associated with the organization.
 * To download a portal thumbnail associated with the portal, the currently logged in user must be a part of the organization.
 * @property organizationDescription a description of the organization. Can be null.
 * @property organizationId the unique identifier for the organization.
 * @property organizationName the name of the organization. Can be null.
 * @property organizationSubdomain the suffix part of the portal that ends in .arcgis.com. Can be null.
 * @property portalMode the mode the portal is running in.
 * @property portalName the name of the portal. Can be null.
 * @property portalThumbnail the thumbnail image associated with the organization.
 * To download a portal thumbnail associated with the portal, the currently logged in user must be a part of the organization.
 * @property readOnlyMessage the description of the read only message, which will be displayed to a user when logging in.
 * @property showHomePageDescription indicates whether the homePage of the portal shows the description. This is only
 * accessible for administrators and is not shown for users other than administrators.
 * @property stylesGroupQuery group query string used to find styles in the organization.
 * @property subscriptionInfo the subscription info of the portal. This property can be null.
 * @property supportsOauth supports OAuth where the client (web, desktop, mobile) requires a web interaction to gain user
 * access. This ability is enabled with the creation of an app integration for authentication of the organizational members.
 * @property symbolSetsGroupQuery group query string used to find symbols in the organization.
 * @property thumbnail a thumbnail image associated with the organization.
 * @property useVectorBasemaps indicates whether this organization uses vector basemaps from Esri.
 * @property version the version of the portal.
 * @property vectorBasemapGalleryGroupQuery group query string used to find vector tile basemaps in the organization.
 * @property portal the [Portal] associated with the [PortalInfo]. This property must be set before use.
 */
@Serializable
public data class PortalInfo internal constructor(
    public val access: PortalAccess = PortalAccess.Public,
    @SerialName("allSSL")
    public val requiresSSL: Boolean = false,
    public val basemapGalleryGroupQuery: String? = null,
    public val bingKey: String? = null,
    public val canSearchPublic: Boolean = true,
    public val canShareBingPublic: Boolean = false,
    public val canSharePublic: Boolean = true,
    public val commentsEnabled: Boolean = true,
    @Serializable(with = InstantMillisecondsSerializer::class)
    public val created: Instant? = null,
    public val culture: String? = null,
    @SerialName("customBaseUrl")
    public val customBaseDomain: String? = null,
    @Serializable(with = BasemapTransformingSerializer::class)
    public val defaultBasemap: Basemap? = null,
    @Serializable(with = GeometryTransformingSerializer::class)
    public val defaultExtent: Envelope? = null,
    @Serializable(with = BasemapTransformingSerializer::class)
    public val defaultVectorBasemap: Basemap? = null,
    @SerialName("devBasemapGalleryGroupQuery")
    public val developerBasemapGalleryGroupQuery: String? = null,
    internal val featuredGroups: List<GroupQueryInfo> = emptyList(),
    public val featuredItemsGroupQuery: String? = null,
    public val helperServices: PortalHelperServices? = null,
    public val homePageFeaturedContentCount: Int = 0,
    @SerialName("homePageFeaturedContent")
    public val homePageFeaturedContentGroupQuery: String? = null,
    @SerialName("portalHostname")
    public val hostname: String? = null,
    public val ipCountryCode: String? = null,
    @SerialName("eueiEnabled")
    public val isEueiEnabled: Boolean = false,
    public val isPortal: Boolean = false,
    public val isReadOnly: Boolean = false,
    public val livingAtlasGroupQuery: String? = null,
    @Serializable(with = InstantMillisecondsSerializer::class)
    public val modified: Instant? = null,
    @Serializable(with = LoadableImageSerializer::class)
    public val organizationBanner: LoadableImage? = null,
    @SerialName("description")
    public val organizationDescription: String? = null,
    @SerialName("id")
    public val organizationId: String? = null,
    @SerialName("name")
    public val organizationName: String? = null,
    @SerialName("subdomain")
    public val organizationSubdomain: String? = null,
    public val portalMode: PortalMode = PortalMode.SingleTenant,
    public val portalName: String? = null,
    @Serializable(with = LoadableImageSerializer::class)
    public val portalThumbnail: LoadableImage? = null,
    public val readOnlyMessage: String? = null,
    public val showHomePageDescription: Boolean = false,
    public val stylesGroupQuery: String? = null,
    internal val subscriptionInfo: SubscriptionInfo? = null,
    @SerialName("supportsOAuth")
    public val supportsOauth: Boolean = false,
    public val symbolSetsGroupQuery: String? = null,
    @Serializable(with = LoadableImageSerializer::class)
    public val thumbnail: LoadableImage? = null,
    @SerialName("user")
    internal val userLoadableData: PortalUserLoadableData? = null,
    public val useVectorBasemaps: Boolean = false,
    @SerialName("currentVersion")
    @Serializable(with = PortalVersionTransformingSerializer::class)
    public val version: PortalVersion? = null,
    public val vectorBasemapGalleryGroupQuery: String? = null
) : JsonSerializable {

    // Excluded from serialization, and because it sits outside the constructor it is also left out
    // of equals, hashCode, toString and copy. A copy() therefore has no portal set, and reading
    // portal or user on it throws UninitializedPropertyAccessException until fromJsonOrNull
    // assigns one.
    @Transient
    private lateinit var _portal: Portal

    /**
     * The [Portal] associated with the [PortalInfo]. This property must be set before usage.
     */
    public val portal: Portal
        get() = _portal

    // internal cache for user
    @Transient
    private var _user: PortalUser? = null

    /**
     * Details for the authenticated user on the portal.
     * This property can only be set for a ArcGIS Enterprise (on-premises). (Note: ArcGIS Online does not support
     * providing a user in the response and will return `null` in this field.)
     */
    public val user: PortalUser?
        get() {
            // The user is built at most once from the decoded "user" object and then cached. When
            // that object was absent, this stays null on every call. It reads _portal, so it
            // throws if no portal has been assigned yet.
            if (_user == null && userLoadableData != null) {
                // The portal passed in here is the one fromJsonOrNull attached, so the resulting
                // user belongs to the same portal as this info.
                _user = userLoadableData.toPortalUser(_portal)
            }
            // Returns the cached instance on later calls, so repeated reads give the same
            // PortalUser object.
            return _user
        }

    /**
     * Query strings used to find featured [PortalGroup]s in a portal.
     */
    public val featuredGroupsQueries: List<String>
        get() = featuredGroups.map { it.queryString }

    // Encodes with the default Json configuration, not the lenient decoder below. The output uses
    // the serial names, so requiresSSL is written as "allSSL" and organizationId as "id".
    // Transient state (the portal and the cached user) is never written. The user data still goes
    // out under "user" through userLoadableData.
    override fun toJson(): String {
        // The default Json leaves out properties that equal their defaults. For example, a
        // PortalInfo with access = PortalAccess.Public and isReadOnly = false emits neither key.
        // Decoding that output restores the same defaults.
        return Json.encodeToString(this)
    }

    internal companion object {
        /**
         * This decoder is separate from the one used by toJson so that only reading is relaxed.
         */
        private val jsonSerializer = Json {
            // Portal responses carry many keys that are not declared on PortalInfo. Without this
            // setting, the default Json would throw on the first unknown key and the whole decode
            // would fail.
            ignoreUnknownKeys = true
        }

        /**
         * Attempts to deserialize [PortalInfo] from the given json string. If no errors occur, the provided [portal]
         * is set on the result. If [json] can not be deserialized, throws an exception.
         */
        public fun fromJsonOrNull(json: String, portal: Portal): PortalInfo {
            // Keys missing from the JSON fall back to the constructor defaults. For example, JSON
            // with no "portalMode" yields PortalMode.SingleTenant, and JSON with no
            // "canSharePublic" yields true. Malformed JSON or a value of the wrong type throws
            // instead of returning null. The portal is assigned before the result is returned, so
            // portal and user are usable on any instance that comes from here.
            return jsonSerializer.decodeFromString(serializer(), json).also { portalInfo ->
                portalInfo._portal = portal
            }
        }
    }
}
