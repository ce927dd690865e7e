/*
 * Shows a list of shortcuts to system settings that help the app keep running in the background.
 * initView builds a styled notice text, with a bold colored phrase and a tappable link to customer
 * service, and sets up an adapter whose item clicks pick an action from each StableModel's type.
 * initData clears and refills stableList, adding some rows only when a condition holds, then
 * refreshes the adapter, so initView must run first to create stableAdapter. Results come back
 * through onActivityResult, which drops the battery-exemption row once the exemption is in place,
 * and onRequestPermissionsResult, which opens notification settings after the notification
 * permission is granted.
 */
package io.melvaro.bochaoyue.activity

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter4.BaseQuickAdapter

import io.melvaro.bochaoyue.R
import io.melvaro.bochaoyue.databinding.ActivityStableBinding
import io.melvaro.bochaoyue.databinding.ItemStableBinding
import io.melvaro.support.R as SupportR
import io.melvaro.support.base.BaseVMActivity
import io.melvaro.support.base.BaseViewModel
import io.melvaro.support.utils.BatteryUtil
import io.melvaro.support.utils.BrandUtil
import io.melvaro.support.utils.CustomerServiceUtil
import io.melvaro.support.utils.ResourceUtil
import io.melvaro.support.utils.showToast
import io.melvaro.support.viewmodel.StableModel

import java.util.Locale

import www.sanju.motiontoast.MotionToastStyle

class StableActivity : BaseVMActivity<ActivityStableBinding, BaseViewModel>() {
    companion object {
        /**
         * REQUEST_CODE_IGNORE_BATTERY (256) is checked in onActivityResult and
         * REQUEST_CODE_NOTIFICATION (257) in onRequestPermissionsResult, so each callback reacts
         * only to its own request.
         */
        const val REQUEST_CODE_IGNORE_BATTERY = 0x100
        const val REQUEST_CODE_NOTIFICATION = 0x101
    }

    /**
     * Rows shown by the screen. initView passes this list to the adapter. initData and
     * onActivityResult change it and then call notifyDataSetChanged so the view matches.
     */
    private val stableList = mutableListOf<StableModel>()
    private lateinit var stableAdapter: StableAdapter

    override fun initView() {
        super.initView()

        // The notice resource is a format string, and the app name is put into its placeholder.
        // The span indexes below are searched in this final text.
        val text = String.format(
            Locale.getDefault(),
            ResourceUtil.resourceString(SupportR.string.stable_setting_notice),
            ResourceUtil.resourceString(SupportR.string.ssr_app_name_bo)
        )
        val suggestOpenText = ResourceUtil.resourceString(SupportR.string.suggest_open)
        val allTextStyle = SpannableStringBuilder(text)
        val allTextForegroundColorSpan =
            ForegroundColorSpan(ResourceUtil.resourceColor(R.color.white))
        val allTextStyleSpan = StyleSpan(Typeface.BOLD)
        // Searches from index 0, case-sensitively. The formatted notice must contain this phrase,
        // since the index found here goes straight into setSpan. For example, if the phrase starts
        // at 10 and is 4 characters long, both spans cover characters 10 to 13 (end index 14,
        // exclusive).
        var startIndex = text.indexOf(
            suggestOpenText,
            0, false
        )
        allTextStyle.setSpan(
            allTextForegroundColorSpan,
            startIndex,
            startIndex + suggestOpenText.length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        allTextStyle.setSpan(
            allTextStyleSpan,
            startIndex,
            startIndex + suggestOpenText.length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        val contactCustomerText = ResourceUtil.resourceString(SupportR.string.stable_contact_customer)
        // Tapping the contact phrase opens customer service through CustomerServiceUtil, with
        // CustomActivity passed as the target screen class.
        val contactCustomerClickSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                CustomerServiceUtil.startCustomer(this@StableActivity, CustomActivity::class.java)
            }

            // The default drawing is kept, then the link color is set and the underline removed,
            // so the link looks like colored text rather than a standard link.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ResourceUtil.resourceColor(SupportR.color.color_FF2F7FED)
                ds.isUnderlineText = false
            }
        }
        // startIndex is reused for the second phrase, which is again searched from the start of
        // the whole notice.
        startIndex = text.indexOf(contactCustomerText, 0, false)
        allTextStyle.setSpan(
            contactCustomerClickSpan,
            startIndex,
            startIndex + contactCustomerText.length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        // A transparent highlight hides the background flash on tap. LinkMovementMethod is what
        // routes touches to the ClickableSpan; without it the link would not respond.
        mBinding.tvNotice.highlightColor = ResourceUtil.resourceColor(SupportR.color.transparent)
        mBinding.tvNotice.movementMethod = LinkMovementMethod.getInstance()
        mBinding.tvNotice.text = allTextStyle

        stableAdapter = StableAdapter(stableList)
        // The clicked row's type decides the action. The row is read from the adapter's current
        // items, so it matches what is on screen after rows are removed.
        stableAdapter.setOnItemClickListener { _, _, position ->
            when (stableAdapter.items[position].type) {
                StableModel.TYPE_IGNORE_BATTERY -> {
                    BatteryUtil.requestIgnoreBatteryOptimizations(this, REQUEST_CODE_IGNORE_BATTERY)
                }
                // One brand check opens the general settings screen. Every other case, including
                // devices that match no brand, goes through goToBatterySettings.
                StableModel.TYPE_CLOSE_BATTERY -> {
                    when {
                        BrandUtil.isXiaomi() -> {
                            goToBatterySettings()
                        }
                        BrandUtil.isOppo() -> {
                            val intent = Intent(Settings.ACTION_SETTINGS)
                            startActivity(intent)
                        }
                        BrandUtil.isHuawei() -> {
                            goToBatterySettings()
                        }
                        BrandUtil.isViVo() -> {
                            goToBatterySettings()
                        }
                        else -> {
                            goToBatterySettings()
                        }
                    }
                }
                // This row opens no settings page. It only shows a long toast with instructions,
                // with the app name put into the tip text.
                StableModel.TYPE_LOCK_BACKGROUND -> {
                    val text = String.format(
                        Locale.getDefault(),
                        ResourceUtil.resourceString(SupportR.string.background_running_tip),
                        ResourceUtil.resourceString(SupportR.string.ssr_app_name_bo)
                    )
                    Toast.makeText(this, text, Toast.LENGTH_LONG).show()
                }
                StableModel.TYPE_NOTIFICATION -> {
                    checkAndRequestNotificationPermission()
                }

                StableModel.TYPE_ALLOW_BACKGROUND -> {
                    goToBackgroundSettings()
                }

                // This row is only added on the same brand in initData, and the brand check is
                // repeated here before opening that vendor page.
                StableModel.TYPE_MI_BATTERY_OPTIMIZATION -> {
                    if (BrandUtil.isXiaomi()) goToXiaomiBatteryOptimization()
                }
            }
        }
        mBinding.rvStable.layoutManager = LinearLayoutManager(this)
        mBinding.rvStable.adapter = stableAdapter
    }

    override fun initListener() {
        super.initListener()
        mBinding.titleBar.setOnBackListener { finish() }
    }

    override fun initData() {
        super.initData()
        // Clearing first means a repeated call rebuilds the rows instead of adding them twice.
        stableList.clear()
        //电池优化忽略
        if (!BatteryUtil.isIgnoringBatteryOptimizations(this)) {
            // The exemption row is shown only while the app is not yet exempt from battery
            // optimization. onActivityResult removes it once the user grants the exemption.
            stableList.add(
                StableModel.create(
                    StableModel.TYPE_IGNORE_BATTERY,
                    R.drawable.ic_ingore_battery,
                    ResourceUtil.resourceString(SupportR.string.battery_ignore_title),
                    String.format(
                        Locale.getDefault(),
                        ResourceUtil.resourceString(SupportR.string.battery_ignore_description),
                        ResourceUtil.resourceString(SupportR.string.ssr_app_name_bo)
                    )
                )
            )
        }
        //关闭电池优化
        stableList.add(
            StableModel.create(
                StableModel.TYPE_CLOSE_BATTERY,
                R.drawable.ic_close_battery,
                ResourceUtil.resourceString(SupportR.string.battery_close_title),
                String.format(
                    Locale.getDefault(),
                    findBatteryCloseDescriptionByBrand(),
                    ResourceUtil.resourceString(SupportR.string.ssr_app_name_bo)
                )
            )
        )
        //锁屏后台运行
        stableList.add(
            StableModel.create(
                StableModel.TYPE_LOCK_BACKGROUND,
                R.drawable.ic_lock_background,
                ResourceUtil.resourceString(SupportR.string.lock_background_title),
                String.format(
                    Locale.getDefault(),
                    ResourceUtil.resourceString(SupportR.string.lock_background_description),
                    ResourceUtil.resourceString(SupportR.string.ssr_app_name_bo)
                )
            )
        )
        //打开通知提示
        stableList.add(
            StableModel.create(
                StableModel.TYPE_NOTIFICATION,
                R.drawable.ic_open_notification,
                ResourceUtil.resourceString(SupportR.string.open_notification_title),
                String.format(
                    Locale.getDefault(),
                    findOpenNotificationDescriptionByBrand(),
                    ResourceUtil.resourceString(SupportR.string.ssr_app_name_bo)
                )
            )
        )

        // Unlike the other rows, this description is used as it is, without formatting in the app
        // name.
        stableList.add(
            StableModel.create(
                StableModel.TYPE_ALLOW_BACKGROUND,
                R.drawable.ic_ingore_battery,
                ResourceUtil.resourceString(SupportR.string.allow_background_title),
                ResourceUtil.resourceString(SupportR.string.allow_background_description)
            )
        )
        // A brand-only row, so the list has one more row on these devices.
        if (BrandUtil.isXiaomi()) {
            stableList.add(
                StableModel.create(
                    StableModel.TYPE_MI_BATTERY_OPTIMIZATION,
                    R.drawable.ic_ingore_battery,
                    ResourceUtil.resourceString(SupportR.string.mi_battery_optimization_title),
                    String.format(
                        Locale.getDefault(),
                        ResourceUtil.resourceString(SupportR.string.mi_battery_optimization_description),
                        ResourceUtil.resourceString(SupportR.string.ssr_app_name_bo)
                    )
                )
            )
        }
        // A full refresh, because rows may have been added or left out anywhere in the list.
        stableAdapter.notifyDataSetChanged()
    }

    /**
     * The brand checks run in order and the first match wins, with a default text when none match.
     * The result is used as a format string with the app name as its argument.
     */
    private fun findBatteryCloseDescriptionByBrand(): String {
        return when {
            BrandUtil.isOppo() -> {
                ResourceUtil.resourceString(SupportR.string.battery_close_description_oppo)
            }
            BrandUtil.isViVo() -> {
                ResourceUtil.resourceString(SupportR.string.battery_close_description_vivo)
            }
            BrandUtil.isHuawei() -> {
                ResourceUtil.resourceString(SupportR.string.battery_close_description_huawei)
            }
            BrandUtil.isXiaomi() -> {
                ResourceUtil.resourceString(SupportR.string.battery_close_description_xiaomi)
            }
            else -> {
                ResourceUtil.resourceString(SupportR.string.battery_close_description_default)
            }
        }
    }

    /**
     * Only one brand gets its own notification text; all others get the default.
     */
    private fun findOpenNotificationDescriptionByBrand(): String {
        return when {
            BrandUtil.isOppo() -> {
                ResourceUtil.resourceString(SupportR.string.open_notification_description_oppo)
            }
            else -> {
                ResourceUtil.resourceString(SupportR.string.open_notification_description_default)
            }
        }
    }

    /**
     * From API 33 (TIRAMISU) posting notifications needs a runtime permission. If it is already
     * granted, the app goes straight to the notification settings. Otherwise the permission is
     * requested with REQUEST_CODE_NOTIFICATION, in both rationale branches, and the answer arrives
     * in onRequestPermissionsResult. Below API 33 there is no such permission, so settings open
     * directly.
     */
    private fun checkAndRequestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val permission = Manifest.permission.POST_NOTIFICATIONS
            when (ContextCompat.checkSelfPermission(this, permission)) {
                PackageManager.PERMISSION_GRANTED -> {
                    goToNotificationSettings()
                }
                else -> {
                    if (shouldShowRequestPermissionRationale(permission)) {
                        ActivityCompat.requestPermissions(this, arrayOf(permission), REQUEST_CODE_NOTIFICATION)
                    } else {
                        ActivityCompat.requestPermissions(this, arrayOf(permission), REQUEST_CODE_NOTIFICATION)
                    }
                }
            }
        } else {
            goToNotificationSettings()
        }
    }

    /**
     * Errors from startActivity are swallowed by runCatching, so a missing settings screen does
     * nothing. From API 26 this opens the app's notification page, naming the app with
     * EXTRA_APP_PACKAGE. Older versions open the app details page through a package: URI.
     */
    private fun goToNotificationSettings() {
        runCatching {
            val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                    putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
                }
            } else {
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    data = android.net.Uri.parse("package:$packageName")
                }
            }
            startActivity(intent)
        }
    }

    /**
     * Opens the battery optimization list when some activity can handle it, and the general
     * settings screen otherwise. If building or starting the intent throws, onFailure also falls
     * back to the general settings screen.
     */
    private fun goToBatterySettings() {
        runCatching {
            val intent = Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)
            if (intent.resolveActivity(packageManager) != null) {
                startActivity(intent)
            } else {
                startActivity(Intent(Settings.ACTION_SETTINGS))
            }
        }.onFailure {
            startActivity(Intent(Settings.ACTION_SETTINGS))
        }
    }

    /**
     * Builds an explicit intent for a vendor's startup or background manager, chosen by brand
     * checks in order. When nothing matches, the app details page is used. The intent is then
     * checked against the installed activities, and the app details page is the fallback both when
     * it does not resolve and when an exception is thrown.
     */
    private fun goToBackgroundSettings() {
        runCatching {
            val intent = when {
                BrandUtil.isHuawei() -> {
                    Intent().apply {
                        component = ComponentName(
                            "com.huawei.systemmanager",
                            "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"
                        )
                    }
                }
                BrandUtil.isXiaomi() -> {
                    Intent().apply {
                        component = ComponentName(
                            "com.miui.securitycenter",
                            "com.miui.permcenter.autostart.AutoStartManagementActivity"
                        )
                    }
                }
                BrandUtil.isOppo() -> {
                    Intent().apply {
                        component = ComponentName(
                            "com.coloros.safecenter",
                            "com.coloros.safecenter.permission.startup.StartupAppListActivity"
                        )
                    }
                }
                BrandUtil.isViVo() -> {
                    Intent().apply {
                        component = ComponentName(
                            "com.vivo.permissionmanager",
                            "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"
                        )
                    }
                }
                // The manufacturer is compared ignoring case, so any capitalization of the name
                // matches.
                Build.MANUFACTURER.equals("Samsung", true) -> {
                    Intent().apply {
                        component = ComponentName(
                            "com.samsung.android.lool",
                            "com.samsung.android.sm.ui.battery.BatteryActivity"
                        )
                    }
                }
                // Both the API 26+ branch and the else branch build the same app details intent.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                        data = android.net.Uri.parse("package:$packageName")
                    }
                }
                else -> {
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                        data = android.net.Uri.parse("package:$packageName")
                    }
                }
            }
            
            // resolveActivity returns null when no installed activity matches the explicit
            // component, for example when the vendor package is absent, so the app details page is
            // opened instead.
            if (intent.resolveActivity(packageManager) != null) {
                startActivity(intent)
            } else {
                // 如果特定页面不存在，跳转到应用详情页
                val fallbackIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    data = android.net.Uri.parse("package:$packageName")
                }
                startActivity(fallbackIntent)
            }
        }.onFailure {
            // 异常情况下跳转到应用详情页
            val fallbackIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                data = android.net.Uri.parse("package:$packageName")
            }
            startActivity(fallbackIntent)
        }
    }

    /**
     * Opens a vendor power-management page through an explicit component. Extras give the package
     * name and app label under several keys, and showMode is set to 1. Any exception while
     * starting it, such as the activity not existing, is printed, and the app details page is
     * opened instead.
     */
    private fun goToXiaomiBatteryOptimization() {
        try {
            val intent = Intent()
            intent.setComponent(
                ComponentName(
                    "com.miui.powerkeeper",
                    "com.miui.powerkeeper.ui.HiddenAppsConfigActivity"
                )
            )
            intent.putExtra("package_name", packageName)
            intent.putExtra("package_label", getString(SupportR.string.ssr_app_name_bo))
            intent.putExtra("package", packageName)
            intent.putExtra("title", getString(SupportR.string.ssr_app_name_bo))
            intent.putExtra("showMode", 1)
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.setData(Uri.parse("package:$packageName"))
            startActivity(intent)
        }
    }

    /**
     * The notification request is only handled here. The grant array is checked for emptiness
     * first, because it comes back empty when the request is interrupted. A denial shows a warning
     * toast.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_CODE_NOTIFICATION) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                goToNotificationSettings()
            } else {
                showToast(MotionToastStyle.WARNING, message = ResourceUtil.resourceString(SupportR.string.permission_denied))
            }
        }
    }

    /**
     * The exemption is checked again instead of trusting resultCode, since the system page's
     * result code does not show what the user chose.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_IGNORE_BATTERY) {
            if (BatteryUtil.isIgnoringBatteryOptimizations(this)) {
                // Only the first row of that type is removed. The loop breaks right after the
                // removal, so iteration does not continue over the changed list.
                for (item in stableList) {
                    if (item.type == StableModel.TYPE_IGNORE_BATTERY) {
                        stableList.remove(item)
                        stableAdapter.notifyDataSetChanged()
                        break
                    }
                }
            }
        }
    }

    /**
     * 稳定设置适配器
     */
    private inner class StableAdapter(items: MutableList<StableModel>) :
        BaseQuickAdapter<StableModel, StableViewHolder>(items) {
        /**
         * The item may be null here. bindData then leaves the views as they are.
         */
        override fun onBindViewHolder(holder: StableViewHolder, position: Int, item: StableModel?) {
            holder.bindData(item, position)
        }

        /**
         * The row is inflated against the parent for layout params, with attachToRoot false,
         * because RecyclerView attaches the view itself.
         */
        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): StableViewHolder {
            return StableViewHolder(
                ItemStableBinding.inflate(LayoutInflater.from(context), parent, false)
            )
        }
    }

    /**
     * 稳定设置ViewHolder
     */
    private inner class StableViewHolder(val itemStableBinding: ItemStableBinding) :
        RecyclerView.ViewHolder(itemStableBinding.root) {
        /**
         * Fills the icon, title and description from the row's model.
         */
        fun bindData(data: StableModel?, position: Int) {
            data?.let { item ->
                itemStableBinding.ivStable.setImageResource(item.iconRes)
                itemStableBinding.tvStableTitle.text = item.title
                itemStableBinding.tvStableDescription.text = item.description
            }
        }
    }
}
