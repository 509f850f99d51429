package com.sytenix.utilitynetworks

import com.sytenix.Guid
import com.sytenix.internal.jni.CoreUtilityElement
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * An element in a utility network.
 *
 */

public class UtilityElement internal constructor(
  internal val coreUtilityElement: CoreUtilityElement
) {

  public object Factory : WrappingFactory<CoreUtilityElement, UtilityElement>(::UtilityElement)


  /**
   * Memoised on first call; the !! means a null conversion from the core asset group throws
   * instead of returning null.
   */
  private var _assetGroup: UtilityAssetGroup? = null
  /**
   * The asset group for this element.
   *
   */
  public fun getAssetGroup(): UtilityAssetGroup = _assetGroup ?: UtilityAssetGroup.Factory.convertToPublic(coreUtilityElement.assetGroup)!!.also { _assetGroup = it }

  /**
   * Same memoisation as the asset group: converted once, then reused, and a null conversion
   * throws.
   */
  private var _assetType: UtilityAssetType? = null
  /**
   * The asset type for this element.
   *
   */
  public fun getAssetType(): UtilityAssetType = _assetType ?: UtilityAssetType.Factory.convertToPublic(coreUtilityElement.assetType)!!.also { _assetType = it }

  /**
   * The fraction along the edge.
   *
   */
  public var fractionAlongEdge: Double
    get() = coreUtilityElement.fractionAlongEdge
    set(value) {coreUtilityElement.fractionAlongEdge = value}

  /**
   * The GlobalId of the network feature this asset is linked to.
   *
   */
  public fun getGlobalId(): Guid =
    Guid.Factory.convertToPublic(coreUtilityElement.globalId)!!

  /**
   * Converted once and reused; a null conversion throws through the !!.
   */
  private var _networkSource: UtilityNetworkSource? = null
  /**
   * The utility network source for this element.
   *
   */
  public fun getNetworkSource(): UtilityNetworkSource = _networkSource ?: UtilityNetworkSource.Factory.convertToPublic(coreUtilityElement.networkSource)!!.also { _networkSource = it }

  /**
   * The element's object id.
   *
   */
  public fun getObjectId(): Long =
    coreUtilityElement.objectId

  /**
   * Nullable cache, so a null terminal is never memoised and the getter re-reads the core value on
   * every call until one is found.
   */
  private var _terminal: UtilityTerminal? = null
  /**
   * The terminal for this element.
   *
   */
  public var terminal: UtilityTerminal?
    get() = _terminal ?: UtilityTerminal.Factory.convertToPublic(coreUtilityElement.terminal).also { _terminal = it }
    set(value) {
      // The cache and the core object are updated together so the getter returns the assigned
      // wrapper; assigning null clears both.
      _terminal = value
      coreUtilityElement.terminal = value?.coreUtilityTerminal
    }

  /**
   * A boolean value indicating whether the element is still valid for use.
   *
   */
  public fun isValid(): Boolean =
    coreUtilityElement.isValid

}
