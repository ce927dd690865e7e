/*
 * Device and environment helpers: night-mode detection, MD5 hex hashing, lookups of Android ID,
 * network MAC address, IMEI, model name and SIM operator, and reading a raw resource line by line.
 * The ID, MAC, IMEI and raw-file helpers catch exceptions, print the stack trace and return null
 * or an empty list instead of throwing.
 */
package io.melvaro.support.utils

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Context.TELEPHONY_SERVICE
import android.content.res.Configuration
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import androidx.annotation.RequiresPermission
import io.melvaro.support.base.BaseApplication
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.NetworkInterface
import java.security.MessageDigest
import java.util.Collections

fun isNightModeEnabled(): Boolean {
    // Masking uiMode keeps only the night bits, so both a day setting and an undefined one return
    // false.
    return BaseApplication.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
}

//MD5摘要
fun calculateMD5(input: String): String {
    val md = MessageDigest.getInstance("MD5")
    val messageDigest = md.digest(input.toByteArray())
    val hexString = StringBuilder()
    for (aMessageDigest in messageDigest) {
        // Masking with 0xFF turns a negative byte such as -1 into 255 ("ff"), and the loop pads
        // 0x0A to "0a", so the 16-byte digest always becomes 32 lowercase hex characters.
        var h = Integer.toHexString(0xFF and aMessageDigest.toInt())
        while (h.length < 2) h = "0$h"
        hexString.append(h)
    }
    return hexString.toString()
}

@SuppressLint("HardwareIds")
fun getAndroidID(context: Context): String? {
    return try {
        val androidID = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        // A device reporting this fixed value is treated as having no usable ID, so null is
        // returned.
        if ("9774d56d682e549c" == androidID) {
            return null
        }
        androidID
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

fun getMacAddress(context: Context): String? {
    try {
        val all = Collections.list(NetworkInterface.getNetworkInterfaces())
        for (nif in all) {
            // Only interfaces named wlan0 or eth0 in any case are checked; the first one with a
            // hardware address wins, formatted as six uppercase pairs such as "0A:1B:2C:3D:4E:5F".
            if (!nif.name.equals("wlan0", ignoreCase = true) && !nif.name.equals("eth0", ignoreCase = true)) continue

            val macBytes = nif.hardwareAddress ?: continue

            return macBytes.joinToString(":") { "%02X".format(it) }

        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return null
}


@SuppressLint("HardwareIds", "MissingPermission")
@RequiresPermission(Manifest.permission.READ_PHONE_STATE)
fun getImei(context: Context): String? {
    val phoneMgr = context.getSystemService(TELEPHONY_SERVICE) as TelephonyManager
    var imei: String? = null
    try {
        // On API 29 and above nothing is read and null is returned; API 26 to 28 use imei and
        // older releases use getDeviceId.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            imei = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                phoneMgr.imei

            } else {
                phoneMgr.getDeviceId()
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return imei
}

// 获取手机厂商和型号
fun getDeviceName(): String {
    return Build.MANUFACTURER + "_" + Build.MODEL
}

// 获取手机运营商
fun getSimOperatorName(): String {
    val telManager = BaseApplication.context.getSystemService(TELEPHONY_SERVICE) as TelephonyManager
    // The operator string is the SIM's MCC and MNC digits; any code not listed below maps to "".
    val operator = telManager.simOperator ?: return ""
    return when (operator) {
        "46000", "46002", "46004", "46007" -> "中国移动"
        "46001", "46006", "46009" -> "中国联通"
        "46003", "46005", "46011" -> "中国电信"
        "46020" -> "中国铁通"
        else -> ""
    }
}

fun readRawTextFileLines(context: Context, resId: Int): List<String> {
    try {
        val inputStream = (context.resources.openRawResource(resId))
        val reader = BufferedReader(InputStreamReader(inputStream))
        // useLines closes the reader after collecting, and a missing resource lands in the catch
        // and yields an empty list.
        return reader.useLines { lines ->
            lines.toList()
        }
    } catch (e: Exception) {
        e.printStackTrace()
        return emptyList()
    }
}
