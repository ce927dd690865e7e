/*
 * Shows the purchase page for one membership tier, VIP or SVIP as set by vipType, and drives
 * payment for it. newInstance packs the tier, the plan list and the channel list into arguments;
 * onCreate unpacks them and fills the privilege items, then initView binds three grids over those
 * same lists. A buy click sends the selected plan id and channel key to ProductViewModel, and the
 * Pay result stores the order and opens its URL or a QR dialog. When the fragment resumes after
 * that, queryPay asks for the order status once, and the Query result shows a success or failure
 * toast.
 */
package io.melvaro.bochaoyue.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.reflect.TypeToken
import io.melvaro.bochaoyue.adapter.PayChannelAdapter
import io.melvaro.bochaoyue.adapter.PrivilegeAdapter
import io.melvaro.bochaoyue.adapter.ProductVipAdapter
import io.melvaro.bochaoyue.databinding.FragmentProductChildBinding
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

class ProductChildFragment : BaseVMFragment<FragmentProductChildBinding, ProductViewModel>() {

    /**
     * Chooses the texts, the visible bottom bar and the privilege items, and is passed to both
     * adapters; it is read from the arguments in onCreate, so changing it after initView does not
     * refresh anything.
     */
    private var vipType = TYPE_VIP
    private lateinit var privilegeAdapter: PrivilegeAdapter
    private var allVipAdapter: ProductVipAdapter? = null
    private var payChannelAdapter: PayChannelAdapter? = null

    /**
     * The selection state lives in each model's isSelected flag, and the click handlers keep at
     * most one item flagged in each of these two lists.
     */
    private val mVipList: MutableList<VipInfoModel> = mutableListOf()
    private val mChannelList: MutableList<PayChannelModel> = mutableListOf()
    private val privilegeItemList: MutableList<PrivilegeItem> = mutableListOf()
    private var qrPayDialog: QRPayDialog? = null
    /**
     * Order id from the last Pay result, kept until the next onResume queries it; null means there
     * is nothing to query.
     */
    private var order: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Arguments come from newInstance, which stores both lists as JSON strings. The first plan
        // and the first channel of a non-empty list start out selected, so the click handlers and
        // buy buttons find a current selection.
        arguments?.let { bundle ->
            vipType = bundle.getInt(EXTRA_TYPE, TYPE_VIP)
            val vipsJson = bundle.getString(EXTRA_VIP)
            val channelJson = bundle.getString(EXTRA_CHANNEL)
            if (!vipsJson.isNullOrEmpty()) {
                val list = GsonUtil.fromJson<List<VipInfoModel>>(vipsJson,
                    object : TypeToken<List<VipInfoModel>>() {}.type)
                mVipList.clear()
                mVipList.addAll(list)
                mVipList.firstOrNull()?.isSelected = true
            }
            if (!channelJson.isNullOrEmpty()) {
                val list = GsonUtil.fromJson<List<PayChannelModel>>(channelJson,
                    object : TypeToken<List<PayChannelModel>>() {}.type)
                mChannelList.clear()
                mChannelList.addAll(list)
                mChannelList.firstOrNull()?.isSelected = true
            }
        }
        // Runs before initView builds the privilege adapter, so the items are already in
        // privilegeItemList when the grid is first bound.
        fillPrivilegeListByType()
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentProductChildBinding {
        return FragmentProductChildBinding.inflate(inflater, container, false)
    }

    override fun getViewModelClass(): Class<ProductViewModel> {
        return ProductViewModel::class.java
    }

    override fun initView() {
        super.initView()

        // vip、svip 说明语以及到期时间
        updateVipView()

        // 会员特权，显示的内容是 privilegeItemList 里面的数据
        privilegeAdapter = PrivilegeAdapter(privilegeItemList)
        mBinding.rvPrivilege.layoutManager = GridLayoutManager(requireActivity(), 4)
        mBinding.rvPrivilege.adapter = privilegeAdapter

        // VIP列表（全部）
        allVipAdapter = ProductVipAdapter(vipType, mVipList)
        allVipAdapter!!.onItemClickListener = object : ProductVipAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // Moving the selection needs an existing one: if no item is flagged, the click
                // changes nothing.
                if (mVipList.isEmpty()) return

                val selectedItem = mVipList.firstOrNull { it.isSelected } ?: return

                // Clearing the old flag before setting the new one keeps exactly one item
                // selected; a click on the already selected row clears and resets the same item,
                // so it stays selected.
                val oldIndex = mVipList.indexOf(selectedItem)
                mVipList[oldIndex].isSelected = false
                mVipList[position].isSelected = true
                // Only the two affected rows are redrawn, e.g. moving from plan 0 to plan 3
                // rebinds rows 0 and 3.
                allVipAdapter?.notifyItemChanged(oldIndex)
                allVipAdapter?.notifyItemChanged(position)
            }

        }
        mBinding.rvVipList.layoutManager = GridLayoutManager(activity, 2)
        mBinding.rvVipList.adapter = allVipAdapter

        // 支付渠道（全部）
        payChannelAdapter = PayChannelAdapter(vipType, mChannelList)
        payChannelAdapter?.onItemClickListener = object :
            PayChannelAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                if (mChannelList.isEmpty()) return
                // Same single-selection rule as the plan grid, applied to the payment channels.
                val selectedItem = mChannelList.firstOrNull { it.isSelected } ?: return
                val oldIndex = mChannelList.indexOf(selectedItem)
                mChannelList[oldIndex].isSelected = false
                mChannelList[position].isSelected = true
                payChannelAdapter?.notifyItemChanged(oldIndex)
                payChannelAdapter?.notifyItemChanged(position)
            }
        }
        mBinding.rvPayChannel.layoutManager = GridLayoutManager(activity, 2)
        mBinding.rvPayChannel.adapter = payChannelAdapter
    }

    override fun initListener() {
        super.initListener()

        // Only one of the two buy buttons is visible, chosen by updateVipView, but both run the
        // same request with the selected plan and channel.
        mBinding.tvBuyVip.setOnClickListener {
            // A click that FastClickUtil.isFastClick() flags is dropped, so a quick double tap
            // sends one pay request.
            if (FastClickUtil.isFastClick()) return@setOnClickListener
            val selectedVip = mVipList.firstOrNull { it.isSelected }
            val selectedChannel =
                mChannelList.firstOrNull { it.isSelected }
            // With an empty plan or channel list nothing is selected, and the click does nothing,
            // not even the loading indicator.
            if (selectedVip != null && selectedChannel != null) {

                mViewModel.showLoading(ResourceUtil.resourceString(R.string.paying))
                // The plan id is sent as text together with the channel's pubKey; the reply comes
                // back through productLiveData as ProductIntent.Pay.
                mViewModel.sendPayClient(selectedVip.id.toString(), selectedChannel.pubKey)
            }
        }

        mBinding.tvBuySvip.setOnClickListener {
            if (FastClickUtil.isFastClick()) return@setOnClickListener
            val selectedVip = mVipList.firstOrNull { it.isSelected }
            val selectedChannel =
                mChannelList.firstOrNull { it.isSelected }
            if (selectedVip != null && selectedChannel != null) {
                mViewModel.showLoading(ResourceUtil.resourceString(R.string.paying))
                mViewModel.sendPayClient(selectedVip.id.toString(), selectedChannel.pubKey)
            }
        }
    }

    override fun initObserver() {
        super.initObserver()
        mViewModel.productLiveData.observe(this) {
            when (it) {
                is ProductIntent.Pay -> {
                    // The channel is read again when the reply arrives, so a channel picked while
                    // the request was in flight decides which launcher runs.
                    if (null == mChannelList.firstOrNull { item -> item.isSelected }) {
                        return@observe
                    }

                    // The order is stored before the type check, so a channel whose type is
                    // neither "w" nor "a" still leaves an order that the next onResume will query.
                    order = it.clientModel.order
                    // Safe after the null check above; "w" goes to startWXPay and "a" to
                    // startAliPay.
                    when (mChannelList.first { item -> item.isSelected }.type) {
                        "w" -> {
                            startWXPay(it.clientModel)
                        }
                        "a" -> {
                            startAliPay(it.clientModel)
                        }
                    }
                }
                is ProductIntent.Query -> {
                    val status = it.queryModel.status
                    // Only status 1 counts as paid; any other value, including a pending one,
                    // shows the failure toast.
                    if (status == 1) {
                        showToast(
                            MotionToastStyle.SUCCESS,
                            null,
                            ResourceUtil.resourceString(R.string.pay_success)
                        )
                        // The refresh event is posted from a coroutine tied to this fragment's
                        // lifecycle, so it is not sent once the fragment is destroyed.
                        lifecycleScope.launch {
                            AppEventUtil.post(AppEventUtil.AppEvent.RefreshUserInfo)
                        }
                    } else {
                        showToast(
                            MotionToastStyle.ERROR,
                            null,
                            ResourceUtil.resourceString(R.string.pay_failed)
                        )
                    }
                }
                else -> {}
            }
        }
    }

    fun updateVipView() {
        // A vipType other than the two constants matches neither branch and leaves the header
        // views as inflated.
        when (vipType) {
            TYPE_VIP -> {
                mBinding.llVipBottom.visibility = View.VISIBLE
                mBinding.llSVipBottom.visibility = View.GONE
                mBinding.tvVipIntroduce.text = ResourceUtil.resourceString(R.string.bo_product_vip_member)
                // Members see their expiry timestamp formatted by DateUtil.stampToDate inside
                // validity_format; everyone else sees the not_become_vip text in the same format.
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
            }

            TYPE_S_VIP -> {
                mBinding.llVipBottom.visibility = View.GONE
                mBinding.llSVipBottom.visibility = View.VISIBLE
                mBinding.tvVipIntroduce.text = ResourceUtil.resourceString(R.string.bo_product_sVip_member)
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
            }
        }
    }

    private fun fillPrivilegeListByType() {
        // Cleared first so that calling this again does not add the items twice.
        privilegeItemList.clear()
        // Both tiers get four items with the same icons; SVIP differs only in the text of the
        // fourth.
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
        // isQrcode == 1 shows a QR code instead of opening the URL. While qrPayDialog is showing
        // no second dialog is created; one the user has closed is replaced.
        if (payClientModel.isQrcode == 1) {
            //展示二维码
            if (activity == null) {
                return
            }
            if (qrPayDialog?.isShow() != true) {
                qrPayDialog = QRPayDialog(requireActivity(), payClientModel.rUrl.toString())
                PopupUtil.showCustomPopup(requireActivity(), qrPayDialog!!)
            }
        } else {
            // Opening the URL with ACTION_VIEW throws ActivityNotFoundException when no installed
            // app handles it, which lands in the catch below.
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(payClientModel.rUrl)
                requireActivity().startActivity(intent)
            } catch (e: Exception) {
                // Clearing the order means the next onResume does not query a payment that never
                // started.
                order = null
                showToast(
                    MotionToastStyle.ERROR,
                    null,
                    ResourceUtil.resourceString(R.string.check_install_wx)
                )
            }
        }
    }

    private fun startAliPay(payClientModel: PayClientModel) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(payClientModel.rUrl)
            requireActivity().startActivity(intent)
        } catch (e: Exception) {
            order = null
            showToast(
                MotionToastStyle.ERROR,
                null,
                ResourceUtil.resourceString(R.string.check_install_ali)
            )
        }
    }

    /**
     * Called from onResume, so it runs when the user comes back from the payment app or the QR
     * dialog; on an ordinary resume order is null and it returns at once.
     */
    private fun queryPay() {
        if (order.isNullOrEmpty()) {
            return
        }
        // A QR dialog still on screen is closed before the query, and the field is reset so the
        // next QR payment creates a fresh dialog.
        if (null != qrPayDialog && qrPayDialog!!.isShow()) {
            qrPayDialog?.dismiss()
            qrPayDialog = null
        }
        mViewModel.queryOrder(order ?: "")
        // Cleared right after sending, so each order is queried once; later resumes do nothing
        // until a new Pay result arrives.
        order = null
    }

    override fun onResume() {
        super.onResume()
        queryPay()
    }

    companion object {
        /**
         * The values stored under EXTRA_TYPE and matched by updateVipView and
         * fillPrivilegeListByType.
         */
        const val TYPE_VIP = 0
        const val TYPE_S_VIP = 1

        private const val EXTRA_TYPE = "extra_type"
        private const val EXTRA_VIP = "extra_vip"
        private const val EXTRA_CHANNEL = "extra_channel"
        /**
         * Both lists go into the arguments Bundle as JSON strings, and onCreate parses them back
         * with Gson; the arguments Bundle is restored when Android recreates the fragment, so the
         * lists survive that too.
         */
        fun newInstance(
            type: Int,
            vipList: List<VipInfoModel>,
            channelList: List<PayChannelModel>
        ): ProductChildFragment {
            val fragment = ProductChildFragment()
            val args = Bundle()
            args.putInt(EXTRA_TYPE, type)
            args.putString(EXTRA_VIP, GsonUtil.toJson(vipList))
            args.putString(EXTRA_CHANNEL, GsonUtil.toJson(channelList))
            fragment.arguments = args
            return fragment
        }
    }

}
