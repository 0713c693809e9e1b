/*
 * Stands in for the members server of the app (its API under ".../API/" and its uploads under
 * ".../api/UploadImages/"), which can't be had here, and for WeChat's OAuth endpoint
 * (sns/oauth2/access_token). Written from the app's own calls (RequestDao and its callers) and
 * the server contract they imply; it does the work for real, in memory: members with passwords,
 * SMS codes (written to the console, never into a reply), the catalogue seeded from
 * members-api-seed.json, orders and their states, points, evaluations, member files and
 * uploads, the visit log. It also offers the operators' one command the app lacks,
 * API/Admin/member_type.
 *
 * Start it on a loopback port, e.g. 8088 (java membersapi.MembersApiServer 8088, with Gson and
 * stubs/members-api/data on the class path), and start the app with
 *   -Dmembers.baseUrl=http://127.0.0.1:8088/API/ -Dmembers.baseImgUrl=http://127.0.0.1:8088/api/
 *   -Dwechat.apiUrl=http://127.0.0.1:8088/
 */
package membersapi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import membersapi.Rows.Reply;

public final class MembersApiServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern FILE_PART = Pattern.compile("(?i)[; ]name=\"file\"");
    private static final Pattern FILE_NAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");

    private final HttpServer http;
    private final MembersApi api;
    private final PrintStream console;

    private MembersApiServer(HttpServer http, PrintStream console) throws IOException {
        this.http = http;
        this.console = console;
        String filesUrl = "http://127.0.0.1:" + port() + "/files/";
        String seed = new String(read(MembersApiServer.class.getResourceAsStream("/members-api-seed.json")),
                StandardCharsets.UTF_8);
        api = new MembersApi(seed.replace("{files}", filesUrl), filesUrl, console);
        http.createContext("/", this::handle);
    }

    /** Starts on 127.0.0.1:port (0 = a free port); SMS codes and visits are written to console. */
    public static MembersApiServer start(int port, PrintStream console) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            MembersApiServer server = new MembersApiServer(http, console);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Port from args[0] (default 8088); prints the settings that point the app here. */
    public static void main(String[] args) {
        MembersApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8088, System.out);
        String base = "http://127.0.0.1:" + server.port() + "/";
        System.out.println("Members server stand-in on " + base + " (Ctrl+C stops it). Start the app with:");
        System.out.println("  -Dmembers.baseUrl=" + base + "API/ -Dmembers.baseImgUrl=" + base + "api/ -Dwechat.apiUrl=" + base);
        System.out.println("Operators set a member's type (1-4) with:");
        System.out.println("  curl -d '{\"mem_uuid\":\"...\",\"mem_member_type\":3}' " + base + "API/Admin/member_type");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                serveFile(ex, path.substring("/files/".length()));
            } else if (path.equals("/sns/oauth2/access_token")) {
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(wechatToken(ex)).getBytes(StandardCharsets.UTF_8));
            } else if (path.regionMatches(true, 0, "/api/", 0, 5)) {
                String call = path.substring(5);
                Reply reply;
                try {
                    reply = call.equals("UploadImages/img_face") || call.equals("UploadImages/mem_file")
                            ? upload(ex) : api.call(call, args(read(ex.getRequestBody())));
                } catch (JsonParseException | IllegalStateException e) {
                    reply = Reply.fail("请求格式错误");
                }
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply.toJson()).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace(console);
            send(ex, 200, "application/json; charset=utf-8",
                    GSON.toJson(Reply.fail("服务器错误").toJson()).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** The request's JSON object; each value as text (numbers too), null as "". */
    private static MembersApi.Args args(byte[] body) {
        MembersApi.Args args = new MembersApi.Args();
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) return args;
        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
            JsonElement v = e.getValue();
            args.put(e.getKey(), v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
        return args;
    }

    /** multipart/form-data with a part named "file". */
    private Reply upload(HttpExchange ex) throws IOException {
        byte[] body = read(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        int at = type.indexOf("boundary=");
        if (at < 0) return api.upload("", null);
        String delimiter = "--" + type.substring(at + "boundary=".length()).split(";")[0].replace("\"", "").trim();
        // ISO-8859-1 maps each byte to one char, so indexes into raw are indexes into body.
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        int pos = raw.indexOf(delimiter);
        while (pos >= 0) {
            int headStart = pos + delimiter.length();
            int headEnd = raw.indexOf("\r\n\r\n", headStart);
            int next = headEnd < 0 ? -1 : raw.indexOf("\r\n" + delimiter, headEnd);
            if (raw.startsWith("--", headStart) || next < 0) break;
            String head = raw.substring(headStart, headEnd);
            if (FILE_PART.matcher(head).find()) {
                Matcher name = FILE_NAME.matcher(head);
                return api.upload(name.find() ? name.group(1) : "", Arrays.copyOfRange(body, headEnd + 4, next));
            }
            pos = next + 2;
        }
        return api.upload("", null);
    }

    /** Uploads, then the seed's pictures and APK (data/members-api-files/). */
    private void serveFile(HttpExchange ex, String name) throws IOException {
        byte[] data = api.uploaded(name);
        if (data == null && name.matches("[A-Za-z0-9._-]+") && !name.startsWith(".")) {
            InputStream in = MembersApiServer.class.getResourceAsStream("/members-api-files/" + name);
            if (in != null) data = read(in);
        }
        if (data == null) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String lower = name.toLowerCase();
        String type = lower.endsWith(".png") ? "image/png"
                : lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg"
                : lower.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
        send(ex, 200, type, data);
    }

    /**
     * Stands in for WeChat's OAuth endpoint (sns/oauth2/access_token): trades a code for an openid
     * derived from it, so the same code always gives the same openid.
     */
    private static Map<String, Object> wechatToken(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        String body = new String(read(ex.getRequestBody()), StandardCharsets.UTF_8);
        String code = "";
        for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
            if (pair.startsWith("code=")) code = URLDecoder.decode(pair.substring(5), "UTF-8");
        }
        Map<String, Object> out = new LinkedHashMap<>();
        if (code.isEmpty()) {
            out.put("errcode", 40029);
            out.put("errmsg", "invalid code");
            return out;
        }
        out.put("access_token", "at_" + sha256("token:" + code));
        out.put("expires_in", 7200);
        out.put("openid", "wx_" + sha256(code).substring(0, 24));
        out.put("scope", "snsapi_userinfo");
        return out;
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }

    private static byte[] read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
