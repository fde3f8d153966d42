/*
 * Shows the signed-in user's membership screen: a header with avatar, name, plan price and billing
 * date, a swipeable package picker (MembershipSubscriptionView) and a row of club slots.
 * onCreateCustom gives the picker the intent's club info and a purchase callback, then asks the
 * presenter to load membership data and re-upload any cached purchase token. The presenter answers
 * through the MembershipContract.View methods. updateMembershipInfo stores the current package,
 * and that package then drives the status and joined-club queries, the club row and the
 * billing-date label. EventBus events for package changes and for club joins or quits trigger
 * fresh queries.
 */
package fentario.mchatcore.ui.activity.subscription.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import fentario.mchatcore.Configs;
import fentario.mchatcore.event.EBSubscribePkgChanged;
import fentario.mchatcore.firebase.database.entity.MemberShipPackage;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.UserManager;
import fentario.mchatcore.logic.inapppurchase.IAPProxy;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.entities.subscription.ClubEvent;
import fentario.mchatcore.net.retrofit.entities.subscription.ClubInfo;
import fentario.mchatcore.net.retrofit.entities.subscription.SubscriptionStatus;
import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.ui.activity.subscription.SubscribeManager;
import fentario.mchatcore.ui.activity.subscription.contract.MembershipContract;
import fentario.mchatcore.ui.activity.subscription.dialog.ManagerMembershipDialog;
import fentario.mchatcore.ui.activity.subscription.presenter.MembershipPresenterImpl;
import fentario.mchatcore.ui.main.advertise.UrlActionHandler;
import fentario.mchatcore.util.TimeUtil;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.ActivityMemberShipBinding;
import fentario.rings.databinding.LayoutMembershipClubInfoBinding;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MemberShipActivity extends BaseActivity implements MembershipContract.View {
  private ActivityMemberShipBinding binding;
  private MembershipContract.Presenter presenter;
  private List<ClubInfo> joinedClub = null;
  private ClubInfo clubInfo;
  private MemberShipPackage currentMembershipPkg;

  /**
   * presenter is read when the lambda runs, not when it is created, so the picker can be wired in
   * onCreateCustom before the presenter is assigned.
   */
  MembershipSubscriptionView.PurchaseCallback onSubscribeCallback = (billingInfo, pkg) -> presenter.updatePurchaseToken(billingInfo, pkg);

  @Override
  protected View getCustomTitle() {
    return null;
  }

  @Override
  protected String getMainTitle() {
    return null;
  }

  @Override
  protected void onCreateCustom(Bundle savedInstanceState) {
    binding = ActivityMemberShipBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

    // The startActivity launcher below adds no extras, so on that path clubInfo is null.
    clubInfo = (ClubInfo) getIntent().getSerializableExtra("EXTRA_CLUB_INFO");
    initViewPager();

    binding.ivBack.setOnClickListener(v -> finish());
    presenter = new MembershipPresenterImpl(this, this);
    presenter.initMembershipData();
    presenter.uploadCachedPurchaseToken();
  }

  private void initBelowHintText() {
    // Status 1 shows a cut-off three days away and status 2 one month away. Status 3 hides the
    // hint; any other value leaves msg empty but keeps the hint visible.
    int smStatus = SubscribeManager.getsInstance().getMembershipStatus();
    String msg = "";
    switch (smStatus) {
      case 1:
        // three days from now
        String expireDateStr = TimeUtil.formatExpireDate(System.currentTimeMillis() + 259200000L);
        msg = String.format(Util.getText(R.string.cancel_deduction_first_tips), expireDateStr);
        break;
      case 2:
        Date mDueDate = new Date(System.currentTimeMillis());
        // Date normalizes an out-of-range day: adding a month to Jan 31 gives Feb 31, which rolls
        // over into early March.
        mDueDate.setMonth(mDueDate.getMonth() + 1);
        expireDateStr = TimeUtil.formatExpireDate(mDueDate.getTime());
        msg = String.format(Util.getText(R.string.cancel_deduction_not_first_tips), expireDateStr);
        break;
    }
    binding.tvFreeTrialHint.setText(msg);
    binding.tvFreeTrialHint.setVisibility(smStatus == 3 ? View.GONE : View.VISIBLE);
  }

  private void initTitleView(MemberShipPackage pkg) {
    // Stored first because showJoinedClubsInfo, updateSubscriptionStatus and ClubAdapter all read
    // it, and all of them treat null as having no package.
    this.currentMembershipPkg = pkg;
    FrescoProxy.displayImage(binding.ivHeaderIcon, UserManager.getInstance().getUser().getProfile_url());
    binding.tvName.setText(UserManager.getInstance().getNameToDisplay());
    if (pkg == null) { //not subscription
      binding.tvSubscriptionLevel.setText(R.string.no_membership_desp);
      binding.tvExpireDate.setVisibility(View.GONE);
      binding.llManageArea.setVisibility(View.GONE);
      binding.llHeader.setVisibility(View.GONE);
    } else {//has subscription
      binding.llHeader.setVisibility(View.VISIBLE);
      binding.llManageArea.setVisibility(View.VISIBLE);
      IAPProxy.ProductInfo productInfo = pkg.getProductInfo();
      // Without product info the level label keeps whatever text it had before.
      if (productInfo != null) {
        binding.tvSubscriptionLevel.setText(String.format(Util.getText(R.string.current_membership_plan), productInfo.getPriceDisplay()));
      }
      binding.tvExpireDate.setVisibility(View.VISIBLE);
      binding.tvExpireDate.setText(String.format(Util.getText(R.string.next_billing_date),
        TimeUtil.formatExpireDate(UserManager.getInstance().getExpireTime())));

      binding.llManageArea.setVisibility(View.VISIBLE);
      // setOnClickListener replaces the previous listener, so repeated updateMembershipInfo calls
      // do not stack handlers.
      binding.tvManageMembership.setOnClickListener(v -> {
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14427));
        ManagerMembershipDialog managerDialog = new ManagerMembershipDialog(MemberShipActivity.this);
        managerDialog.setDialogInfo(Util.getText(R.string.manage_member_ship), Util.getText(R.string.upgrade_downgrade_subscription),
          true, pkg1 -> {
            presenter.changeCurrentMembership(pkg1);
          });
        managerDialog.show();
      });
      // Both queries run only when a package exists. Their answers arrive in
      // updateSubscriptionStatus and showJoinedClubsInfo, which also ignore calls while no package
      // is stored.
      presenter.querySubscriptionStatus();
      presenter.queryJoinedClubs();
    }

    // Runs in both branches, so the hint and the two legal links are set whether or not the user
    // has a package.
    initBelowHintText();
    binding.termOfUse.setOnClickListener(view -> {
      UrlActionHandler urlActionHandler = new UrlActionHandler(MemberShipActivity.this);
      urlActionHandler.handlerUrl("https://www.app.example/web/subscription-term/index.html");
    });
    binding.privatePolicy.setOnClickListener(view -> {
      UrlActionHandler urlActionHandler = new UrlActionHandler(MemberShipActivity.this);
      // Only the privacy-policy link switches between production and test hosts through Configs;
      // the terms link is fixed.
      urlActionHandler.handlerUrl(Configs.IsProductionEnv() ? "https://www.app.example/#/app/privacy-policy"
        : "https://www-test.app.example/web/official-website/#/app/privacy-policy");
    });
  }

  private void initViewPager() {
    binding.memberView.setClubInfo(clubInfo);
    binding.memberView.setPurchaseCallback(onSubscribeCallback);
  }

  /**
   * Logs event 14422 with flag 1 for a subscribed user and 0 otherwise, plus the caller's from
   * value as index. It then opens the screen with no extras.
   */
  public static void startActivity(Context context, int from) {
    StatisticsFactory.getLoginStatIns()
      .addLogObject(new LogObject(14422)
        .putParam("flag", UserManager.getInstance().subscribeUser() ? 1 : 0)
        .putParam("index", from));

    Intent intent = new Intent(context, MemberShipActivity.class);
    context.startActivity(intent);
  }

  @Override
  protected void onResume() {
    super.onResume();
  }


  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onProfileChanged(EBSubscribePkgChanged ebSubscribePkgChanged) {
    // A package change re-fetches the user's membership. The result returns through
    // updateMembershipInfo, which rebuilds the header and club row.
    presenter.queryUserMembership();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onClubQuitEvent(ClubEvent.QuitEvent quitEvent) {
    presenter.queryJoinedClubs();
  }

  /**
   * This has the same name as the quit handler but a different parameter type. EventBus picks the
   * handler by event type, so both events are delivered.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onClubQuitEvent(ClubEvent.JoinEvent joinEvent) {
    presenter.queryJoinedClubs();
  }

  @Override
  public void showJoinedClubsInfo(List<ClubInfo> clubInfoList) {
    // Without a package there are no slots, so joinedClub and the row are left untouched.
    if (currentMembershipPkg == null) return;
    // clubNeedShow is the slot count. joinedClub is rebuilt with available clubs first, then null
    // empty slots, then unavailable clubs written backward from the last slot.
    int clubNeedShow = currentMembershipPkg.getClubNumber();
    int joinedClubSize = 0;
    // A null list keeps the previous joinedClub and reports zero joined clubs.
    if (clubInfoList != null) {
      joinedClub = new ArrayList<>(clubNeedShow);
      for (int i = 0; i < clubInfoList.size(); i++) {
        ClubInfo clubInfo = clubInfoList.get(i);
        if (clubInfo.isAvail()) {
          joinedClub.add(clubInfo);
        }
      }

      int joinedClubsCount = joinedClub.size();
      // joinedClubSize counts every available club, even past clubNeedShow, and feeds the n/total
      // label.
      joinedClubSize = joinedClubsCount;
      // Example with 3 slots and input [A available, X not, B available, Y not]. After the first
      // loop the list is [A, B], and padding gives [A, B, null]. The backward pass puts X at index
      // 2, then stops because index 1 is below the 2 available clubs. Y is dropped, giving [A, B,
      // X].
      for (int i = joinedClubsCount; i < clubNeedShow; i++) {
        joinedClub.add(null);
      }

      // unavailable clubs fill the slots from the end
      int index = clubNeedShow - 1;
      // The backward index stops at the last available club, so unavailable clubs that do not
      // fit within clubNeedShow are left out.
      for (int i = 0; i < clubInfoList.size(); i++) {
        ClubInfo clubInfo = clubInfoList.get(i);
        if (!clubInfo.isAvail() && index >= joinedClubsCount) {
          joinedClub.set(index, clubInfo);
          index--;
        }
      }
    }

    // A fresh layout manager and adapter are set on every call, so the row always rebinds from the
    // newly built joinedClub.
    LinearLayoutManager layoutManager = new LinearLayoutManager(MemberShipActivity.this, LinearLayoutManager.HORIZONTAL, false);
    binding.recyclerClub.setLayoutManager(layoutManager);
    binding.recyclerClub.setAdapter(new ClubAdapter());

    if (currentMembershipPkg != null) {
      binding.tvClubInfo.setText(String.format(Util.getText(R.string.club_joined), joinedClubSize + "/" + this.currentMembershipPkg.getClubNumber()));
    }
  }

  @Override
  public void updateMembershipInfo(MemberShipPackage memberShipPackage) {
    initTitleView(memberShipPackage);
    binding.memberView.buySuccessProfileUpdate();
  }

  @Override
  public void updateSubscriptionStatus(SubscriptionStatus info) {
    if (currentMembershipPkg == null) return;
    // Status 1 switches the label to the expiry wording, and any other status shows the
    // next-billing wording. Both print the same expire time from UserManager.
    if (info.getSub_status() == 1) {
      binding.tvExpireDate.setText(String.format(Util.getText(R.string.expire_billing_date), TimeUtil.formatExpireDate(UserManager.getInstance().getExpireTime())));
    } else {
      binding.tvExpireDate.setText(String.format(Util.getText(R.string.next_billing_date), TimeUtil.formatExpireDate(UserManager.getInstance().getExpireTime())));
    }
  }

  class ClubAdapter extends RecyclerView.Adapter<ClubViewHolder> {
    @NonNull
    @Override
    public ClubViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      LayoutMembershipClubInfoBinding clubBinding = LayoutMembershipClubInfoBinding.inflate(LayoutInflater.from(MemberShipActivity.this), parent, false);
      return new ClubViewHolder(clubBinding);
    }

    @Override
    public int getItemCount() {
      // The row has one cell per club slot of the current package, regardless of how many entries
      // joinedClub holds.
      return currentMembershipPkg == null ? 0 : currentMembershipPkg.getClubNumber();
    }

    @Override
    public void onBindViewHolder(@NonNull ClubViewHolder holder, final int position) {
      ClubInfo clubInfo = null;
      // A position past the end of joinedClub, or a joinedClub never built, falls through to an
      // empty slot.
      if (joinedClub != null && position < joinedClub.size()) {
        clubInfo = joinedClub.get(position);
      }

      if (clubInfo != null) {
        if (clubInfo.isAvail()) {
          holder.binding.ivClubCover.getHierarchy().setPlaceholderImage(R.drawable.profile_avatar);
          FrescoProxy.displayImage(holder.binding.ivClubCover, clubInfo.getAvatar());
        } else {
          // An unavailable club gets a 3 dp inset, the empty-slot frame and a failure image
          // instead of its avatar.
          int padding = Util.getPxFromDp(3);
          holder.binding.ivClubCover.setPadding(padding, padding, padding, padding);
          holder.binding.ivClubCover.setBackgroundResource(R.drawable.bg_empty_slot);
          FrescoProxy.displayImageRes(holder.binding.ivClubCover, R.drawable.ic_bg_club_fail);
        }
      } else {
        holder.binding.ivClubCover.setBackgroundResource(R.drawable.bg_empty_slot);
      }


      LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.binding.ivClubCover.getLayoutParams();
      // Only the last cell drops the 7 dp end margin, so spacing appears between cells but not
      // after the row.
      if (position == getItemCount() - 1) {
        params.setMarginEnd(0);
      } else {
        params.setMarginEnd(Util.getPxFromDp(7));
      }

      // Every slot, filled or empty, opens MyClubActivity.
      holder.itemView.setOnClickListener(v -> {
        startActivity(new Intent(MemberShipActivity.this, MyClubActivity.class));
      });
    }
  }

  class ClubViewHolder extends RecyclerView.ViewHolder {
    LayoutMembershipClubInfoBinding binding;

    public ClubViewHolder(LayoutMembershipClubInfoBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }
  }
}
