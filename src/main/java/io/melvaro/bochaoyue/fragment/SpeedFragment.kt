/*
 * Drives the connect screen: the VPN switch, the line picker and the routing-mode switch each ask
 * for VPN consent when needed and then call startConnect, which passes the selected node to
 * SpeedViewModel. The view model's answer comes back through connectLiveData. Success starts the
 * V2Ray service, and the other results unlock the switches or open a popup. ConnectionManager
 * reports running and stopped states through onStateChanged, which drives the connected timer, the
 * line description and the delay readout. The id from the last successful request is kept in
 * connectId and reported when the connection stops. Global countdown, announcement and
 * connection-manager registrations begin in initView, initData and initObserver and are released
 * in onDestroy.
 */
package io.melvaro.bochaoyue.fragment

import android.app.Activity
import android.content.Intent
import android.net.VpnService
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.lifecycleScope
import com.v2ray.core.dto.RoutingType
import com.v2ray.core.handler.MmkvManager
import com.v2ray.core.handler.SettingsManager
import com.v2ray.core.handler.V2RayServiceManager
import com.v2ray.core.util.MessageUtil
import io.melvaro.bochaoyue.R
import io.melvaro.bochaoyue.activity.CustomActivity
import io.melvaro.bochaoyue.activity.NoticeActivity
import io.melvaro.bochaoyue.activity.ProblemActivity
import io.melvaro.bochaoyue.activity.RecommendActivity
import io.melvaro.bochaoyue.activity.SelectNodeActivity
import io.melvaro.bochaoyue.activity.StableActivity
import io.melvaro.bochaoyue.databinding.FragmentSpeedBinding
import io.melvaro.bochaoyue.widget.BuyVipDialog
import io.melvaro.support.R as SupportR
import io.melvaro.support.base.BaseVMFragment
import io.melvaro.support.intent.ConnectIntent
import io.melvaro.support.intent.LogIntent
import io.melvaro.support.manager.ConnectionManager
import io.melvaro.support.manager.ForegroundTaskManager
import io.melvaro.support.manager.GlobalCutDownManager
import io.melvaro.support.manager.NodeManager
import io.melvaro.support.manager.ReportManager
import io.melvaro.support.manager.UserManager
import io.melvaro.support.network.model.AnnouncementBannerModel
import io.melvaro.support.network.model.NodeModel
import io.melvaro.support.utils.ApkUtils
import io.melvaro.support.utils.AppEventUtil
import io.melvaro.support.utils.CustomerServiceUtil
import io.melvaro.support.utils.DateUtil
import io.melvaro.support.utils.NetworkMonitor
import io.melvaro.support.utils.PopupUtil
import io.melvaro.support.utils.ResourceUtil
import io.melvaro.support.utils.loadCircleImage
import io.melvaro.support.utils.showToast
import io.melvaro.support.viewmodel.SpeedViewModel
import io.melvaro.umeng.AnalyticsManager
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import www.sanju.motiontoast.MotionToastStyle

class SpeedFragment : BaseVMFragment<FragmentSpeedBinding, SpeedViewModel>(),
    ConnectionManager.ConnectionListener {

    /**
     * Set from the view model on each Success and passed to disConnect when the service stops. It
     * stays null if no request succeeded first, and onDestroy clears it.
     */
    private var connectId: String? = null
    /**
     * Starts the system VPN-consent screen. A denial turns the switch back off, and consent
     * continues into startConnect.
     */
    private lateinit var vpnServiceLauncher: ActivityResultLauncher<Intent>
    /**
     * Opens the line picker. Its result callback reaches vpnServiceLauncher, which is assigned
     * later in initListener but before any result can be delivered.
     */
    private lateinit var selectVpnLauncher: ActivityResultLauncher<Intent>

    override fun getViewBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): FragmentSpeedBinding = FragmentSpeedBinding.inflate(inflater, container, false)

    override fun getViewModelClass(): Class<SpeedViewModel> = SpeedViewModel::class.java

    override fun initView() {
        super.initView()
        // Registers this fragment as the listener, so onStateChanged and onTestRealPing are
        // delivered here until onDestroy calls destroy.
        ConnectionManager.getInstance().initialize(requireActivity(), this)
        mBinding.ivVersionLogo.loadCircleImage(R.mipmap.ic_launcher_bochaoyue)
        // Fills the version format string using the default locale.
        mBinding.tvVersion.text = String.format(
            Locale.getDefault(),
            ResourceUtil.resourceString(SupportR.string.version_format),
            ApkUtils.appVersion()
        )
        // Restores the routing switch before any user input, and then the line button from the
        // stored selection.
        updateRouteView()
        updateNodeView(NodeManager.instance.getSelectedNode())
        // The listener's onFinish stops a running service, so registration ties the global
        // countdown to the connection.
        GlobalCutDownManager.instance
            .registerGlobalCutDownListener(globalCutDownListener)
    }

    override fun initListener() {
        super.initListener()
        selectVpnLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { activityResult ->
            if (activityResult.resultCode != Activity.RESULT_OK) return@registerForActivityResult
            // Redraws the line button before connecting, because the picker may have changed the
            // selected node.
            updateNodeView(NodeManager.instance.getSelectedNode())
            // VpnService.prepare returns an Intent only while the user's VPN consent is still
            // missing. A null result means consent exists and the connection can start at once.
            val intent = VpnService.prepare(requireActivity())
            if (intent != null) {
                vpnServiceLauncher.launch(intent)
            } else {
                startConnect()
            }
        }
        mBinding.changeLineButton.setOnClickListener {
            selectVpnLauncher.launch(Intent(requireActivity(), SelectNodeActivity::class.java))
        }
        vpnServiceLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { activityResult ->
            if (activityResult.resultCode == Activity.RESULT_OK)  startConnect()
            else mBinding.vpnToggleButton.setChecked(false, false)
        }
        // Turning the switch on follows the same consent-then-connect path as the picker. Turning
        // it off stops the service only when ConnectionManager reports it running, and otherwise
        // does nothing here.
        mBinding.vpnToggleButton.setOnCheckedChangeListener { _, isChecked ->
            mBinding.vpnToggleButton.isToggleOn = isChecked
            if (isChecked) {
                val intent = VpnService.prepare(requireActivity())
                if (intent != null) {
                    vpnServiceLauncher.launch(intent)
                } else {
                    startConnect()
                }
            } else {
                if (ConnectionManager.getInstance().isRunning) {
                    V2RayServiceManager.stopVService(requireActivity())
                }
            }
        }
        // Checked means GLOBAL and unchecked means WHITE. Each change saves the index and swaps
        // the thumb icon. It then reloads the routing rulesets and starts a connection, even if
        // the VPN switch was off.
        mBinding.modeToggleButton.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                UserManager.instance
                    .updateConnectModeIndex(RoutingType.getIndexByType(RoutingType.GLOBAL))
                mBinding.modeToggleButton.thumbDrawable = AppCompatResources.getDrawable(
                    requireActivity(), R.drawable.ic_all_sel
                )
            } else {
                UserManager.instance
                    .updateConnectModeIndex(RoutingType.getIndexByType(RoutingType.WHITE))
                mBinding.modeToggleButton.thumbDrawable = AppCompatResources.getDrawable(
                    requireActivity(), R.drawable.ic_while_sel
                )
            }
            // Reads the index back from UserManager, so it must run after updateConnectModeIndex
            // or it would load the previous mode's rules.
            SettingsManager.resetRoutingRulesetsFromPresets(
                requireActivity(), UserManager.instance.connectModeIndex()
            )
            val intent = VpnService.prepare(requireActivity())
            if (intent != null) {
                vpnServiceLauncher.launch(intent)
            } else {
                startConnect()
            }
        }
        mBinding.imgHelp.setOnClickListener {
            startActivity(Intent(activity, ProblemActivity::class.java))
        }
        mBinding.ivNotice.setOnClickListener {
            // The unread dot is hidden on tap, before the notice screen opens.
            mBinding.ivNoticeCircle.visibility = View.INVISIBLE
            startActivity(Intent(activity, NoticeActivity::class.java))
        }
        mBinding.llOpenVip.setOnClickListener {
            // Posts SwitchVip(1) for an SVip user and SwitchVip(0) otherwise. isSVip is called
            // inside a coroutine on lifecycleScope.
            lifecycleScope.launch {
                if (UserManager.instance.isSVip()) {
                    AppEventUtil.post(AppEventUtil.AppEvent.SwitchVip(1))
                } else {
                    AppEventUtil.post(AppEventUtil.AppEvent.SwitchVip(0))
                }
            }
        }
        mBinding.tvCloseBattery.setOnClickListener {
            startActivity(Intent(activity, StableActivity::class.java))
        }
        mBinding.ivService.setOnClickListener {
            activity?.let { CustomerServiceUtil.startCustomer(it, CustomActivity::class.java) }
        }
        mBinding.llRecommend.setOnClickListener {
            startActivity(Intent(activity, RecommendActivity::class.java))
        }
    }

    override fun initData() {
        super.initData()
        mViewModel.getLineArea()
        activity?.let {
            // The report manager starts with the network type measured when the data loads.
            ReportManager.instance.initialize(NetworkMonitor(it).getNetworkType())
        }
        // Results arrive through the TaskListener registered in initObserver.
        ForegroundTaskManager.instance.startTaskV2()
    }

    override fun initObserver() {
        super.initObserver()
        // The emitted value is ignored, and the node is always read back from NodeManager.
        mViewModel.selectedNodeLiveData.observe(this) {
            updateNodeView(NodeManager.instance.getSelectedNode())
        }
        mViewModel.connectLiveData.observe(this) { intent ->
            when (intent) {
                is ConnectIntent.Success -> {
                    // Stores the id now so the stopped branch of onStateChanged can report it.
                    connectId = mViewModel.connectId
                    // Starts the service with the server id stored in MmkvManager. The running
                    // state then arrives later through onStateChanged.
                    V2RayServiceManager.startVService(requireActivity(), MmkvManager.getSelectServer())
                    mBinding.tvStatus.text = ResourceUtil.resourceString(SupportR.string.starting_connect)
                }
                is ConnectIntent.Failure -> {
                    // Shows the message and resets the screen the same way the stopped state does.
                    // It does not call disConnect or stop the connected timer.
                    showToast(MotionToastStyle.ERROR, message = intent.message )
                    mBinding.modeToggleButton.isEnabled = true
                    mBinding.vpnToggleButton.setViewEnabled(true)
                    mBinding.vpnToggleButton.setChecked(false, false)
                    mBinding.tvStatus.text = ""
                    mBinding.tvCloseBattery.visibility = View.INVISIBLE
                    mBinding.changeLineButton.setLineDesc("")
                    mBinding.tvConnectTime.text = ""
                }
                is ConnectIntent.VipExpired -> {
                    // The attempt is over: the switches are freed as after a failure.
                    mBinding.modeToggleButton.isEnabled = true
                    mBinding.vpnToggleButton.setViewEnabled(true)
                    mBinding.vpnToggleButton.setChecked(false, false)
                    mBinding.tvStatus.text = ""
                    // Both the popup and the dialog need a live activity, so nothing is shown
                    // while the fragment is detached.
                    if (activity!=null){
                        PopupUtil.showCustomPopup(
                            this.requireActivity(),
                            BuyVipDialog(
                                this.requireActivity(),
                                intent.code,
                                intent.message
                            )
                        )
                    }
                }
                is ConnectIntent.Description -> {
                    // Shows progress text from the view model while the attempt runs.
                    mBinding.tvStatus.text = intent.description
                }
                is ConnectIntent.ShowAlert -> {
                    // Offers a choice when the user's level and the chosen line do not fit. Both
                    // answers log the click event, with "2" for keep connecting and "1" for
                    // switching to a dedicated line.
                    activity?.let {
                        AnalyticsManager.getInstance().onEvent(it, "vip_to_free_show")
                        // Keep connecting selects and redraws the auto node, then connects with
                        // the alert's iso code, VIP level and alias. Switching to a dedicated line
                        // requests a secret for the alert's node list on lifecycleScope.
                        PopupUtil.showConfirmPopup(
                            context = it,
                            title = ResourceUtil.resourceString(SupportR.string.kind_tips),
                            content = intent.alert,
                            cancelText = ResourceUtil.resourceString(SupportR.string.still_connect),
                            confirmText = ResourceUtil.resourceString(SupportR.string.switch_dedicated_line),
                            onCancelListener = {
                                AnalyticsManager.getInstance().onEvent(it, "vip_to_free_click", "2")
                                NodeManager.instance.updateSelectedNode(NodeManager.instance.createAutoNode())
                                NodeManager.instance.refreshSelectedStatus()
                                updateNodeView(NodeManager.instance.getSelectedNode())
                                mBinding.tvStatus.text = ""
                                mViewModel.startConnect(Triple(intent.isoCode, intent.vipLevel, NodeManager.instance.isAutoNode()), intent.alias)
                            },
                            onConfirmListener = {
                                AnalyticsManager.getInstance().onEvent(it, "vip_to_free_click", "1")
                                lifecycleScope.launch {  mViewModel.requestSecret(intent.nodes) }
                            }
                        )
                    }
                }
            }
        }
        mViewModel.logLiveData.observe(this) { intent ->
            when (intent) {
                is LogIntent.Normal -> {
                    // isFinished chooses the finishing writer for both log levels.
                    if (intent.isFinished) ReportManager.instance.writeInfoFinish(intent.logMessage)
                    else ReportManager.instance.writeInfo(intent.logMessage)
                }

                is LogIntent.Error -> {
                    if (intent.isFinished) ReportManager.instance.writeErrorFinish(intent.logMessage)
                    else ReportManager.instance.writeError(intent.logMessage)
                }
            }
        }
        // Only the V2 callback is used: announcements are shown and flipped when it succeeds, and
        // hidden and stopped when it fails.
        ForegroundTaskManager.instance.registerListener(object :
                ForegroundTaskManager.TaskListener {
                override fun onTaskSuccess(content: String) {}

                override fun onTaskSuccessV2(announcementList: List<AnnouncementBannerModel>) {
                    super.onTaskSuccessV2(announcementList)
                    mBinding.viewAnnouncement.visibility = View.VISIBLE
                    mBinding.viewAnnouncement.updateAnnouncement(announcementList)
                    mBinding.viewAnnouncement.startViewFlipper()
                }

                override fun onTaskFailure() {
                    mBinding.viewAnnouncement.visibility = View.GONE
                    mBinding.viewAnnouncement.stopViewFlipper()
                }
            })
    }

    /**
     * With no node selected it only turns the switch back off. A running service is stopped first,
     * so the same path also handles switching lines or modes. The toggles stay disabled until a
     * Failure result or onStateChanged re-enables them.
     */
    private fun startConnect() {
        // Reads the node now, so a node cleared before the coroutine runs cannot reach the view
        // model.
        val node = NodeManager.instance.getSelectedNode()
        if (node == null) {
            mBinding.vpnToggleButton.setChecked(false, false)
            return
        }
        lifecycleScope.launch {
            // Stop a running connection and give it a moment before reconnecting
            if (ConnectionManager.getInstance().isRunning) {
                V2RayServiceManager.stopVService(requireActivity())
                delay(500)
            }
            // Shows the switch as on and locks both switches during the attempt, so a second
            // toggle cannot start another attempt.
            mBinding.vpnToggleButton.setChecked(checked = true, false)
            mBinding.vpnToggleButton.setViewEnabled(false)
            mBinding.modeToggleButton.isEnabled = false
            // Sends the iso code, the VIP level as a string and the auto flag. For example, a
            // level-2 manual node sends (isoCode, "2", false).
            mViewModel.startConnect(Triple(node.isoCode, node.vipLevel.toString(), NodeManager.instance.isAutoNode()))
        }
    }

    private fun updateRouteView() {
        val connectModeIndex = UserManager.instance.connectModeIndex()
        // Any index that is not GLOBAL, including an unknown one, shows the white-list thumb in
        // the unchecked state.
        if (RoutingType.GLOBAL == RoutingType.fromIndex(connectModeIndex)) {
            mBinding.modeToggleButton.thumbDrawable = AppCompatResources.getDrawable(
                requireActivity(), R.drawable.ic_all_sel
            )
            mBinding.modeToggleButton.setCheckedNoEvent(true)
        } else {
            mBinding.modeToggleButton.thumbDrawable = AppCompatResources.getDrawable(
                requireActivity(), R.drawable.ic_while_sel
            )
            mBinding.modeToggleButton.setCheckedNoEvent(false)
        }
    }
    /**
     * Handles three cases. A null node shows the select-line prompt. The auto node shows the
     * smart-line icon and name. A manual node shows its own icon URI and country.
     */
    private fun updateNodeView(nodeModel: NodeModel?) {
        if(nodeModel==null){
            mBinding.changeLineButton.setIcon(R.drawable.ic_soulcat_logo)
            mBinding.changeLineButton.setName(ResourceUtil.resourceString(SupportR.string.select_line))
            mBinding.changeLineButton.setLineMode(ResourceUtil.resourceString(SupportR.string.select_line))
        } else {
            // Auto mode is read from NodeManager and not from nodeModel, so it reflects the
            // current selection.
            if(NodeManager.instance.isAutoNode()){
                mBinding.changeLineButton.setLineMode(ResourceUtil.resourceString(SupportR.string.auto_line_mode))
                mBinding.changeLineButton.setIcon(R.drawable.ic_smart_line_logo)
                mBinding.changeLineButton.setName(ResourceUtil.resourceString(SupportR.string.smart_check_line))
            } else {
                mBinding.changeLineButton.setLineMode(ResourceUtil.resourceString(SupportR.string.manual_line_mode))
                mBinding.changeLineButton.setIconUri(nodeModel.icon)
                mBinding.changeLineButton.setName(nodeModel.country)
            }
        }
    }

    override fun onStateChanged(isRunning: Boolean) {
        super.onStateChanged(isRunning)
        if (isRunning) {
            // The line description comes from the stored server's remarks and is empty when the
            // config cannot be decoded. Without a stored guid, no description or test message is
            // sent.
            val guid = MmkvManager.getSelectServer()
            if (guid != null) {
                val server = MmkvManager.decodeServerConfig(guid)
                mBinding.changeLineButton.setLineDesc(server?.remarks.orEmpty())
                MessageUtil.sendMsg2TestService(
                    requireActivity(),
                    7, guid)
            }
            // Each tick writes the remaining time, formatted by DateUtil, into the connection-time
            // label.
            GlobalCutDownManager.instance.startConnectedCutDownTimer(object :
                GlobalCutDownManager.GlobalCutDownListener {
                override fun onTick(millisUntilFinished: Long) {
                    super.onTick(millisUntilFinished)
                    mBinding.tvConnectTime.text = DateUtil.cutDownTime(millisUntilFinished)
                }

                override fun onFinish() {
                    super.onFinish()
                }
            })
            // Unlocks the switches locked by startConnect and shows the switch as on, even if the
            // service was started elsewhere.
            mBinding.modeToggleButton.isEnabled = true
            mBinding.vpnToggleButton.setViewEnabled(true)
            mBinding.tvStatus.text = ""
            mBinding.tvCloseBattery.visibility = View.VISIBLE
            mBinding.vpnToggleButton.setChecked(true, false)
        } else {
            // Stopped state: reports the disconnect, turns the switch off (the service may have
            // stopped without it, e.g. when the membership ran out), then clears the status, line
            // description and timer text. It also stops the connected timer and hides the delay
            // readout.
            mViewModel.disConnect(connectId)
            mBinding.modeToggleButton.isEnabled = true
            mBinding.vpnToggleButton.setViewEnabled(true)
            mBinding.vpnToggleButton.setChecked(false, false)
            mBinding.tvStatus.text = ""
            mBinding.tvCloseBattery.visibility = View.INVISIBLE
            mBinding.changeLineButton.setLineDesc("")
            mBinding.tvConnectTime.text = ""
            GlobalCutDownManager.instance.stopConnectedCutDownTimer()
            mBinding.changeLineButton.hideSpeedDelay()
        }
    }

    override fun onTestRealPing(guid: String, result: Long) {
        super.onTestRealPing(guid, result)
        // Shows the measured delay on the line button, and the stopped state hides it again.
        mBinding.changeLineButton.showSpeedDelay(result)
    }

    /**
     * Releases what initView and initData started: the countdown listener, the connected timer, the
     * connection manager and the foreground announcement task.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Clears the id so a later stop callback does not report a finished connection.
        connectId = null
        GlobalCutDownManager.instance.unregisterGlobalCutDownListener(globalCutDownListener)
        GlobalCutDownManager.instance.stopConnectedCutDownTimer()
        ConnectionManager.getInstance().destroy()
        ForegroundTaskManager.instance.cancelTask()
    }

    /**
     * Initialised when the fragment is constructed, so it already exists when initView registers
     * it, even though it is declared below.
     */
    private val globalCutDownListener = object : GlobalCutDownManager.GlobalCutDownListener {
        override fun onTick(millisUntilFinished: Long) {
            super.onTick(millisUntilFinished)
        }

        override fun onFinish() {
            super.onFinish()
            // Stops only a running service, and only while an activity is attached to provide a
            // Context.
            if (ConnectionManager.getInstance().isRunning) {
                activity?.let { V2RayServiceManager.stopVService(it) }
            }
        }
    }
}
