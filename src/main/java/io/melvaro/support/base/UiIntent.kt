/*
 * Commands a view model sends to its view: a styled toast, or showing or hiding a loading
 * indicator.
 */
package io.melvaro.support.base

import www.sanju.motiontoast.MotionToastStyle

sealed class UiIntent {

    data class Toast(val motionToastStyle: MotionToastStyle, val toast: String): UiIntent()

    data class Loading(val message: String? = null,val isShow:Boolean): UiIntent()

}
