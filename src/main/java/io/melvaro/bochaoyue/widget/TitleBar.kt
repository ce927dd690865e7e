/*
 * A title bar that inflates its binding into itself and reads the title attribute from the
 * TitleBar styleable once, in init. After that, setTitle changes only the displayed text, and
 * setOnBackListener hooks the back area's clicks.
 */
package io.melvaro.bochaoyue.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import io.melvaro.bochaoyue.R
import io.melvaro.bochaoyue.databinding.ViewTitleBarBinding

/**
 *  实现自定义 TitleBar
 */
class TitleBar @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0): ConstraintLayout(context, attributeSet, defStyleAttr) {

    /**
     * Property initializers run before init, so the binding exists when init writes the title.
     */
    private var mBinding = ViewTitleBarBinding.inflate(LayoutInflater.from(context), this, true)

    //标题
    private var title: String

    init {
        val array = context.obtainStyledAttributes(attributeSet, R.styleable.TitleBar)

        // If the attribute is missing, the title is an empty string.
        title = array.getString(R.styleable.TitleBar_title).orEmpty()

        mBinding.tvTitle.text = title

        array.recycle()
    }

    fun setTitle(title: String?) {
        // Only the view changes here; the title field keeps its init value.
        mBinding.tvTitle.text = title.orEmpty()
    }

    fun setOnBackListener(onClickListener: OnClickListener) {
        mBinding.llBack.setOnClickListener(onClickListener)
    }

}
