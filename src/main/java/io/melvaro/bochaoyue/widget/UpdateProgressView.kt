/*
 * Draws an update progress bar: a grey rounded rectangle for the whole view, a blue rounded fill
 * sized by currentProgress, and white text centered on top. onMeasure stores the size in mWidth
 * and mHeight, and onDraw reads these instead of the view's measured width. setProgress and
 * setText store a value and call invalidate, so the bar is redrawn on the next frame.
 */
package io.melvaro.bochaoyue.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import io.melvaro.support.R
import io.melvaro.support.base.BaseApplication
import io.melvaro.support.utils.DensityUtil
import io.melvaro.support.utils.ResourceUtil
import kotlin.math.min

class UpdateProgressView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attributeSet, defStyleAttr) {
    /**
     * Both start at 0. Under AT_MOST the result is min(previous value, size), so a wrap_content
     * dimension measures as 0 until an EXACTLY pass has stored a size. Under UNSPECIFIED the
     * previous value is kept.
     */
    private var mWidth = 0
    private var mHeight = 0
    private val mPaint = Paint()
    private val mBgPaint = Paint()
    private val mTextPaint = Paint()
    /**
     * Starts at 100, so the fill covers the full width before any setProgress call.
     */
    private var currentProgress = 100
    private var text = ResourceUtil.resourceString(R.string.app_inner_update)

    init {
        mPaint.style = Paint.Style.FILL
        mPaint.color = ResourceUtil.resourceColor(R.color.color_FF1DA9F0)
        mPaint.isAntiAlias = true
        mBgPaint.style = Paint.Style.FILL
        mBgPaint.color = ResourceUtil.resourceColor(R.color.color_FFDCD9D9)
        mBgPaint.isAntiAlias = true
        mTextPaint.textSize = DensityUtil.sp2px(BaseApplication.context,14F)
        mTextPaint.textAlign = Paint.Align.CENTER
        mTextPaint.color = Color.WHITE
        mTextPaint.isAntiAlias = true
    }
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)

        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        when (widthMode) {
            MeasureSpec.EXACTLY -> {
                // 当 width=match_parent 或者固定dp、px时
                mWidth = widthSize
            }
            MeasureSpec.AT_MOST -> {
                // 当 width=wrap_content
                mWidth = min(mWidth, widthSize)
            }
            MeasureSpec.UNSPECIFIED -> {}
        }

        when (heightMode) {
            MeasureSpec.EXACTLY -> {
                // 当 height=match_parent 或者固定dp、px时
                mHeight = heightSize
            }
            MeasureSpec.AT_MOST -> {
                // 当 height=wrap_content
                mHeight = min(mHeight, heightSize)
            }
            MeasureSpec.UNSPECIFIED -> {}
        }

        setMeasuredDimension(mWidth, mHeight)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)


        val bgRect = RectF(0F, 0F, mWidth.toFloat(), mHeight.toFloat())
        // The 4dp corner radius is converted to pixels on every draw.
        canvas.drawRoundRect(bgRect,
            DensityUtil.dip2px(context, 4F).toFloat() ,
            DensityUtil.dip2px(context, 4F).toFloat(),
            mBgPaint)

        // The fill width is a float share of the width: a width of 300 with progress 40 gives 300
        // / 100 * 40 = 120 px.
        val rect = RectF(0F, 0F, mWidth.toFloat() / 100 * currentProgress, mHeight.toFloat())
        canvas.drawRoundRect(rect,
            DensityUtil.dip2px(context, 4F).toFloat(),
            DensityUtil.dip2px(context, 4F).toFloat(),
            mPaint)

        val bounds = Rect()
        // The bounds are the actual glyph extent of the current text, so the height changes with
        // the characters used.
        mTextPaint.getTextBounds(text, 0, text.length, bounds)
        val textHeight = bounds.height()

        // 文本的baseline y坐标
        val baseLineY = (mHeight + textHeight) / 2
        //文本绘制中心点x坐标
        canvas.drawText(text, (mWidth.toFloat()  / 2), baseLineY.toFloat(), mTextPaint)
    }

    fun setProgress(progress: Int) {
        // Only values above 100 are clamped; values below 0 pass through unchanged.
        currentProgress = if (progress > 100) {
            100
        } else {
            progress
        }
        invalidate()
    }

    fun setText(str: String) {
        text = str
        invalidate()
    }
}
