/*
 * Reports whether the JVM system properties name both an HTTP proxy host and a port.
 */
package io.melvaro.support.utils

class ProxyUtil {
    companion object {
        fun isProxy(): Boolean {
            val proxyHost = System.getProperty("http.proxyHost")
            val proxyPortValue = System.getProperty("http.proxyPort")
            // An absent or empty port property becomes -1, so isProxy returns false even when a
            // host is set.
            val proxyPort = if (!proxyPortValue.isNullOrEmpty()) proxyPortValue.toInt() else -1
            return !proxyHost.isNullOrEmpty() && proxyPort != -1
        }
    }
}
