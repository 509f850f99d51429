/*
 * Recognizers implement this single method to receive raw touch events.
 */
package com.sytenix.mapping.view.internal

import android.view.MotionEvent

internal interface GestureRecognizer {
    fun onTouch(event: MotionEvent)
}
