/*
 * Reports this app's package id, version name and channel, reads the version of an APK file,
 * starts installing an APK, and checks whether the packaged channel is in a bundled alias list.
 * Every function except installApk reads through the application context from BaseApplication;
 * installApk uses the context passed in. The alias list is read from a raw resource on first need
 * and then cached in alias.
 */
package io.melvaro.support.utils

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.content.FileProvider
import com.tencent.vasdolly.helper.ChannelReaderUtil
import io.melvaro.support.R
import io.melvaro.support.base.BaseApplication.Companion.context
import java.io.File

object ApkUtils {

    /**
     * Channel returned when the manifest meta-data has no CHANNEL_NAME string.
     */
    private const val TEST_CHANNEL = "main"

    /**
     * An empty list means the alias file is not loaded yet or is empty, so an empty file is read
     * again on every call.
     */
    private val alias: MutableList<String> = mutableListOf()

    fun applicationId(): String {
        val packageName = context.packageName
        // replace removes every occurrence, so "a.b.vendorbrand" becomes "a.b".
        if (packageName.contains(".vendorbrand")) {
            return packageName.replace(".vendorbrand", "")
        }
        return packageName
    }

    fun appVersion(): String {
        val packageName = context.packageName.orEmpty()
        val packageManager = context.packageManager
        // A null versionName gives an empty string.
        return packageManager?.getPackageInfo(packageName, 0)?.versionName.orEmpty()
    }

    fun channel(): String {
        // On API 33 and later the flags go in an ApplicationInfoFlags object; older versions use
        // the int overload.
        val ai: ApplicationInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.packageManager.getApplicationInfo(
                context.packageName, PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong())
            )
        } else {
            @Suppress("DEPRECATION") context.packageManager.getApplicationInfo(
                context.packageName, PackageManager.GET_META_DATA
            )
        }
        // metaData is null when the application declares no meta-data, which also leads to
        // TEST_CHANNEL.
        val value = ai.metaData?.getString("CHANNEL_NAME")
        return value ?: TEST_CHANNEL
    }

    private fun getApkInfo(apkFilePath: String, packageManager: PackageManager): PackageInfo? {
        val packageInfo: PackageInfo? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                packageManager.getPackageArchiveInfo(
                    apkFilePath, PackageManager.PackageInfoFlags.of(PackageManager.GET_META_DATA.toLong())
                )
            } else {
                @Suppress("DEPRECATION") packageManager.getPackageArchiveInfo(apkFilePath, PackageManager.GET_META_DATA)
            }
        // Info parsed from an archive does not point at the file, so both paths are set to let the
        // returned ApplicationInfo load resources from it.
        packageInfo?.applicationInfo?.sourceDir = apkFilePath
        packageInfo?.applicationInfo?.publicSourceDir = apkFilePath
        return packageInfo
    }

    /**
     * Returns null when the file cannot be parsed as a package.
     */
    fun displayVersionByPath(apkFilePath: String, packageManager: PackageManager): String? {
        return getApkInfo(apkFilePath, packageManager)?.versionName
    }

    fun installApk(context: Context, apkFile: File) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // 先获取是否有安装未知来源应用的权限
                val hasInstallPermission = context.packageManager.canRequestPackageInstalls()
                // From API 26 the app needs the install-unknown-apps permission; without it the
                // user is sent to its settings page and the install is not retried here.
                if (hasInstallPermission) {
                    val intent = Intent(Intent.ACTION_VIEW)
                    // NEW_TASK lets a non-Activity context start the installer.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    // The authority must match a FileProvider declared as
                    // "<package>.fileprovider"; a file outside its configured paths makes
                    // getUriForFile throw, which the catch below absorbs.
                    val contentUri = FileProvider.getUriForFile(
                        context, "${context.packageName}.fileprovider", apkFile
                    )
                    // The read grant lets the installer open the content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    intent.setDataAndType(contentUri, "application/vnd.android.package-archive")
                    context.startActivity(intent)
                } else {
                    //没有获得安装未知来源应用的权限，申请
                    context.startActivity(
                        Intent(
                            Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                            Uri.parse("package:${context.packageName}")
                        )
                    )
                }
            } else {
                // Below API 26 the same install intent is sent with no permission check.
                val intent = Intent(Intent.ACTION_VIEW)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                val contentUri =
                    FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", apkFile)
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive")
                context.startActivity(intent)
            }
        } catch (e: Exception) {
            // Any failure is only printed; the caller gets no signal.
            e.printStackTrace()
        }
    }

    fun isAliasChannel(): Boolean {
        // A null or empty channel returns false without reading the alias file.
        val channel = ChannelReaderUtil.getChannel(context)
        if (!channel.isNullOrEmpty()) {
            if (alias.isEmpty()) {
                alias.addAll(readRawTextFileLines(context,R.raw.alias))
            }
            if (alias.isEmpty()) {
                return false
            }
            return alias.contains(channel)
        }
        return false
    }

}
