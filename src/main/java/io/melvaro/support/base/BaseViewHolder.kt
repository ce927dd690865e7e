/*
 * A RecyclerView holder built on an item ViewBinding, whose root becomes the item view.
 */
package io.melvaro.support.base

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BaseViewHolder<T, VB : ViewBinding>(val itemViewBinding: VB) :
    RecyclerView.ViewHolder(itemViewBinding.root) {

    abstract fun bindData(position: Int, data: T?)
}
