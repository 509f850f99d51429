package com.sytenix.mapping.labeling

import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreLabelStackSeparator
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.io.JsonSerializable
import com.sytenix.io.JsonSerializableImpl

/**
 * Represents a stack separator where labels will break to a new line.
 *
 */
public class LabelStackSeparator internal constructor(coreLabelStackSeparator: CoreLabelStackSeparator) : JsonSerializable by JsonSerializableImpl(coreLabelStackSeparator) {
  /**
   * Assigned once in init from the constructor argument. The same core object is also passed to
   * JsonSerializableImpl and backs every property below.
   */
  internal val coreLabelStackSeparator: CoreLabelStackSeparator
  
  /**
   * Creates a default instance of a LabelStackSeparator.
   *
   */
  public constructor() : this(CoreLabelStackSeparator())

  /**
   * Specifies the position of the stack separator relative to the break's position.
   *
   */
  public var breakPosition: LabelStackSeparatorBreakPosition
    get() {
      // Read from the core object on every access, because nothing is cached on this side.
      val coreEnum = coreLabelStackSeparator.breakPosition
      return LabelStackSeparatorBreakPosition.Factory.convertToPublic(coreEnum)
    }
    set(value) {
      coreLabelStackSeparator.breakPosition = value.coreLabelStackSeparatorBreakPosition
    }

  /**
   * The flag indicating whether or not the separator forces a break beyond the normal
   * length of a stack if there is no other natural break in the label expression within
   * the length of a stack.
   *
   */
  public var forced: Boolean
    get() = coreLabelStackSeparator.forced
    set(value) {
      coreLabelStackSeparator.forced = value
    }

  /**
   * The separator string used to create the label stack.
   *
   */
  public var separator: String
    get() = coreLabelStackSeparator.separator
    set(value) {
      coreLabelStackSeparator.separator = value
    }

  private var _unknownJson: MutableDictionaryImpl<String, Any?>? = null

  /**
   * The collection of JSON keys and values that weren't deserialized. It is mutable, allowing the configuration of advanced scenarios
   * that require keys/values to be added to a CIM object.
   *
   */
  internal val unknownJson: MutableMap<String, Any?>
    get() {
      // Copied into a local because a mutable property cannot be smart cast, and the local lets
      // the null check carry through to the return.
      var _unknownMap = _unknownJson
      if (_unknownMap == null) {
        // Converted once on first access and kept. Later reads return the same map, so edits made
        // through it persist between calls.
        _unknownMap = coreLabelStackSeparator.unknownJSON.convertToPublic()
        _unknownJson = _unknownMap
      }
      return _unknownMap
    }

  private var _unsupportedJson: MutableDictionaryImpl<String, Any?>? = null

  /**
   * The collection of JSON keys and values that are not supported. It is mutable, allowing the configuration of advanced scenarios
   * that require keys/values to be added to a CIM object.
   *
   */
  internal val unsupportedJson: MutableMap<String, Any?>
    get() {
      var _unsupportedMap = _unsupportedJson
      if (_unsupportedMap == null) {
        // Uses the same first-access caching as unknownJson, so edits to the returned map persist.
        _unsupportedMap = coreLabelStackSeparator.unsupportedJSON.convertToPublic()
        _unsupportedJson = _unsupportedMap
      }
      return _unsupportedMap
    }

  public var visible: Boolean
    get() = coreLabelStackSeparator.visible
    set(value) {
      coreLabelStackSeparator.visible = value
    }

  init {
      this.coreLabelStackSeparator = coreLabelStackSeparator
  }

  /**
   * Wraps core objects through the internal constructor, and fromJsonOrNull relies on it.
   */
  internal object Factory : WrappingFactory<CoreLabelStackSeparator, LabelStackSeparator>(::LabelStackSeparator)

  public companion object {
    /**
     * Constructs a LabelStackSeparator object from its JSON representation,
     * or returns null if that fails.
     *
     * @param json label stack separator in JSON format
     */
    public fun fromJsonOrNull(json: String): LabelStackSeparator? =
      try {
        // Any Throwable, including malformed JSON rejected by fromJSON, yields null instead of
        // propagating.
        Factory.convertToPublic(CoreLabelStackSeparator.fromJSON(json))
      } catch (e: Throwable) {
        null
      }
  }
}
