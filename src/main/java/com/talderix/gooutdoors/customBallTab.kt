package com.talderix.gooutdoors

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import app.listeners.AnimatorDispatchListener
import app.listeners.BallTabAnimationListener
import app.listeners.TabPaintFactory
import com.iotb.gooutdoorsBHS.R
import listeners.GameApiClient

/**
 * The bottom tab bar: one icon per tab, and a ball behind the selected icon that rolls to the
 * tab tapped. animationValue is the ball's position in tabs, secondaryAnimationValue the selected
 * icon's scale.
 */
class customBallTab @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var selectedTabIndex = 0
    var animationValue = 0f
    var secondaryAnimationValue = 1f
    var ballColor: Int = ContextCompat.getColor(context, R.color.colorPrimary)

    private val iconPaint by lazy(TabPaintFactory(this))
    private val ballPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val images = ArrayList<Drawable?>()
    private var onTabChange: ((Int) -> Unit)? = null
    private val animators = ArrayList<ValueAnimator>()

    fun setTabsImages(imageIds: ArrayList<Int>) {
        images.clear()
        // An id of 0 (no drawable of that name) leaves its tab without an icon.
        imageIds.forEach { images.add(if (it != 0) ContextCompat.getDrawable(context, it) else null) }
        invalidate()
    }

    fun setOnTabChangeListener(listener: (index: Int) -> Unit) {
        onTabChange = listener
    }

    /**
     * Selects a tab at once, without the ball rolling there.
     */
    fun setSelectedTabIndex(index: Float) {
        clearSelection()
        selectedTabIndex = index.toInt()
        animationValue = index
        secondaryAnimationValue = 1f
        invalidate()
    }

    fun getCurrentTabIndex(): Int = selectedTabIndex

    /**
     * Stops the ball where it is, before a new tab is selected.
     */
    fun clearSelection() {
        animators.forEach { it.cancel() }
        animators.clear()
    }

    /**
     * Rolls the ball from where it is to selectedTabIndex and pops the selected icon; listener
     * hears when the roll ends.
     */
    fun applySelection(listener: Animator.AnimatorListener) {
        val roll = ValueAnimator.ofFloat(animationValue, selectedTabIndex.toFloat())
        roll.addUpdateListener(BallTabAnimationListener(this))
        roll.addListener(listener)
        val pop = ValueAnimator.ofFloat(0.6f, 1f)
        pop.addUpdateListener(AnimatorDispatchListener(0, this))
        roll.duration = 300
        pop.duration = 300
        animators.add(roll)
        animators.add(pop)
        roll.start()
        pop.start()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (images.isEmpty()) return super.onTouchEvent(event)
        if (event.action == MotionEvent.ACTION_UP) {
            val index = (event.x / (width.toFloat() / images.size)).toInt().coerceIn(0, images.size - 1)
            if (index != selectedTabIndex) {
                clearSelection()
                selectedTabIndex = index
                applySelection(GameApiClient(this))
            }
            performClick()
            onTabChange?.invoke(index)
        }
        return true
    }

    override fun performClick(): Boolean = super.performClick()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (images.isEmpty()) return
        val tabWidth = width.toFloat() / images.size
        val radius = minOf(tabWidth, height.toFloat()) * 0.4f
        ballPaint.color = ballColor
        canvas.drawCircle((animationValue + 0.5f) * tabWidth, height / 2f, radius, ballPaint)
        val iconSize = (radius * 1.1f).toInt()
        images.forEachIndexed { i, drawable ->
            drawable ?: return@forEachIndexed
            val size = if (i == selectedTabIndex) (iconSize * secondaryAnimationValue).toInt() else iconSize
            val cx = ((i + 0.5f) * tabWidth).toInt()
            val cy = height / 2
            drawable.setBounds(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2)
            // The icon on the ball is drawn white with the tab paint's filter.
            drawable.colorFilter = if (i == selectedTabIndex) (iconPaint as Paint).colorFilter else null
            drawable.draw(canvas)
        }
    }
}
