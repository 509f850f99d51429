/*
 * Turns a core contingent value into the matching public subtype by switching on its objectType.
 * It hands each case to that subtype's own factory, so the result matches its cache.
 */
package com.sytenix.data

import com.sytenix.internal.jni.CoreContingentAnyValue
import com.sytenix.internal.jni.CoreContingentCodedValue
import com.sytenix.internal.jni.CoreContingentNullValue
import com.sytenix.internal.jni.CoreContingentRangeValue
import com.sytenix.internal.jni.CoreContingentValue
import com.sytenix.internal.jni.CoreContingentValueType
import com.sytenix.internal.wrapping.ArcGISFactory

/**
 * The ContingentValue factory.
 */
public open class ContingentValueFactory :
    ArcGISFactory<CoreContingentValue, ContingentValue>() {
    override fun convertToPublic(coreObject: CoreContingentValue?): ContingentValue? {
        // This check runs before objectType is read, so null input yields null.
        if (coreObject == null) return null
        // Each cast assumes objectType matches the core object's runtime class; if they disagree,
        // a ClassCastException is thrown. Any objectType not listed returns null.
        return when (coreObject.objectType) {
            // The subtype factory gets a non-null object, so a null result throws here rather than
            // being returned.
            CoreContingentValueType.CONTINGENTANYVALUE ->  ContingentAnyValue.Factory.convertToPublic(
                coreObject as CoreContingentAnyValue
            )!!
            CoreContingentValueType.CONTINGENTCODEDVALUE -> ContingentCodedValue.Factory.convertToPublic(
                coreObject as CoreContingentCodedValue
            )!!
            CoreContingentValueType.CONTINGENTNULLVALUE -> ContingentNullValue.Factory.convertToPublic(
                coreObject as CoreContingentNullValue
            )!!
            // For example, CONTINGENTRANGEVALUE casts to CoreContingentRangeValue and returns a
            // ContingentRangeValue.
            CoreContingentValueType.CONTINGENTRANGEVALUE -> ContingentRangeValue.Factory.convertToPublic(
                coreObject as CoreContingentRangeValue
            )!!
            else ->  null
        }
    }
}
