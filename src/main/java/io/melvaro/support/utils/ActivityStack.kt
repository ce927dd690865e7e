/*
 * Keeps a process-wide stack of activities so other code can get the most recently added one, find
 * or finish activities by instance or exact class, or shut the app down. Entries go in through
 * addActivity and come out through removeActivity, which the finish methods also call. The finish
 * methods call Activity.finish and also drop the entries from the stack.
 */
package io.melvaro.support.utils

import android.app.Activity
import android.os.Process
import java.util.Stack
import kotlin.system.exitProcess

class ActivityStack private constructor() {

    /**
     * Nullable entries are kept as given; a null pushed by addActivity is skipped by the class
     * lookups.
     */
    private var activityStack: Stack<Activity?> = Stack()

    //获取当前Activity（堆栈中最后一个压入的）
    fun currentActivity(): Activity? {
        synchronized(this) {
            // The size check is needed because lastElement throws NoSuchElementException on an
            // empty Stack.
            if (activityStack.size != 0) {
                return activityStack.lastElement()
            }
        }
        return null
    }

    // 添加Activity到堆栈
    fun addActivity(activity: Activity?) {
        // Appends to the end, so the newest activity becomes the one currentActivity returns.
        synchronized(this) { activityStack.add(activity) }
    }

    // 移除Activity
    fun removeActivity(activity: Activity?) {
        synchronized(this) {
            if (activityStack.size == 0) { return }
            // Only the first equal element is removed, so an activity added twice stays in the
            // stack once.
            activityStack.remove(activity)
        }
    }

    //从集合中，查找指定类型Activity
    fun findActivity(clazz: Class<*>): Activity? {
        var activity: Activity? = null
        if (activityStack.size == 0) {
            activity = null
        } else {
            for (candidate in activityStack) {
                // The class must match exactly, so a subclass instance does not match; the oldest
                // match wins.
                if (clazz == candidate?.javaClass) {
                    activity = candidate; break
                }
            }
        }
        return activity
    }

    // 获取所有栈中的Activity
    fun allActivityStacks(): Stack<Activity?> {
        // Returns the live stack, not a copy, so a caller's changes alter this registry.
        return activityStack
    }

    // 结束指定的Activity
    fun finishActivity(activity: Activity?) {
        if (activityStack.size == 0) { return }
        if (activity != null) {
            // An activity that is already finishing is neither finished again nor removed from the
            // stack.
            if (!activity.isFinishing) {
                activity.finish()
                removeActivity(activity)
            }
        }
    }

    //结束指定class的Activity
    fun finishActivity(clazz: Class<*>) {
        if (activityStack.size == 0) { return }
        for (activity in activityStack) {
            if (activity != null) {
                if (clazz == activity.javaClass) {
                    // Breaking right after finishActivity stops the loop once removeActivity has
                    // changed the stack, so only the oldest matching instance is finished.
                    finishActivity(activity); break
                }
            }
        }
    }

    // 结束所有Activity
    fun finishAllActivity() {
        if (activityStack.size == 0) { return }
        for (activity in activityStack) {
            activity?.finish()
        }
        // Entries are cleared once after the loop rather than removed one by one inside it, which
        // would change the stack during iteration.
        activityStack.clear()
    }

    //结束当前栈中指定class以外的所有Activity
    fun finishOtherActivity(clazz: Class<*>) {
        if (activityStack.size == 0) { return }
        // Targets are collected first because removeActivity changes the stack, which cannot
        // happen while looping over it; null entries differ from clazz and are collected too.
        val others: ArrayList<Activity?> = ArrayList<Activity?>()
        for (activity in activityStack) {
            if (clazz != activity?.javaClass) { others.add(activity) }
        }
        for (activity in others) {
            activity?.finish()
            removeActivity(activity)
        }
    }

    //退出APP
    fun exitApp() {
        // Any exception is swallowed; exitProcess(0) runs only if killProcess returns.
        runCatching {
            finishAllActivity()
            Process.killProcess(Process.myPid())
            exitProcess(0)
        }
    }

    companion object {

        /**
         * Built on the first getInstance call under a lock, so concurrent first callers share one
         * instance.
         */
        private val lazyInstance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { ActivityStack() }

        fun getInstance(): ActivityStack {
            return lazyInstance
        }
    }

}
