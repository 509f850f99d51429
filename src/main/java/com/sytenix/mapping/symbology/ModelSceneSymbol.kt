package com.sytenix.mapping.symbology

import com.sytenix.LoadStatus
import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.internal.jni.CoreModelSceneSymbol
import com.sytenix.internal.wrapping.WrapperCachingFactory
import kotlinx.coroutines.flow.StateFlow

/**
 * Draws features in a scene using a 3D model.
 *
 * @property uri The location of the 3D model resource.
 * @property symbolSizeUnits The symbol size units of the 3D model symbol.
 */
public class ModelSceneSymbol internal constructor(
    internal val coreModelSceneSymbol: CoreModelSceneSymbol,
    addToCache: Boolean
) : MarkerSceneSymbol(coreModelSceneSymbol), Loadable {

    // underlying delegate that provides the Loadable behavior of CoreModelSceneSymbol
    private val loadableDelegate = LoadableImplWithCore(coreModelSceneSymbol)

    /**
     * Registers this wrapper with Factory for its core object. The public constructors always pass
     * true; the Factory creator supplies its own flag.
     */
    init {
        if (addToCache) {
            Factory.cache(coreModelSceneSymbol, this)
        }
    }

    /**
     * Creates a ModelSceneSymbol from the given [uri] with the default scale.
     */
    public constructor(uri: String) : this(CoreModelSceneSymbol(uri), true)
    {}

    /**
     * Creates a ModelSceneSymbol from the given [uri] with the specified [scale].
     */
    public constructor(uri: String, scale: Float):
            this(CoreModelSceneSymbol(uri, scale), true) {}

    /**
     * All Loadable members forward to loadableDelegate, which wraps the same core object.
     */
    override fun cancelLoad() {
        loadableDelegate.cancelLoad()
    }

    override suspend fun load(): Result<Unit> = loadableDelegate.load()

    override val loadStatus: StateFlow<LoadStatus>
        get() = loadableDelegate.loadStatus

    override suspend fun retryLoad(): Result<Unit> = loadableDelegate.retryLoad()

    /**
     * The clone gets a new core object, so Factory returns a different ModelSceneSymbol from this
     * one.
     */
    override fun clone(): ModelSceneSymbol {
        return Factory.convertToPublic(coreModelSceneSymbol.clone() as CoreModelSceneSymbol)!!
    }

    /**
     * The location of the 3D model resource.
     */
    public val uri: String by coreModelSceneSymbol::uri

    /**
     * The symbol size units of the 3D model symbol.
     */
    public var symbolSizeUnits: SymbolSizeUnits
        get() = SymbolSizeUnits.Factory.convertToPublic(coreModelSceneSymbol.symbolSizeUnits)
        set(value) {
            // Writes through to the core object. The getter converts on every read and keeps no
            // copy.
            coreModelSceneSymbol.symbolSizeUnits = value.coreSymbolSizeUnits
        }

    /**
     * The creator takes the core object and the addToCache flag, matching the internal
     * constructor.
     */
    internal object Factory : WrapperCachingFactory<
            CoreModelSceneSymbol,
            ModelSceneSymbol
            >(creator = ::ModelSceneSymbol)
}
