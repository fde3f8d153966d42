package fentario.rings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.junit.Test;
import org.robolectric.Robolectric;

import fentario.mchatcore.ui.activity.profile.owner.OwnerProfileAcitvity;
import fentario.mchatcore.ui.activity.topup.TopUpCoinsActivity;

/** Top-up, diamonds and cash-out, clubs and membership, from the me tab to their results on the backend stand-in. */
public class WalletTest extends AppTestBase {

    /** The me tab as a page of its own, with its views laid out. */
    private static Activity meTab() {
        Activity me = Robolectric.buildActivity(OwnerProfileAcitvity.class).setup().get();
        settle(300);
        return me;
    }

    /** Taps the list row that shows the text. */
    private static void tapRow(Activity activity, String text) {
        View view = viewWithText(activity.getWindow().getDecorView(), text);
        assertNotNull("shown: " + text, view);
        while (!(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    @Test
    public void topUpCreditsTheCoinsOfAPaidPurchaseOnly() throws Exception {
        int uid = signIn(sBackend.addUser("Topper"));
        BillingClient.addTestProduct("{\"productId\":\"coins_550\",\"type\":\"inapp\",\"description\":\"550 coins\","
                + "\"oneTimePurchaseOfferDetails\":{\"formattedPrice\":\"$4.99\",\"priceAmountMicros\":4990000,"
                + "\"priceCurrencyCode\":\"USD\",\"offerIdToken\":\"offer-550\"}}");
        meTab().findViewById(R.id.coinsLayout).performClick();
        Activity topUp = Robolectric.buildActivity(TopUpCoinsActivity.class, nextStarted()).setup().get();
        assertTrue(waitFor(() -> shown(topUp).contains("$4.99") && shown(topUp).contains("1,200")));
        assertEquals(View.VISIBLE, topUp.findViewById(R.id.banner1).getVisibility());

        tapRow(topUp, "550");
        settle(1500);
        assertEquals(0, sBackend.coins(uid));

        BillingClient.setNextPurchase(new Purchase("{\"orderId\":\"GPA.1\",\"productId\":\"coins_550\",\"purchaseToken\":\"token-550\","
                + "\"purchaseState\":0,\"purchaseTime\":1,\"acknowledged\":false}", "signature"));
        tapRow(topUp, "550");
        assertTrue(waitFor(() -> sBackend.coins(uid) == 550));
        TextView balance = topUp.findViewById(R.id.my_coins_amount);
        assertTrue(waitFor(() -> "550".contentEquals(balance.getText())));
    }
}
