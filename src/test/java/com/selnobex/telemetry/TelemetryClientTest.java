/*
 * Drives TelemetryClient against a local StubHttpsServer whose TelemetryServer handler records
 * accepted batches and refused requests. sendEvent stores events in the Room table as
 * NOT_PROCESSED rows. The tests then run BatchSendEventsTask, DeleteFailedEventsTask and
 * TelemetryUtils.reprocessEvents directly, and compare the server's record with the rows of each
 * EventStatus. DAO reads and task runs all go through one single-thread executor, so they run one
 * at a time and off the test thread.
 */
package com.selnobex.telemetry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.fasterxml.jackson.databind.JsonNode;
import com.selnobex.telemetry.client.TelemetryClient;
import com.selnobex.telemetry.database.EventStatus;
import com.selnobex.telemetry.database.TelemetryClientRoomDatabase;
import com.selnobex.telemetry.database.TelemetryEventDAO;
import com.selnobex.telemetry.model.Event;
import com.selnobex.telemetry.model.TelemetryEvent;
import com.selnobex.telemetry.task.BatchSendEventsTask;
import com.selnobex.telemetry.task.DeleteFailedEventsTask;
import com.selnobex.telemetry.utilities.TelemetryUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import stubs.StubHttpsServer;
import stubs.TelemetryServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TelemetryClientTest {
    private final UUID clientId = UUID.randomUUID();
    private final TelemetryServer collector = new TelemetryServer();
    /**
     * One background thread, used for every DAO call and task run, so these never overlap.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private StubHttpsServer server;
    private TelemetryEventDAO dao;

    @Before
    public void setUp() throws Exception {
        // The collector is bound to TelemetryServer.PATH before start, so it is in place for the
        // first request.
        server = new StubHttpsServer().handle(TelemetryServer.PATH, collector).start();
        Context context = RuntimeEnvironment.getApplication();
        // As TelemetryManager calls it; the scheduled runs are an hour apart, so the test runs
        // the tasks itself, as the schedule does.
        Map<String, String> properties = new HashMap<>();
        properties.put("com.selnobex.telemetry.client.environment", "dogfood");
        properties.put("com.selnobex.telemetry.client.sendOverCellular", "true");
        properties.put("com.selnobex.telemetry.client.periodic.interval.milliseconds", "3600000");
        properties.put("com.selnobex.telemetry.client.retry.failed.interval.milliseconds", "3600000");
        // "Tote" given here comes back as the request type on stored rows and in each batch
        // header.
        TelemetryClient.init(context, clientId, "Tote", properties);
        // The DAO of the database instance the client writes to.
        dao = TelemetryClientRoomDatabase.getDatabaseInstance(context).telemetryEventDAO();
        Thread.sleep(1000); // lets the schedule's first runs, on an empty table, finish
    }

    @After
    public void tearDown() {
        worker.shutdownNow();
        server.stop();
    }

    private <T> T onWorker(Callable<T> call) throws Exception {
        // get() blocks until the call ends and rethrows its failure wrapped in ExecutionException.
        return worker.submit(call).get();
    }

    private List<Event> stored(EventStatus status) throws Exception {
        // Reads at most 100 rows of one status, selected by the status's stored value.
        return onWorker(() -> dao.fetch(status.getValue(), 100));
    }

    /**
     * Polls every 50 ms for up to 10 seconds until count rows exist. On timeout it returns what it
     * has, so the caller's size check shows the shortfall.
     */
    private List<Event> awaitStored(EventStatus status, int count) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        List<Event> events = stored(status);
        while (events.size() < count && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            events = stored(status);
        }
        return events;
    }

    private static TelemetryEvent event(Object activityId, String name) {
        Map<String, Object> payload = new HashMap<>();
        // A null id leaves activity_id out of the payload, which is the record the server refuses.
        if (activityId != null) {
            payload.put("activity_id", activityId);
        }
        payload.put("activity_name", name);
        return new TelemetryEvent(payload);
    }

    @Test
    public void eventsAreStoredThenSentInOneBatchAndFailuresRetriedOnceThenDropped() throws Exception {
        TelemetryClient client = TelemetryClient.getInstance();
        client.sendEvent(event(1001, "home"));
        client.sendEvent(event(1002, "backup"));
        client.sendEvent(event(1003, "settings"));

        List<Event> saved = awaitStored(EventStatus.NOT_PROCESSED, 3);
        assertEquals(3, saved.size());
        assertEquals("Tote", saved.get(0).getRequestType());

        // Runs the send task as the schedule would; all three rows go out in one batch, in the
        // order they were sent.
        onWorker(() -> { new BatchSendEventsTask().run(); return null; });

        List<JsonNode> batches = collector.batches();
        assertEquals(1, batches.size());
        JsonNode batch = batches.get(0);
        assertEquals(clientId.toString(), batch.path("header").path("client_id").asText());
        assertEquals("Tote", batch.path("header").path("request_type").asText());
        assertEquals(3, batch.path("payload").size());
        // Index 1 is the second event sent, "backup".
        assertEquals("backup", batch.path("payload").get(1).path("activity_name").asText());
        // Sent rows no longer count as NOT_PROCESSED.
        assertTrue(stored(EventStatus.NOT_PROCESSED).isEmpty());

        // A record without activity_id is refused with 400: the row is marked FAILED.
        client.sendEvent(event(null, "broken"));
        awaitStored(EventStatus.NOT_PROCESSED, 1);
        onWorker(() -> { new BatchSendEventsTask().run(); return null; });
        assertEquals(1, collector.rejected().size());
        assertEquals(1, stored(EventStatus.FAILED).size());

        // The delete-failed task sends it once more, then removes it.
        onWorker(() -> { new DeleteFailedEventsTask().run(); return null; });
        // The retry shows up as a second refused request, and the accepted batch count stays at 1.
        assertEquals(2, collector.rejected().size());
        assertTrue(stored(EventStatus.FAILED).isEmpty());
        assertEquals(1, collector.batches().size());
    }

    @Test
    public void anEventStillRefusedAfterTheRetryLimitIsDeleted() throws Exception {
        TelemetryClient.getInstance().sendEvent(event(2001, "retry"));
        List<Event> events = awaitStored(EventStatus.NOT_PROCESSED, 1);
        assertEquals(1, events.size());

        // As after a 503: the first six tries (the limit of 5 and one more) keep the event.
        for (int i = 0; i < 6; i++) {
            // Each of these six calls returns true while the event is still kept.
            assertTrue(onWorker(() -> TelemetryUtils.reprocessEvents(events)));
        }
        assertEquals(1, stored(EventStatus.NOT_PROCESSED).size());
        // The seventh call returns false and the row is gone.
        assertEquals(false, onWorker(() -> TelemetryUtils.reprocessEvents(events)));
        assertTrue(stored(EventStatus.NOT_PROCESSED).isEmpty());
    }
}
