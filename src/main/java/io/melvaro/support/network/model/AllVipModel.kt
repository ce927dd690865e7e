/*
 * Holds the two VIP plan lists, which Gson reads from the vip_list and svip_list keys.
 */
package io.melvaro.support.network.model

import com.google.gson.annotations.SerializedName

data class AllVipModel(
    @SerializedName("vip_list") val vipList: List<VipInfoModel>,
    @SerializedName("svip_list") val sVipList: List<VipInfoModel>
)
