// Stand-in for XPopup (com.lxj.xpopup): the popup base, a view shown as the content of an android.app.Dialog.
package com.lxj.xpopup.core

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

/** The options XPopup.Builder sets; a popup shown without the builder keeps these defaults. */
internal class PopupInfo {
    var hasShadowBg = true
    var hasStatusBar = true
    var dismissOnTouchOutside = true
    var dismissOnBackPressed = true
    var autoDismiss = true
}

/**
 * The popup is itself a FrameLayout set as the content of a wrap-content, centred Dialog with a
 * transparent window, so the popup's own layout draws the card. The first [show] builds the content,
 * then calls [onCreate]. As a LifecycleOwner it is resumed while shown, stopped when dismissed (so
 * work a button launched in lifecycleScope before dismissing still finishes) and destroyed with its
 * activity, which also dismisses it.
 */
abstract class BasePopupView(context: Context) : FrameLayout(context), LifecycleOwner {
    internal var popupInfo = PopupInfo()
    private val registry = LifecycleRegistry(this)
    private var dialog: Dialog? = null

    override val lifecycle: Lifecycle get() = registry

    /** Read both as a property and as a call by the project, as the Java original allows. */
    @get:JvmName("isShowing")
    val isShow: Boolean get() = dialog?.isShowing == true

    fun isShow(): Boolean = isShow

    /** Adds the popup's views; runs once, before [onCreate]. */
    internal abstract fun initContent()

    protected open fun onCreate() {}

    /**
     * Unlike XPopup, which animates the popup in and then calls its onShow hook, this stub shows
     * the dialog at once.
     */
    open fun show(): BasePopupView {
        if (isShow) return this
        val d = dialog ?: PopupDialog().also {
            dialog = it
            initContent()
            registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
            onCreate()
            (activityOf(context) as? LifecycleOwner)?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                    dialog?.dismiss()
                }
            })
        }
        d.setCanceledOnTouchOutside(popupInfo.dismissOnTouchOutside)
        d.window?.apply {
            if (popupInfo.hasShadowBg) {
                addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                setDimAmount(0.5f)
            } else {
                clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            }
            if (popupInfo.hasStatusBar) clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            else addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        d.show()
        return this
    }

    /**
     * Unlike XPopup, which plays a dismiss animation before removing the popup and calling
     * onDismiss, this stub closes the dialog at once.
     */
    open fun dismiss() {
        dialog?.dismiss()
    }

    private inner class PopupDialog : Dialog(context) {
        init {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(this@BasePopupView)
            window?.apply {
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                setGravity(Gravity.CENTER)
            }
        }

        // Both the Back key and the back-invoked callback end here; touch outside is set per show.
        override fun onBackPressed() {
            if (popupInfo.dismissOnBackPressed) super.onBackPressed()
        }

        override fun onStart() {
            super.onStart()
            if (registry.currentState != Lifecycle.State.DESTROYED) registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        }

        override fun onStop() {
            super.onStop()
            if (registry.currentState.isAtLeast(Lifecycle.State.STARTED)) registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        }
    }

    private fun activityOf(context: Context): Activity? = when (context) {
        is Activity -> context
        is ContextWrapper -> activityOf(context.baseContext)
        else -> null
    }
}
