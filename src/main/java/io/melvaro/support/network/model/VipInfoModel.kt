/*
 * Holds one VIP plan decoded by Gson; isSelected is the only var, so the selection can change in
 * place after decoding.
 */
package io.melvaro.support.network.model

import com.google.gson.annotations.SerializedName

data class VipInfoModel (val id:Long, @SerializedName("vip_name") val vipName:String, val pris:String, @SerializedName("android_code")val androidCode:String?, val des:Double, val price:Long, var isSelected :Boolean)
