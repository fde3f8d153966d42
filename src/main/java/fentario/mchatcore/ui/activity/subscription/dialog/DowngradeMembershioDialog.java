/*
 * Shows a non-cancelable dialog for a membership downgrade, where the user must drop clubs until
 * their count fits the limit of the lower tier. The constructor reads that limit from
 * SubscribeManager, and show() builds the views and then calls the presenter's init(). The
 * presenter later delivers clubs through onLoadClubsSuccess. Each tap on a club's quit icon moves
 * its id from clubInfos into bookToQuitIds and refreshes the confirm state and the remaining
 * count. Confirm passes the booked ids to the presenter and closes the dialog.
 */
package fentario.mchatcore.ui.activity.subscription.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.UserManager;
import fentario.mchatcore.net.retrofit.entities.subscription.ClubInfo;
import fentario.mchatcore.ui.activity.subscription.SubscribeManager;
import fentario.mchatcore.ui.activity.subscription.contract.DowngradeMemberContract;
import fentario.mchatcore.ui.activity.subscription.presenter.DowngradeMembershipPresenterIml;
import fentario.mchatcore.ui.view.recyclerview.CommRecyclerViewAdapter;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.TimeUtil;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.ItemDowngradeClubBinding;

public class DowngradeMembershioDialog implements DowngradeMemberContract.View {

  private Dialog dialog;
  private Context context;
  RecyclerView recyclerView;

  private List<ClubInfo> clubInfos = new ArrayList<>();
  /**
   * Ids of the clubs the user tapped to quit, in tap order; they are sent to the presenter on
   * confirm.
   */
  private List<Integer> bookToQuitIds = new ArrayList<>();

  private TextView tvConfirm;
  private TextView tvQuitCount;

  /**
   * The number of clubs the next tier allows, read once in the constructor.
   */
  private int nextTierTotalCount;

  private DowngradeMemberContract.Presenter mpresenter;
  private ClubAdapter clubAdapter;

  public DowngradeMembershioDialog(Context context, int nextTier) {
    this.context = context;
    nextTierTotalCount = SubscribeManager.getsInstance().getClubCountByTier(nextTier);
  }

  private void initConfirmStatus() {
    // Confirm is enabled only when the clubs still listed fit the allowed count; with 5 clubs and
    // a limit of 3 it stays disabled until two are removed.
    tvConfirm.setEnabled(nextTierTotalCount >= clubInfos.size());
  }

  private void initOrUpdateCount() {
    // The count is clamped at zero, so 5 clubs with a limit of 3 shows 2, and 2 clubs with a limit
    // of 3 shows 0 rather than -1.
    int unQuitClubNum =
            clubInfos.size() - nextTierTotalCount > 0 ? clubInfos.size() - nextTierTotalCount : 0;
    tvQuitCount.setText(String.format(Util.getText(R.string.club_downgrade_club_count),
            "" + unQuitClubNum));
  }

  public void dissmiss() {
    if (dialog != null) {
      dialog.dismiss();
    }
  }

  @Override public void onLoadClubsSuccess(List<ClubInfo> clubInfos) {
    // Refills the same list object instead of replacing it, because clubAdapter was built from
    // this list in show().
    this.clubInfos.clear();
    this.clubInfos.addAll(clubInfos);
    MoLog.e("onLoadClubsSuccess", clubInfos.size() + "");
    // This relies on show() having run first, since clubAdapter, tvConfirm and tvQuitCount are
    // only assigned there.
    clubAdapter.notifyDataSetChanged();
    initConfirmStatus();
    initOrUpdateCount();
  }

  @Override public void onBookToQuitSuccess() {

  }

  public void show() {
    mpresenter = new DowngradeMembershipPresenterIml(context, this);

    View view = LayoutInflater.from(context).inflate(R.layout.dialog_downgrade_membershio, null);
    tvQuitCount = view.findViewById(R.id.tv_club_num);
    TextView tvHint2 = view.findViewById(R.id.tv_club_quit_hint);
    recyclerView = view.findViewById(R.id.recycler_view);
    tvConfirm = view.findViewById(R.id.tv_confirm);

    dialog = new Dialog(context, R.style.common_dialog);
    dialog.setContentView(view);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    // Neither outside taps nor back close the dialog, so confirm is the only way out.
    dialog.setCanceledOnTouchOutside(false);
    dialog.setCancelable(false);

    recyclerView.setLayoutManager(new GridLayoutManager(context, 4, RecyclerView.VERTICAL, false));
    clubAdapter = new ClubAdapter(context, clubInfos);
    recyclerView.setAdapter(clubAdapter);

    // The premium expiry time is formatted as month, day and year, and fills both placeholders of
    // the second hint.
    String expireTime = TimeUtil.toHistoryMonthAndDayAndYear(
            UserManager.getInstance().getUser().getPremium().getPremiumProfile().getExpiryTime());
    tvHint2.setText(String.format(Util.getText(R.string.club_downgrade_hint2), expireTime,
            expireTime));
    tvConfirm.setOnClickListener(v -> {
      mpresenter.bookToQuitClub(bookToQuitIds);
      dissmiss();
    });

    dialog.show();
    // The width is set after show(), and the window's attributes are written back for the 270dp
    // width to apply.
    WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
    lp.width = Util.getPxFromDp(270); // 设置宽度
    dialog.getWindow().setAttributes(lp);

    // init() runs last, so any presenter callback finds the adapter and the text views already in
    // place.
    mpresenter.init();
  }

  private class ClubAdapter extends
          CommRecyclerViewAdapter<ClubInfo, ItemDowngradeClubBinding> {

    public ClubAdapter(Context mContext, List<ClubInfo> data) {
      super(mContext, data);
    }

    @Override protected ItemDowngradeClubBinding createBinding(LayoutInflater inflater,
            ViewGroup parent) {
      return ItemDowngradeClubBinding.inflate(inflater, parent, false);
    }

    @Override
    protected void onBindViewHolder(BindingViewHolder<ItemDowngradeClubBinding> holder,
            ClubInfo bean, int position) {
      holder.binding.tvClubName.setText(bean.getName());
      FrescoProxy.displayImage(holder.binding.imgClubCover, bean.getAvatar());
      // Each tap books the club's id, removes the club at its current adapter position, and then
      // recomputes the confirm state and the count before redrawing the grid.
      holder.binding.imgQuit.setOnClickListener(v -> {
        bookToQuitIds.add(bean.getId());
        clubInfos.remove(holder.getAdapterPosition());
        initConfirmStatus();
        initOrUpdateCount();
        notifyDataSetChanged();
      });
    }
  }
}
