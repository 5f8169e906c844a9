/*
 * Checks how TelemetryUtils.batchPayload groups stored events. An event's JSON holds a list of
 * payload records, a batch is closed once it reaches the size and never splits an event, and an
 * event without JSON adds nothing. The map passed in is filled with each batch index and the
 * events that went into that batch.
 */
package com.selnobex.telemetry;

import static org.junit.Assert.assertEquals;

import com.selnobex.telemetry.model.Event;
import com.selnobex.telemetry.model.TelemetryEvent;
import com.selnobex.telemetry.utilities.TelemetryUtils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BatchPayloadTest {

    /**
     * Builds an event with records payload maps whose activity_id is id*10+i, so event 1 gets 10,
     * 11 and 12.
     */
    private static Event stored(int id, int records) {
        List<Map<String, Object>> payload = new ArrayList<>();
        for (int i = 0; i < records; i++) {
            payload.add(new HashMap<>(Collections.singletonMap("activity_id", (Object) (id * 10 + i))));
        }
        Event event = new Event();
        event.setId(id);
        event.setJson(new TelemetryEvent(payload).toJSON(UUID.randomUUID(), "Tote"));
        return event;
    }

    @Test
    public void batchesKeepEachEventWholeAndMapBatchesToTheirEvents() {
        // empty has no JSON set and must appear in no batch and under no map key.
        Event first = stored(1, 3), second = stored(2, 1), third = stored(3, 1), empty = new Event();
        empty.setId(4);
        Map<Integer, List<Event>> byBatch = new LinkedHashMap<>();

        // second and third add one record each, filling batch 1 up to the size of 2.
        List<TelemetryEvent> batches = TelemetryUtils.batchPayload(2, Arrays.asList(first, empty, second, third), byBatch);

        // 3 records already reach the size of 2, so the next event starts a new batch.
        assertEquals(2, batches.size());
        assertEquals(3, batches.get(0).getPayload().size());
        assertEquals(2, batches.get(1).getPayload().size());
        assertEquals(Arrays.asList(first), byBatch.get(0));
        assertEquals(Arrays.asList(second, third), byBatch.get(1));
    }
}
