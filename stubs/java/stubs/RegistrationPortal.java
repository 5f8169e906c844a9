/*
 * Stand-in for the vendor's product-registration portal (portal.vendor.example, the
 * ApiService.doRegistration form): it checks a registration as the portal would, keeps each one it
 * accepts as a line (the form as received) of <folder>/registrations.txt, and answers
 * {"result", "nextPage", "message"}: result "true" when accepted, "false" with the reason when a
 * required field is empty or the e-mail isn't name@domain.
 */
package stubs;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public final class RegistrationPortal implements HttpHandler {
    public static final String PATH = "/consumer-identity/productRegistration";
    private static final String[] REQUIRED = {"sn", "firstName", "lastName", "email", "country", "language", "MODL"};
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s.]+");

    private final File folder;

    public RegistrationPortal(File folder) {
        this.folder = folder;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String query = exchange.getRequestURI().getRawQuery();
        if (!"POST".equals(exchange.getRequestMethod()) || !"prd-reg-submit".equals(fields(query).get("action"))) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        Map<String, String> form = fields(body);
        String refusal = null;
        for (String name : REQUIRED) {
            if (form.getOrDefault(name, "").trim().isEmpty()) {
                refusal = name + " is required";
                break;
            }
        }
        if (refusal == null && !EMAIL.matcher(form.get("email")).matches()) {
            refusal = "email is not a valid e-mail address";
        }
        if (refusal == null) {
            synchronized (this) {
                folder.mkdirs();
                Files.write(new File(folder, "registrations.txt").toPath(), (body + "\n").getBytes(StandardCharsets.UTF_8),
                        StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            }
        }
        ObjectNode answer = new ObjectMapper().createObjectNode()
                .put("result", refusal == null ? "true" : "false")
                .putNull("nextPage")
                .put("message", refusal == null ? "Registration received" : refusal);
        byte[] json = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, json.length);
        exchange.getResponseBody().write(json);
        exchange.close();
    }

    private static Map<String, String> fields(String encoded) {
        Map<String, String> fields = new HashMap<>();
        if (encoded == null) return fields;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }
}
