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

/**
 * Singleton that keeps at most one room socket open; every client callback carries the socket id
 * it was created with, and callbacks whose id differs from mWsSocketId belong to a replaced client
 * and are dropped.
 */
public class WebSocketManager implements WebSocketClientListener, ITaskHandler
{
	private static WebSocketManager gInstance = null;
	private final String TAG = WebSocketManager.class.getSimpleName();

	private static final int RETRY_CONNECT_WEBSOCKET_INTERVAL = 5000;
	private static final int MSG_ON_RETRY_CONNECT_WEBSOCKET = 8944025;

	//For Web Socket Reporter
	private String serverSocketUrl;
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
	private EWebSocketStatus mEWebSocketStatus = EWebSocketStatus.EIdle;
	private Integer mCurrentHostId;
	private String country;
	private String zone;
	private String sessionId;
	private int userId;
	private KWeakTask lastRetryConnectTask;
	private int mWsSocketId = 0;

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
				// stop() may have cleared the host after this retry was posted; then nothing is
				// reconnected.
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

		if (reporter != null)
			reporter.reportClosed(String.valueOf(socketId));

		synchronized (this)
		{
			if (mWsSocketId != socketId)
				return;
		}

		// Runs only for the current socket id, since older ones returned above.
		if (mWebSocketClient != null)
			resetWSClient();

		// A null host means stop() was called, so an expected close does not trigger a reconnect.
		if (mCurrentHostId == null)
			return;

		mEWebSocketStatus = EWebSocketStatus.EIdle;
		// Any pending retry is cancelled first, so at most one retry task is queued at a time.
		if (lastRetryConnectTask != null)
		{
			CoreApp.getInst().RemoveFromBG(lastRetryConnectTask);
			lastRetryConnectTask = null;
		}
		lastRetryConnectTask = new KWeakTask(this, MSG_ON_RETRY_CONNECT_WEBSOCKET);
		// Retries after 5000 ms; the task calls startConnect again with the stored host, user,
		// session, zone and country.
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

		MoLog.u(ex.toString());
	}

	@Override
	public void onMessage(int socketId, String jsonString)
	{
		if (reporter != null)
			reporter.reportDataReceived(String.valueOf(socketId), jsonString);
		
		synchronized (this)
		{
			if (mWsSocketId != socketId)
				return;
		}

		// The payload is parsed twice: once as RoomMsg to read the type, and once as the chosen
		// concrete class before posting.
		RoomMsg baseMsg = Json.get().toObject(jsonString, RoomMsg.class);
		if (baseMsg != null)
		{
			// Map the message type to its concrete class; some types are only accepted for the own session
			Class<?> clazz = null;
			switch (baseMsg.getMsgType())
			{
				case 1:
				case 29:
					clazz = TextMsg.class;
					break;
				case 2:
				case 17:
					// Gift messages of types 2 and 17 are posted only when their session id equals
					// the one given to startConnect; a null session id on the message drops them.
					if(baseMsg.getSessionId() != null && baseMsg.getSessionId().equals(sessionId)){
						clazz = GiftMsg.class;
					}
					break;
				case 3:
					clazz = OnlineCountMsg.class;
					break;
				case 101:
					clazz = EnterRoomMsg.class;
					break;
				case 102:
					clazz = FollowHostMsg.class;
					break;
				case 103:
					clazz = ShareBroadcastMsg.class;
					break;
				case 104:
					clazz = UnFollowHostMsg.class;
					break;
				case 105:
					clazz = SessionOfflineMsg.class;
					break;
				case 106:
					clazz = TextNoticeMsg.class;
					break;
				case 107:
					clazz = OfficialLiveMsg.class;
					break;
				case 8:
					clazz = TopFanMsg.class;
					break;
				case 9:
					clazz = SelectGuestMsg.class;
					break;
				case 10:
					clazz = GuestCountMsg.class;
					break;
				case 12:
					clazz = CloseGuestMsg.class;
					break;
				case 13:
					clazz = ValidRoomGuestMsg.class;
					break;
				case 14:
					clazz = BackpackMsg.class;
					break;
				case 15:
					clazz = VoiceGuestMessage.class;
					break;
				case 201:
					clazz = GameActionMsg.class;
					break;
				case 202:
					clazz = GameBroadcastMsg.class;
					break;
				case 203:
					clazz = GameStatusMsg.class;
					break;
				case 16:
					clazz = MemberBigGiftDoubleExpMessage.class;
					break;
				case 11:
					if(baseMsg.getSessionId() != null && baseMsg.getSessionId().equals(sessionId)){
						clazz = BulletMsg.class;
					}
					break;
				case 401:
					clazz = GuardianMsg.class;
					break;
				case 402:
					clazz = GuardianExpireMsg.class;
					break;
				case 20:
					clazz = RedPacketRoomMsg.class;
					break;
				case 21:
					clazz = RedpacketUnavailableRoomMsg.class;
					break;
				case 301:
					clazz = LiveBannerMsg.class;
					break;
				case 302:
					clazz = LiveGoodsAnnouncementMsg.class;
					break;
				case 109:
					clazz = NewUserEnterRoomMsg.class;
					break;
				case 108:
				case 5108:
					clazz = RoomBroadcastMsg.class;
					break;
				case 23:
					clazz =  SuperGiftAnnouncementMessage.class;
					break;
				case 501:
					clazz = SessionMaintainMessage.class;
					break;
				case 502:
					clazz = SessionMaintainMessage.class;
					break;
				case 601:
				case 5506:
					clazz = PKStartNoticeToWatcherMsg.class;
					break;
				case 25:
					clazz = LiveForbesGiftMessage.class;
					break;
				case 24:
					clazz = LiveGiftUvAnnocementMessage.class;
					break;
				case 26:
					clazz = BlockUserMsg.class;
					break;
				case 27:
					clazz = SendLevelUpEffectMsg.class;
					break;
				case 28:
					clazz = LiveInviteInfo.class;
					break;
				case 19:
					clazz = InliveLevelUpMessage.class;
					break;
				case 421:
					clazz = DynamicBackgroundMsg.class;
					break;
				case 422:
					clazz = LiveNudgeFollowMsg.class;
					break;
				case 22:
					clazz = SuperRedpocketMessage.class;
					break;
				case 417:
					clazz = NewMemberJoinMessage.class;
					break;
				case 30:
					clazz = NotifySpinxMessage.class;
					break;
				case 419:
					clazz = HostCreateClubMessage.class;
					break;
				case 420:
					clazz = HostClubDepresedMessage.class;
					break;
				case 414:
				case 415:
				case 416:
					clazz = DuoLiveMatchMessage.class;
					break;
				case 5403:
				case 5404:
				case 5405:
				case 5407:
				case 5409:
				case 5410:
				case 5411:
				case 5501:
				case 5502:
				case 5503:
				case 5504:
				case 5505:
				case 5507:
					clazz = PKMessage.class;
					break;
				case 10006:
					if(baseMsg.getSessionId() != null && baseMsg.getSessionId().equals(sessionId)){
						clazz = HostCreateGameSuccessMsg.class;
					}
					break;
				case 10005:
					if(baseMsg.getSessionId() != null && baseMsg.getSessionId().equals(sessionId)){
						clazz = HostCreateGameStartMsg.class;
					}
					break;
				// This case has no break and falls into default, which only breaks, so the outcome
				// is the same.
				case 10007:
					if(baseMsg.getSessionId() != null && baseMsg.getSessionId().equals(sessionId)){
						clazz = HostCloseGameMsg.class;
					}
				default:
					break;
			}
			try
			{
				// Type 3, the online count, is left out of debug logging.
				if (MoLog.isPrintable() && baseMsg.getMsgType() != 3)
				{
					MoLog.d("<-- WEBSOCKET", "[RoomMsg.type] " + baseMsg.getMsgType());
					MoLog.d("<-- WEBSOCKET", "[RoomMsg.class] " + (clazz != null ? clazz.getSimpleName() : "null"));
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			if (clazz != null)
			{
				// Every accepted message reaches subscribers as a RoomMsgNetworkEvent, so each
				// mapped class must be assignable to RoomMsg.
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
			if (mWsSocketId != socketId)
				return;
		}

		// Pings start only once the handshake has completed.
		mEWebSocketStatus = EWebSocketStatus.EConnected;
		mWebSocketClient.startPingpong();
		// Subscribers receive host id 0 if the host was cleared before the socket opened.
		EventBus.getDefault().post(new EBBroadcast.ChatMessageConnected(mCurrentHostId != null ? mCurrentHostId.intValue() : 0));

		if (reporter != null)
			reporter.reportConnected(String.valueOf(socketId), serverSocketUrl);
	}

	static final String ROOM_PARAMETER = "room=";
	static final String UID_PARAMETER = "uid=";
	static final String SESSIONID_PARAMETER = "sessionid=";
	static final String ZONE_PARAMETER = "zone=";
	static final String COUNTRY_PARAMETER = "country=";

	public void startConnect(int hostId, int userID, String sessionId, String zone, String country)
	{
		// Negative host ids are ignored and leave the current connection untouched.
		if (hostId < 0)
			return;

		// Asking again for the same host while connecting or connected does nothing; after a close
		// or timeout the status is EIdle, so the same host reconnects.
		if (mCurrentHostId != null && mCurrentHostId.intValue() == hostId && !mEWebSocketStatus.equals(EWebSocketStatus.EIdle))
			return;

		mCurrentHostId = Integer.valueOf(hostId);
		this.userId = userID;
		this.sessionId = sessionId;
		this.zone = zone;
		this.country = country;
		// The old client's listener is cleared before it is closed, so its own onClose never
		// reaches this manager and never schedules a retry.
		if (mWebSocketClient != null)
			resetWSClient();
		URI url;
		try
		{
			// Values are appended as is, without URL encoding; a session id, zone or country with
			// reserved characters can make the URI constructor throw, and then no connection is
			// attempted.
			StringBuilder query = new StringBuilder(FireBaseConfigs.getInstance().getSettingGeneralConfig().getWebsocketServerIp()).append('?').append(ROOM_PARAMETER).append(hostId).append('&').append(UID_PARAMETER).append(userID).append('&').append(SESSIONID_PARAMETER).append(sessionId).append('&').append(ZONE_PARAMETER).append(zone).append('&')
					.append(COUNTRY_PARAMETER).append(country);
			MoLog.d("--> WEBSOCKET", "endpoint:" + query);
			url = new URI(query.toString());
			// Kept only so the reporter can log which endpoint a socket id was opened against.
			serverSocketUrl = url.toString();
		}
		catch (URISyntaxException e)
		{
			e.printStackTrace();
			MoLog.u(e.getMessage());
			return;
		}

		synchronized (this)
		{
			// Bumping the id before building the client makes any late callback from the previous
			// client fail the id check in onOpen, onMessage, onClose, onError and
			// onConnectTimeout.
			mWsSocketId++;
			mWebSocketClient = new WebSocketClientImpl(url, mWsSocketId);
		}
		mWebSocketClient.setWebSocketClientListener(this);
		mWebSocketClient.connect();
		mEWebSocketStatus = EWebSocketStatus.EConnecting;
	}

	/**
	 * Clearing mCurrentHostId here is what stops onClose and the retry handler from reconnecting;
	 * the pending retry is also removed from the background queue.
	 */
	public void stop()
	{
		if (mWebSocketClient != null)
			resetWSClient();

		mCurrentHostId = null;
		mEWebSocketStatus = EWebSocketStatus.EIdle;
		if (lastRetryConnectTask != null)
		{
			CoreApp.getInst().RemoveFromBG(lastRetryConnectTask);
			lastRetryConnectTask = null;
		}
	}
}
