/*
 * A non-cancelable dialog that lists membership packages so the user can pick a renewal plan.
 * Callers must call setDialogInfo before showing it, because onCreate reads the title, subtitle,
 * how-to-cancel flag and listener. onCreate wires the OK button and adjusts the layout when the
 * how-to-cancel row is wanted. In that case it also fetches the subscription status; it then loads
 * package prices asynchronously and attaches the adapter once they arrive. The adapter and the OK
 * handler share currentSelected, which starts at the package matching the user's premium tier.
 */
package fentario.mchatcore.ui.activity.subscription.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.firebase.database.entity.MemberShipPackage;
import fentario.mchatcore.logic.UserManager;
import fentario.mchatcore.logic.inapppurchase.IAPProxy;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.net.retrofit.entities.subscription.SubscriptionStatus;
import fentario.mchatcore.ui.activity.subscription.SubscribeManager;
import fentario.mchatcore.ui.activity.subscription.manager.SubscriptionApiManager;
import fentario.mchatcore.util.TimeUtil;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.DialogLayoutManageMembershipBinding;
import fentario.rings.databinding.LayoutHowToCancelBinding;
import fentario.rings.databinding.LayoutManageMembershipPackageItemBinding;

public class ManagerMembershipDialog extends Dialog {
    private DialogLayoutManageMembershipBinding binding;
    private Context context;
    private String title;
    private String subTitle;
    private List<MemberShipPackage> memberShipPackageList = new ArrayList<>();
    /**
     * Index into memberShipPackageList. It defaults to 0, is set from the tier match, changes on
     * row taps, and is read by the OK handler.
     */
    private int currentSelected = 0;
    /**
     * When true, the list gains a trailing how-to-cancel row, gets a fixed height, and shows the
     * next billing price.
     */
    private boolean showHowtocancel;
    private OnOkClickListener okListener;

    public ManagerMembershipDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.context = context;
    }

    /**
     * On success, the list is filled only if the user has a premium object. Otherwise no adapter
     * is attached and the list stays empty.
     */
    private void queryProductPrice() {
        SubscribeManager.getsInstance().queryFirebaseSubscriptionProductInfo(context, new IAPProxy.ServiceConsumer<List<MemberShipPackage>>() {
            @Override
            public void onSucceed(List<MemberShipPackage> packages) {
                if (null != packages) {
                    UserBean.Premium premium = UserManager.getInstance().getUser().getPremium();
                    if (null == premium) {
                        return;
                    }
                    UserBean.PremiumProfile profile = premium.getPremiumProfile();
                    if (null != profile) {
                        // The loop keeps going after a match, so the last package with the user's
                        // tier sets the index. For example, tiers [1,2,3] with profile tier 2 give
                        // currentSelected 1. indexOf returns the first element equal to p.
                        for(MemberShipPackage p : packages){
                            if(p.getTier() == profile.getTier()){
                                currentSelected = packages.indexOf(p);
                            }
                        }
                    }
                    memberShipPackageList.addAll(packages);

                    // The adapter is attached only after the data is present, so nothing is drawn
                    // while prices load.
                    binding.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                    binding.recyclerView.setAdapter(new PackageAdapter());
                }

            }

            @Override
            public void onFailed(IAPProxy.ClientState clientState) {

            }
        });
    }

    /**
     * Package rows come first, and an optional how-to-cancel row comes last. For example, 3
     * packages with the flag on give a count of 4, and position 3 has view type 2.
     */
    class PackageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            int size = memberShipPackageList.size();

            if(showHowtocancel){
                size += 1;
            }
            return size;
        }

        @Override
        public int getItemViewType(int position) {
            if(showHowtocancel && position == getItemCount() -1 ){
                return 2;
            }
            return 1;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Type-2 rows bind nothing, since their layout is static.
            if(getItemViewType(position) == 1) {
                PackageViewHolder h = (PackageViewHolder) holder;
                MemberShipPackage memberShipPackage = memberShipPackageList.get(position);
                h.binding.pkgPrice.setText(String.format(Util.getText(R.string.monthly_price), memberShipPackage.getProductInfo().getPriceDisplay()));
                h.binding.pkgDesp.setText(memberShipPackage.getDesp());
                // Only the selected row shows its indicator.
                h.binding.currentSelected.setVisibility(currentSelected == position ? View.VISIBLE : View.GONE);
                // The tap stores the position captured at bind time. notifyDataSetChanged then
                // rebinds every row, which moves the indicator.
                h.itemView.setOnClickListener(v -> {
                    currentSelected = position;
                    notifyDataSetChanged();
                });
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // View type 1 inflates a package row; any other type inflates the how-to-cancel
            // layout.
            LayoutInflater inflater = LayoutInflater.from(context);
            if(viewType == 1) {
                LayoutManageMembershipPackageItemBinding binding = LayoutManageMembershipPackageItemBinding.inflate(inflater, parent, false);
                return new PackageViewHolder(binding);
            }else {
                LayoutHowToCancelBinding binding = LayoutHowToCancelBinding.inflate(inflater, parent,false);
                return new HowToCancelViewHolder(binding);

            }
        }
    }

    class HowToCancelViewHolder extends RecyclerView.ViewHolder{
        public HowToCancelViewHolder(LayoutHowToCancelBinding binding) {
            super(binding.getRoot());
        }

    }

    class PackageViewHolder extends RecyclerView.ViewHolder {

        LayoutManageMembershipPackageItemBinding binding;

        public PackageViewHolder(LayoutManageMembershipPackageItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogLayoutManageMembershipBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.title.setText(title);
        binding.subTitle.setText(subTitle);

        // Back presses and outside touches do not close the dialog; the OK button is the way out.
        setCancelable(false);

        // Nothing happens if no listener was given. Otherwise the dialog dismisses without a
        // callback when there is no current package or the selection is out of range. For example,
        // an empty list while prices still load gives 0 >= 0. The callback fires only when the
        // selected package id differs from the current one.
        binding.tvOk.setOnClickListener(v -> {
            if(null != okListener) {
                MemberShipPackage curMembershipPackage = SubscribeManager.getsInstance().getMembershipPackage();
                if (null == curMembershipPackage) {
                    dismiss();
                    return;
                }

                if(currentSelected >= memberShipPackageList.size()){
                    dismiss();
                    return;
                }

                MemberShipPackage renewMembershipPackage = memberShipPackageList.get(currentSelected);
                if (!TextUtils.equals(curMembershipPackage.getPackageId(), renewMembershipPackage.getPackageId())) {
                    okListener.onClick(renewMembershipPackage);
                }
                dismiss();
            }
        });

        // params and params3 below are the same object, so the 244dp height reaches the view
        // through the later setLayoutParams(params3).
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.recyclerView.getLayoutParams();

        if(showHowtocancel){
            params.height = Util.getPxFromDp(244);
        }

        if(showHowtocancel){
            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) binding.subTitle.getLayoutParams();
            params2.topMargin = Util.getPxFromDp(22);
            binding.subTitle.setLayoutParams(params2);

            binding.nexPkgPrice.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) binding.recyclerView.getLayoutParams();
            params3.topMargin = Util.getPxFromDp(5);
            binding.recyclerView.setLayoutParams(params3);
            // The status request starts before the price request. Both are asynchronous, so the
            // renew price is set only if the package list is already filled when the status
            // arrives.
            queryCurrentPkgStatus();
        }


        queryProductPrice();
    }

    public void queryCurrentPkgStatus(){
        SubscriptionApiManager.getInstance().querySubscriptionStatus().subscribe(new BaseHttpObserver<SubscriptionStatus>(){
            @Override
            public void onNext(SubscriptionStatus subscriptionStatus) {
                super.onNext(subscriptionStatus);
                if(null != subscriptionStatus){
                    showNextBillingPrice(subscriptionStatus);
                }
            }

            @Override
            public void onFailure(int code) {
                super.onFailure(code);
            }
        });
    }

    private void showNextBillingPrice(SubscriptionStatus subscriptionStatus) {
        // Status 1 shows the expiry date and returns. Status 2 uses the next tier, and any other
        // status uses the current tier.
        int sub_status = subscriptionStatus.getSub_status();
        int tier = -1;
        switch (sub_status){
            case 1:
                binding.nexPkgPrice.setText(String.format(Util.getText(R.string.expire_billing_date), TimeUtil.formatExpireDate(UserManager.getInstance().getExpireTime())));
                return;
            case 2:
                tier = subscriptionStatus.getNext_tier();
                break;
            default:
                tier = subscriptionStatus.getCurrent_tier();
                break;

        }
        // Shows the price of the first package whose tier matches. For example, status 2 with
        // next_tier 3 and a tier-3 package priced "$9.99" formats your_next_renew_plan with
        // "$9.99". No match, or missing product info, leaves the text unchanged.
        if(tier != -1){
            for (MemberShipPackage msp : memberShipPackageList){
                if(msp.getTier() == tier){
                    IAPProxy.ProductInfo productInfo = msp.getProductInfo();
                    if(null == productInfo){
                        return;
                    }

                    binding.nexPkgPrice.setText(String.format(Util.getText(R.string.your_next_renew_plan),productInfo.getPriceDisplay()));
                    binding.nexPkgPrice.setVisibility(View.VISIBLE);
                    return;
                }
            }
        }

    }

    /**
     * Only stores the values. Calling this after onCreate does not update the title or layout that
     * are already shown.
     */
    public void setDialogInfo(String title, String subTitle, boolean showHowtocancel, OnOkClickListener okListener) {
        this.title = title;
        this.subTitle = subTitle;
        this.showHowtocancel = showHowtocancel;
        this.okListener = okListener;
    }

    /**
     * Receives the package the user chose, and is called only when it differs from the current
     * membership package.
     */
    public interface OnOkClickListener {
        void onClick(MemberShipPackage renewPkg);
    }
}
