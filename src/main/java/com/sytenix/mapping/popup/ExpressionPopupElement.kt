package com.sytenix.mapping.popup

import com.sytenix.internal.jni.CoreExpressionPopupElement
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * This class represents an Arcade expression popup element to display content built using Arcade.
 */
public class ExpressionPopupElement internal constructor(
  internal val coreExpressionPopupElement: CoreExpressionPopupElement
) : PopupElement(coreExpressionPopupElement) {

  /**
   * Backing property for [popupExpression]. Prevents recreating the wrapping class every time
   * the property is accessed.
   */
  private var _popupExpression: PopupExpression? = null

  /**
   * Construct an expression popup element with the [popupExpression] to display.
   */
  public constructor(
    popupExpression: PopupExpression? = null
  ) : this(CoreExpressionPopupElement(popupExpression?.corePopupExpression)) {
    // Keeps the caller's instance so the getter returns this same object instead of wrapping the
    // core expression again.
    _popupExpression = popupExpression
  }

  /**
   * The Arcade expression definition.
   */
  public var popupExpression: PopupExpression?
    get() {
      // Only a null cache reaches the core. While the core also has no expression, every read
      // repeats this lookup.
      return _popupExpression ?: PopupExpression.Factory.convertToPublic(coreExpressionPopupElement.popupExpression).also {
        _popupExpression = it
      }
    }
    set(value) {
      // Setting null clears the cache too, so the next read asks the core again.
      _popupExpression = value
      coreExpressionPopupElement.popupExpression = value?.corePopupExpression
    }

  internal object Factory :
    WrappingFactory<CoreExpressionPopupElement, ExpressionPopupElement>(::ExpressionPopupElement)
}
