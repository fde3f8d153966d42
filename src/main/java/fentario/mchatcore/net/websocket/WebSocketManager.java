/*
 * Keeps a single WebSocket connection to the chat server for one host room at a time, reconnects
 * after a close or connect timeout, and turns each incoming JSON frame into a typed room message
 * posted on the default EventBus. startConnect stores the room parameters, builds the endpoint
 * URL, and opens a new client tagged with a fresh socket id. Every client callback compares its
 * socket id with the current one, so events from a replaced client are dropped. The retry task
 * calls startConnect again with the stored parameters, and stop clears the host id so no retry
 * follows.
 */
package fentario.mchatcore.net.websocket;

import java.net.URI;
import java.net.URISyntaxException;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.event.EBBroadcast;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.net.log.LoopsWebSocketReporter;
import fentario.mchatcore.net.log.LoopsWebSocketReporterImpl;
import fentario.mchatcore.net.retrofit.entities.LiveInviteInfo;
import fentario.mchatcore.net.retrofit.entities.redpacket.RedPacketRoomMsg;
import fentario.mchatcore.net.retrofit.entities.redpacket.RedpacketUnavailableRoomMsg;
import fentario.mchatcore.net.websocket.audio.VoiceGuestMessage;
import fentario.mchatcore.net.websocket.chat.BackpackMsg;
import fentario.mchatcore.net.websocket.chat.BulletMsg;
import fentario.mchatcore.net.websocket.chat.CloseGuestMsg;
import fentario.mchatcore.net.websocket.chat.EnterRoomMsg;
import fentario.mchatcore.net.websocket.chat.FollowHostMsg;
import fentario.mchatcore.net.websocket.chat.GiftMsg;
import fentario.mchatcore.net.websocket.chat.GuardianExpireMsg;
import fentario.mchatcore.net.websocket.chat.GuardianMsg;
import fentario.mchatcore.net.websocket.chat.GuestCountMsg;
import fentario.mchatcore.net.websocket.chat.HostClubDepresedMessage;
import fentario.mchatcore.net.websocket.chat.HostCreateClubMessage;
import fentario.mchatcore.net.websocket.chat.InliveLevelUpMessage;
import fentario.mchatcore.net.websocket.chat.LiveGoodsAnnouncementMsg;
import fentario.mchatcore.net.websocket.chat.MemberBigGiftDoubleExpMessage;
import fentario.mchatcore.net.websocket.chat.NewMemberJoinMessage;
import fentario.mchatcore.net.websocket.chat.NewUserEnterRoomMsg;
import fentario.mchatcore.net.websocket.chat.OfficialLiveMsg;
import fentario.mchatcore.net.websocket.chat.OnlineCountMsg;
import fentario.mchatcore.net.websocket.chat.RoomBroadcastMsg;
import fentario.mchatcore.net.websocket.chat.RoomMsg;
import fentario.mchatcore.net.websocket.chat.RoomMsgType;
import fentario.mchatcore.net.websocket.chat.SelectGuestMsg;
import fentario.mchatcore.net.websocket.chat.SendLevelUpEffectMsg;
import fentario.mchatcore.net.websocket.chat.SessionMaintainMessage;
import fentario.mchatcore.net.websocket.chat.SessionOfflineMsg;
import fentario.mchatcore.net.websocket.chat.ShareBroadcastMsg;
import fentario.mchatcore.net.websocket.chat.SuperGiftAnnouncementMessage;
import fentario.mchatcore.net.websocket.chat.TextMsg;
import fentario.mchatcore.net.websocket.chat.TextNoticeMsg;
import fentario.mchatcore.net.websocket.chat.TopFanMsg;
import fentario.mchatcore.net.websocket.chat.UnFollowHostMsg;
import fentario.mchatcore.net.websocket.chat.ValidRoomGuestMsg;
import fentario.mchatcore.net.websocket.duolive.DuoLiveMatchMessage;
import fentario.mchatcore.net.websocket.event.DynamicBackgroundMsg;
import fentario.mchatcore.net.websocket.event.HostCloseGameMsg;
import fentario.mchatcore.net.websocket.event.HostCreateGameStartMsg;
import fentario.mchatcore.net.websocket.event.HostCreateGameSuccessMsg;
import fentario.mchatcore.net.websocket.event.LiveForbesGiftMessage;
import fentario.mchatcore.net.websocket.event.LiveGiftUvAnnocementMessage;
import fentario.mchatcore.net.websocket.event.LiveNudgeFollowMsg;
import fentario.mchatcore.net.websocket.event.NotifySpinxMessage;
import fentario.mchatcore.net.websocket.event.PKStartNoticeToWatcherMsg;
import fentario.mchatcore.net.websocket.event.RoomMsgNetworkEvent;
import fentario.mchatcore.net.websocket.event.SuperRedpocketMessage;
import fentario.mchatcore.net.websocket.game.GameActionMsg;
import fentario.mchatcore.net.websocket.game.GameBroadcastMsg;
import fentario.mchatcore.net.websocket.game.GameStatusMsg;
import fentario.mchatcore.net.websocket.opactivity.LiveBannerMsg;
import fentario.mchatcore.net.websocket.pk.PKMessage;
import fentario.mchatcore.task.ITaskHandler;
import fentario.mchatcore.task.KWeakTask;
import fentario.mchatcore.util.Json;
import fentario.mchatcore.util.MoLog;

import org.greenrobot.eventbus.EventBus;
import org.java_websocket.handshake.ServerHandshake;

public class WebSocketManager implements WebSocketClientListener, ITaskHandler
{
	/**
	 * Lazily created singleton; getInst is synchronized, so concurrent first calls still create
	 * only one instance.
	 */
	private static WebSocketManager gInstance = null;
	private final String TAG = WebSocketManager.class.getSimpleName();

	/**
	 * Delay in milliseconds before a reconnect attempt, used by both onClose and onConnectTimeout.
	 */
	private static final int RETRY_CONNECT_WEBSOCKET_INTERVAL = 5000;
	/**
	 * Task code that handlerTask matches to decide that a posted KWeakTask is a reconnect request.
	 */
	private static final int MSG_ON_RETRY_CONNECT_WEBSOCKET = 8944025;

	//For Web Socket Reporter
	private String serverSocketUrl;
	/**
	 * Set only when MoLog is printable, which is why every use of it is null-checked.
	 */
	private LoopsWebSocketReporter reporter;

	public static synchronized WebSocketManager getInst()
	{
		if (gInstance == null)
			gInstance = new WebSocketManager();
		return gInstance;
	}

	private WebSocketManager()
	{
		if (MoLog.isPrintable())
			reporter = LoopsWebSocketReporterImpl.getInstance();
	}

	private WebSocketClientImpl mWebSocketClient;
	/**
	 * EIdle means a new startConnect for the current host may proceed; EConnecting and EConnected
	 * make startConnect ignore a repeat call for the same host.
	 */
	private EWebSocketStatus mEWebSocketStatus = EWebSocketStatus.EIdle;
	/**
	 * Null means stopped: onClose and the retry handler both do nothing without a host id.
	 */
	private Integer mCurrentHostId;
	/**
	 * Together with zone, sessionId and userId, holds the last startConnect arguments so a retry
	 * can reconnect with the same values; sessionId also filters own-session messages in
	 * onMessage.
	 */
	private String country;
	private String zone;
	private String sessionId;
	private int userId;
	/**
	 * Holds at most one pending reconnect, because each new schedule and stop remove the previous
	 * one first.
	 */
	private KWeakTask lastRetryConnectTask;
	/**
	 * Incremented for every new client; a callback whose socketId differs came from an older
	 * client and is ignored.
	 */
	private int mWsSocketId = 0;

	/**
	 * Detaches the listener before closing, so the closing client can no longer call into this
	 * manager through that listener. The field is then nulled so the next startConnect creates a
	 * fresh client.
	 */
	private void resetWSClient()
	{
		if (mWebSocketClient != null)
		{
			mWebSocketClient.setWebSocketClientListener(null);
			mWebSocketClient.close();
			mWebSocketClient = null;
		}
	}

	@Override
	public void handlerTask(int what, int arg1, int arg2, Object objParam)
	{
		switch (what)
		{
			case MSG_ON_RETRY_CONNECT_WEBSOCKET:
				// A retry that runs after stop finds no host id and does nothing. Otherwise status
				// is EIdle here, so startConnect passes its same-host guard and reconnects.
				if (mCurrentHostId != null)
				{
					startConnect(mCurrentHostId.intValue(), userId, sessionId, zone, country);
				}
				break;
		}
	}

	@Override
	public void onClose(int socketId)
	{
		MoLog.u("onClose:" + socketId);

		// Reported before the socket id check, so closes of stale clients are logged too.
		if (reporter != null)
			reporter.reportClosed(String.valueOf(socketId));

		// Example: after a reconnect mWsSocketId is 2; a late onClose(1) from the first client
		// returns here and neither resets the new client nor schedules a retry.
		synchronized (this)
		{
			if (mWsSocketId != socketId)
				return;
		}

		if (mWebSocketClient != null)
			resetWSClient();

		// After stop the host id is null, so a close caused by stop does not trigger a reconnect.
		if (mCurrentHostId == null)
			return;

		mEWebSocketStatus = EWebSocketStatus.EIdle;
		if (lastRetryConnectTask != null)
		{
			CoreApp.getInst().RemoveFromBG(lastRetryConnectTask);
			lastRetryConnectTask = null;
		}
		// Retry runs in the background after 5000 ms and reaches handlerTask with
		// MSG_ON_RETRY_CONNECT_WEBSOCKET.
		lastRetryConnectTask = new KWeakTask(this, MSG_ON_RETRY_CONNECT_WEBSOCKET);
		lastRetryConnectTask.PostToBG(null, RETRY_CONNECT_WEBSOCKET_INTERVAL);
	}

	@Override
	public void onConnectTimeout(int socketId)
	{
		synchronized (this)
		{
			if (mWsSocketId != socketId)
				return;
		}
		MoLog.u("onConnectTimeout");

		// As in onClose, the status is reset to EIdle so the retry passes the host id check in
		// startConnect, which then releases the old client and reconnects.
		mEWebSocketStatus = EWebSocketStatus.EIdle;
		// Any earlier pending retry is removed so only one reconnect is queued.
		if (lastRetryConnectTask != null)
		{
			CoreApp.getInst().RemoveFromBG(lastRetryConnectTask);
			lastRetryConnectTask = null;
		}
		lastRetryConnectTask = new KWeakTask(this, MSG_ON_RETRY_CONNECT_WEBSOCKET);
		lastRetryConnectTask.PostToBG(null, RETRY_CONNECT_WEBSOCKET_INTERVAL);
	}

	@Override
	public void onError(int socketId, Exception ex)
	{
		synchronized (this)
		{
			if (mWsSocketId != socketId)
				return;
		}

		// Only logs; reconnecting is left to the onClose and onConnectTimeout paths.
		MoLog.u(ex.toString());
	}

	@Override
	public void onMessage(int socketId, String jsonString)
	{
		// Every frame is reported, including frames from stale clients, before the socket id
		// filter below.
		if (reporter != null)
			reporter.reportDataReceived(String.valueOf(socketId), jsonString);
		
		synchronized (this)
		{
			if (mWsSocketId != socketId)
				return;
		}

		// First parse reads only the common fields (type and session id) to choose the concrete
		// class; a null result, such as from unparseable text, drops the frame.
		RoomMsg baseMsg = Json.get().toObject(jsonString, RoomMsg.class);
		if (baseMsg != null)
		{
			// Map the message type to its concrete class; some types are only accepted for the own session
			Class<?> clazz = null;
			switch (baseMsg.getMsgType())
			{
				case RoomMsgType.TEXT:
				case RoomMsgType.PRIVATE_TEXT_MSG:
					clazz = TextMsg.class;
					break;
				case RoomMsgType.GIFT:
				case RoomMsgType.PRIVATE_GIFT:
					// Gift, bullet and host game messages are kept only when their session id
					// equals the stored sessionId; a null session id on the message leaves clazz
					// null and the frame is dropped.
					if(baseMsg.getSessionId() != null && baseMsg.getSessionId().equals(sessionId)){
						clazz = GiftMsg.class;
					}
					break;
				case RoomMsgType.ONLINE_COUNT:
					clazz = OnlineCountMsg.class;
					break;
				case RoomMsgType.ENTER_ROOM:
					clazz = EnterRoomMsg.class;
					break;
				case RoomMsgType.FOLLOW_HOST:
					clazz = FollowHostMsg.class;
					break;
				case RoomMsgType.SHARE_BROADCAST:
					clazz = ShareBroadcastMsg.class;
					break;
				case RoomMsgType.UNFOLLOW_HOST:
					clazz = UnFollowHostMsg.class;
					break;
				case RoomMsgType.SESSION_OFFLINE:
					clazz = SessionOfflineMsg.class;
					break;
				case RoomMsgType.TEXT_NOTICE:
					clazz = TextNoticeMsg.class;
					break;
				case RoomMsgType.LIVE_HOUSE_STATUS:
					clazz = OfficialLiveMsg.class;
					break;
				case RoomMsgType.TOP_FEN:
					clazz = TopFanMsg.class;
					break;
				case RoomMsgType.SELECT_GUEST:
					clazz = SelectGuestMsg.class;
					break;
				case RoomMsgType.GUEST_COUNT:
					clazz = GuestCountMsg.class;
					break;
				case RoomMsgType.CLOSE_GUEST:
					clazz = CloseGuestMsg.class;
					break;
				case RoomMsgType.VALID_ROOM_GUEST:
					clazz = ValidRoomGuestMsg.class;
					break;
				case RoomMsgType.BACK_PACK_GIFT:
					clazz = BackpackMsg.class;
					break;
				case RoomMsgType.VOICE_GUEST_CHANGE:
					clazz = VoiceGuestMessage.class;
					break;
				case RoomMsgType.GAME_ACTION:
					clazz = GameActionMsg.class;
					break;
				case RoomMsgType.GAME_BROADCAST:
					clazz = GameBroadcastMsg.class;
					break;
				case RoomMsgType.GAME_STATUS:
					clazz = GameStatusMsg.class;
					break;
				case RoomMsgType.MEMBER_SEND_BIG_GIFT:
					clazz = MemberBigGiftDoubleExpMessage.class;
					break;
				case RoomMsgType.BULLET:
					if(baseMsg.getSessionId() != null && baseMsg.getSessionId().equals(sessionId)){
						clazz = BulletMsg.class;
					}
					break;
				case RoomMsgType.NEW_GUARDIAN:
					clazz = GuardianMsg.class;
					break;
				case RoomMsgType.GUARDIAN_EXPIRE:
					clazz = GuardianExpireMsg.class;
					break;
				case RoomMsgType.RED_PACKET_SENT:
					clazz = RedPacketRoomMsg.class;
					break;
				case RoomMsgType.RED_PACKET_UNAVAILABLE:
					clazz = RedpacketUnavailableRoomMsg.class;
					break;
				case RoomMsgType.LIVE_BANNER:
					clazz = LiveBannerMsg.class;
					break;
				case RoomMsgType.LIVE_GOODS_ANNOUNCEMENT:
					clazz = LiveGoodsAnnouncementMsg.class;
					break;
				case RoomMsgType.NEW_USER_ENTER_ROOM:
					clazz = NewUserEnterRoomMsg.class;
					break;
				case RoomMsgType.ROOM_BROADCAST_TYPE:
				// Both types share RoomBroadcastMsg, as several PK and connect types below share
				// one class.
				case RoomMsgType.PK_HOST_ACTION_EVENT:
					clazz = RoomBroadcastMsg.class;
					break;
				case RoomMsgType.LIVE_SUPER_GIFT_ANNOUNCEMENT_NEW:
					clazz =  SuperGiftAnnouncementMessage.class;
					break;
				case RoomMsgType.LIVE_MAINTAIN:
					clazz = SessionMaintainMessage.class;
					break;
				case RoomMsgType.LIVE_MAINTAIN_RESUME:
					clazz = SessionMaintainMessage.class;
					break;
				case RoomMsgType.PK_NOTIFY_MIC_USER:
				case RoomMsgType.PK_NOTIFY_WATCHER_START_MATCH:
					clazz = PKStartNoticeToWatcherMsg.class;
					break;
				case RoomMsgType.LIVE_FORBES_GIFT_ANNOUCEMENT:
					clazz = LiveForbesGiftMessage.class;
					break;
				case RoomMsgType.LIVE_GIFT_UV_ANNOUCEMENT:
					clazz = LiveGiftUvAnnocementMessage.class;
					break;
				case RoomMsgType.LIVE_BLOCK_USER:
					clazz = BlockUserMsg.class;
					break;
				case RoomMsgType.SEND_LEVEL_UP_EFFECT:
					clazz = SendLevelUpEffectMsg.class;
					break;
				case RoomMsgType.LIVE_INVITE_SUCCESS:
					clazz = LiveInviteInfo.class;
					break;
				case RoomMsgType.IN_LIVE_LEVEL_UP:
					clazz = InliveLevelUpMessage.class;
					break;
				case RoomMsgType.LIVE_DYNAMIC_BACKGROUND:
					clazz = DynamicBackgroundMsg.class;
					break;
				case RoomMsgType.LIVE_NUDGE_FOLLOW:
					clazz = LiveNudgeFollowMsg.class;
					break;
				case RoomMsgType.RED_PACKET_SUPER:
					clazz = SuperRedpocketMessage.class;
					break;
				case RoomMsgType.PREMIUM_JOIN_CLUB:
					clazz = NewMemberJoinMessage.class;
					break;
				case RoomMsgType.NOTIFY_SPINX_MSG:
					clazz = NotifySpinxMessage.class;
					break;
				case RoomMsgType.HOST_CREATE_CLUB:
					clazz = HostCreateClubMessage.class;
					break;
				case RoomMsgType.HOST_CLUB_DEPRESED:
					clazz = HostClubDepresedMessage.class;
					break;
				case RoomMsgType.CONNECT_START_SUCCESS:
				case RoomMsgType.CONNECT_END:
				case RoomMsgType.CONNECT_NEXT:
					clazz = DuoLiveMatchMessage.class;
					break;
				case RoomMsgType.PK_INVITE_HOST_SUCCESS:
				case RoomMsgType.PK_NOTIFY_ANI_START:
				case RoomMsgType.PK_NOTIFY_RANK_LIST:
				case RoomMsgType.PK_START_PUNISH:
				case RoomMsgType.PK_STOP_MATCH:
				case RoomMsgType.PK_END_MATCH_INVALID:
				case RoomMsgType.PK_STOP_MATCH_GAVE_UP:
				case RoomMsgType.PK_INVITE_CANCEL_SUCCESS:
				case RoomMsgType.PK_INVITE_REFUSE_SUCCESS:
				case RoomMsgType.PK_IDLE_CONNECTED:
				case RoomMsgType.PK_START_MATCH:
				case RoomMsgType.PK_IDLE_DISCONNECTED:
				case RoomMsgType.PK_INVITE_TIME_OUT:
					clazz = PKMessage.class;
					break;
				case RoomMsgType.HOST_CREATE_GAME_SUCCESS:
					if(baseMsg.getSessionId() != null && baseMsg.getSessionId().equals(sessionId)){
						clazz = HostCreateGameSuccessMsg.class;
					}
					break;
				case RoomMsgType.HOST_CREATE_GAME_START:
					if(baseMsg.getSessionId() != null && baseMsg.getSessionId().equals(sessionId)){
						clazz = HostCreateGameStartMsg.class;
					}
					break;
				case RoomMsgType.HOST_CLOSE_GAME:
					if(baseMsg.getSessionId() != null && baseMsg.getSessionId().equals(sessionId)){
						clazz = HostCloseGameMsg.class;
					}
				default:
					break;
			}
			try
			{
				// ONLINE_COUNT is left out of debug logging; the try block keeps a logging failure
				// from stopping delivery.
				if (MoLog.isPrintable() && baseMsg.getMsgType() != RoomMsgType.ONLINE_COUNT)
				{
					MoLog.d("<-- WEBSOCKET", "[RoomMsg.type] " + baseMsg.getMsgType());
					MoLog.d("<-- WEBSOCKET", "[RoomMsg.class] " + (clazz != null ? clazz.getSimpleName() : "null"));
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			// Unknown types and filtered own-session types leave clazz null and nothing is posted.
			if (clazz != null)
			{
				// Second parse of the same JSON into the chosen class, wrapped in
				// RoomMsgNetworkEvent for subscribers.
				EventBus.getDefault().post(new RoomMsgNetworkEvent((RoomMsg) Json.get().toObject(jsonString, clazz)));
			}
		}
	}

	@Override
	public void onOpen(int socketId, ServerHandshake handshakedata)
	{
		MoLog.u("onOpen");

		synchronized (this)
		{
			// An open from a replaced client is ignored, so its status and ping-pong never affect
			// the current connection.
			if (mWsSocketId != socketId)
				return;
		}

		mEWebSocketStatus = EWebSocketStatus.EConnected;
		mWebSocketClient.startPingpong();
		// Subscribers receive the connected host id, or 0 when it has been cleared.
		EventBus.getDefault().post(new EBBroadcast.ChatMessageConnected(mCurrentHostId != null ? mCurrentHostId.intValue() : 0));

		if (reporter != null)
			reporter.reportConnected(String.valueOf(socketId), serverSocketUrl);
	}

	/**
	 * Query keys appended in this order by startConnect.
	 */
	static final String ROOM_PARAMETER = "room=";
	static final String UID_PARAMETER = "uid=";
	static final String SESSIONID_PARAMETER = "sessionid=";
	static final String ZONE_PARAMETER = "zone=";
	static final String COUNTRY_PARAMETER = "country=";

	public void startConnect(int hostId, int userID, String sessionId, String zone, String country)
	{
		// Negative host ids are ignored without touching any state.
		if (hostId < 0)
			return;

		// Repeat calls for the room already connecting or connected return early; a different
		// host, or the same host after EIdle, goes on to reconnect.
		if (mCurrentHostId != null && mCurrentHostId.intValue() == hostId && !mEWebSocketStatus.equals(EWebSocketStatus.EIdle))
			return;

		// Arguments are stored before the URL is built so handlerTask can replay them on a retry.
		mCurrentHostId = Integer.valueOf(hostId);
		this.userId = userID;
		this.sessionId = sessionId;
		this.zone = zone;
		this.country = country;
		if (mWebSocketClient != null)
			resetWSClient();
		URI url;
		try
		{
			// Example: hostId 7 and userID 42 give base +
			// "?room=7&uid=42&sessionid=S&zone=Z&country=C"; values are appended as given, and a
			// null string appends "null".
			StringBuilder query = new StringBuilder(FireBaseConfigs.getInstance().getSettingGeneralConfig().getWebsocketServerIp()).append('?').append(ROOM_PARAMETER).append(hostId).append('&').append(UID_PARAMETER).append(userID).append('&').append(SESSIONID_PARAMETER).append(sessionId).append('&').append(ZONE_PARAMETER).append(zone).append('&')
					.append(COUNTRY_PARAMETER).append(country);
			MoLog.d("--> WEBSOCKET", "endpoint:" + query);
			url = new URI(query.toString());
			serverSocketUrl = url.toString();
		}
		catch (URISyntaxException e)
		{
			// On a bad URL the method returns after the old client has been reset, without
			// creating a new one or scheduling a retry here.
			e.printStackTrace();
			MoLog.u(e.getMessage());
			return;
		}

		synchronized (this)
		{
			// Incremented and assigned under the same lock that the callbacks use for their id
			// check, so a callback sees either the old id or the new one.
			mWsSocketId++;
			mWebSocketClient = new WebSocketClientImpl(url, mWsSocketId);
		}
		// Listener is attached before connect so the first callbacks reach this manager.
		mWebSocketClient.setWebSocketClientListener(this);
		mWebSocketClient.connect();
		// onOpen later moves this to EConnected; onClose and onConnectTimeout set it back to
		// EIdle.
		mEWebSocketStatus = EWebSocketStatus.EConnecting;
	}

	public void stop()
	{
		if (mWebSocketClient != null)
			resetWSClient();

		// Clearing the host id stops onClose and the retry handler from reconnecting.
		mCurrentHostId = null;
		mEWebSocketStatus = EWebSocketStatus.EIdle;
		// A queued retry is removed so it cannot fire after stop.
		if (lastRetryConnectTask != null)
		{
			CoreApp.getInst().RemoveFromBG(lastRetryConnectTask);
			lastRetryConnectTask = null;
		}
	}
}
