/*
 * Shows the user's club screen: onCreateCustom inflates the binding, creates a MyClubPresenterIml
 * with this activity as its view, sets up the toolbar and list, then calls presenter.init(). The
 * presenter answers through onMyClubListSuccess and onLoadRecommendClubSuccess, and both feed one
 * lazily created MyClubAdapter. Adapter clicks come back through the OnMyClubClickListener
 * methods, which log a statistics event and open club detail, popular clubs or membership screens.
 * The toolbar membership button stays invisible until a club list arrives and SubscribeManager
 * holds a membership package. init() runs again on every resume, and profile update events are
 * passed on to the presenter.
 */
package fentario.mchatcore.ui.activity.subscription.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.List;

import fentario.mchatcore.Configs;
import fentario.mchatcore.event.EBUser;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.net.retrofit.entities.subscription.ClubInfo;
import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.ui.activity.subscription.SubscribeManager;
import fentario.mchatcore.ui.activity.subscription.adapter.MyClubAdapter;
import fentario.mchatcore.ui.activity.subscription.contract.MyClubContract;
import fentario.mchatcore.ui.activity.subscription.presenter.MyClubPresenterIml;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.ActivityMyClubBinding;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyClubActivity extends BaseActivity implements MyClubContract.View, MyClubAdapter.OnMyClubClickListener {

    private ActivityMyClubBinding binding;
    /**
     * Shared by both presenter callbacks; whichever arrives first creates it, so neither result
     * replaces the other's adapter.
     */
    private MyClubAdapter myClubAdapter;
    /**
     * Text button placed in the toolbar by setMembershipButton; initMembershipBtn controls its
     * text and visibility.
     */
    private TextView membershipBtn;
    private MyClubContract.Presenter myClubPresenter;

    public static final void startActivity(Context context) {
        Intent intent = new Intent(context, MyClubActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected String getMainTitle() {
        return Util.getText(R.string.profile_club);
    }

    @Override
    protected View getCustomTitle() {
        return null;
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        binding = ActivityMyClubBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        myClubPresenter = new MyClubPresenterIml(this, this);
        initView();
        // Runs after initView so the layout manager and membership button exist before any
        // presenter callback uses them.
        myClubPresenter.init();
    }

    private void initView() {
        setSupportActionBar(binding.toolbar);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setHomeAsUpIndicator(R.drawable.ic_back);
        // The toolbar's back arrow takes the same path as the system back key.
        binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());
        setMembershipButton();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(linearLayoutManager);
    }

    private void setMembershipButton() {
        // Gravity.END pins the button to the trailing edge of the toolbar, and the 17dp margin is
        // converted to pixels for the current density.
        Toolbar.LayoutParams lp = new Toolbar.LayoutParams(Gravity.END);
        lp.setMarginEnd(Util.getPxFromDp(17));
        membershipBtn = new TextView(this);
        membershipBtn.setTextColor(getResources().getColor(R.color.club_yellow));
        binding.toolbar.addView(membershipBtn, lp);
        // INVISIBLE rather than GONE keeps the button's space in the toolbar while it has no text
        // yet.
        membershipBtn.setVisibility(View.INVISIBLE);
        membershipBtn.setOnClickListener((view) -> {
            // The membership screen opens on every click; the event below is logged only when a
            // package exists, because its tier is read from that package.
            MemberShipActivity.startActivity(this, 2);
            if (SubscribeManager.getsInstance().getMembershipPackage() != null) {
                StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14544).putParam("user_id",
                    Configs.GetUserId()).putParam("type", SubscribeManager.getsInstance().getMembershipPackage().getTier()));
            }

        });
    }

    @Override
    public void onLoadRecommendClubSuccess(List<ClubInfo> clubs) {
        // Same lazy creation as in onMyClubListSuccess, so the list works whichever result comes
        // first.
        if (myClubAdapter == null) {
            myClubAdapter = new MyClubAdapter(this);
            binding.recyclerView.setAdapter(myClubAdapter);
            myClubAdapter.setOnMyClubClickListener(this);
        }
        myClubAdapter.setMyMayLikeClubs(clubs);
    }

    @Override
    public void onJoinDiscoverClick() {
        // This and onMayLikeMoreClick open PopularClubsActivity with no "type" extra, so it shows
        // the single popular list; the two differ only in the event id they log.
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14429));
        Intent intent = new Intent(this, PopularClubsActivity.class);
        startActivity(intent);
    }

    @Override
    public void onMayLikeClubClick(ClubInfo clubInfo) {
        // The three club click handlers each log club_id and owner_id and open ClubDetailActivity
        // by club id; only the event id differs.
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14435)
            .putParam("club_id", clubInfo.getId()).putParam("owner_id", clubInfo.getOwnerId()));
        ClubDetailActivity.startClubDetailActivity(this, clubInfo.getId());
    }

    @Override
    public void onMyOwnClubClick(ClubInfo clubInfo) {
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14430)
            .putParam("club_id", clubInfo.getId()).putParam("owner_id", clubInfo.getOwnerId()));

        ClubDetailActivity.startClubDetailActivity(this, clubInfo.getId());
    }

    @Override
    public void onJoinExploreClick() {
        // Opens the same membership screen as the toolbar button but logs no event.
        MemberShipActivity.startActivity(MyClubActivity.this, 2);
    }

    @Override
    public void onMayLikeMoreClick() {
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14436));
        Intent intent = new Intent(this, PopularClubsActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClubClick(ClubInfo clubInfo) {
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14434)
            .putParam("club_id", clubInfo.getId()).putParam("owner_id", clubInfo.getOwnerId()));
        ClubDetailActivity.startClubDetailActivity(this, clubInfo.getId());
    }

    @Override
    public void onMyClubListSuccess(UserBean.PremiumProfile premiumProfile, List<ClubInfo> myOwnClubs, List<ClubInfo> myFollowedClubs) {
        if (myClubAdapter == null) {
            myClubAdapter = new MyClubAdapter(this);
            binding.recyclerView.setAdapter(myClubAdapter);
            myClubAdapter.setOnMyClubClickListener(this);
        }
        myClubAdapter.setMyClubsInfo(premiumProfile, myOwnClubs, myFollowedClubs);
        // Called after each list load so the button follows the package state at that moment.
        initMembershipBtn();
    }

    private void initMembershipBtn() {
        // Both branches set visibility, so a button shown on an earlier load hides again if the
        // package is gone later.
        if (SubscribeManager.getsInstance().getMembershipPackage() != null) {
            membershipBtn.setText(SubscribeManager.getsInstance().getMembershipPackage().getTitleLocalized());
            membershipBtn.setVisibility(View.VISIBLE);
        } else {
            membershipBtn.setVisibility(View.INVISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJoinEvent(EBUser.OwerProfileUpdateEvent event) {
        // The null check covers an event that arrives before onCreateCustom has created the
        // presenter; the event's been field is passed as the updated profile.
        if (myClubPresenter != null) {
            myClubPresenter.updatedProfile(event.been);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads whenever the screen returns, for example after club detail or membership
        // screens, so the lists show fresh data.
        myClubPresenter.init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Left empty; this activity sets up its views through the binding in onCreateCustom.
     */
    @Override
    public void bindView(View v) {

    }
}
