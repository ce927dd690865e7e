/*
 * Collects the server host and its API paths in one object. Every path is a relative string
 * beginning with "/" and carries no host, so it only names an endpoint and needs a host such as
 * BASE_URL in front of it. The banner comments group the paths into sign-in and payment, user,
 * invite, and message and feedback areas. Several doc comments repeat the same text, such as 获取配置
 * on GET_SECRET, GET_CONFIG and GET_APP_CONFIG, while the paths differ, so go by the path string
 * rather than the comment.
 */
package io.melvaro.support.network

/**
 * BASE_URL is a var rather than a const, so it is not inlined where it is used and can be
 * reassigned at runtime, and code that reads it afterwards sees the new host. Its starting value
 * is the same string as UrlConstants.RELEASE_URL, but the two are separate, so changing one does
 * not change the other.
 */
object RequestUrl {
    /**  请求基地址 */
    var BASE_URL = "https://www.release.example"

    /*************************************************************
     *                       注册、登录、忘记密码相关模块
     *************************************************************/

    /** 注册接口 */
    const val REGISTER = "/api/user_to_register_app"

    /**  获取配置 */
    const val GET_SECRET = "/api/client_connect"

    /**  连接中转服务器，失败 */
    const val CONNECT_FAIL = "/api/connect_fail"

    /**  断开连接 */
    const val DIS_CONNECT = "/api/stop_connect"



    /**   账号密码登录 */
    const val LOGIN_BY_PASSWORD = "/api/user_to_login_app"

    /**  验证码登录 */
    const val LOGIN_BY_SMS = "/api/user_login_sms"

    /** 安全退出 */
    const val LOGOUT = "/api/user_ban"

    /**  获得验证码 */
    const val SEND_VERIFY_CODE = "/api/user_get_verify_code"

    /**  重置密码 */
    const val RESET_PASSWORD = "/api/user_reset_passwd"

    /**  支付vip列表 */
    const val GET_VIP_INFO = "/api/get_app_all_vip"

    /**  生成支付订单 */
    const val SEND_PAY_CLIENT = "/api/pay_client"

    /**  获取线路列表 */
    const val  GET_AREA_LINE = "/api/user_country_lines_rem"

    /**  获取自动线路列表 */
    const val  GET_AUTO_AREA_LINE = "/api/auto_country_nodes"

    /**  获取地图页面线路 */
    const val  GET_LINE_AREA = "/api/user_lines_country_sort"

    /**  获取地图页面线路 通过重命名统计接口 */
    const val  GET_LINE_AREA_RENAME = "/api/user_lines_country_sort_rename"

    /**  获取支付通道 */
    const val  GET_PAY_CHANNEL = "/api/pay_channel_list"

    /**  查询支付状态 */
    const val  QUERY_ORDER = "/api/order_query"

    /**  获取配置 */
    const val  GET_CONFIG = "/api/get_config"

    /**  获取配置 */
    const val  GET_APP_CONFIG = "/api/get_config_app"

    /**  测试pin值 */
    const val  TEST_PIN = "/api/ping"

    /*************************************************************
     * *                         用户相关模块
     *************************************************************/
    /**  获取用户信息 */
    const val GET_USER_INFO = "/api/load_user_info"

    /*************************************************************
     *                         邀请系统相关模块
     *************************************************************/

    /**  绑定邀请码 */
    const val BIND_INVITE_CODE = "/api/bind_invite_v2"

    /**  获取用户的邀请信息 */
    const val GET_INVITE_INFO = "/api/invite_info"

    /**  获取绑定邀请的奖励列表 */
    const val  GET_BIND_REWARD = "/api/bind_reward_list_v2"

    /**  获取邀请任务的奖励列表 */
    const val GET_INVITE_REWARD = "/api/reward_list_v2"

    /**  领取奖励 */
    const val RECEIVE_REWARD = "/api/reward_cashing_v2"

    /**  获取推广用户列表 */
    const val GET_PROMOTION = "/api/invite_list"

    /**  获取推荐数据 */
    const val GET_RECOMMEND = "/api/ext_apps"

    /** 获取开屏广告 */
    const val GET_OE_AD = "/api/inter_ad"

    /*************************************************************
     *                  系统消息和意见反馈
     *************************************************************/

    /** 获取最新公告 */
    const val GET_SYSTEM_MESSAGE = "/api/user_announcement"

    /** 提交意见反馈 */
    const val SUBMIT_FEEDBACK = "/api/user_feedback"

    /** 获取意见反馈信息 */
    const val GET_FEEDBACK = "/api/feed_list"

    /** 获取广告宣传页数据 */
    const val GET_BANNER = "/api/user_banner"

    /**  获取历史订单 */
    const val GET_HISTORY_ORDER = "/api/user_orders"

    /**  获取更新数据 */
    const val CHECK_UPDATE_DATA = "/api/version_update"
}
