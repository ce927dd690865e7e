/*
 * Broadcasts app-wide events through one shared flow: post emits an event, and every collector
 * started by subscribe receives it in its own coroutine, which runs until the given scope is
 * cancelled.
 */
package io.melvaro.support.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

object AppEventUtil {

    /**
     * With no replay or buffer, emit suspends until current collectors take the event, and events
     * posted while nobody collects are lost.
     */
    private val _appEvents = MutableSharedFlow<AppEvent>()
    val appEvents: SharedFlow<AppEvent> = _appEvents.asSharedFlow()

    sealed class AppEvent {
        data class CheckUpdate(val fromClick: Boolean) : AppEvent()
        data object RefreshProduct : AppEvent()
        data object RefreshUserInfo : AppEvent()
        data class SwitchVip(val vipType: Int) : AppEvent()
    }

    suspend fun post(event: AppEvent) {
        _appEvents.emit(event)
    }

    fun subscribe(scope: CoroutineScope, eventListener: suspend (AppEvent) -> Unit) {
        scope.launch {
            appEvents.collect {
                eventListener(it)
            }
        }
    }
}
