// Stands in for the app backend's database (behind the *.php scripts under /interface/): state kept in memory,
// seeded from stubs/server/seed.json (or the file named by -Dbackend.seed) when the stand-in starts.
package com.yj.lh.server;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class BackendState {

    static class User {
        String uid, phone, password, nickname, headimg, sex = "", birthday = "", qid = "", wpid = "", weibo_pid = "";
        @SerializedName("abstract")
        String abstractX = "";
        int userType = 2;
        transient String device, signDay;
        transient int points;
    }

    static class Article {
        String ID, author, term_id, title, img;
        List<String> body = new ArrayList<>(), pics = new ArrayList<>();
        long post_date;
        int reading_count, menu_order;
    }

    static class Ad {
        String ID, title, img, url;
        int position;
    }

    static class Flash {
        String ID, title, content, url = "", img = "";
        long post_date;
        int important, bull, bad;
        transient Map<String, String> votes = new HashMap<>(); // uid -> "0" bad / "1" bull
    }

    static class Coin {
        String symbol;
        int rank;
        double usd, cap, pct;
    }

    static class Column {
        String term_id, name;
    }

    static class Banner {
        String img_url, type, link_url;
    }

    static class AdvWindow {
        int id, always_show;
        String img_url, link_url;
    }

    static class AppMessage {
        String version, img_url, link_url, require_update;
    }

    static class Notice {
        String id, addDate, title, content, type, jumpTarget;
    }

    static class Seed {
        List<Column> columns;
        List<User> users;
        List<Article> articles;
        List<Ad> ads;
        List<String> home_banner, hot_tags;
        List<Flash> flash;
        double cnyPerUsd;
        List<Coin> coins;
        List<Banner> user_center;
        Banner open_screen;
        AppMessage app_message;
        List<AdvWindow> adv_window;
        List<Notice> notices;
    }

    static class Comment {
        int id;
        String post, uid, content, repliedId = "0", reward = "";
        long date;
        boolean choice;
        Set<String> likes = new HashSet<>();
    }

    /** Dynamics: "1" uid followed ref (a uid), "2" uid commented (ref = comment id), "3" uid's comment ref was featured. */
    static class Event {
        String uid, type, ref;
        long date;
    }

    /** Comment messages: "4" someone replied to a comment of `to`, "3" a comment of `to` was featured. */
    static class Message {
        String to, type;
        int commentId;
        long date;
        boolean read;
    }

    final Seed seed;
    String base = "";
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();           // token -> uid
    final Map<String, String[]> smsCodes = new HashMap<>();       // phone -> {code, expiry millis}
    final Map<String, Article> articles = new LinkedHashMap<>();
    final Map<String, Flash> flashes = new LinkedHashMap<>();
    final Map<Integer, Comment> comments = new LinkedHashMap<>();
    final Map<String, LinkedHashSet<String>> following = new HashMap<>(); // uid -> followed uids
    final Map<String, LinkedHashSet<String>> collects = new HashMap<>();  // uid -> article ids
    final List<Event> events = new ArrayList<>();
    final List<Message> messages = new ArrayList<>();
    final Set<String> pointsGiven = new HashSet<>();               // uid|type|post_id
    final List<String[]> readings = new ArrayList<>();             // uid, post_id, ctime, etime
    final List<String[]> feedback = new ArrayList<>();             // text, contact, date
    final Map<String, String> luckDraws = new LinkedHashMap<>();    // uid|phone -> image urls
    final Map<String, byte[]> uploads = new HashMap<>();           // file name -> bytes
    final Map<String, Integer> searches = new LinkedHashMap<>();   // key word -> times searched
    private final SecureRandom random = new SecureRandom();
    private int nextUid = 1, nextComment = 1;

    BackendState() throws IOException {
        String path = System.getProperty("backend.seed", "stubs/server/seed.json");
        try (Reader in = new InputStreamReader(Files.newInputStream(Paths.get(path)), StandardCharsets.UTF_8)) {
            seed = new Gson().fromJson(in, Seed.class);
        }
        for (User u : seed.users) {
            u.password = hash(u.password);
            u.headimg = u.headimg == null ? "img/avatar" + u.uid + ".png" : u.headimg;
            users.put(u.uid, u);
            nextUid = Math.max(nextUid, Integer.parseInt(u.uid) + 1);
        }
        for (Article a : seed.articles) {
            articles.put(a.ID, a);
        }
        int id = 100;
        for (Flash f : seed.flash) {
            f.ID = String.valueOf(++id);
            flashes.put(f.ID, f);
        }
        for (String tag : seed.hot_tags) {
            searches.put(tag, 0);
        }
    }

    User userByToken(String token) {
        return token == null ? null : users.get(tokens.get(token));
    }

    User userByPhone(String phone) {
        for (User u : users.values()) {
            if (phone != null && phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    User newUser(String phone) {
        User u = new User();
        u.uid = String.valueOf(nextUid++);
        u.phone = phone;
        u.nickname = "用户" + (phone == null ? u.uid : phone.substring(phone.length() - 4));
        u.headimg = "img/avatar" + u.uid + ".png";
        users.put(u.uid, u);
        return u;
    }

    String issueToken(User u) {
        String token = hex(randomBytes(16));
        tokens.put(token, u.uid);
        return token;
    }

    String newSmsCode(String phone) {
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis() + 5 * 60 * 1000)});
        System.out.println("[sms] " + phone + " " + code);
        return code;
    }

    /** True when code is the phone's unexpired code; a code is good for one use only. */
    boolean takeSmsCode(String phone, String code) {
        String[] sent = phone == null ? null : smsCodes.get(phone);
        if (sent == null || !sent[0].equals(code) || Long.parseLong(sent[1]) < System.currentTimeMillis()) {
            return false;
        }
        smsCodes.remove(phone);
        return true;
    }

    Comment addComment(String post, String uid, String content, String repliedId) {
        Comment c = new Comment();
        c.id = nextComment++;
        c.post = post;
        c.uid = uid;
        c.content = content;
        c.repliedId = repliedId;
        c.date = now();
        comments.put(c.id, c);
        return c;
    }

    List<Comment> commentsOf(String post) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : comments.values()) {
            if (c.post.equals(post)) {
                list.add(0, c);
            }
        }
        return list; // newest first
    }

    void event(String uid, String type, String ref) {
        Event e = new Event();
        e.uid = uid;
        e.type = type;
        e.ref = ref;
        e.date = now();
        events.add(0, e);
    }

    void message(String to, String type, int commentId) {
        Message m = new Message();
        m.to = to;
        m.type = type;
        m.commentId = commentId;
        m.date = now();
        messages.add(0, m);
    }

    Set<String> followed(String uid) {
        return following.computeIfAbsent(uid, k -> new LinkedHashSet<>());
    }

    Set<String> collected(String uid) {
        return collects.computeIfAbsent(uid, k -> new LinkedHashSet<>());
    }

    List<String> fans(String uid) {
        List<String> list = new ArrayList<>();
        for (Map.Entry<String, LinkedHashSet<String>> e : following.entrySet()) {
            if (e.getValue().contains(uid)) {
                list.add(e.getKey());
            }
        }
        return list;
    }

    /** Absolute URL on this server for a path relative to /interface/; absolute URLs pass unchanged. */
    String url(String path) {
        if (path == null) {
            return "";
        }
        return path.isEmpty() || path.startsWith("http") ? path : base + path;
    }

    String shortUrl(User u) {
        return base + "invite.php?uid=" + u.uid;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String date(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000));
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    byte[] randomBytes(int n) {
        byte[] b = new byte[n];
        random.nextBytes(b);
        return b;
    }

    static String hash(String password) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
