/*
 * Loads images into an ImageView through Glide, with a placeholder drawable shown while loading
 * and the same drawable shown on failure. Variants add a circle crop or rounded corners through
 * RequestOptions. Glide.with(context) ties each request to the lifecycle of the view's context.
 */
package io.melvaro.support.utils

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import io.melvaro.support.R

fun ImageView.loadImage(url: String?) {
    Glide.with(context)
        .load(url)
        .placeholder(R.drawable.bg_placeholder)
        .error(R.drawable.bg_placeholder)
        .into(this)
}

fun ImageView.loadCircleImage(url: String?) {
    Glide.with(context)
        .load(url)
        .placeholder(R.drawable.bg_placeholder)
        .error(R.drawable.bg_placeholder)
        .apply(RequestOptions.bitmapTransform(CircleCrop()))
        .into(this)
}

/**
 * Takes a drawable resource id instead of a URL but otherwise matches the circle-cropped URL
 * variant.
 */
fun ImageView.loadCircleImage(imgRes: Int) {
    Glide.with(context)
        .load(imgRes)
        .placeholder(R.drawable.bg_placeholder)
        .error(R.drawable.bg_placeholder)
        .apply(RequestOptions.bitmapTransform(CircleCrop()))
        .into(this)
}

/**
 * corner is the radius in pixels given to RoundedCorners, and this variant uses a different
 * placeholder drawable.
 */
fun ImageView.loadCornerImage(
    url: String?,
    corner: Int
) {
    Glide.with(context)
        .load(url)
        .placeholder(R.drawable.bg_placeholder_16)
        .error(R.drawable.bg_placeholder_16)
        .apply(RequestOptions.bitmapTransform(RoundedCorners(corner)))
        .into(this)
}
