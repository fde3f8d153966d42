/*
 * Shows a horizontal strip of club covers on a profile, binding one of two layouts chosen by the
 * version number given to the constructor. The expected call order is setPresenter, bindView,
 * initView, then onLoadDataSuccess: initView reads the presenter and the views found by bindView,
 * and onLoadDataSuccess uses the adapter that initView builds. The view and its adapter share one
 * clubInfos list, which is refilled in place so the adapter sees the new rows. Whether the
 * presenter reports the user's own profile decides the title click, the number of items, the item
 * size, the highlight and where a tap on an item leads.
 */
package fentario.mchatcore.ui.activity.subscription.view;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.entities.subscription.ClubInfo;
import fentario.mchatcore.ui.activity.subscription.activity.ClubDetailActivity;
import fentario.mchatcore.ui.activity.subscription.activity.MyClubActivity;
import fentario.mchatcore.ui.activity.subscription.contract.ProfileClubWidgetContract;
import fentario.mchatcore.ui.view.recyclerview.CommRecyclerViewAdapter;
import fentario.mchatcore.util.UIUtil;
import fentario.rings.R;
import fentario.rings.databinding.ItemProfileClubBinding;
import fentario.rings.databinding.ViewProfileClubsBinding;
import fentario.rings.databinding.ViewProfileClubsV2Binding;

public class ProfileClubWidgetViewIml implements ProfileClubWidgetContract.View {
    Context context;
    private LinearLayoutCompat layoutTitle;
    private AppCompatTextView tvTitle;
    private AppCompatImageView imgArrow;
    private RecyclerView recyclerView;
    private ViewProfileClubsBinding bindingV1;
    private ViewProfileClubsV2Binding bindingV2;
    private ClubAdapter clubAdapter;
    /**
     * The adapter holds this same list object, so it must be cleared and refilled, never replaced,
     * or the adapter would keep showing the old rows.
     */
    private List<ClubInfo> clubInfos = new ArrayList<>();
    ProfileClubWidgetContract.Presenter mPresenter;
    View mRoot;
    /**
     * A value of 2 selects the V2 layout; any other value falls back to the V1 layout.
     */
    private int version;

    @Override
    public void setPresenter(ProfileClubWidgetContract.Presenter mPresenter) {
        this.mPresenter = mPresenter;

    }


    public ProfileClubWidgetViewIml(Context context, int i) {
        this.context = context;
        this.version = i;
    }

    @Override
    public void bindView(View view) {
        // Both layouts expose views with the same names, so every method after this works the same
        // whichever binding was chosen.
        if (version == 2) {
            bindingV2 = ViewProfileClubsV2Binding.bind(view);
            mRoot = bindingV2.getRoot();
            recyclerView = bindingV2.recyclerView;
            imgArrow = bindingV2.imgArrow;
            tvTitle = bindingV2.tvTitle;
            layoutTitle = bindingV2.layoutTitle;
        } else {
            bindingV1 = ViewProfileClubsBinding.bind(view);
            mRoot = bindingV1.getRoot();
            recyclerView = bindingV1.recyclerView;
            imgArrow = bindingV1.imgArrow;
            tvTitle = bindingV1.tvTitle;
            layoutTitle = bindingV1.layoutTitle;
        }

    }


    @Override
    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // Only on the user's own profile does the title show the arrow and react to taps; on other
        // profiles it is a plain label.
        if (mPresenter.isOwnProfile()) {
            imgArrow.setVisibility(View.VISIBLE);
            tvTitle.setText(R.string.profile_club);
            layoutTitle.setOnClickListener(v -> {
                StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14423));
                MyClubActivity.startActivity(context);
                // After starting MyClubActivity, the presenter's init is called again from the
                // same tap.
                mPresenter.init();
            });
        } else {
            tvTitle.setText(R.string.profile_club);
            imgArrow.setVisibility(View.GONE);
        }

        // The own-profile flag is read once here and stored in the adapter, so every row uses the
        // same layout choice for the adapter's lifetime.
        clubAdapter = new ClubAdapter(context, clubInfos, mPresenter.isOwnProfile());
        recyclerView.setAdapter(clubAdapter);
    }

    @Override
    public void onLoadDataSuccess(List<ClubInfo> list) {
        clubInfos.clear();
        // On the own profile at most three clubs are kept: a list of 5 keeps items 0 to 2. Other
        // profiles show every club.
        if (list.size() > 3 && mPresenter.isOwnProfile()) {
            for (int i = 0; i < 3; i++) {
                clubInfos.add(list.get(i));
            }
        } else {
            clubInfos.addAll(list);
        }
        clubAdapter.notifyDataSetChanged();
        // The widget is hidden only for another user's profile with no clubs; the own profile
        // stays visible even when empty.
        mRoot.setVisibility(mPresenter.isOwnProfile() || clubInfos.size() != 0 ? View.VISIBLE : View.GONE);
    }


    /**
     * Declared as an inner class so its rows can read the outer mPresenter and context.
     */
    private class ClubAdapter extends CommRecyclerViewAdapter<ClubInfo, ItemProfileClubBinding> {

        private Boolean isOwnProfile;

        public ClubAdapter(Context context, List<ClubInfo> list, Boolean isOwnProfile) {
            super(context, list);
            this.isOwnProfile = isOwnProfile;
        }

        @Override
        protected ItemProfileClubBinding createBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
            return ItemProfileClubBinding.inflate(layoutInflater, viewGroup, false);
        }

        @Override
        protected void onBindViewHolder(BindingViewHolder<ItemProfileClubBinding> holder, ClubInfo clubInfo, int position) {
                SimpleDraweeView imgClubCover = holder.binding.imgClubCover; //club封面
                TextView tvClubName = holder.binding.tvClubName; //club名字
                // On other profiles each row gets a 10dp right padding, a 60dp square cover and a
                // visible name; on the own profile the layout defaults from the item binding are
                // kept.
                if (!isOwnProfile) {
                    int padding = UIUtil.getPxFromDp(10);
                    holder.binding.rootLayout.setPadding(0, 0, padding, 0);
                    ViewGroup.LayoutParams layoutParams = holder.binding.imgClubCover.getLayoutParams();
                    int px = UIUtil.getPxFromDp(60);
                    layoutParams.height = px;
                    layoutParams.width = px;
                    holder.binding.imgClubCover.setLayoutParams(layoutParams);
                    holder.binding.imgClubCover.requestLayout();
                    tvClubName.setVisibility(View.VISIBLE);
                }
                tvClubName.setText(clubInfo.getName());
                FrescoProxy.displayImage(imgClubCover, clubInfo.getAvatar());
                // The highlight applies only on another user's profile, to a club the presenter
                // reports as that profile's own club.
                if (mPresenter.isCurrentProfileOwnClub(clubInfo) && !mPresenter.isOwnProfile()) {
                    tvClubName.setTextColor(context.getResources().getColor(R.color.current_club));
                    imgClubCover.setBackgroundResource(R.drawable.bg_mi_rude_stoke_round);
                    imgClubCover.setPadding(UIUtil.getPxFromDp(2), UIUtil.getPxFromDp(2), UIUtil.getPxFromDp(2), UIUtil.getPxFromDp(2));
                } else {
                    // Holders are recycled, so a row that was highlighted before must have its
                    // typeface, background, text color and padding reset here.
                    tvClubName.setTypeface(Typeface.DEFAULT);
                    imgClubCover.setBackground(null);
                    tvClubName.setTextColor(context.getResources().getColor(R.color.dark_grey));
                    imgClubCover.setPadding(0, 0, 0, 0);
                }
                holder.binding.getRoot().setOnClickListener(v -> {
                    // On another user's profile the tap logs the club and owner ids, with flag
                    // always 2 in this branch, then opens the club's detail page. On the own
                    // profile it opens the own club list instead.
                    if (!mPresenter.isOwnProfile()) {
                        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14424).putParam("flag", mPresenter.isOwnProfile() ? 1 : 2).putParam("club_id", clubInfo.getId()).putParam("owner_id", clubInfo.getOwnerId()));
                        ClubDetailActivity.startClubDetailActivity(context, clubInfo.getId());
                    } else {
                        MyClubActivity.startActivity(context);
                    }
                });
        }
    }
}
