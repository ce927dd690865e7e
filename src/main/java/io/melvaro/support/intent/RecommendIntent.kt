/*
 * Two possible outcomes of loading recommendations: a success holding the model list, or a failure
 * with no payload.
 */
package io.melvaro.support.intent

import io.melvaro.support.network.model.RecommendModel

/**
 * 类名：RecommendIntent
 */
sealed class RecommendIntent {

    data class RecommendSuccess(
        val data: MutableList<RecommendModel>
    ): RecommendIntent()

    data object RecommendFailure : RecommendIntent()

}
