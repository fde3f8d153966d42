/*
 * Holds its own list of session rows, filtered from a mixed BaseSessionBean list, and inflates
 * each row from layout_income_msg as a PrivateMsgSessionView. showFriendMode and setData change
 * only the adapter's fields; rows pick up the change when they are next bound. Each bind gives the
 * row its session and a long-press handler that passes that session to the listener.
 */
package fentario.mchatcore.ui.activity.privatemessage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.net.retrofit.entities.privatemessage.BaseSessionBean;
import fentario.mchatcore.net.retrofit.entities.privatemessage.PrivateMsgSessionBean;
import fentario.rings.R;

/**
 * The private message sessions list: one session view a row, which opens its chat on a tap; a
 * long press hands the session to the listener (to delete it). In friend mode the rows show the
 * compact friend picking look.
 */
public class PrivateMsgSessionAdapter extends RecyclerView.Adapter<PrivateMsgSessionAdapter.Holder> {

    public interface OnLongClickListener {
        void onLongClick(PrivateMsgSessionBean bean);
    }

    private final Context context;
    /**
     * The adapter's own list: setData copies the references into it, so later changes to the
     * caller's list do not reach the rows.
     */
    private final List<PrivateMsgSessionBean> sessions = new ArrayList<>();
    private boolean friendMode;
    private OnLongClickListener onLongClickListener;

    public PrivateMsgSessionAdapter(Context context) {
        this.context = context;
    }

    public void showFriendMode(boolean friendMode) {
        this.friendMode = friendMode;
    }

    public void setOnLongClickListener(OnLongClickListener listener) {
        this.onLongClickListener = listener;
    }

    /**
     * Replaces the rows; entries that are not private message sessions are left out.
     */
    public void setData(List<? extends BaseSessionBean> data) {
        // For example, [session A, another kind of bean, session B] becomes rows A and B in that
        // order. Null leaves no rows.
        sessions.clear();
        if (data != null) {
            for (BaseSessionBean bean : data) {
                if (bean instanceof PrivateMsgSessionBean) {
                    sessions.add((PrivateMsgSessionBean) bean);
                }
            }
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        final PrivateMsgSessionView sessionView;

        Holder(PrivateMsgSessionView sessionView) {
            super(sessionView);
            this.sessionView = sessionView;
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The root of layout_income_msg must be a PrivateMsgSessionView, or this cast fails.
        PrivateMsgSessionView view = (PrivateMsgSessionView) LayoutInflater.from(context).inflate(R.layout.layout_income_msg, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        PrivateMsgSessionBean bean = sessions.get(position);
        holder.sessionView.bindData(bean);
        if (friendMode) {
            // Applied after bindData, so the compact look comes on top of the bound data.
            holder.sessionView.showChoseFriendMode();
        }
        // Set again on every bind, so a recycled row refers to its current session. Returning true
        // consumes the long press even without a listener, so no click follows it.
        holder.sessionView.setOnLongClickListener(v -> {
            if (onLongClickListener != null) {
                onLongClickListener.onLongClick(bean);
            }
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return sessions.size();
    }
}
