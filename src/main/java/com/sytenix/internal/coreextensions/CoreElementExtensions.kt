/*
 * Converts values between native core elements and public Kotlin values, in both directions. To
 * read an element, convertToPublic looks up a converter by the element's runtime objectType and
 * casts the result unchecked to the caller's T, so a wrong T fails only where the value is used.
 * To write, toElementLambda returns a function for a declared element type rather than a value, so
 * one lookup can serve many values of that type. getCoreElement handles values whose class is
 * known only at runtime. Array, vector and dictionary elements are handed on to the collection
 * converters in the collections package.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.Color
import com.sytenix.data.Attachment
import com.sytenix.data.Feature
import com.sytenix.data.FeatureEditResult
import com.sytenix.data.FeatureTable
import com.sytenix.data.Field
import com.sytenix.geometry.Geometry
import com.sytenix.geometry.SpatialReference
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.platformextensions.coreDateTime
import com.sytenix.internal.platformextensions.coreElement
import com.sytenix.mapping.ArcGISMap
import com.sytenix.mapping.Bookmark
import com.sytenix.mapping.layers.Layer
import com.sytenix.mapping.layers.LegendInfo
import com.sytenix.mapping.symbology.Symbol
import com.sytenix.mapping.view.GraphicsOverlay
import com.sytenix.mapping.view.Graphic
import com.sytenix.tasks.geodatabase.GenerateLayerOption
import java.time.Instant

/**
 * Converts the value this element holds to its public form, chosen by the element's type: a
 * string, number or date for the plain types, a list or map for the collections, and the public
 * wrapper of the core object otherwise. A type with no public form gives null.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> CoreElement.convertToPublic(): T = toPublicLambda(objectType).invoke(this) as T

/**
 * The function that converts an element of [type] to its public form.
 */
private fun toPublicLambda(type: CoreElementType): (CoreElement) -> Any? = when (type) {
    // Each plain type reads the accessor that matches its tag. The tag and the accessor must stay
    // paired, because the element is read only through the accessor this branch names.
    CoreElementType.STRING -> { element -> element.valueAsString }
    CoreElementType.BOOL -> { element -> element.valueAsBool }
    CoreElementType.INT16 -> { element -> element.valueAsInt16 }
    CoreElementType.INT32 -> { element -> element.valueAsInt32 }
    CoreElementType.INT64 -> { element -> element.valueAsInt64 }
    CoreElementType.UINT64 -> { element -> element.valueAsUInt64 }
    CoreElementType.FLOAT32 -> { element -> element.valueAsFloat32 }
    CoreElementType.FLOAT64 -> { element -> element.valueAsFloat64 }
    CoreElementType.BUFFER -> { element -> element.valueAsBuffer }
    // From DATETIME on, several tags map to named converter values instead of inline lambdas. They
    // share the (CoreElement) -> Any? shape that the surrounding when needs.
    CoreElementType.DATETIME -> CoreElementToPublicLambda26
    CoreElementType.GUID -> coreElementToGuid
    CoreElementType.IMAGE -> coreElementToBitmapDrawable
    // ARRAY and VECTOR both go through the collections package's convertToPublic with Any? items.
    // DICTIONARY uses the two-parameter form with non-null Any keys and nullable values.
    CoreElementType.ARRAY -> { element -> element.valueAsArray.convertToPublic<Any?>() }
    CoreElementType.VECTOR -> { element -> element.valueAsVector.convertToPublic<Any?>() }
    CoreElementType.DICTIONARY -> { element -> element.valueAsDictionary.convertToPublic<Any, Any?>() }
    // Each object type reads its core object with its own accessor and hands it to that public
    // class's Factory. The Factory returns the public wrapper, which becomes the Any? result.
    CoreElementType.GEOMETRY -> { element -> Geometry.Factory.convertToPublic(element.valueAsGeometry) }
    CoreElementType.SPATIALREFERENCE -> { element -> SpatialReference.Factory.convertToPublic(element.valueAsSpatialReference) }
    CoreElementType.LAYER -> { element -> Layer.Factory.convertToPublic(element.valueAsLayer) }
    CoreElementType.MAP -> { element -> ArcGISMap.Factory.convertToPublic(element.valueAsMap) }
    CoreElementType.BOOKMARK -> { element -> Bookmark.Factory.convertToPublic(element.valueAsBookmark) }
    CoreElementType.LEGENDINFO -> { element -> LegendInfo.Factory.convertToPublic(element.valueAsLegendInfo) }
    CoreElementType.SYMBOL -> { element -> Symbol.Factory.convertToPublic(element.valueAsSymbol) }
    CoreElementType.FEATURE -> { element -> Feature.Factory.convertToPublic(element.valueAsFeature) }
    CoreElementType.FEATURETABLE -> { element -> FeatureTable.Factory.convertToPublic(element.valueAsFeatureTable) }
    CoreElementType.FIELD -> { element -> Field.Factory.convertToPublic(element.valueAsField) }
    CoreElementType.ATTACHMENT -> { element -> Attachment.Factory.convertToPublic(element.valueAsAttachment) }
    CoreElementType.FEATUREEDITRESULT -> { element -> FeatureEditResult.Factory.convertToPublic(element.valueAsFeatureEditResult) }
    // A when takes the first branch that matches. Listing a type that already appears above would
    // therefore have no effect, so each tag must appear once.
    CoreElementType.GRAPHIC -> coreElementToGraphic
    CoreElementType.GRAPHICSOVERLAY -> coreElementToGraphicsOverlay
    CoreElementType.ANNOTATIONSUBLAYER -> CoreElementToPublicLambda3
    CoreElementType.ARCGISSUBLAYER -> coreElementToArcGISSublayer
    CoreElementType.ARCGISTOKENINFO -> coreElementToArcGISTokenInfo
    CoreElementType.CLASSBREAK -> CoreElementExtensionsKtToPublicLambda14
    CoreElementType.CONTINGENCY -> CoreElementToPublicLambda22
    CoreElementType.CONTINGENCYCONSTRAINTVIOLATION -> CoreElementToPublicLambda23
    CoreElementType.CONTINGENTVALUE -> CoreElementToPublicLambda24
    CoreElementType.COSTATTRIBUTE -> CoreElementToPublicLambda25
    CoreElementType.DATUMTRANSFORMATION -> CoreElementToPublicLambda27
    CoreElementType.DICTIONARYSYMBOLSTYLECONFIGURATION -> CoreElementToPublicLambda28
    CoreElementType.DIRECTIONEVENT -> CoreElementToPublicLambda29
    CoreElementType.DIRECTIONMANEUVER -> CoreElementToPublicLambda30
    CoreElementType.DIRECTIONMESSAGE -> CoreElementToPublicLambda31
    CoreElementType.GEOPROCESSINGPARAMETERINFO -> coreElementToGeoprocessingParameterInfo
    CoreElementType.GEOPROCESSINGPARAMETERS -> coreElementToGeoprocessingParameters
    CoreElementType.GEOTRIGGER -> coreElementToGeotrigger
    CoreElementType.HORIZONTALVERTICALTRANSFORMATIONSTEP -> coreElementToHorizontalVerticalTransformationStep
    CoreElementType.IDINFO -> coreElementToIdInfo
    CoreElementType.IDENTIFYGRAPHICSOVERLAYRESULT -> coreElementToIdentifyGraphicsOverlayResult
    CoreElementType.IDENTIFYLAYERRESULT -> coreElementToIdentifyLayerResult
    CoreElementType.IMAGEFRAME -> coreElementToImageFrame
    CoreElementType.IMAGEOVERLAY -> coreElementToImageOverlay
    CoreElementType.INCIDENT -> coreElementToIncident
    CoreElementType.ITEMRESOURCECACHE -> coreElementToItemResourceCache
    CoreElementType.JOB -> CoreElementToPublicLambda225
    CoreElementType.JOBMESSAGE -> coreElementToJobMessage
    CoreElementType.KMLGEOMETRY -> coreElementToKmlGeometry
    CoreElementType.KMLNODE -> coreElementToKmlNode
    CoreElementType.OGCFEATURECOLLECTIONTABLE -> CoreElementExtensionsKtToPublicLambda124
    CoreElementType.ORDERBY -> CoreElementExtensionsKtToPublicLambda125
    CoreElementType.POINTBARRIER -> CoreElementExtensionsKtToPublicLambda126
    CoreElementType.POLYGONBARRIER -> CoreElementExtensionsKtToPublicLambda127
    CoreElementType.POLYLINEBARRIER -> CoreElementExtensionsKtToPublicLambda128
    CoreElementType.POPUP -> CoreElementExtensionsKtToPublicLambda129
    CoreElementType.POPUPATTACHMENT -> CoreElementExtensionsKtToPublicLambda130
    CoreElementType.POPUPELEMENT -> CoreElementExtensionsKtToPublicLambda131
    CoreElementType.POPUPEXPRESSION -> CoreElementExtensionsKtToPublicLambda132
    CoreElementType.POPUPEXPRESSIONEVALUATION -> CoreElementExtensionsKtToPublicLambda133
    CoreElementType.POPUPFIELD -> CoreElementExtensionsKtToPublicLambda134
    CoreElementType.POPUPMEDIA -> CoreElementExtensionsKtToPublicLambda135
    CoreElementType.POPUPRELATEDFEATURESSORTORDER -> CoreElementExtensionsKtToPublicLambda136
    CoreElementType.PORTAL -> CoreElementExtensionsKtToPublicLambda137
    CoreElementType.PORTALITEM -> CoreElementExtensionsKtToPublicLambda138
    CoreElementType.PREPLANNEDMAPAREA -> CoreElementExtensionsKtToPublicLambda139
    CoreElementType.QUERYPARAMETERS -> CoreElementExtensionsKtToPublicLambda140
    CoreElementType.RASTERCELL -> CoreElementExtensionsKtToPublicLambda141
    CoreElementType.RELATEDFEATUREQUERYRESULT -> CoreElementExtensionsKtToPublicLambda142
    CoreElementType.RELATIONSHIPCONSTRAINTVIOLATION -> CoreElementExtensionsKtToPublicLambda143
    CoreElementType.RELATIONSHIPINFO -> CoreElementExtensionsKtToPublicLambda144
    CoreElementType.RENDERINGRULEINFO -> CoreElementExtensionsKtToPublicLambda145
    CoreElementType.REQUESTATTACHMENT -> CoreElementExtensionsKtToPublicLambda146
    CoreElementType.VECTORMARKERSYMBOLELEMENT -> CoreElementToPublicLambda214
    CoreElementType.VECTORTILECACHE -> CoreElementToPublicLambda215
    CoreElementType.WFSFEATURETABLE -> CoreElementToPublicLambda216
    CoreElementType.WFSLAYERINFO -> CoreElementToPublicLambda217
    CoreElementType.WIFIREADING -> CoreElementToPublicLambda218
    CoreElementType.WMSFEATURE -> CoreElementToPublicLambda219
    CoreElementType.WMSLAYERINFO -> CoreElementToPublicLambda220
    CoreElementType.WMSSUBLAYER -> CoreElementToPublicLambda221
    CoreElementType.WMTSLAYERINFO -> CoreElementToPublicLambda222
    CoreElementType.WMTSTILEMATRIX -> CoreElementToPublicLambda223
    // Any tag not listed in this when falls through to the else branch that follows.
    CoreElementType.WMTSTILEMATRIXSET -> CoreElementToPublicLambda224
    else -> CoreElementToPublicLambda226
}

/**
 * The function that turns a public value into an element of this type. [CoreElementType.VARIANT]
 * takes a value of any type; a type with no conversion gives a function that throws.
 */
@Suppress("UNCHECKED_CAST")
internal fun <E> CoreElementType.toElementLambda(): (E) -> CoreElement = when (this) {
    // Most converters here take Any? and cast the value to the class the tag expects. A null or
    // wrong-class value therefore throws when the returned function is called, not when it is
    // chosen.
    CoreElementType.VARIANT -> ToElementLambda201
    CoreElementType.STRING -> { value: Any? -> CoreElement.fromString(value as String) }
    CoreElementType.BOOL -> BooleanToCoreElement
    CoreElementType.INT16 -> ToElementLambda4
    // INT32 and INT64 both use the platformextensions coreElement extension, and the cast decides
    // which overload runs. For example, a Long passed with the INT32 tag fails at "value as Int"
    // instead of being narrowed to 32 bits.
    CoreElementType.INT32 -> { value: Any? -> (value as Int).coreElement }
    CoreElementType.INT64 -> { value: Any? -> (value as Long).coreElement }
    CoreElementType.FLOAT32 -> FloatToCoreElement
    CoreElementType.FLOAT64 -> ToElementLambda3
    CoreElementType.DATETIME -> ToElementLambda30
    // Object types take the public object's core property (coreGeometry, coreGraphic,
    // coreGraphicsOverlay and so on) and pass it to the matching CoreElement factory function.
    CoreElementType.GEOMETRY -> { value: Any? -> CoreElement.fromGeometry((value as Geometry).coreGeometry) }
    CoreElementType.GRAPHIC -> { value: Any? -> CoreElement.fromGraphic((value as Graphic).coreGraphic) }
    CoreElementType.GRAPHICSOVERLAY -> { value: Any? ->
        CoreElement.fromGraphicsOverlay((value as GraphicsOverlay).coreGraphicsOverlay)
    }
    CoreElementType.LAYER -> { value: Any? -> CoreElement.fromLayer((value as Layer).coreLayer) }
    CoreElementType.GENERATELAYEROPTION -> { value: Any? ->
        CoreElement.fromGenerateLayerOption((value as GenerateLayerOption).coreGenerateLayerOption)
    }
    CoreElementType.CLOSESTFACILITYRESULT -> ToElementLambda21
    CoreElementType.CLOSESTFACILITYROUTE -> ToElementLambda22
    CoreElementType.CODEDVALUE -> ToElementLambda23
    CoreElementType.CODEDVALUEDESCRIPTION -> ToElementLambda24
    CoreElementType.COLOR -> ToElementLambda25
    CoreElementType.CONTINGENCY -> ToElementLambda26
    CoreElementType.CONTINGENCYCONSTRAINTVIOLATION -> ToElementLambda27
    CoreElementType.CONTINGENTVALUE -> ToElementLambda28
    CoreElementType.COSTATTRIBUTE -> ToElementLambda29
    CoreElementType.DATUMTRANSFORMATION -> ToElementLambda31
    CoreElementType.DICTIONARYSYMBOLSTYLECONFIGURATION -> ToElementLambda32
    CoreElementType.DIRECTIONEVENT -> ToElementLambda33
    CoreElementType.DIRECTIONMANEUVER -> ToElementLambda34
    CoreElementType.DIRECTIONMESSAGE -> ToElementLambda35
    CoreElementType.DISPLAYFILTER -> ToElementLambda36
    CoreElementType.DISTANCESYMBOLRANGE -> ToElementLambda37
    CoreElementType.DOMAIN -> ToElementLambda38
    CoreElementType.DOWNLOADPREPLANNEDOFFLINEMAPPARAMETERS -> ToElementLambda39
    CoreElementType.EDITRESULT -> ToElementLambda40
    CoreElementType.ARCGISCREDENTIAL -> ArcGISCredentialToCoreElement
    CoreElementType.MAP -> ArcGISMapToCoreElement
    CoreElementType.ARCADEEVALUATIONRESULT -> ArcadeEvaluationResultToCoreElement
    CoreElementType.CLIENTRESPONSE -> ClientResponseToCoreElement
    CoreElementType.CLOSESTFACILITYPARAMETERS -> ClosestFacilityParametersToCoreElement
    CoreElementType.ERROR -> CoreErrorToCoreElement
    CoreElementType.JOB -> JobImplToCoreElement
    CoreElementType.LEGENDINFO -> LegendInfoToCoreElement
    CoreElementType.LEVELOFDETAIL -> LevelOfDetailToCoreElement
    CoreElementType.LICENSEINFO -> LicenseInfoToCoreElement
    CoreElementType.ARRAY -> ListImplToCoreElement
    CoreElementType.LOCALFEATUREEDIT -> LocalFeatureEditToCoreElement
    CoreElementType.LOCATION -> LocationToCoreElement
    CoreElementType.LOCATORATTRIBUTE -> LocatorAttributeToCoreElement
    CoreElementType.MAPSERVICEIMAGEFORMAT -> MapServiceImageFormatToCoreElement
    CoreElementType.NMEASATELLITEINFO -> NmeaSatelliteInfoToCoreElement
    CoreElementType.OAUTHUSERCREDENTIAL -> OAuthUserCredentialToCoreElement
    CoreElementType.OAUTHUSERTOKENINFO -> OAuthUserTokenInfoToCoreElement
    CoreElementType.OFFLINECAPABILITY -> OfflineCapabilityToCoreElement
    CoreElementType.OFFLINEMAPCAPABILITIES -> OfflineMapCapabilitiesToCoreElement
    CoreElementType.OFFLINEMAPPARAMETERSKEY -> OfflineMapParametersKeyToCoreElement
    CoreElementType.OFFLINEMAPSYNCLAYERRESULT -> OfflineMapSyncLayerResultToCoreElement
    CoreElementType.OFFLINEMAPSYNCPARAMETERS -> OfflineMapSyncParametersToCoreElement
    CoreElementType.OFFLINEMAPUPDATESINFO -> OfflineMapUpdatesInfoToCoreElement
    CoreElementType.OGCFEATURECOLLECTIONINFO -> OgcFeatureCollectionInfoToCoreElement
    CoreElementType.OGCFEATURECOLLECTIONTABLE -> OgcFeatureCollectionTableToCoreElement
    CoreElementType.UTILITYELEMENT -> UtilityElementToCoreElement
    CoreElementType.UTILITYNETWORK -> UtilityNetworkToCoreElement
    CoreElementType.UTILITYPROPAGATOR -> UtilityPropagatorToCoreElement
    CoreElementType.UTILITYTRACEFUNCTIONBARRIER -> UtilityTraceFunctionBarrierToCoreElement
    CoreElementType.UTILITYTRACEFUNCTION -> UtilityTraceFunctionToCoreElement
    CoreElementType.UTILITYTRACERESULTTYPE -> UtilityTraceResultTypeToCoreElement
    CoreElementType.VECTORMARKERSYMBOLELEMENT -> VectorMarkerSymbolElementToCoreElement
    CoreElementType.VECTORTILECACHE -> VectorTileCacheToCoreElement
    CoreElementType.WFSFEATURETABLE -> WfsFeatureTableToCoreElement
    CoreElementType.WFSLAYERINFO -> WfsLayerInfoToCoreElement
    CoreElementType.WIFIREADING -> WifiReadingToCoreElement
    CoreElementType.WMSFEATURE -> WmsFeatureToCoreElement
    CoreElementType.WMSLAYERINFO -> WmsLayerInfoToCoreElement
    CoreElementType.WMSSUBLAYER -> WmsSublayerToCoreElement
    CoreElementType.WMTSLAYERINFO -> WmtsLayerInfoToCoreElement
    CoreElementType.WMTSTILEMATRIXSET -> WmtsTileMatrixSetToCoreElement
    // After the last branch, the whole when is cast unchecked to (E) -> CoreElement. With erased
    // generics this cast cannot fail, so an E that does not match the tag shows up only as a cast
    // failure inside the function.
    CoreElementType.WMTSTILEMATRIX -> WmtsTileMatrixToCoreElement
    else -> ToElementLambda202
} as (E) -> CoreElement

/**
 * The element for a value of any type, as a [CoreElementType.VARIANT] holds it: plain values,
 * dates, geometries, lists and maps are converted; null or any other value gives null.
 */
internal fun Any?.getCoreElement(): CoreElement? = when (this) {
    // Null gives null, not an element that holds null. Each numeric branch relies on the smart
    // cast to choose the coreElement overload for that exact class, so a Short stays 16-bit
    // instead of widening to Int. A Map is not an Iterable, so both collection branches can be
    // reached, and a Set takes the Iterable branch. A Char, an enum value or any other class
    // reaches else and gives null.
    null -> null
    is String -> CoreElement.fromString(this)
    is Boolean -> CoreElement.fromBool(this)
    is Short -> coreElement
    is Int -> coreElement
    is Long -> coreElement
    is Float -> coreElement
    is Double -> coreElement
    is Instant -> getCoreElementForInstant()
    is Geometry -> CoreElement.fromGeometry(coreGeometry)
    is Iterable<*> -> coreElement
    is Map<*, *> -> coreElement
    else -> null
}

/**
 * The element holding this instant as a core date and time.
 */
internal fun Instant.getCoreElementForInstant(): CoreElement = CoreElement.fromDateTime(coreDateTime)

/**
 * The element holding this color.
 */
internal fun Color.getCoreElementForColor(): CoreElement = CoreElement.fromColor(coreColor)
