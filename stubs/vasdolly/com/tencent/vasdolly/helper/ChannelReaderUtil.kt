// Stand-in for VasDolly's ChannelReaderUtil (com.tencent.vasdolly): reads the packaged channel.
package com.tencent.vasdolly.helper

import android.content.Context
import java.io.IOException
import java.util.zip.ZipFile

/**
 * Format: packaging writes the channel name as UTF-8 text into the APK entry `META-INF/channel`
 * (surrounding whitespace is ignored). No APK, no entry or an empty entry means no channel.
 */
object ChannelReaderUtil {
    /**
     * VasDolly itself reads the channel from the APK signing block or the zip comment, not from an
     * entry.
     */
    private const val CHANNEL_ENTRY = "META-INF/channel"

    @JvmStatic
    fun getChannel(context: Context): String? {
        val apk = context.applicationInfo?.sourceDir ?: return null
        return try {
            ZipFile(apk).use { zip ->
                val entry = zip.getEntry(CHANNEL_ENTRY) ?: return null
                zip.getInputStream(entry).use { it.readBytes().toString(Charsets.UTF_8).trim() }
                    .ifEmpty { null }
            }
        } catch (e: IOException) {
            // Under Robolectric (or with an unreadable file) there is no APK to read.
            null
        }
    }
}
