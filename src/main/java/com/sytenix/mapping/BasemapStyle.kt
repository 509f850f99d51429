/*
 * Gives each supported basemap style a public singleton that wraps one CoreBasemapStyle constant,
 * and turns core constants back into those singletons. The sealed class has a private constructor,
 * so only the nested objects declared here can exist, and callers can match over a closed set of
 * styles without an else branch. Going outward, internal code reads coreBasemapStyle from a chosen
 * object. Coming back, Factory.convertToPublic maps a core constant to its object. The two
 * directions are kept inverse by hand: each object's constant has exactly one branch in the
 * Factory, and that branch returns the same object.
 */
package com.sytenix.mapping

import com.sytenix.internal.jni.CoreBasemapStyle

/**
 * Styles for a basemap.
 */
public sealed class BasemapStyle private constructor(internal val coreBasemapStyle: CoreBasemapStyle) {

    /**
     * Each style is an object, so every use of a style refers to one shared instance and equality
     * comes down to identity. The constructor argument is the only state the object holds, and it
     * fixes which core constant the style carries.
     */
    public object ArcGISImagery : BasemapStyle(CoreBasemapStyle.ARCGISIMAGERY)
    public object ArcGISImageryStandard : BasemapStyle(CoreBasemapStyle.ARCGISIMAGERYSTANDARD)
    public object ArcGISImageryLabels : BasemapStyle(CoreBasemapStyle.ARCGISIMAGERYLABELS)
    public object ArcGISLightGray : BasemapStyle(CoreBasemapStyle.ARCGISLIGHTGRAY)
    public object ArcGISLightGrayBase : BasemapStyle(CoreBasemapStyle.ARCGISLIGHTGRAYBASE)
    public object ArcGISLightGrayLabels : BasemapStyle(CoreBasemapStyle.ARCGISLIGHTGRAYLABELS)
    public object ArcGISDarkGray : BasemapStyle(CoreBasemapStyle.ARCGISDARKGRAY)
    public object ArcGISDarkGrayBase : BasemapStyle(CoreBasemapStyle.ARCGISDARKGRAYBASE)
    public object ArcGISDarkGrayLabels : BasemapStyle(CoreBasemapStyle.ARCGISDARKGRAYLABELS)
    public object ArcGISNavigation : BasemapStyle(CoreBasemapStyle.ARCGISNAVIGATION)
    public object ArcGISNavigationNight : BasemapStyle(CoreBasemapStyle.ARCGISNAVIGATIONNIGHT)
    public object ArcGISStreets : BasemapStyle(CoreBasemapStyle.ARCGISSTREETS)
    public object ArcGISStreetsNight : BasemapStyle(CoreBasemapStyle.ARCGISSTREETSNIGHT)
    public object ArcGISStreetsRelief : BasemapStyle(CoreBasemapStyle.ARCGISSTREETSRELIEF)
    public object ArcGISTopographic : BasemapStyle(CoreBasemapStyle.ARCGISTOPOGRAPHIC)
    public object ArcGISOceans : BasemapStyle(CoreBasemapStyle.ARCGISOCEANS)
    public object ArcGISOceansBase : BasemapStyle(CoreBasemapStyle.ARCGISOCEANSBASE)
    public object ArcGISOceansLabels : BasemapStyle(CoreBasemapStyle.ARCGISOCEANSLABELS)
    public object ArcGISTerrain : BasemapStyle(CoreBasemapStyle.ARCGISTERRAIN)
    public object ArcGISTerrainBase : BasemapStyle(CoreBasemapStyle.ARCGISTERRAINBASE)
    public object ArcGISTerrainDetail : BasemapStyle(CoreBasemapStyle.ARCGISTERRAINDETAIL)
    public object ArcGISCommunity : BasemapStyle(CoreBasemapStyle.ARCGISCOMMUNITY)
    public object ArcGISChartedTerritory : BasemapStyle(CoreBasemapStyle.ARCGISCHARTEDTERRITORY)
    public object ArcGISColoredPencil : BasemapStyle(CoreBasemapStyle.ARCGISCOLOREDPENCIL)
    public object ArcGISNova : BasemapStyle(CoreBasemapStyle.ARCGISNOVA)
    public object ArcGISModernAntique : BasemapStyle(CoreBasemapStyle.ARCGISMODERNANTIQUE)
    public object ArcGISMidcentury : BasemapStyle(CoreBasemapStyle.ARCGISMIDCENTURY)
    public object ArcGISNewspaper : BasemapStyle(CoreBasemapStyle.ARCGISNEWSPAPER)
    public object ArcGISHillshadeLight : BasemapStyle(CoreBasemapStyle.ARCGISHILLSHADELIGHT)
    public object ArcGISHillshadeDark : BasemapStyle(CoreBasemapStyle.ARCGISHILLSHADEDARK)
    public object ArcGISStreetsReliefBase : BasemapStyle(CoreBasemapStyle.ARCGISSTREETSRELIEFBASE)
    public object ArcGISTopographicBase : BasemapStyle(CoreBasemapStyle.ARCGISTOPOGRAPHICBASE)
    public object ArcGISChartedTerritoryBase : BasemapStyle(CoreBasemapStyle.ARCGISCHARTEDTERRITORYBASE)
    public object ArcGISModernAntiqueBase : BasemapStyle(CoreBasemapStyle.ARCGISMODERNANTIQUEBASE)
    /**
     * From here on the styles wrap OSM-prefixed core constants. They follow the same
     * one-object-per-constant rule as the ArcGIS styles above.
     */
    public object OsmStandard : BasemapStyle(CoreBasemapStyle.OSMSTANDARD)
    public object OsmStandardRelief : BasemapStyle(CoreBasemapStyle.OSMSTANDARDRELIEF)
    public object OsmStandardReliefBase : BasemapStyle(CoreBasemapStyle.OSMSTANDARDRELIEFBASE)
    public object OsmStreets : BasemapStyle(CoreBasemapStyle.OSMSTREETS)
    public object OsmStreetsRelief : BasemapStyle(CoreBasemapStyle.OSMSTREETSRELIEF)
    public object OsmLightGray : BasemapStyle(CoreBasemapStyle.OSMLIGHTGRAY)
    public object OsmLightGrayBase : BasemapStyle(CoreBasemapStyle.OSMLIGHTGRAYBASE)
    public object OsmLightGrayLabels : BasemapStyle(CoreBasemapStyle.OSMLIGHTGRAYLABELS)
    public object OsmDarkGray : BasemapStyle(CoreBasemapStyle.OSMDARKGRAY)
    public object OsmDarkGrayBase : BasemapStyle(CoreBasemapStyle.OSMDARKGRAYBASE)
    public object OsmDarkGrayLabels : BasemapStyle(CoreBasemapStyle.OSMDARKGRAYLABELS)
    /**
     * When a style is added here, its constant also needs a branch in Factory.convertToPublic
     * below, or that function stops compiling.
     */
    public object OsmStreetsReliefBase : BasemapStyle(CoreBasemapStyle.OSMSTREETSRELIEFBASE)

    /**
     * Factory is a plain object, so convertToPublic is called as
     * BasemapStyle.Factory.convertToPublic with no instance to create and no state to set up
     * first.
     */
    public object Factory {
        /**
         * Converts a [CoreBasemapStyle] to the corresponding public [BasemapStyle] type.
         */
        public fun convertToPublic(coreBasemapStyle: CoreBasemapStyle): BasemapStyle =
            when (coreBasemapStyle) {
                // The when is an expression with no else branch, so it compiles only if every
                // CoreBasemapStyle constant has a branch. That is what lets the function return a
                // non-null BasemapStyle with no fallback or exception path. For example,
                // BasemapStyle.OsmStreets.coreBasemapStyle is OSMSTREETS, and passing OSMSTREETS
                // here returns OsmStreets, the same instance, so a round trip keeps identity.
                CoreBasemapStyle.ARCGISIMAGERY -> BasemapStyle.ArcGISImagery
                CoreBasemapStyle.ARCGISIMAGERYSTANDARD -> BasemapStyle.ArcGISImageryStandard
                CoreBasemapStyle.ARCGISIMAGERYLABELS -> BasemapStyle.ArcGISImageryLabels
                CoreBasemapStyle.ARCGISLIGHTGRAY -> BasemapStyle.ArcGISLightGray
                CoreBasemapStyle.ARCGISLIGHTGRAYBASE -> BasemapStyle.ArcGISLightGrayBase
                CoreBasemapStyle.ARCGISLIGHTGRAYLABELS -> BasemapStyle.ArcGISLightGrayLabels
                CoreBasemapStyle.ARCGISDARKGRAY -> BasemapStyle.ArcGISDarkGray
                CoreBasemapStyle.ARCGISDARKGRAYBASE -> BasemapStyle.ArcGISDarkGrayBase
                CoreBasemapStyle.ARCGISDARKGRAYLABELS -> BasemapStyle.ArcGISDarkGrayLabels
                CoreBasemapStyle.ARCGISNAVIGATION -> BasemapStyle.ArcGISNavigation
                CoreBasemapStyle.ARCGISNAVIGATIONNIGHT -> BasemapStyle.ArcGISNavigationNight
                CoreBasemapStyle.ARCGISSTREETS -> BasemapStyle.ArcGISStreets
                CoreBasemapStyle.ARCGISSTREETSNIGHT -> BasemapStyle.ArcGISStreetsNight
                CoreBasemapStyle.ARCGISSTREETSRELIEF -> BasemapStyle.ArcGISStreetsRelief
                CoreBasemapStyle.ARCGISTOPOGRAPHIC -> BasemapStyle.ArcGISTopographic
                CoreBasemapStyle.ARCGISOCEANS -> BasemapStyle.ArcGISOceans
                // Base and Labels variants have their own core constants and branches. OCEANSBASE,
                // for example, returns ArcGISOceansBase and never falls back to ArcGISOceans.
                CoreBasemapStyle.ARCGISOCEANSBASE -> BasemapStyle.ArcGISOceansBase
                CoreBasemapStyle.ARCGISOCEANSLABELS -> BasemapStyle.ArcGISOceansLabels
                CoreBasemapStyle.ARCGISTERRAIN -> BasemapStyle.ArcGISTerrain
                CoreBasemapStyle.ARCGISTERRAINBASE -> BasemapStyle.ArcGISTerrainBase
                CoreBasemapStyle.ARCGISTERRAINDETAIL -> BasemapStyle.ArcGISTerrainDetail
                CoreBasemapStyle.ARCGISCOMMUNITY -> BasemapStyle.ArcGISCommunity
                CoreBasemapStyle.ARCGISCHARTEDTERRITORY -> BasemapStyle.ArcGISChartedTerritory
                CoreBasemapStyle.ARCGISCOLOREDPENCIL -> BasemapStyle.ArcGISColoredPencil
                CoreBasemapStyle.ARCGISNOVA -> BasemapStyle.ArcGISNova
                CoreBasemapStyle.ARCGISMODERNANTIQUE -> BasemapStyle.ArcGISModernAntique
                CoreBasemapStyle.ARCGISMIDCENTURY -> BasemapStyle.ArcGISMidcentury
                CoreBasemapStyle.ARCGISNEWSPAPER -> BasemapStyle.ArcGISNewspaper
                CoreBasemapStyle.ARCGISHILLSHADELIGHT -> BasemapStyle.ArcGISHillshadeLight
                CoreBasemapStyle.ARCGISHILLSHADEDARK -> BasemapStyle.ArcGISHillshadeDark
                CoreBasemapStyle.ARCGISSTREETSRELIEFBASE -> BasemapStyle.ArcGISStreetsReliefBase
                CoreBasemapStyle.ARCGISTOPOGRAPHICBASE -> BasemapStyle.ArcGISTopographicBase
                CoreBasemapStyle.ARCGISCHARTEDTERRITORYBASE -> BasemapStyle.ArcGISChartedTerritoryBase
                CoreBasemapStyle.ARCGISMODERNANTIQUEBASE -> BasemapStyle.ArcGISModernAntiqueBase
                // Branch order matches the declaration order of the objects. Because no constant
                // appears twice, moving branches around does not change any result.
                CoreBasemapStyle.OSMSTANDARD -> BasemapStyle.OsmStandard
                CoreBasemapStyle.OSMSTANDARDRELIEF -> BasemapStyle.OsmStandardRelief
                CoreBasemapStyle.OSMSTANDARDRELIEFBASE -> BasemapStyle.OsmStandardReliefBase
                CoreBasemapStyle.OSMSTREETS -> BasemapStyle.OsmStreets
                CoreBasemapStyle.OSMSTREETSRELIEF -> BasemapStyle.OsmStreetsRelief
                CoreBasemapStyle.OSMLIGHTGRAY -> BasemapStyle.OsmLightGray
                CoreBasemapStyle.OSMLIGHTGRAYBASE -> BasemapStyle.OsmLightGrayBase
                CoreBasemapStyle.OSMLIGHTGRAYLABELS -> BasemapStyle.OsmLightGrayLabels
                CoreBasemapStyle.OSMDARKGRAY -> BasemapStyle.OsmDarkGray
                CoreBasemapStyle.OSMDARKGRAYBASE -> BasemapStyle.OsmDarkGrayBase
                CoreBasemapStyle.OSMDARKGRAYLABELS -> BasemapStyle.OsmDarkGrayLabels
                // Each branch returns a different object, so no two core constants collapse onto
                // one public style, and converting back through coreBasemapStyle recovers the
                // constant that was passed in.
                CoreBasemapStyle.OSMSTREETSRELIEFBASE -> BasemapStyle.OsmStreetsReliefBase
            }
    }
}
