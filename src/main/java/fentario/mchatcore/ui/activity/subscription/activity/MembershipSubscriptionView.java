/*
 * Lets the user browse membership packages in a horizontal paging recycler and start a purchase.
 * Construction inflates the layout, creates the presenter and immediately requests package data.
 * showPackages fills or refreshes MemberShipAdapter, then scrolls to a default card. Buy clicks
 * from the adapter go to presenter.purchase, and a successful purchase comes back through
 * onPurchaseSucceed to the PurchaseCallback set by the host. Club info from setClubInfo changes
 * the default card and is handed to the adapter when the adapter is first created.
 */
package fentario.mchatcore.ui.activity.subscription.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.firebase.database.entity.MemberShipPackage;
import fentario.mchatcore.language.LanguageManager;
import fentario.mchatcore.logic.inapppurchase.IAPProxy;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.entities.subscription.ClubInfo;
import fentario.mchatcore.ui.activity.subscription.adapter.MemberShipAdapter;
import fentario.mchatcore.ui.activity.subscription.contract.MembershipSubscriptionContract;
import fentario.mchatcore.ui.activity.subscription.presenter.MembershipSubscriptionPresenterImpl;
import fentario.rings.databinding.LayoutMembershipSubscriptionBinding;

public class MembershipSubscriptionView extends LinearLayout implements MembershipSubscriptionContract.View, MemberShipAdapter.SubscribeListener {
  private LayoutMembershipSubscriptionBinding binding;
  private MemberShipAdapter memberShipAdapter;
  /**
   * Holds a copy of the last non-empty package list and is refilled in place on each showPackages.
   */
  private List<MemberShipPackage> memberShipPackageList = new ArrayList<>();
  private MembershipSubscriptionContract.Presenter presenter = null;
  private PurchaseCallback purchaseCallback;
  private ClubInfo clubInfo;

  public MembershipSubscriptionView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  private int getDefaultIndex(List<MemberShipPackage> packages) {
    // When clubInfo is set, the stored selection is ignored and an edge card is chosen: the last
    // when isRLanguage is true, otherwise the first.
    if (packages == null || clubInfo != null) {
      return LanguageManager.isRLanguage() ? packages.size() - 1 : 0;
    }
    // Otherwise the first package flagged selected wins; with none flagged, the same edge rule
    // applies.
    for (int i = 0; i < packages.size(); i++) {
      if (packages.get(i).isSelected()) return i;
    }

    return LanguageManager.isRLanguage() ? packages.size() - 1 : 0;
  }

  private void init(Context context, AttributeSet attrs) {
    binding = LayoutMembershipSubscriptionBinding.inflate(LayoutInflater.from(context), this, true);
    // The presenter must exist before initData runs, because package data is requested from within
    // the constructor.
    presenter = new MembershipSubscriptionPresenterImpl(context, this);
    initViewPager();
    initData();
  }

  private void initViewPager() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
    binding.recyclerViewPager.setLayoutManager(layoutManager);
    binding.recyclerViewPager.setHasFixedSize(true);
    binding.recyclerViewPager.setSinglePageFling(true);
    binding.recyclerViewPager.setTriggerOffset(0.15f);
    binding.recyclerViewPager.setFlingFactor(0.25f);
  }

  public void buySuccessProfileUpdate() {
    // Does nothing until the first showPackages has created the adapter. After that it redraws the
    // cards with the data they already hold.
    if (memberShipAdapter != null) {
      memberShipAdapter.notifyDataSetChanged();
    }
  }

  public void initData() {
    presenter.queryPackageInfos();
  }

  @Override
  public void showPackages(List<MemberShipPackage> data) {
    // Null or empty results are dropped, so the cards already on screen stay.
    if (data == null || data.isEmpty()) return;
    memberShipPackageList.clear();
    memberShipPackageList.addAll(data);

    if (memberShipAdapter == null) {
      // The adapter gets the clubInfo held at this moment; a later setClubInfo does not reach an
      // adapter that already exists.
      memberShipAdapter = new MemberShipAdapter(getContext(), data, clubInfo);
      binding.recyclerViewPager.setAdapter(memberShipAdapter);
      memberShipAdapter.setSubscribeListener(this);
    } else {
      memberShipAdapter.setMemberShipPackages(memberShipPackageList);
    }

    // The scroll waits 200 ms after the data is handed over. getDefaultIndex reads clubInfo at
    // that point, not when the packages arrived.
    binding.recyclerViewPager.postDelayed(() -> binding.recyclerViewPager.scrollToPosition(getDefaultIndex(data)), 200);
  }

  @Override
  public void onBuyNowClick(MemberShipPackage pkg) {
    presenter.purchase(pkg);
  }

  @Override
  public void onMoreClick(MemberShipPackage pkg) {
    ClubGuideWebActivity.startMemberPrivilegeGuideActivity(getContext());
    StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14452));
  }

  @Override
  public void onPurchaseSucceed(IAPProxy.BillingInfo billingInfo, MemberShipPackage current) {
    // With no callback set, a successful purchase is not reported to the host.
    if (purchaseCallback != null) {
      purchaseCallback.onPurchaseSucceed(billingInfo, current);
    }
  }

  public interface PurchaseCallback {
    void onPurchaseSucceed(IAPProxy.BillingInfo billingInfo, MemberShipPackage current);
  }

  public void setPurchaseCallback(PurchaseCallback purchaseCallback) {
    this.purchaseCallback = purchaseCallback;
  }

  public void setClubInfo(ClubInfo clubInfo) {
    this.clubInfo = clubInfo;
  }
}
