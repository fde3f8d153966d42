/*
 * Shows a list of private messages, picking a row view holder from each message's type value.
 * getItemViewType returns the bean's getType(), and createMsgViewHolder maps that number to a
 * holder class. onBindViewHolder passes the adapter-wide state to each holder on every bind: the
 * target user, the item click listener and the avatar-click flag. It also adds bottom padding to
 * the last row. The setters only change fields, so rows already on screen pick up a new value only
 * after the caller notifies the adapter.
 */
package fentario.mchatcore.ui.activity.privatemessage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.net.retrofit.entities.privatemessage.PrivateMessageBean;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public class PrivateMsgAdapter extends RecyclerView.Adapter<BaseMsgViewHolder> {
  private Context context;
  private boolean disableUserIconClick;
  private List<? extends PrivateMessageBean> data;
  private PrivateMsgAdapter.OnItemClickListener itemClickListener;
  private UserBean targetUserbean = null;

  @NonNull
  @Override
  public BaseMsgViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return createMsgViewHolder(parent, viewType);
  }

  @Override
  public void onBindViewHolder(@NonNull BaseMsgViewHolder holder, int position) {
    // The target user and the listener are set again on every bind, because a recycled holder may
    // have been bound while a different value was current.
    holder.setTargetUserbean(this.targetUserbean);
    holder.bind(data.get(position));
    holder.setRootViewClickListener(itemClickListener);
    if (disableUserIconClick) {
      holder.setDisableUserIconClick();
    }
    // Non-last rows are set back to 0 so a recycled holder that used to be the last row loses its
    // extra space. For example, with 5 messages only position 4 gets 15dp.
    int paddingBottom = 0;
    if (position == data.size() - 1) {
      paddingBottom = Util.getPxFromDp(15);
    }
    holder.baseRootView.setPadding(
        holder.baseRootView.getPaddingStart(),
        holder.baseRootView.getPaddingTop(),
        holder.baseRootView.getPaddingEnd(),
        paddingBottom);
  }

  public PrivateMsgAdapter(Context context, List<? extends PrivateMessageBean> data) {
    this.context = context;
    this.data = data;
  }

  private BaseMsgViewHolder createMsgViewHolder(@NonNull ViewGroup parent, int viewType) {

    LayoutInflater.from(context).inflate(R.layout.layout_item_msg_base, parent, false);
    // Types 5, 6 and 7 share the invitation holder, and any value not listed falls through to the
    // unknown-message holder instead of failing.
    switch (viewType) {
      case 1:
        return new TextMsgViewHolder(context, parent);
      case 2:
        return new StickerViewHolder(context, parent);
      case 3:
        return new NewStickerHolder(context, parent);
      case 4:
        return new VoiceMsgHolder(context, parent);
      case 5:
      case 6:
      case 7:
        return new PrivateRoomInviteMsgHolder(context, parent);
      // type used for the "new messages" tip row
      case 16776961:
        return new NewMsgTipsViewHolder(this.context, parent);
      default:
        return new UnknowMessageViewHolder(context, parent);
    }
  }

  public void disableUserIconClick(boolean disable) {
    disableUserIconClick = disable;
  }

  @Override
  public int getItemCount() {
    // With null data the count is 0, so RecyclerView never calls getItemViewType or
    // onBindViewHolder, which read data without a null check.
    return data == null ? 0 : data.size();
  }

  @Override
  public int getItemViewType(int position) {
    return data.get(position).getType();
  }

  public void setOnItemClickListener(PrivateMsgAdapter.OnItemClickListener onItemClickListener) {
    itemClickListener = onItemClickListener;
  }

  /**
   * Extends View.OnClickListener so one object can handle row clicks and also the resend and
   * playback-change actions that holders report for a message.
   */
  public interface OnItemClickListener extends View.OnClickListener {
    void resend(PrivateMessageBean message);

    void onPlayChange(PrivateMessageBean message);
  }

  public void setTargetUserbean(UserBean targetUserbean) {
    this.targetUserbean = targetUserbean;
  }
}
