// Stands in for the app's backend at https://www.newsapp.example/interface/ (also the article pages the app loads
// from www.newsportal.example/interface/html.php): a loopback HTTP server answering every *.php script the app
// calls (BackendScripts), and the pages and images it links to. Alone: main([port]); in tests: BackendStub.start().
package com.yj.lh.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.yj.lh.server.BackendState.Article;
import com.yj.lh.server.BackendState.User;
import com.yj.lh.util.SignUtils;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class BackendStub {

    private static final String FORM_KEY = "SIGN_KEY_PLACEHOLDER", UPLOAD_KEY = "YOUR_SIGN_KEY";
    private static final String PREFIX = "/interface/";

    private static BackendStub started;

    private final HttpServer server;
    private final BackendState state;
    private final BackendScripts scripts;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    /** Starts on 127.0.0.1:port (0 = a free port), seeded from stubs/server/seed.json or -Dbackend.seed. */
    public BackendStub(int port) throws IOException {
        state = new BackendState();
        scripts = new BackendScripts(state);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext(PREFIX, this::handle); // no executor: requests are handled one at a time
        server.start();
        state.base = baseUrl();
    }

    public static BackendStub start() {
        try {
            started = new BackendStub(0);
            return started;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) throws IOException {
        System.out.println(new BackendStub(args.length > 0 ? Integer.parseInt(args[0]) : 0).baseUrl());
    }

    /** Publishes a flash item dated now on the stand-in last started, as the newsroom would; returns its ID. */
    public static String publishFlash(String title, String content) {
        BackendState.Flash f = new BackendState.Flash();
        f.ID = String.valueOf(101 + started.state.flashes.size());
        f.title = title;
        f.content = content;
        f.post_date = System.currentTimeMillis() / 1000;
        started.state.flashes.put(f.ID, f);
        return f.ID;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PREFIX;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(PREFIX.length());
            if (!"POST".equals(ex.getRequestMethod())) {
                get(ex, path, parse(ex.getRequestURI().getRawQuery()));
            } else if ("upload.php".equals(path)) {
                json(ex, upload(ex));
            } else {
                Map<String, String> p = parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                // login_v1.php: RegisterActivity may add nickname/headImage after the map was signed
                boolean signed = signed(p, FORM_KEY) || "login_v1.php".equals(path) && signed(p, FORM_KEY, "nickname", "headImage");
                json(ex, signed ? scripts.handle(path, p) : BackendScripts.reply(BackendScripts.BAD, "签名错误"));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** True when p's signature is SignUtils' over p without the signature and the unsigned keys. */
    private static boolean signed(Map<String, String> p, String key, String... unsigned) {
        Map<String, String> content = new HashMap<>(p);
        for (String k : unsigned) {
            content.remove(k);
        }
        return p.get("signature") != null && p.get("signature").equals(SignUtils.hmacSha256Sign(content, key));
    }

    /** upload.php: multipart; keeps the last part named "filename"; signed over {noncestr, stamp} only. */
    private Map<String, Object> upload(HttpExchange ex) throws IOException {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (!boundary.find()) {
            return BackendScripts.reply(BackendScripts.BAD, "请使用multipart上传");
        }
        byte[] body = ex.getRequestBody().readAllBytes();
        String raw = new String(body, StandardCharsets.ISO_8859_1), delimiter = "--" + boundary.group(1);
        Map<String, String> fields = new HashMap<>();
        byte[] file = null;
        String fileName = null;
        int pos = raw.indexOf(delimiter);
        while (pos >= 0 && !raw.startsWith("--", pos + delimiter.length())) {
            int headersEnd = raw.indexOf("\r\n\r\n", pos);
            int next = headersEnd < 0 ? -1 : raw.indexOf("\r\n" + delimiter, headersEnd);
            if (next < 0) {
                break;
            }
            String headers = new String(raw.substring(pos, headersEnd).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next);
            String name = attribute(headers, "name");
            if ("filename".equals(name)) {
                file = content;
                fileName = attribute(headers, "filename");
            } else if (name != null) {
                fields.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next + 2;
        }
        fields.keySet().retainAll(Arrays.asList("noncestr", "stamp", "signature"));
        if (!signed(fields, UPLOAD_KEY)) {
            return BackendScripts.reply(BackendScripts.BAD, "签名错误");
        }
        return file == null ? BackendScripts.reply(BackendScripts.BAD, "请选择要上传的文件") : scripts.upload(file, fileName);
    }

    private static String attribute(String headers, String name) {
        Matcher m = Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    // ---- pages and images ----

    private void get(HttpExchange ex, String path, Map<String, String> q) throws IOException {
        User u = state.userByToken(q.get("token"));
        if ("html.php".equals(path)) {
            Article a = state.articles.get(q.get("id"));
            if (a == null) {
                html(ex, 404, "文章不存在", "<p>文章不存在</p>");
                return;
            }
            StringBuilder body = new StringBuilder("<h1>").append(escape(a.title)).append("</h1><p>")
                    .append(escape(state.users.get(a.author).nickname)).append(" · ")
                    .append(BackendState.date(a.post_date)).append("</p>").append(img(a.img));
            for (String paragraph : a.body) {
                body.append("<p>").append(escape(paragraph)).append("</p>");
            }
            for (String pic : a.pics) {
                body.append(img(pic));
            }
            html(ex, 200, a.title, body.toString());
        } else if ("wk-nn/index.html".equals(path)) {
            String text;
            if (u == null) {
                text = "请先登录后再签到";
            } else if (BackendState.today().equals(u.signDay)) {
                text = "今日已签到，当前积分 " + u.points;
            } else {
                u.signDay = BackendState.today();
                u.points += 10;
                text = "签到成功，积分 +10，当前积分 " + u.points;
            }
            // the event's buttons call the app's page bridge (AgentWebActivity's "app")
            html(ex, 200, "每日签到", "<h1>每日签到</h1><p>" + text + "</p>"
                    + "<p><button onclick=\"window.app.openAction()\">上传活动图片</button></p>"
                    + "<p><button onclick=\"window.app.backToMain()\">返回看快讯</button></p>");
        } else if ("invite.php".equals(path) && state.users.containsKey(q.get("uid"))) {
            html(ex, 200, "邀请", "<h1>" + escape(state.users.get(q.get("uid")).nickname) + " 邀请你加入</h1>");
        } else if ("qr_code.php".equals(path) && u != null) {
            png(ex, qrCode(state.shortUrl(u)));
        } else if (path.startsWith("img/")) {
            png(ex, solid(path.hashCode()));
        } else if (path.startsWith("uploads/") && state.uploads.containsKey(path.substring(8))) {
            String type = URLConnection.guessContentTypeFromName(path);
            send(ex, 200, type == null ? "application/octet-stream" : type, state.uploads.get(path.substring(8)));
        } else {
            html(ex, 404, "页面不存在", "<p>页面不存在</p>");
        }
    }

    private String img(String path) {
        return "<img src=\"" + escape(state.url(path)) + "\" style=\"max-width:100%\">";
    }

    private static BufferedImage solid(int hash) {
        BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((hash & 0xffff) / 65536f, 0.45f, 0.85f));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.dispose();
        return image;
    }

    private static BufferedImage qrCode(String text) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xffffff);
                }
            }
            return image;
        } catch (WriterException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- transport ----

    private void html(HttpExchange ex, int status, String title, String body) throws IOException {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + escape(title) + "</title></head><body>" + body + "</body></html>";
        send(ex, status, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private void png(HttpExchange ex, BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        send(ex, 200, "image/png", out.toByteArray());
    }

    private void json(HttpExchange ex, Object reply) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }

    /** Decodes an urlencoded UTF-8 form body or query string; null or "" gives an empty map. */
    private static Map<String, String> parse(String encoded) throws UnsupportedEncodingException {
        Map<String, String> map = new HashMap<>();
        if (encoded != null) {
            for (String pair : encoded.split("&")) {
                if (!pair.isEmpty()) {
                    int eq = pair.indexOf('=');
                    map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return map;
    }
}
