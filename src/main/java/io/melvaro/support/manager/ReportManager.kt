/*
 * Collects log lines in memory and, on a finishing call, writes them to a file in the app's files
 * directory and posts that file to a log server. initialize fills commonBuilder with user, server,
 * device, network and app details. writeInfo and writeError append a timestamped line tagged INFO
 * or ERROR, followed by that shared suffix. The two finish methods add a line and then call
 * finishLogger, which hands the buffer's text to a background coroutine and empties the buffer.
 * initialize has to run first, or each line ends with an empty suffix.
 */
package io.melvaro.support.manager

import com.orhanobut.logger.Logger
import io.melvaro.support.base.BaseApplication
import io.melvaro.support.network.RequestUrl
import io.melvaro.support.utils.ApkUtils
import io.melvaro.support.utils.DateUtil
import io.melvaro.support.utils.getDeviceName
import io.melvaro.support.utils.getSimOperatorName
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import rxhttp.toFlowString
import rxhttp.wrapper.param.RxHttp

class ReportManager private constructor() {
    private val commonBuilder = StringBuilder()

    private val actionBuilder = StringBuilder()

    companion object {
        // Creates one shared instance on first access, guarded by a lock.
        val instance: ReportManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { ReportManager() }
    }

    fun initialize(networkType: String) {
        // Clearing first means a repeated call replaces the suffix rather than doubling it.
        commonBuilder.clear()
        commonBuilder.appendWithBlank(UserManager.instance.userId())
        commonBuilder.appendWithBlank(RequestUrl.BASE_URL)
        commonBuilder.appendWithBlank(UserManager.instance.externalIp().ifEmpty { "null" })
        commonBuilder.appendWithBlank(getDeviceName())
        commonBuilder.appendWithBlank(networkType)
        commonBuilder.appendWithBlank(getSimOperatorName().ifEmpty { "unknown" })
        commonBuilder.appendWithBlank(BaseApplication.context.packageName)
        commonBuilder.appendWithBlank(ApkUtils.channel())
        // The last field gets no trailing blank, so each suffix ends at the version name.
        commonBuilder.appendWithBlank(BaseApplication.context.packageManager?.getPackageInfo(BaseApplication.context.packageName ?: "", 0)?.versionName ?: "", false)
    }

    @Synchronized
    fun writeInfo(info: String) {
        // Only the first entry skips the leading newline, so the buffer never starts with an empty
        // line.
        if (actionBuilder.isEmpty()) {
            actionBuilder.appendWithBlank(DateUtil.stampToDate(System.currentTimeMillis() / 1000))
        } else {
            actionBuilder.appendLineWithBlank(DateUtil.stampToDate(System.currentTimeMillis() / 1000))
        }
        actionBuilder.appendWithBlank("INFO")
        actionBuilder.appendWithBlank(info)
        actionBuilder.append(commonBuilder)
    }

    fun writeInfoFinish(info: String) {
        writeInfo(info)
        finishLogger()
    }

    fun writeError(error: String) {
        // Takes the same lock on this instance that @Synchronized gives writeInfo and
        // finishLogger.
        synchronized(this) {
            if (actionBuilder.isEmpty()) {
                actionBuilder.appendWithBlank(DateUtil.stampToDate(System.currentTimeMillis() / 1000))
            } else {
                actionBuilder.appendLineWithBlank(DateUtil.stampToDate(System.currentTimeMillis() / 1000))
            }
            actionBuilder.appendWithBlank("ERROR")
            actionBuilder.appendWithBlank(error)
            actionBuilder.append(commonBuilder)
        }
    }

    fun writeErrorFinish(info: String) {
        writeError(info)
        finishLogger()
    }

    @Synchronized
    private fun finishLogger() {
        val fileName = "${DateUtil.stampToDate(System.currentTimeMillis() / 1000)}_${UserManager.instance.userId()}.log"
        // The text is taken under the lock before clear runs, so the coroutine keeps the lines
        // gathered so far.
        writeStringToFile(fileName, actionBuilder.toString())
        // 清空StringBuilder
        actionBuilder.clear()
    }

    private fun writeStringToFile(fileName: String, content: String) {
        val context = BaseApplication.context
        // Writes the log into the app's files directory, then uploads it
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val file = File(context.filesDir, fileName)
                FileOutputStream(file).use {
                    it.write(content.toByteArray(Charsets.UTF_8))
                }
                uploadLogFile(file)
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    private suspend fun uploadLogFile(file: File) {
        val logDomain = UserManager.instance.logDomain()
        // With no log domain the file stays on disk and is not sent.
        if (logDomain.isEmpty()) return
        withContext(Dispatchers.IO) {
            // The file is deleted only when a response arrives. A failure is logged and the file
            // is kept.
            RxHttp.postForm(logDomain + "/upload")
                    .addFile("log", file, file.name) //添加文件参数
                    .setAssemblyEnabled(false)
                    .toFlowString()
                    .catch {
                        Logger.d("log上传失败," + it.message)
                    }
                    .collect {
                        Logger.d("log上传成功")
                        file.delete()
                    }
        }
    }

    /**
     * Appends the value and then a single space, unless withBlank is false.
     */
    private fun StringBuilder.appendWithBlank(str: String, withBlank: Boolean = true) {
        append(str)
        if (withBlank) {
            append(" ")
        }
    }

    /**
     * Same as appendWithBlank, but starts the entry on a new line.
     */
    private fun StringBuilder.appendLineWithBlank(str: String, withBlank: Boolean = true) {
        append("\n")
        append(str)
        if (withBlank) {
            append(" ")
        }
    }
}
