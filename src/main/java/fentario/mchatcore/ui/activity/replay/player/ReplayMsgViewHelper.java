/*
 * Shows a replay's chat messages in a list that stacks from the end, using a chat adapter in
 * watcher mode. onRefreshWholeData replaces every message and onReceivedMsg appends a batch, and
 * both scroll to the last item afterwards.
 */
package fentario.mchatcore.ui.activity.replay.player;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import fentario.mchatcore.net.websocket.chat.RoomMsg;
import fentario.mchatcore.ui.commonView.BroadcastParticipator;

/**
 * Shows a replay's chat messages in its list, as a watcher sees them, keeping the newest in view.
 */
public class ReplayMsgViewHelper {

    private final RecyclerView recyclerView;
    private final ReplayChatMessageAdapter adapter;

    public ReplayMsgViewHelper(Context context, RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // Stacking from the end keeps a short message list at the bottom of the view.
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        // The click listener is an empty implementation.
        adapter = new ReplayChatMessageAdapter(new ReplayChatMessageAdapter.OnItemClickListener() {
        }, BroadcastParticipator.EWatcher);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Replaces the list with every message up to the replay's position, after a seek or a fetch.
     */
    public void onRefreshWholeData(List<RoomMsg> messages) {
        adapter.setData(messages);
        scrollToBottom();
    }

    /**
     * Adds the messages of the next step of playback.
     */
    public void onReceivedMsg(List<RoomMsg> messages) {
        // An empty batch neither touches the adapter nor scrolls.
        if (messages == null || messages.isEmpty()) {
            return;
        }
        adapter.addData(messages);
        scrollToBottom();
    }

    private void scrollToBottom() {
        // Scrolls to the last item, the newest message.
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }
}
