/*
 * Fetches an announcement in the background and hands its title and content to a callback
 * registered through inject. requestAnnouncement runs the request on an IO coroutine and moves
 * each result to the main thread. setAnnouncement passes the result on only when there is a
 * current activity from ActivityStack that is not finishing and the status is not 0. If no
 * callback was injected, nothing is shown.
 */
package io.melvaro.support.utils

import io.melvaro.support.network.model.AnnounceInfoModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlin.reflect.typeOf
import kotlin.reflect.javaType
import rxhttp.toFlow
import rxhttp.wrapper.param.BaseRxHttp
import rxhttp.wrapper.param.RxHttp

class AnnouncementManager private constructor() {

    /**
     * Only the latest callback is kept; each inject call replaces the previous one.
     */
    private var function: ((title: String, content: String) -> Unit)? = null

    fun inject(function: (title: String, content: String) -> Unit) {
        this.function = function
    }

    @OptIn(ExperimentalStdlibApi::class)
    fun requestAnnouncement() {
        // Each call starts a new scope that is not tied to any activity lifecycle.
        CoroutineScope(Dispatchers.IO).launch {
            // Errors from the request or parser are swallowed by catch, so a failure produces no
            // callback.
            RxHttp.get("https://announcement.example/api/get_anno")
                .setAssemblyEnabled(false)
                .toFlow(BaseRxHttp.wrapResponseParser<AnnounceInfoModel>(typeOf<AnnounceInfoModel>().javaType))
                .catch { }
                .collect { model ->
                    withContext(Dispatchers.Main) {
                        // Switching to Main lets the callback work with UI.
                        setAnnouncement(model)
                    }
                }
        }

    }

    private fun setAnnouncement(announceInfoModel: AnnounceInfoModel) {
        val topActivity = ActivityStack.getInstance().currentActivity() ?: return
        if (topActivity.isFinishing) {
            return
        }
        // A status of 0 suppresses the callback; every other value lets it through.
        if (announceInfoModel.status == 0) {
            return
        }

        function?.invoke(announceInfoModel.title, announceInfoModel.content)
    }

    companion object {

        private const val TAG = "AnnouncementManager"

        private val lazyInstance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { AnnouncementManager() }

        fun getInstance(): AnnouncementManager {
            return lazyInstance
        }
    }
}
