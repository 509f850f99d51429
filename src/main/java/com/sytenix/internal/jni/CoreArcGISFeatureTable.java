/*
 * Wraps a native feature table reached through a long handle and adds table-specific operations on
 * top of CoreFeatureTable. Each public method passes getHandle() and the handles of any wrapper
 * arguments to a static native function, then either wraps the returned handle in the matching
 * Core type through its factory or decodes returned UTF-8 bytes into a String. A null wrapper
 * argument is sent as handle 0. Edit listings, edit counts, related-feature queries and the
 * relationship-constraint check return CoreTask objects rather than direct values. The only state
 * is the inherited handle, which the static factory sets from an existing native object.
 */
package com.sytenix.internal.jni;

import java.nio.charset.StandardCharsets;

public class CoreArcGISFeatureTable extends CoreFeatureTable
{
	public CoreArcGISFeatureTable()
	{
		super();
	}

	/**
	 * Adopts an existing native handle. Handle 0 yields null. Otherwise a fresh wrapper is built,
	 * and any handle its constructor left in mHandle is destroyed before being overwritten, so
	 * that native object is not leaked. The given handle is then stored in the wrapper as is.
	 */
	public static CoreArcGISFeatureTable createCoreArcGISFeatureTableFromHandle(long handle) {
        CoreArcGISFeatureTable coreArcGISFeatureTable = null;
		if(handle != 0l) {
            coreArcGISFeatureTable = new CoreArcGISFeatureTable();
            if (coreArcGISFeatureTable.mHandle != 0l) {
                CoreFeatureTable.nativeDestroy(coreArcGISFeatureTable.mHandle);
            }
            coreArcGISFeatureTable.mHandle = handle;
        }
        return coreArcGISFeatureTable;
	}

	/**
	 * Every native function takes the table's handle first. Most functions returning long give
	 * back a native handle for the Java side to wrap, but getServiceLayerId returns its value
	 * unwrapped. The byte[] results are decoded by their callers as UTF-8, and null stays null.
	 */
	private static native long nativeGetEditableAttributeFields(long handle);
	private static native long nativeGetLayerInfo(long handle);
	private static native long nativeGetAddedFeaturesCount(long handle);
	private static native long nativeGetAddedFeatures(long handle);
	private static native long nativeGetDeletedFeatures(long handle);
	private static native long nativeGetDeletedFeaturesCount(long handle);
	private static native long nativeGetUpdatedFeatures(long handle);
	private static native long nativeGetUpdatedFeaturesCount(long handle);
	private static native long nativeGetLocalEdits(long handle);
	private static native long nativeGetLocalEditsCount(long handle);
	private static native void nativeSetUseAdvancedSymbology(long handle, boolean newValue);
	private static native boolean nativeGetUseAdvancedSymbology(long handle);
	private static native long nativeGetFeatureSubtypes(long handle);
	private static native long nativeGetDefaultSubtypeCode(long handle);
	private static native long nativeGetFeatureTypes(long handle);
	private static native long nativeGetFeatureType(long handle, String keyword);
	private static native long nativeGetFeatureTemplates(long handle);
	private static native long nativeGetFeatureTemplate(long handle, String keyword);
	private static native long nativeValidateRelationshipConstraintsAsync(long handle, long arcGISFeatureHandle);
	private static native long nativeValidateContingencyConstraints(long handle, long arcGISFeatureHandle);
	private static native long nativeGetContingentValuesDefinition(long handle);
	private static native long nativeGetContingentValues(long handle, long featureHandle, String fieldName);
	private static native long nativeGetRelatedTablesWithRelationshipInfo(long handle, long relatedTableHandle);
	private static native long nativeGetRelatedTables(long handle);
	private static native long nativeQueryRelatedFeatures(long handle, long arcGISFeatureHandle);
	private static native long nativeQueryRelatedFeaturesWithParameters(long handle, long arcGISFeatureHandle, long parametersHandle);
	private static native long nativeQueryRelatedFeatureCount(long handle, long arcGISFeatureHandle);
	private static native long nativeQueryRelatedFeatureCountWithParameters(long handle, long arcGISFeatureHandle, long parametersHandle);
	private static native byte[] nativeGetObjectIdField(long handle);
	private static native byte[] nativeGetGlobalIdField(long handle);
	private static native byte[] nativeGetUsername(long handle);
	private static native boolean nativeHasLocalEdits(long handle);
	private static native long nativeGetServiceLayerId(long handle);
	private static native long nativeGetUnsupportedJSON(long handle);
	private static native long nativeGetUnknownJSON(long handle);
	private static native boolean nativeGetHasAttachments(long handle);
	private static native byte[] nativeGetSubtypeField(long handle);
    private static native long nativeCreateFeatureWithSubtype(long handle, long featureSubtypeHandle);
    private static native long nativeCreateFeatureWithSubtypeAndGeometry(long handle, long featureSubtypeHandle, long geometryHandle);
    private static native long nativeCreateFeatureWithType(long handle, long featureTypeHandle);
    private static native long nativeCreateFeatureWithTypeAndGeometry(long handle, long featureTypeHandle, long geometryHandle);
    private static native long nativeCreateFeatureWithTemplate(long handle, long featureTemplateHandle);
    private static native long nativeCreateFeatureWithTemplateAndGeometry(long handle, long featureTemplateHandle, long geometryHandle);
    private static native byte[] nativeGetTypeIdField(long handle);

    /// Create new feature with subtype
    public CoreArcGISFeature createFeatureWithSubtype(CoreFeatureSubtype subtype) {
        // A null subtype is sent as handle 0. The new feature's handle goes straight to
        // CoreArcGISFeature's factory, with no check here.
        long handle = nativeCreateFeatureWithSubtype(getHandle(), subtype != null ? subtype.getHandle() : 0);
		return CoreArcGISFeature.createCoreArcGISFeatureFromHandle(handle);
    }
    
    public CoreArcGISFeature createFeatureWithSubtypeAndGeometry(CoreFeatureSubtype subtype, CoreGeometry geometry) {
        // Subtype and geometry are each mapped to 0 independently when null, so a feature can be
        // requested with only one of them.
        long handle = nativeCreateFeatureWithSubtypeAndGeometry(getHandle(), subtype != null ? subtype.getHandle() : 0, geometry != null ? geometry.getHandle() : 0);
		return CoreArcGISFeature.createCoreArcGISFeatureFromHandle(handle);
    }  

    /// Create new feature with type
    public CoreArcGISFeature createFeatureWithType(CoreFeatureType featureType) {
        // Same pattern as the subtype variant, keyed by a feature type instead.
        long handle = nativeCreateFeatureWithType(getHandle(), featureType != null ? featureType.getHandle() : 0);
		return CoreArcGISFeature.createCoreArcGISFeatureFromHandle(handle);
    }
    
    public CoreArcGISFeature createFeatureWithTypeAndGeometry(CoreFeatureType featureType, CoreGeometry geometry) {
        long handle = nativeCreateFeatureWithTypeAndGeometry(getHandle(), featureType != null ? featureType.getHandle() : 0, geometry != null ? geometry.getHandle() : 0);
		return CoreArcGISFeature.createCoreArcGISFeatureFromHandle(handle);
    }  

    /// Create new feature with template
    public CoreArcGISFeature createFeatureWithTemplate(CoreFeatureTemplate featureTemplate) {
        // Same pattern again, keyed by a feature template. A null template is sent as 0.
        long handle = nativeCreateFeatureWithTemplate(getHandle(), featureTemplate != null ? featureTemplate.getHandle() : 0);
		return CoreArcGISFeature.createCoreArcGISFeatureFromHandle(handle);
    }
    
    public CoreArcGISFeature createFeatureWithTemplateAndGeometry(CoreFeatureTemplate featureTemplate, CoreGeometry geometry) {
        long handle = nativeCreateFeatureWithTemplateAndGeometry(getHandle(), featureTemplate != null ? featureTemplate.getHandle() : 0, geometry != null ? geometry.getHandle() : 0);
		return CoreArcGISFeature.createCoreArcGISFeatureFromHandle(handle);
    }   

    public CoreArray getEditableAttributeFields() {
		// The native list comes back as a handle, which CoreArray.createFromHandle wraps. No
		// elements are copied or converted here.
		return CoreArray.createFromHandle(nativeGetEditableAttributeFields(getHandle()));
	}
	public CoreArcGISFeatureLayerInfo getLayerInfo() {
		return CoreArcGISFeatureLayerInfo.createCoreArcGISFeatureLayerInfoFromHandle(nativeGetLayerInfo(getHandle()));
	}
	/**
	 * Returns a CoreTask wrapping the native task handle instead of a number, so the count is not
	 * available directly from this call. The added, deleted, updated and local-edit getters below
	 * all follow this pattern.
	 */
	public CoreTask getAddedFeaturesCount() {
		return CoreTask.createCoreTaskFromHandle(nativeGetAddedFeaturesCount(getHandle()));
	}
	public CoreTask getAddedFeatures() {
		return CoreTask.createCoreTaskFromHandle(nativeGetAddedFeatures(getHandle()));
	}
	public CoreTask getDeletedFeatures() {
		return CoreTask.createCoreTaskFromHandle(nativeGetDeletedFeatures(getHandle()));
	}
	public CoreTask getDeletedFeaturesCount() {
		return CoreTask.createCoreTaskFromHandle(nativeGetDeletedFeaturesCount(getHandle()));
	}
	public CoreTask getUpdatedFeatures() {
		return CoreTask.createCoreTaskFromHandle(nativeGetUpdatedFeatures(getHandle()));
	}
	public CoreTask getUpdatedFeaturesCount() {
		return CoreTask.createCoreTaskFromHandle(nativeGetUpdatedFeaturesCount(getHandle()));
	}
	public CoreTask getLocalEdits() {
		return CoreTask.createCoreTaskFromHandle(nativeGetLocalEdits(getHandle()));
	}
	public CoreTask getLocalEditsCount() {
		return CoreTask.createCoreTaskFromHandle(nativeGetLocalEditsCount(getHandle()));
	}
	/**
	 * The value is written straight to the native table. There is no Java-side copy, so
	 * getUseAdvancedSymbology always reads the native state back.
	 */
	public void setUseAdvancedSymbology(boolean newValue) {
		nativeSetUseAdvancedSymbology(getHandle(), newValue);
	}
	public boolean getUseAdvancedSymbology() {
		return nativeGetUseAdvancedSymbology(getHandle());
	}
	public CoreArray getFeatureSubtypes() {
		return CoreArray.createFromHandle(nativeGetFeatureSubtypes(getHandle()));
	}
	/**
	 * The default code is wrapped as a CoreElement rather than a primitive, so callers must unwrap
	 * it themselves.
	 */
	public CoreElement getDefaultSubtypeCode() {
		return CoreElement.createCoreElementFromHandle(nativeGetDefaultSubtypeCode(getHandle()));
	}
	public CoreArray getFeatureTypes() {
		return CoreArray.createFromHandle(nativeGetFeatureTypes(getHandle()));
	}
	/**
	 * The lookup name is passed to native code as a Java String, unlike the string getters below,
	 * which receive UTF-8 bytes back.
	 */
	public CoreFeatureType getFeatureType(String featureTypeName) {
		return CoreFeatureType.createCoreFeatureTypeFromHandle(nativeGetFeatureType(getHandle(), featureTypeName));
	}
	public CoreArray getFeatureTemplates() {
		return CoreArray.createFromHandle(nativeGetFeatureTemplates(getHandle()));
	}
	public CoreFeatureTemplate getFeatureTemplate(String templateName) {
		return CoreFeatureTemplate.createCoreFeatureTemplateFromHandle(nativeGetFeatureTemplate(getHandle(), templateName));
	}
	/**
	 * The check is delivered through a CoreTask. A null feature is sent as handle 0.
	 */
	public CoreTask validateRelationshipConstraintsAsync(CoreArcGISFeature feature) {
		return CoreTask.createCoreTaskFromHandle(nativeValidateRelationshipConstraintsAsync(getHandle(), feature != null ? feature.getHandle() : 0));
	}
	/**
	 * Unlike the relationship check above, this returns its results immediately as a CoreArray
	 * wrapper rather than a task.
	 */
	public CoreArray validateContingencyConstraints(CoreArcGISFeature feature) {
		return CoreArray.createFromHandle(nativeValidateContingencyConstraints(getHandle(), feature != null ? feature.getHandle() : 0));
	}
	public CoreContingentValuesDefinition getContingentValuesDefinition() {
		return CoreContingentValuesDefinition.createCoreContingentValuesDefinitionFromHandle(nativeGetContingentValuesDefinition(getHandle()));
	}
	/**
	 * Both the feature handle (0 when null) and the field name go to native code, and the result
	 * handle is wrapped by CoreContingentValuesResult's factory.
	 */
	public CoreContingentValuesResult getContingentValues(CoreArcGISFeature feature, String fieldName) {
		return CoreContingentValuesResult.createCoreContingentValuesResultFromHandle(nativeGetContingentValues(getHandle(), feature != null ? feature.getHandle() : 0, fieldName));
	}
	public CoreArray getRelatedTablesWithRelationshipInfo(CoreRelationshipInfo relationshipInfo) {
		// Narrows the related tables by relationship. A null info object is sent as handle 0.
		// getRelatedTables below takes no filter.
		return CoreArray.createFromHandle(nativeGetRelatedTablesWithRelationshipInfo(getHandle(), relationshipInfo != null ? relationshipInfo.getHandle() : 0));
	}
	public CoreArray getRelatedTables() {
		return CoreArray.createFromHandle(nativeGetRelatedTables(getHandle()));
	}
	public CoreTask queryRelatedFeatures(CoreArcGISFeature feature) {
		return CoreTask.createCoreTaskFromHandle(nativeQueryRelatedFeatures(getHandle(), feature != null ? feature.getHandle() : 0));
	}
	/**
	 * The feature and the parameters are each sent as 0 when null, and the native query's task
	 * handle is wrapped in a CoreTask.
	 */
	public CoreTask queryRelatedFeaturesWithParameters(CoreArcGISFeature feature, CoreRelatedQueryParameters parameters) {
		return CoreTask.createCoreTaskFromHandle(nativeQueryRelatedFeaturesWithParameters(getHandle(), feature != null ? feature.getHandle() : 0, parameters != null ? parameters.getHandle() : 0));
	}
	public CoreTask queryRelatedFeatureCount(CoreArcGISFeature feature) {
		return CoreTask.createCoreTaskFromHandle(nativeQueryRelatedFeatureCount(getHandle(), feature != null ? feature.getHandle() : 0));
	}
	/**
	 * Counting counterpart of queryRelatedFeaturesWithParameters, with the same argument mapping
	 * and the same CoreTask result.
	 */
	public CoreTask queryRelatedFeatureCountWithParameters(CoreArcGISFeature feature, CoreRelatedQueryParameters parameters) {
		return CoreTask.createCoreTaskFromHandle(nativeQueryRelatedFeatureCountWithParameters(getHandle(), feature != null ? feature.getHandle() : 0, parameters != null ? parameters.getHandle() : 0));
	}
	/**
	 * Native bytes are decoded as UTF-8, and null bytes give a null String rather than an empty
	 * one. The global-ID, username, subtype-field and type-ID-field getters work the same way.
	 */
	public String getObjectIdField() {
		byte[] bytes = nativeGetObjectIdField(getHandle());
		return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
	}
	public String getGlobalIdField() {
		byte[] bytes = nativeGetGlobalIdField(getHandle());
		return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
	}
	public String getUsername() {
		byte[] bytes = nativeGetUsername(getHandle());
		return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
	}
	/**
	 * Returns a boolean directly, whereas getLocalEdits and getLocalEditsCount return tasks.
	 */
	public boolean hasLocalEdits() {
		return nativeHasLocalEdits(getHandle());
	}
	/**
	 * A plain number from native code, returned without any wrapping.
	 */
	public long getServiceLayerId() {
		return nativeGetServiceLayerId(getHandle());
	}
	/**
	 * Wraps the native dictionary handle through CoreDictionary's factory. getUnknownJSON follows
	 * the same path.
	 */
	public CoreDictionary getUnsupportedJSON() {
		return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnsupportedJSON(getHandle()));
	}
	public CoreDictionary getUnknownJSON() {
		return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnknownJSON(getHandle()));
	}
	public boolean getHasAttachments() {
		return nativeGetHasAttachments(getHandle());
	}
	public String getSubtypeField() {
        byte[] bytes = nativeGetSubtypeField(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }
	public String getTypeIdField() {
        byte[] bytes = nativeGetTypeIdField(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }
}
