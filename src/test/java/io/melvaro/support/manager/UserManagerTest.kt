/*
 * Checks UserManager's stored profile. A signed-in user reads back equal, and reads as null after
 * clearUserInfo. convertUserInfoFromOldVersion moves a profile kept in an older "User" preferences
 * file into the current store. That happens only when the old file holds the token "tk", and not
 * again once the user has been cleared.
 */
package io.melvaro.support.manager

import android.content.Context
import io.melvaro.bochaoyue.AppRunner.signIn
import io.melvaro.bochaoyue.AppTest
import io.melvaro.support.base.BaseApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class UserManagerTest : AppTest() {
    private val users = UserManager.instance

    @Test
    fun aClearedUserReadsAsSignedOut() {
        val user = signIn()
        assertEquals(user, users.userInfo())
        users.clearUserInfo()
        assertNull(users.userInfo())
    }

    @Test
    fun theOldProfileMovesToTheNewOneOnceAndOnlyWithAToken() {
        // The old file is written directly, with commit, so its values are stored before each
        // conversion reads them.
        val old = BaseApplication.context.getSharedPreferences("User", Context.MODE_PRIVATE)
        // Only an id and a phone number, with no token: the conversion must leave no user.
        old.edit().putString("id", "100042").putString("tel", "13600000000").commit()
        users.convertUserInfoFromOldVersion()
        assertNull(users.userInfo())

        // The old values are all strings. The test expects sup_laster to become the VIP expiry as
        // a Long, and is_vip "1" to become 1. An empty is_fvip becomes 0, and the absent SVIP
        // expiry reads as 0.
        old.edit().putString("tk", "oldtoken").putString("created_at", "2020-01-02 03:04:05")
            .putString("sup_laster", "1900000000").putString("is_vip", "1").putString("is_fvip", "")
            .putString("inviteId", "100001").commit()
        users.convertUserInfoFromOldVersion()
        val user = users.userInfo()!!
        assertEquals("oldtoken", user.token)
        // id, tel, created_at and inviteId are carried over unchanged as strings.
        assertEquals(listOf("100042", "13600000000", "2020-01-02 03:04:05", "100001"),
            listOf(user.info.id, user.info.tel, user.info.createAt, user.info.inviteId))
        assertEquals(listOf(1900000000L, 0L), listOf(user.info.vipExpiredTime, user.info.sVipExpiredTime))
        assertEquals(listOf(1, 0), listOf(user.info.isVip, user.info.isFVip))

        // The old token is spent: a later start leaves the profile the user has since changed.
        users.clearUserInfo()
        users.convertUserInfoFromOldVersion()
        assertNull(users.userInfo())
    }
}
