package io.melvaro.bochaoyue

import android.widget.TextView
import com.umeng.commonsdk.UMConfigure
import io.melvaro.bochaoyue.ShopSupport.awaitPopup
import io.melvaro.bochaoyue.ShopSupport.dialogOf
import io.melvaro.bochaoyue.ShopSupport.openMain
import io.melvaro.bochaoyue.widget.AnnouncementDialog
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test

class AppStartTest : AppTest() {
    companion object {
        // The App asks for the announcement as it starts, before a test method runs.
        @JvmStatic
        @BeforeClass
        fun announce() = AppRunner.server.announce("Maintenance", "The service stops tonight.", 1)

        @JvmStatic
        @AfterClass
        fun quiet() = AppRunner.server.announce("Notice", "Service works normally.", 0)
    }

    @Test
    fun startPreInitsUmengAndShowsTheRemoteAnnouncementOverTheScreenUntilConfirmed() {
        assertEquals("channel_hunmiao", UMConfigure.channel)
        val main = openMain()
        val dialog = awaitPopup<AnnouncementDialog>()
        assertEquals("Maintenance", dialog.findViewById<TextView>(R.id.tv_title).text)
        assertEquals("The service stops tonight.", dialog.findViewById<TextView>(R.id.tv_content).text)
        assertEquals(main, dialog.context)
        // Modal: Back leaves it open (its OK button exits the app, so it is not pressed here).
        dialogOf(dialog).onBackPressed()
        assertTrue(dialog.isShow)
    }
}
