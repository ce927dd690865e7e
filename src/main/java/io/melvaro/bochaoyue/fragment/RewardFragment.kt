/*
 * Shows one list of rewards parsed from a JSON string, labelled with a type code such as
 * TYPE_INVITE or TYPE_BIND; both values are passed through newInstance. onCreate reads the
 * arguments and fills rewardList, then initView builds the adapter from them. Taps on an item's
 * receive action reach onReceiveListener with the type attached. When no rewards were parsed, the
 * list shows the empty layout.
 */
package io.melvaro.bochaoyue.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.melvaro.bochaoyue.R
import io.melvaro.bochaoyue.adapter.RewardAdapter
import io.melvaro.bochaoyue.databinding.FragmentRewardBinding
import io.melvaro.support.base.BaseVMFragment
import io.melvaro.support.network.model.RewardModel
import io.melvaro.support.viewmodel.ShareViewModel

class RewardFragment : BaseVMFragment<FragmentRewardBinding, ShareViewModel>() {

    companion object {
        private const val EXTRA_TYPE = "extra_type"
        private const val EXTRA_JSON = "extra_json"
        const val TYPE_INVITE = 1
        const val TYPE_BIND = 2
        /**
         * Both values go into the arguments Bundle, so onCreate can read them again if the
         * fragment is recreated.
         */
        fun newInstance(type: Int, json: String): RewardFragment {
            return RewardFragment().apply {
                arguments = Bundle().apply {
                    putInt(EXTRA_TYPE, type)
                    putString(EXTRA_JSON, json)
                }
            }
        }
    }

    /**
     * Stays -1 when arguments are missing or lack the type.
     */
    private var type = -1
    private val rewardList = mutableListOf<RewardModel>()
    private lateinit var rewardAdapter: RewardAdapter
    /**
     * Set by the host; while it is null, receive taps do nothing.
     */
    var onReceiveListener: ((type: Int, rewardModel: RewardModel) -> Unit)? = null

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, type stays -1 and rewardList stays empty.
        val arguments = arguments ?: return
        type = arguments.getInt(EXTRA_TYPE, -1)
        val json = arguments.getString(EXTRA_JSON)
        if (!json.isNullOrEmpty()) {
            // Gson builds the value from the List<RewardModel> type token. Only a non-empty list
            // passes the check below, so a JSON null or an empty array leaves rewardList empty.
            val value: Any? = Gson().fromJson(json, object : TypeToken<List<RewardModel>>() {}.type)
            if (value is MutableList<*> && value.isNotEmpty()) {
                rewardList.clear()
                // The cast is unchecked at runtime; the elements are whatever Gson built for the
                // type token.
                rewardList.addAll(value as List<RewardModel>)
            }
        }
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentRewardBinding {
        return FragmentRewardBinding.inflate(inflater, container, false)
    }

    override fun getViewModelClass(): Class<ShareViewModel> {
        return ShareViewModel::class.java
    }

    override fun initView() {
        super.initView()
        // The adapter and layout manager are attached only while an activity is present.
        activity?.let {
            rewardAdapter = RewardAdapter(type, rewardList)

            // Wraps the adapter's callback to add this fragment's type, so one host listener can
            // tell invite rewards from bind rewards.
            rewardAdapter.onReceiveClickListener = {
                onReceiveListener?.invoke(type, it)
            }

            // rewardList is not changed after onCreate in this code, so this check decides the
            // state view once.
            if (rewardList.isEmpty()) {
                rewardAdapter.isStateViewEnable = true
                rewardAdapter.setStateViewLayout(requireActivity(), R.layout.view_empty)
            } else {
                rewardAdapter.isStateViewEnable = false
            }
            mBinding.rvReward.layoutManager = LinearLayoutManager(it)
            mBinding.rvReward.adapter = rewardAdapter
        }
    }
}
