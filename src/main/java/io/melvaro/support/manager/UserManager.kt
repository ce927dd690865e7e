/*
 * Stores the signed-in user's profile and several app settings in a private SharedPreferences
 * file, as one singleton reached through `instance`. The profile is kept as a single Gson JSON
 * string: `saveUserInfo` writes it, and `userInfo` parses it again on every call, so each VIP and
 * visitor getter reads the latest stored copy. `convertUserInfoFromOldVersion` reads loose fields
 * from a second preferences file, builds the same model, and hands it to `saveUserInfo`. The
 * remaining methods are pairs of one setter and one getter over their own key, each with a
 * fallback for when the key or the preferences object is missing.
 */
package io.melvaro.support.manager

import android.content.Context
import com.google.gson.Gson
import com.v2ray.core.dto.RoutingType
import io.melvaro.support.base.BaseApplication
import io.melvaro.support.network.model.InfoModel
import io.melvaro.support.network.model.UserInfoModel

/**
 * The private constructor leaves the lazy `instance` in the companion as the only way to get an
 * object.
 */
class UserManager private constructor() {

    /**
     * One Gson instance serves both `saveUserInfo` and `userInfo`, so the JSON written and the
     * JSON read follow the same mapping.
     */
    private val gson = Gson()

    // 保存用户信息
    fun saveUserInfo(userInfoModel: UserInfoModel) {
        val json = gson.toJson(userInfoModel)
        // `apply` writes to disk asynchronously, but the in-memory preferences are updated at
        // once, so a `userInfo` call right after this one already sees the new JSON.
        BaseApplication.context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)?.edit()?.putString(KEY_USER_JSON, json)?.apply()
    }

    // 获取用户信息
    fun userInfo(): UserInfoModel? {
        val sharedPreferences = BaseApplication.context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE) ?: return null
        val json = sharedPreferences.getString(KEY_USER_JSON, "")
        // An empty string counts as no user; `clearUserInfo` relies on this because it stores ""
        // instead of removing the key.
        return if (json?.isNotEmpty() == true) {
            gson.fromJson(json, UserInfoModel::class.java)
        } else {
            null
        }
    }

    // 清除用户信息
    fun clearUserInfo() {
        // Writing "" makes `userInfo` return null, and every getter built on it then falls back to
        // its default.
        BaseApplication.context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)?.edit()?.putString(KEY_USER_JSON, "")?.apply()
    }

    // 将旧版本中的用户信息转换为新版本中的
    fun convertUserInfoFromOldVersion() {
        val sharedPreferences = BaseApplication.context.getSharedPreferences(OLD_PREFERENCE_NAME, Context.MODE_PRIVATE) ?: return
        val tk = sharedPreferences.getString(KEY_OLD_VERSION_TOKEN, "")
        // Migration runs only while the stored token is non-empty. The token is blanked at the
        // end, so later calls do nothing and the profile saved here is not overwritten again.
        if (tk?.isNotEmpty() == true) {
            val id = sharedPreferences.getString(KEY_OLD_VERSION_ID, "")
            val created_at = sharedPreferences.getString(KEY_OLD_VERSION_CREATE_AT, "")
            val tel = sharedPreferences.getString(KEY_OLD_VERSION_TEL, "")

            // The `?: ""` turns a null into text, so the `ifEmpty { "0" }` defaults further down
            // always have a string to work on.
            val sup_laster = sharedPreferences.getString(KEY_OLD_VERSION_VIP_EXPIRED_TIME, "") ?: ""
            val svip_laster = sharedPreferences.getString(KEY_OLD_VERSION_S_VIP_EXPIRED_TIME, "") ?: ""
            val fvip_laster = sharedPreferences.getString(KEY_OLD_VERSION_F_VIP_EXPIRED_TIME, "") ?: ""

            val is_vip = sharedPreferences.getString(KEY_OLD_VERSION_IS_VIP, "") ?: ""
            val is_svip = sharedPreferences.getString(KEY_OLD_VERSION_IS_S_VIP, "") ?: ""
            val is_fvip = sharedPreferences.getString(KEY_OLD_VERSION_IS_F_VIP, "") ?: ""
            val inviteId = sharedPreferences.getString(KEY_OLD_VERSION_INVITE_ID, "")

            // Blank numeric fields become "0" before parsing, so an unset `sup_laster` gives 0L
            // and "1" for `is_vip` gives 1. A stored value that is not numeric makes `toLong` or
            // `toInt` throw here.
            val userInfo = InfoModel(
                id = "$id",
                tel = "$tel",
                createAt = "$created_at",
                vipExpiredTime = sup_laster.ifEmpty { "0" }.toLong(),
                sVipExpiredTime = svip_laster.ifEmpty { "0" }.toLong(),
                fVipExpiredTime = fvip_laster.ifEmpty { "0" }.toLong(),
                isVip = is_vip.ifEmpty { "0" }.toInt(),
                isSVip = is_svip.ifEmpty { "0" }.toInt(),
                isFVip = is_fvip.ifEmpty { "0" }.toInt(),
                inviteId = "$inviteId"
            )

            val userInfoModel = UserInfoModel(tk, userInfo, 0L)

            // 保存到新版本的个人信息中
            saveUserInfo(userInfoModel)

            // 只清除旧版本的 token，其余旧信息保留
            sharedPreferences.edit().putString(KEY_OLD_VERSION_TOKEN, "").apply()
        }
    }

    // 获取用户的 ID
    fun userId(): String {
        // Returns "" when there is no saved profile or its info has no id.
        return instance.userInfo()?.info?.id ?: ""
    }

    // 获取保存的连接模式
    fun connectModeIndex(): Int =
        BaseApplication.context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
            ?.getInt(KEY_CONNECT_MODE_V2, RoutingType.getIndexByType(RoutingType.WHITE))
            ?: RoutingType.getIndexByType(RoutingType.WHITE)

    // 保存选择的模式
    fun updateConnectModeIndex(index: Int) {
        BaseApplication.context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)?.edit()?.putInt(KEY_CONNECT_MODE_V2, index)?.apply()
    }

    // 免费VIP状态
    fun freeVipStatus(): Int = userInfo()?.info?.isFVip ?: 0

    // 免费VIP过期时间
    fun freeVipExpiredTime(): Long = userInfo()?.info?.fVipExpiredTime ?: 0L

    // 是否是超级VIP
    fun isSVip(): Boolean = userInfo()?.info?.isSVip == 1

    // 超级VIP过期时间
    fun sVipExpiredTime(): Long = userInfo()?.info?.sVipExpiredTime ?: 0L

    // 是否是VIP
    fun isVip(): Boolean = userInfo()?.info?.isVip == 1

    // VIP过期时间
    fun vipExpiredTime(): Long = userInfo()?.info?.vipExpiredTime ?: 0L

    // 保存外网ip
    fun saveExternalIp(ip: String) {
        BaseApplication.context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)?.edit()?.putString(KEY_EXTERNAL_IP, ip)?.apply()
    }

    // 获取保存的外网ip
    fun externalIp(): String =
        BaseApplication.context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)?.getString(KEY_EXTERNAL_IP, "") ?: ""


    // 判断用户是否接受协议
    fun isAcceptAgreement(): Boolean =
        BaseApplication.context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)?.getBoolean(KEY_IS_ACCEPT_AGREEMENT, false) ?: false

    // 接受协议
    fun acceptAgreement() {
        BaseApplication.context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
            ?.edit()?.putBoolean(KEY_IS_ACCEPT_AGREEMENT, true)?.apply()
    }

    // 是否是游客
    fun isVisitor(): Boolean {
        // Someone counts as a visitor only when the profile has a non-empty `visitorId` and an
        // empty or null `tel`. With no profile at all, the result is false.
        var isVisitor = false
        userInfo()?.let {
            if (it.info.visitorId.isNullOrEmpty().not() && it.info.tel.isNullOrEmpty()) {
                isVisitor = true
            }
        }
        return isVisitor
    }

    // 保存日志域名
    fun saveLogDomain(domain: String) {
        BaseApplication.context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)?.edit()?.putString(KEY_LOG_DOMAIN, domain)?.apply()
    }

    // 获取保存好的网络节点日志域名，默认值是 ""
    fun netLogDomain(): String =
        BaseApplication.context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)?.getString(KEY_NET_LOG_DOMAIN, "") ?: ""

    // 保存网络节点日志域名
    fun saveNetLogDomain(domain: String) {
        BaseApplication.context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)?.edit()?.putString(KEY_NET_LOG_DOMAIN, domain)?.apply()
    }

    // 获取保存好的日志域名，默认值是 ""
    fun logDomain(): String =
        BaseApplication.context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)?.getString(KEY_LOG_DOMAIN, "") ?: ""

    // 保存官网
    fun saveOfficialUrl(url: String) {
        BaseApplication.context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)?.edit()?.putString(KEY_OFFICIAL, url)?.apply()
    }

    // 获取官网，各自带有不同的默认值
    fun hmOfficialUrl(): String =
        BaseApplication.context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)?.getString(KEY_OFFICIAL, "https://www.hm-site.example") ?: "https://www.hm-site.example"

    fun boOfficialUrl(): String =
        BaseApplication.context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)?.getString(KEY_OFFICIAL, "http://www.bo-site.example") ?: "http://www.bo-site.example"

    // 保存客服地址
    fun saveCustomerServiceUrl(url: String) {
        BaseApplication.context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)?.edit()?.putString(KEY_CUSTOMER_SERVICE_URL, url)?.apply()
    }

    // 获取客服地址，默认值是 ""
    fun customerServiceUrl(): String? {
        // The return type is nullable, but an unset key returns "" because of the default.
        val sp = BaseApplication.context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
            ?: return ""
        return sp.getString(KEY_CUSTOMER_SERVICE_URL, "")
    }


    /**
     * 记录用户选择的主题
     */
    fun setAppTheme(mode: Int) {
        val sp =
            BaseApplication.context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
                ?: return
        val editor = sp.edit()
        editor.putInt(KEY_APP_THEME, mode)
        editor.apply()
    }

    /**
     * 判断用户是否选择过主题
     */
    fun hasTheme(): Boolean {
        val sp =
            BaseApplication.context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE) ?: return false
        // -100 marks "never chosen", so any stored mode, including -1, counts as a chosen theme.
        return sp.getInt(KEY_APP_THEME, HAS_NOT_THEME) != HAS_NOT_THEME
    }

    /**
     * 获取用户选择的主题，未选择时为 -1
     */
    fun getAppTheme(): Int {
        val sp =
            BaseApplication.context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
                ?: return -1
        // The fallback here is -1 rather than HAS_NOT_THEME, so callers that check for "unset"
        // with this method compare against -1.
        return sp.getInt(KEY_APP_THEME, -1)
    }

    /**
     * 更新 OE 广告显示时间
     */
    fun updateOEAdDisplayTime(time: String) {
        // The display time is kept as whatever string the caller passes; this class never parses
        // it.
        val sp = BaseApplication.context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE) ?: return
        val editor = sp.edit()
        editor.putString(KEY_OE_AD_TIME, time)
        editor.apply()
    }

    /***
     * 获取 OE 广告显示时间
     */
    fun getOEAdDisplayTime(): String {
        val sp = BaseApplication.context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
            ?: return ""
        // Returns "" both when nothing was saved and when the preferences object is null.
        return sp.getString(KEY_OE_AD_TIME, "") ?: ""
    }

    /**
     * `instance` is created on first access under a lock, so concurrent first calls share one
     * object.
     */
    companion object {
        // SharedPreferences 文件名称
        private const val PREFERENCE_NAME = "UserNew"
        /**
         * Only `convertUserInfoFromOldVersion` reads this file, and only its token entry is ever
         * written back.
         */
        private const val OLD_PREFERENCE_NAME = "User"

        // 保存用户信息的 key
        private const val KEY_USER_JSON = "key_user_json"

        // 保存选择的网络模式
        private const val KEY_CONNECT_MODE = "choose_mode"

        private const val KEY_CONNECT_MODE_V2 = "choose_mode_v2"

        // 保存之前选择的节点
        private const val KEY_SELECTED_NODE = "key_selected_node"

        // 旧版本中用户信息的保存节点信息
        private const val KEY_OLD_VERSION_TOKEN = "tk"
        private const val KEY_OLD_VERSION_ID = "id"
        private const val KEY_OLD_VERSION_CREATE_AT = "created_at"
        private const val KEY_OLD_VERSION_TEL = "tel"
        private const val KEY_OLD_VERSION_VIP_EXPIRED_TIME = "sup_laster"
        private const val KEY_OLD_VERSION_S_VIP_EXPIRED_TIME = "svip_laster"
        private const val KEY_OLD_VERSION_F_VIP_EXPIRED_TIME = "fvip_laster"
        private const val KEY_OLD_VERSION_IS_VIP = "is_vip"
        private const val KEY_OLD_VERSION_IS_S_VIP = "is_svip"
        private const val KEY_OLD_VERSION_IS_F_VIP = "is_fvip"
        private const val KEY_OLD_VERSION_INVITE_ID = "inviteId"

        // 保存外网ip
        private const val KEY_EXTERNAL_IP = "key_external_ip"

        private const val KEY_IS_ACCEPT_AGREEMENT = "key_is_accept_agreement"

        // 保存日志域名
        private const val KEY_LOG_DOMAIN = "key_log_domain"

        // 保存网络节点日志域名
        private const val KEY_NET_LOG_DOMAIN = "key_net_log_domain"

        // 保存官网
        private const val KEY_OFFICIAL = "key_official_url"

        // 保存客服地址
        private const val KEY_CUSTOMER_SERVICE_URL = "key_customer_service_url"

        // 保存默认的 ISO
        private const val KEY_ISO_CODE = "line_iso"

        /**
         * 用户产品主题选择保存 Key
         */
        private const val KEY_APP_THEME = "KEY_AOO_THEME"
        /**
         * A sentinel that a real theme mode is expected not to equal; `hasTheme` compares against
         * it.
         */
        private const val HAS_NOT_THEME = -100

        private const val KEY_OE_AD_TIME = "key_oe_ad_time"


        // 使用懒加载方式创建单例类实例
        val instance: UserManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { UserManager() }
    }
}
