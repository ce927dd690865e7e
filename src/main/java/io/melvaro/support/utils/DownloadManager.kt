/*
 * Downloads a URL into a local file and streams the response body to disk in 2048-byte chunks,
 * reporting percentage progress along the way. downloadFile returns as soon as the request is
 * enqueued. The progress, completion and error callbacks then run later on OkHttp's background
 * thread, so a caller that updates UI from them must switch threads itself. Exactly one of
 * onComplete or onError ends each download.
 */
package io.melvaro.support.utils

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Holds no state, so one instance can run any number of downloads at once.
 */
class DownloadManager {
    fun downloadFile(
        url: String,
        destFile: File,
        progressCallback: (Int) -> Unit,
        onComplete: () -> Unit,
        onError: (Exception) -> Unit
    ) {
        try {
            val request = Request.Builder().url(url).build()
            val client = OkHttpClient()

            // enqueue returns at once; a network failure or cancellation arrives in onFailure
            // instead of being thrown here.
            client.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    onError(e)
                }

                override fun onResponse(call: Call, response: Response) {
                    // An error status carries an error page, not the file.
                    if (!response.isSuccessful) {
                        response.close()
                        onError(IOException("HTTP " + response.code))
                        return
                    }
                    val body = response.body
                    if (body != null) {
                        val contentLength = body.contentLength()
                        try {
                            val inputStream = body.byteStream()
                            val outputStream = FileOutputStream(destFile)
                            val buffer = ByteArray(2048)
                            var totalBytesRead: Long = 0
                            var bytesRead: Int

                            while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                                totalBytesRead += bytesRead
                                outputStream.write(buffer, 0, bytesRead)

                                // Content length is -1 when the server does not report it
                                if (contentLength > 0) {
                                    // Multiplying before dividing keeps integer precision: 512 of
                                    // 2048 bytes gives 51200 / 2048 = 25.
                                    val progress = ((totalBytesRead * 100) / contentLength).toInt()
                                    progressCallback(progress)
                                }
                            }

                            outputStream.flush()
                            outputStream.close()
                            inputStream.close()

                            // Runs only after both streams are closed, so the file is fully
                            // written when the caller is told.
                            onComplete()
                        } catch (e: Exception) {
                            onError(e)
                        }
                    } else {
                        onError(IOException("Response body is null"))
                    }
                }
            })
        } catch (e: Exception) {
            // Catches errors thrown synchronously before enqueueing, such as Request.Builder
            // rejecting a malformed URL.
            onError(e)
        }
    }
}
