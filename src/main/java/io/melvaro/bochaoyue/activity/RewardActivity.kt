/*
 * Shows two reward lists, invite and bind, as tabbed ViewPager2 pages and lets the user claim
 * rewards one at a time or all at once. initData asks the ShareViewModel for rewards, and the
 * shareLiveData observer turns a Reward result into two fresh fragments, a new adapter and a new
 * tab mediator, then recounts claimable items for the claim-all bar. Single claims from the
 * fragments and the claim-all button both go through mViewModel.receive. A Receive result shows a
 * toast, posts a user-info refresh and reloads rewards, which runs the rebuild again; fragmentList
 * is shared with the inner adapter, which reads it on demand.
 */
package io.melvaro.bochaoyue.activity

import android.annotation.SuppressLint
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import io.melvaro.bochaoyue.databinding.ActivityRewardBinding
import io.melvaro.bochaoyue.fragment.RewardFragment
import io.melvaro.support.R
import io.melvaro.support.base.BaseVMActivity
import io.melvaro.support.intent.ShareIntent
import io.melvaro.support.network.model.RewardModel
import io.melvaro.support.utils.AppEventUtil
import io.melvaro.support.utils.ResourceUtil
import io.melvaro.support.utils.showToast
import io.melvaro.support.viewmodel.ShareViewModel
import java.util.Locale
import kotlinx.coroutines.launch
import rxhttp.wrapper.utils.GsonUtil
import www.sanju.motiontoast.MotionToastStyle

/**
 * 邀请奖励、绑定奖励页面
 */
class RewardActivity : BaseVMActivity<ActivityRewardBinding, ShareViewModel>() {
    /**
     * Replaced on every reward load; the instance made in initView only serves an empty pager
     * until data arrives.
     */
    private lateinit var rewardPagerAdapter: RewardPagerAdapter
    private var tabMediator: TabLayoutMediator? = null
    /**
     * Tab order is fixed here: index 0 is the invite page and index 1 the bind page, and tabList
     * must use the same order.
     */
    private val fragmentList = mutableListOf<Fragment>()
    private val inviteRewardList = mutableListOf<RewardModel>()
    private val bindRewardList = mutableListOf<RewardModel>()

    companion object {
        /**
         * 所有一键领取
         */
        private const val RECEIVE_ACTION_ALL = "all"

        /**
         * 邀请一键领取
         */
        private const val RECEIVE_ACTION_INVITE = "invite"

        /**
         * 绑定一键领取
         */
        private const val RECEIVE_ACTION_BIND = "bind"
    }

    /**
     * Indexed by tab position in the mediator, so its order must match fragmentList.
     */
    private val tabList: List<String> by lazy {
        mutableListOf(
            getString(R.string.invite_reward), getString(R.string.bind_reward)
        )
    }


    override fun initView() {
        super.initView()
        // fragmentList is still empty at this point, so the pager shows no pages until the first
        // Reward result.
        rewardPagerAdapter = RewardPagerAdapter(this)
        mBinding.vpReward.adapter = rewardPagerAdapter

    }

    override fun initListener() {
        super.initListener()
        mBinding.titleBar.setOnBackListener {
            finish()
        }

        mBinding.tvTotalReceive.setOnClickListener {
            // Claims across both lists without an id, unlike receiveReward, which sends one item's
            // id.
            mViewModel.receive(RECEIVE_ACTION_ALL)
        }
    }

    override fun initData() {
        super.initData()
        mViewModel.getReward()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initObserver() {
        super.initObserver()
        mViewModel.shareLiveData.observe(this) {
            if (it is ShareIntent.Reward) {
                //邀请奖励
                inviteRewardList.clear()
                // Both lists are cleared before they are refilled, so a reload after a claim
                // replaces the old entries instead of appending to them.
                bindRewardList.clear()
                inviteRewardList.addAll(it.inviteReward)
                bindRewardList.addAll(it.bindReward)
                fragmentList.clear()
                //邀请奖励fragment
                fragmentList.add(RewardFragment.newInstance(1, GsonUtil.toJson(inviteRewardList)).apply {
                    // The type the fragment passes back decides which receive action receiveReward
                    // sends.
                    onReceiveListener = { type, rewardModel ->
                        receiveReward(type, rewardModel)
                    }
                })
                //绑定奖励fragment
                fragmentList.add(RewardFragment.newInstance(2, GsonUtil.toJson(bindRewardList)).apply {
                    onReceiveListener = { type, rewardModel ->
                        receiveReward(type, rewardModel)
                    }
                })
                // A new adapter is set instead of notifying the old one, because
                // FragmentStateAdapter keys fragments by position by default and would otherwise
                // keep the old instances.
                rewardPagerAdapter = RewardPagerAdapter(this)
                mBinding.vpReward.adapter = rewardPagerAdapter
                // With two pages, both stay created, so switching tabs does not rebuild them.
                mBinding.vpReward.offscreenPageLimit = fragmentList.size
                // The mediator of the previous load is detached so its listeners do not pile up.
                tabMediator?.detach()
                tabMediator = TabLayoutMediator(
                    mBinding.tabLayout,
                    mBinding.vpReward
                ) { tab, position ->
                    tab.text = tabList[position]
                }.apply { attach() }
                // Each reload returns to the invite tab.
                mBinding.vpReward.currentItem = 0
                updateTotalReceive()
            } else if (it is ShareIntent.Receive) {
                showToast(
                    MotionToastStyle.SUCCESS, message = getString(
                        R.string.receive_success
                    )
                )
                // The event is posted from a coroutine tied to this activity's lifecycle.
                lifecycleScope.launch {
                    //刷新会员信息
                    AppEventUtil.post(AppEventUtil.AppEvent.RefreshUserInfo)
                }
                //领取奖励成功，重新获取配置
                mViewModel.getReward()
            }
        }
    }

    /**
     * 刷新一键领取数量
     */
    @SuppressLint("SetTextI18n")
    private fun updateTotalReceive() {
        // With no rewards at all, the claim-all bar is hidden.
        if (inviteRewardList.isEmpty() && bindRewardList.isEmpty()) {
            //无数据，全部隐藏
            mBinding.llTotalReceive.visibility = View.GONE
        } else {
            //可领取数量
            var totalReceiveNum = 0

            // Only items that pass their list's own check are counted, for example 2 claimable
            // invites plus 1 claimable bind gives 3.
            for (invite in inviteRewardList) {
                if (invite.canInviteReceive()) {
                    totalReceiveNum++
                }
            }

            for (bind in bindRewardList) {
                if (bind.canBindReceive()) {
                    totalReceiveNum++
                }
            }

            if (totalReceiveNum > 0) {
                mBinding.llTotalReceive.visibility = View.VISIBLE
                // The count is inserted into the resource template as text, so a count of 3 puts
                // "3" into the description.
                val receiveDesc = String.format(
                    Locale.getDefault(),
                    ResourceUtil.resourceString(R.string.total_receive_desc),
                    totalReceiveNum.toString()
                )
                val spannableStringBuilder = SpannableStringBuilder(receiveDesc)
                val colorSpan = ForegroundColorSpan(ResourceUtil.resourceColor(R.color.color_FF509AFE))
                // Colours the first place where the count's digits appear in the formatted text.
                val colorSpanIndex = receiveDesc.indexOf(totalReceiveNum.toString())
                spannableStringBuilder.setSpan(
                    colorSpan, colorSpanIndex, colorSpanIndex + totalReceiveNum.toString().length,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
                mBinding.tvReceiveDesc.text = spannableStringBuilder
            } else {
                mBinding.llTotalReceive.visibility = View.GONE
            }
        }
    }

    /**
     * 单个领取
     * @param type 当前领取类型 1：邀请 2：绑定
     * @param rewardModel 领取的数据
     */
    private fun receiveReward(type: Int, rewardModel: RewardModel) {
        // Any type other than 1 is treated as a bind claim.
        val action = if (type == 1) RECEIVE_ACTION_INVITE else RECEIVE_ACTION_BIND
        mViewModel.receive(action, rewardModel.id.toString())
    }

    /**
     * [FragmentStateAdapter]
     */
    private inner class RewardPagerAdapter(fragmentActivity: FragmentActivity) :
        FragmentStateAdapter(fragmentActivity) {

        override fun getItemCount(): Int {
            // Follows fragmentList, so the page count changes only when the list is rebuilt and a
            // new adapter is set.
            return fragmentList.size
        }

        override fun createFragment(position: Int): Fragment {
            // Returns the prebuilt instance rather than creating a new one, so the listener set in
            // the observer stays attached.
            return fragmentList[position]
        }
    }

}
