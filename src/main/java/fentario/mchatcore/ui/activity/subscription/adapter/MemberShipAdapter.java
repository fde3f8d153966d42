/*
 * Shows membership packages as RecyclerView cards, one card per package, each holding a nested
 * privilege list drawn by PrivilegeAdapter. Each bind reads the user's subscription flag from
 * UserManager and a membership status from SubscribeManager, and uses them with the optional
 * ClubInfo to choose which sections, buttons and price texts appear. Buy and "more" clicks go to a
 * SubscribeListener the host may set at any time. Swapping the package list through
 * setMemberShipPackages rebinds every card.
 */
package fentario.mchatcore.ui.activity.subscription.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import fentario.mchatcore.firebase.database.entity.MemberShipPackage;
import fentario.mchatcore.firebase.database.entity.PrivilegeNewBean;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.UserManager;
import fentario.mchatcore.logic.inapppurchase.IAPProxy;
import fentario.mchatcore.net.retrofit.entities.subscription.ClubInfo;
import fentario.mchatcore.ui.activity.subscription.SubscribeManager;
import fentario.mchatcore.ui.activity.subscription.activity.ClubDetailActivity;
import fentario.mchatcore.ui.view.recyclerview.CommRecyclerViewAdapter;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.ItemPrivilegeNewBinding;
import fentario.rings.databinding.LayoutShowMemberPrivilegeBinding;

public class MemberShipAdapter extends RecyclerView.Adapter<MemberShipAdapter.MembershipViewHolder> {

  private List<MemberShipPackage> memberShipPackages;
  private Context context;
  private SubscribeListener subscribeListener;
  private ClubInfo clubInfo;
  private LayoutShowMemberPrivilegeBinding binding;

  class MembershipViewHolder extends RecyclerView.ViewHolder {

    private LayoutShowMemberPrivilegeBinding binding;

    public MembershipViewHolder(LayoutShowMemberPrivilegeBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }
  }

  /**
   * The list is stored by reference, not copied, and clubInfo may be null, which hides the club
   * section on every card.
   */
  public MemberShipAdapter(
      Context context,
      List<MemberShipPackage> memberShipPackages,
      ClubInfo clubInfo) {
    this.context = context;
    this.memberShipPackages = memberShipPackages;
    this.clubInfo = clubInfo;
  }

  @NonNull
  @Override
  public MembershipViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    binding = LayoutShowMemberPrivilegeBinding
        .inflate(LayoutInflater.from(context), parent,false);
    return new MembershipViewHolder(binding);
  }

  @Override
  public void onBindViewHolder(@NonNull MembershipViewHolder holder, int position) {
    // Read again on each bind, so a card reflects the current subscription state only when it is
    // bound again; subscribed users never see the buy button or its hint.
    boolean isSubscribeUser = UserManager.getInstance().subscribeUser();
    MemberShipPackage memberShipPackage = memberShipPackages.get(position);
    LayoutShowMemberPrivilegeBinding binding = holder.binding;
    binding.tvTitle.setText(memberShipPackage.getTitleLocalized());
    binding.tvSaveMoneys.setText(memberShipPackage.getMoneySaveLocalized());
    binding.tvDescTitle.setText(memberShipPackage.getDesp());

    List<PrivilegeNewBean> privilegeNewBeans = memberShipPackage.getUnEmptyPrivilege_new2();
    // Each bind builds a fresh layout manager and PrivilegeAdapter, so a recycled card never keeps
    // the previous package's privileges.
    binding.lvPrivileges.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
    binding.lvPrivileges.setAdapter(new PrivilegeAdapter(context,privilegeNewBeans));
    binding.tvBuyNow.setVisibility(isSubscribeUser ? View.GONE : View.VISIBLE);
    binding.tvClubCount.setText(memberShipPackage.getClubNumber() + Util.getText(R.string.member_ship_club_count));
    binding.tvBuyNowHint.setVisibility(isSubscribeUser ? View.GONE : View.VISIBLE);

    int membershipStatus = SubscribeManager.getsInstance().getMembershipStatus();
    // The club block needs both a ClubInfo and a user who is not subscribed; otherwise the "no
    // club" and "tell more" views are shown instead.
    if (clubInfo != null && !isSubscribeUser) {
      binding.layoutClubPrice.setVisibility(View.VISIBLE);
      binding.layoutTellMore.setVisibility(View.GONE);
      binding.layoutClub.setVisibility(View.VISIBLE);
      binding.layoutNoClub.setVisibility(View.GONE);
      String avatar = clubInfo.getOwnerAvatar();
      // An empty avatar skips the image load.
      if (!TextUtils.isEmpty(avatar)) {
        FrescoProxy.displayImage(binding.imgClubCover, avatar);
      }

      binding.layoutClub.setOnClickListener(view -> {
        // clubInfo is checked again because the click runs later than the bind.
        if (clubInfo != null) {
          ClubDetailActivity.startClubDetailActivity(context, clubInfo.getId());
        }
      });
    } else {
      binding.layoutClub.setVisibility(View.GONE);
      binding.layoutNoClub.setVisibility(View.VISIBLE);
      binding.layoutClubPrice.setVisibility(View.GONE);
      binding.layoutTellMore.setVisibility(View.VISIBLE);
    }

    // product info
    IAPProxy.ProductInfo productInfo = memberShipPackage.getProductInfo();

    // With no product info, the price, club price, buy text and hint are left as they are.
    if (productInfo != null) {
      binding.tvPrice.setText(productInfo.getPriceDisplay());
      binding.tvClubPrice.setText(productInfo.getPriceDisplay() + Util.getText(R.string.subscription_time_unit));

      // Status 1 shows the plain subscribe label, status 2 shows the price followed by the time
      // unit, and any other value leaves the button text unchanged.
      if (membershipStatus == 1) {
        binding.tvBuyNow.setText(R.string.subscrib_now);
      } else if (membershipStatus == 2) {
        binding.tvBuyNow.setText(productInfo.getPriceDisplay() + Util.getText(R.string.subscription_time_unit));
      }

      // Only status 1 puts the price into the hint; every other status shows the saving text in
      // brackets.
      if (membershipStatus == 1) {
        binding.tvBuyNowHint.setText(Util.getText(R.string.subscrib_now_hint, productInfo.getPriceDisplay()));
      } else {
        binding.tvBuyNowHint.setText("(" + memberShipPackage.getMoneySaveLocalized() + ")");
      }
    }

    // The listener is looked up when clicked, so a listener set after binding still receives the
    // event.
    binding.tvBuyNow.setOnClickListener(view -> {
      if (subscribeListener != null) {
        subscribeListener.onBuyNowClick(memberShipPackage);
      }
    });

    binding.tvMore.setOnClickListener(view -> {
      if (subscribeListener != null) {
        subscribeListener.onMoreClick(memberShipPackage);
      }
    });
  }

  @Override
  public int getItemCount() {
    // The package list must not be null while the adapter is attached, since its size is read
    // directly.
    return memberShipPackages.size();
  }


  /**
   * Changing the stable-id flag is followed by a full data-set change so that existing rows bind
   * again.
   */
  @Override
  public void setHasStableIds(boolean hasStableIds) {
    super.setHasStableIds(hasStableIds);
    notifyDataSetChanged();
  }


  public interface SubscribeListener {

    void onBuyNowClick(MemberShipPackage memberShipPackage);

    void onMoreClick(MemberShipPackage memberShipPackage);
  }

  /**
   * The new list replaces the old reference and every visible card is rebound.
   */
  public void setMemberShipPackages(List<MemberShipPackage> memberShipPackages) {
    this.memberShipPackages = memberShipPackages;
    notifyDataSetChanged();
  }

  public void setSubscribeListener(SubscribeListener subscribeListener) {
    this.subscribeListener = subscribeListener;
  }


  /**
   * Binds each privilege to one row, showing its localized description and its preview image.
   */
  class PrivilegeAdapter extends CommRecyclerViewAdapter<PrivilegeNewBean, ItemPrivilegeNewBinding>{

    public PrivilegeAdapter(Context context, List<PrivilegeNewBean> privilegeBeanList) {
      super(context, privilegeBeanList);
    }

    @Override
    protected ItemPrivilegeNewBinding createBinding(LayoutInflater layoutInflater, ViewGroup parent) {
      return ItemPrivilegeNewBinding.inflate(layoutInflater, parent,false);
    }

    @Override
    protected void onBindViewHolder(CommRecyclerViewAdapter.BindingViewHolder<ItemPrivilegeNewBinding> viewHolder, PrivilegeNewBean bean, int position) {
      // The raw localized description is turned into display text by Util before it is shown.
      viewHolder.binding.tvText.setText(Util.getLocalizedString(bean.getLocalized_desc()));
      FrescoProxy.displayImage(viewHolder.binding.imgPrivilege, bean.getPreview());
    }
  }
}
