/*
 * Holds a view together with its new and old left, top, right and bottom edges.
 */
package com.sytenix.mapping.view

import android.view.View

/**
 * Equality, hashing and copy cover all nine constructor properties.
 */
public data class AttributionBarLayoutChangeEvent(
    val view: View,
    val left: Int,
    val top: Int,
    val right: Int,
    val bottom: Int,
    val oldLeft: Int,
    val oldTop: Int,
    val oldRight: Int,
    val oldBottom: Int,
)
