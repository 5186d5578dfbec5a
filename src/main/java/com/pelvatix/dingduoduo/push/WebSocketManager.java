/*
 * Keeps one process-wide push connection to the configured WebSocket server and turns its pushes
 * into EventBus events. startWebSocket builds the handshake and heartbeat JSON, then connects
 * asynchronously. The listener sends the handshake once connected, starts a repeating heartbeat
 * when the server answers, and schedules a reconnect through the Handler when the connection
 * errors or drops. Each ordinary push is acknowledged, filtered by shop ID, checked against recent
 * IDs and routed by its inner type to typed push objects and voice events. mStarted and mWebsocket
 * are shared by the caller, the Handler and the listener threads, and they decide which callbacks
 * still act.
 */
package com.pelvatix.dingduoduo.push;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.pelvatix.core.core.DingduoduoConfig;
import com.pelvatix.core.core.websocket.misc.LongLog;
import com.pelvatix.core.core.websocket.model.PushRequest;
import com.pelvatix.core.core.websocket.model.response.BanquetBusinessPush;
import com.pelvatix.core.core.websocket.model.response.BanquetCancelPush;
import com.pelvatix.core.core.websocket.model.response.BasePushData;
import com.pelvatix.core.core.websocket.model.response.BasePushResponse;
import com.pelvatix.core.core.websocket.model.response.CancelOnlineOrderPush;
import com.pelvatix.core.core.websocket.model.response.ChangeOrderToMtPush;
import com.pelvatix.core.core.websocket.model.response.EDoorCallPush;
import com.pelvatix.core.core.websocket.model.response.EDoorScreenStatePush;
import com.pelvatix.core.core.websocket.model.response.ManageTableModifyPush;
import com.pelvatix.core.core.websocket.model.response.ModifyOnlineOrderPush;
import com.pelvatix.core.core.websocket.model.response.NewOnlineOrderPush;
import com.pelvatix.core.core.websocket.model.response.NewRecvOrderPush;
import com.pelvatix.core.core.websocket.model.response.OrderStatusChangePush;
import com.pelvatix.core.core.websocket.model.response.PlaceOrderChangePush;
import com.pelvatix.core.core.websocket.model.response.PosOrderStatusChangePush;
import com.pelvatix.core.core.websocket.model.response.RoomChangePush;
import com.pelvatix.core.core.websocket.model.response.StoreSettingChangePush;
import com.pelvatix.data.model.base.FrontModel;
import com.pelvatix.data.model.mine.PersonalMsgModel;
import com.pelvatix.data.util.DataUtil;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.module.message.event.VoiceEvent;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFactory;
import com.neovisionaries.ws.client.WebSocketFrame;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class WebSocketManager {
    /**
     * CONNECTING is set by connect. CONNECT_SUCCESS is set only by onConnected for the current
     * socket. CONNECT_FAIL is set by the error and disconnect callbacks. disconnect acts only in
     * CONNECT_SUCCESS.
     */
    public enum WebSocketStatus {
        CONNECT_SUCCESS,
        CONNECT_FAIL,
        CONNECTING
    }

    private final static String TAG = WebSocketManager.class.getSimpleName();
    private static WebSocketManager mInstance;
    /**
     * True while a connection is wanted. stopWebSocket clears it, so later callbacks neither
     * accept a late connection nor schedule another reconnect.
     */
    private boolean mStarted = false;

    /**
     * Built with the no-argument Handler constructor, so it runs on the Looper of the thread that
     * first calls getInstance. Heartbeats and reconnects run there, while listener callbacks
     * arrive on the socket library's threads.
     */
    private WebSocketConnectionHandler mHandler = new WebSocketConnectionHandler(this);

    //重连间隔
    private static final long RECONNECT_INTERVAL = 5000;
    //心跳间隔
    private static final long HEARTBEAT_INTERVAL = 19000;
    //连接时的超时时间，指的是从发起连接到连接建立之间的超时，不包括连接建立后的接收/发送消息超时
    private final static int CONNECT_TIMEOUT = 5000;
    //消息队列的缓冲区长度
    private static final int FRAME_QUEUE_SIZE = 5;

    /**
     * Message codes for mHandler. The heartbeat message re-posts itself, while the reconnect
     * message fires once each time it is scheduled.
     */
    private static final int EVENT_SEND_HEART_BEAT = 1;
    private static final int EVENT_RECONNECT = 2;
    private static final Gson sGson = new Gson();

    private WebSocketStatus mWebSocketStatus;
    /**
     * Always holds the socket from the latest connect call. Listener callbacks compare against it
     * to ignore events from sockets that have since been replaced.
     */
    private WebSocket mWebsocket;
    private EventBus mEventBus;

    private String mAddress;
    private String mHandShakeJson;
    private String mHeartBeatJson;
    /**
     * Goes into every request and filters incoming pushes: pushes whose ShopID differs are
     * dropped. It is "0" when no front model is cached.
     */
    private String mShopId;
    private String mClientId;
    private int mDeviceType;
    private long mUserID;
    private FrontModel mFrontModel;// 前台model

    private void setStatus(WebSocketStatus status) {
        mWebSocketStatus = status;
    }

    private WebSocketStatus getStatus() {
        return mWebSocketStatus;
    }

    /**
     * Lazy creation with a double check. The thread of the first caller also becomes mHandler's
     * thread, because the handler is created with the instance.
     */
    public static WebSocketManager getInstance() {
        if (mInstance == null) {
            synchronized (WebSocketManager.class) {
                if (mInstance == null) {
                    mInstance = new WebSocketManager();
                }
            }
        }
        return mInstance;
    }

    private WebSocketManager() {
        // 用来保存收到的消息的最近30条消息ID，用来实现推送消息的去重
        mHistoryIds = new LinkedList<>();
        mEventBus = EventBus.getDefault();
    }

    /**
     * Calling this while already started causes a restart. stopWebSocket clears mStarted and
     * closes a connected socket, so the recursive call takes the first branch exactly once,
     * re-running init (which makes a new client ID) and connect.
     */
    public void startWebSocket() {
        if (!mStarted) {
            mStarted = true;
            init();
            connect();
        } else {
            Log.i(TAG, "WebSocketService is already started");
            stopWebSocket();
            startWebSocket();
        }
    }

    /**
     * mStarted is cleared before disconnecting so that the disconnect callback that follows sees
     * it false and does not schedule a reconnect.
     */
    public void stopWebSocket() {
        mStarted = false;
        disconnect();
    }

    /**
     * Rebuilds the connection settings from the app config and the cached front model. If the
     * config is null it returns early, and connect then uses whatever address and JSON an earlier
     * init left.
     */
    private void init() {
        Log.v(TAG, "WebSocket初始化");
        DingduoduoConfig dingduoduoConfig = App.getDingduoduoConfig();
        if (dingduoduoConfig == null) {
            return;
        }
        mAddress = dingduoduoConfig.getWebSocketAddress();
        mDeviceType = 1;
        mFrontModel = DataCacheUtil.getInstance().getFrontModel();
        if (mFrontModel != null) {
            mShopId = DataCacheUtil.getInstance().getFrontModel().getShopID();
        } else {
            mShopId = "0";
            Log.e(TAG, "getFrontModel()为空");
        }
        mUserID = 585;

        // The client ID is 32 random decimal digits, regenerated on every init, so each start
        // sends a different ID in the handshake, heartbeat and ack requests.
        StringBuilder clientIdBuilder = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            clientIdBuilder.append(String.valueOf((int) (10 * Math.random())));
        }
        mClientId = clientIdBuilder.toString();

        // The handshake and heartbeat JSON are serialized once here and resent unchanged; only
        // acks are built per message.
        PushRequest handShakingRequest = PushRequest.forHandShake(mShopId, mClientId, mUserID, mDeviceType);
        mHandShakeJson = sGson.toJson(handShakingRequest);

        PushRequest heartBeatRequest = PushRequest.forHeartBeat(mShopId, mClientId, mUserID, mDeviceType);
        mHeartBeatJson = sGson.toJson(heartBeatRequest);
    }

    /**
     * mWebsocket is replaced before the async connect, so later callbacks from an older socket
     * fail the identity check. connectAsynchronously returns at once, and the outcome arrives in
     * onConnected or onConnectError.
     */
    private void connect() {
        Log.v(TAG, "开始连接");
        setStatus(WebSocketStatus.CONNECTING);
        try {
            // With missing close frames disallowed, the library reports a connection that ends
            // without a close frame as an error.
            mWebsocket = new WebSocketFactory()
                    .createSocket(mAddress, CONNECT_TIMEOUT)
                    .setFrameQueueSize(FRAME_QUEUE_SIZE)
                    .setMissingCloseFrameAllowed(false)
                    .addListener(new WebSocketListener());
            mWebsocket.connectAsynchronously();
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    private void disconnect() {
        // Removes any pending reconnect first, so a stopped manager does not reopen itself after
        // the reconnect interval.
        mHandler.removeMessages(EVENT_RECONNECT);
        if (mWebsocket != null) {
            // Only a socket that reached CONNECT_SUCCESS is closed here; one still CONNECTING is
            // closed by onConnected, and one already failed is left to its listener callbacks.
            if (getStatus() == WebSocketStatus.CONNECT_SUCCESS) {
                Log.v(TAG, "主动断开连接");
                stopHeartBeat();
                mWebsocket.disconnect();
            }
        }
    }

    /**
     * The first beat is sent one interval after the handshake response. handleMessage then
     * re-posts it every 19000 ms until stopHeartBeat removes it.
     */
    private void startHeartBeat() {
        mHandler.sendEmptyMessageDelayed(EVENT_SEND_HEART_BEAT, HEARTBEAT_INTERVAL);
    }

    private void stopHeartBeat() {
        mHandler.removeMessages(EVENT_SEND_HEART_BEAT);
    }

    private void sendHeartBeat() {
        Log.v(TAG, "[BEAT] -> " + mHeartBeatJson);
        mWebsocket.sendText(mHeartBeatJson);
    }

    private void sendHandShake() {
        Log.v(TAG, "[HAND] -> " + mHandShakeJson);
        mWebsocket.sendText(mHandShakeJson);
    }

    /**
     * The ack carries the push's own ID plus the same shop, client, user and device values as the
     * handshake.
     */
    private void sendAck(String pushID) {
        PushRequest ackRequest = PushRequest.forAck(pushID, mShopId, mClientId, mUserID, mDeviceType);
        String ackJson = sGson.toJson(ackRequest);
        Log.v(TAG, "[ACK] -> " + ackJson);
        mWebsocket.sendText(ackJson);
    }

    /**
     * The weak reference lets messages for a collected manager be dropped, although the
     * singleton's static field normally keeps the manager alive.
     */
    private static class WebSocketConnectionHandler extends Handler {
        private final WeakReference<WebSocketManager> mRef;

        WebSocketConnectionHandler(WebSocketManager wsManager) {
            mRef = new WeakReference<>(wsManager);
        }

        @Override
        public void handleMessage(Message msg) {
            WebSocketManager manager = mRef.get();
            if (manager == null) {
                return;
            }

            switch (msg.what) {
                case EVENT_SEND_HEART_BEAT:
                    manager.sendHeartBeat();
                    // Re-arming after each send keeps each beat 19000 ms after the previous one.
                    sendEmptyMessageDelayed(EVENT_SEND_HEART_BEAT, HEARTBEAT_INTERVAL);
                    break;
                case EVENT_RECONNECT:
                    Log.v(TAG, "[CONN] Reconnecting...");
                    // connect builds a fresh socket without checking mStarted, which is why
                    // disconnect removes pending reconnect messages.
                    manager.connect();
                    break;
            }
        }
    }

    /**
     * Decodes one push's data according to its inner type msgID and posts a typed object to
     * EventBus. msgIDs that are not listed are ignored. When called from onTextMessage, msgType is
     * always 2.
     */
    private void processNoticeForClient(String data, int msgType, int msgID) {
        switch (msgType) {
            case 1: {
                NewRecvOrderPush newRecvOrderPush = sGson.fromJson(data, NewRecvOrderPush.class);
                mEventBus.post(newRecvOrderPush);
                break;
            }
            case 2:
                Log.d(TAG, "processNoticeForClient: " + msgID);
                switch (msgID) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 100:
                    case 101:
                    case 102:
                    case 105:
                    case 106:
                    case 108:
                    case 110:
                    case 111:
                    case 117:
                    case 148:
                    case 153: {
                        // Unwraps objects that arrived as JSON strings. For
                        // {"a":"{\"b\":1}","c":2} the first replace gives {"a":"{"b":1}","c":2},
                        // then the colon-brace and brace-comma replaces give {"a":{"b":1},"c":2};
                        // the last replace removes leftover double backslashes.
                        String filteredData = data.replace("\\\"", "\"")
                                .replace("\\\\n", "\\n")
                                .replace(":\"{", ":{")
                                .replace("}\",", "},")
                                .replace("\\\\", "");
                        LongLog.v(TAG, "[RECV FILTERED] <- type：" + msgID + "，data：" + filteredData);
                        OrderStatusChangePush orderStatusChangePush = sGson.fromJson(filteredData, OrderStatusChangePush.class);// 订单状态修改
                        mEventBus.post(orderStatusChangePush);
                        break;
                    }
                    case 3002:
                    case 3003: {
                        String filteredData = data.replace("\\\"", "\"")
                                .replace("\\\\n", "\\n")
                                .replace(":\"{", ":{")
                                .replace("}\",", "},")
                                .replace("\\\\", "");
                        LongLog.v(TAG, "[RECV FILTERED] <- type：" + msgID + "，data：" + filteredData);
                        // 3002 and 3003 both map to the same banquet-cancel push type.
                        BanquetCancelPush push = sGson.fromJson(filteredData, BanquetCancelPush.class); // 取消宴会
                        mEventBus.post(push);
                        break;
                    }
                    case 112:
                    case 113:
                    case 128:
                    case 129:
                    case 134:
                    case 135:
                    case 140:
                    case 141:
                    case 144:
                    case 145: {
                        LongLog.v(TAG, "[RECV FILTERED] <- type：" + msgID + "，data：" + data);
                        // This group and the online-order groups below require the logged-in
                        // user's online-order permission to be 1; otherwise the push is dropped
                        // after logging. getLoginUserBean and its module permission must be
                        // non-null here.
                        if (DataCacheUtil.getInstance().getLoginUserBean()
                                .getModulePermission().getPermissOnlinOrder() ==
                                1) {
                            VoiceEvent voiceEvent = new VoiceEvent();
                            // Voice type per order pair: 112 and 113 give 2, 128 and 129 give 3,
                            // 134 and 135 give 8, 140 and 141 give 9, and the remaining 144 and
                            // 145 fall to the default of 11.
                            switch (msgID) {
                                case 112:
                                case 113: {
                                    voiceEvent.setType(2);
                                    break;
                                }
                                case 128:
                                case 129: {
                                    voiceEvent.setType(3);
                                    break;
                                }
                                case 134:
                                case 135:
                                    voiceEvent.setType(8);
                                    break;
                                case 140:
                                case 141:
                                    voiceEvent.setType(9);
                                    break;
                                default:
                                    voiceEvent.setType(11);
                                    break;
                            }
                            // The voice event is posted before the parsed order push.
                            EventBus.getDefault()
                                    .post(voiceEvent);
                            NewOnlineOrderPush newOnlineOrderPush = sGson.fromJson(data, NewOnlineOrderPush.class);
                            mEventBus.post(newOnlineOrderPush);
                        }
                        break;
                    }
                    case 114:
                    case 130:
                    case 136:
                    case 142:
                    case 146:
                        LongLog.v(TAG, "[RECV FILTERED] <- type：" + msgID + "，data：" + data);
                        if (DataCacheUtil.getInstance().getLoginUserBean()
                                .getModulePermission().getPermissOnlinOrder() ==
                                1) {
                            VoiceEvent cancelvoice = new VoiceEvent();
                            // All five cancel types share voice type 5.
                            cancelvoice.setType(5);
                            EventBus.getDefault()
                                    .post(cancelvoice);
                            CancelOnlineOrderPush cancelOnlineOrderPush = sGson.fromJson(data, CancelOnlineOrderPush.class);
                            mEventBus.post(cancelOnlineOrderPush);
                        }
                        break;
                    case 115:
                    case 116:
                    case 139:
                        LongLog.v(TAG, "[RECV FILTERED] <- type：" + msgID + "，data：" + data);
                        if (DataCacheUtil.getInstance().getLoginUserBean()
                                .getModulePermission().getPermissOnlinOrder() ==
                                1) {
                            ModifyOnlineOrderPush modifyOnlineOrderPush = sGson.fromJson(data, ModifyOnlineOrderPush.class);
                            mEventBus.post(modifyOnlineOrderPush);
                        }
                        break;
                    case 3006: {
                        String filteredData = data.replace("\\\"", "\"")
                                .replace("\\\\n", "\\n")
                                .replace(":\"{", ":{")
                                .replace("}\",", "},")
                                .replace("\\\\", "");
                        LongLog.v(TAG, "[RECV FILTERED] <- type：" + msgID + "，data：" + filteredData);
                        BanquetBusinessPush businessPush = sGson.fromJson(filteredData, BanquetBusinessPush.class);
                        mEventBus.post(businessPush);
                        break;
                    }
                    // The store-setting push, and the room, door-call and screen-state pushes
                    // below, are parsed from the raw data without the string unwrapping.
                    case 12: {
                        LongLog.v(TAG, "[RECV FILTERED] <- type：" + msgID + "，data：" + data);
                        StoreSettingChangePush settingChangePush = sGson.fromJson(data, StoreSettingChangePush.class);
                        mEventBus.post(settingChangePush);
                        break;
                    }
                    case 3005:
                        // 3005 only produces a voice event of type 10, and only when both the
                        // place and business-order permissions are 1; its data is neither logged
                        // nor parsed.
                        PersonalMsgModel.ModulePermission modulePermission = DataCacheUtil.getInstance().getLoginUserBean().getModulePermission();
                        if (modulePermission.getPermissPlace() == 1 && modulePermission.getPermissReceiveBusinessOrder() == 1) {
                            VoiceEvent voiceEvent = new VoiceEvent();
                            voiceEvent.setType(10);
                            EventBus.getDefault()
                                    .post(voiceEvent);
                        }
                        break;
                    case 132:
                        LongLog.v(TAG, "[RECV FILTERED] <- type：" + msgID + "，data：" + data);
                        if (DataCacheUtil.getInstance().getLoginUserBean()
                                .getModulePermission().getPermissOnlinOrder() ==
                                1) {
                            ChangeOrderToMtPush changeOrderToMtPushPush = sGson.fromJson(data, ChangeOrderToMtPush.class);// MT拒单
                            mEventBus.post(changeOrderToMtPushPush);
                            // Voice type 4 follows only when the parsed beans report isAgree 1.
                            // The push must carry mqData and beans for this check to run.
                            if (changeOrderToMtPushPush.getMqData().getBeans().getIsAgree() == 1) {
                                // 拒单成功 语音播报
                                VoiceEvent voice = new VoiceEvent();
                                voice.setType(4);
                                EventBus.getDefault()
                                        .post(voice);
                            }
                        }
                        break;

                    case 701: {
                        String filteredData = data.replace("\\\"", "\"")
                                .replace("\\\\n", "\\n")
                                .replace(":\"{", ":{")
                                .replace("}\",", "},")
                                .replace("\\\\", "");
                        LongLog.v(TAG, "[RECV FILTERED] <- type：" + msgID + "，data：" + filteredData);
                        ManageTableModifyPush manageTableModifyPush = sGson.fromJson(filteredData, ManageTableModifyPush.class);     // 操作台位，同步
                        mEventBus.post(manageTableModifyPush);
                        break;
                    }

                    case 149: { // 房台变更
                        RoomChangePush roomChangePush = sGson.fromJson(data, RoomChangePush.class);
                        mEventBus.post(roomChangePush);
                        break;
                    }

                    case 154: {
                        EDoorCallPush eDoorCallPush = sGson.fromJson(data, EDoorCallPush.class);
                        mEventBus.post(eDoorCallPush);
                        break;
                    }

                    case 155: {
                        EDoorScreenStatePush eDoorScreenStatePush = sGson.fromJson(data, EDoorScreenStatePush.class);
                        mEventBus.post(eDoorScreenStatePush);
                        break;
                    }

                    case 3001: {
                        String filteredData = data.replace("\\\"", "\"")
                                .replace("\\\\n", "\\n")
                                .replace(":\"{", ":{")
                                .replace("}\",", "},")
                                .replace("\\\\", "");
                        LongLog.v(TAG, "[RECV FILTERED] <- type：" + msgID + "，data：" + filteredData);
                        PlaceOrderChangePush placeOrderChangePush = sGson.fromJson(filteredData, PlaceOrderChangePush.class);
                        mEventBus.post(placeOrderChangePush);
                        break;
                    }

                    default:
                        break;
                }
                break;
        }
    }

    // POS 消息推送到客户端
    private void processPosNoticeForClient(String data, int msgType, int msgID) {
        String filteredData = data.replace("\\\"", "\"")
                .replace("\\\\n", "\\n")
                .replace(":\"{", ":{")
                .replace("}\",", "},")
                .replace("\\\\", "");
        switch (msgType) {
            case 2:
                LongLog.v(TAG, "[RECV FILTERED POS] <- msgType:" + msgID + ",data:" + filteredData);
                switch (msgID) {
                    case 3:
                    case 5:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 102:
                    case 110:
                    case 304:
                        PosOrderStatusChangePush send = sGson.fromJson(filteredData, PosOrderStatusChangePush.class);    //推pos订单状态更改
                        mEventBus.post(send);
                        break;
                }
                break;
        }
    }

    /**
     * The most recent push IDs, newest first, capped at 30 entries by isDuplicated.
     */
    private LinkedList<Long> mHistoryIds;

    /**
     * Returns true for an ID already in the window; otherwise it records the ID and trims the
     * list. Example: with 30 IDs stored, a new ID goes to the front and the oldest is dropped, so
     * an ID that repeats after 30 newer ones passes again. A non-numeric ID makes Long.valueOf
     * throw NumberFormatException.
     */
    private boolean isDuplicated(BasePushResponse response) {
        String pushID = response.getID();
        if (mHistoryIds.contains(Long.valueOf(pushID))) {
            Log.w(TAG, "[WARN] X- Duplicate push message ID = " + pushID + ", history = " + mHistoryIds);
            return true;
        } else {
            mHistoryIds.offerFirst(Long.valueOf(pushID));
            while (mHistoryIds.size() > 30) {
                mHistoryIds.pollLast();
            }
            return false;
        }
    }

    /**
     * Callbacks run on the library's threads, not on mHandler's. Each callback compares its socket
     * with mWebsocket, so a replaced socket cannot change the status or schedule reconnects.
     */
    class WebSocketListener extends WebSocketAdapter {
        @Override
        public void onConnected(WebSocket websocket, Map<String, List<String>> headers) throws Exception {
            super.onConnected(websocket, headers);
            // A connection that completes after stopWebSocket, or after a newer connect, is closed
            // immediately. Its own disconnect callback then either fails the identity check or
            // sees mStarted false.
            if (!mStarted || websocket != mWebsocket) {
                websocket.disconnect();
                return;
            }
            Log.v(TAG, "连接成功，开始握手");
            setStatus(WebSocketStatus.CONNECT_SUCCESS);
            // The heartbeat is not started here; it waits for the server's msgType 0 reply in
            // onTextMessage.
            sendHandShake();
        }

        @Override
        public void onConnectError(WebSocket websocket, WebSocketException exception) throws Exception {
            super.onConnectError(websocket, exception);
            Log.e(TAG, "onConnectError: " + mStarted);
            if (websocket != mWebsocket) {
                return;
            }
            stopHeartBeat();
            setStatus(WebSocketStatus.CONNECT_FAIL);
            // Reconnect attempts repeat every 5000 ms for as long as mStarted stays true, because
            // each failed attempt schedules the next.
            if (mStarted) {
                mHandler.sendEmptyMessageDelayed(EVENT_RECONNECT, RECONNECT_INTERVAL);
            }
        }

        @Override
        public void onDisconnected(WebSocket websocket, WebSocketFrame serverCloseFrame, WebSocketFrame clientCloseFrame, boolean closedByServer) throws Exception {
            super.onDisconnected(websocket, serverCloseFrame, clientCloseFrame, closedByServer);
            Log.e(TAG, "onDisconnected: " + mStarted);
            if (websocket != mWebsocket) {
                return;
            }
            // Covers closes started by the server and locally. A close started by stopWebSocket
            // arrives here with mStarted false, so no reconnect follows.
            stopHeartBeat();
            setStatus(WebSocketStatus.CONNECT_FAIL);
            if (mStarted) {
                mHandler.sendEmptyMessageDelayed(EVENT_RECONNECT, RECONNECT_INTERVAL);
            }
        }

        @Override
        public void onTextMessage(WebSocket websocket, String text) throws Exception {
            super.onTextMessage(websocket, text);
            LongLog.v(TAG, "[RECV] <- " + text);

            // Only msgType 0 and 2 are acted on; other message types are logged and dropped.
            BasePushResponse sResponse = sGson.fromJson(text, BasePushResponse.class);
            switch (sResponse.getMsgType()) {
                case 0:
                    Log.v(TAG, "收到握手响应，开始发送心跳");
                    startHeartBeat();
                    break;
                case 2:
                    Log.v(TAG, "收到普通消息，回复ACK");
                    // The ack goes out before the shop, duplicate and client checks, so even
                    // pushes dropped below are acknowledged.
                    sendAck(sResponse.getID());
                    if (!TextUtils.isEmpty(sResponse.getShopID()) && sResponse.getShopID().equals(mShopId)) {
                        // isDuplicated runs first and records the ID even when isForClient is
                        // false, so a later copy of that ID is treated as a duplicate.
                        if (!isDuplicated(sResponse) && sResponse.isForClient()) {
                            final String data = sResponse.getData();
                            // The data is parsed twice: once here as BasePushData for the trace ID
                            // and inner type, then again by the handler as the specific push
                            // class.
                            BasePushData basePushData = sGson.fromJson(data, BasePushData.class);
                            final String traceId = basePushData.getTraceID();
                            int msgID = basePushData.getType();
                            if (!TextUtils.isEmpty(data)) {
                                // The trace ID is compared with DataUtil's client ID, not with
                                // mClientId. Pushes with no trace ID, or with another client's,
                                // take the normal path. Pushes carrying this client's ID take the
                                // POS path only when the front model has isOpenPos 1, and are
                                // dropped otherwise.
                                if (TextUtils.isEmpty(traceId) || !DataUtil.getInstance().getClientID().equals(traceId)) {
                                    processNoticeForClient(data, sResponse.getMsgType(), msgID);
                                } else if (DataUtil.getInstance()
                                        .getClientID()
                                        .equals(traceId) &&
                                        mFrontModel != null &&
                                        mFrontModel.getIsOpenPos() ==
                                                1) {
                                    processPosNoticeForClient(data, sResponse.getMsgType(), msgID);
                                }
                            }
                        }
                    }
                    break;
            }
        }
    }

}
