/*
 * Shows one leaderboard page. It reads the rank type, tab index, starting period and header
 * gradient colors from the fragment arguments, then builds a list whose single header shows the
 * top user. Loading goes through a presenter, which calls back with that first user and the
 * remaining users. The radio group picks daily, weekly or monthly data (0, 1, 2) through the
 * presenter. Scrolling fades the header and, past a threshold, restyles the tabs and posts a
 * RankScrollEvent on EventBus.
 */
package fentario.mchatcore.ui.activity.rank;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.net.retrofit.entities.rank.RankListBean;
import fentario.mchatcore.ui.BaseFragment;
import fentario.mchatcore.ui.view.UserHonorLayout;
import fentario.mchatcore.ui.view.recyclerview.CommRecyclerViewAdapter;
import fentario.mchatcore.ui.view.recyclerview.RecyclerAdapterWithHF;
import fentario.mchatcore.ui.widget.SubscriptTextView;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.FragRankListBBinding;
import fentario.rings.databinding.ItemTopRankUserBinding;

import org.greenrobot.eventbus.EventBus;

public class RankListFragment extends BaseFragment implements RankListContact.View, RadioGroup.OnCheckedChangeListener {

    /**
     * Header views, found in the inflated head layout by initRecyclerViewHead rather than through
     * the binding.
     */
    SimpleDraweeView imgHead;
    SimpleDraweeView imgGosh;
    ImageView imgColor;
    UserHonorLayout userHonorLayout;
    SubscriptTextView tvUserName;
    TextView tvHint;

    /**
     * Valid only between onCreateView and onDestroyView; it is nulled when the view is destroyed.
     */
    private FragRankListBBinding binding;

    /**
     * Shared with RankUserAdapter, so initRecyclerViewData replaces its contents in place instead
     * of assigning a new list.
     */
    private List<RankListBean.RankDataBean> rankDataBeans = new ArrayList<>();
    private RankUserAdapter mAdapter;
    private RecyclerAdapterWithHF mAdapterWithHF;

    /**
     * Running total of vertical scroll in pixels; a tab change resets it to 0 along with scrolling
     * back to the top.
     */
    private int recyclerViewDy;
    /**
     * True while the list is within 45dp of the top; it only flips when that threshold is crossed.
     */
    private boolean scrollExpand = true;
    private RankListContact.Persenter mPresenter;

    private int type;
    private int index;
    private int timeStep;
    private String bgStartColor;
    private String bgEndColor;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragRankListBBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments must be present. A missing "time_step" gives 0, the daily tab; index is used
        // only for logging.
        type = getArguments().getInt("type");
        index = getArguments().getInt("index");
        timeStep = getArguments().getInt("time_step", 0);
        bgStartColor = getArguments().getString("start_color");
        bgEndColor = getArguments().getString("end_color");

        // The presenter is created after the list setup, but the header click lambda reads
        // mPresenter only when clicked. It must exist before setDefaultTimeStep, because checking
        // a tab runs onCheckedChanged, which calls it.
        initRecyclerView();
        mPresenter = new RankListPresenterIml(getContext(), type, this);
        mPresenter.getData();
        setDefaultTimeStep(timeStep);
    }

    @NonNull
    private static GradientDrawable getGradientDrawable(String bgStartColor, String bgEndColor) {
        return new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{Util.parseColorSafely(bgStartColor,
                    R.color.top_rank_bg_default_color), Util.parseColorSafely(bgEndColor, R.color.top_rank_bg_default_color)});
    }

    private void initRecyclerView() {
        binding.tabRadioGroup.setOnCheckedChangeListener(this);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new RankUserAdapter(getContext(), rankDataBeans);
        mAdapterWithHF = new RecyclerAdapterWithHF(mAdapter);
        binding.recyclerView.setAdapter(mAdapterWithHF);
        initRecyclerViewHead();

        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                recyclerViewDy += dy;
                // Header alpha grows with scroll over 170dp; for example, after 85dp it is 0.5.
                binding.layoutHead.setAlpha((float) recyclerViewDy / Util.getPxFromDp(170));  //170 is the total dy

                // Because the flag only changes on crossing, the restyle and the event happen once
                // per crossing, not on every scroll frame.
                if (Math.abs(recyclerViewDy) >= Util.getPxFromDp(45)) {  //distanceY is 45
                    if (scrollExpand) {
                        scrollExpand = false;
                        switchTimeStepStyle();
                        EventBus.getDefault().post(new RankScrollEvent(scrollExpand));
                    }
                } else {
                    if (!scrollExpand) {
                        scrollExpand = true;
                        switchTimeStepStyle();
                        EventBus.getDefault().post(new RankScrollEvent(scrollExpand));
                    }
                }
            }
        });
    }

    private void initRecyclerViewHead() {
        // Must run after mAdapterWithHF exists, since the header is added to it. The header then
        // takes adapter position 0, which RankUserAdapter offsets for.
        View head = LayoutInflater.from(getContext()).inflate(R.layout.layout_rank_list_head, null);
        imgHead = head.findViewById(R.id.img_head);
        imgGosh = head.findViewById(R.id.img_gosh);
        imgColor = head.findViewById(R.id.img_color);
        userHonorLayout = head.findViewById(R.id.honors_layout);
        tvUserName = head.findViewById(R.id.tv_user_name);
        imgColor.setBackgroundDrawable(getGradientDrawable(bgStartColor, bgEndColor));
        tvHint = head.findViewById(R.id.tv_hint);
        imgHead.setOnClickListener(v -> mPresenter.topHeadClick());
        mAdapterWithHF.addHeader(head);
    }

    /**
     * Values 0, 1 and 2 check the daily, weekly and monthly tabs. Any other value checks the daily
     * tab while the raw value is still forwarded to the presenter.
     */
    private void setDefaultTimeStep(int timeStep) {
        switch (timeStep) {
            case 0:
                binding.tabRadioGroup.check(R.id.rbtn_rank_daily);
                break;
            case 1:
                binding.tabRadioGroup.check(R.id.rbtn_rank_weekly);
                break;
            case 2:
                binding.tabRadioGroup.check(R.id.rbtn_rank_monthly);
                break;
            default:
                binding.tabRadioGroup.check(R.id.rbtn_rank_daily);
                break;
        }
        // check() only notifies the listener when the selection changes, so this call makes the
        // presenter get the period even if that tab was already checked.
        mPresenter.switchTimeStep(timeStep);
    }

    /**
     * Reads scrollExpand after it has flipped. Every child of the radio group is cast to
     * RadioButton, so the group must hold only radio buttons.
     */
    private void switchTimeStepStyle() {
        binding.tabRadioGroup.setBackgroundResource(scrollExpand ? R.drawable.bg_white_stoke_lint_round :
            R.drawable.bg_grey_stoke_line_round);

        for (int i = 0; i < binding.tabRadioGroup.getChildCount(); i++) {
            RadioButton childView = (RadioButton) binding.tabRadioGroup.getChildAt(i);
            childView.setTextColor(getResources().getColorStateList(scrollExpand ? R.color.rank_time_step_text_color_selecror :
                    R.color.rank_time_step_scrolled_text_color_selector));
            childView.setBackgroundResource(scrollExpand ?
                    R.drawable.bg_rank_time_step_selector : R.drawable.bg_rank_time_step_scrolled_selector);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Tab ids map to periods 0, 1 and 2. An unknown id skips the presenter but still resets
        // the scroll and logs.
        if (checkedId == R.id.rbtn_rank_daily) {
            mPresenter.switchTimeStep(0);
        } else if (checkedId == R.id.rbtn_rank_weekly) {
            mPresenter.switchTimeStep(1);
        } else if (checkedId == R.id.rbtn_rank_monthly) {
            mPresenter.switchTimeStep(2);
        }
        // Jumping to the top and zeroing the running dy keep the header alpha calculation in step
        // with the new list.
        binding.recyclerView.scrollToPosition(0);
        recyclerViewDy = 0;

        // Logs event 14400 with this page's index and the presenter's current period.
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14400)
            .putParam("index", index)
            .putParam("flag", getTimeStep()));
    }

    public int getTimeStep() {
        // Returns 0 before the presenter is created.
        return mPresenter != null ? mPresenter.getTimeStep() : 0;
    }

    public boolean isScrollExpand() {
        return scrollExpand;
    }

    @Override
    public void initFirstUserData(RankListBean.RankDataBean firstUser) {
        // With no user, the name, honors and hint are hidden, and empty URLs are loaded into both
        // images so the previous top user no longer shows.
        if (firstUser == null || firstUser.getUser() == null) {
            userHonorLayout.setVisibility(View.GONE);
            tvUserName.setVisibility(View.GONE);
            tvHint.setVisibility(View.GONE);
            FrescoProxy.displayImage(imgHead, "");
            // The blurred backdrop is resized to 375 by 275dp.
            FrescoProxy.displayResizeBlurImage(imgGosh, "", Util.getPxFromDp(375),
                    Util.getPxFromDp(275), 0);
            return;
        }
        userHonorLayout.setVisibility(View.VISIBLE);
        tvUserName.setVisibility(View.VISIBLE);
        tvHint.setVisibility(View.VISIBLE);

        userHonorLayout.showUserHonorWithBadge(firstUser.getUser());
        tvUserName.showUserName(firstUser.getUser());
        FrescoProxy.displayImage(imgHead, firstUser.getUser().getProfile_url());
        tvHint.setText(firstUser.getValue());
        FrescoProxy.displayResizeBlurImage(imgGosh, firstUser.getUser().getProfile_url(), Util.getPxFromDp(375),
                Util.getPxFromDp(275), 0);
    }

    @Override
    public void initRecyclerViewData(List<RankListBean.RankDataBean> rankDataBean) {
        rankDataBeans.clear();
        rankDataBeans.addAll(rankDataBean);
        // Notifies the inner adapter, whose items sit after the header inside the wrapper.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Binds the list rows, which start at rank 2 because the first user is shown in the header.
     */
    private class RankUserAdapter extends CommRecyclerViewAdapter<RankListBean.RankDataBean, ItemTopRankUserBinding> {

        public RankUserAdapter(Context context, List<RankListBean.RankDataBean> beans) {
            super(context, beans);
        }

        @Override
        protected ItemTopRankUserBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
            return ItemTopRankUserBinding.inflate(inflater, parent, false);
        }

        @Override
        protected void onBindViewHolder(BindingViewHolder<ItemTopRankUserBinding> holder, RankListBean.RankDataBean data, int position) {
            View view = holder.binding.getRoot();
            // Position within the wrapper, so it counts the header.
            int pos = holder.getAdapterPosition();
            // the list has one header, so the first item sits at adapter position 1
            int positionFor = pos - 1;

            SimpleDraweeView imgHead = holder.binding.imgHead;
            ImageView imgRank = holder.binding.imgRank;
            TextView tvRank = holder.binding.tvRank;
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
            RelativeLayout.LayoutParams headLp = (RelativeLayout.LayoutParams) imgHead.getLayoutParams();

            // For example, pos 1 gives positionFor 0, rank 2 with its badge; pos 2 is rank 3. Pos
            // 3 falls to the else branch and shows the text "4" (pos + 1).
            if (positionFor == 0) {
                imgRank.setVisibility(View.VISIBLE);
                tvRank.setVisibility(View.GONE);
                imgRank.setImageResource(R.drawable.leaderboard_num_2);
                layoutParams.height = Util.getPxFromDp(74);
                headLp.width = Util.getPxFromDp(44);
                headLp.height = Util.getPxFromDp(44);
                view.setBackgroundColor(Color.parseColor("#eff9ff"));
            } else if (positionFor == 1) {
                imgRank.setVisibility(View.VISIBLE);
                tvRank.setVisibility(View.GONE);
                imgRank.setImageResource(R.drawable.leaderboard_num_3);
                layoutParams.height = Util.getPxFromDp(69);
                headLp.width = Util.getPxFromDp(44);
                headLp.height = Util.getPxFromDp(44);
                view.setBackgroundColor(Color.parseColor("#fffcf5"));
            } else {
                imgRank.setVisibility(View.GONE);
                tvRank.setVisibility(View.VISIBLE);
                tvRank.setText(pos + 1 + "");
                layoutParams.height = Util.getPxFromDp(60);
                headLp.width = Util.getPxFromDp(36);
                headLp.height = Util.getPxFromDp(36);
                view.setBackgroundColor(Color.parseColor("#ffffff"));
            }
            // Every branch sets height, avatar size and background, and they are reapplied here on
            // each bind, because recycled views keep the previous row's values.
            view.setLayoutParams(layoutParams);
            imgHead.setLayoutParams(headLp);

            UserBean user = data.getUser();
            if (user == null) {
                // An entry without a user keeps its space but is hidden.
                view.setVisibility(View.INVISIBLE);
            } else {
                view.setVisibility(View.VISIBLE);
                FrescoProxy.displayImage(imgHead, data.getUser().getProfile_url());
                UserHonorLayout userHonorLayout = holder.binding.userHonorLayout.honorsLayout;
                SubscriptTextView tvUserName = holder.binding.tvUserName;
                userHonorLayout.showUserHonorWithBadge(user);
                tvUserName.showUserName(user);

                holder.binding.tvHint.setText(data.getValue());
                // Opening the profile and logging the click go through the presenter.
                view.setOnClickListener(v -> mPresenter.onUserClick(user));
            }
        }
    }
}
