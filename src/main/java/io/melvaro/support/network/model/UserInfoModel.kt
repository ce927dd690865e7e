/*
 * Declares the VIP status codes and the user info response, which pairs the token read from key
 * "tk" with user info and a mutable timestamp.
 */
package io.melvaro.support.network.model

import com.google.gson.annotations.SerializedName

const val STATUS_FOREVER_VIP = -1 //终身VIP
const val STATUS_NO_VIP = 0 //非VIP
const val STATUS_VIP = 1//限时VIP

/**
 * 用户信息响应
 */
data class UserInfoModel(@SerializedName("tk") val token:String,val info:InfoModel, var timeStamp:Long)
