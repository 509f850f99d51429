package com.sytenix.hydrography

import com.sytenix.geometry.Envelope
import com.sytenix.internal.jni.CoreENCDataset
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Objects of this class represent an ENC dataset.
 */
public class EncDataset internal constructor(
  internal val coreEncDataset: CoreENCDataset
) {
  /**
   * Initializes an empty [EncDataset].
   */
  public constructor() : this(CoreENCDataset())

  /**
   * Holds the Envelope built on the first read of extent, so later reads return that same instance
   * without converting the core extent again.
   */
  private var _extent: Envelope? = null

  /**
   * The authorized property determines whether ENC data is authorized, either
   * permitted or denied.
   */
  public val authorized: Boolean
    get() = coreEncDataset.authorized

  /**
   * The description property returns a text string describing the ENC data.
   */
  public val description: String
    get() = coreEncDataset.description

  /**
   * The extent of the ENC dataset.
   */
  public val extent: Envelope
    get() = _extent ?: Envelope.Factory.convertToPublic(coreEncDataset.extent)!!.apply { _extent = this }

  /**
   * The name of the ENC dataset.
   */
  public val name: String
    get() = coreEncDataset.name

  /**
   * The volume name of the ENC dataset.
   */
  public val volumeName: String
    get() = coreEncDataset.volumeName

  /**
   * Each conversion through this factory builds an EncDataset around the given core dataset.
   */
  internal object Factory : WrappingFactory<CoreENCDataset, EncDataset>({ EncDataset(it) })
}
