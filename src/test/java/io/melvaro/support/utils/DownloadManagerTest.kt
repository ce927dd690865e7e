/*
 * Checks that DownloadManager.downloadFile, pointed at a test-server path that answers with an
 * error status, calls only its error callback and leaves the destination file's earlier content
 * untouched.
 */
package io.melvaro.support.utils

import io.melvaro.bochaoyue.AppTest
import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test

class DownloadManagerTest : AppTest() {

    @Test
    fun anErrorStatusIsReportedAsAnErrorAndLeavesTheFileAsItWas() {
        val dest = File.createTempFile("base", ".apk").apply { writeText("kept") }
        val ended = LinkedBlockingQueue<String>()
        DownloadManager().downloadFile(server.url() + "/download-missing", dest, {}, { ended.put("complete") }, { ended.put("error") })
        // Takes the first callback within 10 s. A timeout gives null, and a "complete" arriving
        // first would also fail the assertion.
        assertEquals("error", ended.poll(10, TimeUnit.SECONDS))
        assertEquals("kept", dest.readText())
    }
}
