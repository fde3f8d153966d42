/*
 * Shows a red-packet ranking: the top entry sits in a header view above a RecyclerView of ranked
 * rows, with a daily, weekly or monthly tab group. onViewCreated reads the arguments, builds the
 * list and its header, creates the presenter, asks it for data and then checks the default tab.
 * The presenter's results come back through initFirstUserData and initRecyclerViewData. Scrolling
 * fades the top layout in, and crossing 45dp flips scrollExpand, restyles the tabs and posts a
 * RankScrollEvent on EventBus. Changing the tab sends the new time step to the presenter, resets
 * the scroll state and logs a statistics entry.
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
import fentario.mchatcore.net.retrofit.entities.rank.RedPacketRankBean;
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

public class RedpacketRankListFragment extends BaseFragment implements RedPacketRankListContract.View, RadioGroup.OnCheckedChangeListener {
    private FragRankListBBinding binding;

    /**
     * Header views are assigned in initRecyclerViewHead and stay null until then, so
     * initFirstUserData needs initRecyclerView to have run first.
     */
    SimpleDraweeView imgHead;
    SimpleDraweeView imgGosh;

    TextView tvHint;
    ImageView imgColor;
    SubscriptTextView tvUserName;
    UserHonorLayout userHonorLayout;

    private RedPacketRankListContract.Persenter mPresenter;
    private RecyclerAdapterWithHF mAdapterWithHF;
    private RankUserAdapter mAdapter;
    /**
     * This is the same list object the adapter holds, so its contents are replaced in place and
     * the reference is never swapped.
     */
    private List<RedPacketRankBean.RedPacketItemBean> rankDataBeans = new ArrayList<>();
    /**
     * Sum of every dy since the last tab change, in pixels. onCheckedChanged resets it to 0.
     */
    private int recyclerViewDy;
    private int type;
    private int index;
    private int timeStep;
    /**
     * Starts true and turns false once the summed scroll reaches 45dp.
     */
    private boolean scrollExpand = true;
    /**
     * Color strings from the arguments. They must be read before initRecyclerView, because the
     * header gradient is built from them.
     */
    private String bgStartColor, bgEndColor;


    private void initRecyclerView() {
        binding.tvRankHint.setVisibility(View.INVISIBLE);
        // The listener is attached before setDefaultTimeStep checks a button, so that check can
        // also reach onCheckedChanged.
        binding.tabRadioGroup.setOnCheckedChangeListener(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new RankUserAdapter(getContext(), rankDataBeans);
        // The wrapper must exist before initRecyclerViewHead, which adds the header to it.
        mAdapterWithHF = new RecyclerAdapterWithHF(mAdapter);
        binding.recyclerView.setAdapter(mAdapterWithHF);
        initRecyclerViewHead();
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                recyclerViewDy += dy;
                // The fade grows with the summed scroll: 85dp gives alpha 0.5, and 170dp gives 1.
                float alpha = (float) recyclerViewDy / Util.getPxFromDp(170);
                binding.layoutHead.setAlpha(alpha);
                if (Math.abs(recyclerViewDy) >= Util.getPxFromDp(45)) {
                    // The flag makes the restyle and the event happen only when the 45dp line is
                    // crossed, not on every scroll frame.
                    if (scrollExpand) {
                        scrollExpand = false;
                        switchTimeStepStyle();
                        EventBus.getDefault().post(new RankScrollEvent(false));
                    }
                } else {
                    if (!scrollExpand) {
                        scrollExpand = true;
                        switchTimeStepStyle();
                        EventBus.getDefault().post(new RankScrollEvent(true));
                    }
                }
            }
        });
    }

    private void initRecyclerViewHead() {
        // Inflated with no parent, so the header's root gets no layout params from a container
        // here.
        View head = LayoutInflater.from(getContext()).inflate(R.layout.layout_rank_list_head, null);
        imgHead = head.findViewById(R.id.img_head);
        imgGosh = head.findViewById(R.id.img_gosh);
        imgColor = head.findViewById(R.id.img_color);
        userHonorLayout = head.findViewById(R.id.honors_layout);
        tvUserName = head.findViewById(R.id.tv_user_name);
        imgColor.setBackgroundDrawable(getGradientDrawable(bgStartColor, bgEndColor));
        tvHint = head.findViewById(R.id.tv_hint);
        // The presenter is looked up when the click happens, which is after onViewCreated has
        // created it.
        imgHead.setOnClickListener(v -> mPresenter.topHeadClick());
        mAdapterWithHF.addHeader(head);
    }

    @NonNull
    private static GradientDrawable getGradientDrawable(String bgStartColor, String bgEndColor) {
        // Two stops are painted top to bottom, start color first, each passed through
        // Util.parseColorSafely with the default rank background color.
        int[] colors = new int[]{Util.parseColorSafely(bgStartColor, R.color.top_rank_bg_default_color), Util.parseColorSafely(bgEndColor, R.color.top_rank_bg_default_color)};
        return new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
    }

    private void setDefaultTimeStep(int timeStep) {
        // 0 is daily, 1 weekly and 2 monthly, and any other value checks daily. The presenter
        // still gets the raw value, so a 5 checks daily but calls switchTimeStep(5).
        switch (timeStep) {
            case 2:
                binding.tabRadioGroup.check(R.id.rbtn_rank_monthly);
                break;
            case 1:
                binding.tabRadioGroup.check(R.id.rbtn_rank_weekly);
                break;
            case 0:
            default:
                binding.tabRadioGroup.check(R.id.rbtn_rank_daily);
        }
        mPresenter.switchTimeStep(timeStep);
    }

    /**
     * The style is read from scrollExpand, so callers flip the flag before calling this.
     */
    private void switchTimeStepStyle() {
        binding.tabRadioGroup.setBackgroundResource(scrollExpand ? R.drawable.bg_white_stoke_lint_round : R.drawable.bg_grey_stoke_line_round);
        for (int i = 0; i < binding.tabRadioGroup.getChildCount(); i++) {
            // Every child of the tab group is cast to RadioButton.
            RadioButton box = (RadioButton) binding.tabRadioGroup.getChildAt(i);
            box.setTextColor(this.getResources().getColorStateList(scrollExpand ? R.color.rank_time_step_text_color_selecror : R.color.rank_time_step_scrolled_text_color_selector));
            box.setBackgroundResource(scrollExpand ? R.drawable.bg_rank_time_step_selector : R.drawable.bg_rank_time_step_scrolled_selector);
        }
        binding.tvRankHint.setTextColor(getResources().getColor(scrollExpand ? R.color.White : R.color.color_ab));
    }

    public int getTimeStep() {
        if (mPresenter != null) {
            return mPresenter.getTimeStep();
        }
        // Before the presenter exists, this reports 0, the same value as daily.
        return 0;
    }

    @Override
    public void initFirstUserData(RedPacketRankBean.RedPacketItemBean itemBean) {
        // With no top entry, the header hides its name, honors and score, and both images get an
        // empty URL.
        if (itemBean == null) {
            userHonorLayout.setVisibility(View.GONE);
            tvUserName.setVisibility(View.GONE);
            tvHint.setVisibility(View.GONE);
            FrescoProxy.displayImage(imgHead, "");
            FrescoProxy.displayResizeBlurImage(imgGosh, "", Util.getPxFromDp(375), Util.getPxFromDp(275), 0);
            return;
        }
        userHonorLayout.setVisibility(View.VISIBLE);
        tvUserName.setVisibility(View.VISIBLE);
        tvHint.setVisibility(View.VISIBLE);

        // Only name and level are copied, which is what showUserHonor and showUserName receive
        // here.
        UserBean user = new UserBean();
        user.setName(itemBean.getUserName());
        user.setLevel(itemBean.getUserLevel());

        userHonorLayout.showUserHonor(user);
        tvUserName.showUserName(user);
        FrescoProxy.displayImage(imgHead, itemBean.getUserAvatar());
        tvHint.setText("" + itemBean.getScore());
        FrescoProxy.displayResizeBlurImage(imgGosh, itemBean.getUserAvatar(), Util.getPxFromDp(375), Util.getPxFromDp(275), 0);
    }

    @Override
    public void initRecyclerViewData(List<RedPacketRankBean.RedPacketItemBean> userBeans) {
        // Clearing and refilling keeps the adapter's list reference valid before
        // notifyDataSetChanged.
        rankDataBeans.clear();
        rankDataBeans.addAll(userBeans);
        mAdapter.notifyDataSetChanged();
    }

    public boolean isScrollExpand() {
        return scrollExpand;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        if (i == R.id.rbtn_rank_daily) {
            mPresenter.switchTimeStep(0);
        } else if (i == R.id.rbtn_rank_weekly) {
            mPresenter.switchTimeStep(1);
        } else if (i == R.id.rbtn_rank_monthly) {
            mPresenter.switchTimeStep(2);
        }
        // Jumping back to the top and zeroing the sum makes the fade and the 45dp threshold
        // measure from the top again.
        binding.recyclerView.scrollToPosition(0);
        recyclerViewDy = 0;
        // Logs this fragment's index and the time step the presenter now holds.
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14400).putParam("index", index).putParam("flag", getTimeStep()));
    }

    private class RankUserAdapter extends CommRecyclerViewAdapter<RedPacketRankBean.RedPacketItemBean, ItemTopRankUserBinding> {

        public RankUserAdapter(Context context, List<RedPacketRankBean.RedPacketItemBean> dataList) {
            super(context, dataList);
        }

        @Override
        protected ItemTopRankUserBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
            return ItemTopRankUserBinding.inflate(inflater, parent, false);
        }

        @Override
        protected void onBindViewHolder(BindingViewHolder<ItemTopRankUserBinding> holder, RedPacketRankBean.RedPacketItemBean userBean, int position) {
            View item = holder.binding.getRoot();
            // The position is taken from the holder, counted in the wrapping adapter, where the
            // header takes slot 0.
            position = holder.getAdapterPosition();

            // position 0 is the header, so the list starts at rank 2
            int i = position - 1;

            SimpleDraweeView imgHead = holder.binding.imgHead;
            ImageView imgRank = holder.binding.imgRank;
            TextView tvRank = holder.binding.tvRank;

            // Rows are recycled, so each branch sets the height, avatar size, badge and background
            // again. Otherwise a reused row would keep its previous style.
            RecyclerView.LayoutParams params1 = (RecyclerView.LayoutParams) item.getLayoutParams();
            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) imgHead.getLayoutParams();

            // i 0 is the first data row (position 1) and gets the rank 2 image. i 1 gets the rank
            // 3 image. Later rows show a number.
            if (i == 0) {
                imgRank.setVisibility(View.VISIBLE);
                tvRank.setVisibility(View.GONE);
                imgRank.setImageResource(R.drawable.leaderboard_num_2);
                params1.height = Util.getPxFromDp(74);
                params2.width = params2.height = Util.getPxFromDp(44);
                item.setBackgroundColor(Color.parseColor("#eff9ff"));
            } else if (i == 1) {
                imgRank.setVisibility(View.VISIBLE);
                tvRank.setVisibility(View.GONE);
                imgRank.setImageResource(R.drawable.leaderboard_num_3);
                params1.height = Util.getPxFromDp(69);
                params2.width = params2.height = Util.getPxFromDp(44);
                item.setBackgroundColor(Color.parseColor("#fffcf5"));
            } else {
                imgRank.setVisibility(View.GONE);
                tvRank.setVisibility(View.VISIBLE);
                // Position 3 gives i 2 and shows "4", since rank 1 is in the header.
                tvRank.setText("" + (position + 1));
                params1.height = Util.getPxFromDp(60);
                params2.width = params2.height = Util.getPxFromDp(36);
                item.setBackgroundColor(Color.parseColor("#ffffff"));
            }
            item.setLayoutParams(params1);
            imgHead.setLayoutParams(params2);

            // A null entry keeps the size set above but stays invisible, so its slot is kept.
            if (userBean == null) {
                item.setVisibility(View.INVISIBLE);
                return;
            }
            item.setVisibility(View.VISIBLE);
            FrescoProxy.displayImage(imgHead, userBean.getUserAvatar());

            UserHonorLayout userHonorLayout = holder.binding.userHonorLayout.honorsLayout;
            SubscriptTextView tvUserName = holder.binding.tvUserName;

            UserBean user = new UserBean();
            user.setName(userBean.getUserName());
            user.setLevel(userBean.getUserLevel());

            userHonorLayout.showUserHonor(user);
            tvUserName.showUserName(user);

            holder.binding.tvHint.setText("" + userBean.getScore());
            // The listener is rebound on every bind so a recycled row reports its current entry.
            item.setOnClickListener(v -> mPresenter.onUserClick(userBean));
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragRankListBBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // binding is null from here until onCreateView runs again, so nothing that touches binding
        // may run in that window.
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments is dereferenced directly, so the fragment must be created with an arguments
        // bundle. A missing type or index reads as 0.
        type = getArguments().getInt("type");
        index = getArguments().getInt("index");
        timeStep = getArguments().getInt("time_step", 0);
        bgStartColor = getArguments().getString("start_color");
        bgEndColor = getArguments().getString("end_color");
        initRecyclerView();
        // The presenter is created after initRecyclerView but before setDefaultTimeStep and any
        // tab callback, both of which call mPresenter.
        mPresenter = new RedPacketRankListPresenter(getContext(), type, this);
        mPresenter.getData();
        setDefaultTimeStep(timeStep);
    }

}
