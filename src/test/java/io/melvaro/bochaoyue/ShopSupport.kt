/*
 * Helpers for tests that start from the main shell: opening it signed in, finding XPopup popups on
 * screen, and tapping list rows. Popups are found through Robolectric's record of shown dialogs,
 * with each popup taken as the first child of its dialog's content view. Both popups and dialogOf
 * rely on that layout. awaitPopup polls popups until one matches and then returns the last entry.
 */
package io.melvaro.bochaoyue

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.core.BasePopupView
import io.melvaro.bochaoyue.AppRunner.signIn
import io.melvaro.bochaoyue.AppRunner.waitUntil
import io.melvaro.bochaoyue.activity.MainActivity
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** Helpers of the main-shell, shop and update tests. */
object ShopSupport {

    /** The main screen of a new signed-in user, as the splash or login screen opens it. */
    fun openMain(): MainActivity = openMainController().get()

    /** The same, with its controller, to take it through pause and resume as leaving the app does. */
    fun openMainController(): ActivityController<MainActivity> {
        // Signing in must come before the build so that the activity is created with a saved user.
        signIn()
        return Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    /**
     * The popups of type [T] now on screen, oldest first; only those over [owner] when given, as
     * main screens of earlier tests still hear the app's events.
     */
    inline fun <reified T : BasePopupView> popups(owner: Activity? = null): List<T> = ShadowDialog.getShownDialogs()
        .filter { it.isShowing }
        .mapNotNull { it.findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0) as? T }
        .filter { owner == null || it.context === owner }

    /** Waits for a popup of type [T] to show and returns the newest. */
    inline fun <reified T : BasePopupView> awaitPopup(owner: Activity? = null): T {
        // The search runs a second time after the wait, so the returned popup is the newest one
        // present at that moment.
        waitUntil { popups<T>(owner).isNotEmpty() }
        return popups<T>(owner).last()
    }

    /** The dialog that holds [popup]. */
    fun dialogOf(popup: BasePopupView): Dialog = ShadowDialog.getShownDialogs()
        .first { it.findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0) === popup }

    /** Waits until [list] shows at least one row, then taps row [index]. */
    fun tapRow(list: RecyclerView, index: Int) {
        // A row is only laid out once the child count passes its index; for example, index 1 needs
        // two children.
        waitUntil { list.childCount > index }
        // findViewHolderForAdapterPosition returns null for an unbound position, and !! turns that
        // into a test failure.
        list.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
    }

    /** The view [id] on the main screen's tab [index] (0 speed, 1 product, 2 recommend, 3 mine). */
    fun <V : View> MainActivity.page(index: Int, id: Int): V =
        listOf(speedFragment, productFragment, recommendFragment, mineFragment)[index].requireView().findViewById(id)
}
