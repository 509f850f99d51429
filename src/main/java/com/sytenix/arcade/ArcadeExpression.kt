package com.sytenix.arcade

import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreArcadeExpression
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.io.JsonSerializable
import com.sytenix.io.JsonSerializableImpl

/**
 * A string for the arcade expression.
 */
public class ArcadeExpression internal constructor(
  internal val coreArcadeExpression: CoreArcadeExpression,
) : JsonSerializable {
  
  /**
   * Only the expression text is required. Title, name and return type fall back to the defaults
   * shown.
   */
  public constructor(
    expression: String,
    title: String = "",
    name: String = "",
    returnType: ArcadeExpressionReturnType = ArcadeExpressionReturnType.Automatic
  ) : this(
    CoreArcadeExpression(
      expression,
      title,
      name,
      returnType.coreArcadeExpressionReturnType
    )
  )
  
  /**
   * The expression used to define the Arcade expression.
   */
  public val expression: String
    get() = coreArcadeExpression.expression
  
  /**
   * The name about the Arcade expression.
   */
  public val name: String
    get() = coreArcadeExpression.name
  
  /**
   * The return type of the Arcade expression.
   * See [ArcadeExpressionReturnType].
   */
  public val returnType: ArcadeExpressionReturnType
    get() = ArcadeExpressionReturnType.Factory.convertToPublic(coreArcadeExpression.returnType)
  
  /**
   * The title of the Arcade expression.
   */
  public val title: String
    get() = coreArcadeExpression.title
  
  private lateinit var _unknownJson: MutableDictionaryImpl<String, Any?>
  
  internal val unknownJson: MutableMap<String, Any?>
    get() {
      // The map is converted on first access and cached. Later reads return the same mutable
      // instance, so edits made through it remain visible on those reads.
      if (!this::_unknownJson.isInitialized) {
        _unknownJson = coreArcadeExpression.unknownJSON.convertToPublic()
      }
      return _unknownJson
    }
  
  private lateinit var _unsupportedJson: MutableDictionaryImpl<String, Any?>
  
  internal val unsupportedJson: MutableMap<String, Any?>
    get() {
      // Same first-access caching as unknownJson.
      if (!this::_unsupportedJson.isInitialized) {
        _unsupportedJson = coreArcadeExpression.unsupportedJSON.convertToPublic()
      }
      return _unsupportedJson
    }
  
  /**
   * toJson serializes the core expression.
   */
  private val jsonSerializable = JsonSerializableImpl(coreArcadeExpression)
  
  /**
   * @return A Json string representing this object
   */
  public override fun toJson(): String = jsonSerializable.toJson()
  
  /**
   * @suppress
   */
  public companion object {
    
    /**
     * Deserialize from Json into an ArcadeExpression object.
     *
     * @method fromJsonOrNull
     * @param json a Json string representing an un-deserialized ArcadeExpression object
     * @return an ArcadeExpression object or null
     */
    public fun fromJsonOrNull(json: String): ArcadeExpression? {
      // Any exception from parsing or wrapping is turned into null, so malformed JSON never throws
      // from this call.
      return kotlin.runCatching {
        Factory.convertToPublic(CoreArcadeExpression.fromJSON(json))
      }.getOrNull()
    }
  }
  
  /**
   * @suppress
   */
  public object Factory : WrappingFactory<CoreArcadeExpression, ArcadeExpression>(::ArcadeExpression)
}
