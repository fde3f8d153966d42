/*
 * Binds PK candidate rows from item_pk, showing the avatar, name, honors, a friend label, an
 * online or busy status and a PK button. The invite listener is read when the button is clicked,
 * not when the row is bound, so it can be set or replaced after binding. A click with a listener
 * set posts a wait-status event, hands the candidate to the listener and records a statistics
 * entry that includes the type given to the constructor. Clicks made while no listener is set do
 * nothing.
 */
package fentario.mchatcore.ui.activity.video.pk;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

import fentario.mchatcore.Configs;
import fentario.mchatcore.event.EBPKEvent;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.net.retrofit.entities.pk.PKCandidatesDataBean;
import fentario.mchatcore.ui.view.UserHonorLayout;
import fentario.mchatcore.ui.widget.SubscriptTextView;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

import org.greenrobot.eventbus.EventBus;

public class PKSelectAdapter extends CommonAdapter<PKCandidatesDataBean> {

  private OnInviteViewClickListener onInviteViewClickListener;
  /**
   * Passed unchanged into the statistics entry on each invite click.
   */
  private int type;

  public PKSelectAdapter(Activity context, ArrayList<PKCandidatesDataBean> mDatas, int type) {
    super(context, R.layout.item_pk, mDatas);
    this.type = type;
  }

  @Override
  protected void convert(final ViewHolder holder, final PKCandidatesDataBean pkCandidate, int position) {
    UserBean user = pkCandidate.getUser();
    // Rows whose candidate has no user are hidden, so a recycled view shows nothing it
    // showed before.
    holder.itemView.setVisibility(user == null ? View.INVISIBLE : View.VISIBLE);
    if (user == null) return;
    ((UserHonorLayout) holder.getView(R.id.honors_layout)).showUserHonor(user);

    TextView btnPk = holder.getView(R.id.btn_pk);
    SimpleDraweeView imgHead = holder.getView(R.id.img_head);
    FrescoProxy.displayResizeImage(imgHead, user.getProfile_url());
    SubscriptTextView tvName = holder.getView(R.id.tv_name);
    tvName.showUserName(user, SubscriptTextView.RELATIONSHIP_LIST_NAME_MAX_LENGTH, true);
    TextView friendshipView = holder.getView(R.id.tv_friendship);
    boolean isFriend = pkCandidate.isFriend();
    // Non-friends get empty text and a GONE label, so the row takes no space for it.
    String friendShip = isFriend ? Util.getText(R.string.friend) : "";
    TextView tvLiveStatus = holder.getView(R.id.tv_live_status);
    // Only status 0 shows online; every other value shows busy.
    String strLiveStatus = pkCandidate.getUserStatus() == 0 ? Util.getText(R.string.online) : Util.getText(R.string.busy);
    friendshipView.setText(friendShip);
    friendshipView.setVisibility(isFriend ? View.VISIBLE : View.GONE);
    tvLiveStatus.setText(strLiveStatus);
    // A new listener is set on each bind, so a recycled row's button always refers to the
    // candidate it currently shows.
    btnPk.setOnClickListener(v -> {
      if (onInviteViewClickListener != null) {
        // The event is posted before the listener runs, so subscribers see the wait status before
        // the invite is handled.
        EventBus.getDefault().post(new EBPKEvent.PKEnterWaitStatus(true));
        onInviteViewClickListener.onInviteViewClick(pkCandidate);
        // The entry is recorded only after the listener returns, so an exception thrown by the
        // listener skips it.
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14658).putParam("user_id", Configs.GetUserId())
            .putParam("user_id", pkCandidate.getUserId())
            .putParam("type", type)
            .putParam("flag", 2)
        );
      }
    });
  }

  public void setOnInviteViewClickListener(OnInviteViewClickListener listener) {
    this.onInviteViewClickListener = listener;
  }

  /**
   * Package-private, so only classes in this package can implement it.
   */
  interface OnInviteViewClickListener {
    void onInviteViewClick(PKCandidatesDataBean pkCandidatesData);
  }
}
