package com.sytenix.utilitynetworks

import com.sytenix.Guid
import com.sytenix.geometry.Geometry
import com.sytenix.internal.jni.CoreUtilityAssociation
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * An association represents a connection between two elements in a utility network.
 *
 * See [UtilityAssociationType] for the kinds of associations.
 */
public class UtilityAssociation internal constructor(internal val coreUtilityAssociation: CoreUtilityAssociation) {

    /**
     * Association type for this association.
     */
    public val associationType: UtilityAssociationType
        get() = UtilityAssociationType.Factory.convertToPublic(coreUtilityAssociation.associationType)

    /**
     * The fraction along the edge at which the association occurs.
     */
    public val fractionAlongEdge: Double
        get() = coreUtilityAssociation.fractionAlongEdge

    /**
     * Caches the wrapped element after the first read, so repeated reads return the same instance.
     */
    private var _fromElement: UtilityElement? = null

    /**
     * The first element in this association.
     */
    public val fromElement: UtilityElement
        get() {
            if (_fromElement == null) {
                _fromElement = UtilityElement.Factory.convertToPublic(coreUtilityAssociation.fromElement)
            }
            // The property is declared non-null. If conversion yields null, this throws
            // NullPointerException on every read, and nothing is cached.
            return _fromElement!!
        }

    /**
     * Geometry may legitimately be null. A null result is not cached, so it is converted again on
     * each read.
     */
    private var _geometry: Geometry? = null

    /**
     * Returns the geometry for this association.
     */
    public val geometry: Geometry?
        get() {
            if (_geometry == null) {
                _geometry = Geometry.Factory.convertToPublic(coreUtilityAssociation.geometry)
            }
            return _geometry
        }

    /**
     * GlobalId of the association.
     */
    public val globalId: Guid
        get() = Guid.Factory.convertToPublic(coreUtilityAssociation.globalId)!!

    /**
     * Cached like fromElement, and the same non-null assertion applies when it is read.
     */
    private var _toElement: UtilityElement? = null

    /**
     * The second element in this association.
     */
    public val toElement: UtilityElement
        get() {
            if (_toElement == null) {
                _toElement = UtilityElement.Factory.convertToPublic(coreUtilityAssociation.toElement)
            }
            return _toElement!!
        }

    /**
     * True if the containment offers visibility to the element within the container.
     */
    public val isContainmentVisible: Boolean
        get() = coreUtilityAssociation.isContainmentVisible

    public object Factory :
        WrappingFactory<CoreUtilityAssociation, UtilityAssociation>(::UtilityAssociation)
}
