/*
 * Hosts the app's four main pages in a ViewPager2 whose swiping is turned off and which is linked
 * to the tab bar, plus a floating button that opens the invite screen and saves where it is
 * dragged through FloatingLocation. initData asks the view model for an update check, configs and
 * the external IP, and the observer turns the update result into a dialog or a toast. App-wide
 * events from AppEventUtil are passed to the matching page, but only when that fragment is added.
 * If the device is offline when the screen starts, a network callback waits for the connection,
 * reloads this activity and its pages after one second, and then removes itself.
 */
package io.melvaro.bochaoyue.activity

import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.angcyo.tablayout.delegate2.ViewPager2Delegate
import com.petterp.floatingx.assist.FxGravity
import com.petterp.floatingx.assist.helper.FxScopeHelper
import com.petterp.floatingx.listener.IFxConfigStorage
import io.melvaro.bochaoyue.R
import io.melvaro.bochaoyue.databinding.ActivityMainBinding
import io.melvaro.bochaoyue.fragment.MineFragment
import io.melvaro.bochaoyue.fragment.ProductFragment
import io.melvaro.bochaoyue.fragment.RecommendFragment
import io.melvaro.bochaoyue.fragment.SpeedFragment
import io.melvaro.bochaoyue.uitls.FloatingLocation
import io.melvaro.bochaoyue.widget.MaterialUpdateDialog
import io.melvaro.support.base.BaseVMActivity
import io.melvaro.support.utils.AppEventUtil
import io.melvaro.support.utils.DensityUtil
import io.melvaro.support.utils.NetworkMonitor
import io.melvaro.support.utils.PopupUtil
import io.melvaro.support.utils.showToast
import io.melvaro.support.viewmodel.MainViewModel
import io.melvaro.umeng.AnalyticsManager
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import www.sanju.motiontoast.MotionToastStyle
import kotlin.LazyThreadSafetyMode

class MainActivity : BaseVMActivity<ActivityMainBinding, MainViewModel>() {

    /**
     * Backing list for MainAdapter, where the list index is the page position, so the order here
     * must match the tab order and the f0 to f3 tags looked up below.
     */
    private val mFragments = ArrayList<Fragment>()
    // A recreated activity gets its pages back from the pager's saved state, tagged "f" + index.
    val speedFragment by lazy { supportFragmentManager.findFragmentByTag("f0") as? SpeedFragment ?: SpeedFragment() }
    val productFragment by lazy { supportFragmentManager.findFragmentByTag("f1") as? ProductFragment ?: ProductFragment() }
    val recommendFragment by lazy { supportFragmentManager.findFragmentByTag("f2") as? RecommendFragment ?: RecommendFragment() }
    val mineFragment by lazy { supportFragmentManager.findFragmentByTag("f3") as? MineFragment ?: MineFragment() }
    /**
     * Created on first use by initReceiver, and also reached from the callback and onDestroy.
     */
    private val networkMonitor by lazy { NetworkMonitor(this) }

    /**
     * The lazy has no locking, so the first access must happen on one thread; initView makes that
     * first access through show().
     */
    private val scopeFx by lazy(LazyThreadSafetyMode.NONE) {
        FxScopeHelper.Builder().run {
            setLayout(R.layout.view_share)
            setGravity(FxGravity.RIGHT_OR_BOTTOM)
            setOffsetXY(0f, -DensityUtil.dip2px(this@MainActivity, 84f).toFloat())
            setOnClickListener(500L) {
                startActivity(Intent(this@MainActivity, InviteFriendActivity::class.java))
            }
            // hasConfig always returns true, so the helper is told a stored position always exists
            // and reads it from FloatingLocation; update saves each new position the helper
            // reports.
            setSaveDirectionImpl(object : IFxConfigStorage {
                override fun getX(): Float {
                    return FloatingLocation.getLocation()[0]
                }

                override fun getY(): Float {
                    return FloatingLocation.getLocation()[1]
                }

                override fun hasConfig(): Boolean {
                    return true
                }

                override fun update(x: Float, y: Float) {
                    FloatingLocation.saveLocation(x, y)
                }

                override fun clear() {

                }

            })
            build()
        }.toControl(this)
    }

    override fun initView() {
        super.initView()
        scopeFx.show()
        // Back moves the whole task to the background instead of finishing, so this activity and
        // its pages stay alive.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                moveTaskToBack(true)
            }
        })
        AnalyticsManager.getInstance().init(
            this,
            "YOUR_UMENG_APP_KEY",
            "channel_bochaoyue"
        )

        // Clearing first keeps exactly four entries if initView runs again on the same instance.
        mFragments.clear()
        mFragments.add(speedFragment)
        mFragments.add(productFragment)
        mFragments.add(recommendFragment)
        mFragments.add(mineFragment)

        val adapter = MainAdapter(this)
        // With swiping off, pages change only through the tabs linked by ViewPager2Delegate or
        // through setCurrentItem in the SwitchVip event.
        mBinding.vpMain.isUserInputEnabled = false
        mBinding.vpMain.adapter = adapter
        // A limit of 4, the page count, keeps every page created once the pager lays out, so the
        // isAdded checks below can pass for pages the user has not opened.
        mBinding.vpMain.offscreenPageLimit = mFragments.size
        ViewPager2Delegate.install(mBinding.vpMain, mBinding.dslTab)

        initReceiver()
    }

    private inner class MainAdapter(fragmentActivity: FragmentActivity) :
        FragmentStateAdapter(fragmentActivity) {
        override fun getItemCount(): Int = mFragments.size

        /**
         * Returns the instance built earlier instead of a new one. FragmentStateAdapter tags each
         * fragment "f" plus its item id, and the default id is the position, which is what the
         * lazy lookups rely on.
         */
        override fun createFragment(position: Int): Fragment {
            return mFragments[position]
        }
    }

    override fun initObserver() {
        super.initObserver()
        // Shows an available update as the login screen does; a check from a click also tells
        // when the app is already up to date.
        mViewModel.checkUpdateLiveData.observe(this) { (fromClick, state) ->
            if (state.isUpdate == 1) {
                val dialog = MaterialUpdateDialog(this, state.desc, state.url, state.newVersion, state.isForceUpdate == 1)
                // The third argument is true only when the update is not forced.
                PopupUtil.showCustomPopup(this, dialog, state.isForceUpdate != 1)
            } else if (fromClick) {
                showToast(MotionToastStyle.SUCCESS, message = getString(io.melvaro.support.R.string.current_the_latest_version))
            }
        }
    }

    override fun initData() {
        super.initData()
        // Passing false marks this as an automatic check, so no "latest version" toast appears
        // when there is no update.
        mViewModel.checkUpdate(false)
        mViewModel.getConfig()
        mViewModel.getAppConfig()
        mViewModel.getExternalIP()
    }

    private fun initReceiver() {

        // Collected in lifecycleScope, so the subscription ends with the activity.
        AppEventUtil.subscribe(lifecycleScope) { event ->
            when (event) {
                is AppEventUtil.AppEvent.RefreshUserInfo -> {
                    // The event is dropped when the page is not attached to this activity.
                    if (!mineFragment.isAdded) return@subscribe
                    mineFragment.loadUserInfo()
                }
                is AppEventUtil.AppEvent.SwitchVip -> {
                    if (!productFragment.isAdded) return@subscribe
                    // Switches to the product page, index 1, before telling it which vip type to
                    // show.
                    mBinding.vpMain.setCurrentItem(1)
                    productFragment.changeChildByType(event.vipType)
                }
                is AppEventUtil.AppEvent.RefreshProduct -> {
                    if (!productFragment.isAdded) return@subscribe
                    productFragment.refreshVipView()
                }
                is AppEventUtil.AppEvent.CheckUpdate -> {
                    mViewModel.checkUpdate(event.fromClick)
                }
            }
        }

        // The callback is registered only when the device is offline at this moment, so if the app
        // starts online, a later loss and return of the network triggers no reload.
        if (!networkMonitor.isNetworkAvailable()) {
            networkMonitor.registerNetworkCallback(networkCallback)
        }
    }


    // Reloads the screen data once the network becomes available again
    private val networkCallback: ConnectivityManager.NetworkCallback =
        object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                super.onAvailable(network)

                // onAvailable runs off the main thread, while MainScope dispatches to the main
                // thread, where the fragment reloads must run.
                MainScope().launch {
                    delay(1000)
                    // Repeats the four view model requests made by this activity.
                    initData()
                    if (speedFragment.isAdded) {
                        speedFragment.initData()
                    }
                    if (productFragment.isAdded) {
                        productFragment.initData()
                    }
                    if (recommendFragment.isAdded) {
                        recommendFragment.initData()
                    }
                    if (mineFragment.isAdded) {
                        // The mine page refreshes through loadUserInfo instead of initData.
                        mineFragment.loadUserInfo()
                    }
                }
                // Removed right after scheduling, so only the first onAvailable triggers a reload.
                networkMonitor.unregisterNetworkCallback(this)
            }
        }

    override fun onDestroy() {
        super.onDestroy()
        // Hides the floating view along with the activity.
        scopeFx.hide()
        // Drops the reload callback if the network never came back (it may not be registered).
        runCatching { networkMonitor.unregisterNetworkCallback(networkCallback) }
    }

}
