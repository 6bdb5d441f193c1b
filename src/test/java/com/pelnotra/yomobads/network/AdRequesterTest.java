package com.pelnotra.yomobads.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pelnotra.yomobads.PelnotraAds;
import com.pelnotra.yomobads.ad.AdItem;
import com.pelnotra.yomobads.util.CryptoUtil;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AdRequesterTest {
    private static final String KEY = "game-app-key";
    private static final String ADS = "{\"status\":0,\"ad_type\":2,\"goal_type\":5,\"ads\":[{\"id\":\"a1\"},{\"id\":\"a2\"}]}";
    /**
     * Each callback adds one entry, a list on success and a string on failure, so the entry's type
     * tells which one ran; the blocking queue lets a test wait for a callback from another thread.
     */
    private final BlockingQueue<Object> outcomes = new LinkedBlockingQueue<>();
    private final RequestCallback callback = new RequestCallback() {
        @Override
        public void onSuccess(List<AdItem> adItems) {
            outcomes.add(adItems);
        }

        @Override
        public void onFailure(String error) {
            outcomes.add(error);
        }
    };
    private MockWebServer server;
    private JSONObject query;

    @Before
    public void setUp() throws Exception {
        this.server = new MockWebServer();
        this.server.start();
        // The requester reads the key from this singleton: it is sent in the pelnotra_key header
        // and is the key used to encrypt the request body.
        PelnotraAds.getInstance().appKey = KEY;
        this.query = new JSONObject().put("placement", "level_end");
    }

    @After
    public void tearDown() throws Exception {
        this.server.shutdown();
    }

    /**
     * Queues one answer, starts a preload and waits up to 10 seconds for one outcome; if none
     * arrives, this returns null and the caller's cast or assert fails.
     */
    private Object preload(String body) throws Exception {
        this.server.enqueue(new MockResponse().setBody(body));
        RequesterHolder.getInstance().preload(this.server.url("/preload").toString(), this.query, this.callback);
        return this.outcomes.poll(10, TimeUnit.SECONDS);
    }

    @SuppressWarnings("unchecked")
    @Test
    public void preloadSendsTheQueryEncryptedAndReadsEitherAnswer() throws Exception {
        // An answer encrypted with the app key is decrypted before it is parsed.
        List<AdItem> items = (List<AdItem>) preload(CryptoUtil.encrypt(ADS, KEY));

        RecordedRequest request = this.server.takeRequest();
        assertEquals(KEY, request.getHeader("pelnotra_key"));
        assertEquals(this.query.toString(), CryptoUtil.decrypt(request.getBody().readUtf8(), KEY));
        assertEquals(2, items.size());
        // ad_type and goal_type come from the top level of the answer and are set on every item;
        // data holds that item's entry from ads.
        assertEquals(2, items.get(1).adType);
        assertEquals(5, items.get(1).goalType);
        assertEquals("a2", items.get(1).data.getString("id"));

        // A plain JSON answer is read too, giving the same items.
        items = (List<AdItem>) preload(ADS);
        assertEquals("a1", items.get(0).data.getString("id"));
    }

    @Test
    public void preloadReportsFailuresAndRetriesAfterNoContent() throws Exception {
        // A non-zero status reports the answer's error field as the failure message.
        assertEquals("no fill", preload("{\"status\":3,\"error\":\"no fill\"}"));
        assertEquals("Response error: null", preload("{\"status\":0}"));
        // An answer encrypted with a different key fails to decode, which is reported as a parse
        // error.
        assertEquals("Data Parse error: JSON decode error", preload(CryptoUtil.encrypt(ADS, "another-key")));

        PelnotraAds.getInstance().requestRetryTime = 60;
        // This 204 answer is queued ahead of the ADS body, so this preload gets the 204 and ADS
        // stays queued for the retry.
        this.server.enqueue(new MockResponse().setResponseCode(204));
        assertEquals("No Content", preload(ADS));
        // Three earlier failures plus the 204.
        assertEquals(4, this.server.getRequestCount());

        // the answer queued by the last preload is kept for its retry, which is posted after the failure
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Polls for up to 10 seconds (200 x 50 ms) until the retry is posted to the main looper.
        for (int i = 0; i < 200 && main.getNextScheduledTaskTime().isZero(); i++) {
            Thread.sleep(50);
        }
        // After 59 of the 60 seconds the retry is still pending, so the delay follows
        // requestRetryTime in seconds.
        main.idleFor(Duration.ofSeconds(59));
        assertFalse(main.getNextScheduledTaskTime().isZero());
        main.idleFor(Duration.ofSeconds(1));
        assertTrue(this.outcomes.poll(10, TimeUnit.SECONDS) instanceof List);
        // Skips the four requests already counted; the fifth is the retry, which sends the same
        // encrypted query again.
        for (int i = 0; i < 4; i++) {
            this.server.takeRequest();
        }
        RecordedRequest retry = this.server.takeRequest();
        assertEquals(this.query.toString(), CryptoUtil.decrypt(retry.getBody().readUtf8(), KEY));
    }

    @Test
    public void controlConfigSetsTheLimitsOnlyForStatusZero() throws Exception {
        PelnotraAds ads = PelnotraAds.getInstance();
        ads.controlUrl = this.server.url("/sdk/control/v1").toString();
        this.server.enqueue(new MockResponse().setBody(
                "{\"status\":0,\"data\":{\"max_download_speed\":512,\"delay_shutdown_time\":3,\"request_retry_time\":90}}"));

        RequesterHolder.getInstance().fetchControlConfig();

        RecordedRequest request = this.server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("POST", request.getMethod());
        // The control request body is plain JSON, not encrypted.
        assertEquals(KEY, new JSONObject(request.getBody().readUtf8()).getString("app_key"));
        // The config is applied off this thread; polls for up to 5 seconds until the new retry
        // time shows.
        for (int i = 0; i < 100 && ads.requestRetryTime != 90; i++) {
            Thread.sleep(50);
        }
        assertEquals(512, ads.maxDownloadSpeed);
        assertEquals(3, ads.delayShutdownTime);
        assertEquals(90, ads.requestRetryTime);

        this.server.enqueue(new MockResponse().setBody(
                "{\"status\":1,\"data\":{\"max_download_speed\":1,\"delay_shutdown_time\":1,\"request_retry_time\":1}}"));
        RequesterHolder.getInstance().fetchControlConfig();
        this.server.takeRequest(10, TimeUnit.SECONDS);
        // Nothing signals that an answer was ignored, so the test waits a fixed time before
        // checking that the values are unchanged.
        Thread.sleep(500);
        assertEquals(512, ads.maxDownloadSpeed);
        assertEquals(90, ads.requestRetryTime);
    }

    @Test
    public void preloadAllSendsEachTrackingRequest() throws Exception {
        String base = this.server.url("/track").toString();
        // an answer with a body is closed, so its connection serves the next request
        this.server.enqueue(new MockResponse().setBody("ok"));
        this.server.enqueue(new MockResponse());
        RequesterHolder.getInstance().preloadAll(new JSONArray().put(base + "/first"));
        this.server.takeRequest(10, TimeUnit.SECONDS);
        Thread.sleep(500);
        RequesterHolder.getInstance().preloadAll(new JSONArray().put(base + "/second"));
        // Sequence number 1 means the second request reused the connection of the first.
        assertEquals(1, this.server.takeRequest(10, TimeUnit.SECONDS).getSequenceNumber());

        // Entries may be JSON strings or bare URLs. requestType matches either case, json params
        // are sent as a JSON body, and text params as key=value pairs joined by &.
        JSONArray entries = new JSONArray()
                .put(new JSONObject().put("requestType", "GET").put("url", base + "/get")
                        .put("headers", new JSONObject().put("X-Track", "view")).toString())
                .put(new JSONObject().put("requestType", "post").put("url", base + "/json")
                        .put("paramsType", "json").put("params", new JSONObject().put("a", 1)).toString())
                .put(new JSONObject().put("requestType", "POST").put("url", base + "/text")
                        .put("paramsType", "text").put("params", new JSONObject().put("a", "1").put("b", "x")).toString())
                .put(base + "/bare?n=1");
        for (int i = 0; i < 4; i++) {
            this.server.enqueue(new MockResponse());
        }

        RequesterHolder.getInstance().preloadAll(entries);

        // Keyed by path, so the test does not depend on the order the requests arrive in.
        Map<String, RecordedRequest> received = new HashMap<>();
        for (int i = 0; i < 4; i++) {
            RecordedRequest request = this.server.takeRequest(10, TimeUnit.SECONDS);
            received.put(request.getPath(), request);
        }
        assertEquals("GET", received.get("/track/get").getMethod());
        assertEquals("view", received.get("/track/get").getHeader("X-Track"));
        assertEquals("{\"a\":1}", received.get("/track/json").getBody().readUtf8());
        assertTrue(received.get("/track/json").getHeader("Content-Type").startsWith("application/json"));
        assertEquals("a=1&b=x", received.get("/track/text").getBody().readUtf8());
        assertTrue(received.get("/track/text").getHeader("Content-Type").startsWith("text/plain"));
        assertEquals("GET", received.get("/track/bare?n=1").getMethod());
        // preloadAll never reports to the preload callback.
        assertNull(this.outcomes.poll());
    }
}
