// Stand-in for FloatingX's FxScopeHelper (com.petterp.floatingx): a draggable view over one activity.
package com.petterp.floatingx.assist.helper

import android.annotation.SuppressLint
import android.app.Activity
import android.os.SystemClock
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import com.petterp.floatingx.assist.FxGravity
import com.petterp.floatingx.listener.IFxConfigStorage

class FxScopeHelper private constructor(
    private val layoutId: Int,
    private val gravity: FxGravity,
    private val offsetX: Float,
    private val offsetY: Float,
    private val clickInterval: Long,
    private val clickListener: View.OnClickListener?,
    private val storage: IFxConfigStorage?,
) {

    class Builder {
        private var layoutId = 0
        private var gravity = FxGravity.RIGHT_OR_BOTTOM
        private var offsetX = 0f
        private var offsetY = 0f
        private var clickInterval = 0L
        private var clickListener: View.OnClickListener? = null
        private var storage: IFxConfigStorage? = null

        fun setLayout(layoutId: Int) = apply { this.layoutId = layoutId }
        fun setGravity(gravity: FxGravity) = apply { this.gravity = gravity }

        /** Shifts the gravity position by x, y pixels (negative y moves up). */
        fun setOffsetXY(x: Float, y: Float) = apply { offsetX = x; offsetY = y }

        /** Taps closer together than time milliseconds are ignored. */
        fun setOnClickListener(time: Long, listener: View.OnClickListener) =
            apply { clickInterval = time; clickListener = listener }

        fun setSaveDirectionImpl(storage: IFxConfigStorage) = apply { this.storage = storage }
        fun build() = FxScopeHelper(layoutId, gravity, offsetX, offsetY, clickInterval, clickListener, storage)
    }

    fun toControl(activity: Activity) = Control(activity)

    /** Shows and hides the view in the activity's android.R.id.content frame. */
    inner class Control internal constructor(private val activity: Activity) {
        private var view: View? = null

        fun show() {
            if (view != null) return
            val content = activity.findViewById<FrameLayout>(android.R.id.content)
            val v = LayoutInflater.from(activity).inflate(layoutId, content, false)
            val stored = storage?.takeIf { it.hasConfig() }
            val params = FrameLayout.LayoutParams(v.layoutParams)
            if (stored != null) {
                params.gravity = Gravity.TOP or Gravity.START
                v.translationX = stored.getX()
                v.translationY = stored.getY()
            } else {
                params.gravity = gravity.value
                v.translationX = offsetX
                v.translationY = offsetY
            }
            // Keeps the view inside the content area, e.g. a stored x equal to the screen width.
            v.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> clamp(v, v.x, v.y) }
            var lastClick = 0L
            v.setOnClickListener { clicked ->
                val now = SystemClock.elapsedRealtime()
                if (lastClick != 0L && now - lastClick < clickInterval) return@setOnClickListener
                lastClick = now
                clickListener?.onClick(clicked)
            }
            v.setOnTouchListener(DragListener())
            content.addView(v, params)
            view = v
        }

        fun hide() {
            view?.let { (it.parent as? FrameLayout)?.removeView(it) }
            view = null
        }

        private fun clamp(v: View, x: Float, y: Float) {
            val parent = v.parent as? View ?: return
            if (parent.width == 0 || v.width == 0) return
            v.x = x.coerceIn(0f, (parent.width - v.width).coerceAtLeast(0).toFloat())
            v.y = y.coerceIn(0f, (parent.height - v.height).coerceAtLeast(0).toFloat())
        }

        /** A move past the touch slop drags the view and saves where it ends; otherwise a tap clicks. */
        private inner class DragListener : View.OnTouchListener {
            private var downX = 0f
            private var downY = 0f
            private var startX = 0f
            private var startY = 0f
            private var dragging = false

            @SuppressLint("ClickableViewAccessibility")
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        downX = event.rawX; downY = event.rawY
                        startX = v.x; startY = v.y
                        dragging = false
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val dx = event.rawX - downX
                        val dy = event.rawY - downY
                        val slop = ViewConfiguration.get(v.context).scaledTouchSlop
                        if (!dragging && dx * dx + dy * dy > slop * slop) dragging = true
                        if (dragging) clamp(v, startX + dx, startY + dy)
                    }
                    MotionEvent.ACTION_UP -> if (dragging) storage?.update(v.x, v.y) else v.performClick()
                }
                return true
            }
        }
    }
}
