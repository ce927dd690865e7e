// Stand-in for rxhttp (liujingxing/rxhttp): sending a request from coroutines (await, flows, download).
package rxhttp

import java.io.File
import java.io.IOException
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import rxhttp.wrapper.exception.HttpStatusCodeException
import rxhttp.wrapper.param.BaseRxHttp
import rxhttp.wrapper.parse.Parser
import rxhttp.wrapper.parse.SmartParser
import rxhttp.wrapper.utils.javaTypeOf

/** A request not sent yet; each [await] sends it and suspends until the reply is parsed. */
class Await<T> internal constructor(private val block: suspend () -> T) {
    suspend fun await(): T = block()
}

/** Sends with OkHttp's enqueue and parses on its thread; cancelling the caller cancels the call. */
internal suspend fun <T> BaseRxHttp.execute(parser: Parser<T>): T = suspendCancellableCoroutine { cont ->
    val call = newCall()
    cont.invokeOnCancellation { call.cancel() }
    call.enqueue(object : Callback {
        override fun onFailure(call: Call, e: IOException) = cont.resumeWithException(e)

        override fun onResponse(call: Call, response: Response) =
            cont.resumeWith(runCatching { response.use(parser::onParse) })
    })
}

fun <T> BaseRxHttp.toAwait(parser: Parser<T>): Await<T> = Await { execute(parser) }

/** The body parsed straight as T with Gson (a String gets the raw text). */
inline fun <reified T> BaseRxHttp.toAwait(): Await<T> = toAwait(SmartParser.wrap<T>(javaTypeOf<T>()))

/** A cold flow that sends the request when collected and emits the parsed reply once. */
fun <T> BaseRxHttp.toFlow(parser: Parser<T>): Flow<T> = flow { emit(execute(parser)) }

inline fun <reified T> BaseRxHttp.toFlow(): Flow<T> = toFlow(SmartParser.wrap<T>(javaTypeOf<T>()))

fun BaseRxHttp.toFlowString(): Flow<String> = toFlow(SmartParser.wrap(String::class.java))

/** Gives up after [timeMillis] with TimeoutCancellationException. */
fun <T> Await<T>.timeout(timeMillis: Long): Await<T> = Await { withTimeout(timeMillis) { await() } }

/**
 * Starts the request now in [scope]. It runs under its own supervisor job, so a failure stays in
 * the Deferred (for tryAwait) instead of cancelling the scope; cancelling the scope still cancels it.
 */
fun <T> Await<T>.async(scope: CoroutineScope, start: CoroutineStart = CoroutineStart.DEFAULT): Deferred<T> {
    val supervisor = SupervisorJob(scope.coroutineContext[Job])
    return scope.async(supervisor, start) { await() }.also { it.invokeOnCompletion { supervisor.complete() } }
}

/** The result, or null after passing the failure to [onCatch]; the caller's own cancellation is rethrown. */
suspend fun <T> Await<T>.tryAwait(onCatch: ((Throwable) -> Unit)? = null): T? = orNull(onCatch) { await() }

suspend fun <T> Deferred<T>.tryAwait(onCatch: ((Throwable) -> Unit)? = null): T? = orNull(onCatch) { await() }

private suspend inline fun <T> orNull(noinline onCatch: ((Throwable) -> Unit)?, block: () -> T): T? = try {
    block()
} catch (e: Throwable) {
    currentCoroutineContext().ensureActive()
    onCatch?.invoke(e)
    null
}

/** Download progress; [progress] is a percentage (0 while the size is unknown). */
class Progress(val currentSize: Long, val totalSize: Long) {
    val progress: Int get() = if (totalSize > 0) (currentSize * 100 / totalSize).toInt() else 0
}

/** Saves the body to [destPath] (overwriting it) and emits that path once. */
fun BaseRxHttp.toDownloadFlow(destPath: String): DownloadFlow = DownloadFlow(this, destPath, null)

class DownloadFlow internal constructor(
    private val http: BaseRxHttp,
    private val destPath: String,
    progress: (suspend (Progress) -> Unit)?,
) : Flow<String> by download(http, destPath, progress) {
    /** The same download reporting progress; stale values are skipped when [progress] is slow. */
    fun onProgress(progress: suspend (Progress) -> Unit) = DownloadFlow(http, destPath, progress)
}

private fun download(http: BaseRxHttp, destPath: String, progress: (suspend (Progress) -> Unit)?) = flow {
    coroutineScope {
        // The file is written on OkHttp's thread; progress reaches the suspend callback through a
        // conflated channel, which still delivers the last (100 %) value.
        val updates = Channel<Progress>(Channel.CONFLATED)
        launch { for (p in updates) progress?.invoke(p) }
        try {
            http.execute { save(it, destPath) { p -> updates.trySend(p) } }
        } finally {
            updates.close()
        }
    }
    emit(destPath)
}

private fun save(response: Response, path: String, onProgress: (Progress) -> Unit) {
    if (!response.isSuccessful) throw HttpStatusCodeException(response)
    val body = response.body ?: throw IOException("no body from ${response.request.url}")
    var done = 0L
    File(path).outputStream().use { out ->
        body.byteStream().use { input ->
            val buffer = ByteArray(8192)
            while (true) {
                val n = input.read(buffer)
                if (n < 0) break
                out.write(buffer, 0, n)
                done += n
                onProgress(Progress(done, body.contentLength()))
            }
        }
    }
}
