/*
 * Stand-in for the vendor's software-update server: the app-update list
 * (updates.example/support/software/app_update.json), the drive's firmware list
 * (www.vendor.example/support/software/tote_firmware_update.json) and the downloads they point
 * to (updates.example/download/app-update/NAME, updates.example/download/firmware/NAME). The lists
 * are made on each request from the files placed in the folder:
 *
 *   app-update/<the app's file>      the one file there besides update.properties: its name, URL
 *                                    and MD5 go in the list (none or several: 404)
 *   app-update/update.properties     old-Version, new-Version: the app versions it updates from
 *                                    (inclusive) and to, in the app's form NN.NN.NN.NN
 *   firmware/<name>.bin              the bridge (JMicron) firmware, first entry of the list
 *   firmware/<name>.s19              the MCU firmware, second entry
 *   firmware/firmware.properties     jmicron.old-Version, jmicron.new-Version (hex, XX.XX.XX.XX
 *                                    as the drive reports it), mcu.old-Version, mcu.new-Version
 *                                    (NN.NN.NN, as the app compares it)
 *
 * Each properties file may also give product, OS, Date, Language, UpdateType (firmware: prefixed
 * jmicron. or mcu.); Date defaults to the file's date. A firmware file that is missing gives an
 * empty entry (no update). The downloads are the files' bytes, with their length.
 */
package stubs;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

public final class SoftwareUpdateServer {
    public static final String APP_UPDATE_PATH = "/support/software/app_update.json";
    public static final String FIRMWARE_PATH = "/support/software/tote_firmware_update.json";
    public static final String DOWNLOAD_PATH = "/download/";
    private static final String DOWNLOAD_HOST = "updates.example";

    private final ObjectMapper mapper = new ObjectMapper();
    private final File folder;

    public SoftwareUpdateServer(File folder) {
        this.folder = folder;
    }

    /** Adds the two lists and the downloads to the server. */
    public StubHttpsServer addTo(StubHttpsServer server) {
        return server.handle(APP_UPDATE_PATH, exchange -> send(exchange, appUpdateList()))
                .handle(FIRMWARE_PATH, exchange -> send(exchange, firmwareList()))
                .handle(DOWNLOAD_PATH, this::download);
    }

    private byte[] appUpdateList() throws IOException {
        File dir = new File(folder, "app-update");
        File[] files = dir.listFiles(f -> f.isFile() && !f.getName().equals("update.properties"));
        if (files == null || files.length != 1) return null;
        ObjectNode list = mapper.createObjectNode().put("version", "1.0");
        list.set("dict", entry(files[0], properties(new File(dir, "update.properties")), ""));
        return mapper.writeValueAsBytes(list);
    }

    private byte[] firmwareList() throws IOException {
        File dir = new File(folder, "firmware");
        Properties properties = properties(new File(dir, "firmware.properties"));
        ObjectNode list = mapper.createObjectNode().put("version", "1.0");
        list.putObject("dict").putArray("array")
                .add(entry(withExtension(dir, ".bin"), properties, "jmicron."))
                .add(entry(withExtension(dir, ".s19"), properties, "mcu."));
        return mapper.writeValueAsBytes(list);
    }

    /** One dict of a list, as AppUpdateDictObject and FirmwareArray read it. */
    private ObjectNode entry(File file, Properties properties, String prefix) throws IOException {
        ObjectNode entry = mapper.createObjectNode();
        if (file == null) return entry;
        String[] given = {"product", "old-Version", "new-Version", "OS", "Date", "Language", "UpdateType"};
        String[] defaults = {"", "", "", "Android", new SimpleDateFormat("yyyy-MM-dd").format(new Date(file.lastModified())), "en", ""};
        for (int i = 0; i < given.length; i++) {
            entry.put(given[i], properties.getProperty(prefix + given[i], defaults[i]));
        }
        String path = DOWNLOAD_PATH + file.getParentFile().getName() + "/" + file.getName();
        int port = Integer.parseInt(System.getProperty("stubs.port", "443"));
        try {
            entry.put("Filename", file.getName())
                    .put("SWURL", new URI("https", null, DOWNLOAD_HOST, port == 443 ? -1 : port, path, null, null).toASCIIString())
                    .put("SWMD5", md5(file))
                    .putArray("AutoReleaseNoteURL");
        } catch (URISyntaxException | NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        entry.putArray("key").add("product").add("old-Version").add("new-Version").add("OS").add("Date")
                .add("Filename").add("Language").add("UpdateType").add("SWURL").add("SWMD5").add("AutoReleaseNoteURL");
        return entry;
    }

    private void download(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().substring(DOWNLOAD_PATH.length()).split("/");
        File file = parts.length == 2 && (parts[0].equals("app-update") || parts[0].equals("firmware"))
                && !parts[1].startsWith(".") ? new File(new File(folder, parts[0]), parts[1]) : null;
        send(exchange, file != null && file.isFile() ? Files.readAllBytes(file.toPath()) : null);
    }

    private static void send(HttpExchange exchange, byte[] body) throws IOException {
        exchange.getRequestBody().readAllBytes();
        if (body == null || !"GET".equals(exchange.getRequestMethod())) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type",
                    exchange.getRequestURI().getPath().endsWith(".json") ? "application/json" : "application/octet-stream");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        }
        exchange.close();
    }

    private static File withExtension(File dir, String extension) {
        File[] files = dir.listFiles(f -> f.isFile() && f.getName().toLowerCase().endsWith(extension));
        return files == null || files.length == 0 ? null : files[0];
    }

    private static Properties properties(File file) throws IOException {
        Properties properties = new Properties();
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                properties.load(in);
            }
        }
        return properties;
    }

    private static String md5(File file) throws IOException, NoSuchAlgorithmException {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
