/*
 * A base activity that builds its ViewBinding and ViewModel by reflection from the subclass's
 * generic type arguments, then runs fixed setup hooks in onCreate. The ViewModel's
 * uiIntentLiveData drives toasts and a single loading popup. Subclasses must extend it directly
 * with concrete VB and VM classes, because both lookups read genericSuperclass.
 */
package io.melvaro.support.base

import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.LoadingPopupView
import io.melvaro.support.utils.showToast
import java.lang.reflect.ParameterizedType

abstract class BaseVMActivity<VB : ViewBinding, VM : BaseViewModel> : AppCompatActivity() {

    private var loadingView: LoadingPopupView? = null

    protected lateinit var mBinding: VB
    lateinit var mViewModel: VM
        protected set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = initViewBinding()
        enableEdgeToEdge()
        setContentView(mBinding.root)
        // initView and initListener run before mViewModel is assigned, so reading mViewModel in
        // them throws for an uninitialized lateinit. Use it from initObserver or initData instead.
        initView()
        initListener()
        mViewModel = initViewModel()
        initObserver()
        initData()
    }

    /**
     * 数据观察
     */
    open fun initObserver() {
        mViewModel.uiIntentLiveData.observe(this) {
            when (it) {
                is UiIntent.Toast -> {
                    showToast(style = it.motionToastStyle, message = it.toast)
                }

                is UiIntent.Loading -> {
                    val show = it.isShow
                    val message = it.message ?: ""
                    if (show) {
                        // Only one popup is kept: a still-visible one is dismissed and dropped
                        // before a new one is built.
                        if (this.loadingView?.isShow == true) {
                            this.loadingView?.dismiss()
                            this.loadingView = null
                        }

                        this.loadingView = XPopup.Builder(this)
                            .hasShadowBg(false)
                            .hasStatusBar(true)
                            .dismissOnTouchOutside(false)
                            .dismissOnBackPressed(false)
                            .asLoading(message)
                            .apply { show() }
                    } else {
                        // Hiding does not clear loadingView, so a later show finds isShow false
                        // and simply replaces it. If no popup was ever built, nothing happens.
                        this.loadingView?.dismiss() ?: return@observe
                    }
                }
            }
        }
    }

    /**
     * 初始化 View
     */
    open fun initView() {

    }

    /**
     * 设置监听器
     */
    open fun initListener() {

    }

    /**
     * 初始化 数据
     */
    open fun initData() {

    }

    /**
     * 初始化 ViewBinding
     */
    private fun initViewBinding(): VB {
        val superClass = this.javaClass.genericSuperclass
        // This works only when the direct superclass is parameterized with concrete classes.
        // filterIsInstance keeps the Class arguments, so for BaseVMActivity<FooBinding,
        // FooViewModel> index 0 is FooBinding.
        val aClass = (superClass as ParameterizedType).actualTypeArguments
            .filterIsInstance<Class<VB>>()[0] // 获取父类的泛型参数 VB
        val method = aClass.getMethod("inflate", LayoutInflater::class.java) // 反射获取 inflate(LayoutInflater::class.java) 方法
        return method.invoke(null, this.layoutInflater) as VB // inflate 是静态方法，接收者传 null
    }

    private fun initViewModel(): VM {
        val superClass = this.javaClass.genericSuperclass
        val aClass = (superClass as ParameterizedType).actualTypeArguments
            .filterIsInstance<Class<VM>>()[1]
        // ViewModelProvider(this) scopes the instance to this activity, so it survives
        // configuration changes and is shared by later lookups of the same class.
        return ViewModelProvider(this).get(aClass)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
