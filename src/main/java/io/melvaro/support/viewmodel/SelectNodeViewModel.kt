/*
 * Requests the node line areas, switching to a different endpoint when ApkUtils reports an alias
 * channel, and stores a non-empty result in NodeManager. The empty string posted to
 * selectedNodeLiveData is only a signal that saving finished, so observers must read the nodes
 * back from NodeManager. Request errors become an error toast and post nothing.
 */
package io.melvaro.support.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import io.melvaro.support.base.BaseViewModel
import io.melvaro.support.manager.NodeManager
import io.melvaro.support.network.model.LineAreaModel
import io.melvaro.support.utils.ApkUtils
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import rxhttp.toFlow
import rxhttp.wrapper.param.RxHttp
import www.sanju.motiontoast.MotionToastStyle

open class SelectNodeViewModel : BaseViewModel() {

    private val _selectedNodeLiveData = MutableLiveData<Any>()
    val selectedNodeLiveData: MutableLiveData<Any>
        get() = _selectedNodeLiveData

    /**
     * 获取线路分类
     */
    fun getLineArea() {
        val url =
            if (ApkUtils.isAliasChannel()) "/api/user_lines_country_sort_rename" else "/api/user_lines_country_sort"

        viewModelScope.launch {
            RxHttp.postJson(url)
                .toFlow<List<LineAreaModel>>()
                .catch { showToast(MotionToastStyle.ERROR, getMsg(it)) }
                .collect {
                    // An empty list is ignored: nothing is saved, posted or shown.
                    if (it.isNotEmpty()) {
                        // 保存线路节点数据
                        NodeManager.instance.saveNodeList(it)
                        // This is posted only after saveNodeList returns.
                        _selectedNodeLiveData.postValue("")
                    }
                }
        }
    }

}
