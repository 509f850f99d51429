package com.sytenix.portal

import com.sytenix.internal.io.SealedClassStringDecoder
import com.sytenix.internal.io.StringEncodable
import kotlinx.serialization.Serializable

/**
 * The relationship between two [PortalItem]s.
 */
@Serializable(with = PortalItemRelationshipSerializer::class)
public sealed class PortalItemRelationship(override val encoding: String) : StringEncodable {

    /** The relationship of a map to a service. */
    public object MapToService : PortalItemRelationship("Map2Service")

    /** The relationship of a web map application to its source code. */
    public object WmaToCode : PortalItemRelationship("WMA2Code")

    /** The relationship of a map to a feature collection. */
    public object MapToFeatureCollection : PortalItemRelationship("Map2FeatureCollection")

    /** The relationship of a mobile application to its source code. */
    public object MobileAppToCode : PortalItemRelationship("MobileApp2Code")

    /** The relationship of a service to its data. */
    public object ServiceToData : PortalItemRelationship("Service2Data")

    /** The relationship of a hosted service to a staged version. */
    public object ServiceToService : PortalItemRelationship("Service2Service")

    /** The relationship of a map to a web application configuration. */
    public object MapToAppConfig : PortalItemRelationship("Map2AppConfig")

    /** The relationship of an item to an attached info item. */
    public object ItemToAttachment : PortalItemRelationship("Item2Attachment")

    /** The relationship of an item to a related report item. */
    public object ItemToReport : PortalItemRelationship("Item2Report")

    /** The relationship of an item that is listed and automatically added to the
     * user's organization. */
    public object ListedToProvisioned : PortalItemRelationship("Listed2Provisioned")

    /** The relationship of a style to a related style. */
    public object StyleToStyle : PortalItemRelationship("Style2Style")

    /** The relationship of a style from a certain service. */
    public object ServiceToStyle : PortalItemRelationship("Service2Style")

    /** The relationship of a survey to a service. */
    public object SurveyToService : PortalItemRelationship("Survey2Service")

    /** The relationship of a survey to its data. */
    public object SurveyToData : PortalItemRelationship("Survey2Data")

    /** The relationship of a service to a route. */
    public object ServiceToRoute : PortalItemRelationship("Service2Route")

    /** The relationship of an area to a package. */
    public object AreaToPackage : PortalItemRelationship("Area2Package")

    /** The relationship of a map to an area. */
    public object MapToArea : PortalItemRelationship("Map2Area")

    /** The relationship of a service to a layer. */
    public object ServiceToLayer : PortalItemRelationship("Service2Layer")

    /** The relationship of an area to a custom package. */
    public object AreaToCustomPackage : PortalItemRelationship("Area2CustomPackage")

    /** The relationship of a track view to a map. */
    public object TrackViewToMap : PortalItemRelationship("TrackView2Map")

    /** The relationship of a related survey to a [PortalItem] containing features associated with the survey. */
    public object SurveyAddInToData : PortalItemRelationship("SurveyAddIn2Data")

    /** The relationship of a workforce map to a feature service. */
    public object WorkforceMapToFeatureService : PortalItemRelationship("WorkforceMap2FeatureService")

    /** The relationship of a theme to a story. */
    public object ThemeToStory : PortalItemRelationship("Theme2Story")

    /** The relationship of a web style to a desktop style. */
    public object WebStyleToDesktopStyle : PortalItemRelationship("WebStyle2DesktopStyle")

    /** The relationship of a solution to an item. */
    public object SolutionToItem: PortalItemRelationship("Solution2Item")

    /** The relationship of an API key to an item. */
    public object ApiKeyToItem: PortalItemRelationship("APIKey2Item")

    /**
     * Maps each encoding string back to its singleton object, so the decoded value is the same
     * instance as the declared object.
     */
    public companion object : SealedClassStringDecoder<PortalItemRelationship>() {
        // This getter has no backing field, so every read reflects over the sealed subclasses and
        // builds a new map.
        override val decoder: Map<String, PortalItemRelationship>
            get() {
                // mapNotNull keeps only subclasses declared as object; a subclass with a
                // constructor has no instance and is left out.
                return PortalItemRelationship::class.sealedSubclasses.mapNotNull { it.objectInstance }
                    .map { it.encoding to it }.toMap()
            }
    }
}
