/*
 * Wraps a native popup expression so that its expression text, name, title and return type can be
 * read and written. Every property reads or writes the native object directly, so the wrapper
 * keeps no copy of these values. Equality and hashing also go to the native object, so two
 * wrappers over the same native expression compare equal.
 */
package com.sytenix.mapping.popup

import com.sytenix.internal.jni.CorePopupExpression
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * A PopupExpression class.
 */
public class PopupExpression internal constructor(internal val corePopupExpression: CorePopupExpression, addToCache: Boolean) {

    /**
     * Creates a fresh native expression and registers this wrapper with the caching factory under
     * that new object.
     */
    public constructor() : this(CorePopupExpression(), true)

    init {
        if (addToCache) Factory.cache(corePopupExpression, this)
    }

    /**
     * The expression to be evaluated.
     */
    public var expression: String
        get() {
            return corePopupExpression.expression
        }
        set(value) {
            corePopupExpression.expression = value
        }

    /**
     * The name of the expression.
     */
    public var name: String
        get() {
            return corePopupExpression.name
        }
        set(value) {
            corePopupExpression.name = value
        }

    /**
     * The type of value describing what is returned by the expression.
     */
    public var returnType: PopupExpressionReturnType
        get() {
            return PopupExpressionReturnType.Factory.convertToPublic(corePopupExpression.returnType)
        }
        set(value) {
            // Stores the native enum held by the chosen return-type object, and the getter maps it
            // back through the return-type factory.
            corePopupExpression.returnType = value.corePopupExpressionReturnType
        }

    /**
     * The title of the expression.
     */
    public var title: String
        get() {
            return corePopupExpression.title
        }
        set(value) {
            corePopupExpression.title = value
        }
    internal object Factory : WrapperCachingFactory<CorePopupExpression, PopupExpression>(
        ::PopupExpression
    )

    /**
     * Hashing the native object keeps this consistent with equals, which compares the native
     * objects rather than the wrappers.
     */
    override fun hashCode(): Int {
        return corePopupExpression.hash().toInt()
    }

    override fun equals(other: Any?): Boolean {
        if (other != null && other is PopupExpression) {
            return corePopupExpression == other.corePopupExpression
        }

        return false
    }
}
