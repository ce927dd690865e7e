/*
 * startConnect() remembers the line and start time, fetches the node list and hands it to
 * requestSecret(), which walks the nodes until one yields a connection, an alert or a lapsed
 * membership. Outcomes reach the screen through connectLiveData, progress and errors through
 * logLiveData, and failures are also reported to the backend without waiting. Every LiveData write
 * uses value, which needs the main thread; viewModelScope runs there, so callers of requestSecret
 * must too.
 */
package io.melvaro.support.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.v2ray.core.dto.ServerConfig
import com.v2ray.core.handler.MmkvManager
import io.melvaro.support.R
import io.melvaro.support.intent.ConnectIntent
import io.melvaro.support.intent.LogIntent
import io.melvaro.support.network.model.ClientModel
import io.melvaro.support.network.model.NodeModel
import io.melvaro.support.utils.ResourceUtil
import kotlinx.coroutines.launch
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import rxhttp.tryAwait
import rxhttp.wrapper.param.BaseRxHttp
import rxhttp.wrapper.param.RxHttp

/**
 * The connect flow of the Speed tab: the nodes of the chosen line, then a connection from the
 * backend for the first node that gives one, stored in the core as its selected server. Lines for
 * the line card come from getLineArea(), as on the node selection screen. Every step also goes
 * out as a log line; the last line of an attempt finishes the report.
 */
class SpeedViewModel : SelectNodeViewModel() {

    private val _connectLiveData = MutableLiveData<ConnectIntent>()
    val connectLiveData: MutableLiveData<ConnectIntent>
        get() = _connectLiveData

    private val _logLiveData = MutableLiveData<LogIntent>()
    val logLiveData: MutableLiveData<LogIntent>
        get() = _logLiveData

    /** The id of the last connection the backend gave, for reporting its end. */
    var connectId: String? = null
        private set

    // The line of the current attempt, handed back with an alert so the screen can retry it.
    private var area = Triple("", "", false)
    /**
     * alias is only passed on in the ShowAlert intent; startTime, set at each startConnect, gives
     * Success its elapsed milliseconds.
     */
    private var alias: String? = null
    private var startTime = 0L

    /**
     * area is (isoCode, vipLevel, isAuto); an auto line asks for the nodes that suit the user.
     */
    @OptIn(ExperimentalStdlibApi::class)
    fun startConnect(area: Triple<String, String, Boolean>, alias: String? = null) {
        this.area = area
        this.alias = alias
        startTime = System.currentTimeMillis()
        viewModelScope.launch {
            _connectLiveData.value = ConnectIntent.Description(ResourceUtil.resourceString(R.string.connecting_to_wait))
            log(ResourceUtil.resourceString(R.string.log_start_request_node_list))
            // An auto line sends neither iso_code nor vip_level; otherwise both come from the
            // Triple, e.g. ("JP", "1", false) adds iso_code JP and vip_level 1.
            val request = if (area.third) RxHttp.postJson("/api/auto_country_nodes")
            else RxHttp.postJson("/api/user_country_lines_rem").add("iso_code", area.first).add("vip_level", area.second)
            val nodes = try {
                // typeOf keeps the element type of List<NodeModel> for the parser; any failure,
                // whether network or a backend error, lands in the catch.
                request.toAwait(BaseRxHttp.wrapResponseParser<List<NodeModel>>(typeOf<List<NodeModel>>().javaType)).await()
            } catch (e: Exception) {
                fail(R.string.log_request_node_list_failure, e.getMsg())
                return@launch
            }
            // An empty list ends the attempt as a failure, reported with no node id.
            if (nodes.isEmpty()) {
                fail(R.string.log_request_node_list_empty, ResourceUtil.resourceString(R.string.log_request_node_list_empty))
                return@launch
            }
            log(ResourceUtil.resourceString(R.string.log_request_node_list_success))
            // ignoreAlert is false on this first pass, so an alert from the backend stops the
            // attempt and is shown.
            requestSecret(nodes, false)
        }
    }

    /**
     * Asks for a connection to each node in turn. A lapsed membership (codes 4, 5, 6) or an alert
     * ends the attempt; an alert is only shown once, so a retry after it passes ignoreAlert.
     */
    @OptIn(ExperimentalStdlibApi::class)
    suspend fun requestSecret(nodes: List<NodeModel>, ignoreAlert: Boolean = true) {
        _connectLiveData.value = ConnectIntent.Description(ResourceUtil.resourceString(R.string.connecting_to_host))
        // Nodes are tried in list order; the first one that returns a connection or an alert ends
        // the loop, so later nodes are never asked.
        for (node in nodes) {
            log(ResourceUtil.resourceString(R.string.log_start_request_secret))
            val client = try {
                RxHttp.postJson("/api/client_connect")
                    .add("node_id", node.id)
                    .add("ignore_alert", if (ignoreAlert) 1 else 0)
                    .toAwait(BaseRxHttp.wrapResponseParser<ClientModel>(typeOf<ClientModel>().javaType)).await()
            } catch (e: Exception) {
                // A membership error stops the whole attempt with no failure report; any other
                // error is logged, reported for this node, and the next node is tried.
                if (e.getCode().isVipExpired()) {
                    _logLiveData.value = LogIntent.Error(true, e.getMsg())
                    _connectLiveData.value = ConnectIntent.VipExpired(e.getCode(), e.getMsg())
                    return
                }
                _logLiveData.value = LogIntent.Error(false, ResourceUtil.resourceString(R.string.log_request_failure) + " " + e.getMsg())
                reportFailure(node.id, e.getMsg())
                continue
            }
            val alert = client.alert
            // On a retry ignoreAlert is true, so the same alert cannot stop it again; ShowAlert
            // carries the nodes so the screen can pass them back to requestSecret.
            if (!ignoreAlert && !alert.isNullOrEmpty()) {
                _logLiveData.value = LogIntent.Normal(true, alert)
                _connectLiveData.value = ConnectIntent.ShowAlert(alert, area.first, area.second, alias, nodes)
                return
            }
            log(ResourceUtil.resourceString(R.string.log_request_success))
            connectId = client.connectId.toString()
            MmkvManager.encodeSelectServer(
                ServerConfig(node.name, client.connectHost, client.connectPort.toInt(), client.cipher, client.wgKey)
            )
            _logLiveData.value = LogIntent.Normal(true, ResourceUtil.resourceString(R.string.log_start_vpn_service))
            // Counted from the last startConnect, node list fetch included; a retry through
            // requestSecret alone keeps that start time.
            _connectLiveData.value = ConnectIntent.Success(System.currentTimeMillis() - startTime)
            return
        }
        // Reached only when every node threw a non-membership error; each was already reported per
        // node, and fail() adds one more report with no node id.
        fail(R.string.log_all_node_unavailable, ResourceUtil.resourceString(R.string.log_all_node_unavailable))
    }

    /**
     * Reports the end of a connection; the reply is not needed.
     */
    fun disConnect(connectId: String?) {
        _logLiveData.value = LogIntent.Normal(true, ResourceUtil.resourceString(R.string.log_stop_vpn_service))
        viewModelScope.launch {
            // tryAwait turns a failure into null, so an unreachable backend does not fail the
            // coroutine; the result is discarded.
            RxHttp.postJson("/api/stop_connect").add("connect_id", connectId).toAwait<Any>().tryAwait()
        }
    }

    private fun log(message: String) {
        _logLiveData.value = LogIntent.Normal(false, message)
    }

    private fun fail(logRes: Int, message: String) {
        _logLiveData.value = LogIntent.Error(true, ResourceUtil.resourceString(logRes))
        _connectLiveData.value = ConnectIntent.Failure(message)
        reportFailure(null, message)
    }

    /**
     * Runs in its own coroutine, so the connect loop goes on at once without waiting for the
     * report.
     */
    private fun reportFailure(nodeId: Long?, message: String) {
        viewModelScope.launch {
            RxHttp.postJson("/api/connect_fail").add("node_id", nodeId).add("msg", message).toAwait<Any>().tryAwait()
        }
    }
}
