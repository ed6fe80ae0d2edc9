// Stand-in for the owner's-manual service: an HTTP server on 127.0.0.1 that answers the app's manual
// list request (POST of ManualQuery: SALES_MODEL, COUNTRY, LANGUAGE, SUFFIX_TYPE) with one ManualGroup
// per model asked, when the country asked is one it has manuals for, each listing an owner's manual
// (OWM, pdf) whose URL it serves: a PDF written for that model, country and language. Any other
// country gets an empty list. Written from the app's app.api request and response classes.
package standin.web;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class ManualServer {

    /** The path of the list request under the app's base URL. */
    public static final String LIST_PATH = "/gateway/1.0/ManualList/";
    private static final String UPDATE_DATE = "20240115";

    private final List<String> countries;
    private final List<String> queries = new CopyOnWriteArrayList<>();
    private final List<String> downloads = new CopyOnWriteArrayList<>();
    private HttpServer server;

    /** A server holding manuals for the given countries (ISO codes, any case). */
    public ManualServer(String... countries) {
        this.countries = new CopyOnWriteArrayList<>(Arrays.asList(countries));
    }

    /** The country's manuals are no longer served; a download of one is answered 404. */
    public void withdraw(String country) {
        countries.removeIf(country::equalsIgnoreCase);
    }

    public ManualServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(LIST_PATH, this::list);
        server.createContext("/manuals/", this::pdf);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The base URL to give the app (system property lgsoundbar.manual.url). */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + LIST_PATH;
    }

    /** The request bodies received, in order. */
    public List<String> queries() {
        return queries;
    }

    /** The PDF file names served, in order. */
    public List<String> downloads() {
        return downloads;
    }

    private void list(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        queries.add(body);
        JsonObject query = JsonParser.parseString(body).getAsJsonObject();
        JsonArray groups = new JsonArray();
        if (query.has("COUNTRY") && query.has("SALES_MODEL") && has(query.get("COUNTRY").getAsString())) {
            String country = query.get("COUNTRY").getAsString().toUpperCase(Locale.ROOT);
            String language = query.has("LANGUAGE") ? query.get("LANGUAGE").getAsString() : "en";
            for (JsonElement model : query.getAsJsonArray("SALES_MODEL")) {
                String name = model.getAsString();
                JsonObject manual = new JsonObject();
                manual.addProperty("MANUAL_CODE", "OWM");
                manual.addProperty("MANUAL_NAME", "Owner's Manual");
                manual.addProperty("FILE_TYPE", "pdf");
                manual.addProperty("URL", "http://127.0.0.1:" + server.getAddress().getPort() + "/manuals/" + name + "_" + country + "_" + language + ".pdf");
                manual.addProperty("UPDATE_DATE", UPDATE_DATE);
                manual.addProperty("LANGUAGE", language);
                JsonArray manuals = new JsonArray();
                manuals.add(manual);
                JsonObject group = new JsonObject();
                group.addProperty("SALES_MODEL_CODE", name);
                group.addProperty("FACTORY_MODEL_CODE", name + "." + country);
                group.add("MANUALS", manuals);
                groups.add(group);
            }
        }
        send(exchange, 200, "application/json", groups.toString().getBytes(StandardCharsets.UTF_8));
    }

    private boolean has(String country) {
        return countries.stream().anyMatch(country::equalsIgnoreCase);
    }

    /** /manuals/MODEL_COUNTRY_LANGUAGE.pdf: a one-page PDF naming them. */
    private void pdf(HttpExchange exchange) throws IOException {
        String file = exchange.getRequestURI().getPath().substring("/manuals/".length());
        String[] parts = file.replace(".pdf", "").split("_");
        if (parts.length != 3 || !has(parts[1])) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        downloads.add(file);
        send(exchange, 200, "application/pdf", pdf(parts[0] + " owner's manual (" + parts[1] + ", " + parts[2] + ")"));
    }

    /** The bytes of a one-page PDF showing the given line. */
    public static byte[] pdf(String text) {
        String stream = "BT /F1 18 Tf 72 720 Td (" + text.replace("(", "\\(").replace(")", "\\)") + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        write(out, "%PDF-1.4\n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format(Locale.ROOT, "%010d 00000 n \n", out.size()));
            write(out, (i + 1) + " 0 obj\n" + objects[i] + "\nendobj\n");
        }
        int start = out.size();
        write(out, xref + "trailer\n<< /Size " + (objects.length + 1) + " /Root 1 0 R >>\nstartxref\n" + start + "\n%%EOF\n");
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) {
        out.writeBytes(text.getBytes(StandardCharsets.ISO_8859_1));
    }

    static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
