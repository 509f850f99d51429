package attachment

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps a drag that starts in [recyclerView] inside it, so the list scrolls instead of the bottom
 * sheet that holds it; the sheet gets touches back when the finger lifts.
 */
class RecyclerTouchListener(private val recyclerView: RecyclerView) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val release = event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL
        recyclerView.parent?.requestDisallowInterceptTouchEvent(!release)
        return false
    }
}
