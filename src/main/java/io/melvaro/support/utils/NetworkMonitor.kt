/*
 * Answers connectivity questions through the system ConnectivityManager, which is fetched lazily
 * from the given context the first time it is needed. isNetworkAvailable and getNetworkType both
 * start from the active network and its capabilities. getNetworkType then maps a cellular subtype
 * to a generation label. A callback passed to registerNetworkCallback follows the default network,
 * and the same instance must go to unregisterNetworkCallback to stop it. If the service lookup
 * yields null, the methods return false or "No internet", and the register and unregister calls do
 * nothing.
 */
package io.melvaro.support.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat

class NetworkMonitor(val context: Context) {

    /**
     * Nullable because ContextCompat.getSystemService can return null, so every use goes through a
     * safe call.
     */
    private val connectivityManager by lazy {
        ContextCompat.getSystemService(
            context,
            ConnectivityManager::class.java
        )
    }

    fun isNetworkAvailable(): Boolean {
        val network = connectivityManager?.activeNetwork ?: return false
        val capabilities = connectivityManager?.getNetworkCapabilities(network) ?: return false
        // A network whose capabilities list none of these three transports reports false even if
        // it is connected.
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
    }

    fun registerNetworkCallback(networkCallback: ConnectivityManager.NetworkCallback) {
        connectivityManager?.registerDefaultNetworkCallback(networkCallback)
    }

    fun unregisterNetworkCallback(networkCallback: ConnectivityManager.NetworkCallback) {
        connectivityManager?.unregisterNetworkCallback(networkCallback)
    }


    fun getNetworkType(): String {
        try {
            val activeNetwork = connectivityManager?.activeNetwork ?: return "No internet"
            val networkCapabilities =
                connectivityManager?.getNetworkCapabilities(activeNetwork)
                    ?: return "No internet"

            // Wi-Fi is checked first, so a network reporting both Wi-Fi and cellular is labeled
            // Wi-Fi. An Ethernet-only network falls to "Unknown" here even though
            // isNetworkAvailable counts it as available.
            return when {
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                    "Wi-Fi"
                }

                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                    // The subtype comes from NetworkInfo for the same active network, because the
                    // capabilities object carries no radio technology.
                    val networkInfo =
                        connectivityManager?.getNetworkInfo(activeNetwork) ?: return "Unknown"
                    // Subtypes not listed, such as UMTS, fall through to the generic "Cellular"
                    // label.
                    when (networkInfo.subtype) {
                        TelephonyManager.NETWORK_TYPE_GPRS,
                        TelephonyManager.NETWORK_TYPE_EDGE -> {
                            "2G"
                        }

                        TelephonyManager.NETWORK_TYPE_EVDO_0,
                        TelephonyManager.NETWORK_TYPE_EVDO_A,
                        TelephonyManager.NETWORK_TYPE_EVDO_B -> {
                            "3G"
                        }

                        TelephonyManager.NETWORK_TYPE_HSDPA,
                        TelephonyManager.NETWORK_TYPE_HSUPA,
                        TelephonyManager.NETWORK_TYPE_HSPA -> {
                            "HSPA"
                        }

                        // 19 is the hidden LTE carrier aggregation type
                        TelephonyManager.NETWORK_TYPE_LTE,
                        19 -> {
                            "4G"
                        }

                        TelephonyManager.NETWORK_TYPE_HSPAP -> {
                            "HSPA+"
                        }

                        TelephonyManager.NETWORK_TYPE_NR -> {
                            "5G"
                        }

                        else -> {
                            "Cellular"
                        }
                    }
                }

                else -> {
                    "Unknown"
                }
            }
        } catch (_: Throwable) {
            // Any exception or error from the system calls is turned into a label instead of
            // reaching the caller.
            return "Unknown"
        }
    }


    /**
     * Reads TelephonyManager's current network type directly instead of the active network's
     * subtype. Unlike getNetworkType, it labels every HSPA variant "3G" and returns lowercase
     * strings.
     */
    private fun getCellularNetworkType(context: Context): String {
        val telephonyManager =
            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        return when (telephonyManager.networkType) {
            TelephonyManager.NETWORK_TYPE_GPRS,
            TelephonyManager.NETWORK_TYPE_EDGE -> "2G"

            TelephonyManager.NETWORK_TYPE_HSDPA,
            TelephonyManager.NETWORK_TYPE_HSPA,
            TelephonyManager.NETWORK_TYPE_HSPAP -> "3G"

            TelephonyManager.NETWORK_TYPE_LTE -> "4g"
            TelephonyManager.NETWORK_TYPE_NR -> "5g"
            else -> "unknown"
        }
    }
}
