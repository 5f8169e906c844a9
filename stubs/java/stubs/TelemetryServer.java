package stubs;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the telemetry collection server (/datacollection/rest/v1/noauth/...): it takes a
 * POSTed batch, checks it as the collector would (a header with a UUID client_id and a
 * request_type, and a non-empty payload whose records each carry an activity_id), keeps a valid
 * batch (in memory, and as a file batch-N.json in its folder where it has one) and answers 204;
 * anything else gets 400 and is kept aside as rejected.
 */
public final class TelemetryServer implements HttpHandler {
    public static final String PATH = "/datacollection/rest/v1/noauth/";

    private final ObjectMapper mapper = new ObjectMapper();
    private final List<JsonNode> batches = new ArrayList<>();
    private final List<String> rejected = new ArrayList<>();
    private final File folder;

    public TelemetryServer() {
        this(null);
    }

    public TelemetryServer(File folder) {
        this.folder = folder;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        int status;
        if (!"POST".equals(exchange.getRequestMethod())) {
            status = 405;
        } else {
            JsonNode batch = parse(body);
            status = batch != null && isValid(batch) ? 204 : 400;
            synchronized (this) {
                if (status == 204) {
                    batches.add(batch);
                    if (folder != null) {
                        folder.mkdirs();
                        Files.write(new File(folder, "batch-" + (folder.list().length + 1) + ".json").toPath(), body);
                    }
                } else {
                    rejected.add(new String(body, "UTF-8"));
                }
            }
        }
        exchange.sendResponseHeaders(status, -1);
        exchange.close();
    }

    private JsonNode parse(byte[] body) {
        try {
            return mapper.readTree(body);
        } catch (IOException e) {
            return null;
        }
    }

    private static boolean isValid(JsonNode batch) {
        JsonNode header = batch.path("header");
        JsonNode payload = batch.path("payload");
        try {
            UUID.fromString(header.path("client_id").asText());
        } catch (IllegalArgumentException e) {
            return false;
        }
        if (header.path("request_type").asText().isEmpty() || !payload.isArray() || payload.size() == 0) {
            return false;
        }
        for (JsonNode record : payload) {
            if (!record.hasNonNull("activity_id")) {
                return false;
            }
        }
        return true;
    }

    /** The batches accepted so far, each as it was received. */
    public synchronized List<JsonNode> batches() {
        return new ArrayList<>(batches);
    }

    /** The bodies answered with 400 so far. */
    public synchronized List<String> rejected() {
        return new ArrayList<>(rejected);
    }
}
