/*
 * Shows a dialog of a live session's top supporters, paged through BaseAdapter, with each row
 * ranked by its position in the loaded list. The constructor picks a style and window layout by
 * orientation, then inflates, sizes and starts the first page request, so the dialog is usable as
 * soon as it is built. Pages come from getPagedTopFansBySession by page index, and an empty first
 * page switches to the empty view. VH draws the first three rows with medal icons and larger sizes
 * and the rest with a numeric rank, and tapping a row opens that user's profile with report
 * details. setCount fills the total separately.
 */
package fentario.mchatcore.ui.activity.video.host.tinyWidget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.model.ReportModel;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.TopFanBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.ui.BaseDialog;
import fentario.mchatcore.ui.dialog.AbuseReportDialog;
import fentario.mchatcore.ui.dialog.ProfileDialog.ProfileDialog;
import fentario.mchatcore.ui.rv.BaseAdapter;
import fentario.mchatcore.util.UIUtil;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.DialogSupportersBinding;
import fentario.rings.databinding.ItemTopFansBinding;

public class SupportersDialog extends BaseDialog {
  private DialogSupportersBinding binding;
  private boolean isLandscape;
  private String session;
  /**
   * Kept for the status-bar margin in landscape and for the FragmentActivity check before opening
   * a profile.
   */
  private final Context context;

  public SupportersDialog(@NonNull Context context, String session, boolean isLandScape) {
    // Landscape uses a right-side panel style, and any other orientation uses a bottom sheet
    // style.
    super(context, isLandScape ? R.style.common_dialog_right : R.style.common_dialog_btm);
    this.session = session;
    this.context = context;
    isLandscape = isLandScape;
    // Everything is set up in the constructor, so binding exists and setCount can be called right
    // after construction.
    init();
  }

  private void init() {
    binding = DialogSupportersBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    // Runs after setContentView because the landscape branch changes the layout params of the
    // inflated root.
    setSize();
    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
    mLayoutManager.setOrientation(RecyclerView.VERTICAL);
    binding.supporterTopFansList.setLayoutManager(mLayoutManager);
    // vhFactory inflates item_top_fans into a VH for each row, and loadMoreWith supplies the
    // footer layout shown while the next page loads.
    BaseAdapter<TopFanBean> baseAdapter = new BaseAdapter.Builder<TopFanBean>()
        .rv(binding.supporterTopFansList)
        .limit(50)
        .vhFactory(parent -> {
          View container = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_top_fans, parent, false);
          return new VH(container);
        }).loadMoreWith(R.layout.load_more_loading_layout)
        .build();
    binding.supporterTopFansList.setAdapter(baseAdapter);
    loadData(baseAdapter);
  }

  private void loadData(BaseAdapter<TopFanBean> adapter) {
    // The lambda gets the page index i, and a page index of 1 means the first page.
    adapter.request(i -> {
          return RetrofitManager.getApiService().getPagedTopFansBySession(session, i)
              .doOnNext(topFanBeans -> {
                // Only an empty first page shows the empty view. A later empty page, for example i
                // = 2 returning no items, still shows the list.
                if (i == 1 && (null == topFanBeans || topFanBeans.size() == 0)) {
                  showEmptyView();
                } else {
                  showRecylView();
                }
              });
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<List<TopFanBean>>() {
          @Override
          public void onSubscribe(Disposable d) {

          }

          // Items are not handled in this subscriber; it only reports errors.
          @Override
          public void onNext(List<TopFanBean> topFanBeans) {

          }

          @Override
          public void onError(Throwable e) {
            // A failed page request shows a network error note.
            CoreApp.showNote(Util.getText(R.string.net_error));
          }

          @Override
          public void onComplete() {

          }
        });
  }

  private void setSize() {
    Window window = getWindow();
    // Portrait defaults are a full-width sheet 425 dp high, anchored to the bottom.
    WindowManager.LayoutParams lp = window.getAttributes();
    lp.gravity = Gravity.BOTTOM;
    lp.height = Util.getPxFromDp(425);
    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
    // Landscape replaces the defaults with a 300 dp wide, full-height panel at the top right. It
    // also clears the window background and gives the root rounded corners with a 15 dp margin and
    // a top margin equal to the status bar height.
    if (isLandscape) {
      lp.width = Util.getPxFromDp(300);
      lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
      lp.gravity = Gravity.RIGHT | Gravity.TOP;
      window.setBackgroundDrawable(new ColorDrawable(0));
      binding.supportersRoot.setBackgroundColor(0);
      // This resource replaces the cleared color set just above.
      binding.supportersRoot.setBackgroundResource(R.drawable.round_white_15);
      ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) binding.supportersRoot.getLayoutParams();
      marginLayoutParams.setMargins(Util.getPxFromDp(15), Util.getStatusBarHeight(context), Util.getPxFromDp(15), Util.getPxFromDp(15));
    }
    window.setAttributes(lp);
  }


  private void showEmptyView() {
    binding.supporterTopFansList.setVisibility(View.GONE);
    binding.supportersEmptyView.getRoot().setVisibility(View.VISIBLE);
    binding.supportersEmptyView.blankViewText.setText(Util.getText(R.string.no_top_supporter_yet_tip));
  }

  private void showRecylView() {
    binding.supporterTopFansList.setVisibility(View.VISIBLE);
    binding.supportersEmptyView.getRoot().setVisibility(View.GONE);
  }

  class VH extends BaseAdapter.BaseViewHolder<TopFanBean> {
    ItemTopFansBinding binding;
    /**
     * Holders are reused across rows, and the mirrored scale stays on the view, so the RTL flip of
     * the hat is applied only once per holder.
     */
    boolean alreadySet = false;

    public VH(View itemView) {
      super(itemView);
      binding = ItemTopFansBinding.bind(itemView);
    }

    @Override
    protected void bind(TopFanBean item, int position) {
      // A row without a user is skipped, which leaves whatever the recycled holder showed before.
      if (item == null || item.getUser() == null) return;
      // Rows 0 to 2 get a medal icon, an 80 dp row, a 55 dp avatar, a hat and a gold, silver or
      // copper background. Other rows show the text rank position + 1, so position 4 shows "5",
      // with a 60 dp row and a 40 dp avatar. Every size is set in both branches because recycled
      // holders move between the two kinds of row.
      if (position < 3) {
        binding.itemTopUsersRank.setVisibility(View.GONE);
        binding.itemTopUsersRankIcon.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams items = binding.itemRoot.getLayoutParams();
        items.height = Util.getPxFromDp(SupportersDialog.this.getContext(), 80);
        binding.itemRoot.setLayoutParams(items);
        items = binding.itemTopUsersAvatar.getLayoutParams();
        items.height = Util.getPxFromDp(SupportersDialog.this.getContext(), 55);
        items.width = Util.getPxFromDp(SupportersDialog.this.getContext(), 55);
        binding.itemTopUsersAvatar.setLayoutParams(items);

        if (position == 0) {
          binding.itemTopUsersRankIcon.setImageResource(R.drawable.ic_topfans_num1);
          binding.itemTopFansHat.setImageResource(R.drawable.ic_topfans_bg_num1);
          binding.itemRoot.setBackgroundResource(R.drawable.select_able_item_gold);
        } else if (1 == position) {
          binding.itemTopUsersRankIcon.setImageResource(R.drawable.ic_topfans_num2);
          binding.itemTopFansHat.setImageResource(R.drawable.ic_topfans_bg_num2);
          binding.itemRoot.setBackgroundResource(R.drawable.select_able_item_silver);
        } else if (2 == position) {
          binding.itemTopUsersRankIcon.setImageResource(R.drawable.ic_topfans_num3);
          binding.itemTopFansHat.setImageResource(R.drawable.ic_topfans_bg_num3);
          binding.itemRoot.setBackgroundResource(R.drawable.select_able_item_copper);
        }

        if (!alreadySet) {
          alreadySet = true;
          if (Configs.IsRTL()) {
            binding.itemTopFansHat.setScaleX(-1);
            binding.itemTopFansHat.setScaleY(1);
          }
        }
        binding.itemTopFansHat.setVisibility(View.VISIBLE);
      } else {
        binding.itemTopUsersRank.setVisibility(View.VISIBLE);
        binding.itemTopUsersRankIcon.setVisibility(View.GONE);
        binding.itemTopUsersRank.setText(String.valueOf(position + 1));

        ViewGroup.LayoutParams items = binding.itemRoot.getLayoutParams();
        items.height = Util.getPxFromDp(SupportersDialog.this.getContext(), 60);
        binding.itemRoot.setLayoutParams(items);
        items = binding.itemTopUsersAvatar.getLayoutParams();
        items.height = Util.getPxFromDp(SupportersDialog.this.getContext(), 40);
        items.width = Util.getPxFromDp(SupportersDialog.this.getContext(), 40);
        binding.itemTopUsersAvatar.setLayoutParams(items);
        binding.itemTopFansHat.setVisibility(View.GONE);
        binding.itemRoot.setBackgroundResource(R.drawable.select_able_item);
      }

      // A user with the incognito privilege gets a placeholder avatar, a privilege label instead
      // of the name, and no honors.
      if (item.getUser().isOpenIcognitoPrivilege()) {
        FrescoProxy.displayImageRes(binding.itemTopUsersAvatar, R.drawable.img_mystery_person_m);
        binding.itemTopUsersName.setText(R.string.kings_privilege_lable);
        binding.userHonorLayout.honorsLayout.setVisibility(View.GONE);
      } else {
        binding.itemTopUsersName.setText(item.getUser().getNameToDisplay());
        UserBean userBean = item.getUser();
        binding.userHonorLayout.honorsLayout.setVisibility(View.VISIBLE);
        binding.userHonorLayout.honorsLayout.showUserHonor(userBean);
        // With no profile URL the default avatar is set first, and displayImage is still called
        // with that URL after it.
        if (Util.isNullOrEmpty(userBean.getProfile_url())) {
          FrescoProxy.displayImageRes(binding.itemTopUsersAvatar, R.drawable.profile_avatar);
        }
        FrescoProxy.displayImage(binding.itemTopUsersAvatar, item.getUser().getProfile_url());
      }


      // The diamonds the fan sent are shown in the followers text view.
      int diamondCount = item.getSentDiamonds();
      String showText = String.valueOf(diamondCount);
      binding.itemTopUsersFollowers.setText(showText);

      UIUtil.bindClickOn(binding.itemTopUsersContainer, v -> {
        // The profile opens only when the dialog's context is a FragmentActivity. The report is
        // tagged with the topfans location, this session and an empty title.
        if (SupportersDialog.this.context instanceof FragmentActivity) {
          ReportModel reportModel = new ReportModel();

          reportModel.setLocation(AbuseReportDialog.Location.topfans.value);
          reportModel.setSessionId(SupportersDialog.this.session);
          reportModel.setTitle("");
          ProfileDialog.show(SupportersDialog.this.context, item.getUser(), reportModel, false);
        }
      });
    }
  }

  /**
   * The total is supplied by the caller and is not derived from the loaded pages.
   */
  public void setCount(int count) {
    binding.supportersTotalCount.setText(String.valueOf(count));
  }
}
