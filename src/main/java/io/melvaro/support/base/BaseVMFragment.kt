/*
 * A base fragment whose subclasses supply the ViewBinding and the ViewModel class through abstract
 * methods. The binding's root becomes the fragment view, and the setup hooks run in onViewCreated.
 * The ViewModel's uiIntentLiveData drives toasts and one loading popup attached to the host
 * activity.
 */
package io.melvaro.support.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.LoadingPopupView
import io.melvaro.support.utils.showToast

abstract class BaseVMFragment<VB : ViewBinding, VM : BaseViewModel> : Fragment() {

    private var loadingView: LoadingPopupView? = null

    protected lateinit var mBinding: VB

    lateinit var mViewModel: VM
        protected set

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = getViewBinding(inflater, container)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initListener()
        // mViewModel is assigned only after initView and initListener, so those hooks must not
        // read it.
        mViewModel = ViewModelProvider(this).get(getViewModelClass())
        initObserver()
        initData()
    }

    protected open fun initObserver() {
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed. A
        // back-stacked fragment then stops reacting, and a recreated view does not stack a second
        // observer on the old one.
        mViewModel.uiIntentLiveData.observe(viewLifecycleOwner) {
            when (it) {
                is UiIntent.Toast -> {
                    showToast(style = it.motionToastStyle, message = it.toast)
                }
                is UiIntent.Loading -> {
                    // requireActivity below throws when the fragment is detached, so a loading
                    // event that arrives without an activity is dropped.
                    this.activity ?: return@observe
                    val message = it.message ?: ""
                    if (it.isShow) {
                        if (this.loadingView?.isShow == true) {
                            this.loadingView?.dismiss()
                            this.loadingView = null
                        }

                        this.loadingView = XPopup.Builder(this.requireActivity())
                            .hasShadowBg(false)
                            .hasStatusBar(true)
                            .dismissOnTouchOutside(false)
                            .asLoading(message)
                            .apply { show() }
                    } else {
                        // A dismissed popup stays referenced; the next show checks isShow and
                        // simply replaces it.
                        this.loadingView?.dismiss() ?: return@observe
                    }
                }
            }
        }
    }

    /**
     * 操作
     */
    protected open fun initView() {}

    /**
     * 监听
     */
    protected open fun initListener() {}

    /**
     * 数据
     */
    open fun initData() {}

    protected abstract fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): VB

    protected abstract fun getViewModelClass(): Class<VM>
}
