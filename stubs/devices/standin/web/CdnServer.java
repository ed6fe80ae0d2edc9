// Stand-in for the firmware CDN and the notice server: an HTTP server on 127.0.0.1 holding a
// catalogue of files (firmware images, notices, movie guide, model pictures), each under a model
// name and a firmware type with a version. It reads the app's version checks (Base64 of the
// Simple-XML REQUEST the app's CdnClientApi posts), answers 900 with the file's URL, size, a fresh
// request id and the entry's language codes and contents when the catalogue holds a newer version
// than the request's IMAGE_VER, another code otherwise (Base64 of a RESPONSE), serves the files with
// their length, and keeps the download start and end logs. Written from the app's
// util.cdnupdate request and response holders.
package standin.web;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CdnServer {

    /** The servlet path every base URL of the app ends in. */
    public static final String SERVLET = "/servlet/";
    public static final int UPDATE = 900, LATEST = 910, UNKNOWN = 920;
    private static final String[] DENSITIES = {"AndroidH", "AndroidXH", "AndroidXXH", "AndroidXXXH"};

    /** One file of the catalogue. */
    public static class Entry {
        public final String model, fwType, version, fileName, languageCodes, contents;
        public final byte[] file;

        Entry(String model, String fwType, String version, String fileName, byte[] file, String languageCodes, String contents) {
            this.model = model;
            this.fwType = fwType;
            this.version = version;
            this.fileName = fileName;
            this.file = file;
            this.languageCodes = languageCodes;
            this.contents = contents;
        }
    }

    private final Map<String, Entry> catalogue = new ConcurrentHashMap<>();
    private final Map<String, Entry> issued = new ConcurrentHashMap<>();
    private final List<Map<String, String>> checks = new CopyOnWriteArrayList<>();
    private final List<Map<String, String>> logs = new CopyOnWriteArrayList<>();
    private final List<String> downloads = new CopyOnWriteArrayList<>();
    private final AtomicInteger requestIds = new AtomicInteger(1000);
    private HttpServer server;

    /**
     * Puts a file in the catalogue under a model name and firmware type (the request's MODEL_NM and
     * FW_TYPE), replacing an earlier version. languageCodes and contents are ";;" lists paired by index.
     */
    public CdnServer put(String model, String fwType, String version, String fileName, byte[] file, String languageCodes, String contents) {
        catalogue.put(model + "/" + fwType, new Entry(model, fwType, version, fileName, file, languageCodes, contents));
        return this;
    }

    /** A model picture, under every screen density the app asks with. */
    public CdnServer putPicture(String model, String version, byte[] png) {
        for (String density : DENSITIES) {
            put(model, density, version, model + "_" + density + ".png", png, "", "");
        }
        return this;
    }

    /** A firmware image of the given size whose first line names its version ("FW version"). */
    public static byte[] firmwareImage(String version, int size) {
        byte[] head = ("FW " + version + "\n").getBytes(StandardCharsets.US_ASCII);
        byte[] image = new byte[Math.max(size, head.length + 4)];
        new java.util.Random(version.hashCode()).nextBytes(image);
        System.arraycopy(head, 0, image, 0, head.length);
        return image;
    }

    public CdnServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(SERVLET + "CdnCheckBEInfoCmd.cbec", this::check);
        server.createContext(SERVLET + "CdnSWDownloadStartLogCmd.swd", exchange -> log(exchange, "start"));
        server.createContext(SERVLET + "CdnSWDownloadEndLogCmd.ewd", exchange -> log(exchange, "end"));
        server.createContext("/files/", this::file);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The base URL to give the app (system properties lgsoundbar.cdn.url and lgsoundbar.server.url). */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + SERVLET;
    }

    /** The version checks received, each as its element names and values. */
    public List<Map<String, String>> checks() {
        return checks;
    }

    /** The download logs received, each with "LOG" start or end and its elements. */
    public List<Map<String, String>> logs() {
        return logs;
    }

    /** The file names served, in order. */
    public List<String> downloads() {
        return downloads;
    }

    private void check(HttpExchange exchange) throws IOException {
        Map<String, String> request = elements(decode(exchange));
        checks.add(request);
        Entry entry = catalogue.get(request.get("MODEL_NM") + "/" + request.get("FW_TYPE"));
        StringBuilder response = new StringBuilder("<RESPONSE>");
        if (entry == null) {
            element(response, "RESULT_CD", Integer.toString(UNKNOWN));
            element(response, "MSG", "no image for this model");
        } else if (!newer(entry.version, request.get("IMAGE_VER"))) {
            element(response, "RESULT_CD", Integer.toString(LATEST));
            element(response, "IMAGE_VER", entry.version);
            element(response, "MSG", "latest version");
        } else {
            String reqId = Integer.toString(requestIds.incrementAndGet());
            issued.put(reqId, entry);
            element(response, "RESULT_CD", Integer.toString(UPDATE));
            element(response, "CDN_URL", "http://127.0.0.1:" + server.getAddress().getPort() + "/files/" + entry.fileName);
            element(response, "IMAGE_NAME", entry.fileName);
            element(response, "IMAGE_VER", entry.version);
            element(response, "IMAGE_SIZE", Long.toString(entry.file.length));
            element(response, "REQ_ID", reqId);
            element(response, "IMAGE_DIR", "/" + entry.model + "/" + entry.fwType + "/");
            element(response, "LANGUAGE_CODE", entry.languageCodes);
            element(response, "CONTENTS", entry.contents.replace("\"", "&#34;").replace("<", "&#60;").replace(">", "&#62;"));
        }
        response.append("</RESPONSE>");
        ManualServer.send(exchange, 200, "application/x-www-form-urlencoded",
                Base64.getEncoder().encode(response.toString().getBytes(StandardCharsets.UTF_8)));
    }

    /** Start and end logs: kept when they name a request id this server issued, answered empty. */
    private void log(HttpExchange exchange, String kind) throws IOException {
        Map<String, String> log = elements(decode(exchange));
        Entry entry = issued.get(String.valueOf(log.get("REQ_ID")));
        if (entry == null || !entry.fileName.equals(log.get("IMAGE_NAME"))) {
            ManualServer.send(exchange, 400, "text/plain", new byte[0]);
            return;
        }
        log.put("LOG", kind);
        logs.add(log);
        ManualServer.send(exchange, 200, "application/x-www-form-urlencoded", new byte[0]);
    }

    private void file(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/files/".length());
        for (Entry entry : catalogue.values()) {
            if (entry.fileName.equals(name)) {
                downloads.add(name);
                ManualServer.send(exchange, 200, "application/octet-stream", entry.file);
                return;
            }
        }
        ManualServer.send(exchange, 404, "text/plain", new byte[0]);
    }

    /**
     * Numbers (notices, pictures) compare as numbers, other versions (firmware, e.g. "B210714")
     * as text.
     */
    static boolean newer(String catalogued, String asked) {
        if (asked == null || asked.isEmpty()) {
            return true;
        }
        try {
            return Long.parseLong(catalogued) > Long.parseLong(asked);
        } catch (NumberFormatException e) {
            return catalogued.compareTo(asked) > 0;
        }
    }

    private static String decode(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        return new String(Base64.getMimeDecoder().decode(body), StandardCharsets.UTF_8);
    }

    private static Map<String, String> elements(String xml) {
        Map<String, String> values = new ConcurrentHashMap<>();
        Matcher m = Pattern.compile("<([A-Z_]+)>([^<]*)</\\1>|<([A-Z_]+)/>").matcher(xml);
        while (m.find()) {
            if (m.group(1) != null) {
                values.put(m.group(1), m.group(2).replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&"));
            } else {
                values.put(m.group(3), "");
            }
        }
        return values;
    }

    private static void element(StringBuilder xml, String name, String value) {
        xml.append('<').append(name).append('>')
                .append(value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
                .append("</").append(name).append('>');
    }
}
