/*
 * Shows a list whose first row leads to the messages from strangers and whose other rows are
 * friend sessions. loadSessions runs two database queries through
 * PrivateMsgDBOperation.doDBOperation, and its onResult stores the friend sessions and the
 * stranger unread total, then redraws the list. It runs on every onStart and on each session
 * change reported to the callback. That callback is registered in onCreateView and unregistered in
 * onDestroyView.
 */
package fentario.mchatcore.ui.activity.inbox;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.net.retrofit.entities.privatemessage.PrivateMsgSessionBean;
import fentario.mchatcore.ui.BaseFragment;
import fentario.mchatcore.ui.activity.privatemessage.PrivateMsgContactActivity;
import fentario.mchatcore.ui.activity.privatemessage.PrivateMsgSessionView;
import fentario.mchatcore.ui.activity.privatemessage.db.OnPrivateSessionChanged;
import fentario.mchatcore.ui.activity.privatemessage.db.PrivateMsgDBOperation;
import fentario.rings.R;
import fentario.rings.databinding.FragmentMessagesBinding;
import fentario.rings.databinding.LayoutInboxStrangeItemBinding;

/**
 * The messages tab of the inbox: a row that opens the messages from strangers, then the private
 * chats with friends, read from the local database and reloaded whenever a session changes.
 */
public class MessageListFragment extends BaseFragment {
    private FragmentMessagesBinding binding;
    /**
     * Adapter position p (p > 0) shows entry p - 1, because position 0 is the stranger row.
     */
    private final List<PrivateMsgSessionBean> friendSessions = new ArrayList<>();
    /**
     * The sum of the unread counts of the sessions queried with false. It only decides whether the
     * stranger row shows its red dot.
     */
    private int strangerUnread;
    private final SessionAdapter adapter = new SessionAdapter();
    private final OnPrivateSessionChanged onSessionChanged = new OnPrivateSessionChanged() {
        @Override
        public void onSessionChanged() {
            loadSessions();
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentMessagesBinding.inflate(inflater, container, false);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter);
        // Paired with the unregister call in onDestroyView, so session changes stop reloading once
        // the view is gone.
        PrivateMsgDBOperation.getsInstance().registerSessionCallback(onSessionChanged);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        loadSessions();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        PrivateMsgDBOperation.getsInstance().unregisterSessionCallback(onSessionChanged);
        // A null binding lets onResult detect a result that arrives after the view was destroyed.
        binding = null;
    }

    private void loadSessions() {
        PrivateMsgDBOperation.doDBOperation(new PrivateMsgDBOperation.DBOperationCallback<Object[]>() {
            @Override
            public Object[] doOperation() {
                int unread = 0;
                // For example, two sessions with counts 2 and 3 give an unread total of 5.
                for (PrivateMsgSessionBean session : PrivateMsgDBOperation.getsInstance().querySessions(false)) {
                    unread += session.getCount();
                }
                // Both values travel in one array because the callback returns a single object.
                // onResult must read index 0 as the list and index 1 as an Integer, in the same
                // order.
                return new Object[]{PrivateMsgDBOperation.getsInstance().querySessions(true), unread};
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onResult(Object[] result) {
                // The database work can finish after onDestroyView; such a result is dropped.
                if (binding == null) {
                    return;
                }
                friendSessions.clear();
                friendSessions.addAll((List<PrivateMsgSessionBean>) result[0]);
                strangerUnread = (Integer) result[1];
                // The whole list is redrawn because the stranger row and every friend row may have
                // changed.
                adapter.notifyDataSetChanged();
            }
        });
    }

    private class SessionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            // Only position 0 gets view type 0, the stranger row; every other position gets type
            // 1.
            return position == 0 ? 0 : 1;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView;
            if (viewType == 0) {
                LayoutInboxStrangeItemBinding strange = LayoutInboxStrangeItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                strange.msgPreviewTv.setText(R.string.strange_messages);
                itemView = strange.getRoot();
                // The binding is kept as the view's tag so onBindViewHolder can reach the red dot
                // without binding again.
                itemView.setTag(strange);
                itemView.setOnClickListener(v -> PrivateMsgContactActivity.enterStrangerPrivateMsgActivity(v.getContext(), false));
            } else {
                itemView = new PrivateMsgSessionView(parent.getContext(), null);
            }
            // Both kinds of row get full width and the height of their content.
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(itemView) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (position == 0) {
                ((LayoutInboxStrangeItemBinding) holder.itemView.getTag()).redDot.setVisibility(strangerUnread > 0 ? View.VISIBLE : View.GONE);
            } else {
                ((PrivateMsgSessionView) holder.itemView).bindData(friendSessions.get(position - 1));
            }
        }

        @Override
        public int getItemCount() {
            // The extra 1 is the stranger row, so the list is never empty; with no friend
            // sessions, it holds only that row.
            return friendSessions.size() + 1;
        }
    }
}
