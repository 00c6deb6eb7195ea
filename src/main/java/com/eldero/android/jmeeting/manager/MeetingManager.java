/*
 * Coordinates one meeting session as a lazily created singleton. openMeetingRoom fetches the
 * meeting configuration in a coroutine and stores it. It then installs a MeetingStarter as the
 * connect callback and opens the room's websocket through the shared WebSocketManager registry.
 * The signalling client reports back through the MeetingEvents methods here. Those methods post to
 * a main-thread Handler and forward to the RoomCallback and SignalCallback set by joinRoom.
 * exitRoom undoes connect: it unregisters the listener, closes the socket and drops the client.
 */
package com.eldero.android.jmeeting.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.Keep;

import com.eldero.android.jmeeting.bean.MeetingConfigBean;
import com.eldero.android.jmeeting.bean.MemberUserBean;
import com.eldero.android.jmeeting.config.MeetingConfig;
import com.eldero.android.jmeeting.listener.MeetingCallback;

import app.meeting.callback.MeetingEvents;
import app.meeting.callback.RoomCallback;
import app.meeting.callback.SignalCallback;
import app.meeting.callback.WebSocketClient;
import app.meeting.config.MeetingConfigRequest;
import app.meeting.config.MeetingCoroutineScope;
import app.meeting.config.MeetingSignalClient;

import websocket.WebSocketConfig;
import websocket.WebSocketConnection;
import websocket.WebSocketFactory;
import websocket.WebSocketManager;

import dispatch.ConnectionPool;
import dispatch.DefaultConnectionFactory;

import com.eldero.android.jmeeting.utils.Logger;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 会议管理类
 */
@Keep
public final class MeetingManager implements MeetingEvents {

    /**
     * Target for room events. It is read when each posted task runs, so events arriving before
     * joinRoom are dropped.
     */
    private RoomCallback _callback;
    /**
     * Receives websocket open and failure events. joinRoom sets it, and openMeetingRoom then
     * replaces it with a MeetingStarter.
     */
    private SignalCallback _connectEvent;

    /**
     * Created on the first connect and cleared by exitRoom. It only ever holds a
     * MeetingSignalClient, which is why connect and exitRoom cast it.
     */
    private WebSocketClient _webSocket;
    /**
     * Bound to the main looper, so every posted MeetingEvents callback runs on the UI thread.
     */
    private final Handler handler;

    // 会议回调列表
    private final List<MeetingCallback> meetingCallbackList = new ArrayList<>();

    private MeetingManager() {
        handler = new Handler(Looper.getMainLooper());
    }

    public static final Companion Companion = new Companion();

    /**
     * Duplicates are not filtered, so adding a listener twice keeps two entries, and
     * removeMeetingCallback removes one entry per call.
     */
    public final void addMeetingCallback(MeetingCallback listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.meetingCallbackList.add(listener);
    }

    @Override
    public void changeAudioAndVideoState(String userId, int type) {
        Intrinsics.checkNotNullParameter(userId, "userId");
        this.handler.post(() ->{
            if (this._callback != null) {
                this._callback.changeAudioAndVideoState(userId, type);
            }
        });
    }

    /**
     * Unlike exitMeeting, this calls onUserKicked directly on the caller's thread with a null
     * message. It does nothing before joinRoom.
     */
    public final void exitMeetingExternal(){
        if (this._callback != null){
            this._callback.onUserKicked(null);
        }
    }


    /**
     * Opens or reuses the websocket for roomId and registers the signalling client as its
     * listener. Example: roomId 42 and token abc give <MEETING_WS_URL>?U=abc&R=42&T=jis.
     */
    private void connect(String roomId, String myToken, String myId) {
        if (this._webSocket == null) {
            this._webSocket = new MeetingSignalClient(this);
        }
        String wss = MeetingConfig.INSTANCE.getMEETING_WS_URL() + "?U=" + myToken + "&R=" + roomId + "&T=jis";
        WebSocketClient webSocketClient = _webSocket;
        Intrinsics.checkNotNull(webSocketClient);
        MeetingSignalClient signalClient = (MeetingSignalClient) webSocketClient;
        Intrinsics.checkNotNullParameter(wss, "wss") ;
        Intrinsics.checkNotNullParameter(roomId, "roomId");
        Intrinsics.checkNotNullParameter(myId, "myId");
        // the address carries the user token, so only the room is logged
        Log.i("meeting", "connect: " + roomId);
        // When switching rooms, the previous room's connection is taken out of the registry and
        // closed before the client is repointed.
        CharSequence charSequence = signalClient.roomId;
        if (!(charSequence == null || charSequence.length() == 0)) {
            WebSocketConnection connection = WebSocketManager.remove(signalClient.roomId);
            if (connection != null) {
                connection.close();
            }
        }
        signalClient.roomId = roomId;
        signalClient.userId = myId;
        WebSocketConfig webSocketConfig = new WebSocketConfig();
        webSocketConfig.url = wss;
        webSocketConfig.timeout = 10000;
        webSocketConfig.retry = 0;
        webSocketConfig.pingInterval = 5;
        // Double-checked setup: the lock is taken only while a factory is missing, and each
        // factory is created once even if several threads race here.
        if (WebSocketManager.socketFactory == null || WebSocketManager.connectionFactory == null) {
            synchronized (WebSocketManager.class) {
                if (WebSocketManager.socketFactory == null) {
                    WebSocketManager.socketFactory = new WebSocketFactory();
                }
                if (WebSocketManager.connectionFactory == null) {
                    WebSocketManager.connectionFactory = new DefaultConnectionFactory();
                }
            }
        }
        WebSocketManager.prepare();
        WebSocketConnection connection;
        // one connection per room: reuse an existing one
        synchronized (WebSocketManager.MAP_LOCK) {
            // The check and the insert both run under MAP_LOCK, so concurrent connects to one room
            // share a connection. An existing connection keeps the config it was built with.
            if (WebSocketManager.connections.containsKey(roomId)) {
                Logger.e("WebSocketHandler", "WebSocketManager exists!do not start again!");
                connection = WebSocketManager.connections.get(roomId);
            } else {
                connection = new WebSocketConnection(webSocketConfig, WebSocketManager.socketFactory,
                        WebSocketManager.connectionFactory);
                WebSocketManager.connections.put(roomId, connection);
            }
        }
        signalClient.webSocket = connection;
        if (connection != null) {
            ConnectionPool pool = connection.pool;
            // Keeps the client registered at most once per pool when connect is repeated for the
            // same room.
            if (!pool.listeners.contains(signalClient)) {
                synchronized (ConnectionPool.LISTENER_LOCK) {
                    pool.listeners.add(signalClient);
                }
            }
        }
    }

    /**
     * Removes the room's registry entry, detaches the client from the pool, closes the socket and
     * forgets the client, so the next connect creates a new MeetingSignalClient. With no client it
     * only clears the field.
     */
    public final void exitRoom() {
        WebSocketClient _webSocket = this._webSocket;
        if (_webSocket != null) {
            MeetingSignalClient signalClient = (MeetingSignalClient) _webSocket;
            WebSocketManager.remove(signalClient.roomId);
            WebSocketConnection wsc = signalClient.webSocket;
            if (wsc != null) {
                ConnectionPool pool = wsc.pool;
                if (!pool.listeners.isEmpty() && pool.listeners.contains(signalClient)) {
                    synchronized (ConnectionPool.LISTENER_LOCK) {
                        pool.listeners.remove(signalClient);
                    }
                }
            }
            WebSocketConnection wsc2 = signalClient.webSocket;
            if (wsc2 != null) {
                wsc2.close();
            }
            signalClient.webSocket = null;
        }
        this._webSocket = null;
    }

    /**
     * 退出会议
     */
    @Override
    public void exitMeeting() {
        // Posted to the main thread with a meeting-ended message as the reason, where
        // exitMeetingExternal passes null.
        this.handler.post(() -> {
            if (this._callback != null) {
                this._callback.onUserKicked("会议已结束");
            }
        });
    }


    /**
     * connectCallback may be null, and openMeetingRoom later overwrites it with its
     * MeetingStarter.
     */
    public final void joinRoom(RoomCallback callback, SignalCallback connectCallback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        this._callback = callback;
        this._connectEvent = connectCallback;
    }

    @Override
    public void onJoinToRoom(MemberUserBean memberBean) {
        Intrinsics.checkNotNullParameter(memberBean, "memberBean");
        this.handler.post(() -> {
            if (this._callback != null) {
                this._callback.onUserJoined(memberBean);
            }
        });
    }

    @Override
    public void onRemoteOutRoom(String userId) {
        Intrinsics.checkNotNullParameter(userId, "userId");
        this.handler.post(() -> {
            if (this._callback != null) {
                this._callback.onUserLeft(userId);
            }
        });
    }

    @Override
    public void onWebSocketOpen() {
        // After openMeetingRoom this reaches the MeetingStarter, whose onReady opens the meeting
        // screen.
        this.handler.post(() -> {
            if (this._connectEvent != null) {
                this._connectEvent.onReady();
            }
        });
    }

    @Override
    public void onWebSocketOpenFailed(String message) {
        this.handler.post(() -> {
            if (this._connectEvent != null) {
                this._connectEvent.onError(message);
            }
        });
    }

    /**
     * Returns at once, and the room opens only if the request calls onConfigLoaded. roomId, id,
     * agendaId, weiKeId, jumpOut and userLocation are used only by the config request.
     */
    public final void openMeetingRoom(Context context, String roomId, int id,
                                      String userToken, String userLocation,int agendaId,
                                      int weiKeId, int jumpOut, String title
    ) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(roomId, "roomId");
        Intrinsics.checkNotNullParameter(userToken, "userToken");
        Intrinsics.checkNotNullParameter(userLocation, "userLocation");
        Intrinsics.checkNotNullParameter(title, "title");

        // Saves the config, then installs the MeetingStarter before connect so the websocket-open
        // event reaches it. It connects with the room and user ids from the config, not with the
        // caller's roomId.
        Function1<MeetingConfigBean, Unit> onConfigLoaded = it -> {
                    // 保存会议配置信息
                    MeetingConfig.INSTANCE.initMeetingConfig(
                            it.getWsHost(),
                            it.getWsPort(),
                            it.getHttpHost(),
                            it.getHttpPort(),
                            it.getRtmpPort());

                    // 保存应答回调并启动会议房间
                    setConnectEvent(new MeetingStarter(context, it, userToken, title));
                    connect(it.getRoomId(), userToken, it.getUserId());
                    return Unit.INSTANCE;
                };

        // 获取会议配置信息
        MeetingConfigRequest request = new MeetingConfigRequest(agendaId, weiKeId, roomId, id, userToken, jumpOut, userLocation,
                        EmptyAction.INSTANCE, onConfigLoaded);
        // The request runs as a coroutine in MeetingCoroutineScope, independent of the caller's
        // thread.
        BuildersKt.launch(MeetingCoroutineScope.instance, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> request.execute(c));
    }


    public final void removeMeetingCallback(MeetingCallback listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.meetingCallbackList.remove(listener);
    }

    private void setConnectEvent(SignalCallback signalCallback) {
        this._connectEvent = signalCallback;
    }

    static {
        // Synchronized lazy: the first getInstance runs InstanceFactory under a lock, and later
        // calls return the same instance.
        instanceDelegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, InstanceFactory.INSTANCE);
    }

    private static final Lazy<MeetingManager> instanceDelegate;

    public static final MeetingManager getInstance() {
        return Companion.getInstance();
    }

    /**
     * Returns the live list, not a copy, so the caller's changes affect the manager's list.
     */
    public final List<MeetingCallback> getMeetingCallbackList() {
        return this.meetingCallbackList;
    }

    /**
     * Public path to the private constructor; InstanceFactory calls it with a null marker.
     */
    public MeetingManager(DefaultConstructorMarker marker) {
        this();
    }

    public static final class Companion {
        public final MeetingManager getInstance() {
            return MeetingManager.instanceDelegate.getValue();
        }

        public Companion() {
        }
    }
}
