/*
 * Drives WebSocketManager under Robolectric against a StubServer. setUp caches a FrontModel for
 * shop 101 and subscribes the test on the default EventBus, so each OrderStatusChangePush lands in
 * mReceived. Each test starts the socket, then polls the server's client list for shop 101 with
 * waitFor. waitFor idles the main looper on each round, so work posted to the main thread runs
 * while the test thread waits. tearDown stops the socket, unsubscribes and stops the server.
 */
package com.pelvatix.dingduoduo.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.pelvatix.core.core.DingduoduoConfig;
import com.pelvatix.core.core.websocket.model.response.OrderStatusChangePush;
import com.pelvatix.data.model.base.FrontModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.stubserver.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The order push: the manager connects to the push server, shakes hands for its shop, and turns a
 * pushed order change into an OrderStatusChangePush event; pushes for another shop are dropped.
 */
@RunWith(RobolectricTestRunner.class)
public class WebSocketManagerTest {

    private StubServer mServer;
    /**
     * EventBus's default POSTING mode delivers on the thread that posts the event, which need not
     * be the test thread, so the list must be safe for concurrent reads and writes.
     */
    private final List<OrderStatusChangePush> mReceived = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onOrderStatusChange(OrderStatusChangePush push) {
        mReceived.add(push);
    }

    @Before
    public void setUp() throws Exception {
        mServer = StubServer.start(18089);
        App.initDingduoduoService(new DingduoduoConfig.Builder()
                .server("http://api.shop.main-app.example/")
                .webSocketAddress("ws://push.main-app.example:9009")
                .build());
        FrontModel front = new FrontModel();
        front.setShopID("101");
        DataCacheUtil.getInstance().setFrontModel(front);
        // EventBus.getDefault() is process-wide, so the matching unregister in tearDown is
        // required; registering a subscriber that is already registered throws.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        WebSocketManager.getInstance().stopWebSocket();
        EventBus.getDefault().unregister(this);
        mServer.stop();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls for at most 10 s, 20 ms apart; the condition is checked once more after the loop,
        // so a timeout fails the test.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void orderChangeOfItsShopArrivesAsAnEvent() throws Exception {
        WebSocketManager.getInstance().startWebSocket();
        waitFor(() -> !mServer.push().clients("101").isEmpty());

        JsonObject mqData = new JsonObject();
        mqData.addProperty("orderID", 7001);
        mServer.store().orderChanged(102, 5, mqData, null);
        mServer.store().orderChanged(101, 5, mqData, null);

        waitFor(() -> !mReceived.isEmpty());
        // waitFor returns at the first event; the extra 200 ms gives a stray shop-102 event time
        // to arrive before the count is checked.
        Thread.sleep(200);
        assertEquals(1, mReceived.size());
        assertEquals(5, mReceived.get(0).getType());
        assertTrue(mReceived.get(0).getMqData().contains("7001"));
    }

    @Test
    public void startingAgainWhileConnectedKeepsOneConnection() throws Exception {
        WebSocketManager.getInstance().startWebSocket();
        waitFor(() -> mServer.push().clients("101").size() == 1);
        String first = mServer.push().clients("101").get(0).clientID;

        WebSocketManager.getInstance().startWebSocket();
        // A second start must replace the connection: the server still lists one client, but its
        // client ID is new.
        waitFor(() -> mServer.push().clients("101").size() == 1 && !first.equals(mServer.push().clients("101").get(0).clientID));
        // past the reconnect interval
        for (int i = 0; i < 40; i++) {
            // 40 rounds of 250 ms move the looper clock 10 s on, so any delayed reconnect runs
            // before the single client is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(50);
        }
        assertEquals(1, mServer.push().clients("101").size());
    }
}
