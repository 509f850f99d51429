/*
 * Zero-argument function that builds a new Paint on every call. The Paint is colored with the
 * tab's ballColor and carries a white PorterDuff SRC_IN color filter.
 */
package app.listeners

import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import com.talderix.gooutdoors.customBallTab
import kotlin.jvm.internal.Lambda

class TabPaintFactory(val tab: customBallTab) :
    Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        return Paint().apply {
            colorFilter = PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
            color = tab.ballColor
        }
    }

}
