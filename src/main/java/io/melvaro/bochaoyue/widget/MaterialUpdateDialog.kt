/*
 * An update prompt shows a release description and offers two routes to a new version. The first
 * downloads an APK into the app's private files directory and then asks to install it. The second
 * opens the download URL in a browser. The in-app button doubles as a progress bar: it is disabled
 * while downloadApk streams the file on the IO dispatcher, and its progress and label are updated
 * through callbacks that switch back to the main thread. A cached APK is reused only when its
 * version equals the offered version; otherwise it is deleted and fetched again.
 */
package io.melvaro.bochaoyue.widget

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.lxj.xpopup.core.CenterPopupView
import io.melvaro.bochaoyue.databinding.DialogMaterialUpdateBinding
import io.melvaro.support.R
import io.melvaro.support.utils.ApkUtils
import io.melvaro.support.utils.FastClickUtil
import io.melvaro.support.utils.ResourceUtil
import io.melvaro.support.utils.showToast
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import rxhttp.toDownloadFlow
import rxhttp.wrapper.param.RxHttp
import www.sanju.motiontoast.MotionToastStyle

/**
 * A null or empty url makes both update buttons ignore taps, and isForceUpdate hides the close
 * icon so the popup offers no dismiss control of its own.
 */
class MaterialUpdateDialog(
    context: Context, private val desc: String?,
    internal val url: String?,
    private val newVersion: String?,
    private val isForceUpdate: Boolean
) : CenterPopupView(context) {

    override fun onCreate() {
        super.onCreate()
        val binding = DialogMaterialUpdateBinding.bind(popupImplView)
        // A null or empty desc falls back to the default description string.
        binding.tvDesc.text = if (!desc.isNullOrEmpty()) {
            desc
        } else {
            ResourceUtil.resourceString(R.string.update_default_desc)
        }

        binding.tvAppUpdate.apply {
            // Full progress with the normal label is the idle look; the error path restores
            // exactly this state.
            setProgress(100)
            setText(ResourceUtil.resourceString(R.string.app_inner_update))
            setOnClickListener {
                if (url.isNullOrEmpty()) return@setOnClickListener
                // Taps that FastClickUtil reports as too quick are dropped before any file work
                // starts.
                if (FastClickUtil.isFastClick()) return@setOnClickListener
                // A fixed file name means every download writes to the same path, which is what
                // lets a later tap find and reuse it.
                val apk = File(context.filesDir, "base.apk")
                if (apk.exists()) {
                    // Reuse an already downloaded APK when it matches the new version
                    val versionByPath = ApkUtils.displayVersionByPath(apk.path, context.packageManager)
                    // Both versions must be non-empty and equal: a cached "1.2.0" against an
                    // offered "1.2.1" falls to the else branch, as does a file whose version
                    // cannot be read.
                    if (!versionByPath.isNullOrEmpty()  && !newVersion.isNullOrEmpty() && versionByPath == newVersion) {
                        requestPermissionToInstall(apk)
                    } else {
                        apk.delete()
                        // The button stays disabled for the whole download; both onCompleted and
                        // onError re-enable it.
                        binding.tvAppUpdate.isEnabled = false
                        lifecycleScope.launch {
                            downloadApk(url, apk, { progress: Int ->
                                binding.tvAppUpdate.apply {
                                    setProgress(progress)
                                    // The label mirrors the bar, e.g. a progress of 42 shows
                                    // "42%".
                                    setText("$progress%")
                                }
                            }, onCompleted = {
                                binding.tvAppUpdate.apply {
                                    // On success the bar keeps its last reported progress and only
                                    // the label and enabled state are reset.
                                    isEnabled = true
                                    setText(ResourceUtil.resourceString(R.string.app_inner_update))
                                }
                                requestPermissionToInstall(apk)
                            }, onError = {
                                binding.tvAppUpdate.apply {
                                    isEnabled = true
                                    // Resetting progress to 100 keeps a failed download from
                                    // leaving a half-filled bar behind.
                                    setProgress(100)
                                    setText(ResourceUtil.resourceString(R.string.app_inner_update))
                                }
                                toast(MotionToastStyle.ERROR, ResourceUtil.resourceString(R.string.download_failed))
                            })
                        }
                    }
                } else {
                    // Deleting a file that does not exist has no effect, so this branch simply
                    // starts a fresh download.
                    apk.delete()
                    binding.tvAppUpdate.isEnabled = false
                    lifecycleScope.launch {
                        downloadApk(url, apk, { progress: Int ->
                            binding.tvAppUpdate.apply {
                                setProgress(progress)
                                setText("$progress%")
                            }
                        }, onCompleted = {
                            binding.tvAppUpdate.apply {
                                isEnabled = true
                                setText(ResourceUtil.resourceString(R.string.app_inner_update))
                            }
                            requestPermissionToInstall(apk)
                        }, onError = {
                            binding.tvAppUpdate.apply {
                                isEnabled = true
                                setProgress(100)
                                setText(ResourceUtil.resourceString(R.string.app_inner_update))
                            }
                            toast(MotionToastStyle.ERROR, ResourceUtil.resourceString(R.string.download_failed))
                        })
                    }
                }
            }
        }

        binding.tvBrowserUpdate.apply {
            setOnClickListener {
                if(url.isNullOrEmpty()) return@setOnClickListener
                // ACTION_VIEW with the BROWSABLE category hands the URL to an app that can open
                // web links.
                val intent = Intent(Intent.ACTION_VIEW)
                val contentUrl = Uri.parse(url)
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                intent.setData(contentUrl)
                context.startActivity(intent)
            }
        }

        if(isForceUpdate) binding.ivClose.visibility = View.GONE else binding.ivClose.visibility = View.VISIBLE

        binding.ivClose.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Only one of onCompleted or onError fires, because a caught exception ends the flow before
     * collect receives a value. Every callback runs on the main thread since they touch views.
     */
    suspend fun downloadApk(
        downloadUrl: String,
        dest: File,
        onProgress: (Int) -> Unit,
        onCompleted: (String) -> Unit,
        onError: (String) -> Unit
    ) {

        withContext(Dispatchers.IO) {
            RxHttp.get(downloadUrl)
                .setAssemblyEnabled(false)
                .toDownloadFlow(dest.path)
                .onProgress {
                    withContext(Dispatchers.Main) {
                        onProgress(it.progress)
                    }
                }
                .catch {
                    withContext(Dispatchers.Main) {
                        // A null exception message becomes the text "null".
                        onError(it.message.toString())
                    }
                }
                .collect {
                    withContext(Dispatchers.Main) {
                        // The collected value is the saved file path.
                        onCompleted(it)
                    }

                }
        }
    }

    private fun requestPermissionToInstall(apkFile: File){
        // When granted, ApkUtils installs the given file; when denied, an error toast is shown
        // instead.
        XXPermissions.with(context).permission("android.permission.REQUEST_INSTALL_PACKAGES").request(object : OnPermissionCallback {
            override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                ApkUtils.installApk(context, apkFile)
            }
            override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                super.onDenied(permissions, doNotAskAgain)
                toast(
                    MotionToastStyle.ERROR,
                    ResourceUtil.resourceString(R.string.permission_denied)
                )
            }
        })
    }

    override fun getImplLayoutId(): Int {
        // The layout comes from the app module's R, while the strings come from the support
        // module's R.
        return io.melvaro.bochaoyue.R.layout.dialog_material_update
    }

    internal fun toast(motionToastStyle: MotionToastStyle, message: String){
        // Toasts are silently dropped when the popup's context is not an Activity.
        if (context is Activity){
            (context as Activity).showToast(motionToastStyle, message = message)
        }
    }

}
