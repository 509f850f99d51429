/*
 * Draws one drawable beneath every child now attached to the RecyclerView, moving its bounds
 * before each draw so a single instance serves all rows.
 */
package app.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView
import com.iotb.gooutdoorsBHS.R

/**
 * Adds horizontal divider lines to a RecyclerView.
 */
internal class DividerItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

	private val divider: Drawable

	init {
		val resources = context.resources

		this.divider = resources.getDrawable(R.drawable.line_divider, null)
	}

	override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {

		val left = parent.paddingLeft
		val right = parent.width - parent.paddingRight
		val childCount = parent.childCount

		for (i in 0 until childCount) {

			val child = parent.getChildAt(i)
			val params = child.layoutParams as RecyclerView.LayoutParams

			// For example, a child ending at 200 px with an 8 px bottom margin and a 2 px drawable
			// gets a divider from 208 to 210, spanning the padded width.
			val top = child.bottom + params.bottomMargin
			val bottom = top + this.divider.intrinsicHeight

			this.divider.setBounds(left, top, right, bottom)
			this.divider.draw(canvas)
		}
	}
}
