/*
 * Tests main ID 3 (Google pay) against the Store subclass of StandInBillingService and the host's
 * Portal. open() starts a host with the given Store and runs init 1/2; in the first test that
 * runs, it first checks that 3/5 fails before init. order() creates a game order at the Portal
 * through 3/3 and returns its ID, which reaches the Store as the purchase payload. A buy through
 * 3/2, or an owned purchase found by 3/6, then goes through the purchase screen or the owned list,
 * the Portal's /pay and consumePurchase, and a message with callback 6006 reports the completed
 * purchase.
 */
package com.talvilin.protocol.unitytosdk.mainid_003;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.StandInBillingService;
import com.talvilin.host.UnityHost;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Google pay (main ID 3) through TalvilinActivity, the billing stand-in and the Portal stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GooglePayTest {

    /** The Play Store with a paying player (tests only): the purchase screen opens, owned purchases are listed and consumed. */
    static class Store extends StandInBillingService {
        /**
         * With paid false, every call falls back to the base service; payload keeps the last value
         * given to getBuyIntent, and owned is one purchase JSON for getPurchases to list.
         */
        boolean paid;
        String payload, owned;
        /**
         * A synchronized list, so adds from any thread and the test's reads do not race.
         */
        final List<String> consumed = Collections.synchronizedList(new ArrayList<String>());

        Store(boolean _paid) {
            super(Collections.singletonMap("gold_100", "$0.99"));
            paid = _paid;
        }

        @Override
        public Bundle getBuyIntent(int _api, String _package, String _sku, String _type, String _payload) {
            // Recorded even when unpaid, so tests can check that it equals the game order ID.
            payload = _payload;
            if (!paid) {
                return super.getBuyIntent(_api, _package, _sku, _type, _payload);
            }
            Bundle answer = new Bundle();
            answer.putInt("RESPONSE_CODE", RESULT_OK);
            // A PendingIntent for a purchase activity carrying the sku; host.result() later
            // answers it as the IntentSender request.
            answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0,
                    new Intent("com.android.vending.billing.PURCHASE").putExtra("sku", _sku), 0));
            return answer;
        }

        @Override
        public Bundle getPurchases(int _api, String _package, String _type, String _token) {
            Bundle answer = super.getPurchases(_api, _package, _type, _token);
            // owned is added with a fixed signature only when paid is true and owned has been set.
            if (paid && null != owned) {
                answer.getStringArrayList("INAPP_PURCHASE_DATA_LIST").add(owned);
                answer.getStringArrayList("INAPP_DATA_SIGNATURE_LIST").add("signed");
            }
            return answer;
        }

        @Override
        public int consumePurchase(int _api, String _package, String _token) {
            // Every token is recorded, paid or not, so an empty list proves no consume was
            // attempted.
            consumed.add(_token);
            return paid ? RESULT_OK : super.consumePurchase(_api, _package, _token);
        }
    }

    /** The SDK singletons outlive a test, so only the first test of the class sees pay before 1/2. */
    private static boolean s_isInitDone;
    /**
     * Null until open() runs, which is why stop() checks it.
     */
    private UnityHost host;

    private UnityHost open(Store _store) throws Exception {
        host = UnityHost.start(0, _store);
        if (!s_isInitDone) {
            // Before any init, 3/5 must fail; later tests in the same run skip this check.
            host.send(3, 5, 50, "{\"sdkGoodsId\":\"gold_100\"}");
            assertEquals("3/5 before 1/2", 1, host.reply(50).getInt("errorCode"));
        }
        // Init 1/2 with callback 1 must succeed before any 3/x call below.
        host.send(1, 2, 1, "{}");
        assertEquals(0, host.reply(1).getInt("errorCode"));
        s_isInitDone = true;
        return host;
    }

    @After
    public void stop() {
        if (null != host) {
            host.stop();
        }
    }

    private String order(String _signKey, int _callBack) throws Exception {
        // orderUrl points at the Portal's /order; a key other than host.signKey makes the order
        // fail, as the wrong-key test shows.
        host.send(3, 3, _callBack, new JSONObject().put("orderUrl", host.portal.url("/order")).put("orderSignKey", _signKey)
                .put("platformID", 1).put("gameID", 2).put("accountId", "100001").put("serverId", "7").put("playerId", "p1")
                .put("goodsId", "g100").put("sdkProductId", "gold_100").put("money", "0.99").put("extInfo", "x"));
        JSONObject reply = host.reply(_callBack);
        // Returns null on failure, for example with a wrong sign key.
        return 0 == reply.getInt("errorCode") ? new JSONObject(reply.getString("data")).getString("gameOrderId") : null;
    }

    private static String purchase(String _token, String _payload) throws Exception {
        return new JSONObject().put("productId", "gold_100").put("purchaseToken", _token).put("developerPayload", _payload).toString();
    }

    private static JSONObject data(JSONObject _reply) throws Exception {
        return new JSONObject(_reply.getString("data"));
    }

    @Test
    public void switchesFromPayMgrAndConfig() throws Exception {
        open(new Store(false));
        // Three sends before any read: each reply is found by its own callback ID.
        host.send(3, 1, 11, "{}");
        host.send(3, 4, 12, "{}");
        host.send(3, 7, 13, "{}");
        assertEquals(0, data(host.reply(11)).getInt("isUse"));
        assertEquals(1, data(host.reply(12)).getInt("isHave"));
        assertEquals(1, data(host.reply(13)).getInt("isGet"));
    }

    @Test
    public void gameOrderIdFromPortalAndWrongSignKeyFails() throws Exception {
        open(new Store(false));
        String orderId = order(host.signKey, 21);
        // The Portal keeps the order under the ID it returned, with the goods and account fields
        // that were sent.
        JSONObject sent = host.portal.orders().get(orderId);
        assertEquals("gold_100", data(host.reply(21)).getString("sdkValue"));
        assertEquals("g100", sent.getString("goods_id"));
        assertEquals("100001", sent.getString("account_id"));
        assertNull(order("not-the-key", 22));
        assertEquals(1, host.reply(22).getInt("errorCode"));
    }

    @Test
    public void showPriceOfListedProductOnly() throws Exception {
        open(new Store(false));
        host.send(3, 5, 31, "{\"sdkGoodsId\":\"gold_100\"}");
        assertEquals("$0.99", data(host.reply(31)).getString("sdkShowPrice"));
        host.send(3, 5, 32, "{\"sdkGoodsId\":\"gem_5\"}");
        // A product the Store does not list has no price and fails.
        assertEquals(1, host.reply(32).getInt("errorCode"));
    }

    @Test
    public void buyUnpaidShowsResponseAndConsumesNothing() throws Exception {
        Store store = new Store(false);
        open(store);
        String orderId = order(host.signKey, 41);
        host.send(3, 2, 42, new JSONObject().put("gameOrderId", orderId).put("sdkProductId", "gold_100")
                .put("rechargeCallBackUrl", host.portal.url("/pay")));
        // The order ID reaches the billing call as the developer payload.
        assertEquals(orderId, store.payload);
        // The unpaid base buy intent ends in a toast: nothing is consumed, the Portal records no
        // payment, and no 6006 message is sent.
        assertEquals("Purchase cancelled", ShadowToast.getTextOfLatestToast());
        assertTrue(store.consumed.isEmpty());
        assertFalse(host.portal.isPaid(orderId));
        assertNull(host.reply(6006));
    }

    @Test
    public void buyPaidGoesThroughPurchaseScreenPortalAndConsume() throws Exception {
        Store store = new Store(true);
        open(store);
        String orderId = order(host.signKey, 51);
        JSONObject buy = new JSONObject().put("gameOrderId", orderId).put("sdkProductId", "gold_100")
                .put("rechargeCallBackUrl", host.portal.url("/pay"));
        host.send(3, 2, 52, buy);
        // The purchase screen, launched from the PendingIntent, is the last started activity.
        assertEquals("com.android.vending.billing.PURCHASE", host.started.get(host.started.size() - 1).getAction());
        // The purchase data carries the payload the Store saw, which is the order ID.
        host.result(Activity.RESULT_OK, new JSONObject().put("INAPP_PURCHASE_DATA", purchase("tok-1", store.payload))
                .put("INAPP_DATA_SIGNATURE", "signed"));
        // result() is called directly rather than through step(), so nothing has waited yet for
        // the Portal call and the consume that follow.
        host.settle();
        assertEquals(0, host.reply(52).getInt("errorCode"));
        assertEquals("gold_100", data(host.reply(6006)).getString("sdkProductId"));
        assertTrue(host.portal.isPaid(orderId));
        assertEquals(Collections.singletonList("tok-1"), store.consumed);

        // the same order again: the Portal refuses it, nothing more is consumed
        host.send(3, 2, 53, buy);
        host.result(Activity.RESULT_OK, new JSONObject().put("INAPP_PURCHASE_DATA", purchase("tok-2", store.payload))
                .put("INAPP_DATA_SIGNATURE", "signed"));
        host.settle();
        assertEquals(1, host.reply(53).getInt("errorCode"));
        assertEquals(1, store.consumed.size());
    }

    @Test
    public void checkPayAnswersAtOnceAndCompletesOwnedPurchase() throws Exception {
        Store store = new Store(true);
        open(store);
        String data = new JSONObject().put("rechargeCallBackUrl", host.portal.url("/pay")).toString();
        // With nothing owned, 3/6 succeeds at once and no purchase message appears.
        host.send(3, 6, 61, data);
        assertEquals(0, host.reply(61).getInt("errorCode"));
        assertNull(host.reply(6006));

        String orderId = order(host.signKey, 62);
        // An owned purchase whose payload is the new order ID; the next 3/6 sends it to the
        // Portal's /pay and then consumes it.
        store.owned = purchase("tok-owned", orderId);
        host.send(3, 6, 63, data);
        assertEquals(0, host.reply(63).getInt("errorCode"));
        assertEquals("gold_100", data(host.reply(6006)).getString("sdkProductId"));
        assertTrue(host.portal.isPaid(orderId));
        assertEquals(Collections.singletonList("tok-owned"), store.consumed);
    }
}
