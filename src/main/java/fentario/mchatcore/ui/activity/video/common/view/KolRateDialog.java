/*
 * Builds and shows a full-screen, bottom-anchored dialog in which the viewer rates the host of a
 * live session with stars and may add a coin amount picked from a server-supplied grid. show()
 * inflates the layout, wires every listener and then calls initCoins(), whose asynchronous reply
 * reaches initCoinsData() and fills the grid through CoinsAdapter. The adapter's clicks write
 * selectedCoins and the submit handler reads it, so both share that field. A successful submit, or
 * an expired-review error, swaps the form for a result hint, and every dismissal is reported to
 * the listener.
 */
package fentario.mchatcore.ui.activity.video.common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.UserManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.ErrorBean;
import fentario.mchatcore.net.retrofit.entities.KolRateCoinsResponse;
import fentario.mchatcore.net.retrofit.entities.KolRateCoinsResponse.coinsItem;
import fentario.mchatcore.net.retrofit.entities.KolRateResponse;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.ui.activity.topup.TopUpCoinsActivity;
import fentario.mchatcore.ui.view.UserHonorLayout;
import fentario.mchatcore.ui.view.recyclerview.CommRecyclerViewAdapter;
import fentario.mchatcore.ui.widget.SubscriptTextView;
import fentario.mchatcore.ui.widget.ratebar.RateView;
import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.device.DeviceInfoUtil;
import fentario.rings.R;
import fentario.rings.databinding.ItemRateCoinBinding;

public class KolRateDialog {

    private Context context;
    private LiveBean liveBean;
    private Dialog dialog;
    private OnKolRateDialogListener onKolRateDialogListener;
    private CoinsAdapter coinsAdapter;
    /**
     * Assigned only in show(); initCoinsData() calls setAdapter on it, so the coin request must
     * not be started before show() has looked it up.
     */
    RecyclerView recyclerView;
    /**
     * Zero means no coins are attached to the rating; the adapter's taps set it, and the submit
     * handler and the item highlighting read it.
     */
    private int selectedCoins;

    public KolRateDialog(Context context, LiveBean liveBean, OnKolRateDialogListener kolRateDialogListener) {
        this.context = context;
        this.liveBean = liveBean;
        this.onKolRateDialogListener = kolRateDialogListener;
    }

    /**
     * The coin packages are requested for the current user id and handed to initCoinsData() on
     * success; on failure only the base observer runs, so the grid stays empty and a rating can
     * still be sent with 0 coins.
     */
    private void initCoins() {

        RetrofitManager.getApiService().getRateCoinsList(Configs.GetUserId())
                .subscribe(new BaseHttpObserver<KolRateCoinsResponse>() {
                    @Override
                    public void onNext(KolRateCoinsResponse kolRateCoinsResponse) {
                        super.onNext(kolRateCoinsResponse);
                        initCoinsData(kolRateCoinsResponse.getReviewCoinPackages());
                    }

                    @Override
                    public void onFailure(int errCode) {
                        super.onFailure(errCode);
                    }
                });
    }

    /**
     * The first call builds the adapter from this list and attaches it; later calls only ask the
     * existing adapter to redraw, so the list argument is used only on that first call.
     */
    private void initCoinsData(List<coinsItem> list) {
        if (coinsAdapter == null) {
            coinsAdapter = new CoinsAdapter(context, list);
            recyclerView.setAdapter(coinsAdapter);
        } else {
            coinsAdapter.notifyDataSetChanged();
        }
    }

    public void show() {

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_rate_host, null);

        ImageView imgClose = view.findViewById(R.id.img_end_close);
        TextView tvSubmit = view.findViewById(R.id.tv_submit);
        UserHonorLayout honorsLayout = view.findViewById(R.id.honors_layout);
        SubscriptTextView tvUserName = view.findViewById(R.id.tv_user_name);
        TextView tvHint = view.findViewById(R.id.tv_hint);
        TextView tvRateHint = view.findViewById(R.id.tv_rate_hint);
        TextView tvCoinsBalance = view.findViewById(R.id.tv_coins_balance);
        View layoutBalance = view.findViewById(R.id.layout_balance);
        SimpleDraweeView imgHead = view.findViewById(R.id.img_end_head);
        recyclerView = view.findViewById(R.id.recycler_view);
        // Two columns in a vertical grid, so six packages show as three rows.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false));

        RateView rateView = view.findViewById(R.id.rate_view);
        // Enabled state is recomputed on every rating change, so going back to zero stars turns
        // the submit button off again.
        rateView.setOnStarRateChangedListener(rate -> {
            tvSubmit.setEnabled(rate > 0);
        });

        FrescoProxy.displayImage(imgHead, liveBean.getUser().getProfile_url());
        honorsLayout.showUserHonor(liveBean.getUser());
        tvUserName.showUserName(liveBean.getUser());
        // Shows the locally cached balance until a successful submit replaces it with the balance
        // the server returns.
        tvCoinsBalance.setText(UserManager.getInstance().currentCoins() + "");

        dialog = new Dialog(context, R.style.kol_dialog_fullscreen);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Screen height minus 20dp, anchored at the bottom, which leaves a 20dp strip above the
        // dialog; e.g. a 2000px screen at density 3 gives 2000 - 60 = 1940px.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, DeviceInfoUtil.getScreenHeight(context) - Util.getPxFromDp(20));
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // Touches outside the dialog do not close it; the close icon dismisses it explicitly.
        dialog.setCanceledOnTouchOutside(false);

        tvSubmit.setOnClickListener(v -> {

            // The rating is read at click time, so it is whatever the stars show when submit is
            // tapped.
            int selectedRate = rateView.getRating();

            // Logs the attempt before the request. type is 1 when no coins are attached
            // (selectedCoins <= 0) and 0 otherwise, so 3 stars with 0 coins logs number=3,
            // amount=0, type=1.
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14512)
                    .putParam("user_id", Configs.GetUserId())
                    .putParam("host_id", liveBean.getHostId())
                    .putParam("sid", liveBean.getSession_id())
                    .putParam("number", selectedRate)
                    .putParam("amount", selectedCoins)
                    .putParam("type", selectedCoins <= 0 ? 1 : 0)
            );

            Map<String, Object> map = new HashMap<>();
            map.put("sessionId", liveBean.getSession_id());
            map.put("hostId", liveBean.getHostId());
            map.put("userId", Configs.GetUserId());
            map.put("reviewStars", selectedRate);
            map.put("reviewCoins", selectedCoins);

            // On success the balance comes from the server response, and the stars are locked to
            // the submitted value while the submit button, grid and balance are hidden, so the
            // same dialog cannot submit a second time.
            RetrofitManager.getApiService().rate(map).subscribe(new BaseHttpObserver<KolRateResponse>() {
                @Override
                public void onNext(KolRateResponse kolRateResponse) {
                    super.onNext(kolRateResponse);

                    tvCoinsBalance.setText(kolRateResponse.getCoinBalance() + "");
                    rateView.lockRating(selectedRate);
                    tvHint.setVisibility(View.INVISIBLE);
                    recyclerView.setVisibility(View.INVISIBLE);
                    layoutBalance.setVisibility(View.INVISIBLE);
                    tvRateHint.setVisibility(View.VISIBLE);
                    tvSubmit.setVisibility(View.INVISIBLE);

                    // With coins the hint includes the amount, e.g. 50 fills rate_with_coins with
                    // "50"; without coins a fixed string is shown.
                    if (selectedCoins > 0) {
                        tvRateHint.setText(Util.getText(R.string.rate_with_coins, selectedCoins + ""));
                    } else {
                        tvRateHint.setText(R.string.rate_without_coins);
                    }

                }

                // Returning true stops the base observer from handling the error. An insufficient
                // balance shows a note and opens top-up with the same argument the balance click
                // uses; code 20004 locks the form like a success but shows rate_expired. Any other
                // code shows the server message and then falls through to the base handling, and a
                // null error goes straight there.
                @Override
                public boolean onBadRequest(ErrorBean error) {

                    if (error != null) {
                        if (error.getCode() == ErrorBean.CODE_INSUFFICIENT_BALANCE) {
                            CoreApp.showNote(Util.getText(R.string.not_enough_coins_str));
                            TopUpCoinsActivity.startTopupActivity(context, 13);
                            return true;
                        } else if (error.getCode() == 20004) {
                            rateView.lockRating(selectedRate);
                            tvHint.setVisibility(View.INVISIBLE);
                            recyclerView.setVisibility(View.INVISIBLE);
                            layoutBalance.setVisibility(View.INVISIBLE);
                            tvRateHint.setVisibility(View.VISIBLE);
                            tvSubmit.setVisibility(View.INVISIBLE);
                            tvRateHint.setText(R.string.rate_expired);
                            return true;
                        } else {
                            CoreApp.showNote(error.getMsg());
                        }
                    }

                    return super.onBadRequest(error);
                }
            });

        });

        imgClose.setOnClickListener(v -> {
            dialog.dismiss();
        });

        tvCoinsBalance.setOnClickListener(v -> {
            TopUpCoinsActivity.startTopupActivity(context, 13);
        });

        // Runs for every dismissal, whether from the close icon or any other path that closes the
        // dialog.
        dialog.setOnDismissListener(dialogInterface -> {
            if (onKolRateDialogListener != null) {
                onKolRateDialogListener.onDialogDismiss();
            }
        });

        // Started after recyclerView is assigned, so the reply can safely set the adapter even if
        // it arrives after the dialog is on screen.
        initCoins();
        dialog.show();

    }

    public interface OnKolRateDialogListener {
        void onDialogDismiss();
    }

    /**
     * Non-static inner class so that item taps can read and change the dialog's selectedCoins.
     */
    private class CoinsAdapter extends CommRecyclerViewAdapter<coinsItem, ItemRateCoinBinding> {

        public CoinsAdapter(Context context, List<coinsItem> list) {
            super(context, list);
        }

        @Override
        protected ItemRateCoinBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
            return ItemRateCoinBinding.inflate(inflater, parent, false);
        }

        @Override
        protected void onBindViewHolder(BindingViewHolder<ItemRateCoinBinding> holder, coinsItem coinsItem, int position) {

            View layoutItem = holder.binding.layoutItem;
            TextView tvCoins = holder.binding.tvCoins;

            // An item is highlighted when its coin amount equals selectedCoins, so two packages
            // with the same amount would both appear selected.
            layoutItem.setBackgroundResource(selectedCoins == coinsItem.getCoins() ? R.drawable.bg_round_m1 : R.drawable.bg_round_white_m1_stoler);
            tvCoins.setText(coinsItem.getCoins() + " " + Util.getText(R.string.coins_suffix));
            tvCoins.setTextColor(context.getResources().getColor(selectedCoins == coinsItem.getCoins() ? R.color.White : R.color.rate_coins_color));

            // Tapping the selected amount clears it to 0 and tapping any other amount selects it,
            // e.g. tap 100, then 100 again, gives 0. The full rebind clears the old highlight.
            layoutItem.setOnClickListener(view -> {
                if (selectedCoins == coinsItem.getCoins()) {
                    selectedCoins = 0;
                } else {
                    selectedCoins = coinsItem.getCoins();
                }
                notifyDataSetChanged();
            });
        }
    }
}
