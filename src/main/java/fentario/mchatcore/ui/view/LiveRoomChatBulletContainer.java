/*
 * Shows live-room chat text as moving bullet messages on five tracks inflated from a layout. While
 * attached to a window it listens on the default EventBus. Each text message that is not of type
 * BULLET is wrapped in an IncomingMessage and offered to a priority queue. One message is then
 * polled and posted to the UI thread, where it goes to one of the least recently used tracks. Each
 * track is a BulletMessageAdapter holding pending messages, which its container takes one at a
 * time to build bullet views. The view starts hidden, and VisibilityChanged events show or hide
 * it.
 */
package fentario.mchatcore.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.PriorityQueue;
import java.util.Queue;
import java.util.Random;

import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.language.LanguageManager;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.net.websocket.chat.LiveRoomChatBulletEvent;
import fentario.mchatcore.net.websocket.chat.RoomMsgType;
import fentario.mchatcore.net.websocket.chat.TextMsg;
import fentario.mchatcore.net.websocket.event.ReceiveTextMsg;
import fentario.mchatcore.ui.widget.BulletMesssageContainer;
import fentario.mchatcore.util.Json;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveRoomChatBulletContainer extends ConstraintLayout {
    private static final String TAG = LiveRoomChatBulletContainer.class.getSimpleName();
    private final BulletMesssageContainer vChatBullet01;
    private final BulletMesssageContainer vChatBullet02;
    private final BulletMesssageContainer vChatBullet03;
    private final BulletMesssageContainer vChatBullet04;
    private final BulletMesssageContainer vChatBullet05;
    /**
     * Ordered by the natural ordering of IncomingMessage. enqueueMessage offers one message and
     * showNextMessage polls one, so each arrival sends out the head of the queue, which need not
     * be the message just added.
     */
    private final Queue<LiveRoomChatBulletEvent.IncomingMessage> msgQueue = new PriorityQueue<>();
    /**
     * One adapter per track, in track order. launchRandomChatBullet sorts a copy, so this shared
     * list keeps that order.
     */
    private final List<BulletMessageAdapter> chatBulletTracks = Collections.synchronizedList(new ArrayList<BulletMessageAdapter>());
    private final View rootView;

    public LiveRoomChatBulletContainer(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public LiveRoomChatBulletContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this view as root attaches the layout's children here, so the track
        // lookups below search them.
        this.rootView = inflate(context, R.layout.live_room_chat_bullets_container, this);
        this.vChatBullet01 = rootView.findViewById(R.id.vChatBulletTrack01);
        this.vChatBullet02 = rootView.findViewById(R.id.vChatBulletTrack02);
        this.vChatBullet03 = rootView.findViewById(R.id.vChatBulletTrack03);
        this.vChatBullet04 = rootView.findViewById(R.id.vChatBulletTrack04);
        this.vChatBullet05 = rootView.findViewById(R.id.vChatBulletTrack05);
        init(context);
    }

    /**
     * Clears each track's container. It is called on detach, before the EventBus registration is
     * dropped.
     */
    private void disposeBulletTracks() {
        for (int i = 0; i < chatBulletTracks.size(); i++) {
            chatBulletTracks.get(i).dispose();
        }
    }

    private void enqueueMessage(LiveRoomChatBulletEvent.IncomingMessage msg) {
        if (msg == null) {
            return;
        }
        MoLog.j(TAG + "/enqueueMessage?json=\n" + Json.get().toJson(msg));
        msgQueue.offer(msg);
        showNextMessage();
    }

    /**
     * Tracks get ids 1 to 5 in layout order and are mirrored for right-to-left languages. Calling
     * dispose right after setAdapter clears each container, so every track starts empty.
     */
    private void init(Context context) {
        List<BulletMesssageContainer> vChatBulletTracks = new ArrayList<>();
        Collections.addAll(vChatBulletTracks, vChatBullet01, vChatBullet02, vChatBullet03, vChatBullet04, vChatBullet05);
        for (int i = 0; i < vChatBulletTracks.size(); i++) {
            BulletMesssageContainer vChatBulletTrack = vChatBulletTracks.get(i);
            if (LanguageManager.isRLanguage()) {
                vChatBulletTrack.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            }
            BulletMessageAdapter adapterChatBullet = new BulletMessageAdapter(context, i + 1);
            chatBulletTracks.add(adapterChatBullet);
            vChatBulletTrack.setAdapter(adapterChatBullet);
            adapterChatBullet.dispose();
        }
    }

    private void launchRandomChatBullet(TextMsg chatMsg) {
        if (chatMsg == null || chatMsg.getUser() == null || chatMsg.getMsgText() == null || Util.isNullOrEmpty(chatBulletTracks)) {
            return;
        }

        List<BulletMessageAdapter> copyOfChatBulletTracks = new ArrayList<>(chatBulletTracks);
        int track_counts = copyOfChatBulletTracks.size();
        // Sorts ascending by lastUpdated, so index 0 is the track that received a message longest
        // ago.
        copyOfChatBulletTracks.sort(Comparator.comparingLong(adapter -> adapter.lastUpdated));
        // The random index skips the most recently used tracks. With 5 tracks, nextInt(3) picks
        // among the three oldest. With 2 tracks, nextInt(1) always gives the older one. With 1
        // track, index 0 is used directly.
        BulletMessageAdapter track = copyOfChatBulletTracks.get(track_counts <= 1 ? 0 : new Random().nextInt(track_counts - (track_counts > 2 ? 2 : 1)));
        if (track != null) {
            MoLog.j(TAG + "/launchRandomChatBullet/addMessage?track=" + track.getId());
            track.addMessage(chatMsg);
        }
    }

    private void showNextMessage() {
        LiveRoomChatBulletEvent.IncomingMessage nextMsg = msgQueue.poll();
        if (nextMsg == null || nextMsg.getMsg() == null) {
            return;
        }
        MoLog.j(TAG + "/showNextMessage?str=" + nextMsg.getMsg().getMsgText());
        // The track update is posted instead of run inline, so it happens on the UI thread after
        // the current handler returns.
        post(()-> launchRandomChatBullet(nextMsg.getMsg()));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration follows window attachment, and onDetachedFromWindow unregisters, so no
        // events arrive while the view is detached.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        disposeBulletTracks();
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The view starts hidden, and a VisibilityChanged event with isVisible true shows it.
        setVisibility(GONE);
    }

    /**
     * Public entry point that also accepts IncomingMessage events directly. Events without a
     * TextMsg are dropped here.
     */
    public void onLiveGoodsChatEvent(LiveRoomChatBulletEvent.IncomingMessage event) {
        if (event != null && event.getMsg() != null) {
            enqueueMessage(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveTextMsg(ReceiveTextMsg textMsg) {
        // messages of type BULLET are not shown as bullets
        if (textMsg != null && textMsg.msg != null && textMsg.msg.getMsgType() != RoomMsgType.BULLET) {
            onLiveGoodsChatEvent(LiveRoomChatBulletEvent.newMessage(textMsg.msg));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVisibilityChanged(LiveRoomChatBulletEvent.VisibilityChanged visibilityChanged) {
        if (visibilityChanged == null) {
            return;
        }
        // Applied through post, so the change runs after runnables already queued on this view.
        post(()-> setVisibility(visibilityChanged.isVisible() ? VISIBLE : GONE));
    }

    /**
     * Feeds one track. addMessage appends a message and stamps lastUpdated. The container calls
     * createNextBullet to take the oldest pending message and hasNotShownMessage to check whether
     * more are waiting.
     */
    private static class BulletMessageAdapter extends BulletMesssageContainer.Adapter {
        private final LinkedList<TextMsg> data;
        private final LayoutInflater layoutInflater;
        private final int id;
        private long lastUpdated;

        public BulletMessageAdapter(Context context, int id) {
            this.layoutInflater = LayoutInflater.from(context);
            this.data = new LinkedList<>();
            this.id = id;
            // nextLong() % 5000 lies between -4999 and 4999, so lastUpdated starts 10,001 to
            // 19,999 ms in the past. This gives new tracks a random initial order for the
            // least-recent sort.
            this.lastUpdated = System.currentTimeMillis() - (15000L + (new Random().nextLong() % 5000L));
        }

        public void addMessage(TextMsg msg) {
            lastUpdated = System.currentTimeMillis();
            data.add(msg);
            notifyDataAdded();
        }

        @Override
        public void clear() {
            data.clear();
        }

        @Override
        public View createNextBullet(View convertView, BulletMesssageContainer parent) {
            ChatBulletViewHolder holder;
            View view = convertView;
            if (view == null) {
                view = layoutInflater.inflate(R.layout.live_room_with_good_single_chat_bullet, parent, false);
                holder = new ChatBulletViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ChatBulletViewHolder) view.getTag();
            }
            if (LanguageManager.isRLanguage()) {
                holder.vRootView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            }
            // pollFirst removes the message, so each message is bound to at most one bullet. An
            // empty list leaves the view unbound.
            TextMsg msg = data.pollFirst();
            if (holder != null && msg != null) {
                holder.bindView(msg.getUser(), msg.getMsgText());
            }
            return view;
        }

        /**
         * container comes from the base Adapter, and any exception while clearing it is swallowed.
         */
        public void dispose() {
            try {
                container.clear();
            } catch (Exception ignored) { }
        }

        public int getId() {
            return id;
        }

        @Override
        public boolean hasNotShownMessage() {
            return data.size() > 0;
        }
    }

    private static class ChatBulletViewHolder {
        final int pxFrom25dp = Util.getPxFromDp(25);
        final SimpleDraweeView vChatUserImg;
        final AppCompatTextView vChatUserMsg;
        final View vRootView;

        ChatBulletViewHolder(View view) {
            this.vRootView = view;
            this.vChatUserImg = view != null ? vRootView.findViewById(R.id.vChatUserImg) : null;
            this.vChatUserMsg = view != null ? vRootView.findViewById(R.id.vChatUserMsg) : null;
        }

        /**
         * Clears the previous image and shows the default avatar first. It then replaces that with
         * the mystery image when incognito is on, or with the profile URL loaded at 25dp square.
         */
        private void setChatUserImg(UserBean user) {
            try {
                FrescoProxy.clearImage(vChatUserImg);
                FrescoProxy.displayImageRes(vChatUserImg, R.drawable.profile_avatar_round);
                if (user.isOpenIcognitoPrivilege()) {
                    FrescoProxy.displayImageRes(vChatUserImg, R.drawable.img_mystery_person_m);
                } else {
                    FrescoProxy.displayResizeImage(vChatUserImg, user.getProfile_url(), pxFrom25dp, pxFrom25dp);
                }
            } catch (Exception e) { e.printStackTrace(); }
        }

        private void setChatUserMsg(String txt) {
            try {
                vChatUserMsg.setText(txt);
            } catch (Exception e) { e.printStackTrace(); }
        }

        public void bindView(UserBean user, String txt) {
            // Nothing is bound when the user is missing or the text is empty.
            if (user == null || Util.isNullOrEmpty(txt)) {
                return;
            }
            setChatUserImg(user);
            setChatUserMsg(txt);
        }
    }
}
