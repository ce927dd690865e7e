/*
 * Normal or error log messages for a view, each with an isFinished flag.
 */
package io.melvaro.support.intent

sealed class LogIntent {
    data class Normal(val isFinished:Boolean, val logMessage:String): LogIntent()

    data class Error(val isFinished:Boolean, val logMessage:String): LogIntent()
}
