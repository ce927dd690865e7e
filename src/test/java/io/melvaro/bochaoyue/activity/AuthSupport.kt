/*
 * Shared steps for the sign-in tests in this package. It provides a registered but signed-out
 * phone, the login screen after its update dialog, a recorder of sent request paths, capture of
 * started intents, and typing or clicking by view id.
 */
package io.melvaro.bochaoyue.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import io.melvaro.bochaoyue.AppRunner.intercept
import io.melvaro.bochaoyue.AppRunner.signIn
import io.melvaro.bochaoyue.AppRunner.waitUntil
import io.melvaro.support.manager.UserManager
import java.util.Collections
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A phone number registered with the backend (password "secret") but signed out on this device. */
internal fun registeredTel(): String = signIn().info.tel!!.also { UserManager.instance.clearUserInfo() }

/** The login screen as the app opens it with no saved user, once its update check has answered. */
internal fun loginScreen(): LoginActivity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    .also { waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true } }

/** Every request path the app sends from now on (its own client, with a recorder placed first). */
internal fun sentPaths(): MutableList<String> {
    // The list is synchronized because the interceptor may add paths from a network thread while
    // the test reads them.
    val sent = Collections.synchronizedList(mutableListOf<String>())
    // The path is recorded before proceed, so a request whose call then fails is still listed.
    intercept { chain -> sent.add(chain.request().url.encodedPath); chain.proceed(chain.request()) }
    return sent
}

/** Waits until [from] starts another activity and gives its intent, without creating it. */
internal fun started(from: Activity): Intent {
    var intent: Intent? = null
    // nextStartedActivity removes the intent it returns, so the intent is kept in the local
    // variable rather than fetched a second time.
    waitUntil { shadowOf(from).nextStartedActivity.also { intent = it } != null }
    return intent!!
}

/**
 * setText fires the field's TextWatchers, as typing would.
 */
internal fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

internal fun Activity.click(id: Int) = findViewById<View>(id).performClick()
