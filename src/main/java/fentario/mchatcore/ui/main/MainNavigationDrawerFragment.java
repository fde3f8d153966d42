/*
 * Builds the side drawer of the main screen: a profile header with name, coins and user ID, a list
 * of menu rows, and shortcut entries for go live, inbox and more. The inflater is captured in
 * onAttach, onCreateView inflates the layout and initUI wires every view and builds the list
 * adapter, and onViewCreated then fills the header from the cached owner profile. EventBus
 * subscriptions, registered in onCreate and unregistered in onDestroy, refresh the header, the
 * edit button and the row badges on the main thread. Taps on rows and header areas go through
 * selectItem, which mainly closes the drawer.
 */
package fentario.mchatcore.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import fentario.mchatcore.Configs;
import fentario.mchatcore.event.EBHome;
import fentario.mchatcore.event.EBUser;
import fentario.mchatcore.firebase.remoteConfig.FireBaseRemoteConfigManager;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.InboxManager.InboxMessageManager;
import fentario.mchatcore.logic.referrer.ReferrerManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.entities.OwnerProfileBeen;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.task.KTask;
import fentario.mchatcore.ui.widget.RedDotDrawable;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Navigator;
import fentario.mchatcore.util.UIUtil;
import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.sp.SharePrefsManager;
import fentario.rings.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 * Drawer screen
 */
public class MainNavigationDrawerFragment extends Fragment implements View.OnClickListener {
    /**
     * View passed to closeDrawer in selectItem to say which drawer to close.
     */
    private View mFragmentContainerView;

    /**
     * Checked before every use in selectItem, so drawer closing is skipped while it is null.
     */
    private DrawerLayout mDrawerLayout;
    /**
     * Root of the inflated layout; initUI, showOrHideEditButton and refreshUserInfo look up all
     * their views through it.
     */
    private View mDrawerView = null;

    private TextView mUserName;
    private TextView mUserIdView;
    private TextView mUserCoin;

    /**
     * The current selected item position in the drop down list
     */
    private int mCurrentSelectedPosition = -1;

    private ListView mDrawerListView;
    private HomeDrawerListAdapter mDrawerListAdapter = null;

    /**
     * Static, so every instance shares it; selectItem treats this list position like the profile
     * tap and does not run the invite-friends handling for it. With all three optional rows shown,
     * position 6 is the feedback row.
     */
    private static int mFixedItemCount = 6;
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * Icon of the invite-friends row, captured in ViewHolder.bind so selectItem can remove its red
     * dot when that row is tapped.
     */
    private SimpleDraweeView inviteFriendsIcon;


    public MainNavigationDrawerFragment() {
    }

    /**
     * Used by the list adapter to inflate rows; getView returns no new row while it is null.
     */
    private LayoutInflater mLayoutInflater;

    /**
     * Stores the inflater before calling super, so the adapter built later in onCreateView can
     * already inflate rows.
     */
    @Override
    public void onAttach(Activity activity) {
        mLayoutInflater = LayoutInflater.from(activity);
        super.onAttach(activity);
    }

    /**
     * The cast only checks that the host is an Activity; its result is not kept, and a
     * non-Activity context makes attach fail with ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            Activity activity = (Activity) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    /**
     * Registering here pairs with the unregister in onDestroy, so the subscriber methods receive
     * events for the whole lifetime of the fragment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);

        // A restored position of 0 is turned back into -1, so after a restore the first row is not
        // highlighted and onActivityCreated falls back to position 0.
        if (savedInstanceState != null) {
            mCurrentSelectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
            if(mCurrentSelectedPosition == 0){
                mCurrentSelectedPosition = -1;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mDrawerView = inflater.inflate(R.layout.fragment_main_navigation_drawer, container, false);
        initUI();
        return mDrawerView;
    }

    /**
     * Finds and wires every header, list and shortcut view; it must run before refreshUserInfo or
     * the event handlers touch mUserName, mUserCoin or mUserIdView.
     */
    private void initUI() {
        mUserName = (TextView) (mDrawerView.findViewById(R.id.drawer_user_name));

        // Golden-name users get the special name color here; refreshUserInfo sets the color again,
        // falling back to the normal color otherwise.
        if (Util.havingGoldenName()) {
            mUserName.setTextColor(getActivity().getResources().getColor(R.color.suid_color));
        }
        mUserName.setOnClickListener(this);

        showOrHideEditButton();

        mUserCoin = (TextView) mDrawerView.findViewById(R.id.drawer_user_coins_count);
        // The cached profile may not be loaded yet; when it is null, coins and user ID stay empty
        // until refreshUserInfo runs with a profile.
        OwnerProfileBeen ownerprofile = ProfileDataManager.getInstance().getCachedOwnerProfile();
        if (ownerprofile != null) {
            mUserCoin.setText(ownerprofile.getCoins() + "");
        }
        mUserIdView = (TextView) mDrawerView.findViewById(R.id.user_id_text);
        if (ownerprofile != null) {
            UIUtil.setSpecialUserIDStyle(getActivity(), mUserIdView, ownerprofile.getUser());
        }

        // The login area is hidden and the profile area shown no matter what the profile state is;
        // refreshUserInfo repeats the same switch.
        mDrawerView.findViewById(R.id.drawer_login_wrap).setVisibility(View.GONE);
        mDrawerView.findViewById(R.id.drawer_profile_wrap).setVisibility(View.VISIBLE);
        mDrawerView.findViewById(R.id.fb_login).setOnClickListener(this);
        mDrawerView.findViewById(R.id.tw_login).setOnClickListener(this);
        mDrawerView.findViewById(R.id.gp_login).setOnClickListener(this);

        mDrawerView.findViewById(R.id.drawer_login_wrap).setOnClickListener(this);
        mDrawerView.findViewById(R.id.drawer_profile_wrap).setOnClickListener(this);
        mDrawerView.findViewById(R.id.drawer_action_wrap).setOnClickListener(this);

        // The action area gets a click listener above but starts hidden, and nothing in this class
        // shows it.
        mDrawerView.findViewById(R.id.drawer_action_wrap).setVisibility(View.GONE);

        mDrawerListView = (ListView) mDrawerView.findViewById(R.id.main_navigation_drawer_listview);
        mDrawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position);
            }
        });
        // The adapter constructor runs refreshData, so the rows exist before the list first draws.
        mDrawerListAdapter = new HomeDrawerListAdapter();
        mDrawerListView.setAdapter(mDrawerListAdapter);
        // With the default -1 no row is checked.
        mDrawerListView.setItemChecked(mCurrentSelectedPosition, true);

        mDrawerView.findViewById(R.id.drawer_golive).setOnClickListener(this);
        mDrawerView.findViewById(R.id.drawer_inbox).setOnClickListener(this);
        mDrawerView.findViewById(R.id.drawer_more).setOnClickListener(this);

        TextView textView = (TextView) mDrawerView.findViewById(R.id.drawer_golive_title);
        textView.setText(Util.getText(R.string.go_live));

        TextView inboxTextView = (TextView) mDrawerView.findViewById(R.id.drawer_inbox_title);
        inboxTextView.setText(Util.getText(R.string.navigation_inbox));

        TextView moreTextView = (TextView) mDrawerView.findViewById(R.id.drawer_more_title);
        moreTextView.setText(Util.getText(R.string.navigation_more));
    }

    /**
     * Closes the drawer and, when a list row holding item id 8 (invite friends) is tapped, clears
     * that row's red dot. Negative positions come from onClick: -4 is the profile area, -2 inbox
     * and -3 more; they only close the drawer.
     */
    private void selectItem(int position) {
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(mFragmentContainerView);
        }

        // Example: onClick passes -4 for the profile tap, so this branch is taken and nothing but
        // the drawer close happens.
        if (position == mFixedItemCount || position == -4) {
            // The profile area, the user name and the row at the fixed count only close the drawer.
        } else if (mCurrentSelectedPosition != position) {
            MoLog.d("item", "position: " + position);
            // The position >= 0 check keeps the negative shortcut codes away from the lookup;
            // getItemIdByPosition would return -1 for them anyway.
            if (position >= 0 && 8 == getItemIdByPosition(position)) {
                MoLog.d("item", "getItemIdByPosition(position): " + getItemIdByPosition(position));
                if (null != inviteFriendsIcon) {
                    inviteFriendsIcon.setBackground(null);
                }
            }
        }
        // Second close for every position except mFixedItemCount; closing an already closed drawer
        // has no further visible effect.
        if (mDrawerLayout != null) {
            if (position != mFixedItemCount)
                mDrawerLayout.closeDrawer(mFragmentContainerView);
        }
    }

    /**
     * Reads a boolean preference keyed per user ID. When it is true the edit button is shown and
     * made clickable; when false the button is hidden and the profile arrow is shown instead. The
     * arrow is not hidden again when the preference turns true.
     */
    private void showOrHideEditButton() {
        if (SharePrefsManager.with(getActivity()).getBool("SIDEBAR_SHOW_EDIT_BUTTON" + Configs.GetUserId())) {
            TextView editTextView = (TextView) (mDrawerView.findViewById(R.id.main_frag_edit));
            editTextView.setVisibility(View.VISIBLE);
            editTextView.setOnClickListener(this);
        } else {
            mDrawerView.findViewById(R.id.main_frag_edit).setVisibility(View.GONE);
            mDrawerView.findViewById(R.id.main_frag_profile_arrow).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the itemId of the row at position, or -1 when the adapter is missing or the position
     * is out of range. Example: with no optional rows shown, position 0 gives 0 (home) and
     * position 1 gives 3 (my level).
     */
    public int getItemIdByPosition(int position) {
        int returnValue = -1;
        // Negative positions pass the size check but make getItem return null, so they also yield
        // -1.
        if (mDrawerListAdapter != null && position < mDrawerListAdapter.getCount() && mDrawerListAdapter.getItem(position) != null) {
            DrawerListItemWrapper o = mDrawerListAdapter.getItem(position);
            if (o != null) {
                returnValue = o.itemId;
            }
        }
        return returnValue;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Indicate that this fragment would like to influence the set of actions in the action bar.
        setHasOptionsMenu(true);

        // A negative stored position is clamped to 0, so the first row goes through selectItem
        // once the activity exists.
        selectItem(mCurrentSelectedPosition < 0 ? 0 : mCurrentSelectedPosition);
    }

    /**
     * Bundle key shared by onSaveInstanceState and onCreate.
     */
    private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_SELECTED_POSITION, mCurrentSelectedPosition);
    }

    /**
     * mDrawerToggle is dereferenced without a null check here, unlike in onOptionsItemSelected.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forward the new configuration the drawer toggle component.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * The drawer toggle consumes the home or up tap first; any other item goes to the default
     * handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (mDrawerToggle != null && mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Header refresh with no event; refreshUserInfo does not read its argument.
     */
    public void onSystemReady() {
        refreshUserInfo(null);
    }

    /**
     * Runs after onCreateView, so the header views found in initUI exist when refreshUserInfo
     * runs.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onSystemReady();
    }

    /**
     * Called on the main thread for profile update events and directly from onSystemReady with
     * null. With a cached profile it shows the profile area and fills name, coins, user ID and
     * name color. Without one it posts NeedUpdateProfileEvent and leaves the header as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUserInfo(EBUser.OwerProfileUpdateEvent event) {
        OwnerProfileBeen ownerprofile = ProfileDataManager.getInstance().getCachedOwnerProfile();
        if (ownerprofile != null) {
            UserBean mOwnerUserBean = ownerprofile.getUser();

            if (mDrawerView != null) {
                mDrawerView.findViewById(R.id.drawer_login_wrap).setVisibility(View.GONE);
                mDrawerView.findViewById(R.id.drawer_profile_wrap).setVisibility(View.VISIBLE);
            }

            ownerprofile.getUser().getProfile_url();
            // Default name used when the display name is null or empty.
            String name = Util.getText(R.string.loopser);
            if (!Util.isNullOrEmpty(mOwnerUserBean.getNameToDisplay())) {
                name = mOwnerUserBean.getNameToDisplay();
            }
            mUserName.setText(name);
            mUserCoin.setText(ownerprofile.getCoins() + "");
            UIUtil.setSpecialUserIDStyle(getActivity(), mUserIdView, mOwnerUserBean);
            // Both branches set a color, so a recycled header never keeps the golden color once
            // the user loses it.
            if (Util.havingGoldenName()) {
                mUserName.setTextColor(getResources().getColor(R.color.suid_color));
            } else {
                mUserName.setTextColor(getResources().getColor(R.color.t1));
            }
        } else {
            EventBus.getDefault().post(new EBUser.NeedUpdateProfileEvent());
        }
    }

    /**
     * List adapter that holds the menu rows. refreshData clears and rebuilds them on the main
     * thread.
     */
    private class HomeDrawerListAdapter extends BaseAdapter {
        private ArrayList<DrawerListItemWrapper> mData = new ArrayList<DrawerListItemWrapper>();

        /**
         * Returns null instead of throwing for indexes outside the list; getItemIdByPosition
         * relies on this.
         */
        @Override
        public DrawerListItemWrapper getItem(int i) {
            if (i >= 0 && i < mData.size())
                return mData.get(i);
            else
                return null;
        }

        public HomeDrawerListAdapter() {
            refreshData();
        }

        /**
         * Appends rows in display order. Home, my level, top up, feedback and settings are always
         * added, so the list holds 5 to 8 rows. My diamonds and my title depend on remote config
         * flags, and invite friends depends on whether the referrer feature is open. The last
         * argument is the itemId, so positions and ids differ once rows are skipped.
         */
        private void initFixedData() {
            mData.add(new DrawerListItemWrapper(0, Util.getText(R.string.navigation_home), R.drawable.loops_ic_meun_home_normal, null, 0));
            if (FireBaseRemoteConfigManager.getIns().show("show_my_diamond_side_menu")) {
                mData.add(new DrawerListItemWrapper(TYPE_NORMAL, Util.getText(R.string.menu_my_diamonds), R.drawable.ios_11_loops_ic_meun_diamonds_normal, null, 1));
            }
            mData.add(new DrawerListItemWrapper(TYPE_NORMAL, Util.getText(R.string.menu_my_level), R.drawable.ios_11_loops_ic_meun_mylevel_normal, null, 3));
            if (FireBaseRemoteConfigManager.getIns().show("show_my_title_side_menu")) {
                mData.add(new DrawerListItemWrapper(TYPE_NORMAL, Util.getText(R.string.menu_my_title), R.drawable.loops_ic_meun_mytitles_normal, null, 2));
            }

            if (ReferrerManager.getInstance().isOpen()) {
                mData.add(new DrawerListItemWrapper(TYPE_NORMAL, Util.getText(R.string.invite_friends_0), R.drawable.ic_invite_normal, null, 8));
            }
            mData.add(new DrawerListItemWrapper(TYPE_NORMAL, Util.getText(R.string.top_up_coins), R.drawable.loops_ic_meun_topup_normal, null, 4));
            mData.add(new DrawerListItemWrapper(TYPE_NORMAL, Util.getText(R.string.feedback), R.drawable.loops_ic_meun_feedback_normal, null, 6));
            mData.add(new DrawerListItemWrapper(TYPE_NORMAL, Util.getText(R.string.settings), R.drawable.ios_11_loops_ic_meun_settings_normal, null, 7));
        }

        /**
         * Row count, from 5 to 8 depending on the flags read in initFixedData.
         */
        @Override
        public int getCount() {
            return mData.size();
        }

        /**
         * Every row reports id 0; callers use getItemIdByPosition for the real itemId.
         */
        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * Category rows are inflated fresh on every call. Normal rows reuse a ViewHolder found in
         * the recycled view's tag, or inflate a new row and build one. If the inflater is null,
         * the passed convertView, which may be null, is returned.
         */
        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {

            DrawerListItemWrapper wrapper = mData.get(i);
            if (wrapper == null) {
                return null;
            }

            if (wrapper.type == TYPE_CATEGORY) {

                if (mLayoutInflater != null) {
                    convertView = mLayoutInflater.inflate(R.layout.item_main_navigation_drawer_list_category_title, viewGroup, false);
                    TextView title = (TextView) convertView.findViewById(R.id.title);
                    title.setText(Util.getText(R.string.my_interested_categories));
                    return convertView;
                }
            } else {
                ViewHolder viewHolder;
                if (convertView != null && convertView.getTag() != null) {
                    viewHolder = (ViewHolder) convertView.getTag();
                    viewHolder.bind(wrapper, i);
                } else {
                    if (mLayoutInflater != null) {
                        convertView = mLayoutInflater.inflate(R.layout.item_main_navigation_drawer_list, viewGroup, false);
                        viewHolder = new ViewHolder(convertView);
                        viewHolder.bind(wrapper, i);
                    }
                }
            }
            return convertView;
        }

        /**
         * Caches the child views of a normal row so bind can restyle them without further lookups.
         */
        private class ViewHolder {
            /**
             * The title.
             */
            private TextView mTitle;

            private SimpleDraweeView mIcon;

            private View mDivide;

            private TextView mUnReadMsg;

            public ViewHolder(View view) {
                mTitle = (TextView) view.findViewById(R.id.drawer_list_txt);
                mIcon = (SimpleDraweeView) view.findViewById(R.id.drawer_list_icon);
                mDivide = view.findViewById(R.id.divide);
                mUnReadMsg = (TextView) view.findViewById(R.id.un_read_msg);
            }

            /**
             * Styles one row. The selected position gets the highlight text color and the focus
             * icon. The divider and the invite red dot depend on the row, and the unread badge is
             * shown only for the notification title when the count is above zero.
             */
            private void bind(DrawerListItemWrapper wrapper, int position) {
                mTitle.setText(wrapper.title);
                if (position == mCurrentSelectedPosition) {
                    mTitle.setTextColor(Color.parseColor("#ec2c7a"));
                } else {
                    mTitle.setTextColor(Color.parseColor("#2c2c30"));
                }

                // Rows are matched by their localized title here, so this branch needs the same
                // string resource that initFixedData used.
                if (wrapper.title.equals(Util.getText(R.string.invite_friends_0))) {
                    inviteFriendsIcon = mIcon;

                    if (ReferrerManager.getInstance().showRedHint(getContext())) {
                        // The red dot is drawn as the icon's background, which selectItem clears
                        // when the invite row is tapped.
                        inviteFriendsIcon.setBackgroundDrawable(new RedDotDrawable(Util.getPxFromDp(getContext(), 23), Util.getPxFromDp(getContext(), 6), Util.getPxFromDp(getContext(), 3)));
                    }
                    mDivide.setVisibility(View.VISIBLE);
                } else if ((!ReferrerManager.getInstance().isOpen() && wrapper.itemId == 2) || (wrapper.itemId == 3 && !FireBaseRemoteConfigManager.getIns().show("show_my_title_side_menu"))) {
                    mDivide.setVisibility(View.VISIBLE);
                } else {
                    mDivide.setVisibility(View.GONE);
                }

                // Hidden first so a recycled row never keeps an old badge.
                mUnReadMsg.setVisibility(View.GONE);
                if (wrapper.title.equals(Util.getText(R.string.notification))) {
                    int unreadCount = InboxMessageManager.getInst().getUnreadCount();
                    if (unreadCount > 0) {
                        mUnReadMsg.setText(unreadCount + "");
                        mUnReadMsg.setVisibility(View.VISIBLE);
                    }
                }

                // Only normal rows use drawable resources; any other type loads iconUrl through
                // FrescoProxy.
                if (wrapper.type == TYPE_NORMAL) {

                    if (position == mCurrentSelectedPosition) {
                        mIcon.setImageResource(wrapper.iconFocusResource);
                    } else {
                        mIcon.setImageResource(wrapper.iconResource);
                    }
                } else {
                    FrescoProxy.displayImage(mIcon, wrapper.iconUrl);
                }
            }
        }

        /**
         * Row types stored in DrawerListItemWrapper.type; the home row passes the literal 0, which
         * equals TYPE_NORMAL.
         */
        private static final int TYPE_NORMAL = 0;
        private static final int TYPE_CATEGORY = 1;

        /**
         * Clearing before initFixedData keeps rows from appearing twice when the list is rebuilt.
         * The work runs inline on the main thread, because adapter data and notifyDataSetChanged
         * belong to the UI thread. From any other thread it is handed to a KTask posted to the UI
         * thread.
         */
        public void refreshData() {
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                mData.clear();// 清空数据，重新加载
                initFixedData();
                this.notifyDataSetChanged();
            } else {
                new KTask((serviceId, requestCode, responseCode, body) -> {
                    mData.clear();
                    initFixedData();
                    notifyDataSetChanged();
                }).PostToUI(null);
            }
        }

    }

    /**
     * Maps header and shortcut views to selectItem codes: -4 for the profile area or name, -2 for
     * inbox, -3 for more. Go live does nothing, and the edit button logs a statistics event before
     * opening the edit-profile page.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.drawer_profile_wrap || viewId == R.id.drawer_user_name) {
            selectItem(-4);
        }else if(viewId == R.id.drawer_golive){
            // no action for go live
        }else if(viewId == R.id.drawer_inbox){
            selectItem(-2);
        }else if(viewId == R.id.drawer_more){
            selectItem(-3);
        }else if(viewId == R.id.main_frag_edit){
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14166));
            Navigator.openEditProfilePage(getActivity());
        }
    }

    /**
     * One menu row. type selects the layout; iconResource or iconUrl supplies the icon, depending
     * on whether the type is normal. itemId is the stable id that getItemIdByPosition returns.
     */
    public static class DrawerListItemWrapper {
        int type;       // normal or category title
        String title;   // title
        int iconResource;// 资源icon
        String iconUrl; // the wrapper's icon.
        int iconFocusResource;
        int itemId;     // the wrapper's id.

        /**
         * iconFocusResource is not set here, so it keeps its default of 0 unless assigned
         * elsewhere.
         */
        public DrawerListItemWrapper(int type, String title, int resourceId, String iconUrl, int itemId) {
            this.type = type;
            this.title = title;
            this.iconResource = resourceId;
            this.iconUrl = iconUrl;
            this.itemId = itemId;
        }
    }

    /**
     * Rebinding every visible row makes bind read the unread count again, so the badges update
     * without rebuilding the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewRequestNum(EBHome.NewRequestNum event) {
        if (mDrawerListAdapter != null) {
            mDrawerListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The edit-button preference can change with the core profile, so it is read again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCoreProfileInfoUpdate(EBUser.CoreProfileInfoUpdateEvent event) {
        showOrHideEditButton();
    }

    /**
     * Unregisters from EventBus to match the register in onCreate, so no events reach the fragment
     * after it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
