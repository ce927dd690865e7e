// Stand-in for XXPermissions (com.hjq.permissions): asks Android for permissions and reports the outcome.
package com.hjq.permissions

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Permissions already held are reported at once. The rest are asked for from the context's
 * FragmentActivity through a headless [PermissionFragment]: REQUEST_INSTALL_PACKAGES through the
 * "install unknown apps" settings screen, the others through the runtime permission dialog.
 * Without a FragmentActivity nothing can be asked, and the missing ones are reported denied.
 */
class XXPermissions private constructor(private val context: Context) {
    private val permissions = mutableListOf<String>()

    fun permission(vararg permissions: String): XXPermissions = apply { this.permissions += permissions }

    fun request(callback: OnPermissionCallback) {
        val activity = activityOf(context)
        // XXPermissions in debug builds throws on an empty list, on a permission not declared in
        // the manifest or on a missing activity. This stub makes none of those checks: with no
        // FragmentActivity it reports the missing permissions as denied, and an empty list calls
        // neither callback.
        if (permissions.all { isGranted(context, it) } || activity == null) {
            report(context, null, permissions, callback)
            return
        }
        activity.supportFragmentManager.beginTransaction()
            .add(PermissionFragment().also { it.permissions = permissions.toList(); it.callback = callback }, null)
            .commitAllowingStateLoss()
    }

    companion object {
        @JvmStatic
        fun with(context: Context): XXPermissions = XXPermissions(context)

        /**
         * Only REQUEST_INSTALL_PACKAGES gets special handling here. XXPermissions also sends other
         * special permissions, such as SYSTEM_ALERT_WINDOW and MANAGE_EXTERNAL_STORAGE, through
         * their own settings screens, while this stub asks for them as ordinary runtime
         * permissions.
         */
        internal fun isGranted(context: Context, permission: String): Boolean =
            if (permission == Manifest.permission.REQUEST_INSTALL_PACKAGES) {
                Build.VERSION.SDK_INT < Build.VERSION_CODES.O || context.packageManager.canRequestPackageInstalls()
            } else {
                ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
            }

        /** onGranted with the held ones (if any), then onDenied with the refused ones (if any). */
        internal fun report(context: Context, asker: Activity?, permissions: List<String>, callback: OnPermissionCallback) {
            val (granted, denied) = permissions.partition { isGranted(context, it) }
            if (granted.isNotEmpty()) callback.onGranted(granted.toMutableList(), denied.isEmpty())
            if (denied.isEmpty()) return
            // After a refusal Android stops offering the rationale only once "don't ask again" is set.
            val never = asker != null && denied.any {
                it != Manifest.permission.REQUEST_INSTALL_PACKAGES && !asker.shouldShowRequestPermissionRationale(it)
            }
            callback.onDenied(denied.toMutableList(), never)
        }

        private fun activityOf(context: Context): FragmentActivity? = when (context) {
            is FragmentActivity -> context
            is ContextWrapper -> activityOf(context.baseContext)
            else -> null
        }
    }
}

/** Asks for what is missing, one step at a time, reports, and removes itself. */
class PermissionFragment : Fragment() {
    internal var permissions: List<String> = emptyList()
    internal var callback: OnPermissionCallback? = null
    private var askedInstall = false
    private var askedRuntime = false

    private val runtime = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { next() }
    private val settings = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { next() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated after the activity was: the request and its callback are gone.
        if (callback == null) parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        else next()
    }

    private fun next() {
        val context = requireContext()
        val missing = permissions.filterNot { XXPermissions.isGranted(context, it) }
        val install = Manifest.permission.REQUEST_INSTALL_PACKAGES
        val others = missing.filter { it != install }
        when {
            install in missing && !askedInstall -> {
                askedInstall = true
                settings.launch(Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + context.packageName)))
            }
            others.isNotEmpty() && !askedRuntime -> {
                askedRuntime = true
                runtime.launch(others.toTypedArray())
            }
            else -> {
                val callback = callback ?: return
                this.callback = null
                parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
                XXPermissions.report(context, requireActivity(), permissions, callback)
            }
        }
    }
}
