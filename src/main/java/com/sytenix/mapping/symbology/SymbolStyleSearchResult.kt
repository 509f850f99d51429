package com.sytenix.mapping.symbology

import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreSymbolStyleSearchResult
import com.sytenix.internal.wrapping.WrappingFactory
import java.util.concurrent.CancellationException

/**
 * A symbol style search result. Provides information about the symbol's name, key,
 * and other details.
 */
public class SymbolStyleSearchResult internal constructor(internal val coreSymbolStyleSearchResult: CoreSymbolStyleSearchResult) {

  /**
   * The category of the symbol.
   */
  public val category: String
      get() = coreSymbolStyleSearchResult.category

  /**
   * The key of the symbol.
   */
  public val key: String
      get() = coreSymbolStyleSearchResult.key

  /**
   * The name of the symbol.
   */
  public val name: String
      get() = coreSymbolStyleSearchResult.name

  /**
   * Retrieves the symbol for this search result from the symbol style library.
   *
   * Failures are returned in the [Result], except cancellation, which is rethrown.
   */
  public suspend fun getSymbol(): Result<Symbol> {
    val result = runCatching {
      // If either conversion gives null, the `!!` throws `NullPointerException`, which runCatching
      // returns as a failed Result.
      CoreTaskWrapper.Factory.convertToPublic(coreSymbolStyleSearchResult.symbolAsync)!!.await { coreElement ->
        Symbol.Factory.convertToPublic(coreElement.valueAsSymbol)!!
      }
    }
    val exception = result.exceptionOrNull()
    // runCatching also catches cancellation; rethrowing lets coroutine cancellation propagate
    // instead of being reported as a failed Result.
    if (exception is CancellationException) {
      throw exception
    }
    return result
  }

  /**
   * The symbol class of the symbol.
   */
  public val symbolClass: String
      get() = coreSymbolStyleSearchResult.symbolClass

  /**
   * The list of symbol tags.
   */
  public val tags: List<String>
      get() = coreSymbolStyleSearchResult.tags.convertToPublic()

  internal object Factory : WrappingFactory<CoreSymbolStyleSearchResult, SymbolStyleSearchResult>(::SymbolStyleSearchResult)
}
