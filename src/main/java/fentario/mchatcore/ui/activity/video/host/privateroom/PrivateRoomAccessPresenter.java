/*
 * Loads the private-room access packages and the user's current access, shows them as a list, and
 * buys a package when a row is tapped. init() subscribes to PrivateRoomManager's access query. Its
 * answer refills the shared accessItemBeans list, creates the item adapter on the first answer and
 * hands it to the view, and only notifies the adapter on later answers. Both the query and a
 * purchase report the remaining valid days to the view, sending 0 unless the returned status is 1.
 * A row tap checks the cached coin balance first, then either opens the top-up screen or calls
 * buyAccess.
 */
package fentario.mchatcore.ui.activity.video.host.privateroom;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.ErrorBean;
import fentario.mchatcore.net.retrofit.entities.PrivateRoomAccessBean;
import fentario.mchatcore.ui.activity.topup.TopUpCoinsActivity;
import fentario.mchatcore.ui.view.recyclerview.CommRecyclerViewAdapter;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.ItemPrivateRoomAccessBinding;

public class PrivateRoomAccessPresenter implements PrivateRoomAccessContract$Presenter {

    private Context context;
    PrivateRoomAccessContract$View mView;
    /**
     * The adapter is given this same list instance, so init() must clear and refill it in place,
     * not replace it, for notifyDataSetChanged to show the new packages.
     */
    private List<PrivateRoomAccessBean.AccessItemBean> accessItemBeans = new ArrayList<>();
    private PrivateRoomAccessItemAdapter adapter;

    public PrivateRoomAccessPresenter(Context context, PrivateRoomAccessContract$View view) {
        this.mView = view;
        this.context = context;
    }

    /**
     * Asks the server for the given package. On success the view gets the new valid-day count
     * (status 1 gives validDays, any other status 0) and a success note is shown. Errors are left
     * to the base observer.
     */
    private void buyAccess(PrivateRoomAccessBean.AccessItemBean accessItemBean) {
        PrivateRoomManager.getsInstance().buyPrivateRoomAccess(accessItemBean.getPackageId()).subscribe(new BaseHttpObserver<PrivateRoomAccessBean>() {

            @Override
            public void onNext(PrivateRoomAccessBean obj) {
                super.onNext(obj);
                mView.onGetValidDays(obj.getPrivateRoomUserStatus().getStatus() == 1 ?
                        obj.getPrivateRoomUserStatus().getValidDays() : 0);
                CoreApp.showNote(Util.getText(R.string.private_room_access_buy_success));
            }

            @Override
            public boolean onBadRequest(ErrorBean bean) {
                return super.onBadRequest(bean);
            }
        });
    }

    /**
     * Used both for the insufficient-balance error of the access query and for the local balance
     * check on a row tap. It opens the top-up screen with this presenter's context, then shows the
     * not-enough-coins note.
     */
    private void handleNotEnoughCoins() {
        TopUpCoinsActivity.startTopupActivity(context, 8);
        CoreApp.showNote(Util.getText(R.string.not_enough_coins_str));
    }

    @Override
    public void init() {
        PrivateRoomManager.getsInstance().getPrivateRoomAccess().subscribe(new BaseHttpObserver<PrivateRoomAccessBean>() {
            @Override
            public void onNext(PrivateRoomAccessBean privateRoomAccessBean) {
                super.onNext(privateRoomAccessBean);
                accessItemBeans.clear();
                accessItemBeans.addAll(privateRoomAccessBean.getPrivateRoomPackages());
                // The adapter is built once around accessItemBeans. Later answers only refresh it,
                // so this path calls the view's setAdapter a single time per presenter.
                if (adapter == null) {
                    adapter = new PrivateRoomAccessItemAdapter(context, accessItemBeans);
                    mView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }

                mView.onGetValidDays(privateRoomAccessBean.getPrivateRoomUserStatus().getStatus() == 1 ?
                        privateRoomAccessBean.getPrivateRoomUserStatus().getValidDays() : 0);
            }

            @Override
            public boolean onBadRequest(ErrorBean bean) {
                // Only the insufficient-balance code is consumed here, by returning true. Every
                // other code falls through to the base observer.
                switch (bean.getCode()) {
                    // not enough coins
                    case ErrorBean.CODE_INSUFFICIENT_BALANCE:
                        handleNotEnoughCoins();
                        return true;
                }
                return super.onBadRequest(bean);
            }
        });
    }

    private class PrivateRoomAccessItemAdapter extends CommRecyclerViewAdapter<PrivateRoomAccessBean.AccessItemBean, ItemPrivateRoomAccessBinding> {

        public PrivateRoomAccessItemAdapter(Context context, List<PrivateRoomAccessBean.AccessItemBean> mDatas) {
            super(context, mDatas);
        }

        @Override
        protected ItemPrivateRoomAccessBinding createBinding(LayoutInflater layoutInflater, ViewGroup parent) {
            return ItemPrivateRoomAccessBinding.inflate(layoutInflater, parent, false);
        }

        @Override
        protected void onBindViewHolder(BindingViewHolder<ItemPrivateRoomAccessBinding> holder, PrivateRoomAccessBean.AccessItemBean item, int position) {
            holder.binding.tvCoins.setText("" + item.getDiscountPrice());
            TextView tvOriginPrice = holder.binding.tvCoinsOrigin;
            tvOriginPrice.setText("" + item.getOriginalPrice());
            tvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // INVISIBLE, unlike GONE, keeps the view's space. With an original price of 100 and a
            // discount price of 100, the struck-through price is hidden but the row keeps its
            // layout.
            tvOriginPrice.setVisibility(item.getOriginalPrice() == item.getDiscountPrice() ? View.INVISIBLE : View.VISIBLE);
            holder.binding.tvExpireDay.setText(item.getValidDays() + Util.getText(R.string.private_room_access_item_valid_days_suffix));
            holder.binding.tvChoose.setOnClickListener(view -> {
                // The check uses the cached profile balance, and an equal balance counts as too
                // little. With 100 coins and a price of 100, the top-up screen opens instead of a
                // purchase.
                if (ProfileDataManager.getInstance().getCachedOwnerProfile().getCoins() <= item.getDiscountPrice()) {
                    handleNotEnoughCoins();
                    return;
                }
                buyAccess(item);
            });
        }
    }
}
