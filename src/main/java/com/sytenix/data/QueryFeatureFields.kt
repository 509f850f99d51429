package com.sytenix.data

import com.sytenix.internal.jni.CoreQueryFeatureFields

/**
 * Properties that indicate the fields that are being populated in a Feature.
 *
 * * **IdsOnly** populates only the object ID fields.
 * * **Minimum** includes the feature type and the object ID fields with the shape field.
 * * **LoadAll** populates all of the fields.
 */
public sealed class QueryFeatureFields(internal val coreQueryFeatureFields: CoreQueryFeatureFields) {
    public object Factory {
        /**
         * The when must cover every core value, so a core value added later fails to compile here
         * until it is mapped.
         */
        public fun convertToPublic(coreQueryFeatureFields: CoreQueryFeatureFields): QueryFeatureFields =
            when (coreQueryFeatureFields) {
                // Each core value maps to one shared object, so results can be compared by
                // identity as well as equality.
                CoreQueryFeatureFields.IDSONLY -> IdsOnly
                CoreQueryFeatureFields.MINIMUM -> Minimum
                CoreQueryFeatureFields.LOADALL -> LoadAll
            }
    }

    /**
     * Only the object ID fields are populated.
     */
    public object IdsOnly : QueryFeatureFields(CoreQueryFeatureFields.IDSONLY)

    /**
     * The feature type and the object ID fields are populated with the shape field.
     */
    public object Minimum : QueryFeatureFields(CoreQueryFeatureFields.MINIMUM)

    /**
     * All fields filled out.
     */
    public object LoadAll: QueryFeatureFields(CoreQueryFeatureFields.LOADALL)
}
