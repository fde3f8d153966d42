/*
 * Base row holder for private messages. It wraps each message layout in a shared frame that holds
 * a time label and a block notice, then lets subclasses fill the inner content. bind sets up the
 * frame from the message bean and calls bindData last. The holder also carries the row click
 * listener, the target user and an avatar click listener that opens user profiles.
 */
package fentario.mchatcore.ui.activity.privatemessage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import fentario.mchatcore.logic.UserManager;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.net.retrofit.entities.privatemessage.PrivateMessageBean;
import fentario.mchatcore.ui.activity.profile.UserProfileActivity;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.LayoutItemMsgBaseBinding;

public abstract class BaseMsgViewHolder
    extends RecyclerView.ViewHolder
{

  protected final LayoutItemMsgBaseBinding baseBinding;

  protected View rootView;

  protected View baseRootView;

  protected Context context;

  protected UserBean targetUserbean = null;

  protected PrivateMsgAdapter.OnItemClickListener onItemClickListener;

  /**
   * Default avatar handling: the other user's icon opens the profile of targetUserbean, so
   * setTargetUserbean has to run first. The own icon opens the current user's profile.
   */
  protected OnUserIconClickListener onUserIconClickListener = new OnUserIconClickListener()
  {
    @Override
    public void onUserIconClickListener(UserBean userBean)
    {
      UserProfileActivity.startActivityInstance(context, targetUserbean, 1);
    }

    @Override
    public void onSelfIconClickListener()
    {
      UserProfileActivity.startActivityInstance(context, UserManager.getInstance().getUser(), 1);
    }
  };

  public BaseMsgViewHolder(Context context, ViewGroup parent, int layoutId)
  {
    // The base frame becomes itemView, and the subclass layout is inflated into llBaseMsgContent
    // and appended there. As a result, rootView and baseRootView both point at the frame.
    super(LayoutInflater.from(context).inflate(R.layout.layout_item_msg_base, parent, false));
    baseBinding = LayoutItemMsgBaseBinding.bind(itemView);
    View view = LayoutInflater.from(context).inflate(layoutId, baseBinding.llBaseMsgContent, false);
    baseBinding.llBaseMsgContent.addView(view);
    rootView = baseBinding.getRoot();
    this.context = context;
    this.baseRootView = itemView;
  }

  public void bind(PrivateMessageBean bean)
  {
    if (bean.isShowTimeLable())
    {
      baseBinding.tvTimeLable.setVisibility(View.VISIBLE);
      baseBinding.tvTimeLable.setText(Util.formatTimeWithWeek(bean.getTimestamp()));
    }
    else
    {
      baseBinding.tvTimeLable.setVisibility(View.GONE);
    }
    // 7: 显示屏蔽提示和内容；8: 只显示屏蔽提示
    if (bean.getLocalMsgStatus() == PrivateMessageBean.MSG_STATUS_BLOCKED)
    {
      baseBinding.tvBlockLable.setVisibility(View.VISIBLE);
      baseBinding.tvBlockLable.setText(Util.getText(R.string.blocked_message_tips));
      baseBinding.llBaseMsgContent.setVisibility(View.VISIBLE);
    }
    else if (bean.getLocalMsgStatus() == PrivateMessageBean.MSG_STATUS_RESEND)
    {
      // Shows the same notice text as the blocked case, but hides the content area.
      baseBinding.tvBlockLable.setVisibility(View.VISIBLE);
      baseBinding.tvBlockLable.setText(Util.getText(R.string.blocked_message_tips));
      baseBinding.llBaseMsgContent.setVisibility(View.GONE);
    }
    else
    {
      baseBinding.llBaseMsgContent.setVisibility(View.VISIBLE);
      baseBinding.tvBlockLable.setVisibility(View.GONE);
    }
    // Called after the base views are set, so subclasses fill their content even when the frame
    // hides it.
    bindData(bean);
  }

  /*
   * 外部点击监听
   */

  public void setRootViewClickListener(PrivateMsgAdapter.OnItemClickListener onItemClickListener)
  {
    // The listener is set as the item view's click listener, so it must be a View.OnClickListener.
    // It is also kept in a protected field.
    this.itemView.setOnClickListener(onItemClickListener);
    this.onItemClickListener = onItemClickListener;
  }

  public void setDisableUserIconClick()
  {
    // Leaves the field null, so any code that reads onUserIconClickListener must handle null.
    this.onUserIconClickListener = null;
  }

  public void setTargetUserbean(UserBean targetUserbean)
  {
    this.targetUserbean = targetUserbean;
  }

  public abstract void bindData(PrivateMessageBean bean);

  /*
   * 头像点击监听
   */
  public interface OnUserIconClickListener
  {
    /**
     * 自己的头像点击事件
     */
    void onSelfIconClickListener();

    /**
     * 他人头像点击事件
     */
    void onUserIconClickListener(UserBean userBean);
  }


}
