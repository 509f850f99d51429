package com.sytenix.mapping.symbology

import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreSymbolStyleSearchParameters
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Represents parameters that control how items in symbol styles are found by search operations.
 */
public class SymbolStyleSearchParameters internal constructor(internal val coreSymbolStyleSearchParameters: CoreSymbolStyleSearchParameters) {
  /**
   * Instantiates an empty [SymbolStyleSearchParameters] instance.
   */
  public constructor() : this(CoreSymbolStyleSearchParameters())

  /**
   * Instantiates a [SymbolStyleSearchParameters] instance with preset symbol names.
   */
  public constructor(names: Iterable<String>) : this(CoreSymbolStyleSearchParameters()) {
      // The parameter shadows the property, so `this.names` is needed to copy into the stored list
      // rather than the argument itself; duplicates are kept in the order given.
      names.toCollection(this.names)
  }

  /**
   * Created on first read and cached, so every read returns the same list and edits made through
   * one reference show up on the next read.
   */
  private lateinit var _categories: MutableListImpl<String>

  /**
   * The list of symbol category names to search by. The type of matching is configured by
   * [categoriesStrictlyMatch].
   */
  public val categories: MutableList<String>
      get() {
          // Reading a `lateinit` property before it is assigned throws, so check first.
          if (!::_categories.isInitialized) {
              _categories = coreSymbolStyleSearchParameters.categories.convertToPublic()
          }
          return _categories
      }

  /**
   * Whether the symbol [categories] must be matched exactly.
   */
  public var categoriesStrictlyMatch: Boolean
      get() = coreSymbolStyleSearchParameters.categoriesStrictlyMatch
      set(value) { coreSymbolStyleSearchParameters.categoriesStrictlyMatch = value }

  /**
   * Cached the same way as categories.
   */
  private lateinit var _keys: MutableListImpl<String>

  /**
   * The list of symbol keys to search by. The type of matching is configured by [keysStrictlyMatch].
   */
  public val keys: MutableList<String>
      get() {
          if (!::_keys.isInitialized) {
              _keys = coreSymbolStyleSearchParameters.keys.convertToPublic()
          }
          return _keys
      }

  /**
   * Whether the symbol [keys] must be matched exactly.
   */
  public var keysStrictlyMatch: Boolean
      get() = coreSymbolStyleSearchParameters.keysStrictlyMatch
      set(value) {
          coreSymbolStyleSearchParameters.keysStrictlyMatch = value
      }

  /**
   * Cached the same way as categories; also filled by the names constructor.
   */
  private lateinit var _names: MutableListImpl<String>

  /**
   * The list of symbol names to search by. The type of matching is configured by [namesStrictlyMatch].
   */
  public val names: MutableList<String>
      get() {
          if (!::_names.isInitialized) {
              _names = coreSymbolStyleSearchParameters.names.convertToPublic()
          }
          return _names
      }

  /**
   * Whether the symbol names must be matched exactly.
   */
  public var namesStrictlyMatch: Boolean
      get() = coreSymbolStyleSearchParameters.namesStrictlyMatch
      set(value) {
          coreSymbolStyleSearchParameters.namesStrictlyMatch = value
      }

  private lateinit var _symbolClasses: MutableListImpl<String>

  /**
   * The list of symbol classes to search by. The type of matching is configured by
   * [symbolClassesStrictlyMatch].
   */
  public val symbolClasses: MutableList<String>
      get() {
          if (!::_symbolClasses.isInitialized) {
              _symbolClasses = coreSymbolStyleSearchParameters.symbolClasses.convertToPublic()
          }
          return _symbolClasses
      }

  /**
   * Whether the symbol [symbolClasses] must be matched exactly.
   */
  public var symbolClassesStrictlyMatch: Boolean
      get() = coreSymbolStyleSearchParameters.symbolClassesStrictlyMatch
      set(value) {
          coreSymbolStyleSearchParameters.symbolClassesStrictlyMatch = value
      }

  private lateinit var _tags: MutableListImpl<String>

  /**
   * The list of symbol tags to search by. The type of matching is configured by [tagsStrictlyMatch].
   */
  public val tags: MutableList<String>
      get() {
          if (!::_tags.isInitialized) {
              _tags = coreSymbolStyleSearchParameters.tags.convertToPublic()
          }
          return _tags
      }

  /**
   * Whether the symbol [tags] must be matched exactly.
   */
  public var tagsStrictlyMatch: Boolean
      get() = coreSymbolStyleSearchParameters.tagsStrictlyMatch
      set(value) {
          coreSymbolStyleSearchParameters.tagsStrictlyMatch = value
      }

  /**
   * Whether the [SymbolStyleSearchParameters] is considered empty.
   */
  public fun isEmpty(): Boolean = coreSymbolStyleSearchParameters.isEmpty

  /**
   * Wraps an existing core object through the internal constructor instead of creating a new empty
   * one.
   */
  internal object Factory : WrappingFactory<CoreSymbolStyleSearchParameters, SymbolStyleSearchParameters>(::SymbolStyleSearchParameters)
}
