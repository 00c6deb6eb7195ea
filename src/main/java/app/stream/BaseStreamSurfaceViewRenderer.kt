/*
 * Shows a WebRTC stream in a view and negotiates it over HTTP with a streaming server, either
 * pulling it (when getMode() returns 0) or publishing it. After init creates the peer connection,
 * connect queues an offer task on a single-thread executor. The created offer is set as the local
 * description and then posted as JSON, with a stream URL built from the room and user ids. The
 * server's sdp becomes the remote answer, which is queued back on the same executor. HTTP work
 * runs in coroutines on this view's own main-thread scope, which dispose cancels along with the
 * executor and the peer connection.
 */
package app.stream

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.widget.FrameLayout
import app.network.RequestBuilder
import com.eldero.android.jmeeting.http.result.Result
import app.webrtc.observer.SdpObserverAdapter
import com.eldero.android.jmeeting.R
import com.eldero.android.jmeeting.config.MeetingConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.webrtc.EglBase
import org.webrtc.MediaConstraints
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory
import org.webrtc.SessionDescription
import org.webrtc.SurfaceViewRenderer
import org.webrtc.VideoTrack
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.regex.Pattern
import kotlin.coroutines.CoroutineContext

abstract class BaseStreamSurfaceViewRenderer(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    defStyleRes: Int
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes), CoroutineScope {

    /**
     * Main.immediate runs launched blocks on the main thread, starting them at once when already
     * on it. SupervisorJob keeps one failed request coroutine from cancelling the others, and
     * dispose cancels this job, which stops any pending publish retries.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main.immediate

    val svr: SurfaceViewRenderer
    /**
     * Set only by init through createPeerConnection; OfferTask and AnswerTask read it, so init
     * must run before connect or the lateinit access throws.
     */
    lateinit var peerConnection: PeerConnection

    open var videoTrack: VideoTrack? = null

    private var appName: String? = null
    private var streamName: String? = null
    /**
     * Stored by connect and invoked only on the publish path, once the server returns a non-empty
     * answer sdp.
     */
    private var onSuccessCallback: (() -> Unit)? = null
    /**
     * A single thread, so offer creation and remote-answer tasks run one at a time, in the order
     * they are queued.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    // 编码最大码率（单位 bps）
    var maxBitrateBps: Int = 300_000

    /**
     * The layout must contain a SurfaceViewRenderer with id svr, and svr is assigned here before
     * any other method can use it.
     */
    init {
        inflate(context, R.layout.layout_stream_renderer, this)
        svr = findViewById(R.id.svr)
    }

    fun connect(onSuccess: (() -> Unit)?) {
        this.onSuccessCallback = onSuccess
        // Mode 0 means pull, so the offer asks to receive audio and video; any other mode offers
        // to receive neither.
        val isPull = getMode() == 0
        executor.execute(app.stream.OfferTask(this, isPull))
    }

    fun init(
        sharedContext: EglBase.Context,
        peerConnectionFactory: PeerConnectionFactory,
        initBitrateBps: Int = 300_000
    ) {
        svr.init(sharedContext, null)
        peerConnection = createPeerConnection(peerConnectionFactory, sharedContext)
        // 保存到 maxBitrateBps
        maxBitrateBps = initBitrateBps
        // 一开始先用这个码率作为最大码率
        peerConnection.setBitrate(0, 300_000, initBitrateBps)
        // Called last, so subclasses see a created peer connection with its bitrate limits already
        // applied.
        onPeerConnectionReady()
    }

    abstract fun onPeerConnectionReady()

    /** The room is the stream's app name, the member its stream name. */
    fun setRoomId(roomId: String) {
        appName = roomId
    }

    fun setUserId(userId: String) {
        streamName = userId
    }

    abstract fun createPeerConnection(
        peerConnectionFactory: PeerConnectionFactory,
        eglContext: EglBase.Context
    ): PeerConnection

    /**
     * Releases the renderer, lets the subclass clean up and drops queued executor tasks. It then
     * disposes the peer connection only if init ever ran, and finally cancels every coroutine of
     * this scope.
     */
    fun dispose() {
        svr.release()
        onDestroy()
        executor.shutdownNow()
        if (this::peerConnection.isInitialized) {
            peerConnection.dispose()
        }
        coroutineContext.cancel()
    }

    abstract fun onDestroy()

    private fun setLocalDescription(sdp: SessionDescription) {
        // The mode is read again when the offer is applied, rather than reused from connect.
        val isPull = (getMode() == 0)
        peerConnection.setLocalDescription(object : SdpObserverAdapter() {
            override fun onSetSuccess() {
                Log.i("StreamRenderer", "onSetSuccess: ")
                val appNameSnapshot = appName
                // Without both ids no stream URL can be built, so the offer stays local and no
                // request is sent.
                if (appNameSnapshot.isNullOrEmpty()) return
                val streamNameSnapshot = streamName
                if (streamNameSnapshot.isNullOrEmpty()) return
                launch {
                    if (isPull) {
                        val playAppName = appName!!
                        val playStreamName = streamName!!
                        val jsonObject = JSONObject()
                        jsonObject.put("api", MeetingConfig.INSTANCE.getMEETING_PLAY_URL())
                        jsonObject.put("clientip", null)
                        jsonObject.put("sdp", sdp.description)
                        jsonObject.put(
                            "streamurl",
                            "webrtc://${MeetingConfig.INSTANCE.getMEETING_DOMAIN()}:${MeetingConfig.INSTANCE.getMEETING_RTMP_PORT()}/$playAppName/$playStreamName" + "?vhost=__jmeeting__"
                        )
                        val uuid = UUID.randomUUID()
                            .toString()
                        // Strips the hyphens from a random UUID and keeps the first 7 of its 32
                        // hex characters as the request's tid, just as publish does.
                        val uuidHex = Pattern.compile("-")
                            .matcher(uuid)
                            .replaceAll("")
                        val sb = StringBuilder()
                        for (i in 0 until 7) {
                            sb.append(uuidHex[i])
                        }
                        jsonObject.put("tid", sb.toString())
                        val okBuilder = RequestBuilder(
                            MeetingConfig.INSTANCE.getMEETING_PLAY_URL()
                        )
                            .json(jsonObject.toString())
                        // Same GET-or-POST logic as requestExecuteCoroutine, run on the IO
                        // dispatcher; the coroutine resumes on the main thread afterwards.
                        val result: Result<String> = withContext(Dispatchers.IO) {
                            try {
                                val requestJson = okBuilder.requestJson
                                val body = if (requestJson.isNullOrEmpty()) {
                                    okBuilder.doGet()
                                }else {
                                    val mediaType =
                                        "application/json".toMediaTypeOrNull()
                                    val stringBody = requestJson.toRequestBody(mediaType)
                                    okBuilder.doPost(stringBody)
                                }
                                // A failed request or network exception becomes ErrorResult instead
                                // of escaping the coroutine.
                                Result.SuccessResult(body)
                            } catch (e: Throwable) {
                                Result.ErrorResult(e)
                            }
                        }
                        result.onSuccess { jsonStr ->
                            val jsonObj = runCatching { JSONObject(jsonStr) }.getOrNull() ?: return@onSuccess
                            val sdpStr = jsonObj.optString("sdp").ifEmpty { return@onSuccess }
                            // The original offer text and the server's sdp are both passed to
                            // RemoteSdpCodec.adjustAnswerSdp, and its result is applied as the
                            // answer.
                            val remoteDesc = RemoteSdpCodec.adjustAnswerSdp(sdp.description, sdpStr)
                            setRemoteDescription(remoteDesc)
                        }
                        // Pull failures are only logged. There is no retry, and
                        // onSuccessCallback is not called on this path.
                        result.onError {
                            Log.e("StreamRenderer", "play request failed: $it")
                        }
                    }else{
                        // Publishing uses the ids checked above and the offer's sdp text.
                        publish(appName!!, streamName!!, sdp.description)
                    }
                }
            }
        }, sdp)
    }

    /**
     * Posts the offer to the publish API and applies the returned answer. Every resend reuses the
     * same offer text and ids but builds a fresh tid.
     */
    private fun publish(
        appName: String,
        streamName: String,
        sdpDesc: String
    ) {
        launch {
            val jsonObj = JSONObject()
            jsonObj.put("api", MeetingConfig.INSTANCE.getMEETING_PUBLISH_URL())
            jsonObj.put("clientip", null)
            jsonObj.put("sdp", sdpDesc)
            jsonObj.put(
                "streamurl",
                "webrtc://${MeetingConfig.INSTANCE.getMEETING_DOMAIN()}:${MeetingConfig.INSTANCE.getMEETING_RTMP_PORT()}" +
                        "/$appName/$streamName?vhost=__jmeeting__"
            )

            // 生成一个短的 tid
            val uuid = UUID.randomUUID().toString().replace("-", "")
            val tid = uuid.substring(0, 7)
            jsonObj.put("tid", tid)

            val okBuilder = RequestBuilder(MeetingConfig.INSTANCE.getMEETING_PUBLISH_URL()).json(jsonObj.toString())
            val result = requestExecuteCoroutine(okBuilder)
            result.onSuccess { bodyStr ->
                val respJson = runCatching { JSONObject(bodyStr) }.getOrNull() ?: return@onSuccess
                // A missing code counts as 200, so a response that carries only an sdp is
                // accepted.
                val code = respJson.optInt("code", 200)
                // Code 400 resends the same offer a second later in a new coroutine on this scope,
                // with no count limit.
                if (400 == code) {
                    // 再来一次
                    launch {
                        delay(1000)
                        publish(appName, streamName, sdpDesc)
                    }
                } else {
                    val rawSdp = respJson.optString("sdp", "").ifEmpty { return@onSuccess }
                    val answerSdp = RemoteSdpCodec.adjustAnswerSdp(sdpDesc, rawSdp)
                    // The callback fires before the answer is queued, so it runs before the remote
                    // description is set on the executor.
                    onSuccessCallback?.invoke()
                    setRemoteDescription(answerSdp)
                }
            }
            // Any request failure also resends the same offer a second later.
            result.onError {
                it.toString()
                launch {
                    delay(1000)
                    publish(appName, streamName, sdpDesc)
                }
            }
        }
    }

    private fun setRemoteDescription(sdp: String) {
        // Runs on the executor rather than the main thread, after any task queued before it.
        executor.execute(app.stream.AnswerTask(sdp, this))
    }

    abstract fun getMode(): Int

    companion object {
        const val DEFAULT_STATE = 0

        /**
         * Lets code outside the class reach the private setLocalDescription, which starts the HTTP
         * exchange once the description is set.
         */
        @JvmStatic
        fun applyLocalDescription(view: BaseStreamSurfaceViewRenderer, sdp: SessionDescription) = view.setLocalDescription(sdp)

        private class OfferTask(
            private val view: BaseStreamSurfaceViewRenderer,
            private val isPull: Boolean
        ) : Runnable {
            override fun run() {
                view.peerConnection.createOffer(object : SdpObserverAdapter() {
                    override fun onCreateSuccess(sessionDescription: SessionDescription) {
                        view.setLocalDescription(sessionDescription)
                    }
                }, MediaConstraints().apply {
                    // Both receive flags follow isPull, so a publishing offer declares it will not
                    // receive media.
                    mandatory.add(
                        MediaConstraints.KeyValuePair(
                            "OfferToReceiveAudio",
                            if (isPull) "true" else "false"
                        )
                    )
                    mandatory.add(
                        MediaConstraints.KeyValuePair(
                            "OfferToReceiveVideo",
                            if (isPull) "true" else "false"
                        )
                    )
                })
            }
        }

        private class AnswerTask(
            private val sdp: String,
            private val view: BaseStreamSurfaceViewRenderer
        ) : Runnable {
            override fun run() {
                // The observer handles no callback, so a rejected answer goes unreported.
                view.peerConnection.setRemoteDescription(object : SdpObserverAdapter() {},
                    SessionDescription(SessionDescription.Type.ANSWER, sdp))
            }
        }
    }
}
