package io.melvaro.support.network.model

import com.google.gson.annotations.SerializedName

/**
 * 是否更新app的数据结构对象
 */
data class AppUpdateModel(
    @SerializedName("is_update") val isUpdate: Int, //（0=不更新，1=更新）
    @SerializedName("is_force_update") val isForceUpdate: Int, //（0=普通更新，1=强制更新）
    val url: String?, // (下载的url地址)
    val desc: String?, // (更新内容)
    @SerializedName("new_version") val newVersion: String? // (新版本号)
)
