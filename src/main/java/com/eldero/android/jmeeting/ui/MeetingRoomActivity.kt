/*
 * Meeting screen that sets up a shared WebRTC context and joins the room; once camera and
 * microphone permissions are granted, it builds one stream view and one tile per member.
 * webrtcUserMap holds member state, webrtcViewMap the stream renderers and memberViewMap the
 * inflated tiles, all keyed by user id and kept in step by onUserJoined and onUserLeft. One
 * member's video is shown large in centerSvr by adding its track as a sink. The screen closes
 * through releaseRoom, which disposes the views before the factory and EGL context.
 */
package com.eldero.android.jmeeting.ui

import android.Manifest
import android.graphics.Color
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.eldero.android.jmeeting.R
import com.eldero.android.jmeeting.base.BaseActivity
import com.eldero.android.jmeeting.bean.MeetingConfigBean
import com.eldero.android.jmeeting.bean.MemberUserBean
import com.eldero.android.jmeeting.databinding.ActivityMeetingRoomBinding
import com.eldero.android.jmeeting.manager.MeetingManager
import com.eldero.android.jmeeting.viewmodel.MeetingRoomViewModel
import com.eldero.android.jmeeting.widget.round.FShapeRelativeLayout
import com.permissionx.guolindev.PermissionX
import app.stream.BaseStreamSurfaceViewRenderer
import app.stream.LocalCaptureView
import app.stream.RemoteStreamView
import com.eldero.android.jmeeting.utils.CodecAllowedPredicate
import com.eldero.android.jmeeting.utils.TimeUtils
import com.eldero.android.jmeeting.utils.ext.dp2px
import com.eldero.android.jmeeting.utils.ext.isMiui
import com.eldero.android.jmeeting.utils.ext.statusBarHeight
import app.meeting.callback.RoomCallback
import org.webrtc.CustomHardwareVideoEncoderFactory
import org.webrtc.DefaultVideoDecoderFactory
import org.webrtc.EglBase
import org.webrtc.PeerConnectionFactory
import org.webrtc.RendererCommon
import org.webrtc.VideoTrack
import org.webrtc.audio.JavaAudioDeviceModule
import app.dialog.TipDialog
import app.ui.attrs.ShapeAttributes
import app.meeting.room.JoinRoomAction
import app.meeting.room.PostVideoTrackAction
import app.meeting.room.LeaveErrorAction
import app.meeting.room.LeaveSuccessAction

class MeetingRoomActivity : BaseActivity<ActivityMeetingRoomBinding, MeetingRoomViewModel>(), RoomCallback {
    /**
     * Copies the meeting config into fields that onMembersReady and the stream views later read; a
     * missing bundle leaves empty strings and an empty map.
     */
    override fun initData() {
        //设置参会人列表
        intent.getBundleExtra("meetingBundle")?.let { bundle ->
            bundle.getParcelable<MeetingConfigBean>("meetingBean")?.let {
                roomId = it.roomId
                userId = it.userId
                // A mutable copy, because joins, leaves and the toggle listeners change it.
                webrtcUserMap = it.webrtcUserMap.toMutableMap()
            }
            userToken = bundle.getString("myToken", "")
            binding.tvMeetingTitle.text = bundle.getString("title", "")
        }
        binding.tvMeetingTime.text = TimeUtils.format(elapsedSeconds)
        // Message 101 is handled at once, so the first tick shows 1 second; each tick reschedules
        // itself 1000 ms later until onDestroy clears the handler.
        timerHandler.sendEmptyMessage(101)
        MeetingManager.getInstance().getMeetingCallbackList().forEach { it.onJoin(this, userId) }
        //加入房间
        MeetingManager.getInstance().joinRoom(this, RoomJoinListener())

        // Views and peers are built only in onMembersReady, after this request reports that every
        // permission was granted.
        requestCallPermissions()

        // Any loadingState emission notifies callbacks with onLeave and then releases the room,
        // without checking finishing.
        viewModel.loadingState.observe(this) {
            MeetingManager.getInstance().getMeetingCallbackList().forEach { it.onLeave(this, userId) }
            releaseRoom()
        }
        // An errorState emission goes through onUserKicked, whose finishing flag keeps a second
        // call from releasing twice.
        viewModel.errorState.observe(this) {
            MeetingManager.getInstance().getMeetingCallbackList().forEach { it.onClose(this) }
            onUserKicked("会议已结束")
        }
    }


    var elapsedSeconds = 0L

    /**
     * Runs on the main looper so it can write to the binding; elapsedSeconds counts ticks rather
     * than wall time, so late delivery makes it drift.
     */
    val timerHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 101) {
                elapsedSeconds++
                binding.tvMeetingTime.text = TimeUtils.format(elapsedSeconds)
                sendEmptyMessageDelayed(101, 1000)
            }
        }
    }
    /**
     * Set by onUserKicked so that repeated kicks release the room only once.
     */
    var finishing = false

    lateinit var rootEglBase: EglBase
    lateinit var audioManager: AudioManager
    lateinit var peerConnectionFactory: PeerConnectionFactory
    /**
     * Local capture view, null until onMembersReady runs with permissions granted; the toggle
     * listeners skip track changes while it is null.
     */
    var currentPeer: LocalCaptureView? = null
    lateinit var loadingDialog: TipDialog
    @JvmField var roomId:String = ""
    @JvmField var userId:String = ""
    @JvmField var userToken:String = ""
    /**
     * The member with videoType 0; its tile is placed first in llContainer and gets the blue
     * color.
     */
    @JvmField var centerUserId:String = ""
    /**
     * 300000 ms, passed to every stream view's init.
     */
    var timeoutMs:Int = 5*60*1000
    var webrtcUserMap: MutableMap<String, MemberUserBean> = HashMap()
    /**
     * User whose track feeds centerSvr; attachCenterTrack does nothing if this id has no entry in
     * webrtcUserMap.
     */
    @JvmField var focusedUserId:String = ""
    val webrtcViewMap: MutableMap<String, BaseStreamSurfaceViewRenderer> = HashMap()
    val memberViewMap: MutableMap<String, View> = HashMap()
    /**
     * Applied to centerSvr only when the focused user is the local one; remote video is never
     * mirrored.
     */
    @JvmField var mirrorLocal = true


    override fun initView() {
        // 沉浸式状态栏，并按 MIUI / Flyme 设置状态栏图标颜色
        var statusColor = Color.parseColor("#333333")
        val sdkInt = Build.VERSION.SDK_INT
        // The status bar background is drawn by the app: content is laid out under a transparent
        // system bar.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        (window.decorView as ViewGroup).findViewWithTag<View>("TAG_COLOR")?.visibility = View.GONE
        val contentChild = (findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0)
        // Tag -123 records that the status bar height was already added to the top margin, so a
        // repeat call does not add it again; e.g. a 72 px bar and a 0 margin give 72 once.
        val tag = contentChild.getTag(-123)
        if (tag == null || !(tag as Boolean)) {
            // 为内容区域预留状态栏高度
            val layoutParams = contentChild.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.setMargins(layoutParams.leftMargin, statusBarHeight() + layoutParams.topMargin, layoutParams.rightMargin, layoutParams.bottomMargin)
            contentChild.setTag(-123, true)
        }
        // MIUI and Flyme get dark status bar icons through hidden fields reached by reflection; if
        // a field or method is missing, the exception is printed and the icons stay as they are.
        if (isMiui()) {
            val miuiWindow = window
            if (miuiWindow != null) {
                val windowClass = miuiWindow.javaClass
                try {
                    val miuiParamsClass = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
                    val darkModeFlag = miuiParamsClass.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(miuiParamsClass)
                    windowClass.getMethod("setExtraFlags", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType).invoke(miuiWindow, 0, darkModeFlag)
                    if (sdkInt >= Build.VERSION_CODES.M) {
                        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            val hasSmartBar = try {
                // getMethod throws when the method is absent, and the catch turns that into false.
                Build::class.java.getMethod("hasSmartBar") != null
            } catch (e: Exception) {
                false
            }
            if (hasSmartBar) {
                try {
                    val flymeWindow = window
                    val attributes = flymeWindow.attributes
                    val darkIconField = WindowManager.LayoutParams::class.java.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON")
                    val meizuFlagsField = WindowManager.LayoutParams::class.java.getDeclaredField("meizuFlags")
                    darkIconField.isAccessible = true
                    meizuFlagsField.isAccessible = true
                    // Clears only the dark-icon bit: flags 0b1010 with a bit of 0b0010 become
                    // 0b1000.
                    meizuFlagsField.setInt(attributes, darkIconField.getInt(null).inv() and meizuFlagsField.getInt(attributes))
                    flymeWindow.attributes = attributes
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (sdkInt >= Build.VERSION_CODES.M && window != null && sdkInt >= Build.VERSION_CODES.M) {
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }
        }
        if (statusColor == Color.WHITE && !isMiui()) {
            val hasSmartBar = try {
                Build::class.java.getMethod("hasSmartBar") != null
            } catch (e: Exception) {
                false
            }
            if (!hasSmartBar && sdkInt <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                statusColor = Color.LTGRAY
            }
        }
        // Reuses the TAG_COLOR view hidden above, or appends a new one of status bar height, to
        // paint statusColor behind the bar.
        val contentView = findViewById<ViewGroup>(android.R.id.content)
        val colorView = contentView.findViewWithTag<View>("TAG_COLOR")
        if (colorView != null) {
            if (colorView.visibility == View.GONE) {
                colorView.visibility = View.VISIBLE
            }
            colorView.setBackgroundColor(statusColor)
        } else {
            val statusView = View(contentView.context)
            statusView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight())
            statusView.setBackgroundColor(statusColor)
            statusView.tag = "TAG_COLOR"
            contentView.addView(statusView)
        }

        // One EGL context is shared by the encoder, the decoder, centerSvr and every stream view.
        // The context and the factory must exist before onMembersReady or showRemoteMember calls
        // init on any view.
        rootEglBase = EglBase.create()
        val eglBase = rootEglBase.eglBaseContext
        PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions.builder(this).createInitializationOptions())
        val encoderFactory = CustomHardwareVideoEncoderFactory(eglBase, true, true, CodecAllowedPredicate.INSTANCE)
        val decoderFactory = DefaultVideoDecoderFactory(eglBase)
        val adm = JavaAudioDeviceModule.builder(this).createAudioDeviceModule()
        peerConnectionFactory = PeerConnectionFactory.builder()
            .setOptions(PeerConnectionFactory.Options())
            .setAudioDeviceModule(adm)
            .setVideoEncoderFactory(encoderFactory)
            .setVideoDecoderFactory(decoderFactory)
            .createPeerConnectionFactory()

        audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        binding.centerSvr.init(rootEglBase.eglBaseContext, null)
        binding.centerSvr.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT)

        binding.ivLeave.setOnClickListener(LeaveClickListener(binding.ivLeave, 500L, this))
        binding.ivSwitchAudio.setOnClickListener(AudioToggleClickListener(binding.ivSwitchAudio, 500L, this))
        binding.ivSwitchVideo.setOnClickListener(VideoToggleClickListener(binding.ivSwitchVideo, 500L, this))
        // Puts audio into communication mode with the loudspeaker on; the next line re-applies the
        // current voice-call volume with no flags, so no volume UI appears.
        audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
        audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL), 0)
        audioManager.isSpeakerphoneOn = true
        binding.ivSwitchCamera.setOnClickListener(CameraSwitchClickListener(binding.ivSwitchCamera, 500L, this))
        loadingDialog = TipDialog.Builder(this).apply { type = 1; message = "等待重连" }.build()
    }

    /**
     * Does not call super, so Back never closes the screen directly. It sends display code 1 with
     * zeroed types and passes the outcome to LeaveSuccessAction or LeaveErrorAction.
     */
    override fun onBackPressed() {
        viewModel.requestMeetingSendDisplay(roomId, 1, userToken, null, 0, 0, 0, LeaveSuccessAction(viewModel), LeaveErrorAction(viewModel))
    }

    /**
     * Creates a member's tile on the first call and reuses it afterwards; later calls only refresh
     * the colors, the name and whether video or the avatar is shown.
     */
    fun bindMemberView(member: MemberUserBean, surfaceView: BaseStreamSurfaceViewRenderer) {
        var allVideoView = memberViewMap[member.userId]
        if (allVideoView == null) {
            // 创建新的视图
            allVideoView = LayoutInflater.from(this).inflate(R.layout.layout_all_video_view, binding.llContainer, false)
            // Position is fixed when the tile is created: the center user goes to index 0 and
            // others are appended, and a later center change does not move existing tiles.
            if (member.userId == centerUserId) {
                // 添加第一个位置
                binding.llContainer.addView(allVideoView, 0)
            } else {
                // 添加其他位置
                binding.llContainer.addView(allVideoView )
            }
            memberViewMap[member.userId] = allVideoView
        }
        val rlVideoItem = allVideoView!!.findViewById<FShapeRelativeLayout>(R.id.rl_video_item)
        val tvMemberName = allVideoView.findViewById<TextView>(R.id.tv_member_name)
        val ivMemberAvatar = allVideoView.findViewById<ImageView>(R.id.iv_member_avatar)

// 动态修改边框宽度和颜色
        val showBlueBorder = member.userId == centerUserId
        val borderColor = if (showBlueBorder) {
            Color.parseColor("#1677FF")
        } else {
            Color.parseColor("#3A3A3A")
        }
        val borderWidth = dp2px(4) // 边框宽度

        val builder: ShapeAttributes = rlVideoItem.getBuilder()
        builder.defaultRadius = dp2px(1).toFloat() // 设置圆角
        // The chosen color goes into fillColor while backgroundColor stays #3A3A3A, so non-center
        // tiles use one grey for both.
        builder.fillColor = borderColor
        builder.backgroundColor = Color.parseColor("#3A3A3A")
        builder.strokeWidth = borderWidth

        rlVideoItem.setBuilder(builder)

        tvMemberName.text = member.userName
        // The surface is inserted at index 1 only while the tile has exactly two children; after
        // that the count is three, so rebinding the same tile does not add it again.
        if (rlVideoItem.childCount==2){
            val layoutSurfaceViewParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            surfaceView.layoutParams = layoutSurfaceViewParams
            rlVideoItem.addView(surfaceView, 1)

        }
        // callType 1 means video on, which shows the surface and hides the avatar; any other value
        // shows the avatar instead.
        surfaceView.visibility = if (member.callType == 1) View.VISIBLE else View.GONE
        ivMemberAvatar.visibility = if (member.callType == 1) View.INVISIBLE else View.VISIBLE
    }

    /**
     * Creates, initializes and connects one RemoteStreamView per user the first time that user is
     * seen, then binds it to the member's tile; later calls only rebind.
     */
    fun showRemoteMember(member: MemberUserBean) {
        var surfaceView = webrtcViewMap[member.userId]
        if (surfaceView == null) {
            surfaceView = RemoteStreamView(this@MeetingRoomActivity,null)
            val lp = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            surfaceView.layoutParams = lp
            surfaceView.init(rootEglBase.eglBaseContext, peerConnectionFactory, timeoutMs)
            surfaceView.setRoomId(roomId)
            surfaceView.setUserId(member.userId)
            surfaceView.onRemoteVideoReady = PostVideoTrackAction(this, member.userId, surfaceView)
            surfaceView.connect(null)
            webrtcViewMap[member.userId] = surfaceView
        }
        webrtcViewMap[member.userId]?.let { bindMemberView(member, it) }
    }

    /**
     * Asks for camera and microphone. Permanently denied permissions lead to a dialog pointing to
     * settings, and the final result goes to onMembersReady.
     */
    fun requestCallPermissions() {
        PermissionX.init(this)
            .permissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
            .onForwardToSettings { scope, deniedList ->
                scope.showForwardToSettingsDialog(
                    deniedList,
                    "你已禁止授予 相机和麦克风 权限，可能会造成功能不可用，如需使用请到设置里授予权限",
                    "前往设置",
                    "取消"
                )
            }
            .request { allGranted, grantedList, deniedList -> onMembersReady(allGranted, grantedList, deniedList) }

    }

    fun onMembersReady(allGranted: Boolean, grantedList: List<String>, deniedList: List<String>) {
        // If any permission is denied, no views are built at all.
        if (!allGranted) return
        // The first member with videoType 0 in the map's iteration order becomes the center; if
        // there is none, centerUserId stays empty.
        for (m in webrtcUserMap) { if (m.value.videoType == 0) { centerUserId = m.value.userId; break } }

        webrtcUserMap.forEach { entry ->
            val memberId = entry.key
            val member = entry.value

            if (memberId == userId) {
                val audioType = member.audioType
                val callType = member.callType
                // A selected button means muted or camera off: audioType 1 selects the audio
                // button and callType 0 selects the video button.
                binding.ivSwitchAudio.isSelected = audioType == 1
                binding.ivSwitchVideo.isSelected = callType == 0

                val surfaceView = LocalCaptureView(this@MeetingRoomActivity, null)
                surfaceView.init(rootEglBase.eglBaseContext, peerConnectionFactory, timeoutMs)
                surfaceView.setRoomId(roomId)
                surfaceView.setUserId(userId)

                surfaceView.connect(JoinRoomAction(this, member))

                // After connecting, the local audio track is enabled only when audioType is 0.
                val enable = member.audioType == 0
                try { surfaceView.audioTrack?.setEnabled(enable) } catch (e: Exception) { e.printStackTrace() }
                webrtcViewMap[userId] = surfaceView
                bindMemberView(member, surfaceView)

                // 设置初始焦点为中心视频
                val isSpeaker = centerUserId.isEmpty() || centerUserId == userId
                val shouldAttach = if (isSpeaker) {
                    focusedUserId = userId
                    true
                } else {
                    false
                }

                if (shouldAttach) {
                    attachCenterTrack(surfaceView.videoTrack)
                }

                // Set last, so the toggle listeners touch tracks only after this view exists.
                currentPeer = surfaceView
            } else {
                showRemoteMember(member)
            }
        }
    }

    /**
     * Ignores the local user's own join. A new member with videoType 0 takes over the center: the
     * focused track stops feeding centerSvr, and the old center's tile is rebound with non-center
     * colors.
     */
    override fun onUserJoined(newMember: MemberUserBean) {
        if (newMember.userId == userId) return
        MeetingManager.getInstance().getMeetingCallbackList().forEach { it.onJoin(this, newMember.userId) }
        webrtcUserMap[newMember.userId] = newMember
        if (newMember.videoType == 0) {
            val oldCenterId = centerUserId
            centerUserId = newMember.userId
            webrtcViewMap[focusedUserId]?.videoTrack?.removeSink(binding.centerSvr)
            webrtcViewMap[oldCenterId]?.let { v -> webrtcUserMap[oldCenterId]?.let { bindMemberView(it, v) } }
        }
        // centerUserId is already updated, so a new center's tile is inserted at index 0.
        showRemoteMember(newMember)
    }

    /**
     * Removes the member from all three maps and disposes its view; if that member was focused,
     * focus returns to the local user and currentPeer's track goes back to centerSvr.
     */
    override fun onUserLeft(leftUserId: String) {
        MeetingManager.getInstance().getMeetingCallbackList().forEach { it.onLeave(this, leftUserId) }
        webrtcUserMap.remove(leftUserId)
        webrtcViewMap[leftUserId]?.dispose()
        webrtcViewMap.remove(leftUserId)
        memberViewMap[leftUserId]?.let { binding.llContainer.removeView(it); memberViewMap.remove(leftUserId) }
        if (focusedUserId == leftUserId) { focusedUserId = userId; attachCenterTrack(currentPeer?.videoTrack) }
    }

    /**
     * Returns before adding the sink when focusedUserId has no member entry; a null track still
     * updates the mirror, visibility and location.
     */
    fun attachCenterTrack(track: VideoTrack?) {
        val center = webrtcUserMap[focusedUserId] ?: return
        track?.addSink(binding.centerSvr)
        if (focusedUserId == userId) mirrorLocal?.let { binding.centerSvr.setMirror(it) } else binding.centerSvr.setMirror(false)
        binding.centerSvr.visibility = if (center.callType != 1) View.GONE else View.VISIBLE
        binding.tvLocation.text = center.userLocation
    }

    /**
     * The finishing guard lets only the first kick show the toast and release the room.
     */
    override fun onUserKicked(reason: String?) {
        if (finishing) return
        finishing = true
        Toast.makeText(this@MeetingRoomActivity, reason, Toast.LENGTH_SHORT).show()
        releaseRoom()
    }

    /**
     * 1 shows video and any other callType shows the camera-off label; the avatar is hidden either
     * way. When the focused member is local, the switch-camera button is hidden while the video
     * button is selected.
     */
    override fun changeAudioAndVideoState(userId: String, callType: Int) {
        memberViewMap[userId]?.let { v ->
            v.findViewById<ImageView>(R.id.iv_member_avatar).visibility = View.INVISIBLE
            v.findViewById<TextView>(R.id.tv_camera_turned_off).visibility = if (callType == 1) View.GONE else View.VISIBLE
        }
        webrtcViewMap[userId]?.visibility = if (callType == 1) View.VISIBLE else View.GONE
        if (focusedUserId == userId) {
            binding.centerSvr.visibility = if (callType == 1) View.VISIBLE else View.GONE
            if (focusedUserId == this.userId) binding.ivSwitchCamera.visibility = if (binding.ivSwitchVideo.isSelected) View.GONE else View.VISIBLE
        }
    }

    /**
     * exitRoom runs first, and views are disposed before the factory and EGL context they were
     * created from. An exception skips the remaining releases, but the maps are still cleared and
     * the activity still finishes.
     */
    fun releaseRoom() {
        MeetingManager.getInstance().exitRoom()
        try {
            webrtcViewMap.values.forEach { it.dispose() }
            binding.centerSvr.release()
            if (::peerConnectionFactory.isInitialized) peerConnectionFactory.dispose()
            if (::rootEglBase.isInitialized) rootEglBase.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        webrtcViewMap.clear()
        memberViewMap.clear()
        finish()
    }

    /**
     * Restores normal audio mode and ends the timer chain started in initData before the base
     * class tears down.
     */
    override fun onDestroy() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        audioManager.mode = AudioManager.MODE_NORMAL
        if (loadingDialog.isShowing) loadingDialog.dismiss()
        timerHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
