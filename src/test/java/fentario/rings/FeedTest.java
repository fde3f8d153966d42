/*
 * Drives the feed screens end to end under Robolectric against a backend seeded anew in each test:
 * users, lives, gifts, upcoming events or replays are added, a screen is built, and waitFor
 * repeats a check until the expected texts show. Robolectric only records the intents the app
 * starts, so a test clears that record, clicks, reads the next recorded Intent, checks its target
 * class and builds that activity from it. RecyclerViews are scrolled inside the checks so rows
 * past the first screen get bound. One test drives LoadMoreWrapperWithState directly with an
 * in-memory adapter, and the private helpers at the end search fragment and view trees depth
 * first.
 */
package fentario.rings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.media.MediaPlayer;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import backend.FeedRoutes;
import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.ui.activity.newbie.SpinPopupUtil;
import fentario.mchatcore.net.retrofit.entities.ReplayBean;
import fentario.mchatcore.net.retrofit.entities.UpcomingBean;
import fentario.mchatcore.ui.main.advertise.UrlActionHandler;
import fentario.rings.loops.SplashActivity;
import fentario.mchatcore.ui.activity.SearchChannelsActivity;
import fentario.mchatcore.ui.adapter.base.LoadMoreWrapperWithState;
import fentario.mchatcore.ui.activity.explore.ExploreActivity;
import fentario.mchatcore.ui.activity.explore.ExploreFragment;
import fentario.mchatcore.ui.activity.explore.ExploreItemViewContainer;
import fentario.mchatcore.event.EBHome;
import fentario.mchatcore.ui.activity.leaderboard.FragmentReceiveGifts;
import fentario.mchatcore.ui.activity.leaderboard.FragmentSendGifts;
import fentario.mchatcore.ui.activity.leaderboard.LeaderboardActivity;
import fentario.mchatcore.ui.activity.liveList.LiveListActivity;
import fentario.mchatcore.ui.activity.liveList.LiveV3GameListActivity;
import fentario.mchatcore.ui.activity.replay.list.ReplayListActivity;
import fentario.mchatcore.ui.activity.replay.player.ReplayPlayActivity;
import fentario.mchatcore.util.Navigator;
import fentario.mchatcore.ui.fragments.upcoming.UpcommingActivity;
import fentario.mchatcore.ui.main.v2.MainActivity;
import fentario.mchatcore.ui.activity.video.watcher.WatcherActivity;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.ui.main.GameLiveActivity;
import fentario.mchatcore.ui.webview.WebViewActivity;
import fentario.mchatcore.ui.widget.SubscriptTextView;
import fentario.mchatcore.ui.activity.video.host.HostActivity;
import fentario.mchatcore.ui.activity.video.host.startPage.GoLiveFragment;
import fentario.mchatcore.ui.activity.video.host.startPage.ScheduleLiveFragment;

/** The live feed, leaderboards, explore and search, upcoming lives, replays and the game-live tab. */
public class FeedTest extends AppTestBase {

    @Test
    public void discoverTabShowsExploreAndACountryListsItsLives() {
        int uid = signIn(sBackend.addUser("Nour"));
        sBackend.area(FeedRoutes.class).addUpcoming(uid, "Sunday songs", 5);
        // Five extra lives, numbered 1 to 5 in their names, are added before the main screen is
        // built, so its first load already includes them.
        for (int i = 1; i <= 5; i++) {
            sBackend.addLive("Newcomer " + i, "First live", 4);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        settle(500);
        assertTrue("the discover tab shows its sections; it shows: " + shown(main), waitFor(() -> {
            // The tab is clicked again on each check only while no visible ExploreFragment exists.
            // A click that lands before the screen is ready is retried, and a shown tab is never
            // clicked again.
            if (main.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof ExploreFragment && !f.isHidden())) {
                main.findViewById(R.id.discover_layout).performClick();
            }
            String shown = shown(main);
            return shown.contains("Events") && shown.contains("Egypt") && shown.contains("#Music") && shown.contains("Top senders")
                    && shown.contains("Upcoming");
        }));
        RecyclerView sections = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ExploreFragment).findFirst().get().getView().findViewById(R.id.recycler_view);
        // Scrolling to the last section binds the lower sections, which the list does not create
        // while they are off screen.
        sections.scrollToPosition(sections.getAdapter().getItemCount() - 1);
        assertTrue("further down, recommended people and new lives; it shows: " + shown(main),
                waitFor(() -> textOf(sections.findViewById(R.id.suggest_h_list)).contains("Maya") && shown(main).contains("New lives")));
        // The new lives' "more" lists them all, beyond the six the section shows.
        View newLives = viewWithText(main.getWindow().getDecorView(), "New lives");
        // Climbs from the title text to its section container, so the tv_has_more found next
        // belongs to the new-lives section and not to another section with the same id.
        while (!(newLives instanceof ExploreItemViewContainer)) {
            newLives = (View) newLives.getParent();
        }
        // Clears the intents recorded so far, so nextStarted yields the one this click starts; the
        // same step comes before each later click that opens a screen.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        newLives.findViewById(R.id.tv_has_more).performClick();
        // The list screen is built here from the recorded intent, since Robolectric does not
        // launch it.
        Activity more = Robolectric.buildActivity(LiveListActivity.class, nextStarted()).setup().visible().get();
        RecyclerView moreLives = more.findViewById(R.id.live_list);
        assertTrue("all new lives show, Maya's the oldest; it shows: " + shown(more), waitFor(() -> {
            // Scrolls to the end on each check, because the list can grow as later pages arrive.
            moreLives.scrollToPosition(moreLives.getAdapter().getItemCount() - 1);
            return shown(more).contains("Maya");
        }));
        onScreen(textWith(more.getWindow().getDecorView(), "Maya"));
        // Back at the top, the country row has to be bound again before it can be found and
        // clicked.
        sections.scrollToPosition(0);
        assertTrue("the countries show again; it shows: " + shown(main), waitFor(() -> viewWithText(main.getWindow().getDecorView(), "Egypt") != null));
        // The same retry string labels the failed footer of LoadMoreWrapperWithState, so this
        // check holds only while no paged list on screen shows a failed load.
        assertTrue(!shown(main).contains(main.getString(R.string.retry)));

        // A country lists its own lives.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The clicked view is the parent row of the country's name, not the text itself.
        onScreen((View) viewWithText(main.getWindow().getDecorView(), "Egypt").getParent()).performClick();
        Intent country = nextStarted();
        assertEquals(LiveListActivity.class.getName(), country.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(LiveListActivity.class, country).setup().visible().get();
        assertTrue("Egypt lists Omar's live; it shows: " + shown(list), waitFor(() -> shown(list).contains("Omar")));
        onScreen(textWith(list.getWindow().getDecorView(), "Omar"));
        // The absence of another seeded host's live shows the list is filtered by country.
        assertTrue(!shown(list).contains("Maya"));
    }

    @Test
    public void explorePageShowsTheDailyStarsAndSuggestedPeople() {
        // The sender's 5000-coin gift makes the second user the top receiver. The user signed in
        // last only views the page and is neither sender nor receiver.
        int sender = sBackend.addUser("Jad");
        int star = sBackend.addUser("Hiba");
        // Coins are set before the gift so the sender's 10000 covers the 5000.
        sBackend.setCoins(sender, 10000);
        sBackend.area(FeedRoutes.class).addGift(sender, star, 5000);
        signIn(sBackend.addUser("Tala"));
        // Opened through Navigator from a bare activity; the recorded intent then builds
        // ExploreActivity.
        Navigator.openExplorePage(Robolectric.buildActivity(Activity.class).setup().get());
        Activity explore = Robolectric.buildActivity(ExploreActivity.class, nextStarted()).setup().visible().get();
        // Passes once friends1 exists and the text of its image controller holds the avatar path.
        assertTrue("suggested people show", waitFor(() -> explore.findViewById(R.id.friends1) != null
                && String.valueOf(((SimpleDraweeView) explore.findViewById(R.id.friends1)).getController()).contains("/static/avatar")));
        onScreen(explore.findViewById(R.id.explore_edit));
        RecyclerView sections = explore.findViewById(R.id.explore_list);
        assertTrue("the daily stars show; it shows: " + shown(explore), waitFor(() -> {
            // Scrolls to position 1 on each check until the daily-stars title shows.
            sections.scrollToPosition(1);
            return shown(explore).contains("Daily stars");
        }));
        // The title's parent is the board row, kept for the avatar check and for the click at the
        // end.
        View board = (View) viewWithText(explore.getWindow().getDecorView(), "Daily stars").getParent();
        // The first place carries the star's id in its avatar path: for id 7 it would end
        // /static/avatar7.png.
        assertTrue(String.valueOf(((SimpleDraweeView) board.findViewById(R.id.iv_top1)).getController()).contains("/static/avatar" + star + ".png"));

        // Further down, the new lives and each tag's lives, and the hot tags; a tag lists its own lives.
        assertTrue("the explore sections show; it shows: " + shown(explore), waitFor(() -> {
            // One check asks for all six texts, so they must show together after the same scroll
            // to the end.
            sections.scrollToPosition(sections.getAdapter().getItemCount() - 1);
            String shown = shown(explore);
            return shown.contains("New lives") && shown.contains("Lina") && shown.contains("Music") && shown.contains("Omar")
                    && shown.contains("#Chat") && shown.contains("#Games");
        }));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ((View) viewWithText(explore.getWindow().getDecorView(), "#Music").getParent()).performClick();
        Activity tagged = Robolectric.buildActivity(LiveListActivity.class, nextStarted()).setup().visible().get();
        assertTrue("the tag lists Omar's live; it shows: " + shown(tagged), waitFor(() -> shown(tagged).contains("Omar")));
        assertTrue(!shown(tagged).contains("Maya"));
        // Scrolls back to position 1 and lets the list settle, so the daily-stars row is laid out
        // again before the board is clicked.
        sections.scrollToPosition(1);
        settle(200);

        // The board opens the leaderboards.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        board.performClick();
        assertEquals(LeaderboardActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void searchFindsHostsByNameAndSendsNoEmptySearch() {
        signIn(sBackend.addUser("Hadi"));
        // Both seeded names hold the query with a capital S, while the query is all lowercase.
        // Both show only if matching ignores case, and the first matches only as part of a longer
        // name.
        sBackend.addUser("Samira Fares");
        sBackend.addUser("Samir Haddad");
        SearchChannelsActivity search = Robolectric.buildActivity(SearchChannelsActivity.class).setup().visible().get();
        settle(300);
        SearchView field = searchView(search.getWindow().getDecorView());
        // setQuery with true submits the text, as pressing search would.
        field.setQuery("samir", true);
        assertTrue("the search finds both; it shows: " + shown(search),
                waitFor(() -> shown(search).contains("Samira Fares") && shown(search).contains("Samir Haddad")));
        onScreen(textWith(search.getWindow().getDecorView(), "Samira Fares"));
        onScreen(textWith(search.getWindow().getDecorView(), "Samir Haddad"));

        // A blank search is not sent: the results stay, and no refusal of an empty keyword shows.
        field.setQuery("   ", true);
        settle(500);
        // The earlier result still showing and no toast at all during the test mean the blank
        // query changed nothing on screen.
        assertTrue(shown(search).contains("Samir Haddad") && ShadowToast.getLatestToast() == null);
    }

    @Test
    public void aListsLoadingRowAsksForTheNextPageEachTimeAFullPageWasAppended() {
        // As the channel search pages its hosts: paging is turned on once, and each full page of 50 is appended to
        // the list's adapter, which tells its own change; the paging state is not set again.
        Activity host = Robolectric.buildActivity(Activity.class).setup().visible().get();
        // Backs the inner adapter; the listener below appends to it directly.
        List<String> rows = new ArrayList<>();
        RecyclerView.Adapter<RecyclerView.ViewHolder> found = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                // Each row is 100 px high, so a page of 50 rows is 5000 px and the footer after it
                // is bound only once the list is scrolled to it.
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(rows.get(position));
            }

            @Override
            public int getItemCount() {
                return rows.size();
            }
        };
        // The wrapper observes found, so found.notifyDataSetChanged below is what brings its
        // footer back from loading to idle.
        LoadMoreWrapperWithState<String> paged = new LoadMoreWrapperWithState<>(found);
        // A one-element array lets the listener lambda count calls, since a captured local must be
        // effectively final.
        int[] asked = new int[1];
        paged.setOnLoadMoreListener(() -> {
            asked[0]++;
            // Numbering continues from the current size: the first call adds Host 1 to Host 50,
            // the second Host 51 to Host 100.
            for (int i = 0; i < 50; i++) {
                rows.add("Host " + (rows.size() + 1));
            }
            // The whole page is reported through notifyDataSetChanged, the one inner notification
            // the wrapper acts on.
            found.notifyDataSetChanged();
        });
        RecyclerView list = new RecyclerView(host);
        // The layout manager is set before the adapter, so the wrapper sees it on attach; a
        // LinearLayoutManager needs no span lookup.
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(paged);
        host.setContentView(list);
        // Turns the footer on. The empty list then has one item, the footer at position 0, and
        // binding it posts the first request.
        paged.setHasMore(true);
        assertTrue("the empty list's loading row asks for the first page", waitFor(() -> asked[0] == 1));
        onScreen(textWith(list, "Host 1"));

        // Scrolled to the end, the loading row asks for the next page, each time.
        for (int page = 2; page <= 3; page++) {
            int wanted = page;
            // Each check scrolls to the footer at paged.getItemCount() - 1: 50 after one page, 100
            // after two.
            assertTrue("page " + page + " is asked for at the end of the list; asked " + asked[0] + " times", waitFor(() -> {
                list.scrollToPosition(paged.getItemCount() - 1);
                return asked[0] == wanted;
            }));
            // The first host of the page just added: Host 51 for page 2, Host 101 for page 3.
            String first = "Host " + (50 * (page - 1) + 1);
            // Host 51 sits at index 50 and Host 101 at index 100, so this scrolls to the first row
            // of the new page.
            list.scrollToPosition(50 * (page - 1));
            assertTrue(first + " is listed", waitFor(() -> textWith(list, first) != null));
            onScreen(textWith(list, first));
        }
        // After page 3 the list was last scrolled to index 100 and the footer sits at 150.
        // Settling lets any posted request run before the count of 3 is checked.
        settle(300);
        assertEquals("no page is asked for twice", 3, asked[0]);
    }

    @Test
    public void liveTabListsTheLivesEachCategoryItsOwnAndRefreshShowsANewLive() throws Exception {
        signIn(sBackend.addUser("Yara"));
        // A new user who has seen the newbie spin is nudged to spin the day's wheel.
        SpinPopupUtil.markSpinPopupShown(CoreApp.getInst());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // All the texts are required in the same check, so they must show at once.
        assertTrue("the live tab shows the lives, the trigger button and the task tip; it shows: " + shown(main), waitFor(() -> {
            String shown = shown(main);
            return shown.contains("Omar") && shown.contains("Lina") && shown.contains(" is live")
                    && shown.contains("For you") && shown.contains("Music") && shown.contains("Day 1 of 3: your spin is waiting");
        }));
        onScreen(main.findViewById(R.id.img_trigger));
        onScreen(main.findViewById(R.id.tv_alt));
        onScreen(viewWithText(main.getWindow().getDecorView(), "Day 1 of 3: your spin is waiting"));
        onScreen(main.findViewById(R.id.btnView));
        // Further down, Maya's live and the suggested people.
        RecyclerView lives = main.findViewById(R.id.liveMainGridView);
        assertTrue("further down, Maya's live and the suggested people; it shows: " + shown(main), waitFor(() -> {
            // Scrolls to the last grid item on each check, so the rows with the last live and the
            // suggested people get bound.
            lives.scrollToPosition(lives.getAdapter().getItemCount() - 1);
            return shown(main).contains("Maya") && textOf(main.findViewById(R.id.suggest_h_list)).contains("Maya");
        }));
        onScreen(textWith(main.findViewById(R.id.suggest_h_list), "Maya"));
        // Back at the top, the Music category entry has to be bound again before it is looked up.
        lives.scrollToPosition(0);
        assertTrue(waitFor(() -> viewWithText(main.getWindow().getDecorView(), "Music") != null));

        // A category lists only its own lives.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        onScreen((View) viewWithText(main.getWindow().getDecorView(), "Music").getParent()).performClick();
        Intent category = nextStarted();
        assertEquals(LiveListActivity.class.getName(), category.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(LiveListActivity.class, category).setup().visible().get();
        assertTrue("Music lists Omar's live; it shows: " + shown(list), waitFor(() -> shown(list).contains("Omar")));
        onScreen(textWith(list.getWindow().getDecorView(), "Omar"));
        assertTrue(!shown(list).contains("Maya"));

        // Pull to refresh shows a live started since.
        sBackend.addLive("Rami", "Quiz night", 1);
        SwipeRefreshLayout swipe = find(main.getWindow().getDecorView(), SwipeRefreshLayout.class);
        // setRefreshing(true) only shows the spinner and does not call the listener. The listener
        // the screen registered is therefore read from the private mListener field and called
        // directly, and this step depends on that field's name.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        assertTrue("the refreshed tab shows Rami; it shows: " + shown(main), waitFor(() -> shown(main).contains("Rami")));

        // The for-you tab's activity banner opens its page.
        ((View) viewWithText(main.getWindow().getDecorView(), "For you").getParent()).performClick();
        assertTrue("the for-you tab shows its banner", waitFor(() -> main.findViewById(R.id.iv_activity) != null));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        main.findViewById(R.id.iv_activity).performClick();
        Intent page = nextStarted();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The text form of all extras is matched, so the path may be in any extra.
        assertTrue(String.valueOf(page.getExtras()).contains("/web/weekly-star"));

        // The filter's guide bubble, as the for-you tab's guide asks for it, with no settings of its own, stays five seconds.
        EventBus.getDefault().post(new EBHome.ShowFilterBubbleRequest());
        // The latest popup is read right after the post with no idling, so the bubble must already
        // be showing by then.
        PopupWindow bubble = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("the filter bubble shows", bubble != null && bubble.isShowing()
                && viewWithText(bubble.getContentView(), main.getString(R.string.bubble_for_filter)) != null);
        // The paused main looper moves 1000 ms, then 4500 ms more. Showing at 1 s and gone by 5.5
        // s brackets the close at 5 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue("the filter bubble stays", bubble.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
        assertTrue("the filter bubble closes by itself", !bubble.isShowing());
    }

    @Test
    public void liveTabShowsTheHostsNamesInAnOpaqueColour() {
        // The server lays the hot tab out as a one-column list, whose items take the name's default colour.
        FirebaseDatabase.getInstance().getReference("region_list/sa/homepage_tab/tabs/hot/display_mode").setValue(1);
        signIn(sBackend.addUser("Lara"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // An array slot keeps the view found inside the check for use after waitFor.
        SubscriptTextView[] host = new SubscriptTextView[1];
        assertTrue("the live tab shows Lina's live", waitFor(() -> (host[0] = find(main.getWindow().getDecorView(), SubscriptTextView.class)) != null
                && host[0].getText().contains("Lina")));
        // The found view is the item's user_name, so the colour checked below belongs to the
        // host's name.
        assertEquals(R.id.user_name, host[0].getId());
        TextView name = onScreen(host[0].findViewById(R.id.sub_main_content));
        // Color.alpha takes the top byte of the ARGB colour: 0xFF000000 gives 0xFF and passes,
        // while 0x80000000 gives 0x80 and fails.
        assertEquals("the name's colour is opaque", 0xFF, Color.alpha(name.getCurrentTextColor()));
    }

    @Test
    public void homeToolbarSearchOpensExplore() {
        signIn(sBackend.addUser("Rima"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        onScreen(main.findViewById(R.id.menu_search)).performClick();
        // The toolbar's search action starts ExploreActivity, not a search screen.
        assertEquals(ExploreActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void upcomingLivesSubscribeUnsubscribeAndTheHostDeletesOne() {
        int host = sBackend.addUser("Dana");
        FeedRoutes feed = sBackend.area(FeedRoutes.class);
        // The checks read feed.upcoming() as title:subscriber count, so this event starts as Quiz
        // evening:0.
        feed.addUpcoming(host, "Quiz evening", 1);
        signIn(sBackend.addUser("Walid"));
        Activity upcoming = Robolectric.buildActivity(UpcommingActivity.class).setup().visible().get();
        assertTrue("the list shows the event; it shows: " + shown(upcoming),
                waitFor(() -> shown(upcoming).contains("Quiz evening") && shown(upcoming).contains("No subscribed")));
        // Subscribing is checked on both sides: the backend count becomes 1 and the row reads 1
        // subscribed.
        onScreen(upcoming.findViewById(R.id.event_remind_me)).performClick();
        assertTrue(waitFor(() -> feed.upcoming().contains("Quiz evening:1") && shown(upcoming).contains("1 subscribed")));
        // Unsubscribing takes both back, to 0 and No subscribed.
        onScreen(upcoming.findViewById(R.id.event_unregister)).performClick();
        assertTrue(waitFor(() -> feed.upcoming().contains("Quiz evening:0") && shown(upcoming).contains("No subscribed")));

        // The host renames it on the schedule page.
        signIn(host);
        Activity own = Robolectric.buildActivity(UpcommingActivity.class).setup().visible().get();
        assertTrue(waitFor(() -> shown(own).contains("Quiz evening")));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        own.findViewById(R.id.my_edit_layout).performClick();
        Intent edit = nextStarted();
        assertEquals(HostActivity.class.getName(), edit.getComponent().getClassName());
        // The permissions are granted before the host screen is built, so it already holds them
        // when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.MODIFY_AUDIO_SETTINGS);
        HostActivity page = Robolectric.buildActivity(HostActivity.class, edit).setup().visible().get();
        Fragment[] schedule = new Fragment[1];
        // The schedule page may sit in a child fragment manager, which the recursive helper also
        // searches.
        assertTrue("the schedule page opens", waitFor(() -> (schedule[0] = fragment(page.getSupportFragmentManager(), ScheduleLiveFragment.class)) != null));
        // The schedule page offers the tags to pick: the categories.
        ViewGroup tags = schedule[0].requireView().findViewById(R.id.tag_list_wrap);
        // Exactly three tags are expected; their labels go into a set, so their order does not
        // matter.
        assertTrue("the schedule page offers the tags", waitFor(() -> tags.getChildCount() == 3));
        Set<String> offered = new HashSet<>();
        for (int i = 0; i < tags.getChildCount(); i++) {
            offered.add(((TextView) tags.getChildAt(i).findViewById(R.id.text)).getText().toString());
        }
        assertEquals(Set.of("#Chat", "#Music", "#Games"), offered);
        ((TextView) schedule[0].requireView().findViewById(R.id.title_input)).setText("Quiz night");
        // After scheduling, the backend lists Quiz night with 0 subscribers.
        schedule[0].requireView().findViewById(R.id.schedule_live_btn).performClick();
        assertTrue(waitFor(() -> feed.upcoming().contains("Quiz night:0")));
        // The host screen finishes, and the list built earlier then shows the new title without
        // being rebuilt.
        assertTrue(waitFor(() -> page.isFinishing() && shown(own).contains("Quiz night")));

        // The host deletes it, from a long press on the own event.
        own.findViewById(R.id.my_event_wrap).performLongClick();
        // Confirming the long press removes every Quiz night entry, whatever its count.
        inDialog(own.getString(R.string.ok)).performClick();
        assertTrue(waitFor(() -> feed.upcoming().stream().noneMatch(e -> e.startsWith("Quiz night:"))));
        assertTrue(waitFor(() -> !shown(own).contains("Quiz night")));
    }

    @Test
    public void theHostsGoLiveOnTheirOwnUpcomingLiveOpensTheHostRoomWithIt() {
        int host = signIn(sBackend.addUser("Sami"));
        sBackend.area(FeedRoutes.class).addUpcoming(host, "Oud evening", 3);
        Activity own = Robolectric.buildActivity(UpcommingActivity.class).setup().visible().get();
        assertTrue("the list shows the own event; it shows: " + shown(own), waitFor(() -> shown(own).contains("Oud evening")));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.MODIFY_AUDIO_SETTINGS);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The intent is first checked for null, so a click that starts nothing fails with its own
        // message instead of a NullPointerException.
        onScreen(own.findViewById(R.id.my_event_golive)).performClick();
        Intent room = nextStarted();
        assertTrue("going live opens a screen", room != null);
        assertEquals(HostActivity.class.getName(), room.getComponent().getClassName());
        // The event goes to the host screen under EXT_UPCOMING_BEAN and keeps its seeded title.
        assertEquals("Oud evening", ((UpcomingBean) room.getSerializableExtra("EXT_UPCOMING_BEAN")).getTitle());
        HostActivity page = Robolectric.buildActivity(HostActivity.class, room).setup().visible().get();
        Fragment[] goLive = new Fragment[1];
        // Waits until the GoLiveFragment is found, has a view, and its go_live_btn is shown.
        assertTrue("the host room shows its go-live page", waitFor(() -> (goLive[0] = fragment(page.getSupportFragmentManager(), GoLiveFragment.class)) != null
                && goLive[0].getView() != null && goLive[0].getView().findViewById(R.id.go_live_btn).isShown()));
        onScreen(goLive[0].requireView().findViewById(R.id.go_live_btn));
    }

    @Test
    public void leaderboardRanksSendersAndReceiversOfGifts() throws Exception {
        int sender = sBackend.addUser("Fadi");
        int host = sBackend.addUser("Rania");
        sBackend.setCoins(sender, 1000);
        // One gift of 300 coins puts the sender on the senders' board and the receiver on the
        // receivers' board; the senders' board is then checked not to list the receiver.
        sBackend.area(FeedRoutes.class).addGift(sender, host, 300);
        signIn(sBackend.addUser("Omar B"));
        LeaderboardActivity board = Robolectric.buildActivity(LeaderboardActivity.class).setup().visible().get();
        assertTrue("the senders' board shows Fadi; it shows: " + shown(board), waitFor(() -> pageText(board, FragmentSendGifts.class).contains("Fadi")));
        assertTrue(!pageText(board, FragmentSendGifts.class).contains("Rania"));
        onScreen(textWith(fragment(board.getSupportFragmentManager(), FragmentSendGifts.class).requireView(), "Fadi"));
        // Tapping the receive_gifts tab title moves the pager to page 1, the receivers' page.
        onScreen(viewWithText(board.getWindow().getDecorView(), board.getString(R.string.receive_gifts))).performClick();
        ViewPager pager = board.findViewById(R.id.leaderboard_pager);
        assertTrue("the receivers' board shows Rania; it shows: " + shown(board),
                waitFor(() -> pager.getCurrentItem() == 1 && pageText(board, FragmentReceiveGifts.class).contains("Rania")));
        onScreen(textWith(fragment(board.getSupportFragmentManager(), FragmentReceiveGifts.class).requireView(), "Rania"));
    }

    @Test
    public void leaderboardShowsItsRankingAgainAfterComingBackFromTheBackground() {
        int sender = sBackend.addUser("Fadi");
        int host = sBackend.addUser("Rania");
        sBackend.setCoins(sender, 1000);
        sBackend.area(FeedRoutes.class).addGift(sender, host, 300);
        signIn(sBackend.addUser("Omar B"));
        // The controller is kept so the same activity can be sent to the background and brought
        // back.
        ActivityController<LeaderboardActivity> controller = Robolectric.buildActivity(LeaderboardActivity.class).setup().visible();
        LeaderboardActivity board = controller.get();
        assertTrue("the senders' board shows Fadi; it shows: " + shown(board), waitFor(() -> pageText(board, FragmentSendGifts.class).contains("Fadi")));

        // The user opens another app and comes back: the period pages are rebuilt and the ranking shows again.
        controller.pause().stop();
        settle(200);
        controller.start().resume();
        assertTrue("the senders' board shows Fadi again; it shows: " + shown(board),
                waitFor(() -> pageText(board, FragmentSendGifts.class).contains("Fadi")));
        onScreen(textWith(fragment(board.getSupportFragmentManager(), FragmentSendGifts.class).requireView(), "Fadi"));
    }

    @Test
    public void replayIsListedPlaysWithItsChatAndTheHostDeletesIt() throws Exception {
        int host = signIn(sBackend.addUser("Sami"));
        FeedRoutes feed = sBackend.area(FeedRoutes.class);
        // The two texts after the title become the replay's chat; the first is checked in the
        // player.
        long replay = feed.addReplay(host, "Friday jam", "Welcome all", "Next song!");
        // The video host is not rebuilt: the player's stand-in plays ten minutes of it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sBackend.baseUrl() + "/replay/" + replay + ".mp4"),
                new ShadowMediaPlayer.MediaInfo(600_000, 0));
        // A bare activity opens the replay list and is used again below as the context for
        // UrlActionHandler.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openReplayPage(from, host, false);
        ReplayListActivity list = Robolectric.buildActivity(ReplayListActivity.class, nextStarted()).setup().visible().get();
        assertTrue("the host's replays show; it shows: " + shown(list), waitFor(() -> shown(list).contains("Friday jam")));

        // It plays with its chat.
        onScreen((View) viewWithText(list.getWindow().getDecorView(), "Friday jam").getParent()).performClick();
        Intent play = nextStarted();
        assertEquals(ReplayPlayActivity.class.getName(), play.getComponent().getClassName());
        Activity player = Robolectric.buildActivity(ReplayPlayActivity.class, play).setup().visible().get();
        // The video view's player (a stand-in here) gets ready and plays.
        MediaPlayer media = new MediaPlayer();
        // A player made here uses the same URL as the media info registered above, so prepare and
        // start work on it before it goes to the screen.
        media.setDataSource(sBackend.baseUrl() + "/replay/" + replay + ".mp4");
        media.prepare();
        media.start();
        // The shadow exposes the prepared listener the screen set on its VideoView, so the
        // screen's ready handling runs with this player.
        shadowOf(find(player.getWindow().getDecorView(), VideoView.class)).getOnPreparedListener().onPrepared(media);
        assertTrue("the replay shows its chat; it shows: " + shown(player), waitFor(() -> shown(player).contains("Welcome all")));
        onScreen(viewWithText(player.getWindow().getDecorView(), "Welcome all"));
        onScreen(player.findViewById(R.id.host_name));
        onScreen(player.findViewById(R.id.seek_bar));
        onScreen(player.findViewById(R.id.current_time));
        onScreen(player.findViewById(R.id.total_time));
        // Stop and then play toggle the control: after play, stop shows again.
        onScreen(player.findViewById(R.id.stop)).performClick();
        onScreen(player.findViewById(R.id.play)).performClick();
        onScreen(player.findViewById(R.id.stop));

        // A shared link to it opens it from the app's start; a page's action for a replay not held opens nothing.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // A VIEW intent for the share path with the host and replay ids goes to the splash screen,
        // which has to start the player directly.
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://www.streamapp.example/share-replay/" + host + "/" + replay))).setup();
        Intent shared = nextStarted();
        assertEquals(ReplayPlayActivity.class.getName(), shared.getComponent().getClassName());
        // The player's intent carries the ReplayBean under Navigator.EXT_REPLAY_BEAN with the
        // seeded title.
        assertEquals("Friday jam", ((ReplayBean) shared.getSerializableExtra(Navigator.EXT_REPLAY_BEAN)).getTitle());
        Activity sharedPlayer = Robolectric.buildActivity(ReplayPlayActivity.class, shared).setup().visible().get();
        TextView sharedHost = sharedPlayer.findViewById(R.id.host_name);
        assertTrue("the shared replay shows its host", waitFor(() -> sharedHost.getText().toString().contains("Sami")));
        onScreen(sharedHost);
        onScreen(sharedPlayer.findViewById(R.id.seek_bar));
        // Boolean rather than boolean, so null marks a callback that has not run yet.
        Boolean[] opened = new Boolean[1];
        // rid is replay + 100, an id other than the seeded replay's: 105 for replay 5.
        new UrlActionHandler(from, ok -> opened[0] = ok).handlerUrl(Configs.getRingsJSScheme() + "://app/openReplay?rid=" + (replay + 100));
        // The callback has to report false, and the empty next-started check shows that no screen
        // opened.
        assertTrue(waitFor(() -> opened[0] != null) && !opened[0]);
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The host picks it for deleting, and deletes it.
        shadowOf(list).clickMenuItem(R.id.replay_menu_delete);
        ((View) viewWithText(list.getWindow().getDecorView(), "Friday jam").getParent()).performClick();
        // The delete menu item, the click on the row and delete_text together delete the picked
        // replay; both the backend and the list have to lose it.
        list.findViewById(R.id.delete_text).performClick();
        assertTrue(waitFor(() -> !feed.replayTitles().contains("Friday jam") && !shown(list).contains("Friday jam")));
    }

    @Test
    public void gamingTabShowsGameCardsAndHotGamesAndAGameOpensItsLive() {
        signIn(sBackend.addUser("Karim"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // The Gaming tab title shows once the tabs load; its parent is the tab that takes the
        // click.
        assertTrue("the tabs show Gaming; it shows: " + shown(main), waitFor(() -> shown(main).contains("Gaming")));
        onScreen((View) viewWithText(main.getWindow().getDecorView(), "Gaming").getParent()).performClick();
        assertTrue("the game tab shows Dice King and the hot games; it shows: " + shown(main),
                waitFor(() -> shown(main).contains("Dice King") && shown(main).contains("Hot games")));

        // The game's card opens the live that plays it.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        onScreen(viewWithText(main.getWindow().getDecorView(), "Hot games"));
        onScreen((View) viewWithText(main.getWindow().getDecorView(), "Dice King").getParent()).performClick();
        Intent live = nextStarted();
        assertEquals(WatcherActivity.class.getName(), live.getComponent().getClassName());
        // The card starts the watcher for the live that plays the game, known by the LiveBean
        // title under EXT_VIDEO_BEAN.
        assertEquals("Late night games", ((LiveBean) live.getSerializableExtra("EXT_VIDEO_BEAN")).getTitle());

        // Nothing in the app opens the standalone game page; opened by its own intent, it finds the tab and stays.
        GameLiveActivity page = Robolectric.buildActivity(GameLiveActivity.class).setup().visible().get();
        assertTrue(!page.isFinishing() && shown(page).contains(page.getString(R.string.game_title)));
        onScreen(viewWithText(page.getWindow().getDecorView(), page.getString(R.string.game_title)));
        onScreen(page.findViewById(R.id.game_live_container));
    }

    @Test
    public void trendingGamesListTheGamesPlayedInLivesAndOneOpensItsLive() {
        signIn(sBackend.addUser("Adel"));
        // Opened as the preview tabs' "see all games" opens it.
        LiveV3GameListActivity.startActivity(Robolectric.buildActivity(Activity.class).setup().get());
        Activity games = Robolectric.buildActivity(LiveV3GameListActivity.class, nextStarted()).setup().visible().get();
        assertTrue("the list shows Dice King; it shows: " + shown(games), waitFor(() -> shown(games).contains("Dice King")));
        ((View) viewWithText(games.getWindow().getDecorView(), "Dice King").getParent()).performClick();
        // Clicking the game's row starts the same live that the gaming tab's card opens.
        assertEquals("Late night games", ((LiveBean) nextStarted().getSerializableExtra("EXT_VIDEO_BEAN")).getTitle());
    }

    /**
     * Searches depth first in each manager's list order and returns the first fragment of the
     * type, or null if none matches. Only added fragments are searched through their child
     * managers, because getChildFragmentManager throws for a fragment not attached to a host.
     */
    private static Fragment fragment(FragmentManager manager, Class<?> type) {
        for (Fragment f : manager.getFragments()) {
            Fragment found = type.isInstance(f) ? f : f.isAdded() ? fragment(f.getChildFragmentManager(), type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts of the activity's page (fragment) of that type. */
    private static String pageText(LeaderboardActivity activity, Class<?> type) {
        // A page not created yet, or one without a view, yields the empty string through textOf.
        Fragment page = fragment(activity.getSupportFragmentManager(), type);
        return textOf(page == null ? null : page.getView());
    }

    /** The texts that the view shows, one a line; none for no view. */
    private static String textOf(View view) {
        StringBuilder out = new StringBuilder();
        if (view != null) {
            texts(view, out);
        }
        return out.toString();
    }

    /**
     * Returns the first match in pre-order, the view before its children. isShown needs the view
     * and every ancestor to be visible and attached, so nothing inside a hidden group matches,
     * although the search still enters it.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        // The instanceof test sits in the loop condition, so a leaf view ends the loop before any
        // cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first shown text view whose text holds the given part, or null. */
    private static TextView textWith(View view, String part) {
        // Only this view's own visibility is checked, so an INVISIBLE or GONE view cuts off its
        // whole subtree. Matching is a case-sensitive contains on the full text.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(part)) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = textWith(((ViewGroup) view).getChildAt(i), part);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static SearchView searchView(View view) {
        return first(view, SearchView.class);
    }
}
