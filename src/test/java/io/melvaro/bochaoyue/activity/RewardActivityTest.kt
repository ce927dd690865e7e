/*
 * Checks the reward screen. A bind on the server gives each side of an invite one reward. Claiming
 * a row grants it once and refreshes the user, and "claim all" grants every reward and hides its
 * bar. Results are read back from the server with isVip, not only from the UI.
 */
package io.melvaro.bochaoyue.activity

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.melvaro.bochaoyue.AppRunner.call
import io.melvaro.bochaoyue.AppRunner.signIn
import io.melvaro.bochaoyue.AppRunner.waitUntil
import io.melvaro.bochaoyue.AppTest
import io.melvaro.bochaoyue.MineSupport.countRequests
import io.melvaro.bochaoyue.MineSupport.recordingEvents
import io.melvaro.bochaoyue.MineSupport.tap
import io.melvaro.bochaoyue.R
import io.melvaro.bochaoyue.fragment.RewardFragment
import io.melvaro.support.R as SR
import io.melvaro.support.network.model.UserInfoModel
import io.melvaro.support.utils.AppEventUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

class RewardActivityTest : AppTest() {

    /** An inviter and a friend who bound the inviter's id, each with one reward to claim. */
    private fun invitePair(): Pair<UserInfoModel, UserInfoModel> {
        val inviter = signIn()
        val friend = signIn()
        call("/api/bind_invite_v2", friend.token, mapOf("i_code" to inviter.info.id))
        return inviter to friend
    }

    /** The receive button of the only row on the tab of [type] (1 invite, 2 bind), once shown. */
    private fun RewardActivity.receiveButton(type: Int): TextView {
        var button: TextView? = null
        waitUntil {
            val page = supportFragmentManager.fragments.lastOrNull { it is RewardFragment && it.requireArguments().getInt("extra_type") == type && it.view != null }
            val rows = page?.requireView()?.findViewById<RecyclerView>(R.id.rv_reward)
            button = rows?.getChildAt(0)?.findViewById(R.id.tv_receive)
            button != null
        }
        return button!!
    }

    /**
     * The VIP flag is read straight from the server with the user's token, independent of what the
     * app has cached.
     */
    private fun isVip(user: UserInfoModel) = call("/api/load_user_info", user.token)["data"].asJsonObject["is_vip"].asInt == 1

    @Test
    fun claimingOneRewardGrantsItAndItsRowCannotBeClaimedAgain() = recordingEvents { events ->
        val (_, friend) = invitePair()
        val cashing = countRequests("/api/reward_cashing_v2")
        val rewards = Robolectric.buildActivity(RewardActivity::class.java).setup().get()
        // The friend's reward is on the bind tab (type 2).
        val claimable = rewards.receiveButton(2)
        assertEquals(rewards.getString(SR.string.reward_can_receive), claimable.text.toString())
        tap(claimable)
        // Claiming must post RefreshUserInfo, and the row must then change to the received text.
        waitUntil { AppEventUtil.AppEvent.RefreshUserInfo in events }
        waitUntil { rewards.receiveButton(2).text == rewards.getString(SR.string.reward_received) }
        assertEquals(1, cashing.get())
        assertEquals(true, isVip(friend))

        // A claimed row (status 1) sends nothing.
        tap(rewards.receiveButton(2))
        assertEquals(1, cashing.get())
    }

    @Test
    fun claimAllGrantsEveryRewardAndHidesTheBar() {
        val (inviter, _) = invitePair()
        signIn(inviter.info.tel!!)
        val rewards = Robolectric.buildActivity(RewardActivity::class.java).setup().get()
        // The test waits for the invite tab's row, so the claim-all bar has its loaded state
        // before being checked.
        rewards.receiveButton(1)
        val bar = rewards.findViewById<View>(R.id.ll_total_receive)
        assertEquals(View.VISIBLE, bar.visibility)
        tap(rewards.findViewById(R.id.tv_total_receive))
        waitUntil { bar.visibility == View.GONE }
        assertEquals(true, isVip(inviter))
    }
}
