/*
 * Fetches server settings, app links, update info, an ad model and the device's public IP, each in
 * its own coroutine in viewModelScope. Settings, links and the IP go into UserManager for later
 * reads, while update results and the ad go to LiveData for observers. A failed request is dropped
 * without retry or notice, except a user-started update check, which shows an error toast. The
 * public IP lookup is skipped entirely while a proxy is active.
 */
package io.melvaro.support.viewmodel

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import io.melvaro.support.base.BaseViewModel
import io.melvaro.support.manager.UserManager
import io.melvaro.support.network.model.AppConfigModel
import io.melvaro.support.network.model.AppUpdateModel
import io.melvaro.support.network.model.ConfigModel
import io.melvaro.support.network.model.OEAdModel
import io.melvaro.support.utils.ApkUtils
import io.melvaro.support.utils.ProxyUtil
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSocketFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import org.json.JSONObject
import rxhttp.toFlow
import rxhttp.wrapper.param.BaseRxHttp
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.utils.javaTypeOf
import www.sanju.motiontoast.MotionToastStyle

class MainViewModel : BaseViewModel() {
    /**
     * The Boolean in the Pair is the fromClick flag, so an observer can tell a user-started check
     * from an automatic one.
     */
    private val _checkUpdateLiveData = MutableLiveData<Pair<Boolean, AppUpdateModel>>()
    val checkUpdateLiveData: MutableLiveData<Pair<Boolean, AppUpdateModel>>
        get() = _checkUpdateLiveData

    private val _oeAdLiveData = MutableLiveData<OEAdModel>()
    val oeAdLiveData: MutableLiveData<OEAdModel>
        get() = _oeAdLiveData

    fun getConfig(){
        viewModelScope.launch {
            RxHttp.get("/api/get_config")
                .toFlow<ConfigModel>()
                .catch {  }
                .collect {
                    // A null field is skipped, so a domain stored by an earlier call stays in
                    // place.
                    it.logDomain?.let {
                        UserManager.instance.saveLogDomain(it)
                    }

                    it.netLogDomain?.let {
                        UserManager.instance.saveNetLogDomain(it)
                    }
                }
        }
    }

    fun getAppConfig(){
        viewModelScope.launch {
            RxHttp.get("/api/get_config_app")
                .toFlow<AppConfigModel>()
                .catch {  }
                .collect {
                    it.officialAddress?.let {
                        // Null and empty addresses are both skipped, so a blank value never
                        // replaces a stored URL.
                        if (it.isNotEmpty()) {
                            UserManager.instance.saveOfficialUrl(it)
                        }
                    }

                    it.customerAddress?.let {
                        if (it.isNotEmpty()) {
                            // The userid value is URL-encoded and added after any query the
                            // address already has, joined with "&", or after a new "?" when it has
                            // none.
                            val customerServiceUrl =
                                Uri.parse(it).buildUpon().appendQueryParameter(
                                    "userid",
                                    UserManager.instance.userId()
                                )
                                    .toString()
                            UserManager.instance.saveCustomerServiceUrl(customerServiceUrl)
                        }
                    }
                }
        }
    }

     fun checkUpdate(fromClick: Boolean) {
         viewModelScope.launch {
             val appVersionName = ApkUtils.appVersion()
             RxHttp.get("/api/version_update")
                 .add("version", appVersionName)
                 .toFlow(BaseRxHttp.wrapResponseParser<AppUpdateModel>(javaTypeOf<AppUpdateModel>()))
                 // A check the user asked for tells why it failed.
                 .catch { if (fromClick) showToast(MotionToastStyle.ERROR, it.getMsg()) }
                 .collect {
                     // Every successful response is posted, even when there is no newer version;
                     // deciding whether to prompt is left to the observer.
                     _checkUpdateLiveData.postValue(Pair(fromClick, it))
                 }
         }
    }

    // Looks up the public IP address and stores it when no proxy is in use
    fun getExternalIP(){
        if (ProxyUtil.isProxy()){
            return
        }

        // Runs on IO because HttpsURLConnection blocks, and Android rejects network calls on the
        // main thread.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val url = URL("https://api.ipify.org?format=json")
                val conn = url.openConnection() as HttpsURLConnection

                conn.setRequestMethod("GET")
                // Both limits are 10000 ms, so a dead network fails after about 10 seconds per
                // phase.
                conn.setReadTimeout(10000)
                conn.setConnectTimeout(10000)

                val factory = SSLSocketFactory.getDefault() as SSLSocketFactory
                conn.setSSLSocketFactory(factory)

                conn.setDoInput(true)
                // getResponseCode sends the request and waits for the status; any status other
                // than 200 leaves the stored IP unchanged.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    conn.connect()
                    val inputStream = conn.getInputStream()
                    val reader = BufferedReader(InputStreamReader(inputStream, "utf-8"))
                    val builder = StringBuilder()
                    var line: String? = reader.readLine()
                    while (line != null) {
                        builder.append(line)
                        // Line breaks are put back as CRLF; the JSON parser ignores whitespace, so
                        // the parsed body is unaffected.
                        builder.append("\r\n")
                        line = reader.readLine()
                    }
                    reader.close()
                    inputStream.close()
                    val body = builder.toString()
                    // A body without a string "ip" field throws JSONException, which the catch
                    // below handles, and nothing is saved.
                    var ip = JSONObject(body).getString("ip")
                    UserManager.instance.saveExternalIp(ip)
                }
            } catch (e: Exception) {
                // Any failure, including timeouts and parse errors, is only logged, and the
                // previously stored IP is kept.
                e.printStackTrace()
            }
        }
    }

    fun getOEAd(){
        // Because this coroutine runs on IO, the flow is collected off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            RxHttp.get("/api/inter_ad")
                .toFlow<OEAdModel>()
                .catch { }
                .collect {
                    // LiveData.value may only be set on the main thread, so the assignment
                    // switches to Main first; postValue would avoid the switch but delivers later.
                    withContext(Dispatchers.Main) {
                        _oeAdLiveData.value = it
                    }
                }
        }
    }
}
