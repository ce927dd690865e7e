/*
 * Polls the /api/user_banner endpoint for announcements on an IO coroutine scope and reports the
 * outcome to one listener on the main thread. The singleton creates a TaskService scope on the
 * first start call. startTask repeats the query every 60 seconds and reports only the first item.
 * startTaskV2 queries once and reports every item that is shown and has content. cancelTask
 * cancels the whole scope and drops it, so the next start call builds a fresh one.
 */
package io.melvaro.support.manager

import io.melvaro.support.network.model.AnnouncementBannerModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import rxhttp.toAwait
import rxhttp.tryAwait
import rxhttp.wrapper.param.BaseRxHttp
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.utils.javaTypeOf

class ForegroundTaskManager private constructor(){

    // 定义一个公开的 lazy 变量来获取单例实例
    companion object {
        /**
         * Created on first access under a lock, so concurrent callers get the same instance.
         */
        val instance: ForegroundTaskManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            ForegroundTaskManager()
        }

        private const val TAG: String = "ForegroundTaskManager"
    }

    /**
     * Only one listener is held, and registering another replaces it. The field is read each time
     * a result arrives, so a replacement takes effect from the next report, and while it is null
     * results are dropped.
     */
    var taskListener: TaskListener? = null
    /**
     * Null until a start call and again after cancelTask. A cancelled scope cannot run new
     * launches, so it is replaced rather than reused.
     */
    private var taskService: TaskService? = null


    fun startTask() {
        if (taskService == null) {
            taskService = TaskService()
        }
        taskService?.startRepeatTask()
    }

    fun startTaskV2() {
        if (taskService == null) {
            taskService = TaskService()
        }
        taskService?.startRepeatTaskV2()
    }


    interface TaskListener {
        fun onTaskFailure()
        fun onTaskSuccess(content: String)

        /**
         * The empty default means listeners used only with startTask need not override it.
         */
        fun onTaskSuccessV2(announcementList: List<AnnouncementBannerModel>){

        }
    }

    fun registerListener(taskListener: TaskListener) {
        this.taskListener = taskListener
    }

    fun cancelTask() {
        taskService?.cancelTask()
        taskService = null
    }

    // 定义一个内部类的后台任务
    private inner class TaskService : CoroutineScope by CoroutineScope(Dispatchers.IO) {

       /**
        * Holds the most recent launch. startRepeatTaskV2 overwrites it without cancelling the
        * earlier job.
        */
       private var job: Job? = null

        fun startRepeatTask() {
            // A second call stops the earlier loop first; cancelTask stops the whole scope.
            job?.cancel()
            job = launch {
                // Int.MAX_VALUE polls at 60 s apart run for about 4,000 years, so in practice the
                // loop ends only on cancellation.
                for (i in 0 until Int.MAX_VALUE){
                    // A failed request arrives here as an empty list, so it is reported as a
                    // failure and the loop keeps going.
                    val list: List<AnnouncementBannerModel> = queryAnnouncement()
                    // 在协程中进行耗时操作，然后在需要时切回主线程
                    withContext(Dispatchers.Main) {
                        // 在主线程中执行操作
                        if (list.isNotEmpty()) {
                            // 取第一个
                            val content = list.first().content
                            val isShow = list.first().isShow
                            // Example: a first item with content "Hi" and isShow 1 reports "Hi".
                            // isShow 0 or empty content reports failure, even if later items would
                            // qualify.
                            if (!content.isNullOrEmpty() && isShow == 1){
                                taskListener?.onTaskSuccess(content)
                            }else{
                                taskListener?.onTaskFailure()
                            }
                        }else{
                            taskListener?.onTaskFailure()
                        }
                    }

                    // The delay comes after reporting, so the first poll happens right away.
                    delay(60 * 1000L)
                }
            }
        }

        fun startRepeatTaskV2() {
            // Runs once with no repeat.
            job = launch {
                val list: List<AnnouncementBannerModel> = queryAnnouncement()
                withContext(Dispatchers.Main) {
                    // 在主线程中执行操作
                    if (list.isNotEmpty()) {
                        // Example: the items (1, "A"), (0, "B") and (1, "") give showList [A]. If
                        // no item passes, failure is reported.
                        val showList: MutableList<AnnouncementBannerModel> = ArrayList()
                        for (item in list){
                            val isShow: Int = item.isShow
                            if (isShow == 1){
                                val content: String? = item.content
                                if (!content.isNullOrEmpty()){
                                    showList.add(item)
                                }
                            }
                        }
                        if (showList.isEmpty()){
                            taskListener?.onTaskFailure()
                        }else{
                            taskListener?.onTaskSuccessV2(showList)
                        }
                    }else{
                        taskListener?.onTaskFailure()
                    }
                }
            }
        }

        suspend fun queryAnnouncement(): List<AnnouncementBannerModel> {
            val list: MutableList<AnnouncementBannerModel> = ArrayList()

            // 针对该用户查询公告内容
            val path = "/api/user_banner"
            // tryAwait returns null instead of throwing when the request or parsing fails, so
            // errors end up as an empty list.
            val result = RxHttp.get(path).toAwait(
                BaseRxHttp.wrapResponseParser<MutableList<AnnouncementBannerModel>>(
                    javaTypeOf<MutableList<AnnouncementBannerModel>>()
                )
            ).tryAwait()
            if (!result.isNullOrEmpty()) list.addAll(result)

            return list
        }

        fun cancelTask() {
            // Cancelling the scope's root job also cancels every child launched by either start
            // method.
            cancel() // 取消协程作用域以停止定时任务
        }
    }

}
