package com.sytenix.hydrography

import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreENCExchangeSet
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.platformextensions.createCoreArray
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * An ENC exchange set, made up of one or more files.
 *
 * The Exchange Set contains one or more datasets, where each dataset consists of a base ENC file and any number of update files.
 *
 * You can access all datasets within a loaded exchange set.
 *
 * @see EncDataset
 */
public class EncExchangeSet internal constructor
    (internal val coreEncExchangeSet: CoreENCExchangeSet) : Loadable by LoadableImplWithCore(coreEncExchangeSet) {

    /**
     * Creates an EncExchangeSet with the specified [paths].
     */
    public constructor(paths: Iterable<String>) : this(CoreENCExchangeSet(paths.createCoreArray(CoreElementType.STRING)))

    /**
     * The datasets contained in the exchange set.
     */
    public val datasets: List<EncDataset> get() = coreEncExchangeSet.getDatasets().convertToPublic()

    /**
     * The list of paths to the files that make up the exchange set.
     */
    public val paths: List<String> get() = coreEncExchangeSet.getPaths().convertToPublic()

    /**
     * A README for the exchange set.
     */
    public val readme: String? get() = coreEncExchangeSet.getReadme()

    /**
     * Factory to create the instances of EncExchangeSet.
     */
    internal object Factory : WrappingFactory<CoreENCExchangeSet, EncExchangeSet>(
        ::EncExchangeSet
    )
}
