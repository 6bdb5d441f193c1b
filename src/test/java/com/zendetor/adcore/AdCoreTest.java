package com.zendetor.adcore;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Build;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdCoreTest {
    private final List<String> events = new ArrayList<>();
    /**
     * Records whether onInitialized ran on the main looper.
     */
    private final InitCallback callback = new InitCallback() {
        @Override
        public void onInitialized() {
            events.add(Looper.myLooper() == Looper.getMainLooper() ? "initialized on main" : "initialized");
        }
    };
    private Context context;
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        this.context = RuntimeEnvironment.getApplication();
        this.server = new MockWebServer();
        this.server.start();
        // The stored key text is the base address every task sends its requests to.
        AdConfig.setKeyText(this.context, address(this.server));
    }

    @After
    public void tearDown() throws Exception {
        this.server.shutdown();
    }

    private static String address(MockWebServer server) {
        return "http://" + server.getHostName() + ":" + server.getPort();
    }

    /**
     * Tasks expect answer bodies as Base64 of JSON.
     */
    private static MockResponse answer(String json) {
        return new MockResponse().setBody(Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * A 500 counts as a failure, so the next address is tried.
     */
    private static MockResponse failure() {
        return new MockResponse().setResponseCode(500);
    }

    /**
     * Waits for the tasks queued so far, then runs what they posted to the main looper, twice, since
     * InitTask's success queues FlushTask from the main looper.
     */
    private void finish() throws Exception {
        for (int round = 0; round < 2; round++) {
            CountDownLatch done = new CountDownLatch(1);
            // This counts down only after the tasks queued before it have run, as long as
            // TaskExecutor runs tasks one at a time in order.
            TaskExecutor.execute(done::countDown);
            assertTrue(done.await(30, TimeUnit.SECONDS));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void initializeStoresTheConfigThenReportsStatus() throws Exception {
        // primary is stored trimmed, and listItems is split on commas.
        this.server.enqueue(answer("{\"primary\":\" p1 \",\"count\":4,\"listItems\":\"http://a,http://b\"}"));
        // Answer for the status request that follows a successful config.
        this.server.enqueue(new MockResponse());

        TaskExecutor.execute(new InitTask(this.context, this.callback));
        finish();

        assertEquals(List.of("initialized on main"), this.events);
        RecordedRequest config = this.server.takeRequest();
        assertEquals("/config", config.getPath());
        assertTrue(config.getBody().readUtf8().contains("package_name=com.cocos.game&"));
        assertEquals("p1", AdConfig.getKeyPrimary(this.context));
        assertEquals(4, AdConfig.getKeyCount(this.context));
        assertArrayEquals(new String[] {"http://a", "http://b"}, AdConfig.getKeyListItems(this.context));
        assertEquals("/status", this.server.takeRequest().getPath());
        // The last time is stored only after the status request.
        assertTrue(AdConfig.getKeyLastTime(this.context) > 0);
    }

    @Test
    public void initializeRetriesOnAListItemThenOnTheFallback() throws Exception {
        MockWebServer item = new MockWebServer();
        MockWebServer fallback = new MockWebServer();
        try {
            AdConfig.setKeyListItems(this.context, address(item));
            Constants.fallbackKey = address(fallback);

            // the first server fails: a stored list item answers, and later tasks use it
            this.server.enqueue(failure());
            item.enqueue(answer("{}"));
            item.enqueue(new MockResponse());
            TaskExecutor.execute(new InitTask(this.context, this.callback));
            finish();
            assertEquals(1, this.events.size());
            // The address that answered replaces the stored key text.
            assertEquals(address(item), AdConfig.getKeyText(this.context));
            // Two requests: config, then status.
            assertEquals(2, item.getRequestCount());

            // the list item fails too: the fallback is stored and answers
            AdConfig.setKeyText(this.context, address(this.server));
            this.server.enqueue(failure());
            item.enqueue(failure());
            fallback.enqueue(answer("{}"));
            fallback.enqueue(new MockResponse());
            TaskExecutor.execute(new InitTask(this.context, this.callback));
            finish();
            assertEquals(2, this.events.size());
            assertEquals(address(fallback), AdConfig.getKeyText(this.context));
            assertEquals(2, fallback.getRequestCount());

            // all fail: onInitialized is never called
            AdConfig.setKeyText(this.context, address(this.server));
            this.server.enqueue(failure());
            item.enqueue(failure());
            fallback.enqueue(failure());
            TaskExecutor.execute(new InitTask(this.context, this.callback));
            finish();
            // Only the failed config request reached the fallback, and no status request was sent.
            assertEquals(3, fallback.getRequestCount());
            assertEquals(2, this.events.size());
        } finally {
            item.shutdown();
            fallback.shutdown();
        }
    }

    @Test
    public void submitTaskReportsTheEventKey() throws Exception {
        this.server.enqueue(new MockResponse());

        TaskExecutor.execute(new SubmitTask(this.context, "level_up"));
        finish();

        RecordedRequest request = this.server.takeRequest();
        assertEquals("/event", request.getPath());
        assertTrue(request.getBody().readUtf8().endsWith("&event=level_up&"));
    }

    @Test
    public void fetchTaskDeliversStartThenTheItem() throws Exception {
        for (int i = 0; i < 2; i++) {
            this.server.enqueue(answer("{\"key\":\"k1\",\"url\":\"http://cdn/a\",\"value\":\"v1\"}"));
        }

        // With a null listener, this task consumes its answer without reporting.
        TaskExecutor.execute(new FetchTask(this.context, null));
        TaskExecutor.execute(new FetchTask(this.context, new FetchTask.Listener() {
            @Override
            public void onStart() {
                events.add("start");
            }

            @Override
            public void onResult(ConfigItem item) {
                events.add(item.getKey() + " " + item.getUrl() + " " + item.getValue());
            }
        }));
        finish();

        // Only the second task reports, and onStart comes before onResult.
        assertEquals(List.of("start", "k1 http://cdn/a v1"), this.events);
        assertEquals("/item", this.server.takeRequest().getPath());
    }

    @Test
    public void preferencesKeepTheirRules() {
        AdConfig.setKeyPrimary(this.context, "  host  ");
        // An empty value does not overwrite the stored primary.
        AdConfig.setKeyPrimary(this.context, "");
        assertEquals("host", AdConfig.getKeyPrimary(this.context));
        assertNull(AdConfig.getKeyListItems(this.context));
        assertNull(PrefsHelper.getString(this.context, "never_stored", null));

        AdConfig.setKeyCount(this.context, 3);
        // Zero does not overwrite the stored count.
        AdConfig.setKeyCount(this.context, 0);
        // A negative long count is not stored, so the getter returns 0.
        AdConfig.setKeyLongCount(this.context, -5L);
        AdConfig.setKeyExpireTime(this.context, 7L);
        // Unlike the count, an expire time of zero does overwrite.
        AdConfig.setKeyExpireTime(this.context, 0L);
        assertEquals(3, AdConfig.getKeyCount(this.context));
        assertEquals(0L, AdConfig.getKeyLongCount(this.context));
        assertEquals(0L, AdConfig.getKeyExpireTime(this.context));

        ScopedPrefs.putInt(this.context, "shown", 7);
        assertEquals(7, ScopedPrefs.getInt(this.context, "shown"));
        // After putString with only the key, getInt reads 0 for that key.
        ScopedPrefs.putString(this.context, "shown");
        assertEquals(0, ScopedPrefs.getInt(this.context, "shown"));
    }

    @Test
    public void queryWritesEveryFieldInOrder() {
        String query = new QueryBuilder(new ConfigInfo(this.context)).build();

        // A limit of -1 keeps the trailing empty field, because the query ends with "&": 26 names
        // plus one empty field gives 27.
        String[] fields = query.split("&", -1);
        assertEquals(27, fields.length);
        assertEquals("", fields[26]);
        String[] names = {"device_id", "session_id", "app_key", "region", "callback_url", "channel", "user_id",
                "type", "retry_count", "network", "country", "timeout", "os_version", "token", "brand", "language",
                "model", "package_name", "extra_info", "extra_data", "version", "app_id", "app_name", "carrier",
                "url", "signature"};
        for (int i = 0; i < names.length; i++) {
            assertTrue(fields[i], fields[i].startsWith(names[i] + "="));
        }
        // A fresh ConfigInfo gives type 0.
        assertEquals("type=0", fields[7]);
        assertEquals("model=" + Build.MODEL, fields[16]);
        assertEquals("package_name=com.cocos.game", fields[17]);
        assertEquals("version=" + ConfigInfo.VERSION, fields[20]);
    }
}
