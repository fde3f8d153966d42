/*
 * Binds ranked guardian cards, each pairing a host with the current guardian and a bid amount the
 * user can step up or down. The displayed amount starts at the item's nextCoins and changes in
 * steps of coinsInterval; the minus button cannot take it below nextCoins. Tapping bid reads the
 * amount from the text view and checks it against the user's coin balance. GuardianBidAction then
 * chooses between placing the bid and opening the top-up screen. A bid goes through
 * GuardianManager, bound until the fragment detaches; on success the item is rewritten from the
 * response and rebound, a note and a statistics entry are produced, and a GuardianBidSuccess event
 * is posted. canBidSelf decides whether the user may bid on a card whose host is themselves.
 */
package fentario.mchatcore.ui.activity.explore.exploreitemviews;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding4.view.RxView;
import com.trello.rxlifecycle4.RxLifecycle;
import com.trello.rxlifecycle4.android.FragmentEvent;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.event.EBUser;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.UserManager;
import fentario.mchatcore.logic.guard.GuardianManager;
import fentario.mchatcore.logic.session.FeatureGate;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.ErrorBean;
import fentario.mchatcore.net.retrofit.entities.GuardianDetailBean;
import fentario.mchatcore.net.retrofit.entities.GuardianKnightBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.net.retrofit.entities.rank.RankGuardianBean;
import fentario.mchatcore.ui.activity.profile.UserProfileActivity;
import fentario.mchatcore.ui.activity.topup.TopUpCoinsActivity;
import fentario.mchatcore.ui.widget.SubscriptTextView;
import fentario.mchatcore.util.GuardianBidAction;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

import org.greenrobot.eventbus.EventBus;

public class TopGuardiansAdapter extends CommonAdapter<RankGuardianBean> {

    private Context context;
    /**
     * When false, the bid button is disabled on the card whose host id equals the signed-in user
     * id.
     */
    private boolean canBidSelf;
    private Observable<FragmentEvent> fragmentEventObservable;

    public TopGuardiansAdapter(Context context, List<RankGuardianBean> datas, Observable<FragmentEvent> fragmentEventObservable) {
        super(context, R.layout.top_guardians_item, datas);
        this.context = context;
        this.fragmentEventObservable = fragmentEventObservable;
    }

    /**
     * Bound to the fragment lifecycle until DETACH, so no callback runs against the adapter once
     * the fragment is detached.
     */
    private void bidToBeGuarder(int coins, int userId, int position) {
        GuardianManager.getInstance().bidToGuardian(coins, userId)
                .compose(RxLifecycle.bindUntilEvent(fragmentEventObservable, FragmentEvent.DETACH))
                .subscribe(new BaseHttpObserver<GuardianDetailBean>(){

                    @Override
                    public void onNext(GuardianDetailBean response) {
                        GuardianKnightBean bidKnightBean = response.getBidEntityV2();

                        // A response without a bid entity is ignored silently: no item update,
                        // note or event.
                        if (bidKnightBean == null) {
                            return;
                        }

                        // Runs before the note and event so the card already shows the new host,
                        // guardian and next price.
                        updateItemView(bidKnightBean, position);

                        CoreApp.showNote(Util.getText(R.string.be_guardian_now));
                        StatisticsFactory.getLoginStatIns()
                                .addLogObject(new LogObject(14207)
                                        .putParam("type", 8)
                                        .putParam("host_id", userId)
                                        .putParam("sid", 0)
                                        .putParam("coins", coins));
                        EventBus.getDefault().post(new EBUser.GuardianBidSuccess(bidKnightBean.getHost()));
                    }

                    @Override
                    public boolean onBadRequest(ErrorBean errorBean) {
                        // The server message is shown first, then the base observer's handling
                        // decides the return value.
                        if (errorBean != null) {
                            CoreApp.showNote(errorBean.getMsg());
                        }
                        return super.onBadRequest(errorBean);
                    }

                    @Override
                    public void onFailure(int ret) {

                    }
                });
    }

    @Override
    protected void convert(ViewHolder holder, RankGuardianBean rankGuardianBean, int position) {

        // Set on every bind because recycled item views keep the background of their previous
        // position.
        holder.getConvertView().setBackground(getBackGroundByPos(position));
        UserBean hostBean = rankGuardianBean.getHostInfo();
        showHostAndGuardianInfo(hostBean, rankGuardianBean.getGuardianInfo(), holder);

        TextView textView = holder.getView(R.id.guard_bid_current_text);
        int nextCoins = rankGuardianBean.getNextCoins();
        textView.setText(String.valueOf(nextCoins));

        // Starts disabled because the amount shown starts at nextCoins, the lowest allowed bid.
        holder.getView(R.id.guard_bid_minus).setEnabled(false);
        holder.getView(R.id.guard_bid_minus).setOnClickListener(view -> {
            // The step is applied to the current text and written back only if it stays at or
            // above nextCoins; for example, with nextCoins 100 and interval 10, a text of 120
            // becomes 110 and minus stays enabled, then 100 and minus turns off.
            int currentCoins = Util.parseInt(textView.getText().toString()) - rankGuardianBean.getCoinsInterval();
            if (currentCoins >= nextCoins) {
                textView.setText(String.valueOf(currentCoins));
            }
            view.setEnabled(currentCoins > nextCoins);
        });

        holder.getView(R.id.guard_bin_add).setOnClickListener(view -> {
            // Raising the bid requires login; the step is only applied once FeatureGate runs the
            // callback.
            FeatureGate.requireLogin((Activity) context, FeatureGate.Feature.GUARDIAN_KNIGHT_ADD, () -> {

                textView.setText(String.valueOf(Util.parseInt(textView.getText().toString()) + rankGuardianBean.getCoinsInterval()));
                // Raising the amount re-enables minus as soon as the text is above nextCoins.
                holder.getView(R.id.guard_bid_minus).setEnabled(Util.parseInt(textView.getText().toString()) > nextCoins);
                return null;
            });
        });

        // The amount passed here is the starting text, but the click handler reads the text again
        // when tapped, so steps made after binding are what gets bid.
        bindBidThisHostEvent(holder.getView(R.id.guard_bid_btn), textView, hostBean, Util.parseInt(textView.getText().toString()), position);

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.getConvertView().getLayoutParams();
        // Both branches set a value because views are recycled: the last item gets a 15 dp end
        // margin and others 0, the first item a 15 dp start margin and others 10 dp.
        if (position == mDatas.size() - 1) {
            layoutParams.setMarginEnd(Util.getPxFromDp(15));
        } else {
            layoutParams.setMarginEnd(Util.getPxFromDp(0));
        }
        if (position == 0) {
            layoutParams.setMarginStart(Util.getPxFromDp(15));
        } else {
            layoutParams.setMarginStart(Util.getPxFromDp(10));
        }
        holder.getConvertView().setLayoutParams(layoutParams);
    }

    private void bindBidThisHostEvent(View bidBtn, TextView textView, UserBean hostBean, int coins, int position) {
        if (Configs.GetUserId() == hostBean.getId() && !canBidSelf) {
            bidBtn.setEnabled(false);
        } else {
            bidBtn.setEnabled(true);
            // throttleFirst keeps only the first tap in each 500 ms window, so a quick double tap
            // sends one bid. Integer.valueOf parses the text, which is only ever set from int
            // values.
            RxView.clicks(bidBtn).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> onGuardBidClicked(hostBean.getId(), Integer.valueOf(textView.getText().toString()), position));
        }
    }

    private GradientDrawable createImageLabelBackground(String topColor, String bottomColor) {
        int radius = Util.getPxFromDp(15);
        // A top-to-bottom two-color gradient with 15 dp rounded corners, used as the card
        // background.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Util.parseColorSafely(topColor, R.color.m1), Util.parseColorSafely(bottomColor, R.color.transparent)});
        gradientDrawable.setCornerRadius(radius);
        return gradientDrawable;
    }

    private GradientDrawable getBackGroundByPos(int pos) {
        // Positions 0, 1 and 2 each get their own gradient; every later position shares the last
        // one.
        if (pos == 0) {
            return createImageLabelBackground("#ff795d", "#ffc175");
        } else if (pos == 1) {
            return createImageLabelBackground("#5291ff", "#63c6ff");
        } else if (pos == 2) {
            return createImageLabelBackground("#6cc459", "#28e2a3");
        }
        return createImageLabelBackground("#a7b1bc", "#cad2db");
    }

    private boolean isCoinsEnough(int toBidCoins) {
        Integer myCoins = UserManager.getInstance().currentCoins();
        // The balance must be strictly greater than the bid, so a balance equal to the bid is
        // reported as not enough.
        return myCoins > toBidCoins;
    }

    private void onGuardBidClicked(int hostId, int coins, int position) {
        // The first callback places the bid and the second opens the top-up screen with a note;
        // which one runs is decided by GuardianBidAction using the feature gate and the coin
        // check.
        GuardianBidAction.handle((Activity) context,FeatureGate.Feature.GUARDIAN_KNIGHT_BID ,isCoinsEnough(coins), () -> bidToBeGuarder(coins, hostId, position),
                () -> {
                    TopUpCoinsActivity.startTopupActivity(context, 3);
                    CoreApp.showNote(Util.getText(R.string.not_enough_coins_str));
                });
    }

    private void showHostAndGuardianInfo(UserBean userBean, UserBean guardian, ViewHolder holder) {

        if (guardian != null) {
            // guardian name and avatar
            SubscriptTextView nameEl = holder.getView(R.id.guardian_name);
            // An incognito guardian gets a placeholder avatar and a fixed label instead of their
            // own picture and name.
            if (guardian.isOpenIcognitoPrivilege()) {
                FrescoProxy.displayImageRes((SimpleDraweeView) holder.getView(R.id.guardian_avatar), R.drawable.img_mystery_person_m);
                nameEl.showUserName(Util.getText(R.string.kings_privilege_lable), 0);
            } else {
                if (!TextUtils.isEmpty(guardian.getProfile_url())) {
                    FrescoProxy.displayImage((SimpleDraweeView) holder.getView(R.id.guardian_avatar), guardian.getProfile_url());
                }
                nameEl.showUserName(guardian);
            }

            holder.getView(R.id.guardian_avatar).setOnClickListener(v -> {
                // Tapping an incognito guardian's avatar does nothing, so their profile cannot be
                // opened.
                if (guardian.isOpenIcognitoPrivilege()) {
                    return;
                }
                UserProfileActivity.startActivityInstance(context, guardian, 4);
            });
        }

        if (userBean != null) {
            // host name and avatar
            if (!TextUtils.isEmpty(userBean.getProfile_url())) {
                FrescoProxy.displayImage((SimpleDraweeView) holder.getView(R.id.host_avatar), userBean.getProfile_url());
            }
            ((SubscriptTextView) holder.getView(R.id.host_name)).showUserName(userBean);

            UserBean.Guardian guap = userBean.getGuardian();
            // A host without guardian data gets a default border image; with data, the border
            // comes from the resource name, and an empty name leaves the border untouched.
            if (guap == null) {
                FrescoProxy.displayImageRes((SimpleDraweeView) holder.getView(R.id.guardian_avatar_wrap), R.drawable.ic_discover_leaderboard_guardians_num4);
            } else {
                String resource = guap.getResource();
                if (!TextUtils.isEmpty(resource)) {
                    FrescoProxy.displayImage((SimpleDraweeView) holder.getView(R.id.guardian_avatar_wrap), GuardianManager.getGuardAvatarBorderRes(resource, true));
                }
            }

            holder.getView(R.id.host_avatar).setOnClickListener(v -> {
                UserProfileActivity.startActivityInstance(context, userBean, 4);
            });
        }

    }

    private void updateItemView(GuardianKnightBean guardianKnightBean, int position) {
        // The stored item at this position is overwritten with the bid result, and
        // notifyItemChanged rebinds it, which resets the amount text and minus button to the new
        // nextCoins.
        mDatas.get(position).setHostInfo(guardianKnightBean.getHost());
        mDatas.get(position).setGuardianInfo(guardianKnightBean.getGuardian());
        mDatas.get(position).setCoins(guardianKnightBean.getCoins());
        mDatas.get(position).setNextCoins(guardianKnightBean.getNextCoins());
        mDatas.get(position).setCoinsInterval(guardianKnightBean.getCoinsInterval());
        notifyItemChanged(position);
    }

    public void setCanBidSelf(boolean canBidSelf) {
        this.canBidSelf = canBidSelf;
    }
}
