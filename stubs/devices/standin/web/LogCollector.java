// Stand-in for the log collector the app uploads its usage and debug logs to: an HTTP server on
// 127.0.0.1. POST /api/v1/auth issues a fresh token for the credentials sent (LogAuthRequest) with the
// country and city it places the phone in (LogAuthResponse); POST /soundbar/api/v1/av-log refuses with
// 401 any token it has not issued or has expired, and otherwise stores the multipart form (its fields
// and data_file parts) and answers LogUploadResponse. Written from the app's app.filelog.AlampApi and
// app.logmodel classes.
package standin.web;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public class LogCollector {

    /** One stored upload: its headers, text fields and files (name -> bytes), in the order sent. */
    public static class Upload {
        public final Map<String, String> headers = new LinkedHashMap<>();
        public final Map<String, String> fields = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
    }

    private final String country;
    private final String city;
    private final Set<String> tokens = new CopyOnWriteArraySet<>();
    private final List<String> logins = new CopyOnWriteArrayList<>();
    private final List<Upload> uploads = new CopyOnWriteArrayList<>();
    private final List<Integer> replies = new CopyOnWriteArrayList<>();
    private HttpServer server;

    public LogCollector(String country, String city) {
        this.country = country;
        this.city = city;
    }

    public LogCollector start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/v1/auth", this::auth);
        server.createContext("/soundbar/api/v1/av-log", this::upload);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The base URL to give the app (system property lgsoundbar.logcollector.url). */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Makes every token issued so far stale: the next upload with one gets 401. */
    public void expireTokens() {
        tokens.clear();
    }

    /** The auth request bodies received. */
    public List<String> logins() {
        return logins;
    }

    /** The uploads accepted. */
    public List<Upload> uploads() {
        return uploads;
    }

    /** The status of each upload request, in order. */
    public List<Integer> replies() {
        return replies;
    }

    private void auth(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        logins.add(body);
        String token = UUID.nameUUIDFromBytes((body + logins.size()).getBytes(StandardCharsets.UTF_8)).toString();
        tokens.add(token);
        JsonObject reply = new JsonObject();
        reply.addProperty("token", token);
        reply.addProperty("country", country);
        reply.addProperty("city", city);
        ManualServer.send(exchange, 200, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void upload(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String token = exchange.getRequestHeaders().getFirst("x-alamp-authorization");
        if (token == null || !tokens.contains(token)) {
            replies.add(401);
            ManualServer.send(exchange, 401, "text/plain", new byte[0]);
            return;
        }
        Upload upload = new Upload();
        for (String name : new String[]{"x-alamp-country", "x-alamp-model", "x-alamp-authorization", "x-alamp-clientid"}) {
            upload.headers.put(name, exchange.getRequestHeaders().getFirst(name));
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + "boundary=".length())).getBytes(StandardCharsets.ISO_8859_1);
        for (byte[] part : split(body, boundary)) {
            int end = indexOf(part, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
            if (end < 0) continue;
            String head = new String(part, 0, end, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(part, end + 4, part.length - 2);
            String name = attribute(head, "name");
            String file = attribute(head, "filename");
            if (file != null) {
                upload.files.put(file, content);
            } else {
                upload.fields.put(name, new String(content, StandardCharsets.UTF_8));
            }
        }
        uploads.add(upload);
        replies.add(200);
        JsonObject reply = new JsonObject();
        reply.addProperty("created", java.time.Instant.now().toString());
        reply.addProperty("alampCountry", upload.headers.get("x-alamp-country"));
        reply.addProperty("modelName", upload.fields.get("modelName"));
        reply.addProperty("logType", upload.fields.get("logType"));
        reply.addProperty("logLocation", "/logs/" + upload.fields.get("logType") + "/" + uploads.size());
        JsonArray names = new JsonArray();
        upload.files.keySet().forEach(names::add);
        reply.add("logFileNames", names);
        ManualServer.send(exchange, 200, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String attribute(String head, String name) {
        int at = head.indexOf("; " + name + "=\"");
        return at < 0 ? null : head.substring(at + name.length() + 4, head.indexOf('"', at + name.length() + 4));
    }

    /** The parts between the boundary lines, each starting after its boundary's line break. */
    private static List<byte[]> split(byte[] body, byte[] boundary) {
        List<byte[]> parts = new ArrayList<>();
        int at = indexOf(body, boundary, 0);
        while (at >= 0) {
            int next = indexOf(body, boundary, at + boundary.length);
            if (next < 0) break;
            parts.add(java.util.Arrays.copyOfRange(body, at + boundary.length + 2, next));
            at = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
