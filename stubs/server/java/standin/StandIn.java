// Stand-in for the app's backend (every placeholder host): answers from a data folder, records each request.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

/**
 * A response is a file {@code <data>/<host>/<path>/<fields>.<ext>}: {@code <fields>} is {@code _} or
 * {@code key=value} pairs joined by {@code ,}, all of which the request's query or form fields must hold
 * (a form value that is a JSON object, or Base64 of one, lends its own fields too). The file with the most
 * matching pairs answers. The data folders are the system property {@code standin.data} (a path list):
 * the run's own folder first, where tests put their responses, then the sample set. Every request is
 * appended, as one JSON line, to the file named by {@code standin.log}.
 */
public final class StandIn {

    private StandIn() {
    }

    /** Starts the servers once per JVM (each Robolectric sandbox has its own copy of this class). */
    public static synchronized void start() throws Exception {
        if (System.getProperty("standin.running") != null) {
            return;
        }
        String addr = System.getProperty("standin.address", "127.0.0.1");
        writeHostsFile(addr);
        // A run starts from the sample set alone: answers and requests of an earlier run are dropped.
        deleteTree(runFolder());
        runFolder().mkdirs();
        clearRequests();
        SSLContext tls = serverTls();
        InetAddress ip = InetAddress.getByName(addr);
        HttpServer http = HttpServer.create(new InetSocketAddress(ip, 80), 50);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(ip, 443), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        for (HttpServer s : new HttpServer[] {http, https}) {
            s.createContext("/", StandIn::answer);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stand-in");
                t.setDaemon(true);
                return t;
            }));
            s.start();
        }
        System.setProperty("standin.running", addr);
    }

    /** Puts a response into the run's folder; {@code fields} is {@code "_"} or {@code "a=login,m=user"}. */
    public static void respond(String host, String path, String fields, String body) throws IOException {
        Path file = runFolder().toPath().resolve(host).resolve(path.replaceAll("^/+", "")).resolve(fields + ".json");
        Files.createDirectories(file.getParent());
        Files.write(file, body.getBytes(StandardCharsets.UTF_8));
    }

    /** The requests recorded so far, oldest first: method, url, host, path, fields, body. */
    public static List<JSONObject> requests() throws Exception {
        List<JSONObject> list = new ArrayList<>();
        Path log = Path.of(System.getProperty("standin.log", "target/standin/requests.log"));
        if (Files.exists(log)) {
            for (String line : Files.readAllLines(log, StandardCharsets.UTF_8)) {
                list.add(new JSONObject(line));
            }
        }
        return list;
    }

    /** Forgets the recorded requests. */
    public static void clearRequests() throws IOException {
        Files.deleteIfExists(Path.of(System.getProperty("standin.log", "target/standin/requests.log")));
    }

    private static void deleteTree(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                deleteTree(c);
            }
        }
        f.delete();
    }

    static File runFolder() {
        return new File(System.getProperty("standin.data", "target/standin/data").split(File.pathSeparator)[0]);
    }

    private static void answer(HttpExchange ex) throws IOException {
        try {
            String host = ex.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceAll(":\\d+$", "");
            String path = ex.getRequestURI().getRawPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            String text = new String(body, StandardCharsets.UTF_8);
            Map<String, String> fields = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), fields);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(text, fields);
            } else if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(text, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), fields);
            } else if (text.startsWith("{")) {
                addJson(text, fields);
            }
            for (String value : new ArrayList<>(fields.values())) {
                addJson(value, fields);
            }
            record(ex.getRequestMethod(), host, ex.getRequestURI().toString(), path, fields, text);
            File found = find(host, path, fields);
            byte[] out = found == null ? ("no stand-in answer for " + host + path).getBytes(StandardCharsets.UTF_8)
                    : Files.readAllBytes(found.toPath());
            if (found == null) {
                System.err.println("stand-in 404: " + ex.getRequestMethod() + " " + host + path + " " + fields.keySet());
            }
            String contentType = found == null ? null : Files.probeContentType(found.toPath());
            ex.getResponseHeaders().set("Content-Type", found != null && found.getName().endsWith(".json")
                    ? "application/json;charset=utf-8" : contentType != null ? contentType : "text/plain");
            ex.sendResponseHeaders(found == null ? 404 : 200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } finally {
            ex.close();
        }
    }

    private static File find(String host, String path, Map<String, String> fields) {
        File best = null;
        int bestScore = -1;
        for (String folder : System.getProperty("standin.data", "target/standin/data").split(File.pathSeparator)) {
            File dir = new File(new File(folder, host), path.replaceAll("^/+", ""));
            File[] files = dir.listFiles(File::isFile);
            if (files == null) {
                continue;
            }
            for (File f : files) {
                String spec = f.getName().replaceAll("\\.[^.]*$", "");
                int score = score(spec, fields);
                if (score > bestScore) {
                    best = f;
                    bestScore = score;
                }
            }
            if (best != null) {
                return best;
            }
        }
        return null;
    }

    private static int score(String spec, Map<String, String> fields) {
        if (spec.equals("_")) {
            return 0;
        }
        int n = 0;
        for (String pair : spec.split(",")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            if (!fields.containsKey(key) || eq >= 0 && !pair.substring(eq + 1).equals(fields.get(key))) {
                return -1;
            }
            n++;
        }
        return n;
    }

    private static void parseForm(String raw, Map<String, String> fields) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            fields.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(String text, String boundary, Map<String, String> fields) {
        for (String part : text.split("--" + Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (split >= 0 && name.find() && name.start() < split) {
                fields.put(name.group(1), part.substring(split + 4).replaceAll("\r\n$", ""));
            }
        }
    }

    /** A JSON object, plain or Base64-encoded as the app's {@code data} field is, lends its top-level fields. */
    private static void addJson(String value, Map<String, String> fields) {
        String json = value.trim();
        if (!json.startsWith("{")) {
            try {
                json = new String(Base64.getMimeDecoder().decode(json), StandardCharsets.UTF_8).trim();
            } catch (IllegalArgumentException e) {
                return;
            }
        }
        if (!json.startsWith("{")) {
            return;
        }
        try {
            JSONObject o = new JSONObject(json);
            for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                String k = it.next();
                fields.putIfAbsent(k, String.valueOf(o.get(k)));
            }
        } catch (Exception ignored) {
            // not JSON: the value matches only as it stands
        }
    }

    private static synchronized void record(String method, String host, String url, String path,
            Map<String, String> fields, String body) throws IOException {
        JSONObject line = new JSONObject();
        try {
            line.put("method", method).put("host", host).put("url", url).put("path", path)
                    .put("fields", new JSONObject(fields)).put("body", body);
        } catch (Exception e) {
            throw new IOException(e);
        }
        Path log = Path.of(System.getProperty("standin.log", "target/standin/requests.log"));
        Files.createDirectories(log.toAbsolutePath().getParent());
        Files.write(log, (line + "\n").getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }

    private static void writeHostsFile(String addr) throws IOException {
        String hostsFile = System.getProperty("jdk.net.hosts.file");
        if (hostsFile == null) {
            return;
        }
        StringBuilder sb = new StringBuilder("127.0.0.1 localhost\n");
        Path own = Path.of("/proc/sys/kernel/hostname");
        if (Files.exists(own)) {
            sb.append("127.0.0.1 ").append(Files.readString(own).trim()).append('\n');
        }
        for (String name : Files.readAllLines(Path.of(System.getProperty("standin.hostnames")))) {
            if (!name.isBlank() && !name.startsWith("#")) {
                sb.append(addr).append(' ').append(name.trim()).append('\n');
            }
        }
        Files.createDirectories(Path.of(hostsFile).toAbsolutePath().getParent());
        Files.writeString(Path.of(hostsFile), sb);
    }

    private static SSLContext serverTls() throws Exception {
        char[] pass = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Path.of(System.getProperty("standin.keystore")))) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
        ctx.init(kmf.getKeyManagers(), null, null);
        // Conscrypt, once Robolectric installs it first, must not be asked while SunJSSE builds its tables.
        Provider first = Security.getProviders()[0];
        boolean conscrypt = "Conscrypt".equals(first.getName());
        if (conscrypt) {
            Security.removeProvider(first.getName());
        }
        try {
            ctx.createSSLEngine();
        } finally {
            if (conscrypt) {
                Security.insertProviderAt(first, 1);
            }
        }
        return ctx;
    }
}
