/*
 * Runs SpeedViewModel.requestSecret against the test server for a list of nodes and reads the
 * final ConnectIntent from connectLiveData. The expected behaviour: a node the backend does not
 * know is reported to connect_fail and the next node is tried. A membership refusal (code 4 or 5)
 * ends the attempt as VipExpired. A list whose nodes all fail in other ways ends as Failure.
 */
package io.melvaro.support.viewmodel

import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import io.melvaro.bochaoyue.AppRunner.signIn
import io.melvaro.bochaoyue.AppRunner.waitUntil
import io.melvaro.bochaoyue.AppTest
import io.melvaro.support.intent.ConnectIntent
import io.melvaro.support.network.model.NodeModel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class SpeedViewModelTest : AppTest() {

    /** Asks the backend for a connection to the nodes [ids] in turn and returns how it ended. */
    private fun attempt(vararg ids: Long, ignoreAlert: Boolean = false): ConnectIntent {
        // A new view model per attempt, so its LiveData starts empty each time.
        val vm = SpeedViewModel()
        // Nodes carry only an id and a name, parsed with Gson the same way server data is.
        val nodes = ids.map { Gson().fromJson("""{"id":$it,"name":"node $it"}""", NodeModel::class.java) }
        vm.viewModelScope.launch { vm.requestSecret(nodes, ignoreAlert) }
        // Description values are passed over; the first value of any other kind ends the wait.
        waitUntil { vm.connectLiveData.value.let { it != null && it !is ConnectIntent.Description } }
        return vm.connectLiveData.value!!
    }

    @Test
    fun aLapsedMembershipEndsTheAttemptWhileOtherRefusalsReportAndTryTheNextNode() {
        val uid = signIn().info.id
        // Counts recorded connect_fail bodies that name this user and node 999, by substring match
        // on the raw JSON, where uid and node_id appear as strings.
        fun failures() = server.recorded("connect_fail").count { it.contains("\"uid\":\"$uid\"") && it.contains("\"node_id\":\"999\"") }
        // A node the backend does not know (code 1) is reported, then the SVIP node refuses (code 5).
        assertEquals(ConnectIntent.VipExpired(5, "SVIP membership has expired"), attempt(999, 301))
        waitUntil { failures() == 1 }
        // A VIP node asked past its alert by a free-VIP user (code 4).
        assertEquals(4, (attempt(201, ignoreAlert = true) as ConnectIntent.VipExpired).code)
        // Refusals of no other kind leave a failure once every node was tried.
        assertTrue(attempt(999) is ConnectIntent.Failure)
        // Node 999 was tried in two attempts, so two reports are expected in total.
        waitUntil { failures() == 2 }
    }
}
