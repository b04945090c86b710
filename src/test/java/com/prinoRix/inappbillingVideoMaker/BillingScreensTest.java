package com.prinoRix.inappbillingVideoMaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ixtedex.videomaker.MainHomeApplicationVideoMaker;
import ixtedex.videomaker.R;

/** RemoveAdsActivity and Subscriptions on the Play Billing stand-in, which answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class BillingScreensTest {
    @After
    public void tearDown() {
        BillingClient.clearTestPurchases();
    }

    private static <T extends Activity> T start(Class<T> cls) {
        T activity = Robolectric.buildActivity(cls).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void tap(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean premium(Activity activity) {
        return activity.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE).getBoolean("Premium", false);
    }

    private static void assertLeavesToHome(Activity activity, View button) {
        button.performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainHomeApplicationVideoMaker.class.getName(), home.getComponent().getClassName());
        assertEquals("0", home.getStringExtra("from"));
        assertTrue(activity.isFinishing());
    }

    /** The in-app product is listed; its purchase, cancelled by the unpaid stand-in, changes nothing; the button leaves to Home. */
    @Test
    public void removeAdsPurchaseCancelled() {
        RemoveAdsActivity activity = start(RemoveAdsActivity.class);
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertEquals(1, activity.recyclerView.getAdapter().getItemCount());
        assertEquals("remove_ads", activity.products.get(0).getProductId());
        tap(activity.recyclerView, 0);
        assertFalse(premium(activity));
        assertLeavesToHome(activity, activity.fab);
    }

    /** A purchase the test makes exist is bought, acknowledged, and makes the user premium. */
    @Test
    public void removeAdsPurchaseAcknowledged() {
        RemoveAdsActivity activity = start(RemoveAdsActivity.class);
        Purchase purchase = BillingClient.addTestPurchase("inapp", "remove_ads", false);
        assertFalse(premium(activity));
        tap(activity.recyclerView, 0);
        assertTrue(purchase.isAcknowledged());
        assertTrue(premium(activity));
    }

    /** The subscriptions are listed and one is bought on its first offer and acknowledged; Exit leaves to Home. */
    @Test
    public void subscriptionBought() {
        Subscriptions activity = start(Subscriptions.class);
        assertEquals(2, activity.recyclerView.getAdapter().getItemCount());
        tap(activity.recyclerView, 1);
        assertFalse(premium(activity));
        Purchase purchase = BillingClient.addTestPurchase("subs", "premium_yearly", false);
        tap(activity.recyclerView, 1);
        assertTrue(purchase.isAcknowledged());
        assertTrue(premium(activity));
        assertLeavesToHome(activity, activity.findViewById(R.id.btnExit));
    }

    /** A subscription owned and acknowledged before makes the user premium when the screen resumes. */
    @Test
    public void ownedSubscriptionRestored() {
        BillingClient.addTestPurchase("subs", "premium_monthly", true);
        assertTrue(premium(start(Subscriptions.class)));
    }
}
