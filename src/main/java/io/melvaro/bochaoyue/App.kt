/*
 * Sets up app-wide services at startup. The V2Ray core gets the main activity class and launcher
 * icon before the base class's onCreate runs; then dark mode is forced, analytics is
 * pre-initialized with logging off, and an announcement handler is registered. The handler shows
 * each announcement as a popup over the current foreground activity, first dismissing any earlier
 * one still showing. Its exit action stops a running VPN service and exits the app, and
 * initProcess runs last.
 */
package io.melvaro.bochaoyue

import androidx.appcompat.app.AppCompatDelegate
import com.v2ray.core.Core
import com.v2ray.core.handler.V2RayServiceManager
import io.melvaro.bochaoyue.activity.MainActivity
import io.melvaro.bochaoyue.widget.AnnouncementDialog
import io.melvaro.support.base.BaseApplication
import io.melvaro.support.manager.ConnectionManager
import io.melvaro.support.utils.ActivityStack
import io.melvaro.support.utils.AnnouncementManager
import io.melvaro.support.utils.PopupUtil
import io.melvaro.umeng.AnalyticsManager

class App : BaseApplication() {
    /**
     * Keeps the most recent announcement popup, so a later announcement can close it before
     * showing its own.
     */
    private var announcementDialog: AnnouncementDialog? = null

    override fun onCreate() {
        Core.initialize(
            this,
            Core.Config(
                MainActivity::class.java,
                R.mipmap.ic_launcher_bochaoyue
            )
        )
        super.onCreate()
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        AnalyticsManager.getInstance()
            .preInit(this, "YOUR_UMENG_APP_KEY", "channel_hunmiao")
        AnalyticsManager.getInstance().setLogEnable(false)
        AnnouncementManager.getInstance().inject { title: String, content: String ->
            val activity = ActivityStack.getInstance().currentActivity() ?: return@inject
            if (activity.isFinishing) {
                return@inject
            }
            if (announcementDialog != null && announcementDialog!!.isShow) {
                announcementDialog?.dismiss()
            }
            val dialog = AnnouncementDialog(activity, title, content) {
                // The VPN service is stopped before the activity stack is cleared, so the tunnel
                // does not keep running after the app exits.
                if (ConnectionManager.getInstance().isRunning) V2RayServiceManager.stopVService(this@App)
                ActivityStack.getInstance().exitApp()
            }
            PopupUtil.showCustomPopup(activity, dialog, false)
            announcementDialog = dialog
        }
        initProcess()
    }
}
