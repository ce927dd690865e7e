/*
 * Gathers fixed addresses that sit outside the API path table: candidate server hosts, web pages
 * for customer service and announcements, bundled HTML documents and public sites. All of them are
 * compile-time constants, so callers get the literal inlined and none of them can change at
 * runtime.
 */
package io.melvaro.support.network

object UrlConstants {
    /**
     * This is the same string as the starting RequestUrl.BASE_URL, while the test and IP hosts
     * below use plain http rather than https.
     */
    const val RELEASE_URL = "https://www.release.example"
    const val TEST_URL = "http://203.0.113.1" // 内网测试
    const val DOMESTIC_IP_URL = "http://203.0.113.2" // 国内搭建IP
    const val ALI_CLOUD_URL = "http://203.0.113.3" // 阿里云 Singapore
    const val U_CLOUD_URL = "http://203.0.113.4" // U cloud Singapore

    const val OFFICIAL_WEBSITE_URL = "https://www.official.example"
    const val EXTERNAL_IP_URL = "https://api.ipify.org?format=json"
    const val BASE_CUSTOM_SERVICE_URL = "https://chat.portal.example/chatIndex"
    const val ANNOUNCEMENT_URL = "https://notice.portal.example/api/get_anno"
    const val CDN_URL = "https://cdn.delivery.example"
    const val AGREEMENT_URL = "file:///android_asset/agreement.html"
    const val POLICY_URL = "file:///android_asset/policy.html"
    const val DELETE_POLICY_URL = "file:///android_asset/app_deleteAcc_policy.html"

    /** 测试外网 */
    const val TEST_YOUTUBE_URL = "https://www.youtube.com"
    const val TEST_FACEBOOK_URL = "https://www.facebook.com"
    const val TEST_X_URL = "https://www.x.com"
    const val TEST_GOOGLE_URL = "https://www.google.com"
    const val TEST_CLOUDFLARE = "https://cp.cloudflare.com"

    /** BO混淆二次域名 */
    const val CONFUSED_URL = "https://mirror.cover.example"
    const val BO_OFFICIAL_WEBSITE_URL = "http://www.bo-site.example"

    /** CloudFront混淆二次域名 */
    const val CLOUD_FRONT_URL = "https://www.front.example"

    /** 客服号 */
    const val FREEDOM_CUSTOM_SERVICE_URL = "https://chat.partner.example/chatIndex"
    const val FREEDOM_WEBSITE_URL = "http://www.partner.example"

}
