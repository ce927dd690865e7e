/*
 * Shows the system splash screen while a request domain is chosen, then opens the login or main
 * screen. The view model probes a domain, and a ten-second timer falls back to its default domain.
 * The first value on domainLiveData becomes the global base URL and releases the keep-on-screen
 * flag. After that, either the exit animation's end or a 500 ms coroutine calls splashFinish. Both
 * the coroutine scope and the timer are cancelled in onDestroy.
 */
package io.melvaro.bochaoyue.activity

import android.annotation.SuppressLint
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.core.animation.doOnEnd
import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.splashscreen.SplashScreenViewProvider
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import io.melvaro.bochaoyue.databinding.ActivitySplashBinding
import io.melvaro.support.base.BaseVMActivity
import io.melvaro.support.manager.UserManager
import io.melvaro.support.network.RequestUrl
import io.melvaro.support.viewmodel.SplashViewModel
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseVMActivity<ActivitySplashBinding, SplashViewModel>() {

    private var countDownTimer: CountDownTimer? = null

    // 用来控制是否隐藏启动页
    private var mKeepOnAtomicBool = AtomicBoolean(true)

    private var mSplashScreen: SplashScreen? = null

    /**
     * Runs on the main thread; this scope only carries the delayed navigation launched by the
     * domain observer.
     */
    private val instrumentScope = MainScope()

    override fun onCreate(savedInstanceState: Bundle?) {
        // 1. 提前初始化安装
        mSplashScreen = installSplashScreen()
        // The androidx splash library needs installSplashScreen before super.onCreate, so that the
        // splash theme is applied before any content is set.
        super.onCreate(savedInstanceState)

        // 2. 设置隐藏的逻辑
        mSplashScreen?.let {
            // 首帧绘制完成之后，会自动执行回调，然后根据条件隐藏启动页
            // 条件
            it.setKeepOnScreenCondition {
                // Checked before each frame; it stays true until the domain observer flips it to
                // false.
                mKeepOnAtomicBool.get()
            }
            // 隐藏动画
            it.setOnExitAnimationListener { provider: SplashScreenViewProvider ->
                // 取消协程作用域
                instrumentScope.cancel()
                // The scope is cancelled first so the observer's delayed splashFinish is dropped,
                // which leaves the animation's end to navigate instead.
                startSplashScreenExit(provider)
            }
        }
    }

    override fun initData() {
        super.initData()

        // The result arrives later through domainLiveData, which initObserver watches.
        mViewModel.testDomainFirst()

        // Fallback: onTick is ignored and onFinish fires after 10 000 ms, asking the view model
        // for its default domain.
        countDownTimer = object : CountDownTimer(10 * 1000, 1 * 1000) {
            override fun onTick(millisUntilFinished: Long) = Unit

            override fun onFinish() {
                mViewModel.setDefaultDomain()
            }
        }.start()
    }

    override fun initObserver() {
        super.initObserver()

        val domainLiveData = mViewModel.domainLiveData
        domainLiveData.observe(this@SplashActivity) {
            // Every request built after this uses the emitted domain, so it is set before
            // navigation is scheduled.
            RequestUrl.BASE_URL = it

            // Runs splashFinish after 500 ms unless the exit listener cancels the scope first.
            instrumentScope.launch {
                delay(500)
                // 跳到主页
                splashFinish()
            }

            // 关闭启动屏的条件变量控制
            mKeepOnAtomicBool.compareAndSet(true, false)
        }
    }


    private fun startSplashScreenExit(provider: SplashScreenViewProvider) {
        val splashScreenView = provider.view
        val splashIconView = provider.iconView

        val alphaAnimator = ObjectAnimator.ofFloat(
            splashScreenView,
            View.ALPHA,
            1f,
            0f
        ).apply {
            duration = 500L  // 动画时长 500ms
            interpolator = FastOutLinearInInterpolator()
        }

        // Moves the icon from its current offset down by the splash view's height, while the whole
        // view fades over the same 500 ms.
        val translateAnimator = ObjectAnimator.ofFloat(
            splashIconView,
            View.TRANSLATION_Y,
            splashIconView.translationY,
            splashScreenView.height.toFloat() //向下平移屏幕高度
        ).apply {
            duration = 500L  // 动画时长 500ms
            interpolator = FastOutLinearInInterpolator()
        }

        // 3. 使用 AnimatorSet 同时播放两个动画
        val animatorSet = AnimatorSet().apply {
            playTogether(translateAnimator, alphaAnimator)
        }

        animatorSet.doOnEnd {
            // The splash view is removed before navigating so that it does not stay over the next
            // screen.
            provider.remove()

            splashFinish()
        }

        animatorSet.start()
    }

    fun splashFinish() {
        // With no stored user, login opens on top of the current task; otherwise MainActivity
        // replaces the whole task.
        if (UserManager.instance.userInfo() == null) {
            startActivity(Intent(this@SplashActivity, LoginActivity::class.java))
        } else {
            val intent = Intent(this@SplashActivity, MainActivity::class.java).apply {
                flags = (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
            startActivity(intent)
        }

        // On Android 14 and later the per-activity API is used; both branches pass 0 to turn off
        // the close animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overrideActivityTransition(
                Activity.OVERRIDE_TRANSITION_CLOSE,
                0,
                0,
            )
        } else {
            @Suppress("DEPRECATION")
            overridePendingTransition(0, 0)
        }

        finish()
    }

    override fun onDestroy() {
        super.onDestroy()

        instrumentScope.cancel()

        // Cancelled here so that onFinish cannot ask for a domain after the activity is gone.
        countDownTimer?.cancel()
        countDownTimer = null
    }
}
