/*
 * Builds a two-tab ViewPager of MessageListFragment and NotificationFragment with a MagicIndicator
 * bound to it, opening on the tab chosen by the arguments. The fragment stays on EventBus from
 * onCreate to onDestroy, and the notification tab may call showRedDot at any time. The unbinder is
 * therefore non-null only while the view exists, and the handlers use it as that marker. Message
 * tips are fetched whenever the fragment resumes or is shown again.
 */
package fentario.mchatcore.ui.activity.inbox;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import fentario.mchatcore.event.EBHome;
import fentario.mchatcore.ui.BaseFragment;
import fentario.mchatcore.ui.activity.privatemessage.IInboxShowRedDotInterface;
import fentario.mchatcore.ui.activity.privatemessage.NotificationFragment;
import fentario.mchatcore.ui.activity.privatemessage.PrivateMsgContactActivity;
import fentario.mchatcore.ui.main.v2.MessageRedDotAndTipsManager;
import fentario.mchatcore.ui.widget.InboxTabPagerTitleView;
import fentario.rings.R;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The inbox: a messages tab (private chats) and a notification tab. It is the main screen's
 * messages tab, and the body of InboxActivity.
 */
public class InboxFragment extends BaseFragment implements IInboxShowRedDotInterface {
    private static final String ARG_IS_MAIN_TAB = "ARG_IS_MAIN_TAB";
    private static final String ARG_ENTER_MSG_TAB = "ARG_ENTER_MSG_TAB";
    private static final int TAB_MESSAGE = 0;
    private static final int TAB_NOTIFICATION = 1;
    /**
     * Order matches TAB_MESSAGE and TAB_NOTIFICATION, and the length sets the tab count of both
     * the pager and the indicator.
     */
    private static final int[] TITLES = {R.string.navigation_inbox, R.string.notification};

    Toolbar toolbar;
    View topDiv;
    MagicIndicator indicator;
    ViewPager viewPager;
    View notificationRedDot;
    View messageRedDot;
    ImageView ivTopNewMsg;
    ImageView ivTopIgnore;
    ImageView backIv;
    TextView messageTv;
    private Unbinder unbinder;
    private NotificationFragment notificationFragment;
    private MessageListFragment messageFragment;

    /**
     * @param isMainTab   shown as a tab of the main screen, so there is no back arrow
     * @param enterMsgTab open on the messages tab, else on the notification tab
     */
    public static InboxFragment newInstance(boolean isMainTab, boolean enterMsgTab) {
        InboxFragment fragment = new InboxFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_MAIN_TAB, isMainTab);
        args.putBoolean(ARG_ENTER_MSG_TAB, enterMsgTab);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here rather than with the view, so message counts arrive even while no view
        // exists; the handlers check unbinder first.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inbox, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments the defaults apply: the messages tab, with the back arrow shown.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        boolean enterMsgTab = args.getBoolean(ARG_ENTER_MSG_TAB, true);
        backIv.setVisibility(args.getBoolean(ARG_IS_MAIN_TAB, false) ? View.GONE : View.VISIBLE);
        // The arrow finishes the whole host activity, which is why it is hidden on the main
        // screen.
        backIv.setOnClickListener(v -> requireActivity().finish());
        // Both red dots start hidden until showRedDot or a message count event turns them on.
        messageTv.setVisibility(View.GONE);
        messageRedDot.setVisibility(View.GONE);
        notificationRedDot.setVisibility(View.GONE);
        // Ignore clears every unread notification; the pen starts a chat with a friend.
        ivTopIgnore.setOnClickListener(v -> notificationFragment.clearUnreadMsg());
        ivTopNewMsg.setOnClickListener(v -> PrivateMsgContactActivity.enterStrangerPrivateMsgActivity(v.getContext(), true));

        messageFragment = new MessageListFragment();
        // Fresh tabs are made on every view creation; after a restore, the pager keeps the ones
        // already in the child fragment manager (see instantiateItem).
        notificationFragment = new NotificationFragment();
        Bundle notifArgs = new Bundle();
        // Tells the notification tab whether it is the opening tab.
        notifArgs.putBoolean("DIRECT_ENTER_NOTIF_TAB", !enterMsgTab);
        notificationFragment.setArguments(notifArgs);
        notificationFragment.setShowRedDotCallback(this);
        // The notification tab refreshes through setUserVisibleHint, which this adapter mode calls.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return position == TAB_MESSAGE ? messageFragment : notificationFragment;
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // FragmentPagerAdapter calls getItem only when no fragment for the position is in
                // the child fragment manager, and returns a restored one as is. So the fields are
                // pointed at the attached instances, and the red dot callback is set on the
                // restored notification tab.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                if (position == TAB_MESSAGE) {
                    messageFragment = (MessageListFragment) fragment;
                } else {
                    notificationFragment = (NotificationFragment) fragment;
                    notificationFragment.setShowRedDotCallback(InboxFragment.this);
                }
                return fragment;
            }
        });
        initIndicator();
        // Set after the adapter and indicator are in place so that both show the opening tab.
        viewPager.setCurrentItem(enterMsgTab ? TAB_MESSAGE : TAB_NOTIFICATION);
    }

    private void initIndicator() {
        CommonNavigator navigator = new CommonNavigator(getContext());
        // Adjust mode spreads the two titles over the full width.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                InboxTabPagerTitleView titleView = new InboxTabPagerTitleView(context);
                titleView.setText(TITLES[index]);
                titleView.setSelectedColor(context.getResources().getColor(R.color.dark_grey));
                titleView.setNormalColor(context.getResources().getColor(R.color.grey));
                // index is the captured tab position, so each title switches the pager to its own
                // page.
                titleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(context.getResources().getColor(R.color.dark_grey));
                // A line height of 1 dp, converted to pixels.
                indicator.setLineHeight(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics()));
                return indicator;
            }
        });
        indicator.setNavigator(navigator);
        // ViewPagerHelper keeps the indicator following page scrolls and selection.
        ViewPagerHelper.bind(indicator, viewPager);
    }

    @Override
    public void onResume() {
        super.onResume();
        MessageRedDotAndTipsManager.getInstance().fetchMsgTips();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onResume does not run when a fragment is only shown or hidden, so the tips are also
        // fetched here on show.
        if (!hidden) {
            MessageRedDotAndTipsManager.getInstance().fetchMsgTips();
        }
    }

    @Override
    public void showRedDot(boolean isShow) {
        // Skipped once onDestroyView has cleared the unbinder.
        if (unbinder != null) {
            notificationRedDot.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewMessageCount(EBHome.NewMessageCount event) {
        if (unbinder != null) {
            // Any positive count shows the dot on the messages tab, and zero hides it.
            messageRedDot.setVisibility(event.msgCount > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is cleared after unbinding, which the handlers use to see that no view remains.
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    public void onDestroy() {
        // Unregistered here to pair with the registration in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
