/*
 * Wraps each of the twelve core usage-type constants in a public singleton object that keeps its
 * core value, and maps a core value back to its singleton through Factory. Public code sees only
 * the sealed hierarchy, while core-facing code reads the stored constant. Conversion in both
 * directions is a fixed one-to-one table, so results can be compared by identity.
 */
package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreUtilityNetworkSourceUsageType

/**
 * The usage type of a utility network source.
 */
public sealed class UtilityNetworkSourceUsageType(

  internal val coreUtilityNetworkSourceUsageType: CoreUtilityNetworkSourceUsageType
) {

  /**
   * Device
   */
  public object Device : UtilityNetworkSourceUsageType(
    CoreUtilityNetworkSourceUsageType.DEVICE
  )

  /**
   * Junction
   */
  public object Junction : UtilityNetworkSourceUsageType(
    CoreUtilityNetworkSourceUsageType.JUNCTION
  )

  /**
   * Line
   */
  public object Line : UtilityNetworkSourceUsageType(
    CoreUtilityNetworkSourceUsageType.LINE
  )

  /**
   * Assembly
   */
  public object Assembly : UtilityNetworkSourceUsageType(
    CoreUtilityNetworkSourceUsageType.ASSEMBLY
  )

  /**
   * Subnet line
   */
  public object SubnetLine : UtilityNetworkSourceUsageType(
    CoreUtilityNetworkSourceUsageType.SUBNETLINE
  )

  /**
   * Structure junction
   */
  public object StructureJunction : UtilityNetworkSourceUsageType(
    CoreUtilityNetworkSourceUsageType.STRUCTUREJUNCTION
  )

  /**
   * Structure line
   */
  public object StructureLine : UtilityNetworkSourceUsageType(
    CoreUtilityNetworkSourceUsageType.STRUCTURELINE
  )

  /**
   * Structure boundary
   */
  public object StructureBoundary : UtilityNetworkSourceUsageType(
    CoreUtilityNetworkSourceUsageType.STRUCTUREBOUNDARY
  )

  /**
   * Junction object
   */
  public object JunctionObject : UtilityNetworkSourceUsageType(
    CoreUtilityNetworkSourceUsageType.JUNCTIONOBJECT
  )

  /**
   * Edge object
   */
  public object EdgeObject : UtilityNetworkSourceUsageType(
    CoreUtilityNetworkSourceUsageType.EDGEOBJECT
  )

  /**
   * Structure junction object
   */
  public object StructureJunctionObject : UtilityNetworkSourceUsageType(
    CoreUtilityNetworkSourceUsageType.STRUCTUREJUNCTIONOBJECT
  )

  /**
   * Structure edge object
   */
  public object StructureEdgeObject : UtilityNetworkSourceUsageType(
    CoreUtilityNetworkSourceUsageType.STRUCTUREEDGEOBJECT
  )

  /**
   * This is the only path from core to public for this type. The source wrapper's sourceUsageType
   * getter calls it with the raw core value on every read, since it keeps no cache.
   */
  internal object Factory {
    fun convertToPublic(coreUtilityNetworkSourceUsageType: CoreUtilityNetworkSourceUsageType): UtilityNetworkSourceUsageType {
      // Being an expression with no else branch, this when must match every core constant, so any
      // new core constant needs its own branch here.
      return when (coreUtilityNetworkSourceUsageType) {
        CoreUtilityNetworkSourceUsageType.DEVICE -> Device
        CoreUtilityNetworkSourceUsageType.JUNCTION -> Junction
        CoreUtilityNetworkSourceUsageType.LINE -> Line
        CoreUtilityNetworkSourceUsageType.ASSEMBLY -> Assembly
        // Core names run words together, as in SUBNETLINE, while public names are camel-cased, so
        // match branches by meaning rather than by spelling.
        CoreUtilityNetworkSourceUsageType.SUBNETLINE -> SubnetLine
        CoreUtilityNetworkSourceUsageType.STRUCTUREJUNCTION -> StructureJunction
        CoreUtilityNetworkSourceUsageType.STRUCTURELINE -> StructureLine
        CoreUtilityNetworkSourceUsageType.STRUCTUREBOUNDARY -> StructureBoundary
        // Object kinds map to their own singletons, separate from the non-object kinds:
        // JUNCTIONOBJECT gives JunctionObject, never Junction.
        CoreUtilityNetworkSourceUsageType.JUNCTIONOBJECT -> JunctionObject
        CoreUtilityNetworkSourceUsageType.EDGEOBJECT -> EdgeObject
        CoreUtilityNetworkSourceUsageType.STRUCTUREJUNCTIONOBJECT -> StructureJunctionObject
        CoreUtilityNetworkSourceUsageType.STRUCTUREEDGEOBJECT -> StructureEdgeObject
      }
    }
  }
}
