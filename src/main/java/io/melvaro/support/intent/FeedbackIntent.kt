/*
 * Events for a view: a list of FeedbackModel entries, or a Submit signal.
 */
package io.melvaro.support.intent

import com.melvaro.lib_support.model.FeedbackModel

sealed class FeedbackIntent {

    data class List(val list: kotlin.collections.List<FeedbackModel>) : FeedbackIntent()

    data object Submit : FeedbackIntent()


}
