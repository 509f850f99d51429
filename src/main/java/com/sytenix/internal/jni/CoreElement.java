/*
 * Wraps one native element value in a Java object that owns its native handle. Each fromX factory
 * sends a primitive, a string, an enum code or another wrapper's handle (0 for null) to native
 * code, then passes the returned handle to createCoreElementFromHandle, which gives null for 0 and
 * otherwise adopts the handle. Each reader passes the current handle to a native call, then either
 * hands the result to the target type's factory or converts it to a Java value. Dispose, close and
 * finalize share one atomic flag, so nativeDestroy runs on the owned handle at most once, after
 * which the handle is 0.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper over a native element: one value of a kind named by CoreElementType (a string, a
 * number, a geometry, a layer and so on), as native collections and task results hold them. A
 * fromX factory wraps a value; getValueAsX reads it back.
 */
public class CoreElement implements Closeable {

  static {
    // Runs when the JVM initializes this class. Every native method here is static on this class,
    // so the JVM finishes this call before any of them can be entered from any caller, including
    // the public nativeDestroy.
    ArcGISEnvironment.initialize();
  }

  /**
   * Owned native handle. A value of 0 means this object holds nothing, either because nativeCreate
   * returned 0 or because disposal has run. The field is not final because
   * createCoreElementFromHandle replaces the constructor's value and disposeInner clears it.
   * Protected access lets subclasses and code in this package read and write it directly, without
   * going through getHandle.
   */
  protected long mHandle;

  /**
   * Disposal gate shared by dispose, close and finalize. compareAndSet lets only one of them reach
   * nativeDestroy, even when two threads race. The flag never returns to false, so a handle stored
   * into mHandle after disposal is never destroyed by this object.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Allocates a native element through nativeCreate and owns whatever handle comes back, including
   * 0. createCoreElementFromHandle also calls this constructor, so each adoption of an existing
   * handle costs one extra native allocation and destruction.
   */
  public CoreElement() {
    mHandle = nativeCreate();
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreElement createCoreElementFromHandle(long handle) {
    CoreElement result = null;
    // The zero test comes before construction, so a 0 handle never triggers nativeCreate. For
    // handle 0 the method returns null with no native call at all. For handle 42 it runs
    // nativeCreate, destroys that fresh handle, stores 42, and a later close calls
    // nativeDestroy(42).
    if (handle != 0) {
      result = new CoreElement();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        nativeDestroy(result.mHandle);
      }
      // Ownership passes to the wrapper here, and its disposal flag is still false, so dispose,
      // close or finalize will later hand this handle to nativeDestroy. Adopt each nonzero handle
      // once: two wrappers over the same value would each destroy it.
      result.mHandle = handle;
    }
    // Every fromX factory in this class returns this value unchanged. Any of them can therefore
    // return null when its native call yields 0, and callers check for that before use.
    return result;
  }

  /**
   * Returns the raw handle without transferring ownership; this object still destroys it on
   * disposal. After dispose the field reads 0, and any value copied out earlier has already been
   * passed to nativeDestroy. Copies must therefore not outlive this object, and the caller must
   * not destroy them itself.
   */
  public long getHandle() {
    return mHandle;
  }

  /**
   * Object factories share one shape. Each reads the argument's handle, or uses 0 when the
   * argument is null, calls the matching native function and adopts the returned handle. The
   * argument is never closed here, so the caller still owns it, and closing the result destroys
   * only the handle the native call returned.
   */
  public static CoreElement fromAnalysis(CoreAnalysis analysis) {
    return CoreElement.createCoreElementFromHandle(nativeFromAnalysis(analysis != null ? analysis.getHandle() : 0));
  }

  /**
   * A null overlay reaches nativeFromAnalysisOverlay as 0 instead of failing in Java. Whether that
   * yields an element is decided by the native call; a 0 return surfaces here as null, not as an
   * empty element.
   */
  public static CoreElement fromAnalysisOverlay(CoreAnalysisOverlay analysisOverlay) {
    return CoreElement.createCoreElementFromHandle(nativeFromAnalysisOverlay(analysisOverlay != null ? analysisOverlay.getHandle() : 0));
  }

  /**
   * The matching reader is getValueAsAnnotationSublayer. It passes this element's handle through
   * nativeGetValueAsAnnotationSublayer and CoreAnnotationSublayer's own factory.
   */
  public static CoreElement fromAnnotationSublayer(CoreAnnotationSublayer annotationSublayer) {
    return CoreElement.createCoreElementFromHandle(nativeFromAnnotationSublayer(annotationSublayer != null ? annotationSublayer.getHandle() : 0));
  }

  /**
   * The credential's handle is read once, at call time. The result stores only the handle from
   * nativeFromArcGISCredential and keeps no reference to the Java credential object, so the two
   * are closed independently of each other.
   */
  public static CoreElement fromArcGISCredential(CoreArcGISCredential arcGISCredential) {
    return CoreElement.createCoreElementFromHandle(nativeFromArcGISCredential(arcGISCredential != null ? arcGISCredential.getHandle() : 0));
  }

  /**
   * The Java parameter type is the only check made on this side. Any subclass of the feature table
   * type is accepted, and its handle is sent as a plain long.
   */
  public static CoreElement fromArcGISFeatureTable(CoreArcGISFeatureTable arcGISFeatureTable) {
    return CoreElement.createCoreElementFromHandle(nativeFromArcGISFeatureTable(arcGISFeatureTable != null ? arcGISFeatureTable.getHandle() : 0));
  }

  /**
   * The matching reader is getValueAsArcGISSublayer, which rebuilds the value through
   * CoreArcGISSublayer.createFromHandle rather than a type-named factory.
   */
  public static CoreElement fromArcGISSublayer(CoreArcGISSublayer arcGISSublayer) {
    return CoreElement.createCoreElementFromHandle(nativeFromArcGISSublayer(arcGISSublayer != null ? arcGISSublayer.getHandle() : 0));
  }

  /**
   * The matching reader is getValueAsArcGISTokenInfo. Like the other object factories, this one
   * does not check whether the token info has been closed; it sends whatever getHandle returns at
   * that moment.
   */
  public static CoreElement fromArcGISTokenInfo(CoreArcGISTokenInfo arcGISTokenInfo) {
    return CoreElement.createCoreElementFromHandle(nativeFromArcGISTokenInfo(arcGISTokenInfo != null ? arcGISTokenInfo.getHandle() : 0));
  }

  /**
   * The matching reader is getValueAsArcadeEvaluationResult. A null result from this factory means
   * the native call returned 0.
   */
  public static CoreElement fromArcadeEvaluationResult(CoreArcadeEvaluationResult arcadeEvaluationResult) {
    return CoreElement.createCoreElementFromHandle(nativeFromArcadeEvaluationResult(arcadeEvaluationResult != null ? arcadeEvaluationResult.getHandle() : 0));
  }

  /**
   * Array-valued elements can be read back two ways, getValueAsArray and getArray, each through
   * its own native call. Both wrap the result with CoreArray.createFromHandle.
   */
  public static CoreElement fromArray(CoreArray array) {
    return CoreElement.createCoreElementFromHandle(nativeFromArray(array != null ? array.getHandle() : 0));
  }

  /**
   * Null maps to 0 in this factory and in every other object factory except the four that take
   * enum types. Those four call getValue on the argument, so they need it to be non-null.
   */
  public static CoreElement fromAttachment(CoreAttachment attachment) {
    return CoreElement.createCoreElementFromHandle(nativeFromAttachment(attachment != null ? attachment.getHandle() : 0));
  }

  /**
   * The handle is the only thing read from the attribute parameter value. The returned element is
   * released by its own close, separately from the argument.
   */
  public static CoreElement fromAttributeParameterValue(CoreAttributeParameterValue attributeParameterValue) {
    return CoreElement.createCoreElementFromHandle(nativeFromAttributeParameterValue(attributeParameterValue != null ? attributeParameterValue.getHandle() : 0));
  }

  /**
   * The matching reader is getValueAsBookmark, which wraps the handle it gets through
   * CoreBookmark's factory.
   */
  public static CoreElement fromBookmark(CoreBookmark bookmark) {
    return CoreElement.createCoreElementFromHandle(nativeFromBookmark(bookmark != null ? bookmark.getHandle() : 0));
  }

  /**
   * Primitive factories send the value itself rather than a handle, so there is no null case.
   * getValueAsBool reads the value back. A null return here happens only when nativeFromBool gives
   * 0.
   */
  public static CoreElement fromBool(boolean value) {
    return CoreElement.createCoreElementFromHandle(nativeFromBool(value));
  }

  /**
   * The matching reader is getValueAsClassBreak. As in every object factory, the class break keeps
   * its own handle and stays open after this call.
   */
  public static CoreElement fromClassBreak(CoreClassBreak classBreak) {
    return CoreElement.createCoreElementFromHandle(nativeFromClassBreak(classBreak != null ? classBreak.getHandle() : 0));
  }

  /**
   * The matching reader is getValueAsClientResponse. A null response is sent as 0 rather than
   * rejected in Java.
   */
  public static CoreElement fromClientResponse(CoreClientResponse clientResponse) {
    return CoreElement.createCoreElementFromHandle(nativeFromClientResponse(clientResponse != null ? clientResponse.getHandle() : 0));
  }

  /**
   * The matching reader is getValueAsClosestFacilityParameters. The parameters object remains
   * owned by the caller after this call.
   */
  public static CoreElement fromClosestFacilityParameters(CoreClosestFacilityParameters closestFacilityParameters) {
    return CoreElement.createCoreElementFromHandle(nativeFromClosestFacilityParameters(closestFacilityParameters != null ? closestFacilityParameters.getHandle() : 0));
  }

  /**
   * The matching reader is getValueAsClosestFacilityResult, which uses CoreClosestFacilityResult's
   * type-named factory.
   */
  public static CoreElement fromClosestFacilityResult(CoreClosestFacilityResult closestFacilityResult) {
    return CoreElement.createCoreElementFromHandle(nativeFromClosestFacilityResult(closestFacilityResult != null ? closestFacilityResult.getHandle() : 0));
  }

  /**
   * Only the route's handle crosses into native code; this method copies no Java-side state of the
   * argument into the new element.
   */
  public static CoreElement fromClosestFacilityRoute(CoreClosestFacilityRoute closestFacilityRoute) {
    return CoreElement.createCoreElementFromHandle(nativeFromClosestFacilityRoute(closestFacilityRoute != null ? closestFacilityRoute.getHandle() : 0));
  }

  /**
   * Closing the returned wrapper calls nativeDestroy on the handle that nativeFromCodedValue
   * returned, and on nothing else; the coded value object is left as it was.
   */
  public static CoreElement fromCodedValue(CoreCodedValue codedValue) {
    return CoreElement.createCoreElementFromHandle(nativeFromCodedValue(codedValue != null ? codedValue.getHandle() : 0));
  }

  public static CoreElement fromCodedValueDescription(CoreCodedValueDescription codedValueDescription) {
    return CoreElement.createCoreElementFromHandle(nativeFromCodedValueDescription(codedValueDescription != null ? codedValueDescription.getHandle() : 0));
  }

  /**
   * The color is passed by its handle, not as component values, so it must already exist as a
   * native object wrapped by CoreColor.
   */
  public static CoreElement fromColor(CoreColor color) {
    return CoreElement.createCoreElementFromHandle(nativeFromColor(color != null ? color.getHandle() : 0));
  }

  /**
   * The matching reader is getValueAsContingency.
   */
  public static CoreElement fromContingency(CoreContingency contingency) {
    return CoreElement.createCoreElementFromHandle(nativeFromContingency(contingency != null ? contingency.getHandle() : 0));
  }

  /**
   * The matching reader is getValueAsContingencyConstraintViolation, which uses its type-named
   * factory.
   */
  public static CoreElement fromContingencyConstraintViolation(CoreContingencyConstraintViolation contingencyConstraintViolation) {
    return CoreElement.createCoreElementFromHandle(nativeFromContingencyConstraintViolation(contingencyConstraintViolation != null ? contingencyConstraintViolation.getHandle() : 0));
  }

  /**
   * The matching reader is getValueAsContingentValue, which rebuilds the value through
   * CoreContingentValue.createFromHandle.
   */
  public static CoreElement fromContingentValue(CoreContingentValue contingentValue) {
    return CoreElement.createCoreElementFromHandle(nativeFromContingentValue(contingentValue != null ? contingentValue.getHandle() : 0));
  }

  /**
   * The matching reader is getValueAsCostAttribute. A null cost attribute is sent as 0.
   */
  public static CoreElement fromCostAttribute(CoreCostAttribute costAttribute) {
    return CoreElement.createCoreElementFromHandle(nativeFromCostAttribute(costAttribute != null ? costAttribute.getHandle() : 0));
  }

  /**
   * A date-time travels as the handle of a native date-time object, not as a number.
   * getValueAsDateTime wraps the handle back through CoreDateTime's factory.
   */
  public static CoreElement fromDateTime(CoreDateTime dateTime) {
    return CoreElement.createCoreElementFromHandle(nativeFromDateTime(dateTime != null ? dateTime.getHandle() : 0));
  }

  /**
   * The matching reader is getValueAsDatumTransformation, which goes through
   * CoreDatumTransformation.createFromHandle.
   */
  public static CoreElement fromDatumTransformation(CoreDatumTransformation datumTransformation) {
    return CoreElement.createCoreElementFromHandle(nativeFromDatumTransformation(datumTransformation != null ? datumTransformation.getHandle() : 0));
  }

  /**
   * The parameter is named value here, unlike most object factories, but the behavior is the same:
   * null sends 0. The matching reader is getValueAsDictionary.
   */
  public static CoreElement fromDictionary(CoreDictionary value) {
    return CoreElement.createCoreElementFromHandle(nativeFromDictionary(value != null ? value.getHandle() : 0));
  }

  /**
   * The matching reader is getValueAsDictionarySymbolStyleConfiguration.
   */
  public static CoreElement fromDictionarySymbolStyleConfiguration(CoreDictionarySymbolStyleConfiguration dictionarySymbolStyleConfiguration) {
    return CoreElement.createCoreElementFromHandle(nativeFromDictionarySymbolStyleConfiguration(dictionarySymbolStyleConfiguration != null ? dictionarySymbolStyleConfiguration.getHandle() : 0));
  }

  /**
   * The matching reader is getValueAsDirectionEvent.
   */
  public static CoreElement fromDirectionEvent(CoreDirectionEvent directionEvent) {
    return CoreElement.createCoreElementFromHandle(nativeFromDirectionEvent(directionEvent != null ? directionEvent.getHandle() : 0));
  }

  /**
   * The matching reader is getValueAsDirectionManeuver.
   */
  public static CoreElement fromDirectionManeuver(CoreDirectionManeuver directionManeuver) {
    return CoreElement.createCoreElementFromHandle(nativeFromDirectionManeuver(directionManeuver != null ? directionManeuver.getHandle() : 0));
  }

  /**
   * The matching reader is getValueAsDirectionMessage.
   */
  public static CoreElement fromDirectionMessage(CoreDirectionMessage directionMessage) {
    return CoreElement.createCoreElementFromHandle(nativeFromDirectionMessage(directionMessage != null ? directionMessage.getHandle() : 0));
  }

  /**
   * Only the filter's handle is sent. Filter subtypes such as the scale range one also have their
   * own factory, fromScaleRangeDisplayFilter, which calls a different native function.
   */
  public static CoreElement fromDisplayFilter(CoreDisplayFilter displayFilter) {
    return CoreElement.createCoreElementFromHandle(nativeFromDisplayFilter(displayFilter != null ? displayFilter.getHandle() : 0));
  }

  public static CoreElement fromDistanceSymbolRange(CoreDistanceSymbolRange distanceSymbolRange) {
    return CoreElement.createCoreElementFromHandle(nativeFromDistanceSymbolRange(distanceSymbolRange != null ? distanceSymbolRange.getHandle() : 0));
  }

  /**
   * The matching reader is getValueAsDomain, through CoreDomain.createFromHandle.
   */
  public static CoreElement fromDomain(CoreDomain domain) {
    return CoreElement.createCoreElementFromHandle(nativeFromDomain(domain != null ? domain.getHandle() : 0));
  }

  /**
   * The matching reader is getValueAsDownloadPreplannedOfflineMapParameters.
   */
  public static CoreElement fromDownloadPreplannedOfflineMapParameters(CoreDownloadPreplannedOfflineMapParameters downloadPreplannedOfflineMapParameters) {
    return CoreElement.createCoreElementFromHandle(nativeFromDownloadPreplannedOfflineMapParameters(downloadPreplannedOfflineMapParameters != null ? downloadPreplannedOfflineMapParameters.getHandle() : 0));
  }

  public static CoreElement fromENCDataset(CoreENCDataset encDataset) {
    return CoreElement.createCoreElementFromHandle(nativeFromENCDataset(encDataset != null ? encDataset.getHandle() : 0));
  }

  public static CoreElement fromENCFeature(CoreENCFeature encFeature) {
    return CoreElement.createCoreElementFromHandle(nativeFromENCFeature(encFeature != null ? encFeature.getHandle() : 0));
  }

  /**
   * An edit result is sent by handle. The separate fromFeatureEditResult calls a different native
   * function for the feature edit result type.
   */
  public static CoreElement fromEditResult(CoreEditResult editResult) {
    return CoreElement.createCoreElementFromHandle(nativeFromEditResult(editResult != null ? editResult.getHandle() : 0));
  }

  public static CoreElement fromElevationSource(CoreElevationSource elevationSource) {
    return CoreElement.createCoreElementFromHandle(nativeFromElevationSource(elevationSource != null ? elevationSource.getHandle() : 0));
  }

  /**
   * The error object is wrapped by its handle and stays with the caller; closing the returned
   * element does not release it.
   */
  public static CoreElement fromError(CoreError error) {
    return CoreElement.createCoreElementFromHandle(nativeFromError(error != null ? error.getHandle() : 0));
  }

  public static CoreElement fromEstimateTileCacheSizeResult(CoreEstimateTileCacheSizeResult estimateTileCacheSizeResult) {
    return CoreElement.createCoreElementFromHandle(nativeFromEstimateTileCacheSizeResult(estimateTileCacheSizeResult != null ? estimateTileCacheSizeResult.getHandle() : 0));
  }

  /**
   * The matching reader is getValueAsExportTileCacheParameters.
   */
  public static CoreElement fromExportTileCacheParameters(CoreExportTileCacheParameters exportTileCacheParameters) {
    return CoreElement.createCoreElementFromHandle(nativeFromExportTileCacheParameters(exportTileCacheParameters != null ? exportTileCacheParameters.getHandle() : 0));
  }

  /**
   * The matching reader is getValueAsExportVectorTilesParameters.
   */
  public static CoreElement fromExportVectorTilesParameters(CoreExportVectorTilesParameters exportVectorTilesParameters) {
    return CoreElement.createCoreElementFromHandle(nativeFromExportVectorTilesParameters(exportVectorTilesParameters != null ? exportVectorTilesParameters.getHandle() : 0));
  }

  public static CoreElement fromExtensionLicense(CoreExtensionLicense extensionLicense) {
    return CoreElement.createCoreElementFromHandle(nativeFromExtensionLicense(extensionLicense != null ? extensionLicense.getHandle() : 0));
  }

  public static CoreElement fromFacility(CoreFacility facility) {
    return CoreElement.createCoreElementFromHandle(nativeFromFacility(facility != null ? facility.getHandle() : 0));
  }

  /**
   * The matching reader is getValueAsFeature, which uses CoreFeature.createFromHandle.
   */
  public static CoreElement fromFeature(CoreFeature feature) {
    return CoreElement.createCoreElementFromHandle(nativeFromFeature(feature != null ? feature.getHandle() : 0));
  }

  public static CoreElement fromFeatureCollectionTable(CoreFeatureCollectionTable featureCollectionTable) {
    return CoreElement.createCoreElementFromHandle(nativeFromFeatureCollectionTable(featureCollectionTable != null ? featureCollectionTable.getHandle() : 0));
  }

  /**
   * The matching reader is getValueAsFeatureEditResult.
   */
  public static CoreElement fromFeatureEditResult(CoreFeatureEditResult featureEditResult) {
    return CoreElement.createCoreElementFromHandle(nativeFromFeatureEditResult(featureEditResult != null ? featureEditResult.getHandle() : 0));
  }

  /**
   * The matching reader is getValueAsFeatureTable, through CoreFeatureTable.createFromHandle. The
   * more specific table factories each call their own native function.
   */
  public static CoreElement fromFeatureTable(CoreFeatureTable featureTable) {
    return CoreElement.createCoreElementFromHandle(nativeFromFeatureTable(featureTable != null ? featureTable.getHandle() : 0));
  }

  public static CoreElement fromFeatureTemplate(CoreFeatureTemplate featureTemplate) {
    return CoreElement.createCoreElementFromHandle(nativeFromFeatureTemplate(featureTemplate != null ? featureTemplate.getHandle() : 0));
  }

  public static CoreElement fromFeatureType(CoreFeatureType featureType) {
    return CoreElement.createCoreElementFromHandle(nativeFromFeatureType(featureType != null ? featureType.getHandle() : 0));
  }

  /**
   * The matching reader is getValueAsField.
   */
  public static CoreElement fromField(CoreField field) {
    return CoreElement.createCoreElementFromHandle(nativeFromField(field != null ? field.getHandle() : 0));
  }

  public static CoreElement fromFieldDescription(CoreFieldDescription fieldDescription) {
    return CoreElement.createCoreElementFromHandle(nativeFromFieldDescription(fieldDescription != null ? fieldDescription.getHandle() : 0));
  }

  public static CoreElement fromFieldGroup(CoreFieldGroup fieldGroup) {
    return CoreElement.createCoreElementFromHandle(nativeFromFieldGroup(fieldGroup != null ? fieldGroup.getHandle() : 0));
  }

  /**
   * The float is sent by value. 0.1f widens to 0.10000000149011612, so values meant as doubles
   * should go through fromFloat64, whose reader getValueAsFloat64 keeps double precision.
   */
  public static CoreElement fromFloat32(float value) {
    return CoreElement.createCoreElementFromHandle(nativeFromFloat32(value));
  }

  /**
   * The double is sent by value with no rounding on the Java side. The matching reader is
   * getValueAsFloat64.
   */
  public static CoreElement fromFloat64(double value) {
    return CoreElement.createCoreElementFromHandle(nativeFromFloat64(value));
  }

  public static CoreElement fromFloorFacility(CoreFloorFacility floorFacility) {
    return CoreElement.createCoreElementFromHandle(nativeFromFloorFacility(floorFacility != null ? floorFacility.getHandle() : 0));
  }

  public static CoreElement fromFloorLevel(CoreFloorLevel floorLevel) {
    return CoreElement.createCoreElementFromHandle(nativeFromFloorLevel(floorLevel != null ? floorLevel.getHandle() : 0));
  }

  public static CoreElement fromFloorSite(CoreFloorSite floorSite) {
    return CoreElement.createCoreElementFromHandle(nativeFromFloorSite(floorSite != null ? floorSite.getHandle() : 0));
  }

  /**
   * The matching reader is getValueAsGenerateGeodatabaseParameters.
   */
  public static CoreElement fromGenerateGeodatabaseParameters(CoreGenerateGeodatabaseParameters generateGeodatabaseParameters) {
    return CoreElement.createCoreElementFromHandle(nativeFromGenerateGeodatabaseParameters(generateGeodatabaseParameters != null ? generateGeodatabaseParameters.getHandle() : 0));
  }

  public static CoreElement fromGenerateLayerOption(CoreGenerateLayerOption generateLayerOption) {
    return CoreElement.createCoreElementFromHandle(nativeFromGenerateLayerOption(generateLayerOption != null ? generateLayerOption.getHandle() : 0));
  }

  /**
   * The matching reader is getValueAsGenerateOfflineMapParameterOverrides.
   */
  public static CoreElement fromGenerateOfflineMapParameterOverrides(CoreGenerateOfflineMapParameterOverrides generateOfflineMapParameterOverrides) {
    return CoreElement.createCoreElementFromHandle(nativeFromGenerateOfflineMapParameterOverrides(generateOfflineMapParameterOverrides != null ? generateOfflineMapParameterOverrides.getHandle() : 0));
  }

  /**
   * The matching reader is getValueAsGenerateOfflineMapParameters.
   */
  public static CoreElement fromGenerateOfflineMapParameters(CoreGenerateOfflineMapParameters generateOfflineMapParameters) {
    return CoreElement.createCoreElementFromHandle(nativeFromGenerateOfflineMapParameters(generateOfflineMapParameters != null ? generateOfflineMapParameters.getHandle() : 0));
  }

  public static CoreElement fromGeoPackageFeatureTable(CoreGeoPackageFeatureTable geoPackageFeatureTable) {
    return CoreElement.createCoreElementFromHandle(nativeFromGeoPackageFeatureTable(geoPackageFeatureTable != null ? geoPackageFeatureTable.getHandle() : 0));
  }

  public static CoreElement fromGeoPackageRaster(CoreGeoPackageRaster geoPackageRaster) {
    return CoreElement.createCoreElementFromHandle(nativeFromGeoPackageRaster(geoPackageRaster != null ? geoPackageRaster.getHandle() : 0));
  }

  /**
   * A null geocode result is sent as 0; a 0 return gives null.
   */
  public static CoreElement fromGeocodeResult(CoreGeocodeResult geocodeResult) {
    return CoreElement.createCoreElementFromHandle(nativeFromGeocodeResult(geocodeResult != null ? geocodeResult.getHandle() : 0));
  }

  /**
   * The matching reader is getValueAsGeodatabase.
   */
  public static CoreElement fromGeodatabase(CoreGeodatabase geodatabase) {
    return CoreElement.createCoreElementFromHandle(nativeFromGeodatabase(geodatabase != null ? geodatabase.getHandle() : 0));
  }

  public static CoreElement fromGeodatabaseDeltaInfo(CoreGeodatabaseDeltaInfo geodatabaseDeltaInfo) {
    return CoreElement.createCoreElementFromHandle(nativeFromGeodatabaseDeltaInfo(geodatabaseDeltaInfo != null ? geodatabaseDeltaInfo.getHandle() : 0));
  }

  /**
   * The matching reader is getValueAsGeodatabaseFeatureTable.
   */
  public static CoreElement fromGeodatabaseFeatureTable(CoreGeodatabaseFeatureTable geodatabaseFeatureTable) {
    return CoreElement.createCoreElementFromHandle(nativeFromGeodatabaseFeatureTable(geodatabaseFeatureTable != null ? geodatabaseFeatureTable.getHandle() : 0));
  }

  public static CoreElement fromGeographicTransformationStep(CoreGeographicTransformationStep geographicTransformationStep) {
    return CoreElement.createCoreElementFromHandle(nativeFromGeographicTransformationStep(geographicTransformationStep != null ? geographicTransformationStep.getHandle() : 0));
  }

  public static CoreElement fromGeometricEffect(CoreGeometricEffect geometricEffect) {
    return CoreElement.createCoreElementFromHandle(nativeFromGeometricEffect(geometricEffect != null ? geometricEffect.getHandle() : 0));
  }

  /**
   * The matching reader is getValueAsGeometry, which uses CoreGeometry.createFromHandle.
   */
  public static CoreElement fromGeometry(CoreGeometry geometry) {
    return CoreElement.createCoreElementFromHandle(nativeFromGeometry(geometry != null ? geometry.getHandle() : 0));
  }

  public static CoreElement fromGeoprocessingFeatureSet(CoreGeoprocessingFeatureSet geoprocessingFeatureSet) {
    return CoreElement.createCoreElementFromHandle(nativeFromGeoprocessingFeatureSet(geoprocessingFeatureSet != null ? geoprocessingFeatureSet.getHandle() : 0));
  }

  public static CoreElement fromGeoprocessingParameter(CoreGeoprocessingParameter geoprocessingParameter) {
    return CoreElement.createCoreElementFromHandle(nativeFromGeoprocessingParameter(geoprocessingParameter != null ? geoprocessingParameter.getHandle() : 0));
  }

  /**
   * The matching reader is getValueAsGeoprocessingParameterInfo.
   */
  public static CoreElement fromGeoprocessingParameterInfo(CoreGeoprocessingParameterInfo geoprocessingParameterInfo) {
    return CoreElement.createCoreElementFromHandle(nativeFromGeoprocessingParameterInfo(geoprocessingParameterInfo != null ? geoprocessingParameterInfo.getHandle() : 0));
  }

  /**
   * The matching reader is getValueAsGeoprocessingParameters.
   */
  public static CoreElement fromGeoprocessingParameters(CoreGeoprocessingParameters geoprocessingParameters) {
    return CoreElement.createCoreElementFromHandle(nativeFromGeoprocessingParameters(geoprocessingParameters != null ? geoprocessingParameters.getHandle() : 0));
  }

  /**
   * The matching reader is getValueAsGeotrigger, through CoreGeotrigger.createFromHandle.
   */
  public static CoreElement fromGeotrigger(CoreGeotrigger geotrigger) {
    return CoreElement.createCoreElementFromHandle(nativeFromGeotrigger(geotrigger != null ? geotrigger.getHandle() : 0));
  }

  /**
   * The matching reader is getValueAsGraphic.
   */
  public static CoreElement fromGraphic(CoreGraphic graphic) {
    return CoreElement.createCoreElementFromHandle(nativeFromGraphic(graphic != null ? graphic.getHandle() : 0));
  }

  /**
   * The matching reader is getValueAsGraphicsOverlay.
   */
  public static CoreElement fromGraphicsOverlay(CoreGraphicsOverlay graphicsOverlay) {
    return CoreElement.createCoreElementFromHandle(nativeFromGraphicsOverlay(graphicsOverlay != null ? graphicsOverlay.getHandle() : 0));
  }

  /**
   * The matching reader is getValueAsHorizontalVerticalTransformationStep.
   */
  public static CoreElement fromHorizontalVerticalTransformationStep(CoreHorizontalVerticalTransformationStep horizontalVerticalTransformationStep) {
    return CoreElement.createCoreElementFromHandle(nativeFromHorizontalVerticalTransformationStep(horizontalVerticalTransformationStep != null ? horizontalVerticalTransformationStep.getHandle() : 0));
  }

  /**
   * The matching reader is getValueAsIdInfo, through CoreIdInfo.createFromHandle.
   */
  public static CoreElement fromIdInfo(CoreIdInfo idInfo) {
    return CoreElement.createCoreElementFromHandle(nativeFromIdInfo(idInfo != null ? idInfo.getHandle() : 0));
  }

  /**
   * The matching reader is getValueAsIdentifyGraphicsOverlayResult.
   */
  public static CoreElement fromIdentifyGraphicsOverlayResult(CoreIdentifyGraphicsOverlayResult identifyGraphicsOverlayResult) {
    return CoreElement.createCoreElementFromHandle(nativeFromIdentifyGraphicsOverlayResult(identifyGraphicsOverlayResult != null ? identifyGraphicsOverlayResult.getHandle() : 0));
  }

  /**
   * The matching reader is getValueAsIdentifyLayerResult.
   */
  public static CoreElement fromIdentifyLayerResult(CoreIdentifyLayerResult identifyLayerResult) {
    return CoreElement.createCoreElementFromHandle(nativeFromIdentifyLayerResult(identifyLayerResult != null ? identifyLayerResult.getHandle() : 0));
  }

  /**
   * The matching reader is getValueAsImageFrame.
   */
  public static CoreElement fromImageFrame(CoreImageFrame imageFrame) {
    return CoreElement.createCoreElementFromHandle(nativeFromImageFrame(imageFrame != null ? imageFrame.getHandle() : 0));
  }

  /**
   * The matching reader is getValueAsImageOverlay.
   */
  public static CoreElement fromImageOverlay(CoreImageOverlay imageOverlay) {
    return CoreElement.createCoreElementFromHandle(nativeFromImageOverlay(imageOverlay != null ? imageOverlay.getHandle() : 0));
  }

  /**
   * The matching reader is getValueAsIncident.
   */
  public static CoreElement fromIncident(CoreIncident incident) {
    return CoreElement.createCoreElementFromHandle(nativeFromIncident(incident != null ? incident.getHandle() : 0));
  }

  /**
   * The short is sent by value, so the range is −32768 to 32767. An int such as 40000 has to be
   * narrowed by the caller, and the cast turns it into −25536. getValueAsInt16 returns a short.
   */
  public static CoreElement fromInt16(short value) {
    return CoreElement.createCoreElementFromHandle(nativeFromInt16(value));
  }

  /**
   * The int is sent by value. The matching reader is getValueAsInt32.
   */
  public static CoreElement fromInt32(int value) {
    return CoreElement.createCoreElementFromHandle(nativeFromInt32(value));
  }

  /**
   * The full signed long is sent by value. The matching reader is getValueAsInt64;
   * getValueAsUInt64 reads through a different native call.
   */
  public static CoreElement fromInt64(long value) {
    return CoreElement.createCoreElementFromHandle(nativeFromInt64(value));
  }

  /**
   * The matching reader is getValueAsItemResourceCache.
   */
  public static CoreElement fromItemResourceCache(CoreItemResourceCache itemResourceCache) {
    return CoreElement.createCoreElementFromHandle(nativeFromItemResourceCache(itemResourceCache != null ? itemResourceCache.getHandle() : 0));
  }

  /**
   * The matching reader is getValueAsJob, through CoreJob.createFromHandle.
   */
  public static CoreElement fromJob(CoreJob job) {
    return CoreElement.createCoreElementFromHandle(nativeFromJob(job != null ? job.getHandle() : 0));
  }

  /**
   * The matching reader is getValueAsJobMessage.
   */
  public static CoreElement fromJobMessage(CoreJobMessage jobMessage) {
    return CoreElement.createCoreElementFromHandle(nativeFromJobMessage(jobMessage != null ? jobMessage.getHandle() : 0));
  }

  /**
   * The matching reader is getValueAsKMLGeometry.
   */
  public static CoreElement fromKMLGeometry(CoreKMLGeometry kmlGeometry) {
    return CoreElement.createCoreElementFromHandle(nativeFromKMLGeometry(kmlGeometry != null ? kmlGeometry.getHandle() : 0));
  }

  /**
   * The matching reader is getValueAsKMLNode.
   */
  public static CoreElement fromKMLNode(CoreKMLNode kmlNode) {
    return CoreElement.createCoreElementFromHandle(nativeFromKMLNode(kmlNode != null ? kmlNode.getHandle() : 0));
  }

  public static CoreElement fromLabelStackSeparator(CoreLabelStackSeparator labelStackSeparator) {
    return CoreElement.createCoreElementFromHandle(nativeFromLabelStackSeparator(labelStackSeparator != null ? labelStackSeparator.getHandle() : 0));
  }

  public static CoreElement fromLabelingInfo(CoreLabelingInfo labelingInfo) {
    return CoreElement.createCoreElementFromHandle(nativeFromLabelingInfo(labelingInfo != null ? labelingInfo.getHandle() : 0));
  }

  /**
   * The matching reader is getValueAsLayer, through CoreLayer.createFromHandle.
   */
  public static CoreElement fromLayer(CoreLayer layer) {
    return CoreElement.createCoreElementFromHandle(nativeFromLayer(layer != null ? layer.getHandle() : 0));
  }

  /**
   * The matching reader is getValueAsLegendInfo.
   */
  public static CoreElement fromLegendInfo(CoreLegendInfo legendInfo) {
    return CoreElement.createCoreElementFromHandle(nativeFromLegendInfo(legendInfo != null ? legendInfo.getHandle() : 0));
  }

  public static CoreElement fromLevelOfDetail(CoreLevelOfDetail levelOfDetail) {
    return CoreElement.createCoreElementFromHandle(nativeFromLevelOfDetail(levelOfDetail != null ? levelOfDetail.getHandle() : 0));
  }

  /**
   * The matching reader is getValueAsLicenseInfo.
   */
  public static CoreElement fromLicenseInfo(CoreLicenseInfo licenseInfo) {
    return CoreElement.createCoreElementFromHandle(nativeFromLicenseInfo(licenseInfo != null ? licenseInfo.getHandle() : 0));
  }

  public static CoreElement fromLocalFeatureEdit(CoreLocalFeatureEdit localFeatureEdit) {
    return CoreElement.createCoreElementFromHandle(nativeFromLocalFeatureEdit(localFeatureEdit != null ? localFeatureEdit.getHandle() : 0));
  }

  public static CoreElement fromLocation(CoreLocation location) {
    return CoreElement.createCoreElementFromHandle(nativeFromLocation(location != null ? location.getHandle() : 0));
  }

  public static CoreElement fromLocatorAttribute(CoreLocatorAttribute locatorAttribute) {
    return CoreElement.createCoreElementFromHandle(nativeFromLocatorAttribute(locatorAttribute != null ? locatorAttribute.getHandle() : 0));
  }

  /**
   * The matching reader is getValueAsMap, through CoreMap's type-named factory.
   */
  public static CoreElement fromMap(CoreMap map) {
    return CoreElement.createCoreElementFromHandle(nativeFromMap(map != null ? map.getHandle() : 0));
  }

  /**
   * Enum factory: it sends the int from getValue, not a handle. There is no null mapping, so a
   * null argument throws NullPointerException before any native call, and nothing is allocated.
   */
  public static CoreElement fromMapServiceImageFormat(CoreMapServiceImageFormat mapServiceImageFormat) {
    return CoreElement.createCoreElementFromHandle(nativeFromMapServiceImageFormat(mapServiceImageFormat.getValue()));
  }

  public static CoreElement fromNMEASatelliteInfo(CoreNMEASatelliteInfo nmeaSatelliteInfo) {
    return CoreElement.createCoreElementFromHandle(nativeFromNMEASatelliteInfo(nmeaSatelliteInfo != null ? nmeaSatelliteInfo.getHandle() : 0));
  }

  public static CoreElement fromOAuthUserTokenInfo(CoreOAuthUserTokenInfo oAuthUserTokenInfo) {
    return CoreElement.createCoreElementFromHandle(nativeFromOAuthUserTokenInfo(oAuthUserTokenInfo != null ? oAuthUserTokenInfo.getHandle() : 0));
  }

  public static CoreElement fromOGCFeatureCollectionInfo(CoreOGCFeatureCollectionInfo ogcFeatureCollectionInfo) {
    return CoreElement.createCoreElementFromHandle(nativeFromOGCFeatureCollectionInfo(ogcFeatureCollectionInfo != null ? ogcFeatureCollectionInfo.getHandle() : 0));
  }

  /**
   * The matching reader is getValueAsOGCFeatureCollectionTable.
   */
  public static CoreElement fromOGCFeatureCollectionTable(CoreOGCFeatureCollectionTable ogcFeatureCollectionTable) {
    return CoreElement.createCoreElementFromHandle(nativeFromOGCFeatureCollectionTable(ogcFeatureCollectionTable != null ? ogcFeatureCollectionTable.getHandle() : 0));
  }

  public static CoreElement fromOfflineCapability(CoreOfflineCapability offlineCapability) {
    return CoreElement.createCoreElementFromHandle(nativeFromOfflineCapability(offlineCapability != null ? offlineCapability.getHandle() : 0));
  }

  /**
   * The matching reader is getValueAsOfflineMapCapabilities.
   */
  public static CoreElement fromOfflineMapCapabilities(CoreOfflineMapCapabilities offlineMapCapabilities) {
    return CoreElement.createCoreElementFromHandle(nativeFromOfflineMapCapabilities(offlineMapCapabilities != null ? offlineMapCapabilities.getHandle() : 0));
  }

  public static CoreElement fromOfflineMapParametersKey(CoreOfflineMapParametersKey offlineMapParametersKey) {
    return CoreElement.createCoreElementFromHandle(nativeFromOfflineMapParametersKey(offlineMapParametersKey != null ? offlineMapParametersKey.getHandle() : 0));
  }

  public static CoreElement fromOfflineMapSyncLayerResult(CoreOfflineMapSyncLayerResult offlineMapSyncLayerResult) {
    return CoreElement.createCoreElementFromHandle(nativeFromOfflineMapSyncLayerResult(offlineMapSyncLayerResult != null ? offlineMapSyncLayerResult.getHandle() : 0));
  }

  /**
   * The matching reader is getValueAsOfflineMapSyncParameters.
   */
  public static CoreElement fromOfflineMapSyncParameters(CoreOfflineMapSyncParameters offlineMapSyncParameters) {
    return CoreElement.createCoreElementFromHandle(nativeFromOfflineMapSyncParameters(offlineMapSyncParameters != null ? offlineMapSyncParameters.getHandle() : 0));
  }

  /**
   * The matching reader is getValueAsOfflineMapUpdatesInfo.
   */
  public static CoreElement fromOfflineMapUpdatesInfo(CoreOfflineMapUpdatesInfo offlineMapUpdatesInfo) {
    return CoreElement.createCoreElementFromHandle(nativeFromOfflineMapUpdatesInfo(offlineMapUpdatesInfo != null ? offlineMapUpdatesInfo.getHandle() : 0));
  }

  /**
   * The matching reader is getValueAsOrderBy.
   */
  public static CoreElement fromOrderBy(CoreOrderBy orderBy) {
    return CoreElement.createCoreElementFromHandle(nativeFromOrderBy(orderBy != null ? orderBy.getHandle() : 0));
  }

  /**
   * The matching reader is getValueAsPointBarrier. The polygon and polyline barrier factories that
   * follow each call their own native function.
   */
  public static CoreElement fromPointBarrier(CorePointBarrier pointBarrier) {
    return CoreElement.createCoreElementFromHandle(nativeFromPointBarrier(pointBarrier != null ? pointBarrier.getHandle() : 0));
  }

  public static CoreElement fromPolygonBarrier(CorePolygonBarrier polygonBarrier) {
    return CoreElement.createCoreElementFromHandle(nativeFromPolygonBarrier(polygonBarrier != null ? polygonBarrier.getHandle() : 0));
  }

  public static CoreElement fromPolylineBarrier(CorePolylineBarrier polylineBarrier) {
    return CoreElement.createCoreElementFromHandle(nativeFromPolylineBarrier(polylineBarrier != null ? polylineBarrier.getHandle() : 0));
  }

  /**
   * The matching reader is getValueAsPopup.
   */
  public static CoreElement fromPopup(CorePopup popup) {
    return CoreElement.createCoreElementFromHandle(nativeFromPopup(popup != null ? popup.getHandle() : 0));
  }

  public static CoreElement fromPopupAttachment(CorePopupAttachment popupAttachment) {
    return CoreElement.createCoreElementFromHandle(nativeFromPopupAttachment(popupAttachment != null ? popupAttachment.getHandle() : 0));
  }

  /**
   * The matching reader is getValueAsPopupElement, which uses CorePopupElement.createFromHandle
   * rather than a type-named factory.
   */
  public static CoreElement fromPopupElement(CorePopupElement popupElement) {
    return CoreElement.createCoreElementFromHandle(nativeFromPopupElement(popupElement != null ? popupElement.getHandle() : 0));
  }

  public static CoreElement fromPopupExpression(CorePopupExpression popupExpression) {
    return CoreElement.createCoreElementFromHandle(nativeFromPopupExpression(popupExpression != null ? popupExpression.getHandle() : 0));
  }

  public static CoreElement fromPopupExpressionEvaluation(CorePopupExpressionEvaluation popupExpressionEvaluation) {
    return CoreElement.createCoreElementFromHandle(nativeFromPopupExpressionEvaluation(popupExpressionEvaluation != null ? popupExpressionEvaluation.getHandle() : 0));
  }

  /**
   * The matching reader is getValueAsPopupField.
   */
  public static CoreElement fromPopupField(CorePopupField popupField) {
    return CoreElement.createCoreElementFromHandle(nativeFromPopupField(popupField != null ? popupField.getHandle() : 0));
  }

  public static CoreElement fromPopupMedia(CorePopupMedia popupMedia) {
    return CoreElement.createCoreElementFromHandle(nativeFromPopupMedia(popupMedia != null ? popupMedia.getHandle() : 0));
  }

  public static CoreElement fromPopupRelatedFeaturesSortOrder(CorePopupRelatedFeaturesSortOrder popupRelatedFeaturesSortOrder) {
    return CoreElement.createCoreElementFromHandle(nativeFromPopupRelatedFeaturesSortOrder(popupRelatedFeaturesSortOrder != null ? popupRelatedFeaturesSortOrder.getHandle() : 0));
  }

  /**
   * The matching reader is getValueAsPortal.
   */
  public static CoreElement fromPortal(CorePortal portal) {
    return CoreElement.createCoreElementFromHandle(nativeFromPortal(portal != null ? portal.getHandle() : 0));
  }

  /**
   * The matching reader is getValueAsPortalItem.
   */
  public static CoreElement fromPortalItem(CorePortalItem portalItem) {
    return CoreElement.createCoreElementFromHandle(nativeFromPortalItem(portalItem != null ? portalItem.getHandle() : 0));
  }

  public static CoreElement fromPreplannedMapArea(CorePreplannedMapArea preplannedMapArea) {
    return CoreElement.createCoreElementFromHandle(nativeFromPreplannedMapArea(preplannedMapArea != null ? preplannedMapArea.getHandle() : 0));
  }

  /**
   * The matching reader is getValueAsQueryParameters. The query parameters stay owned and closable
   * by the caller.
   */
  public static CoreElement fromQueryParameters(CoreQueryParameters queryParameters) {
    return CoreElement.createCoreElementFromHandle(nativeFromQueryParameters(queryParameters != null ? queryParameters.getHandle() : 0));
  }

  public static CoreElement fromRasterCell(CoreRasterCell rasterCell) {
    return CoreElement.createCoreElementFromHandle(nativeFromRasterCell(rasterCell != null ? rasterCell.getHandle() : 0));
  }

  public static CoreElement fromRelatedFeatureQueryResult(CoreRelatedFeatureQueryResult relatedFeatureQueryResult) {
    return CoreElement.createCoreElementFromHandle(nativeFromRelatedFeatureQueryResult(relatedFeatureQueryResult != null ? relatedFeatureQueryResult.getHandle() : 0));
  }

  /**
   * This factory takes the enum's int code. getValueAsRelationshipConstraintViolation maps the
   * code back through CoreRelationshipConstraintViolationType.fromValue. A null argument throws
   * NullPointerException at getValue, before native code runs.
   */
  public static CoreElement fromRelationshipConstraintViolation(CoreRelationshipConstraintViolationType relationshipConstraintViolationType) {
    return CoreElement.createCoreElementFromHandle(nativeFromRelationshipConstraintViolation(relationshipConstraintViolationType.getValue()));
  }

  public static CoreElement fromRelationshipInfo(CoreRelationshipInfo relationshipInfo) {
    return CoreElement.createCoreElementFromHandle(nativeFromRelationshipInfo(relationshipInfo != null ? relationshipInfo.getHandle() : 0));
  }

  public static CoreElement fromRenderingRuleInfo(CoreRenderingRuleInfo renderingRuleInfo) {
    return CoreElement.createCoreElementFromHandle(nativeFromRenderingRuleInfo(renderingRuleInfo != null ? renderingRuleInfo.getHandle() : 0));
  }

  public static CoreElement fromRequestAttachment(CoreRequestAttachment requestAttachment) {
    return CoreElement.createCoreElementFromHandle(nativeFromRequestAttachment(requestAttachment != null ? requestAttachment.getHandle() : 0));
  }

  public static CoreElement fromRestrictionAttribute(CoreRestrictionAttribute restrictionAttribute) {
    return CoreElement.createCoreElementFromHandle(nativeFromRestrictionAttribute(restrictionAttribute != null ? restrictionAttribute.getHandle() : 0));
  }

  /**
   * A null route is sent as 0. Route results have their own factory, fromRouteResult, which calls
   * a different native function.
   */
  public static CoreElement fromRoute(CoreRoute route) {
    return CoreElement.createCoreElementFromHandle(nativeFromRoute(route != null ? route.getHandle() : 0));
  }

  /**
   * The matching reader is getValueAsRouteParameters.
   */
  public static CoreElement fromRouteParameters(CoreRouteParameters routeParameters) {
    return CoreElement.createCoreElementFromHandle(nativeFromRouteParameters(routeParameters != null ? routeParameters.getHandle() : 0));
  }

  /**
   * The matching reader is getValueAsRouteResult.
   */
  public static CoreElement fromRouteResult(CoreRouteResult routeResult) {
    return CoreElement.createCoreElementFromHandle(nativeFromRouteResult(routeResult != null ? routeResult.getHandle() : 0));
  }

  public static CoreElement fromScaleRangeDisplayFilter(CoreScaleRangeDisplayFilter scaleRangeDisplayFilter) {
    return CoreElement.createCoreElementFromHandle(nativeFromScaleRangeDisplayFilter(scaleRangeDisplayFilter != null ? scaleRangeDisplayFilter.getHandle() : 0));
  }

  public static CoreElement fromScene(CoreScene scene) {
    return CoreElement.createCoreElementFromHandle(nativeFromScene(scene != null ? scene.getHandle() : 0));
  }

  public static CoreElement fromServiceAreaFacility(CoreServiceAreaFacility serviceAreaFacility) {
    return CoreElement.createCoreElementFromHandle(nativeFromServiceAreaFacility(serviceAreaFacility != null ? serviceAreaFacility.getHandle() : 0));
  }

  /**
   * The matching reader is getValueAsServiceAreaParameters.
   */
  public static CoreElement fromServiceAreaParameters(CoreServiceAreaParameters serviceAreaParameters) {
    return CoreElement.createCoreElementFromHandle(nativeFromServiceAreaParameters(serviceAreaParameters != null ? serviceAreaParameters.getHandle() : 0));
  }

  public static CoreElement fromServiceAreaPolygon(CoreServiceAreaPolygon serviceAreaPolygon) {
    return CoreElement.createCoreElementFromHandle(nativeFromServiceAreaPolygon(serviceAreaPolygon != null ? serviceAreaPolygon.getHandle() : 0));
  }

  public static CoreElement fromServiceAreaPolyline(CoreServiceAreaPolyline serviceAreaPolyline) {
    return CoreElement.createCoreElementFromHandle(nativeFromServiceAreaPolyline(serviceAreaPolyline != null ? serviceAreaPolyline.getHandle() : 0));
  }

  /**
   * The matching reader is getValueAsServiceAreaResult.
   */
  public static CoreElement fromServiceAreaResult(CoreServiceAreaResult serviceAreaResult) {
    return CoreElement.createCoreElementFromHandle(nativeFromServiceAreaResult(serviceAreaResult != null ? serviceAreaResult.getHandle() : 0));
  }

  public static CoreElement fromServiceFeatureTable(CoreServiceFeatureTable serviceFeatureTable) {
    return CoreElement.createCoreElementFromHandle(nativeFromServiceFeatureTable(serviceFeatureTable != null ? serviceFeatureTable.getHandle() : 0));
  }

  public static CoreElement fromServiceGeodatabase(CoreServiceGeodatabase serviceGeodatabase) {
    return CoreElement.createCoreElementFromHandle(nativeFromServiceGeodatabase(serviceGeodatabase != null ? serviceGeodatabase.getHandle() : 0));
  }

  /**
   * The matching reader is getValueAsSpatialReference.
   */
  public static CoreElement fromSpatialReference(CoreSpatialReference spatialReference) {
    return CoreElement.createCoreElementFromHandle(nativeFromSpatialReference(spatialReference != null ? spatialReference.getHandle() : 0));
  }

  public static CoreElement fromStatisticDefinition(CoreStatisticDefinition statisticDefinition) {
    return CoreElement.createCoreElementFromHandle(nativeFromStatisticDefinition(statisticDefinition != null ? statisticDefinition.getHandle() : 0));
  }

  public static CoreElement fromStatisticRecord(CoreStatisticRecord statisticRecord) {
    return CoreElement.createCoreElementFromHandle(nativeFromStatisticRecord(statisticRecord != null ? statisticRecord.getHandle() : 0));
  }

  public static CoreElement fromStatisticsQueryParameters(CoreStatisticsQueryParameters statisticsQueryParameters) {
    return CoreElement.createCoreElementFromHandle(nativeFromStatisticsQueryParameters(statisticsQueryParameters != null ? statisticsQueryParameters.getHandle() : 0));
  }

  /**
   * The matching reader is getValueAsStatisticsQueryResult.
   */
  public static CoreElement fromStatisticsQueryResult(CoreStatisticsQueryResult statisticsQueryResult) {
    return CoreElement.createCoreElementFromHandle(nativeFromStatisticsQueryResult(statisticsQueryResult != null ? statisticsQueryResult.getHandle() : 0));
  }

  public static CoreElement fromStop(CoreStop stop) {
    return CoreElement.createCoreElementFromHandle(nativeFromStop(stop != null ? stop.getHandle() : 0));
  }

  /**
   * The parameter is named formatNumber, but any string goes through. The Java String reaches
   * nativeFromString unchanged, so its conversion to native text happens in native code.
   * getValueAsString decodes the returned bytes as UTF-8.
   */
  public static CoreElement fromString(String formatNumber) {
    return CoreElement.createCoreElementFromHandle(nativeFromString(formatNumber));
  }

  public static CoreElement fromSubtypeSublayer(CoreSubtypeSublayer subtypeSublayer) {
    return CoreElement.createCoreElementFromHandle(nativeFromSubtypeSublayer(subtypeSublayer != null ? subtypeSublayer.getHandle() : 0));
  }

  public static CoreElement fromSuggestResult(CoreSuggestResult suggestResult) {
    return CoreElement.createCoreElementFromHandle(nativeFromSuggestResult(suggestResult != null ? suggestResult.getHandle() : 0));
  }

  /**
   * The matching reader is getValueAsSymbol, through CoreSymbol.createFromHandle.
   */
  public static CoreElement fromSymbol(CoreSymbol symbol) {
    return CoreElement.createCoreElementFromHandle(nativeFromSymbol(symbol != null ? symbol.getHandle() : 0));
  }

  public static CoreElement fromSymbolLayer(CoreSymbolLayer symbolLayer) {
    return CoreElement.createCoreElementFromHandle(nativeFromSymbolLayer(symbolLayer != null ? symbolLayer.getHandle() : 0));
  }

  public static CoreElement fromSymbolStyle(CoreSymbolStyle symbolStyle) {
    return CoreElement.createCoreElementFromHandle(nativeFromSymbolStyle(symbolStyle != null ? symbolStyle.getHandle() : 0));
  }

  public static CoreElement fromSymbolStyleSearchParameters(CoreSymbolStyleSearchParameters symbolStyleSearchParameters) {
    return CoreElement.createCoreElementFromHandle(nativeFromSymbolStyleSearchParameters(symbolStyleSearchParameters != null ? symbolStyleSearchParameters.getHandle() : 0));
  }

  /**
   * This wraps a single search result. The reader getValueAsSymbolStyleSearchResults returns a
   * CoreArray instead, so the two do not correspond one to one.
   */
  public static CoreElement fromSymbolStyleSearchResult(CoreSymbolStyleSearchResult symbolStyleSearchResult) {
    return CoreElement.createCoreElementFromHandle(nativeFromSymbolStyleSearchResult(symbolStyleSearchResult != null ? symbolStyleSearchResult.getHandle() : 0));
  }

  /**
   * The matching reader is getValueAsSyncGeodatabaseParameters.
   */
  public static CoreElement fromSyncGeodatabaseParameters(CoreSyncGeodatabaseParameters syncGeodatabaseParameters) {
    return CoreElement.createCoreElementFromHandle(nativeFromSyncGeodatabaseParameters(syncGeodatabaseParameters != null ? syncGeodatabaseParameters.getHandle() : 0));
  }

  public static CoreElement fromSyncLayerOption(CoreSyncLayerOption syncLayerOption) {
    return CoreElement.createCoreElementFromHandle(nativeFromSyncLayerOption(syncLayerOption != null ? syncLayerOption.getHandle() : 0));
  }

  public static CoreElement fromSyncLayerResult(CoreSyncLayerResult syncLayerResult) {
    return CoreElement.createCoreElementFromHandle(nativeFromSyncLayerResult(syncLayerResult != null ? syncLayerResult.getHandle() : 0));
  }

  public static CoreElement fromTileCache(CoreTileCache tileCache) {
    return CoreElement.createCoreElementFromHandle(nativeFromTileCache(tileCache != null ? tileCache.getHandle() : 0));
  }

  /**
   * Enum factory like fromMapServiceImageFormat: the int from getValue is sent. A null argument
   * throws NullPointerException before native code runs.
   */
  public static CoreElement fromTileImageFormat(CoreTileImageFormat tileImageFormat) {
    return CoreElement.createCoreElementFromHandle(nativeFromTileImageFormat(tileImageFormat.getValue()));
  }

  /**
   * The matching reader is getValueAsTokenCredential.
   */
  public static CoreElement fromTokenCredential(CoreTokenCredential tokenCredential) {
    return CoreElement.createCoreElementFromHandle(nativeFromTokenCredential(tokenCredential != null ? tokenCredential.getHandle() : 0));
  }

  /**
   * The matching reader is getValueAsTokenInfo.
   */
  public static CoreElement fromTokenInfo(CoreTokenInfo tokenInfo) {
    return CoreElement.createCoreElementFromHandle(nativeFromTokenInfo(tokenInfo != null ? tokenInfo.getHandle() : 0));
  }

  public static CoreElement fromTrackingStatus(CoreTrackingStatus trackingStatus) {
    return CoreElement.createCoreElementFromHandle(nativeFromTrackingStatus(trackingStatus != null ? trackingStatus.getHandle() : 0));
  }

  public static CoreElement fromTransportationNetworkDataset(CoreTransportationNetworkDataset transportationNetworkDataset) {
    return CoreElement.createCoreElementFromHandle(nativeFromTransportationNetworkDataset(transportationNetworkDataset != null ? transportationNetworkDataset.getHandle() : 0));
  }

  public static CoreElement fromTravelMode(CoreTravelMode travelMode) {
    return CoreElement.createCoreElementFromHandle(nativeFromTravelMode(travelMode != null ? travelMode.getHandle() : 0));
  }

  public static CoreElement fromUniqueValue(CoreUniqueValue uniqueValue) {
    return CoreElement.createCoreElementFromHandle(nativeFromUniqueValue(uniqueValue != null ? uniqueValue.getHandle() : 0));
  }

  public static CoreElement fromUtilityAssetType(CoreUtilityAssetType utilityAssetType) {
    return CoreElement.createCoreElementFromHandle(nativeFromUtilityAssetType(utilityAssetType != null ? utilityAssetType.getHandle() : 0));
  }

  public static CoreElement fromUtilityCategory(CoreUtilityCategory utilityCategory) {
    return CoreElement.createCoreElementFromHandle(nativeFromUtilityCategory(utilityCategory != null ? utilityCategory.getHandle() : 0));
  }

  public static CoreElement fromUtilityElement(CoreUtilityElement utilityElement) {
    return CoreElement.createCoreElementFromHandle(nativeFromUtilityElement(utilityElement != null ? utilityElement.getHandle() : 0));
  }

  public static CoreElement fromUtilityNetwork(CoreUtilityNetwork utilityNetwork) {
    return CoreElement.createCoreElementFromHandle(nativeFromUtilityNetwork(utilityNetwork != null ? utilityNetwork.getHandle() : 0));
  }

  public static CoreElement fromUtilityPropagator(CoreUtilityPropagator utilityPropagator) {
    return CoreElement.createCoreElementFromHandle(nativeFromUtilityPropagator(utilityPropagator != null ? utilityPropagator.getHandle() : 0));
  }

  public static CoreElement fromUtilityTraceFunction(CoreUtilityTraceFunction utilityTraceFunction) {
    return CoreElement.createCoreElementFromHandle(nativeFromUtilityTraceFunction(utilityTraceFunction != null ? utilityTraceFunction.getHandle() : 0));
  }

  public static CoreElement fromUtilityTraceFunctionBarrier(CoreUtilityTraceFunctionBarrier utilityTraceFunctionBarrier) {
    return CoreElement.createCoreElementFromHandle(nativeFromUtilityTraceFunctionBarrier(utilityTraceFunctionBarrier != null ? utilityTraceFunctionBarrier.getHandle() : 0));
  }

  /**
   * Enum factory: the int code from getValue is sent instead of a handle. The argument must be
   * non-null, or NullPointerException is thrown before native code runs.
   */
  public static CoreElement fromUtilityTraceResultType(CoreUtilityTraceResultType utilityTraceResultType) {
    return CoreElement.createCoreElementFromHandle(nativeFromUtilityTraceResultType(utilityTraceResultType.getValue()));
  }

  /**
   * The parameter is named value. The vector can be read back through getValueAsVector or
   * getVector, which use separate native calls.
   */
  public static CoreElement fromVector(CoreVector value) {
    return CoreElement.createCoreElementFromHandle(nativeFromVector(value != null ? value.getHandle() : 0));
  }

  /**
   * The matching reader is getValueAsVectorMarkerSymbolElement.
   */
  public static CoreElement fromVectorMarkerSymbolElement(CoreVectorMarkerSymbolElement vectorMarkerSymbolElement) {
    return CoreElement.createCoreElementFromHandle(nativeFromVectorMarkerSymbolElement(vectorMarkerSymbolElement != null ? vectorMarkerSymbolElement.getHandle() : 0));
  }

  /**
   * The matching reader is getValueAsVectorTileCache.
   */
  public static CoreElement fromVectorTileCache(CoreVectorTileCache vectorTileCache) {
    return CoreElement.createCoreElementFromHandle(nativeFromVectorTileCache(vectorTileCache != null ? vectorTileCache.getHandle() : 0));
  }

  /**
   * The matching reader is getValueAsWFSLayerInfo.
   */
  public static CoreElement fromWFSLayerInfo(CoreWFSLayerInfo wfsLayerInfo) {
    return CoreElement.createCoreElementFromHandle(nativeFromWFSLayerInfo(wfsLayerInfo != null ? wfsLayerInfo.getHandle() : 0));
  }

  /**
   * The matching reader is getValueAsWMSFeature.
   */
  public static CoreElement fromWMSFeature(CoreWMSFeature wmsFeature) {
    return CoreElement.createCoreElementFromHandle(nativeFromWMSFeature(wmsFeature != null ? wmsFeature.getHandle() : 0));
  }

  /**
   * The matching reader is getValueAsWMSSublayer.
   */
  public static CoreElement fromWMSSublayer(CoreWMSSublayer wmsSublayer) {
    return CoreElement.createCoreElementFromHandle(nativeFromWMSSublayer(wmsSublayer != null ? wmsSublayer.getHandle() : 0));
  }

  /**
   * The matching reader is getValueAsWMTSLayerInfo.
   */
  public static CoreElement fromWMTSLayerInfo(CoreWMTSLayerInfo wmtsLayerInfo) {
    return CoreElement.createCoreElementFromHandle(nativeFromWMTSLayerInfo(wmtsLayerInfo != null ? wmtsLayerInfo.getHandle() : 0));
  }

  /**
   * The matching reader is getValueAsWMTSTileMatrix.
   */
  public static CoreElement fromWMTSTileMatrix(CoreWMTSTileMatrix wmtsTileMatrix) {
    return CoreElement.createCoreElementFromHandle(nativeFromWMTSTileMatrix(wmtsTileMatrix != null ? wmtsTileMatrix.getHandle() : 0));
  }

  /**
   * The matching reader is getValueAsWMTSTileMatrixSet.
   */
  public static CoreElement fromWMTSTileMatrixSet(CoreWMTSTileMatrixSet wmtsTileMatrixSet) {
    return CoreElement.createCoreElementFromHandle(nativeFromWMTSTileMatrixSet(wmtsTileMatrixSet != null ? wmtsTileMatrixSet.getHandle() : 0));
  }

  /**
   * The last object factory in this group; it has the same shape as the rest. The matching reader
   * is getValueAsWifiReading.
   */
  public static CoreElement fromWifiReading(CoreWifiReading wifiReading) {
    return CoreElement.createCoreElementFromHandle(nativeFromWifiReading(wifiReading != null ? wifiReading.getHandle() : 0));
  }

  /**
   * Reads through nativeGetArray, a different native call from the one getValueAsArray uses; both
   * wrap their result with CoreArray.createFromHandle. After dispose the handle passed is 0.
   */
  public CoreArray getArray() {
    return CoreArray.createFromHandle(nativeGetArray(getHandle()));
  }

  /**
   * Reports which kind the element holds, as an int mapped by CoreElementType.fromValue. Checking
   * it first lets a caller choose the matching getValueAsX, since no reader here checks the kind
   * before making its native call.
   */
  public CoreElementType getObjectType() {
    return CoreElementType.fromValue(nativeGetObjectType(getHandle()));
  }

  /**
   * Object readers share one shape. Each passes the current handle (0 after dispose) to its kind's
   * native reader and gives the returned handle to that type's factory, which decides how it is
   * wrapped.
   */
  public CoreAnnotationSublayer getValueAsAnnotationSublayer() {
    return CoreAnnotationSublayer.createCoreAnnotationSublayerFromHandle(nativeGetValueAsAnnotationSublayer(getHandle()));
  }

  /**
   * Uses CoreArcGISSublayer.createFromHandle, the general factory name, unlike most readers here.
   */
  public CoreArcGISSublayer getValueAsArcGISSublayer() {
    return CoreArcGISSublayer.createFromHandle(nativeGetValueAsArcGISSublayer(getHandle()));
  }

  public CoreArcGISTokenInfo getValueAsArcGISTokenInfo() {
    return CoreArcGISTokenInfo.createCoreArcGISTokenInfoFromHandle(nativeGetValueAsArcGISTokenInfo(getHandle()));
  }

  public CoreArcadeEvaluationResult getValueAsArcadeEvaluationResult() {
    return CoreArcadeEvaluationResult.createCoreArcadeEvaluationResultFromHandle(nativeGetValueAsArcadeEvaluationResult(getHandle()));
  }

  /**
   * Same result type as getArray but a separate native call. Both are kept, and callers choose
   * between them.
   */
  public CoreArray getValueAsArray() {
    return CoreArray.createFromHandle(nativeGetValueAsArray(getHandle()));
  }

  public CoreAttachment getValueAsAttachment() {
    return CoreAttachment.createCoreAttachmentFromHandle(nativeGetValueAsAttachment(getHandle()));
  }

  public CoreBookmark getValueAsBookmark() {
    return CoreBookmark.createCoreBookmarkFromHandle(nativeGetValueAsBookmark(getHandle()));
  }

  /**
   * Primitive readers return the native value directly. There is no null or absent case on the
   * Java side, so a kind mismatch cannot be seen from the return value.
   */
  public boolean getValueAsBool() {
    return nativeGetValueAsBool(getHandle());
  }

  /**
   * Returns the byte array exactly as nativeGetValueAsBuffer produced it, with no decoding.
   * getValueAsString differs because it decodes its bytes as UTF-8.
   */
  public byte[] getValueAsBuffer() {
    return nativeGetValueAsBuffer(getHandle());
  }

  public CoreClassBreak getValueAsClassBreak() {
    return CoreClassBreak.createCoreClassBreakFromHandle(nativeGetValueAsClassBreak(getHandle()));
  }

  public CoreClientResponse getValueAsClientResponse() {
    return CoreClientResponse.createCoreClientResponseFromHandle(nativeGetValueAsClientResponse(getHandle()));
  }

  public CoreClosestFacilityParameters getValueAsClosestFacilityParameters() {
    return CoreClosestFacilityParameters.createCoreClosestFacilityParametersFromHandle(nativeGetValueAsClosestFacilityParameters(getHandle()));
  }

  public CoreClosestFacilityResult getValueAsClosestFacilityResult() {
    return CoreClosestFacilityResult.createCoreClosestFacilityResultFromHandle(nativeGetValueAsClosestFacilityResult(getHandle()));
  }

  public CoreContingency getValueAsContingency() {
    return CoreContingency.createCoreContingencyFromHandle(nativeGetValueAsContingency(getHandle()));
  }

  public CoreContingencyConstraintViolation getValueAsContingencyConstraintViolation() {
    return CoreContingencyConstraintViolation.createCoreContingencyConstraintViolationFromHandle(nativeGetValueAsContingencyConstraintViolation(getHandle()));
  }

  /**
   * Uses CoreContingentValue.createFromHandle, the general factory name.
   */
  public CoreContingentValue getValueAsContingentValue() {
    return CoreContingentValue.createFromHandle(nativeGetValueAsContingentValue(getHandle()));
  }

  public CoreCostAttribute getValueAsCostAttribute() {
    return CoreCostAttribute.createCoreCostAttributeFromHandle(nativeGetValueAsCostAttribute(getHandle()));
  }

  /**
   * Wraps the returned handle through CoreDateTime's factory. No conversion to a Java time type
   * happens here.
   */
  public CoreDateTime getValueAsDateTime() {
    return CoreDateTime.createCoreDateTimeFromHandle(nativeGetValueAsDateTime(getHandle()));
  }

  /**
   * Uses CoreDatumTransformation.createFromHandle.
   */
  public CoreDatumTransformation getValueAsDatumTransformation() {
    return CoreDatumTransformation.createFromHandle(nativeGetValueAsDatumTransformation(getHandle()));
  }

  public CoreDictionary getValueAsDictionary() {
    return CoreDictionary.createCoreDictionaryFromHandle(nativeGetValueAsDictionary(getHandle()));
  }

  public CoreDictionarySymbolStyleConfiguration getValueAsDictionarySymbolStyleConfiguration() {
    return CoreDictionarySymbolStyleConfiguration.createCoreDictionarySymbolStyleConfigurationFromHandle(nativeGetValueAsDictionarySymbolStyleConfiguration(getHandle()));
  }

  public CoreDirectionEvent getValueAsDirectionEvent() {
    return CoreDirectionEvent.createCoreDirectionEventFromHandle(nativeGetValueAsDirectionEvent(getHandle()));
  }

  public CoreDirectionManeuver getValueAsDirectionManeuver() {
    return CoreDirectionManeuver.createCoreDirectionManeuverFromHandle(nativeGetValueAsDirectionManeuver(getHandle()));
  }

  public CoreDirectionMessage getValueAsDirectionMessage() {
    return CoreDirectionMessage.createCoreDirectionMessageFromHandle(nativeGetValueAsDirectionMessage(getHandle()));
  }

  /**
   * Uses CoreDomain.createFromHandle.
   */
  public CoreDomain getValueAsDomain() {
    return CoreDomain.createFromHandle(nativeGetValueAsDomain(getHandle()));
  }

  public CoreDownloadPreplannedOfflineMapParameters getValueAsDownloadPreplannedOfflineMapParameters() {
    return CoreDownloadPreplannedOfflineMapParameters.createCoreDownloadPreplannedOfflineMapParametersFromHandle(nativeGetValueAsDownloadPreplannedOfflineMapParameters(getHandle()));
  }

  public CoreExportTileCacheParameters getValueAsExportTileCacheParameters() {
    return CoreExportTileCacheParameters.createCoreExportTileCacheParametersFromHandle(nativeGetValueAsExportTileCacheParameters(getHandle()));
  }

  public CoreExportVectorTilesParameters getValueAsExportVectorTilesParameters() {
    return CoreExportVectorTilesParameters.createCoreExportVectorTilesParametersFromHandle(nativeGetValueAsExportVectorTilesParameters(getHandle()));
  }

  /**
   * Uses CoreFeature.createFromHandle.
   */
  public CoreFeature getValueAsFeature() {
    return CoreFeature.createFromHandle(nativeGetValueAsFeature(getHandle()));
  }

  public CoreFeatureEditResult getValueAsFeatureEditResult() {
    return CoreFeatureEditResult.createCoreFeatureEditResultFromHandle(nativeGetValueAsFeatureEditResult(getHandle()));
  }

  /**
   * Reads a feature query result. No fromX factory in this class builds this kind.
   */
  public CoreFeatureQueryResult getValueAsFeatureQueryResult() {
    return CoreFeatureQueryResult.createCoreFeatureQueryResultFromHandle(nativeGetValueAsFeatureQueryResult(getHandle()));
  }

  /**
   * Uses CoreFeatureTable.createFromHandle.
   */
  public CoreFeatureTable getValueAsFeatureTable() {
    return CoreFeatureTable.createFromHandle(nativeGetValueAsFeatureTable(getHandle()));
  }

  public CoreField getValueAsField() {
    return CoreField.createCoreFieldFromHandle(nativeGetValueAsField(getHandle()));
  }

  /**
   * Returns a float. Widening it to double can expose float rounding; for example, 0.1f becomes
   * 0.10000000149011612.
   */
  public float getValueAsFloat32() {
    return nativeGetValueAsFloat32(getHandle());
  }

  /**
   * Returns a double with no narrowing on the Java side.
   */
  public double getValueAsFloat64() {
    return nativeGetValueAsFloat64(getHandle());
  }

  /**
   * Wraps the returned handle through CoreGUID's factory. No string form is produced here.
   */
  public CoreGUID getValueAsGUID() {
    return CoreGUID.createCoreGUIDFromHandle(nativeGetValueAsGUID(getHandle()));
  }

  public CoreGenerateGeodatabaseParameters getValueAsGenerateGeodatabaseParameters() {
    return CoreGenerateGeodatabaseParameters.createCoreGenerateGeodatabaseParametersFromHandle(nativeGetValueAsGenerateGeodatabaseParameters(getHandle()));
  }

  public CoreGenerateOfflineMapParameterOverrides getValueAsGenerateOfflineMapParameterOverrides() {
    return CoreGenerateOfflineMapParameterOverrides.createCoreGenerateOfflineMapParameterOverridesFromHandle(nativeGetValueAsGenerateOfflineMapParameterOverrides(getHandle()));
  }

  public CoreGenerateOfflineMapParameters getValueAsGenerateOfflineMapParameters() {
    return CoreGenerateOfflineMapParameters.createCoreGenerateOfflineMapParametersFromHandle(nativeGetValueAsGenerateOfflineMapParameters(getHandle()));
  }

  public CoreGeodatabase getValueAsGeodatabase() {
    return CoreGeodatabase.createCoreGeodatabaseFromHandle(nativeGetValueAsGeodatabase(getHandle()));
  }

  public CoreGeodatabaseFeatureTable getValueAsGeodatabaseFeatureTable() {
    return CoreGeodatabaseFeatureTable.createCoreGeodatabaseFeatureTableFromHandle(nativeGetValueAsGeodatabaseFeatureTable(getHandle()));
  }

  /**
   * Uses CoreGeometry.createFromHandle.
   */
  public CoreGeometry getValueAsGeometry() {
    return CoreGeometry.createFromHandle(nativeGetValueAsGeometry(getHandle()));
  }

  public CoreGeoprocessingParameterInfo getValueAsGeoprocessingParameterInfo() {
    return CoreGeoprocessingParameterInfo.createCoreGeoprocessingParameterInfoFromHandle(nativeGetValueAsGeoprocessingParameterInfo(getHandle()));
  }

  public CoreGeoprocessingParameters getValueAsGeoprocessingParameters() {
    return CoreGeoprocessingParameters.createCoreGeoprocessingParametersFromHandle(nativeGetValueAsGeoprocessingParameters(getHandle()));
  }

  /**
   * Uses CoreGeotrigger.createFromHandle.
   */
  public CoreGeotrigger getValueAsGeotrigger() {
    return CoreGeotrigger.createFromHandle(nativeGetValueAsGeotrigger(getHandle()));
  }

  public CoreGraphic getValueAsGraphic() {
    return CoreGraphic.createCoreGraphicFromHandle(nativeGetValueAsGraphic(getHandle()));
  }

  public CoreGraphicsOverlay getValueAsGraphicsOverlay() {
    return CoreGraphicsOverlay.createCoreGraphicsOverlayFromHandle(nativeGetValueAsGraphicsOverlay(getHandle()));
  }

  public CoreHorizontalVerticalTransformationStep getValueAsHorizontalVerticalTransformationStep() {
    return CoreHorizontalVerticalTransformationStep.createCoreHorizontalVerticalTransformationStepFromHandle(nativeGetValueAsHorizontalVerticalTransformationStep(getHandle()));
  }

  /**
   * Uses CoreIdInfo.createFromHandle.
   */
  public CoreIdInfo getValueAsIdInfo() {
    return CoreIdInfo.createFromHandle(nativeGetValueAsIdInfo(getHandle()));
  }

  public CoreIdentifyGraphicsOverlayResult getValueAsIdentifyGraphicsOverlayResult() {
    return CoreIdentifyGraphicsOverlayResult.createCoreIdentifyGraphicsOverlayResultFromHandle(nativeGetValueAsIdentifyGraphicsOverlayResult(getHandle()));
  }

  public CoreIdentifyLayerResult getValueAsIdentifyLayerResult() {
    return CoreIdentifyLayerResult.createCoreIdentifyLayerResultFromHandle(nativeGetValueAsIdentifyLayerResult(getHandle()));
  }

  /**
   * Wraps the returned handle through CoreImage's factory. getValueAsBuffer, by contrast, returns
   * raw bytes.
   */
  public CoreImage getValueAsImage() {
    return CoreImage.createCoreImageFromHandle(nativeGetValueAsImage(getHandle()));
  }

  public CoreImageFrame getValueAsImageFrame() {
    return CoreImageFrame.createCoreImageFrameFromHandle(nativeGetValueAsImageFrame(getHandle()));
  }

  public CoreImageOverlay getValueAsImageOverlay() {
    return CoreImageOverlay.createCoreImageOverlayFromHandle(nativeGetValueAsImageOverlay(getHandle()));
  }

  public CoreIncident getValueAsIncident() {
    return CoreIncident.createCoreIncidentFromHandle(nativeGetValueAsIncident(getHandle()));
  }

  /**
   * Returns a short in the range −32768 to 32767. Widen it with an int cast for arithmetic that
   * can overflow.
   */
  public short getValueAsInt16() {
    return nativeGetValueAsInt16(getHandle());
  }

  /**
   * Returns an int with the full signed 32-bit range.
   */
  public int getValueAsInt32() {
    return nativeGetValueAsInt32(getHandle());
  }

  /**
   * Returns a signed long. getValueAsUInt64 reads through a different native call.
   */
  public long getValueAsInt64() {
    return nativeGetValueAsInt64(getHandle());
  }

  public CoreItemResourceCache getValueAsItemResourceCache() {
    return CoreItemResourceCache.createCoreItemResourceCacheFromHandle(nativeGetValueAsItemResourceCache(getHandle()));
  }

  /**
   * Uses CoreJob.createFromHandle.
   */
  public CoreJob getValueAsJob() {
    return CoreJob.createFromHandle(nativeGetValueAsJob(getHandle()));
  }

  public CoreJobMessage getValueAsJobMessage() {
    return CoreJobMessage.createCoreJobMessageFromHandle(nativeGetValueAsJobMessage(getHandle()));
  }

  public CoreKMLGeometry getValueAsKMLGeometry() {
    return CoreKMLGeometry.createCoreKMLGeometryFromHandle(nativeGetValueAsKMLGeometry(getHandle()));
  }

  public CoreKMLNode getValueAsKMLNode() {
    return CoreKMLNode.createCoreKMLNodeFromHandle(nativeGetValueAsKMLNode(getHandle()));
  }

  /**
   * Uses CoreLayer.createFromHandle.
   */
  public CoreLayer getValueAsLayer() {
    return CoreLayer.createFromHandle(nativeGetValueAsLayer(getHandle()));
  }

  public CoreLegendInfo getValueAsLegendInfo() {
    return CoreLegendInfo.createCoreLegendInfoFromHandle(nativeGetValueAsLegendInfo(getHandle()));
  }

  public CoreLicenseInfo getValueAsLicenseInfo() {
    return CoreLicenseInfo.createCoreLicenseInfoFromHandle(nativeGetValueAsLicenseInfo(getHandle()));
  }

  /**
   * Reads a local feature edits result. Its native declaration sits among the later declarations,
   * next to the service version one.
   */
  public CoreLocalFeatureEditsResult getValueAsLocalFeatureEditsResult() {
    return CoreLocalFeatureEditsResult.createCoreLocalFeatureEditsResultFromHandle(nativeGetValueAsLocalFeatureEditsResult(getHandle()));
  }

  public CoreMap getValueAsMap() {
    return CoreMap.createCoreMapFromHandle(nativeGetValueAsMap(getHandle()));
  }

  public CoreOGCFeatureCollectionTable getValueAsOGCFeatureCollectionTable() {
    return CoreOGCFeatureCollectionTable.createCoreOGCFeatureCollectionTableFromHandle(nativeGetValueAsOGCFeatureCollectionTable(getHandle()));
  }

  public CoreOfflineMapCapabilities getValueAsOfflineMapCapabilities() {
    return CoreOfflineMapCapabilities.createCoreOfflineMapCapabilitiesFromHandle(nativeGetValueAsOfflineMapCapabilities(getHandle()));
  }

  public CoreOfflineMapSyncParameters getValueAsOfflineMapSyncParameters() {
    return CoreOfflineMapSyncParameters.createCoreOfflineMapSyncParametersFromHandle(nativeGetValueAsOfflineMapSyncParameters(getHandle()));
  }

  public CoreOfflineMapUpdatesInfo getValueAsOfflineMapUpdatesInfo() {
    return CoreOfflineMapUpdatesInfo.createCoreOfflineMapUpdatesInfoFromHandle(nativeGetValueAsOfflineMapUpdatesInfo(getHandle()));
  }

  public CoreOrderBy getValueAsOrderBy() {
    return CoreOrderBy.createCoreOrderByFromHandle(nativeGetValueAsOrderBy(getHandle()));
  }

  public CorePointBarrier getValueAsPointBarrier() {
    return CorePointBarrier.createCorePointBarrierFromHandle(nativeGetValueAsPointBarrier(getHandle()));
  }

  public CorePolygonBarrier getValueAsPolygonBarrier() {
    return CorePolygonBarrier.createCorePolygonBarrierFromHandle(nativeGetValueAsPolygonBarrier(getHandle()));
  }

  public CorePolylineBarrier getValueAsPolylineBarrier() {
    return CorePolylineBarrier.createCorePolylineBarrierFromHandle(nativeGetValueAsPolylineBarrier(getHandle()));
  }

  public CorePopup getValueAsPopup() {
    return CorePopup.createCorePopupFromHandle(nativeGetValueAsPopup(getHandle()));
  }

  public CorePopupAttachment getValueAsPopupAttachment() {
    return CorePopupAttachment.createCorePopupAttachmentFromHandle(nativeGetValueAsPopupAttachment(getHandle()));
  }

  public CorePopupElement getValueAsPopupElement() {
    // Uses CorePopupElement.createFromHandle.
    return CorePopupElement.createFromHandle(nativeGetValueAsPopupElement(getHandle()));
  }

  public CorePopupExpression getValueAsPopupExpression() {
    return CorePopupExpression.createCorePopupExpressionFromHandle(nativeGetValueAsPopupExpression(getHandle()));
  }

  public CorePopupExpressionEvaluation getValueAsPopupExpressionEvaluation() {
    return CorePopupExpressionEvaluation.createCorePopupExpressionEvaluationFromHandle(nativeGetValueAsPopupExpressionEvaluation(getHandle()));
  }

  public CorePopupField getValueAsPopupField() {
    return CorePopupField.createCorePopupFieldFromHandle(nativeGetValueAsPopupField(getHandle()));
  }

  public CorePopupMedia getValueAsPopupMedia() {
    return CorePopupMedia.createCorePopupMediaFromHandle(nativeGetValueAsPopupMedia(getHandle()));
  }

  public CorePopupRelatedFeaturesSortOrder getValueAsPopupRelatedFeaturesSortOrder() {
    return CorePopupRelatedFeaturesSortOrder.createCorePopupRelatedFeaturesSortOrderFromHandle(nativeGetValueAsPopupRelatedFeaturesSortOrder(getHandle()));
  }

  public CorePortal getValueAsPortal() {
    return CorePortal.createCorePortalFromHandle(nativeGetValueAsPortal(getHandle()));
  }

  public CorePortalItem getValueAsPortalItem() {
    return CorePortalItem.createCorePortalItemFromHandle(nativeGetValueAsPortalItem(getHandle()));
  }

  public CorePreplannedMapArea getValueAsPreplannedMapArea() {
    return CorePreplannedMapArea.createCorePreplannedMapAreaFromHandle(nativeGetValueAsPreplannedMapArea(getHandle()));
  }

  public CoreQueryParameters getValueAsQueryParameters() {
    return CoreQueryParameters.createCoreQueryParametersFromHandle(nativeGetValueAsQueryParameters(getHandle()));
  }

  public CoreRasterCell getValueAsRasterCell() {
    return CoreRasterCell.createCoreRasterCellFromHandle(nativeGetValueAsRasterCell(getHandle()));
  }

  public CoreRelatedFeatureQueryResult getValueAsRelatedFeatureQueryResult() {
    return CoreRelatedFeatureQueryResult.createCoreRelatedFeatureQueryResultFromHandle(nativeGetValueAsRelatedFeatureQueryResult(getHandle()));
  }

  /**
   * Maps the int returned by native code through
   * CoreRelationshipConstraintViolationType.fromValue. This reader is the counterpart of
   * fromRelationshipConstraintViolation, which sends getValue.
   */
  public CoreRelationshipConstraintViolationType getValueAsRelationshipConstraintViolation() {
    return CoreRelationshipConstraintViolationType.fromValue(nativeGetValueAsRelationshipConstraintViolation(getHandle()));
  }

  public CoreRelationshipInfo getValueAsRelationshipInfo() {
    return CoreRelationshipInfo.createCoreRelationshipInfoFromHandle(nativeGetValueAsRelationshipInfo(getHandle()));
  }

  public CoreRenderingRuleInfo getValueAsRenderingRuleInfo() {
    return CoreRenderingRuleInfo.createCoreRenderingRuleInfoFromHandle(nativeGetValueAsRenderingRuleInfo(getHandle()));
  }

  public CoreRequestAttachment getValueAsRequestAttachment() {
    return CoreRequestAttachment.createCoreRequestAttachmentFromHandle(nativeGetValueAsRequestAttachment(getHandle()));
  }

  public CoreRouteParameters getValueAsRouteParameters() {
    return CoreRouteParameters.createCoreRouteParametersFromHandle(nativeGetValueAsRouteParameters(getHandle()));
  }

  public CoreRouteResult getValueAsRouteResult() {
    return CoreRouteResult.createCoreRouteResultFromHandle(nativeGetValueAsRouteResult(getHandle()));
  }

  public CoreServiceAreaParameters getValueAsServiceAreaParameters() {
    return CoreServiceAreaParameters.createCoreServiceAreaParametersFromHandle(nativeGetValueAsServiceAreaParameters(getHandle()));
  }

  public CoreServiceAreaResult getValueAsServiceAreaResult() {
    return CoreServiceAreaResult.createCoreServiceAreaResultFromHandle(nativeGetValueAsServiceAreaResult(getHandle()));
  }

  public CoreSpatialReference getValueAsSpatialReference() {
    return CoreSpatialReference.createCoreSpatialReferenceFromHandle(nativeGetValueAsSpatialReference(getHandle()));
  }

  public CoreStatisticsQueryResult getValueAsStatisticsQueryResult() {
    return CoreStatisticsQueryResult.createCoreStatisticsQueryResultFromHandle(nativeGetValueAsStatisticsQueryResult(getHandle()));
  }

  /**
   * Reads the value as bytes. A null byte array from native code gives null; otherwise the bytes
   * are decoded as UTF-8, so {104, 105} becomes "hi". Malformed sequences become U+FFFD instead of
   * throwing.
   */
  public String getValueAsString() {
    byte[] bytes = nativeGetValueAsString(getHandle());
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  public CoreSymbol getValueAsSymbol() {
    // Uses CoreSymbol.createFromHandle.
    return CoreSymbol.createFromHandle(nativeGetValueAsSymbol(getHandle()));
  }

  public CoreSymbolStyleSearchParameters getValueAsSymbolStyleSearchParameters() {
    return CoreSymbolStyleSearchParameters.createCoreSymbolStyleSearchParametersFromHandle(nativeGetValueAsSymbolStyleSearchParameters(getHandle()));
  }

  /**
   * Returns a CoreArray, not a single search result, through CoreArray.createFromHandle.
   */
  public CoreArray getValueAsSymbolStyleSearchResults() {
    return CoreArray.createFromHandle(nativeGetValueAsSymbolStyleSearchResults(getHandle()));
  }

  public CoreSyncGeodatabaseParameters getValueAsSyncGeodatabaseParameters() {
    return CoreSyncGeodatabaseParameters.createCoreSyncGeodatabaseParametersFromHandle(nativeGetValueAsSyncGeodatabaseParameters(getHandle()));
  }

  public CoreTokenCredential getValueAsTokenCredential() {
    return CoreTokenCredential.createCoreTokenCredentialFromHandle(nativeGetValueAsTokenCredential(getHandle()));
  }

  public CoreTokenInfo getValueAsTokenInfo() {
    return CoreTokenInfo.createCoreTokenInfoFromHandle(nativeGetValueAsTokenInfo(getHandle()));
  }

  /**
   * Returns the native value in a signed long. If the value is unsigned, anything at or above 2^63
   * comes back negative; for example, 2^64 − 1 reads as −1. Long.toUnsignedString or
   * Long.compareUnsigned treat it correctly.
   */
  public long getValueAsUInt64() {
    return nativeGetValueAsUInt64(getHandle());
  }

  /**
   * Reads through nativeGetValueAsVector. getVector uses nativeGetVector instead, and both wrap
   * the result through CoreVector's factory.
   */
  public CoreVector getValueAsVector() {
    return CoreVector.createCoreVectorFromHandle(nativeGetValueAsVector(getHandle()));
  }

  public CoreVectorMarkerSymbolElement getValueAsVectorMarkerSymbolElement() {
    return CoreVectorMarkerSymbolElement.createCoreVectorMarkerSymbolElementFromHandle(nativeGetValueAsVectorMarkerSymbolElement(getHandle()));
  }

  public CoreVectorTileCache getValueAsVectorTileCache() {
    return CoreVectorTileCache.createCoreVectorTileCacheFromHandle(nativeGetValueAsVectorTileCache(getHandle()));
  }

  /**
   * Reads a WFS feature table. No fromX factory in this class builds this kind.
   */
  public CoreWFSFeatureTable getValueAsWFSFeatureTable() {
    return CoreWFSFeatureTable.createCoreWFSFeatureTableFromHandle(nativeGetValueAsWFSFeatureTable(getHandle()));
  }

  public CoreWFSLayerInfo getValueAsWFSLayerInfo() {
    return CoreWFSLayerInfo.createCoreWFSLayerInfoFromHandle(nativeGetValueAsWFSLayerInfo(getHandle()));
  }

  public CoreWMSFeature getValueAsWMSFeature() {
    return CoreWMSFeature.createCoreWMSFeatureFromHandle(nativeGetValueAsWMSFeature(getHandle()));
  }

  /**
   * The matching factory, fromWMSLayerInfo, sits further down, among the native declarations.
   */
  public CoreWMSLayerInfo getValueAsWMSLayerInfo() {
    return CoreWMSLayerInfo.createCoreWMSLayerInfoFromHandle(nativeGetValueAsWMSLayerInfo(getHandle()));
  }

  public CoreWMSSublayer getValueAsWMSSublayer() {
    return CoreWMSSublayer.createCoreWMSSublayerFromHandle(nativeGetValueAsWMSSublayer(getHandle()));
  }

  public CoreWMTSLayerInfo getValueAsWMTSLayerInfo() {
    return CoreWMTSLayerInfo.createCoreWMTSLayerInfoFromHandle(nativeGetValueAsWMTSLayerInfo(getHandle()));
  }

  public CoreWMTSTileMatrix getValueAsWMTSTileMatrix() {
    return CoreWMTSTileMatrix.createCoreWMTSTileMatrixFromHandle(nativeGetValueAsWMTSTileMatrix(getHandle()));
  }

  public CoreWMTSTileMatrixSet getValueAsWMTSTileMatrixSet() {
    return CoreWMTSTileMatrixSet.createCoreWMTSTileMatrixSetFromHandle(nativeGetValueAsWMTSTileMatrixSet(getHandle()));
  }

  public CoreWifiReading getValueAsWifiReading() {
    return CoreWifiReading.createCoreWifiReadingFromHandle(nativeGetValueAsWifiReading(getHandle()));
  }

  /**
   * A separate native call from getValueAsVector; both return a CoreVector.
   */
  public CoreVector getVector() {
    return CoreVector.createCoreVectorFromHandle(nativeGetVector(getHandle()));
  }

  @Override
  public void close() {
    dispose();
  }

  /**
   * Calling it again, or closing after it, does nothing, because disposeInner checks the shared
   * flag before touching the handle.
   */
  public void dispose() {
    disposeInner();
  }

  /**
   * Private, so all three public paths (dispose, close and finalize) run exactly this sequence of
   * flag check, destroy and clear.
   */
  private void disposeInner() {
    // Only the first of dispose, close or finalize releases the native object.
    if (mDisposed.compareAndSet(false, true)) {
      // The flag is set before the handle is checked, so an object whose handle is already 0 is
      // still marked disposed and never calls nativeDestroy.
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // Clearing the field makes getHandle return 0, so later readers pass 0 to native code rather
      // than a destroyed handle. For handle 42, the first dispose calls nativeDestroy(42) and
      // stores 0; a second call fails compareAndSet and returns at once.
      mHandle = 0;
    }
  }

  @Override
  public void finalize() throws Throwable {
    // Runs when the garbage collector reclaims the object. If dispose or close already ran,
    // disposeInner returns at once, so the handle is not destroyed twice.
    try {
      disposeInner();
    } catch (Exception e) {
      // An Exception from disposal is printed to standard error instead of being rethrown. The JVM
      // ignores exceptions thrown out of finalizers, so this output is the only trace of the
      // failure.
      System.err.println("Error - exception thrown in finalizer of CoreElement.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      // The finally block runs the superclass finalizer whether disposal succeeded or threw.
      super.finalize();
    }
  }

  /**
   * Allocation behind the public constructor. Its return value is stored as is, 0 included.
   */
  private static native long nativeCreate();
  /**
   * Same shape as the other object readers, through CoreServiceVersionInfo's type-named factory.
   * After dispose it passes 0 to native code.
   */
  public CoreServiceVersionInfo getValueAsServiceVersionInfo() {
    return CoreServiceVersionInfo.createCoreServiceVersionInfoFromHandle(nativeGetValueAsServiceVersionInfo(getHandle()));
  }

  /**
   * Same shape as the other object factories: null sends 0, and a 0 return gives null. The
   * matching reader is getValueAsWMSLayerInfo.
   */
  public static CoreElement fromWMSLayerInfo(CoreWMSLayerInfo wMSLayerInfo) {
    return CoreElement.createCoreElementFromHandle(nativeFromWMSLayerInfo(wMSLayerInfo != null ? wMSLayerInfo.getHandle() : 0));
  }

  /**
   * Each reader native that takes a long receives this element's handle, which is 0 after
   * disposal. It returns either a handle for the matching wrapper's factory or a primitive value.
   */
  private static native long nativeGetValueAsVector(long handle);
  private static native long nativeGetValueAsDictionary(long handle);
  private static native long nativeGetValueAsSpatialReference(long handle);
  private static native long nativeGetValueAsLayer(long handle);
  private static native long nativeGetValueAsLegendInfo(long handle);
  private static native long nativeGetValueAsFeature(long handle);
  private static native long nativeGetValueAsFeatureTable(long handle);
  private static native long nativeGetValueAsField(long handle);
  private static native long nativeGetValueAsArcGISSublayer(long handle);
  private static native long nativeGetValueAsGeoprocessingParameterInfo(long handle);
  private static native long nativeGetValueAsGeotrigger(long handle);
  private static native long nativeGetValueAsGraphic(long handle);
  private static native long nativeGetValueAsGraphicsOverlay(long handle);
  private static native long nativeGetValueAsGUID(long handle);
  private static native long nativeGetValueAsHorizontalVerticalTransformationStep(long handle);
  private static native long nativeGetValueAsIdInfo(long handle);
  private static native long nativeGetValueAsImageFrame(long handle);
  private static native long nativeGetValueAsImageOverlay(long handle);
  private static native long nativeGetValueAsIncident(long handle);
  private static native long nativeGetValueAsItemResourceCache(long handle);
  private static native long nativeGetValueAsJobMessage(long handle);
  private static native long nativeGetValueAsKMLGeometry(long handle);
  private static native long nativeGetValueAsKMLNode(long handle);
  private static native long nativeGetValueAsDomain(long handle);
  private static native long nativeGetValueAsGeodatabaseFeatureTable(long handle);
  private static native long nativeGetValueAsGeodatabase(long handle);
  private static native long nativeGetValueAsServiceVersionInfo(long handle);
  private static native long nativeGetValueAsLocalFeatureEditsResult(long handle);
  private static native long nativeGetValueAsFeatureEditResult(long handle);
  /**
   * The narrow primitive readers return Java primitives of matching width (short, int, long and
   * float), and their readers pass these through without conversion.
   */
  private static native short nativeGetValueAsInt16(long handle);
  private static native int nativeGetValueAsInt32(long handle);
  private static native long nativeGetValueAsInt64(long handle);
  private static native float nativeGetValueAsFloat32(long handle);
  /**
   * Returns raw bytes, or null; getValueAsString turns these into a String or null.
   */
  private static native byte[] nativeGetValueAsString(long handle);
  /**
   * Each factory native that takes a long receives the argument's handle, or 0 for null, and
   * returns a new handle or 0 for createCoreElementFromHandle.
   */
  private static native long nativeFromDateTime(long dateTime);
  private static native long nativeFromColor(long color);
  private static native long nativeFromTransportationNetworkDataset(long transportationNetworkDataset);
  private static native long nativeFromWMSLayerInfo(long wMSLayerInfo);

  private static native long nativeGetValueAsMap(long handle);

  private static native long nativeGetValueAsBookmark(long handle);

  /**
   * Public, unlike the other natives here. In this class it is called from two places:
   * disposeInner, for the owned handle, and createCoreElementFromHandle, for the constructor's
   * temporary one.
   */
  public static native void nativeDestroy(long handle);
  private static native long nativeFromAnalysis(long analysis);
  private static native long nativeFromAnalysisOverlay(long analysisOverlay);
  private static native long nativeFromAnnotationSublayer(long annotationSublayer);
  private static native long nativeFromArcGISCredential(long arcGISCredential);
  private static native long nativeFromArcGISFeatureTable(long arcGISFeatureTable);
  private static native long nativeFromArcGISSublayer(long arcGISSublayer);
  private static native long nativeFromArcGISTokenInfo(long arcGISTokenInfo);
  private static native long nativeFromArcadeEvaluationResult(long arcadeEvaluationResult);
  private static native long nativeFromArray(long array);
  private static native long nativeFromAttachment(long attachment);
  private static native long nativeFromAttributeParameterValue(long attributeParameterValue);
  private static native long nativeFromBookmark(long bookmark);
  /**
   * Takes the boolean itself; no handle is involved on the way in.
   */
  private static native long nativeFromBool(boolean value);
  private static native long nativeFromClassBreak(long classBreak);
  private static native long nativeFromClientResponse(long clientResponse);
  private static native long nativeFromClosestFacilityParameters(long closestFacilityParameters);
  private static native long nativeFromClosestFacilityResult(long closestFacilityResult);
  private static native long nativeFromClosestFacilityRoute(long closestFacilityRoute);
  private static native long nativeFromCodedValue(long codedValue);
  private static native long nativeFromCodedValueDescription(long codedValueDescription);
  private static native long nativeFromContingency(long contingency);
  private static native long nativeFromContingencyConstraintViolation(long contingencyConstraintViolation);
  private static native long nativeFromContingentValue(long contingentValue);
  private static native long nativeFromCostAttribute(long costAttribute);
  private static native long nativeFromDatumTransformation(long datumTransformation);
  private static native long nativeFromDictionary(long value);
  private static native long nativeFromDictionarySymbolStyleConfiguration(long dictionarySymbolStyleConfiguration);
  private static native long nativeFromDirectionEvent(long directionEvent);
  private static native long nativeFromDirectionManeuver(long directionManeuver);
  private static native long nativeFromDirectionMessage(long directionMessage);
  private static native long nativeFromDisplayFilter(long displayFilter);
  private static native long nativeFromDistanceSymbolRange(long distanceSymbolRange);
  private static native long nativeFromDomain(long domain);
  private static native long nativeFromDownloadPreplannedOfflineMapParameters(long downloadPreplannedOfflineMapParameters);
  private static native long nativeFromENCDataset(long encDataset);
  private static native long nativeFromENCFeature(long encFeature);
  private static native long nativeFromEditResult(long editResult);
  private static native long nativeFromElevationSource(long elevationSource);
  private static native long nativeFromError(long error);
  private static native long nativeFromEstimateTileCacheSizeResult(long estimateTileCacheSizeResult);
  private static native long nativeFromExportTileCacheParameters(long exportTileCacheParameters);
  private static native long nativeFromExportVectorTilesParameters(long exportVectorTilesParameters);
  private static native long nativeFromExtensionLicense(long extensionLicense);
  private static native long nativeFromFacility(long facility);
  private static native long nativeFromFeature(long feature);
  private static native long nativeFromFeatureCollectionTable(long featureCollectionTable);
  private static native long nativeFromFeatureEditResult(long featureEditResult);
  private static native long nativeFromFeatureTable(long featureTable);
  private static native long nativeFromFeatureTemplate(long featureTemplate);
  private static native long nativeFromFeatureType(long featureType);
  private static native long nativeFromField(long field);
  private static native long nativeFromFieldDescription(long fieldDescription);
  private static native long nativeFromFieldGroup(long fieldGroup);
  /**
   * Takes the float by value; 1456 below takes a double.
   */
  private static native long nativeFromFloat32(float value);
  private static native long nativeFromFloat64(double value);
  private static native long nativeFromFloorFacility(long floorFacility);
  private static native long nativeFromFloorLevel(long floorLevel);
  private static native long nativeFromFloorSite(long floorSite);
  private static native long nativeFromGenerateGeodatabaseParameters(long generateGeodatabaseParameters);
  private static native long nativeFromGenerateLayerOption(long generateLayerOption);
  private static native long nativeFromGenerateOfflineMapParameterOverrides(long generateOfflineMapParameterOverrides);
  private static native long nativeFromGenerateOfflineMapParameters(long generateOfflineMapParameters);
  private static native long nativeFromGeoPackageFeatureTable(long geoPackageFeatureTable);
  private static native long nativeFromGeoPackageRaster(long geoPackageRaster);
  private static native long nativeFromGeocodeResult(long geocodeResult);
  private static native long nativeFromGeodatabase(long geodatabase);
  private static native long nativeFromGeodatabaseDeltaInfo(long geodatabaseDeltaInfo);
  private static native long nativeFromGeodatabaseFeatureTable(long geodatabaseFeatureTable);
  private static native long nativeFromGeographicTransformationStep(long geographicTransformationStep);
  private static native long nativeFromGeometricEffect(long geometricEffect);
  private static native long nativeFromGeometry(long geometry);
  private static native long nativeFromGeoprocessingFeatureSet(long geoprocessingFeatureSet);
  private static native long nativeFromGeoprocessingParameter(long geoprocessingParameter);
  private static native long nativeFromGeoprocessingParameterInfo(long geoprocessingParameterInfo);
  private static native long nativeFromGeoprocessingParameters(long geoprocessingParameters);
  private static native long nativeFromGeotrigger(long geotrigger);
  private static native long nativeFromGraphic(long graphic);
  private static native long nativeFromGraphicsOverlay(long graphicsOverlay);
  private static native long nativeFromHorizontalVerticalTransformationStep(long horizontalVerticalTransformationStep);
  private static native long nativeFromIdInfo(long idInfo);
  private static native long nativeFromIdentifyGraphicsOverlayResult(long identifyGraphicsOverlayResult);
  private static native long nativeFromIdentifyLayerResult(long identifyLayerResult);
  private static native long nativeFromImageFrame(long imageFrame);
  private static native long nativeFromImageOverlay(long imageOverlay);
  private static native long nativeFromIncident(long incident);
  /**
   * Takes the short by value. The 32-bit and 64-bit variants below take int and long.
   */
  private static native long nativeFromInt16(short value);
  private static native long nativeFromInt32(int value);
  private static native long nativeFromInt64(long value);
  private static native long nativeFromItemResourceCache(long itemResourceCache);
  private static native long nativeFromJob(long job);
  private static native long nativeFromJobMessage(long jobMessage);
  private static native long nativeFromKMLGeometry(long kmlGeometry);
  private static native long nativeFromKMLNode(long kmlNode);
  private static native long nativeFromLabelStackSeparator(long labelStackSeparator);
  private static native long nativeFromLabelingInfo(long labelingInfo);
  private static native long nativeFromLayer(long layer);
  private static native long nativeFromLegendInfo(long legendInfo);
  private static native long nativeFromLevelOfDetail(long levelOfDetail);
  private static native long nativeFromLicenseInfo(long licenseInfo);
  private static native long nativeFromLocalFeatureEdit(long localFeatureEdit);
  private static native long nativeFromLocation(long location);
  private static native long nativeFromLocatorAttribute(long locatorAttribute);
  private static native long nativeFromMap(long map);
  /**
   * Takes the int code from getValue rather than a handle, as do
   * nativeFromRelationshipConstraintViolation, nativeFromTileImageFormat and
   * nativeFromUtilityTraceResultType.
   */
  private static native long nativeFromMapServiceImageFormat(int mapServiceImageFormat);
  private static native long nativeFromNMEASatelliteInfo(long nmeaSatelliteInfo);
  private static native long nativeFromOAuthUserTokenInfo(long oAuthUserTokenInfo);
  private static native long nativeFromOGCFeatureCollectionInfo(long ogcFeatureCollectionInfo);
  private static native long nativeFromOGCFeatureCollectionTable(long ogcFeatureCollectionTable);
  private static native long nativeFromOfflineCapability(long offlineCapability);
  private static native long nativeFromOfflineMapCapabilities(long offlineMapCapabilities);
  private static native long nativeFromOfflineMapParametersKey(long offlineMapParametersKey);
  private static native long nativeFromOfflineMapSyncLayerResult(long offlineMapSyncLayerResult);
  private static native long nativeFromOfflineMapSyncParameters(long offlineMapSyncParameters);
  private static native long nativeFromOfflineMapUpdatesInfo(long offlineMapUpdatesInfo);
  private static native long nativeFromOrderBy(long orderBy);
  private static native long nativeFromPointBarrier(long pointBarrier);
  private static native long nativeFromPolygonBarrier(long polygonBarrier);
  private static native long nativeFromPolylineBarrier(long polylineBarrier);
  private static native long nativeFromPopup(long popup);
  private static native long nativeFromPopupAttachment(long popupAttachment);
  private static native long nativeFromPopupElement(long popupElement);
  private static native long nativeFromPopupExpression(long popupExpression);
  private static native long nativeFromPopupExpressionEvaluation(long popupExpressionEvaluation);
  private static native long nativeFromPopupField(long popupField);
  private static native long nativeFromPopupMedia(long popupMedia);
  private static native long nativeFromPopupRelatedFeaturesSortOrder(long popupRelatedFeaturesSortOrder);
  private static native long nativeFromPortal(long portal);
  private static native long nativeFromPortalItem(long portalItem);
  private static native long nativeFromPreplannedMapArea(long preplannedMapArea);
  private static native long nativeFromQueryParameters(long queryParameters);
  private static native long nativeFromRasterCell(long rasterCell);
  private static native long nativeFromRelatedFeatureQueryResult(long relatedFeatureQueryResult);
  /**
   * Receives the enum's int code; the reverse mapping happens in
   * getValueAsRelationshipConstraintViolation through fromValue.
   */
  private static native long nativeFromRelationshipConstraintViolation(int relationshipConstraintViolationType);
  private static native long nativeFromRelationshipInfo(long relationshipInfo);
  private static native long nativeFromRenderingRuleInfo(long renderingRuleInfo);
  private static native long nativeFromRequestAttachment(long requestAttachment);
  private static native long nativeFromRestrictionAttribute(long restrictionAttribute);
  private static native long nativeFromRoute(long route);
  private static native long nativeFromRouteParameters(long routeParameters);
  private static native long nativeFromRouteResult(long routeResult);
  private static native long nativeFromScaleRangeDisplayFilter(long scaleRangeDisplayFilter);
  private static native long nativeFromScene(long scene);
  private static native long nativeFromServiceAreaFacility(long serviceAreaFacility);
  private static native long nativeFromServiceAreaParameters(long serviceAreaParameters);
  private static native long nativeFromServiceAreaPolygon(long serviceAreaPolygon);
  private static native long nativeFromServiceAreaPolyline(long serviceAreaPolyline);
  private static native long nativeFromServiceAreaResult(long serviceAreaResult);
  private static native long nativeFromServiceFeatureTable(long serviceFeatureTable);
  private static native long nativeFromServiceGeodatabase(long serviceGeodatabase);
  private static native long nativeFromSpatialReference(long spatialReference);
  private static native long nativeFromStatisticDefinition(long statisticDefinition);
  private static native long nativeFromStatisticRecord(long statisticRecord);
  private static native long nativeFromStatisticsQueryParameters(long statisticsQueryParameters);
  private static native long nativeFromStatisticsQueryResult(long statisticsQueryResult);
  private static native long nativeFromStop(long stop);
  /**
   * The only factory native that takes a Java object reference rather than a handle or primitive.
   * A null String passed to fromString reaches it unchanged.
   */
  private static native long nativeFromString(String formatNumber);
  private static native long nativeFromSubtypeSublayer(long subtypeSublayer);
  private static native long nativeFromSuggestResult(long suggestResult);
  private static native long nativeFromSymbol(long symbol);
  private static native long nativeFromSymbolLayer(long symbolLayer);
  private static native long nativeFromSymbolStyle(long symbolStyle);
  private static native long nativeFromSymbolStyleSearchParameters(long symbolStyleSearchParameters);
  private static native long nativeFromSymbolStyleSearchResult(long symbolStyleSearchResult);
  private static native long nativeFromSyncGeodatabaseParameters(long syncGeodatabaseParameters);
  private static native long nativeFromSyncLayerOption(long syncLayerOption);
  private static native long nativeFromSyncLayerResult(long syncLayerResult);
  private static native long nativeFromTileCache(long tileCache);
  /**
   * Receives the int code from CoreTileImageFormat.getValue.
   */
  private static native long nativeFromTileImageFormat(int tileImageFormat);
  private static native long nativeFromTokenCredential(long tokenCredential);
  private static native long nativeFromTokenInfo(long tokenInfo);
  private static native long nativeFromTrackingStatus(long trackingStatus);
  private static native long nativeFromTravelMode(long travelMode);
  private static native long nativeFromUniqueValue(long uniqueValue);
  private static native long nativeFromUtilityAssetType(long utilityAssetType);
  private static native long nativeFromUtilityCategory(long utilityCategory);
  private static native long nativeFromUtilityElement(long utilityElement);
  private static native long nativeFromUtilityNetwork(long utilityNetwork);
  private static native long nativeFromUtilityPropagator(long utilityPropagator);
  private static native long nativeFromUtilityTraceFunction(long utilityTraceFunction);
  private static native long nativeFromUtilityTraceFunctionBarrier(long utilityTraceFunctionBarrier);
  /**
   * Receives the int code from CoreUtilityTraceResultType.getValue.
   */
  private static native long nativeFromUtilityTraceResultType(int utilityTraceResultType);
  private static native long nativeFromVector(long value);
  private static native long nativeFromVectorMarkerSymbolElement(long vectorMarkerSymbolElement);
  private static native long nativeFromVectorTileCache(long vectorTileCache);
  private static native long nativeFromWFSLayerInfo(long wfsLayerInfo);
  private static native long nativeFromWMSFeature(long wmsFeature);
  private static native long nativeFromWMSSublayer(long wmsSublayer);
  private static native long nativeFromWMTSLayerInfo(long wmtsLayerInfo);
  private static native long nativeFromWMTSTileMatrix(long wmtsTileMatrix);
  private static native long nativeFromWMTSTileMatrixSet(long wmtsTileMatrixSet);
  private static native long nativeFromWifiReading(long wifiReading);
  /**
   * A separate native entry from nativeGetValueAsArray, used only by getArray.
   */
  private static native long nativeGetArray(long handle);
  /**
   * Returns the kind code that getObjectType maps through CoreElementType.fromValue.
   */
  private static native int nativeGetObjectType(long handle);
  private static native long nativeGetValueAsAnnotationSublayer(long handle);
  private static native long nativeGetValueAsArcGISTokenInfo(long handle);
  private static native long nativeGetValueAsArcadeEvaluationResult(long handle);
  private static native long nativeGetValueAsArray(long handle);
  private static native long nativeGetValueAsAttachment(long handle);
  /**
   * Returns the boolean directly to getValueAsBool.
   */
  private static native boolean nativeGetValueAsBool(long handle);
  /**
   * Returns a byte array, which getValueAsBuffer passes on without change.
   */
  private static native byte[] nativeGetValueAsBuffer(long handle);
  private static native long nativeGetValueAsClassBreak(long handle);
  private static native long nativeGetValueAsClientResponse(long handle);
  private static native long nativeGetValueAsClosestFacilityParameters(long handle);
  private static native long nativeGetValueAsClosestFacilityResult(long handle);
  private static native long nativeGetValueAsContingency(long handle);
  private static native long nativeGetValueAsContingencyConstraintViolation(long handle);
  private static native long nativeGetValueAsContingentValue(long handle);
  private static native long nativeGetValueAsCostAttribute(long handle);
  private static native long nativeGetValueAsDateTime(long handle);
  private static native long nativeGetValueAsDatumTransformation(long handle);
  private static native long nativeGetValueAsDictionarySymbolStyleConfiguration(long handle);
  private static native long nativeGetValueAsDirectionEvent(long handle);
  private static native long nativeGetValueAsDirectionManeuver(long handle);
  private static native long nativeGetValueAsDirectionMessage(long handle);
  private static native long nativeGetValueAsDownloadPreplannedOfflineMapParameters(long handle);
  private static native long nativeGetValueAsExportTileCacheParameters(long handle);
  private static native long nativeGetValueAsExportVectorTilesParameters(long handle);
  private static native long nativeGetValueAsFeatureQueryResult(long handle);
  private static native double nativeGetValueAsFloat64(long handle);
  private static native long nativeGetValueAsGenerateGeodatabaseParameters(long handle);
  private static native long nativeGetValueAsGenerateOfflineMapParameterOverrides(long handle);
  private static native long nativeGetValueAsGenerateOfflineMapParameters(long handle);
  private static native long nativeGetValueAsGeometry(long handle);
  private static native long nativeGetValueAsGeoprocessingParameters(long handle);
  private static native long nativeGetValueAsIdentifyGraphicsOverlayResult(long handle);
  private static native long nativeGetValueAsIdentifyLayerResult(long handle);
  private static native long nativeGetValueAsImage(long handle);
  private static native long nativeGetValueAsJob(long handle);
  private static native long nativeGetValueAsLicenseInfo(long handle);
  private static native long nativeGetValueAsOGCFeatureCollectionTable(long handle);
  private static native long nativeGetValueAsOfflineMapCapabilities(long handle);
  private static native long nativeGetValueAsOfflineMapSyncParameters(long handle);
  private static native long nativeGetValueAsOfflineMapUpdatesInfo(long handle);
  private static native long nativeGetValueAsOrderBy(long handle);
  private static native long nativeGetValueAsPointBarrier(long handle);
  private static native long nativeGetValueAsPolygonBarrier(long handle);
  private static native long nativeGetValueAsPolylineBarrier(long handle);
  private static native long nativeGetValueAsPopup(long handle);
  private static native long nativeGetValueAsPopupAttachment(long handle);
  private static native long nativeGetValueAsPopupElement(long handle);
  private static native long nativeGetValueAsPopupExpression(long handle);
  private static native long nativeGetValueAsPopupExpressionEvaluation(long handle);
  private static native long nativeGetValueAsPopupField(long handle);
  private static native long nativeGetValueAsPopupMedia(long handle);
  private static native long nativeGetValueAsPopupRelatedFeaturesSortOrder(long handle);
  private static native long nativeGetValueAsPortal(long handle);
  private static native long nativeGetValueAsPortalItem(long handle);
  private static native long nativeGetValueAsPreplannedMapArea(long handle);
  private static native long nativeGetValueAsQueryParameters(long handle);
  private static native long nativeGetValueAsRasterCell(long handle);
  private static native long nativeGetValueAsRelatedFeatureQueryResult(long handle);
  /**
   * Returns an int code rather than a handle; getValueAsRelationshipConstraintViolation maps it to
   * the enum type.
   */
  private static native int nativeGetValueAsRelationshipConstraintViolation(long handle);
  private static native long nativeGetValueAsRelationshipInfo(long handle);
  private static native long nativeGetValueAsRenderingRuleInfo(long handle);
  private static native long nativeGetValueAsRequestAttachment(long handle);
  private static native long nativeGetValueAsRouteParameters(long handle);
  private static native long nativeGetValueAsRouteResult(long handle);
  private static native long nativeGetValueAsServiceAreaParameters(long handle);
  private static native long nativeGetValueAsServiceAreaResult(long handle);
  private static native long nativeGetValueAsStatisticsQueryResult(long handle);
  private static native long nativeGetValueAsSymbol(long handle);
  private static native long nativeGetValueAsSymbolStyleSearchParameters(long handle);
  private static native long nativeGetValueAsSymbolStyleSearchResults(long handle);
  private static native long nativeGetValueAsSyncGeodatabaseParameters(long handle);
  private static native long nativeGetValueAsTokenCredential(long handle);
  private static native long nativeGetValueAsTokenInfo(long handle);
  /**
   * Declared to return a long, so getValueAsUInt64 carries the value in Java's signed type.
   */
  private static native long nativeGetValueAsUInt64(long handle);
  private static native long nativeGetValueAsVectorMarkerSymbolElement(long handle);
  private static native long nativeGetValueAsVectorTileCache(long handle);
  private static native long nativeGetValueAsWFSFeatureTable(long handle);
  private static native long nativeGetValueAsWFSLayerInfo(long handle);
  private static native long nativeGetValueAsWMSFeature(long handle);
  private static native long nativeGetValueAsWMSLayerInfo(long handle);
  private static native long nativeGetValueAsWMSSublayer(long handle);
  private static native long nativeGetValueAsWMTSLayerInfo(long handle);
  private static native long nativeGetValueAsWMTSTileMatrix(long handle);
  private static native long nativeGetValueAsWMTSTileMatrixSet(long handle);
  private static native long nativeGetValueAsWifiReading(long handle);
  /**
   * A separate native entry from nativeGetValueAsVector, used only by getVector.
   */
  private static native long nativeGetVector(long handle);
}
