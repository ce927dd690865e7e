/*
 * Shows the purchase page for one membership tier. It rebuilds the plan and payment-channel lists
 * from JSON arguments and shows them in single-selection grids. When the buy button is tapped, it
 * sends the chosen plan id and channel key to ProductViewModel. A Pay result stores the returned
 * order and opens the returned URL through the "w" path (QR dialog or external link) or the "a"
 * path (external link), picked by the selected channel's type. On the next onResume, queryPay asks
 * the view model about that order once, and the Query result shows a success or failure toast.
 */
package io.melvaro.bochaoyue.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.reflect.TypeToken
import io.melvaro.bochaoyue.adapter.ChannelAdapter
import io.melvaro.bochaoyue.adapter.MemberAdapter
import io.melvaro.bochaoyue.adapter.PrivilegeAdapter
import io.melvaro.bochaoyue.databinding.FragmentProductChildV2Binding
import io.melvaro.support.R
import io.melvaro.support.base.BaseVMFragment
import io.melvaro.support.intent.ProductIntent
import io.melvaro.support.manager.UserManager
import io.melvaro.support.network.model.PayChannelModel
import io.melvaro.support.network.model.PayClientModel
import io.melvaro.support.network.model.VipInfoModel
import io.melvaro.support.utils.AppEventUtil
import io.melvaro.support.utils.DateUtil
import io.melvaro.support.utils.FastClickUtil
import io.melvaro.support.utils.PopupUtil
import io.melvaro.support.utils.PrivilegeItem
import io.melvaro.support.utils.ResourceUtil
import io.melvaro.support.utils.showToast
import io.melvaro.support.viewmodel.ProductViewModel
import io.melvaro.support.widget.QRPayDialog
import java.util.Locale
import kotlinx.coroutines.launch
import rxhttp.wrapper.utils.GsonUtil
import www.sanju.motiontoast.MotionToastStyle

class ProductChildFragmentV2 :
    BaseVMFragment<FragmentProductChildV2Binding, ProductViewModel>() {

    companion object {

        /**
         * Tier values passed to newInstance. vipType picks the header styling and privilege list
         * from these; any other value leaves the header unstyled and the privilege grid empty.
         */
        const val TYPE_VIP = 0

        const val TYPE_S_VIP = 1

        private const val EXTRA_TYPE = "extra_type"

        private const val EXTRA_VIP = "extra_vip"

        private const val EXTRA_CHANNEL = "extra_channel"


        /**
         * Serializes both lists to JSON inside the arguments Bundle, so they survive fragment
         * recreation and are read back in onCreate.
         */
        fun newInstance(
            type: Int,
            vipList: List<VipInfoModel>,
            channelList: List<PayChannelModel>
        ): ProductChildFragmentV2 {
            return ProductChildFragmentV2().apply {
                arguments = Bundle().apply {
                    putInt(EXTRA_TYPE, type)
                    putString(EXTRA_VIP, GsonUtil.toJson(vipList))
                    putString(EXTRA_CHANNEL, GsonUtil.toJson(channelList))
                }
            }
        }
    }

    private lateinit var privilegeAdapter: PrivilegeAdapter

    /**
     * Defaults to 0, which equals TYPE_VIP, so a fragment created without arguments behaves as the
     * VIP tier.
     */
    private var vipType = 0

    /**
     * The same list object is handed to PrivilegeAdapter, so it must be filled before the adapter
     * is built or changes must be notified.
     */
    private val privilegeItemList = mutableListOf<PrivilegeItem>()

    private lateinit var memberAdapter: MemberAdapter

    /**
     * Selection lives in each model's isSelected flag; the buy handler and the Pay observer both
     * take the first selected entry.
     */
    private val mVipList = mutableListOf<VipInfoModel>()

    private val mChannelList = mutableListOf<PayChannelModel>()

    private lateinit var channelAdapter: ChannelAdapter

    private var qrPayDialog: QRPayDialog? = null

    /**
     * Non-null means a payment was started and still needs checking. It is set on a Pay result,
     * and cleared when an external launch fails or once queryPay has sent the query.
     */
    private var order: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments carry the plans and channels as JSON strings, so the lists are rebuilt here
        // even after the fragment is recreated. The first plan and first channel start selected,
        // so each non-empty list begins with exactly one selected item.
        arguments?.let {
            vipType = it.getInt(EXTRA_TYPE, 0)
            val vipJson = it.getString(EXTRA_VIP)
            val channelJson = it.getString(EXTRA_CHANNEL)
            if (!vipJson.isNullOrEmpty()) {
                // A JSON "[]" yields an empty list with nothing selected, so the buy button then
                // does nothing.
                val vipData = GsonUtil.fromJson<List<VipInfoModel>>(
                    vipJson,
                    object : TypeToken<List<VipInfoModel>>() {}.type
                )
                mVipList.clear()
                mVipList.addAll(vipData)
                mVipList.firstOrNull()?.isSelected = true
            }
            if (!channelJson.isNullOrEmpty()) {
                val channelData = GsonUtil.fromJson<List<PayChannelModel>>(
                    channelJson,
                    object : TypeToken<List<PayChannelModel>>() {}.type
                )
                mChannelList.clear()
                mChannelList.addAll(channelData)
                mChannelList.firstOrNull()?.isSelected = true
            }
        }
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentProductChildV2Binding {
        return FragmentProductChildV2Binding.inflate(inflater, container, false)
    }

    override fun getViewModelClass(): Class<ProductViewModel> {
        return ProductViewModel::class.java
    }

    override fun initView() {
        super.initView()

        // Filled before the adapter is attached, so the grid shows the entries without a change
        // notification.
        fillPrivilegeListByType()

        // Reads UserManager only when the view is built; the method is public so the header can be
        // refreshed later.
        updateVipView()

        privilegeAdapter = PrivilegeAdapter(privilegeItemList)

        mBinding.rvPrivilege.layoutManager = GridLayoutManager(activity, 4)
        mBinding.rvPrivilege.adapter = privilegeAdapter

        // The adapter receives the tier value along with the shared plan list.
        memberAdapter = MemberAdapter(vipType, mVipList)

        // Moves the single selection: with item 0 selected and item 2 tapped, item 0 is cleared,
        // item 2 is set, and both rows are rebound. Tapping the selected item clears and resets
        // the same flag, so it stays selected. If nothing is selected, the tap is ignored.
        memberAdapter.setOnItemClickListener { adapter, _, position ->
            if (mVipList.isEmpty())
                return@setOnItemClickListener
            val selectedVip =
                mVipList.firstOrNull { it.isSelected } ?: return@setOnItemClickListener
            val index = mVipList.indexOf(selectedVip)
            mVipList[index].isSelected = false
            mVipList[position].isSelected = true
            adapter.notifyItemChanged(index)
            adapter.notifyItemChanged(position)
        }

        mBinding.rvVipList.layoutManager = GridLayoutManager(activity, 2)
        // Removing the animator stops the change animation when the two rows are rebound on every
        // selection.
        if (mBinding.rvVipList.itemAnimator != null)
            mBinding.rvVipList.itemAnimator = null
        mBinding.rvVipList.setHasFixedSize(true)
        mBinding.rvVipList.adapter = memberAdapter

        channelAdapter = ChannelAdapter(mChannelList)

        // Same single-selection swap as the plan grid, applied to payment channels.
        channelAdapter.setOnItemClickListener { adapter, _, position ->
            if (mChannelList.isEmpty())
                return@setOnItemClickListener
            val selectedChannel =
                mChannelList.firstOrNull { it.isSelected } ?: return@setOnItemClickListener
            val index = mChannelList.indexOf(selectedChannel)
            mChannelList[index].isSelected = false
            mChannelList[position].isSelected = true
            adapter.notifyItemChanged(index)
            adapter.notifyItemChanged(position)
        }

        mBinding.rvPayChannel.layoutManager = GridLayoutManager(activity, 2)
        if (mBinding.rvPayChannel.itemAnimator != null)
            mBinding.rvPayChannel.itemAnimator = null
        mBinding.rvPayChannel.setHasFixedSize(true)
        mBinding.rvPayChannel.adapter = channelAdapter
    }

    override fun initListener() {
        super.initListener()

        mBinding.tvBuyVip.setOnClickListener {
            // Taps that FastClickUtil reports as too quick are dropped, so a burst of taps does
            // not send several pay requests.
            if (FastClickUtil.isFastClick())
                return@setOnClickListener
            val currentSelectVip = mVipList.firstOrNull { it.isSelected }
            val currentSelectChannel = mChannelList.firstOrNull { it.isSelected }
            // Both a plan and a channel must be selected; otherwise no loading is shown and no
            // request is sent.
            if (currentSelectVip != null && currentSelectChannel != null) {
                mViewModel.showLoading(ResourceUtil.resourceString(R.string.paying))
                mViewModel.sendPayClient(
                    currentSelectVip.id.toString(),
                    currentSelectChannel.pubKey
                )
            }
        }
    }

    override fun initObserver() {
        super.initObserver()

        // Only Pay and Query results are handled; every other ProductIntent is ignored.
        mViewModel.productLiveData.observe(this) { result ->
            when (result) {
                is ProductIntent.Pay -> {
                    // The channel is read again when the result arrives, so the selection at that
                    // moment decides the launch path.
                    val selectedChannel = mChannelList.firstOrNull { it.isSelected }
                        ?: return@observe
                    // Stored before launching so the onResume that follows the return from the
                    // payment app can query it. For a channel type other than "w" or "a", the
                    // order is stored but nothing is launched.
                    order = result.clientModel.order
                    when (selectedChannel.type) {
                        "w" -> {
                            startWXPay(result.clientModel)
                        }

                        "a" -> {
                            startAliPay(result.clientModel)
                        }
                    }
                }

                is ProductIntent.Query -> {
                    // Only status 1 counts as success; any other value shows the failure toast.
                    if (result.queryModel.status == 1) {
                        showToast(
                            style = MotionToastStyle.SUCCESS,
                            message = ResourceUtil.resourceString(R.string.pay_success)
                        )
                        // The refresh event is posted from lifecycleScope, so the coroutine is
                        // tied to this fragment's lifecycle.
                        lifecycleScope.launch {
                            AppEventUtil.post(AppEventUtil.AppEvent.RefreshUserInfo)
                        }
                    } else {
                        showToast(
                            style = MotionToastStyle.ERROR,
                            message = ResourceUtil.resourceString(R.string.pay_failed)
                        )
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Both tier branches set the intro text and a validity line, then apply tier colors and
     * backgrounds. The validity line holds the formatted expiry timestamp when the user has that
     * tier, or the not-a-member text otherwise.
     */
    fun updateVipView() {
        when (vipType) {
            TYPE_VIP -> {
                mBinding.tvVipIntroduce.text =
                    ResourceUtil.resourceString(R.string.bo_product_vip_member)
                if (UserManager.instance.isVip()) {
                    mBinding.tvVipDate.text = String.format(
                        Locale.getDefault(),
                        ResourceUtil.resourceString(R.string.validity_format),
                        DateUtil.stampToDate(UserManager.instance.vipExpiredTime())
                    )
                } else {
                    mBinding.tvVipDate.text = String.format(
                        Locale.getDefault(),
                        ResourceUtil.resourceString(R.string.validity_format),
                        ResourceUtil.resourceString(R.string.not_become_vip)
                    )
                }
                mBinding.llOpenVipContainer.setBackgroundResource(io.melvaro.bochaoyue.R.drawable.open_vip_bg_box)
                mBinding.tvOpenVipDesc.setTextColor(ResourceUtil.resourceColor(R.color.color_FFFEFEFE))
                mBinding.tvBuyVip.setTextColor(ResourceUtil.resourceColor(R.color.black))
                mBinding.tvBuyVip.setBackgroundResource(io.melvaro.bochaoyue.R.drawable.open_vip_box)
            }

            TYPE_S_VIP -> {
                mBinding.tvVipIntroduce.text =
                    ResourceUtil.resourceString(R.string.bo_product_sVip_member)
                if (UserManager.instance.isSVip()) {
                    mBinding.tvVipDate.text = String.format(
                        Locale.getDefault(),
                        ResourceUtil.resourceString(R.string.validity_format),
                        DateUtil.stampToDate(UserManager.instance.sVipExpiredTime())
                    )
                } else {
                    mBinding.tvVipDate.text = String.format(
                        Locale.getDefault(),
                        ResourceUtil.resourceString(R.string.validity_format),
                        ResourceUtil.resourceString(R.string.not_become_vip)
                    )
                }
                mBinding.llOpenVipContainer.setBackgroundResource(io.melvaro.bochaoyue.R.drawable.open_svip_bg_box)
                mBinding.tvOpenVipDesc.setTextColor(ResourceUtil.resourceColor(R.color.color_FF4B2103))
                mBinding.tvBuyVip.setTextColor(ResourceUtil.resourceColor(R.color.color_FFDFBC90))
                mBinding.tvBuyVip.setBackgroundResource(io.melvaro.bochaoyue.R.drawable.open_svip_box)
            }

            else -> {

            }
        }
    }

    private fun fillPrivilegeListByType() {
        // Cleared first so a repeated call does not add duplicates. Both tiers get four entries;
        // only the fourth string differs between them.
        privilegeItemList.clear()
        when (vipType) {
            TYPE_VIP -> {
                privilegeItemList.add(
                    PrivilegeItem.createItem(
                        io.melvaro.bochaoyue.R.drawable.ic_product_desc1,
                        R.string.privilege_vip_desc1
                    )
                )
                privilegeItemList.add(
                    PrivilegeItem.createItem(
                        io.melvaro.bochaoyue.R.drawable.ic_product_desc2,
                        R.string.privilege_vip_desc2
                    )
                )
                privilegeItemList.add(
                    PrivilegeItem.createItem(
                        io.melvaro.bochaoyue.R.drawable.ic_product_desc3,
                        R.string.privilege_vip_desc3
                    )
                )
                privilegeItemList.add(
                    PrivilegeItem.createItem(
                        io.melvaro.bochaoyue.R.drawable.ic_product_desc4,
                        R.string.privilege_vip_desc4
                    )
                )
            }

            TYPE_S_VIP -> {
                privilegeItemList.add(
                    PrivilegeItem.createItem(
                        io.melvaro.bochaoyue.R.drawable.ic_product_desc1,
                        R.string.privilege_vip_desc1
                    )
                )
                privilegeItemList.add(
                    PrivilegeItem.createItem(
                        io.melvaro.bochaoyue.R.drawable.ic_product_desc2,
                        R.string.privilege_vip_desc2
                    )
                )
                privilegeItemList.add(
                    PrivilegeItem.createItem(
                        io.melvaro.bochaoyue.R.drawable.ic_product_desc3,
                        R.string.privilege_vip_desc3
                    )
                )
                privilegeItemList.add(
                    PrivilegeItem.createItem(
                        io.melvaro.bochaoyue.R.drawable.ic_product_desc4,
                        R.string.privilege_sVip_desc4
                    )
                )
            }
        }
    }

    private fun startWXPay(payClientModel: PayClientModel) {
        // isQrcode == 1 shows rUrl in a QR dialog inside the app; any other value opens rUrl
        // externally.
        if (payClientModel.isQrcode == 1) {
            // requireActivity would throw while detached, so the dialog is skipped when there is
            // no activity.
            if (activity == null)
                return
            // Only one QR dialog is kept. While one is still showing, a new QR result is not
            // shown; one the user has closed is replaced.
            if (qrPayDialog?.isShow() != true) {
                qrPayDialog = QRPayDialog(requireActivity(), payClientModel.rUrl.toString())
                qrPayDialog?.let {
                    PopupUtil.showCustomPopup(requireActivity(), it)
                }
            }
        } else {
            // startActivity throws when no installed app handles the URI. Clearing order in the
            // catch keeps onResume from querying a payment that never started.
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(payClientModel.rUrl)
                requireActivity().startActivity(intent)
            } catch (e: Exception) {
                order = null
                showToast(
                    style = MotionToastStyle.ERROR,
                    message = ResourceUtil.resourceString(R.string.check_install_wx)
                )
            }
        }
    }

    /**
     * Always opens rUrl externally; there is no QR mode on this path.
     */
    private fun startAliPay(payClientModel: PayClientModel) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(payClientModel.rUrl)
            requireActivity().startActivity(intent)
        } catch (e: Exception) {
            order = null
            showToast(
                style = MotionToastStyle.ERROR,
                message = ResourceUtil.resourceString(R.string.check_install_ali)
            )
        }
    }

    /**
     * Runs only while an order is pending. It closes a QR dialog that is still open, sends one
     * query, then clears order. For example, order "X" is set, the user leaves for the payment app
     * and comes back, onResume queries "X" and order becomes null, so later resumes send nothing.
     */
    private fun queryPay() {
        if (!order.isNullOrEmpty()) {
            if (qrPayDialog?.isShow() == true) {
                qrPayDialog?.dismiss()
                qrPayDialog = null
            }
            // The empty fallback is never used, because order was checked non-empty above.
            mViewModel.queryOrder(order ?: "")
            order = null
        }
    }

    /**
     * Also runs on the first display, when order is still null and no query is sent.
     */
    override fun onResume() {
        super.onResume()
        queryPay()
    }
}
