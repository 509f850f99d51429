/*
 * Pairs display text with an icon integer and a mutable color that starts as white.
 */
package app.model2

import android.graphics.Color

class IconTextItem(val text: String, val icon: Int, var color: Int = Color.WHITE)
