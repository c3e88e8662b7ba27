// Stand-in for the public version API (GET /v2/project/<slug>/version) that UpdateChecker asks, written for running the mod here.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

/** Serves the versions listed in a JSON file (an array of objects with version_number, game_versions, loaders). */
public final class VersionApiServer {
    private final HttpServer http;
    private final String slug;
    private final Path versionsFile;
    private final int status;

    private VersionApiServer(HttpServer http, String slug, Path versionsFile, int status) {
        this.http = http;
        this.slug = slug;
        this.versionsFile = versionsFile;
        this.status = status;
    }

    public static VersionApiServer start(int port, String slug, Path versionsFile, int statusOrZero) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        VersionApiServer server = new VersionApiServer(http, slug, versionsFile, statusOrZero);
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/v2/project/" + slug + "/version";
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            // A nonzero status answers every request, whatever its method or path, with that code
            // and no body, and the versions file is then never read; the real API has no such
            // forced mode.
            if (status != 0) {
                ex.sendResponseHeaders(status, -1);
                return;
            }
            if (!ex.getRequestMethod().equals("GET")
                    || !ex.getRequestURI().getRawPath().equals("/v2/project/" + slug + "/version")) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            Map<String, JsonArray> filters = new HashMap<>();
            // Query keys other than game_versions and loaders are kept but never applied, so a
            // featured filter, which the real API honours, changes nothing here.
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) {
                for (String pair : query.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq < 0) continue;
                    String value = URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                    filters.put(pair.substring(0, eq), JsonParser.parseString(value).getAsJsonArray());
                }
            }
            JsonArray answer = new JsonArray();
            for (JsonElement element : JsonParser.parseString(Files.readString(versionsFile)).getAsJsonArray()) {
                JsonObject version = element.getAsJsonObject();
                if (containsAll(version, "game_versions", filters) && containsAll(version, "loaders", filters)) {
                    answer.add(version);
                }
            }
            byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json");
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static boolean containsAll(JsonObject version, String key, Map<String, JsonArray> filters) {
        JsonArray wanted = filters.get(key);
        if (wanted == null) return true;
        JsonArray have = version.getAsJsonArray(key);
        for (JsonElement w : wanted) {
            if (have == null || !have.contains(w)) return false;
        }
        return true;
    }

    public static void main(String[] args) throws IOException {
        int port = 0;
        int status = 0;
        String slug = "essx-jobs";
        Path versions = null;
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--port" -> port = Integer.parseInt(args[++i]);
                case "--slug" -> slug = args[++i];
                case "--versions" -> versions = Path.of(args[++i]);
                case "--status" -> status = Integer.parseInt(args[++i]);
                default -> throw new IllegalArgumentException("unknown option: " + args[i]);
            }
        }
        if (versions == null && status == 0) {
            throw new IllegalArgumentException("--versions FILE is needed (or --status CODE)");
        }
        VersionApiServer server = start(port, slug, versions, status);
        System.out.println("Version API stand-in listening on " + server.url());
    }
}
