/*
 * Checks the invite screen of a signed-in user. It shows the user's id and renders the invite link
 * as a QR code that decodes back to that link. Its two copy controls put the id and the link on
 * the clipboard.
 */
package io.melvaro.bochaoyue.activity

import android.content.ClipboardManager
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import android.widget.TextView
import com.king.zxing.util.CodeUtils
import io.melvaro.bochaoyue.AppRunner.signIn
import io.melvaro.bochaoyue.AppRunner.waitUntil
import io.melvaro.bochaoyue.AppTest
import io.melvaro.bochaoyue.MineSupport.tap
import io.melvaro.bochaoyue.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

class InviteFriendActivityTest : AppTest() {

    @Test
    fun showsTheInviteLinkAsAQrCodeAndCopiesTheIdAndTheLink() {
        val user = signIn()
        val invite = Robolectric.buildActivity(InviteFriendActivity::class.java).setup().get()
        val link = server.url() + "/invite?code=" + user.info.id
        val rules = invite.findViewById<TextView>(R.id.tv_share_rule)
        // The id and the QR code are read only after the rules text has appeared, by which point
        // the screen's loading has reached its views.
        waitUntil { rules.text.startsWith("1. A friend binds") }
        assertEquals(user.info.id, invite.findViewById<TextView>(R.id.tv_share_userid).text.toString())
        val qr = invite.findViewById<ImageView>(R.id.img_share_url_core).drawable as BitmapDrawable
        // Decoding the bitmap checks the encoded content, not just that an image was set.
        assertEquals(link, CodeUtils.parseQRCode(qr.bitmap))

        val clipboard = invite.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        tap(invite.findViewById(R.id.img_copy_userid))
        assertEquals(user.info.id, clipboard.primaryClip!!.getItemAt(0).text.toString())
        // This copy replaces the id copied just before, so the clipboard must now hold the link.
        tap(invite.findViewById(R.id.tv_copy_url))
        assertEquals(link, clipboard.primaryClip!!.getItemAt(0).text.toString())
    }
}
