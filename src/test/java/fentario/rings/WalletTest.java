/*
 * Drives the wallet screens under Robolectric and checks both what each page shows and what
 * sBackend records. Each screen is built by hand from the intent the previous tap started, via
 * nextStarted(), so a test always taps first and builds the next page after. Users, coin balances,
 * gifts, billing products, queued purchases and remote-config values are seeded on shared fixtures
 * before the page that reads them opens. The tests cover coin top-up, diamond income, conversion
 * and cash-out, club creation, joining and renaming, and the membership privilege view. Three
 * private helpers open the me tab, tap a list row by its text, and read the last toast.
 */
package fentario.rings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import backend.WalletRoutes;
import fentario.mchatcore.firebase.database.entity.MemberShipPrivilege;
import fentario.mchatcore.ui.activity.imcome.MyIncomeActivity;
import fentario.mchatcore.ui.activity.profile.MyDiamonds.CashOut.CashOutActivity;
import fentario.mchatcore.ui.activity.profile.MyDiamonds.History.HistoryActivity;
import fentario.mchatcore.ui.activity.profile.MyDiamonds.MyDiamondsActivity;
import fentario.mchatcore.ui.activity.profile.editprofile.CashOutAccount.CashOutAccountActivity;
import fentario.mchatcore.ui.activity.profile.owner.OwnerProfileAcitvity;
import fentario.mchatcore.ui.activity.subscription.activity.ClubDetailActivity;
import fentario.mchatcore.ui.activity.subscription.activity.ClubEditActivity;
import fentario.mchatcore.ui.activity.subscription.activity.MemberShipActivity;
import fentario.mchatcore.ui.activity.subscription.activity.MyClubActivity;
import fentario.mchatcore.ui.activity.subscription.activity.PopularClubsActivity;
import fentario.mchatcore.ui.activity.subscription.activity.PrivilegeBrowserView;
import fentario.mchatcore.ui.activity.topup.CoinsHistoryActivity;
import fentario.mchatcore.ui.activity.topup.TopUpCoinsActivity;

/** Top-up, diamonds and cash-out, clubs and membership, from the me tab to their results on the backend stand-in. */
public class WalletTest extends AppTestBase {
    /** The me tab as a page of its own, with its views laid out. */
    private static Activity meTab() {
        // setup() takes the activity through create, start and resume, and settle(300) then lets
        // queued work run so the counters on the me tab can be tapped.
        Activity me = Robolectric.buildActivity(OwnerProfileAcitvity.class).setup().get();
        settle(300);
        return me;
    }

    /** Taps the list row that shows the text. */
    private static void tapRow(Activity activity, String text) {
        // The text must sit inside an AdapterView or RecyclerView row, because the climb below
        // only stops at a list's direct child.
        View view = viewWithText(activity.getWindow().getDecorView(), text);
        assertNotNull("shown: " + text, view);
        // The click goes to the row's root view, the list's direct child, since item clicks are
        // handled there and not on the inner text view.
        while (!(view.getParent() instanceof AdapterView || view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        onScreen(view).performClick();
    }

    /** The text of the last note (toast) the app showed. */
    private static String lastNote() {
        // Reads Robolectric's record of the latest toast; with none shown the result is an empty
        // string, which callers compare against expected strings.
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        StringBuilder out = new StringBuilder();
        if (toast != null) {
            texts(toast.getView(), out);
        }
        return out.toString().trim();
    }

    @Test
    public void topUpCreditsTheCoinsOfAPaidPurchaseOnly() throws Exception {
        int uid = signIn(sBackend.addUser("Topper"));
        // Registers a one-time ("inapp") product priced at $4.99, that is 4990000 micros, which
        // the top-up page lists as the 550 row.
        BillingClient.addTestProduct("{\"productId\":\"coins_550\",\"type\":\"inapp\",\"description\":\"550 coins\","
                + "\"oneTimePurchaseOfferDetails\":{\"formattedPrice\":\"$4.99\",\"priceAmountMicros\":4990000,"
                + "\"priceCurrencyCode\":\"USD\",\"offerIdToken\":\"offer-550\"}}");
        meTab().findViewById(R.id.coinsLayout).performClick();
        Activity topUp = Robolectric.buildActivity(TopUpCoinsActivity.class, nextStarted()).setup().visible().get();
        // Waits for the price and a second figure, because the product list arrives asynchronously
        // after setup().
        assertTrue(waitFor(() -> shown(topUp).contains("$4.99") && shown(topUp).contains("1,200")));
        // The stand-in's banner is shown.
        SimpleDraweeView banner = topUp.findViewById(R.id.banner1);
        // Also waits for the banner to get an image controller, which means an image was actually
        // requested.
        assertTrue(waitFor(() -> banner.getVisibility() == View.VISIBLE && banner.getController() != null));

        // No purchase is queued yet, so this billing flow ends unpaid and the balance must stay at
        // 0.
        tapRow(topUp, "550");
        settle(1500);
        assertEquals(0, sBackend.coins(uid));

        // Queues an unacknowledged purchase for coins_550, which the next billing flow hands back
        // to the app.
        BillingClient.setNextPurchase(new Purchase("{\"orderId\":\"GPA.1\",\"productId\":\"coins_550\",\"purchaseToken\":\"token-550\","
                + "\"purchaseState\":0,\"purchaseTime\":1,\"acknowledged\":false}", "signature"));
        tapRow(topUp, "550");
        // The paid purchase credits exactly 550 coins on the backend, and the balance text on the
        // page follows.
        assertTrue(waitFor(() -> sBackend.coins(uid) == 550));
        TextView balance = topUp.findViewById(R.id.my_coins_amount);
        assertTrue(waitFor(() -> "550".contentEquals(onScreen(balance).getText())));

        // After a gift, the history icon of the top-up page's toolbar opens the coin history, newest first.
        sBackend.area(WalletRoutes.class).sendGift(uid, sBackend.addUser("Singer"), 100);
        // Gift of 100 coins above puts a second, newer entry into the history before it opens.
        Toolbar bar = topUp.findViewById(R.id.toolbar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            // The exact class check skips subclasses such as the toolbar's ImageButton navigation
            // icon, so only plain ImageView action icons are clicked.
            if (bar.getChildAt(i).getClass() == ImageView.class) {
                onScreen(bar.getChildAt(i)).performClick();
            }
        }
        Intent open = nextStarted();
        assertEquals(CoinsHistoryActivity.class.getName(), open.getComponent().getClassName());
        Activity history = Robolectric.buildActivity(CoinsHistoryActivity.class, open).setup().visible().get();
        // (?s) lets .* span newlines; the pattern needs the gift line, one line between, then the
        // top-up line, which proves newest-first order.
        assertTrue("the history lists the gift, then the top-up; it shows: " + shown(history), waitFor(() -> shown(history)
                .matches("(?s).*Gift to Singer: -100 coins\n[^\n]+\nTop-up: \\+550 coins\n.*")));
    }

    @Test
    public void diamondsFromGiftsShowAsIncomeConvertToCoinsAndCashOut() {
        // Enables the cash-out entry on the diamonds page, so the cash-out button and its terms
        // are shown.
        FirebaseRemoteConfig.setServerValue("show_cash_out_my_diamond", "true");
        int fan = sBackend.addUser("Fan");
        int host = signIn(sBackend.addUser("Hostess"));
        // The fan gets 2000 coins so the 1600-coin gift below can be paid; the host receives 1600
        // diamonds.
        sBackend.setCoins(fan, 2000);
        sBackend.area(WalletRoutes.class).sendGift(fan, host, 1600);

        Activity income = Robolectric.buildActivity(MyIncomeActivity.class).setup().get();
        // Income shows 16.00 because 100 diamonds make one dollar: 1600 / 100 = 16.00, the same
        // rate as 1000 → 10.00 later.
        assertTrue(waitFor(() -> shown(income).contains("16.00")));

        meTab().findViewById(R.id.diamondsLayout).performClick();
        ActivityController<MyDiamondsActivity> page = Robolectric.buildActivity(MyDiamondsActivity.class, nextStarted()).setup().visible();
        Activity diamonds = page.get();
        TextView diamondsShown = diamonds.findViewById(R.id.current_diamonds_value);
        TextView coinsShown = diamonds.findViewById(R.id.current_coin_value);
        // The cash-out prerequisites answered: the terms show, and a conversion confirms from the balance they give.
        assertTrue(waitFor(() -> "1600".contentEquals(diamondsShown.getText()) && shown(diamonds).contains("400")
                && diamonds.findViewById(R.id.term_title).getVisibility() == View.VISIBLE));
        // The terms row opens a web page whose load_url ends in the cash-out rules path.
        diamonds.findViewById(R.id.term_layout).performClick();
        assertTrue(nextStarted().getStringExtra("load_url").endsWith("/web/cash-out-rules"));
        // The "400" option is the 500-diamonds-to-400-coins conversion; its row's wrap view is
        // what takes the click before the confirm dialog.
        onScreen(((View) viewWithText(diamonds.getWindow().getDecorView(), "400").getParent()).findViewById(R.id.wrap)).performClick();
        inDialog("Confirm").performClick();
        // After converting, 1600 − 500 = 1100 diamonds and 0 + 400 = 400 coins, on the backend and
        // then on screen.
        assertTrue(waitFor(() -> sBackend.diamonds(host) == 1100 && sBackend.coins(host) == 400));
        assertTrue(waitFor(() -> "1100".contentEquals(onScreen(diamondsShown).getText()) && "400".contentEquals(onScreen(coinsShown).getText())));

        // No account to pay to yet: the account page first.
        onScreen(diamonds.findViewById(R.id.btn_cash_out)).performClick();
        // Pausing the diamonds page here and resuming it after the account page finishes mimics
        // returning to it, so it reloads with the saved account.
        page.pause();
        Activity account = Robolectric.buildActivity(CashOutAccountActivity.class, nextStarted()).setup().visible().get();
        // The account it has (none) is filled in before the user types.
        assertTrue(waitFor(() -> shown(account).contains("diamonds to one US dollar")
                && account.findViewById(R.id.content).getVisibility() == View.VISIBLE));
        // Bank name, account number and the ticked agreement are filled in before saving; the page
        // finishes once the account is stored.
        onScreen((EditText) account.findViewById(R.id.bank_name)).setText("Gulf Bank");
        onScreen((EditText) account.findViewById(R.id.account_number)).setText("12345678");
        onScreen((CheckBox) account.findViewById(R.id.agreement_check)).setChecked(true);
        onScreen(account.findViewById(R.id.save_button)).performClick();
        assertTrue(waitFor(account::isFinishing));
        page.resume();
        // The reloaded content shows again, now with an account, so the next cash-out tap opens
        // the cash-out page itself.
        assertTrue(waitFor(() -> diamonds.findViewById(R.id.content_root).getVisibility() == View.VISIBLE));

        onScreen(diamonds.findViewById(R.id.btn_cash_out)).performClick();
        Intent open = nextStarted();
        assertEquals(CashOutActivity.class.getName(), open.getComponent().getClassName());
        Activity cashOut = Robolectric.buildActivity(CashOutActivity.class, open).setup().visible().get();
        // The range runs from a fixed minimum of 1000 up to the current balance of 1100.
        assertTrue(waitFor(() -> shown(cashOut).contains("Min 1000 diamonds") && shown(cashOut).contains("Max 1100 diamonds")
                && "1100".contentEquals(((TextView) cashOut.findViewById(R.id.my_amount)).getText())));
        EditText amount = onScreen(cashOut.findViewById(R.id.tran_account));
        // 500 diamonds shows 5.00 but is below the 1000 minimum, so the tap shows the earn-more
        // tip and no diamonds leave.
        amount.setText("500");
        assertTrue(waitFor(() -> "5.00".contentEquals(onScreen((TextView) cashOut.findViewById(R.id.can_get)).getText())));
        onScreen(cashOut.findViewById(R.id.cash_get_wrap)).performClick();
        assertEquals(cashOut.getString(R.string.earn_more_diamonds_during_broadcast_and_cash_out_later),
                onScreen((TextView) cashOut.findViewById(R.id.error_tips)).getText().toString());
        assertEquals(1100, sBackend.diamonds(host));
        // 1000 diamonds makes 10.00 USD and is within range, so the cash-out goes through and
        // leaves 1100 − 1000 = 100.
        amount.setText("1000");
        assertTrue(waitFor(() -> shown(cashOut).contains("10.00")));
        onScreen(cashOut.findViewById(R.id.cash_get_wrap)).performClick();
        boolean paid = waitFor(() -> cashOut.isFinishing() && sBackend.diamonds(host) == 100);
        // On failure the message reports page state, backend balance, last toast and button state
        // together.
        assertTrue("finishing " + cashOut.isFinishing() + ", diamonds " + sBackend.diamonds(host) + ", note " + lastNote()
                + ", button enabled " + cashOut.findViewById(R.id.cash_get_wrap).isEnabled() + ", shows: " + shown(cashOut), paid);

        // History is opened straight from an explicit intent, not by a tap, and must list both the
        // cash-out and the earlier conversion.
        Activity history = Robolectric.buildActivity(HistoryActivity.class, new Intent(diamonds, HistoryActivity.class)).setup().visible().get();
        assertTrue(waitFor(() -> shown(history).contains("1000 diamonds to 10.00 USD") && shown(history).contains("500 diamonds to 400 coins")));
    }

    @Test
    public void aHostMakesAClubThatOthersFindAndAMembershipStaysUnpaid() throws Exception {
        // Registers a subscription ("subs") product with one monthly base plan at $2.99, read by
        // both membership pages below.
        BillingClient.addTestProduct("{\"productId\":\"club_membership\",\"type\":\"subs\",\"description\":\"Club member\","
                + "\"subscriptionOfferDetails\":[{\"basePlanId\":\"monthly\",\"offerIdToken\":\"offer-club\",\"pricingPhases\":"
                + "[{\"formattedPrice\":\"$2.99\",\"priceAmountMicros\":2990000,\"priceCurrencyCode\":\"USD\"}]}]}");
        int host = signIn(sBackend.addUser("Clubber"));
        Activity me = meTab();

        MemberShipActivity.startActivity(me, 1);
        Activity membership = Robolectric.buildActivity(MemberShipActivity.class, nextStarted()).setup().visible().get();
        // With no plan bought yet, the page shows its empty description beside the price.
        assertTrue(shown(membership), waitFor(() -> shown(membership).contains("No membership description") && shown(membership).contains("$2.99")));

        // A null club opens the edit page in create mode.
        ClubEditActivity.startActivity(me, null);
        Activity edit = Robolectric.buildActivity(ClubEditActivity.class, nextStarted()).setup().get();
        // An empty name is refused with a toast; the page stays open and no club is stored.
        viewWithText(edit.getWindow().getDecorView(), "Club edit create").performClick();
        assertTrue(waitFor(() -> edit.getString(R.string.club_edit_name_invalid).equals(lastNote())));
        assertTrue(!edit.isFinishing() && sBackend.area(WalletRoutes.class).clubNames().isEmpty());
        ((EditText) edit.findViewById(R.id.et_club_name)).setText("Night Owls");
        viewWithText(edit.getWindow().getDecorView(), "Club edit create").performClick();
        assertTrue(waitFor(edit::isFinishing));
        assertEquals(List.of("Night Owls"), sBackend.area(WalletRoutes.class).clubNames());

        // The creator's own club list shows the new club.
        MyClubActivity.startActivity(me);
        Activity myClubs = Robolectric.buildActivity(MyClubActivity.class, nextStarted()).setup().get();
        assertTrue(shown(myClubs), waitFor(() -> shown(myClubs).contains("Night Owls")));

        // Switches the session to a new user; the me activity is still used only as the Context
        // for the intents below.
        signIn(sBackend.addUser("Visitor"));
        Activity popular = Robolectric.buildActivity(PopularClubsActivity.class, new Intent(me, PopularClubsActivity.class)).setup().visible().get();
        assertTrue(shown(popular), waitFor(() -> shown(popular).contains("Night Owls")));
        tapRow(popular, "Night Owls");
        Activity detail = Robolectric.buildActivity(ClubDetailActivity.class, nextStarted()).setup().visible().get();
        // The detail shows the club's name and its creator.
        assertTrue(shown(detail), waitFor(() -> shown(detail).contains("Night Owls") && shown(detail).contains("Clubber")));
        // A visitor who has not joined gets neither the member's card nor the owner's edit button.
        assertTrue(waitFor(() -> detail.findViewById(R.id.layout_joined_info).getVisibility() == View.GONE
                && detail.findViewById(R.id.iv_edit_option).getVisibility() == View.GONE));

        // Joining needs a membership: the Play purchase of it ends unpaid, so the visitor stays out.
        onScreen(detail.findViewById(R.id.tv_club_operate)).performClick();
        // Joining without a membership sends the visitor to the membership page first.
        Activity offer = Robolectric.buildActivity(MemberShipActivity.class, nextStarted()).setup().visible().get();
        assertTrue(waitFor(() -> shown(offer).contains("$2.99")));
        // No purchase is queued, so the buy flow ends unpaid: the page keeps its empty description
        // and the detail still offers to join.
        onScreen(offer.findViewById(R.id.tv_buy_now)).performClick();
        settle(1500);
        assertTrue(shown(offer), shown(offer).contains("No membership description"));
        assertEquals("Club detail join now", onScreen((TextView) detail.findViewById(R.id.tv_club_operate)).getText().toString());

        // A paid subscription (the test's own purchase) makes the visitor a member, who then joins.
        BillingClient.setNextPurchase(new Purchase("{\"orderId\":\"GPA.2\",\"productId\":\"club_membership\",\"purchaseToken\":\"token-club\","
                + "\"purchaseState\":0,\"purchaseTime\":1,\"autoRenewing\":true,\"acknowledged\":false}", "signature"));
        onScreen(offer.findViewById(R.id.tv_buy_now)).performClick();
        // The paid subscription becomes the current plan, which lets the join below go ahead.
        assertTrue(shown(offer), waitFor(() -> shown(offer).contains("Current membership plan: $2.99")));
        onScreen(detail.findViewById(R.id.tv_club_operate)).performClick();
        inDialog("Club live join dialog yes").performClick();
        assertTrue(waitFor(() -> detail.findViewById(R.id.layout_joined_info).getVisibility() == View.VISIBLE && shown(detail).contains("Visitor")));
        // Two members now: the creator and the visitor who joined.
        assertEquals(2, sBackend.area(WalletRoutes.class).clubMembers("Night Owls"));

        // The host edits the club from its page.
        signIn(host);
        Activity list = Robolectric.buildActivity(PopularClubsActivity.class, new Intent(me, PopularClubsActivity.class)).setup().visible().get();
        assertTrue(waitFor(() -> shown(list).contains("Night Owls")));
        tapRow(list, "Night Owls");
        Activity own = Robolectric.buildActivity(ClubDetailActivity.class, nextStarted()).setup().visible().get();
        // For its owner the name field shows the own-club text and the edit icon is visible.
        assertTrue(waitFor(() -> own.getString(R.string.club_detail_i_own).contentEquals(((TextView) own.findViewById(R.id.tv_club_name)).getText())
                && own.findViewById(R.id.iv_edit_option).getVisibility() == View.VISIBLE));
        onScreen(own.findViewById(R.id.iv_edit_option)).performClick();
        // Opened from the edit icon, the edit page saves the existing club, so the stored names
        // hold only the new name.
        Activity rename = Robolectric.buildActivity(ClubEditActivity.class, nextStarted()).setup().get();
        ((EditText) rename.findViewById(R.id.et_club_name)).setText("Early Birds");
        viewWithText(rename.getWindow().getDecorView(), "Club edit save").performClick();
        assertTrue(waitFor(rename::isFinishing));
        assertEquals(List.of("Early Birds"), sBackend.area(WalletRoutes.class).clubNames());
    }

    @Test
    public void membershipPrivilegesShowAsTabsAndPages() {
        // A bare FragmentActivity hosts the view, since the privilege browser is tested on its
        // own, outside the membership page.
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        // Gson fills the entities from id, name and desp keys; the two entries give two tabs.
        List<MemberShipPrivilege> privileges = new Gson().fromJson("[{\"id\":1,\"name\":\"Badge\",\"desp\":\"A badge by your name\"},"
                + "{\"id\":2,\"name\":\"Entrance\",\"desp\":\"Your entrance is announced\"}]",
                new TypeToken<List<MemberShipPrivilege>>() { }.getType());
        PrivilegeBrowserView browser = new PrivilegeBrowserView(host);
        host.setContentView(browser);
        // Privileges are set after the view is attached, and the check waits for a tab title and
        // the first page's description.
        browser.setMemberPrivilege(privileges);
        assertTrue(shown(host), waitFor(() -> shown(host).contains("Entrance") && shown(host).contains("A badge by your name")));
    }
}
