/*
 * Inflates every layout of the app and support modules through its generated view binding, by
 * reflection.
 */
package io.melvaro.bochaoyue.databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import io.melvaro.bochaoyue.AppTest
import io.melvaro.bochaoyue.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class BindingsTest : AppTest() {

    /** Every view binding inflates its own layout and finds each view it binds. */
    @Test
    fun everyBindingInflatesItsLayout() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_SSRClient)
        val inflater = LayoutInflater.from(context)
        // Support layouts are tagged "support:" so that their binding class is looked up in the
        // support package.
        val layouts = R.layout::class.java.fields.map { it.name } +
            io.melvaro.support.R.layout::class.java.fields.map { "support:" + it.name }
        var bound = 0
        for (layout in layouts) {
            // The class name is built by capitalising each underscore part, for example
            // "activity_main" becomes "ActivityMain", which is looked up as ActivityMainBinding.
            val name = layout.substringAfter(':').split('_').joinToString("") { it.replaceFirstChar(Char::uppercase) }
            val pkg = if (layout.startsWith("support:")) "io.melvaro.support" else "io.melvaro.bochaoyue"
            // A layout without a binding class is skipped; the final count catches any extra gap.
            val binding = runCatching { Class.forName("$pkg.databinding.${name}Binding") }.getOrNull() ?: continue
            // The static generated inflate(inflater, parent, attachToParent) throws when a bound
            // view id is missing, so any mismatch fails the test.
            binding.getMethod("inflate", LayoutInflater::class.java, android.view.ViewGroup::class.java, Boolean::class.java)
                .invoke(null, inflater, FrameLayout(context), false)
            bound++
        }
        // Every layout but activity_web (WebActivity finds its two views itself) has a binding.
        assertEquals(layouts.size - 1, bound)
    }
}
