package com.sytenix.hydrography

import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.internal.jni.CoreENCCell
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Represents an ENC cell.
 */
public class EncCell internal constructor(
  internal val coreEncCell: CoreENCCell
) : Loadable by LoadableImplWithCore(coreEncCell) {

  /**
   * Initializes an [EncCell] using an ENC dataset.
   *
   * @param encDataSet ENC dataset containing the path.
   */
  public constructor(encDataSet: EncDataset) : this(CoreENCCell(encDataSet.coreEncDataset))

  /**
   * Initializes an [EncCell] using the path of the cell when the cell is loaded from the disk.
   *
   * @param path The [EncCell] path.
   */
  public constructor(path: String) : this(CoreENCCell(path))

  /**
   * The path of this cell.
   */
  public val path: String
    get() = coreEncCell.path


  /**
   * Holds the wrapper built on the first read of dataset, so later reads return that same
   * instance.
   */
  private var _dataset: EncDataset? = null

  /**
   * The ENC dataset associated with this ENC cell.
   */
  public val dataset: EncDataset
    get() = _dataset ?: EncDataset.Factory.convertToPublic(coreEncCell.dataset)!!.apply { _dataset = this }

  /**
   * Each conversion through this factory builds an EncCell around the given core cell.
   */
  internal object Factory : WrappingFactory<CoreENCCell, EncCell>({ EncCell(it) })
}
