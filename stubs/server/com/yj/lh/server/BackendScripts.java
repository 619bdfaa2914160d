// Stands in for the app backend's *.php scripts under /interface/: each answers a (signature-checked) form request
// with the JSON the app's beans read, computed from BackendState. HTTP is done by BackendStub.
package com.yj.lh.server;

import com.yj.lh.server.BackendState.Ad;
import com.yj.lh.server.BackendState.Article;
import com.yj.lh.server.BackendState.Coin;
import com.yj.lh.server.BackendState.Comment;
import com.yj.lh.server.BackendState.Event;
import com.yj.lh.server.BackendState.Flash;
import com.yj.lh.server.BackendState.Message;
import com.yj.lh.server.BackendState.Notice;
import com.yj.lh.server.BackendState.User;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

class BackendScripts {

    static final int OK = 200, MORE = 201, UNBOUND = 202, BAD = 400, NOT_FOUND = 404, NO_LOGIN = 405,
            BAD_CODE = 406, TAKEN = 407, REPEAT = 409;
    private static final int PAGE = 10, MARKET_PAGE = 100, FEATURE_LIKES = 2, FEATURE_REWARD = 10;
    private static final String[] CURRENCIES = {"USD", "CNY", "BTC", "ETH", "BCH"};
    /** inte.php types: name shown, points. */
    private static final Object[][] POINTS = {{"read", "阅读奖励", 5}, {"comment", "评论奖励", 5}, {"click", "投票奖励", 2},
            {"article", "分享奖励", 10}, {"flash", "分享奖励", 10}};
    /** Third-party login id fields and the platform each binds. */
    private static final String[][] PLATFORMS = {{"qqId", "qq"}, {"wxId", "wx"}, {"wbId", "wb"}};

    /** An answer other than success, thrown from deep inside a script. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg, null, false, false);
            this.code = code;
        }
    }

    private final BackendState state;

    BackendScripts(BackendState state) {
        this.state = state;
    }

    Map<String, Object> handle(String script, Map<String, String> p) {
        try {
            return dispatch(script, p);
        } catch (Fail f) {
            return reply(f.code, f.getMessage());
        }
    }

    private Map<String, Object> dispatch(String script, Map<String, String> p) {
        String type = str(p, "type");
        User me = state.userByToken(p.get("token"));
        switch (script) {
            case "sms.php": return sms(str(p, "phone"));
            case "login_v1.php": return login(p);
            case "register.php": return register(p);
            case "register_Retrieve.php": return retrievePassword(p);
            case "edit_info.php": return userInfoFlat(updateProfile(need(me), p));
            case "update.php":
                updateProfile(need(me), p);
                return reply(OK, "修改成功");
            case "bind_phone.php": return bindPhone(need(me), p);
            case "logout.php":
                need(me);
                state.tokens.remove(p.get("token"));
                return reply(OK, "已退出登录");
            case "userInfo.php": return authorInfo(me, user(p.get("user_id")));
            case "get_banner.php": return banners(type);
            case "special.php": return special(me, type, p);
            case "home.php": return home(page(p));
            case "topsearchList.php": return hotTags();
            case "articleSearch.php": return search(str(p, "key_word").trim(), page(p));
            case "comment.php": return comment(me, type, p);
            case "comment_support.php": return support(need(me), type, p.get("comment_id"));
            case "attentAuthor.php": return follow(need(me), str(p, "atten_id"), user(p.get("user_id")));
            case "attentArticle.php": return collect(need(me), str(p, "collect_id"), article(p.get("article_id")));
            case "myfavorite.php": return favorites(need(me), page(p));
            case "author_articleList.php":
                return reply(OK, "", "data", newsItems(page(articles(null, str(p, "author_id")), page(p), PAGE)));
            case "userDynamic.php": return dynamics(me, str(p, "userId"), page(p));
            case "userDataList.php": return userDataList(me, type, user(p.get("userId")), page(p));
            case "message.php": return message(me, type, p);
            case "flash_price.php": return vote(need(me), type, flash(p.get("flash_id")));
            case "inte.php": return points(need(me), type, str(p, "post_id"));
            case "statistics.php": return statistics(p);
            case "market.php": return market(p);
            case "feedback.php": return feedback(p);
            case "luck_draw.php": return luckDraw(p);
            default: return reply(NOT_FOUND, "接口不存在");
        }
    }

    // ---- account ----

    private Map<String, Object> sms(String phone) {
        checkPhone(phone);
        return reply(OK, "发送成功", "pcode", state.newSmsCode(phone));
    }

    private Map<String, Object> login(Map<String, String> p) {
        String loginType = str(p, "loginType");
        if ("password".equals(loginType)) {
            User u = state.userByPhone(p.get("phone"));
            check(u != null, NOT_FOUND, "账号不存在");
            check(u.password != null && u.password.equals(BackendState.hash(str(p, "password"))), 403, "密码输入错误");
            return session(u, OK, "登录成功", p);
        }
        if ("code".equals(loginType)) {
            checkCode(p);
            User u = state.userByPhone(p.get("phone"));
            return u != null ? session(u, OK, "登录成功", p) : session(state.newUser(p.get("phone")), MORE, "注册成功", p);
        }
        String[] id = thirdPartyId(p);
        check(id != null && id[0].equals(loginType), BAD, "参数错误");
        User u = boundUser(id);
        return u == null ? reply(UNBOUND, "请绑定手机号") : session(u, OK, "登录成功", p);
    }

    private Map<String, Object> register(Map<String, String> p) {
        String phone = p.get("phone");
        if ("mobile".equals(p.get("regtype"))) {
            checkPhone(phone);
            check(!str(p, "password").isEmpty(), BAD, "请输入密码");
            check(state.userByPhone(phone) == null, TAKEN, "该手机号已注册");
            checkCode(p);
            User u = state.newUser(phone);
            u.password = BackendState.hash(p.get("password"));
            return session(u, OK, "注册成功", p);
        }
        String[] id = thirdPartyId(p);
        check(id != null, BAD, "参数错误");
        User u = boundUser(id);
        if (u != null) {
            return session(u, OK, "登录成功", p);
        }
        if (phone != null) {
            checkPhone(phone);
            checkCode(p);
            u = state.userByPhone(phone);
        }
        String msg = u == null ? "注册成功" : "绑定成功";
        if (u == null) {
            u = state.newUser(phone);
            u.nickname = str(p, "nickname").isEmpty() ? u.nickname : p.get("nickname");
            u.headimg = str(p, "headImage").isEmpty() ? u.headimg : p.get("headImage");
        }
        bind(u, id);
        return session(u, OK, msg, p);
    }

    private Map<String, Object> retrievePassword(Map<String, String> p) {
        check("get_password".equals(p.get("regtype")) && !str(p, "password").isEmpty(), BAD, "参数错误");
        checkCode(p);
        User u = state.userByPhone(p.get("phone"));
        check(u != null, NOT_FOUND, "账号不存在");
        u.password = BackendState.hash(p.get("password"));
        return reply(OK, "密码修改成功");
    }

    private Map<String, Object> bindPhone(User me, Map<String, String> p) {
        String phone = p.get("phone");
        checkPhone(phone);
        User other = state.userByPhone(phone);
        check(other == null || other == me, TAKEN, "该手机号已被其他账号绑定");
        checkCode(p);
        me.phone = phone;
        return reply(OK, "绑定成功");
    }

    /** edit_info.php / update.php: the profile fields present in the request replace the user's. */
    private User updateProfile(User me, Map<String, String> p) {
        if (p.containsKey("phone")) {
            checkPhone(p.get("phone"));
            User other = state.userByPhone(p.get("phone"));
            check(other == null || other == me, TAKEN, "该手机号已被其他账号绑定");
        }
        check(!p.containsKey("nickname") || !p.get("nickname").trim().isEmpty(), BAD, "昵称不能为空");
        me.phone = p.containsKey("phone") ? p.get("phone") : me.phone;
        me.nickname = p.containsKey("nickname") ? p.get("nickname").trim() : me.nickname;
        me.sex = p.containsKey("sex") ? p.get("sex") : me.sex;
        me.birthday = p.containsKey("birthday") ? p.get("birthday") : me.birthday;
        me.abstractX = p.containsKey("abstract") ? p.get("abstract") : me.abstractX;
        me.headimg = p.containsKey("headimg") ? p.get("headimg") : me.headimg;
        String[] id = thirdPartyId(p);
        if (id != null) {
            User other = boundUser(id);
            check(other == null || other == me, TAKEN, "该账号已绑定其他用户");
            bind(me, id);
        }
        return me;
    }

    private Map<String, Object> userInfoFlat(User u) {
        return reply(OK, "", "uid", u.uid, "sign", BackendState.today().equals(u.signDay) ? 301 : 0, "nickname", u.nickname,
                "abstract", u.abstractX, "headimg", state.url(u.headimg), "phone", u.phone == null ? "" : u.phone,
                "sex", u.sex, "birthday", u.birthday, "qid", u.qid, "wpid", u.wpid, "weibo_pid", u.weibo_pid,
                "points", u.points);
    }

    private Map<String, Object> session(User u, int code, String msg, Map<String, String> p) {
        u.device = p.containsKey("device") ? p.get("device") : u.device;
        return reply(code, msg, "uid", u.uid, "token", state.issueToken(u), "short_url", state.shortUrl(u));
    }

    /** {platform, id} of the qqId/wxId/wbId field in the request, or null. */
    private static String[] thirdPartyId(Map<String, String> p) {
        for (String[] platform : PLATFORMS) {
            if (!str(p, platform[0]).isEmpty()) {
                return new String[]{platform[1], p.get(platform[0])};
            }
        }
        return null;
    }

    private User boundUser(String[] id) {
        for (User u : state.users.values()) {
            if (id[1].equals("qq".equals(id[0]) ? u.qid : "wx".equals(id[0]) ? u.wpid : u.weibo_pid)) {
                return u;
            }
        }
        return null;
    }

    private static void bind(User u, String[] id) {
        if ("qq".equals(id[0])) {
            u.qid = id[1];
        } else if ("wx".equals(id[0])) {
            u.wpid = id[1];
        } else {
            u.weibo_pid = id[1];
        }
    }

    private static void checkPhone(String phone) {
        check(phone != null && phone.matches("1\\d{10}"), BAD, "手机号格式不正确");
    }

    private void checkCode(Map<String, String> p) {
        check(state.takeSmsCode(p.get("phone"), p.get("code")), BAD_CODE, "验证码错误或已过期");
    }

    // ---- banners, columns, home, search ----

    private Map<String, Object> banners(String type) {
        if ("open_screen".equals(type)) {
            List<Object> windows = each(state.seed.adv_window, w -> object("id", w.id, "img_url", state.url(w.img_url),
                    "link_url", state.url(w.link_url), "always_show", w.always_show));
            BackendState.AppMessage app = state.seed.app_message;
            // the released version and its forced flag can be set with -Dbackend.app.version / -Dbackend.app.require_update
            return reply(OK, "", "data", object(
                    "open_screen", object("img_url", state.url(state.seed.open_screen.img_url), "link_url", state.url(state.seed.open_screen.link_url)),
                    "app_message", object("version", System.getProperty("backend.app.version", app.version), "img_url",
                            state.url(app.img_url), "link_url", state.url(app.link_url),
                            "require_update", System.getProperty("backend.app.require_update", app.require_update)),
                    "adv_window", windows));
        }
        if ("user_center".equals(type)) {
            return reply(OK, "", "data", each(state.seed.user_center,
                    b -> object("img_url", state.url(b.img_url), "type", b.type, "link_url", state.url(b.link_url))));
        }
        return reply(BAD, "参数错误");
    }

    private Map<String, Object> special(User me, String type, Map<String, String> p) {
        if ("columnList".equals(type)) {
            return reply(OK, "", "data", each(state.seed.columns, c -> object("term_id", c.term_id, "name", c.name)));
        }
        if ("flash_v2".equals(type)) {
            return flashList(me, parseInt(p.get("id"), 0), page(p));
        }
        if ("artic_v1".equals(type)) {
            return detail(me, article(p.get("id")));
        }
        if (p.containsKey("term_id")) {
            return reply(OK, "", "data", newsItems(page(articles(p.get("term_id"), null), page(p), PAGE)));
        }
        return reply(BAD, "参数错误");
    }

    /** Articles of a column ("news" or null: all) and/or an author, pinned first, then newest first. */
    private List<Article> articles(String term, String author) {
        List<Article> list = filter(state.articles.values(), a -> (term == null || "news".equals(term) || term.equals(a.term_id))
                && (author == null || author.equals(a.author)));
        list.sort(Comparator.comparingInt((Article a) -> -a.menu_order).thenComparingLong(a -> -a.post_date));
        return list;
    }

    private Map<String, Object> newsItem(Article a) {
        User author = state.users.get(a.author);
        return object("ID", a.ID, "post_title", a.title, "display_name", author.nickname, "post_date", String.valueOf(a.post_date),
                "reading_count", String.valueOf(a.reading_count), "img", state.url(a.img), "meta_value", state.url(author.headimg),
                "menu_order", String.valueOf(a.menu_order), "term_id", a.term_id);
    }

    private List<Object> newsItems(List<Article> articles) {
        return each(articles, this::newsItem);
    }

    private Map<String, Object> home(int page) {
        List<Object> list = each(page(articles(null, null), page, PAGE), a -> {
            Map<String, Object> item = newsItem(a);
            item.put("type", "news");
            return item;
        });
        Map<String, Object> data = object("wenzhang", object("articList", list));
        if (page == 1) {
            for (Ad ad : state.seed.ads) {
                list.add(Math.min(ad.position, list.size()),
                        object("type", "adver", "ID", ad.ID, "img", state.url(ad.img), "title", ad.title, "url", state.url(ad.url)));
            }
            data.put("banner", each(state.seed.home_banner, id -> object("ID", id, "img", state.url(state.articles.get(id).img),
                    "post_title", state.articles.get(id).title)));
            data.put("kuaixun", each(page(newestFlashes(), 1, 5), f -> object("ID", f.ID, "post_title", f.title)));
        }
        return reply(OK, "", "data", data);
    }

    private Map<String, Object> hotTags() {
        List<Map.Entry<String, Integer>> tags = new ArrayList<>(state.searches.entrySet());
        tags.sort((a, b) -> b.getValue() - a.getValue());
        return reply(OK, "", "data", each(page(tags, 1, PAGE), tag -> object("name", tag.getKey())));
    }

    private Map<String, Object> search(String keyWord, int page) {
        check(!keyWord.isEmpty(), BAD, "请输入搜索关键词");
        if (page == 1) {
            state.searches.merge(keyWord, 1, Integer::sum);
        }
        String key = keyWord.toLowerCase(Locale.ROOT);
        List<Article> found = filter(articles(null, null),
                a -> (a.title + "\n" + String.join("\n", a.body)).toLowerCase(Locale.ROOT).contains(key));
        check(page > 1 || !found.isEmpty(), NOT_FOUND, "没有找到相关文章");
        return reply(OK, "", "data", newsItems(page(found, page, PAGE)));
    }

    // ---- article detail, comments, likes, follows, collections ----

    private Map<String, Object> detail(User me, Article a) {
        User author = state.users.get(a.author);
        List<Comment> top = new ArrayList<>(state.commentsOf(a.ID));
        int commentsNum = top.size();
        top.sort((x, y) -> y.likes.size() - x.likes.size());
        List<Object> comments = commentItems(page(top, 1, 5), me);
        List<Article> others = articles(null, null);
        others.remove(a);
        others.sort(Comparator.comparingInt(o -> o.term_id.equals(a.term_id) ? 0 : 1));
        int chars = a.title.length();
        for (String para : a.body) {
            chars += para.length();
        }
        Map<String, Object> details = object("ID", a.ID, "userId", a.author, "user_id", a.author, "post_title", a.title,
                "display_name", author.nickname, "reading_count", String.valueOf(a.reading_count),
                "meta_value", state.url(author.headimg), "post_date", String.valueOf(a.post_date),
                "guid", state.base + "html.php?id=" + a.ID, "img", state.url(a.img),
                "read_time", Math.max(10, Math.min(60, chars / 10)), "comments_num", commentsNum,
                "author_attentionStatus", me != null && state.followed(me.uid).contains(a.author) ? 1 : 0,
                "artic_collectStatus", me != null && state.collected(me.uid).contains(a.ID) ? 1 : 0);
        return reply(OK, "", "data", object("details", details, "recommend", newsItems(page(others, 1, 4)), "comments", comments));
    }

    private Map<String, Object> commentItem(Comment c, User me) {
        User u = state.users.get(c.uid);
        Map<String, Object> item = object("comment_ID", String.valueOf(c.id), "user_id", c.uid, "comment_author", u.nickname,
                "headimg", state.url(u.headimg), "comment_date", String.valueOf(c.date), "comment_content", c.content,
                "appus_num", c.likes.size(), "appus_staus", me != null && c.likes.contains(me.uid) ? 1 : 0,
                "replied_id", c.repliedId, "isChoice", c.choice ? "1" : "0", "reward", c.reward);
        item.put("repliedInfo", repliedInfo(c));
        return item;
    }

    /** The comment c answers, as the beans' repliedInfo; null when c is no reply. */
    private Map<String, Object> repliedInfo(Comment c) {
        Comment replied = "0".equals(c.repliedId) ? null : state.comments.get(Integer.parseInt(c.repliedId));
        if (replied == null) {
            return null;
        }
        return object("commentContent", replied.content, "commentId", String.valueOf(replied.id),
                "nickname", state.users.get(replied.uid).nickname, "uid", replied.uid, "delType", 0);
    }

    private Map<String, Object> comment(User me, String type, Map<String, String> p) {
        Article a = article(p.get("post_id"));
        if ("comment_hotList".equals(type)) {
            List<Comment> hot = filter(state.commentsOf(a.ID), c -> !c.likes.isEmpty());
            hot.sort((x, y) -> y.likes.size() - x.likes.size());
            return reply(OK, "", "data", commentItems(page(hot, page(p), 5), me));
        }
        if ("comment_newList".equals(type)) {
            List<Comment> all = state.commentsOf(a.ID);
            check(!all.isEmpty(), 401, "该文章没有评论");
            return reply(OK, "", "data", commentItems(page(all, page(p), PAGE), me));
        }
        if ("comments".equals(type)) {
            need(me);
            String content = str(p, "content").trim();
            check(!content.isEmpty() && content.length() <= 150, BAD, "评论内容为1-150个字");
            String repliedId = str(p, "repliedId").isEmpty() ? "0" : p.get("repliedId");
            Comment replied = "0".equals(repliedId) ? null : state.comments.get(parseInt(repliedId, -1));
            check("0".equals(repliedId) || replied != null && replied.post.equals(a.ID), NOT_FOUND, "回复的评论不存在");
            Comment c = state.addComment(a.ID, me.uid, content, repliedId);
            state.event(me.uid, "2", String.valueOf(c.id));
            if (replied != null && !replied.uid.equals(me.uid)) {
                state.message(replied.uid, "4", c.id);
            }
            return reply(OK, "评论成功");
        }
        return reply(BAD, "参数错误");
    }

    private List<Object> commentItems(List<Comment> comments, User me) {
        return each(comments, c -> commentItem(c, me));
    }

    /** A like; the FEATURE_LIKES-th like features the comment, rewards its author and tells them. */
    private Map<String, Object> support(User me, String type, String commentId) {
        Comment c = state.comments.get(parseInt(commentId, -1));
        check(c != null, NOT_FOUND, "评论不存在");
        if ("support".equals(type)) {
            check(c.likes.add(me.uid), REPEAT, "已经点过赞了");
            if (!c.choice && c.likes.size() >= FEATURE_LIKES) {
                c.choice = true;
                c.reward = String.valueOf(FEATURE_REWARD);
                state.users.get(c.uid).points += FEATURE_REWARD;
                state.message(c.uid, "3", c.id);
                state.event(c.uid, "3", String.valueOf(c.id));
            }
            return reply(OK, "点赞成功");
        }
        if ("opposition".equals(type)) {
            return c.likes.remove(me.uid) ? reply(OK, "取消点赞成功") : reply(REPEAT, "还没有点赞");
        }
        return reply(BAD, "参数错误");
    }

    private Map<String, Object> follow(User me, String attenId, User target) {
        check(target != me, BAD, "不能关注自己");
        if ("1".equals(attenId)) {
            check(state.followed(me.uid).add(target.uid), REPEAT, "已经关注过了");
            state.event(me.uid, "1", target.uid);
            return reply(OK, "关注成功");
        }
        if ("0".equals(attenId)) {
            return state.followed(me.uid).remove(target.uid) ? reply(MORE, "已取消关注") : reply(REPEAT, "还没有关注");
        }
        return reply(BAD, "参数错误");
    }

    private Map<String, Object> collect(User me, String collectId, Article a) {
        if ("1".equals(collectId)) {
            state.collected(me.uid).remove(a.ID);
            state.collected(me.uid).add(a.ID);
            return reply(OK, "收藏成功");
        }
        if ("0".equals(collectId)) {
            state.collected(me.uid).remove(a.ID);
            return reply(MORE, "已取消收藏");
        }
        return reply(BAD, "参数错误");
    }

    private Map<String, Object> favorites(User me, int page) {
        List<Article> list = each(state.collected(me.uid), state.articles::get);
        Collections.reverse(list);
        List<Article> items = page(list, page, PAGE);
        check(!items.isEmpty() || page == 1, MORE, "没有更多");
        return reply(OK, "", "data", newsItems(items));
    }

    // ---- user pages, dynamics, messages ----

    private Map<String, Object> authorInfo(User me, User u) {
        int browse = articles(null, u.uid).stream().mapToInt(a -> a.reading_count).sum();
        return reply(OK, "", "data", object("userType", u.userType,
                "attentionStatus", me != null && state.followed(me.uid).contains(u.uid) ? 1 : 0,
                "nickname", u.nickname, "abstract", u.abstractX, "photo", state.url(u.headimg),
                "browseNum", String.valueOf(browse), "fanNum", String.valueOf(state.fans(u.uid).size()),
                "followerNum", String.valueOf(state.followed(u.uid).size()),
                "choiceCommentNum", String.valueOf(choiceComments(u.uid).size()), "isMyself", u == me ? 1 : 0));
    }

    private List<Comment> choiceComments(String uid) {
        List<Comment> list = filter(state.comments.values(), c -> c.choice && c.uid.equals(uid));
        Collections.reverse(list);
        return list;
    }

    /** A comment as dynamics, featured-comment lists and messages show it. */
    private Map<String, Object> commentEntry(Comment c, long date) {
        return object("addDate", BackendState.date(date), "commentContent", c.content, "postId", c.post,
                "commentId", String.valueOf(c.id), "postTitle", state.articles.get(c.post).title, "reward", c.reward,
                "repliedInfo", repliedInfo(c));
    }

    private Map<String, Object> dynamics(User me, String uid, int page) {
        List<Event> mine = filter(state.events, e -> e.uid.equals(uid));
        return reply(OK, "", "data", each(page(mine, page, PAGE), e -> {
            if ("1".equals(e.type)) {
                Map<String, Object> user = userEntry(state.users.get(e.ref), me);
                user.put("addDate", BackendState.date(e.date));
                return object("type", "1", "attention", user);
            }
            Comment c = state.comments.get(Integer.parseInt(e.ref));
            return object("type", e.type, "2".equals(e.type) ? "comment" : "choiceComment", commentEntry(c, e.date));
        }));
    }

    private Map<String, Object> userDataList(User me, String type, User u, int page) {
        if ("choiceComment".equals(type)) {
            return reply(OK, "", "data", each(page(choiceComments(u.uid), page, PAGE), c -> commentEntry(c, c.date)));
        }
        List<String> uids;
        if ("attention".equals(type)) {
            uids = new ArrayList<>(state.followed(u.uid));
            Collections.reverse(uids);
        } else if ("fan".equals(type)) {
            uids = state.fans(u.uid);
        } else {
            return reply(BAD, "参数错误");
        }
        return reply(OK, "", "data", each(page(uids, page, PAGE), uid -> userEntry(state.users.get(uid), me)));
    }

    /** A user as follow lists and follow dynamics show them; isAttention: the viewer follows them. */
    private Map<String, Object> userEntry(User u, User me) {
        return object("userId", u.uid, "nickname", u.nickname, "headimg", state.url(u.headimg), "abstract", u.abstractX,
                "userType", u.userType, "isAttention", me != null && state.followed(me.uid).contains(u.uid) ? 1 : 0);
    }

    private Map<String, Object> message(User me, String type, Map<String, String> p) {
        if ("notice".equals(type)) {
            List<Notice> notices = new ArrayList<>(state.seed.notices);
            notices.sort((a, b) -> Integer.parseInt(b.id) - Integer.parseInt(a.id));
            return reply(OK, "", "data", each(page(notices, page(p), PAGE), n -> object("id", n.id, "addDate", n.addDate,
                    "title", n.title, "content", n.content, "type", n.type,
                    "jumpTarget", "2".equals(n.type) || "3".equals(n.type) ? state.url(n.jumpTarget) : n.jumpTarget)));
        }
        need(me);
        List<Message> mine = filter(state.messages, msg -> msg.to.equals(me.uid));
        if ("newMessageNum".equals(type)) {
            int lastNotice = parseInt(p.get("lastNoticeId"), 0);
            int notices = filter(state.seed.notices, n -> Integer.parseInt(n.id) > lastNotice).size();
            int unread = filter(mine, msg -> !msg.read).size();
            return reply(OK, "", "data", object("noticeNum", String.valueOf(notices), "messageNum", String.valueOf(unread),
                    "attentionNum", String.valueOf(state.followed(me.uid).size()),
                    "collectNum", String.valueOf(state.collected(me.uid).size())));
        }
        check("comment".equals(type), BAD, "参数错误");
        return reply(OK, "", "data", each(page(mine, page(p), PAGE), msg -> {
            msg.read = true;
            Comment c = state.comments.get(msg.commentId);
            Map<String, Object> item = commentEntry(c, msg.date);
            item.put("nickname", state.users.get(c.uid).nickname);
            item.put("uid", c.uid);
            return object("type", msg.type, "4".equals(msg.type) ? "replied" : "choiceComment", item);
        }));
    }

    // ---- flash news, votes, points, reading statistics ----

    private List<Flash> newestFlashes() {
        List<Flash> list = new ArrayList<>(state.flashes.values());
        list.sort((a, b) -> Integer.parseInt(b.ID) - Integer.parseInt(a.ID));
        return list;
    }

    private Map<String, Object> flashList(User me, int sinceId, int page) {
        int updates = sinceId > 0 ? filter(state.flashes.values(), f -> Integer.parseInt(f.ID) > sinceId).size() : 0;
        List<Object> list = each(page(newestFlashes(), page, PAGE), f -> object("ID", f.ID, "post_date", String.valueOf(f.post_date),
                "post_title", f.title, "post_content", f.content, "url", state.url(f.url), "img", state.url(f.img),
                "important", f.important, "bad_sum", String.valueOf(f.bad), "bulish_sum", String.valueOf(f.bull),
                "status", me != null && f.votes.containsKey(me.uid) ? f.votes.get(me.uid) : "2"));
        return reply(OK, "", "data", object("flash", list, "update_num", updates));
    }

    /** One vote per user and flash; voting the same side again withdraws it (status "2"). */
    private Map<String, Object> vote(User me, String type, Flash f) {
        String side = "bull".equals(type) ? "1" : "bad".equals(type) ? "0" : null;
        check(side != null, BAD, "参数错误");
        String before = f.votes.remove(me.uid);
        f.bull -= "1".equals(before) ? 1 : 0;
        f.bad -= "0".equals(before) ? 1 : 0;
        String status = side.equals(before) ? "2" : side;
        if (!"2".equals(status)) {
            f.votes.put(me.uid, side);
            f.bull += "1".equals(side) ? 1 : 0;
            f.bad += "0".equals(side) ? 1 : 0;
        }
        return reply(OK, "2".equals(status) ? "已取消" : "投票成功", "data",
                object("status", status, "bad_sum", String.valueOf(f.bad), "bulish_sum", String.valueOf(f.bull)));
    }

    private Map<String, Object> points(User me, String type, String postId) {
        for (Object[] kind : POINTS) {
            if (kind[0].equals(type) && !postId.isEmpty()) {
                check(state.pointsGiven.add(me.uid + "|" + type + "|" + postId), REPEAT, "已经领取过了");
                me.points += (Integer) kind[2];
                return reply(OK, kind[1] + " +" + kind[2] + "积分");
            }
        }
        return reply(BAD, "参数错误");
    }

    /** A reading record; a view counts once per (uid, article, ctime), later stops only extend it. */
    private Map<String, Object> statistics(Map<String, String> p) {
        Article a = article(p.get("post_id"));
        String uid = str(p, "uid").trim(), ctime = str(p, "ctime"), etime = str(p, "etime");
        check(parseInt(ctime, -1) >= 0 && parseInt(etime, -1) >= parseInt(ctime, -1), BAD, "参数错误");
        for (String[] reading : state.readings) {
            if (reading[0].equals(uid) && reading[1].equals(a.ID) && reading[2].equals(ctime)) {
                reading[3] = etime;
                return reply(OK, "记录成功");
            }
        }
        state.readings.add(new String[]{uid, a.ID, ctime, etime});
        a.reading_count++;
        return reply(OK, "记录成功");
    }

    // ---- market, feedback, activity ----

    private Map<String, Object> market(Map<String, String> p) {
        String conver = str(p, "conver").isEmpty() ? "USD" : p.get("conver");
        check(Arrays.asList(CURRENCIES).contains(conver), BAD, "不支持的币种");
        String sort = str(p, "sort").isEmpty() ? "rank" : p.get("sort");
        Comparator<Coin> by;
        if ("rank".equals(sort)) {
            by = Comparator.comparingInt(c -> -c.rank);
        } else if ("price".equals(sort)) {
            by = Comparator.comparingDouble(c -> c.usd);
        } else if ("percent".equals(sort)) {
            by = Comparator.comparingDouble(c -> c.pct);
        } else {
            return reply(BAD, "参数错误");
        }
        List<Coin> coins = new ArrayList<>(state.seed.coins);
        coins.sort("-1".equals(p.get("order")) ? by : by.reversed());
        List<Object> list = new ArrayList<>();
        for (Coin c : page(coins, page(p), MARKET_PAGE)) {
            Map<String, Object> quotes = new LinkedHashMap<>();
            for (String cur : CURRENCIES) {
                quotes.put(cur, object("price", number(convert(c.usd, cur), "%.2f"),
                        "market_cap", number(convert(c.cap, cur), "%.0f"), "percent_change_24h", c.pct));
            }
            list.add(object("symbol", c.symbol, "rank", c.rank, "quotes", quotes));
        }
        return reply(OK, "", "metadata", object("num_cryptocurrencies", state.seed.coins.size()), "data", list);
    }

    /** A USD amount in another currency: CNY at the seed's rate, coins at their USD price. */
    private double convert(double usd, String currency) {
        if ("USD".equals(currency)) {
            return usd;
        }
        if ("CNY".equals(currency)) {
            return usd * state.seed.cnyPerUsd;
        }
        for (Coin c : state.seed.coins) {
            if (c.symbol.equals(currency)) {
                return usd / c.usd;
            }
        }
        throw new Fail(BAD, "不支持的币种");
    }

    private static String number(double v, String format) {
        return v >= 1 ? String.format(Locale.ROOT, format, v)
                : new BigDecimal(v).round(new MathContext(4)).stripTrailingZeros().toPlainString();
    }

    private Map<String, Object> feedback(Map<String, String> p) {
        check("opinion".equals(p.get("type")) && !str(p, "key").trim().isEmpty() && !str(p, "photo").trim().isEmpty(),
                BAD, "请填写反馈内容和联系方式");
        state.feedback.add(new String[]{p.get("key").trim(), p.get("photo").trim(), BackendState.date(BackendState.now())});
        return reply(OK, "提交成功，感谢您的反馈");
    }

    private Map<String, Object> luckDraw(Map<String, String> p) {
        check(!str(p, "phone").isEmpty() && !str(p, "img_url").replace(",", "").isEmpty(), BAD, "请上传图片并填写手机号");
        state.luckDraws.put(str(p, "uid") + "|" + p.get("phone"), p.get("img_url"));
        return reply(OK, "提交成功，共" + filter(Arrays.asList(p.get("img_url").split(",")), u -> !u.isEmpty()).size() + "张图片");
    }

    /** upload.php, after BackendStub has parsed the multipart body and checked its signature. */
    Map<String, Object> upload(byte[] data, String fileName) {
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        String name = "u" + (state.uploads.size() + 1) + (dot < 0 ? ".jpg" : fileName.substring(dot).toLowerCase(Locale.ROOT));
        state.uploads.put(name, data);
        return reply(OK, "上传成功", "url", state.base + "uploads/" + name);
    }

    // ---- helpers ----

    private User need(User me) {
        check(me != null, NO_LOGIN, "请先登录");
        return me;
    }

    private User user(String uid) {
        return found(state.users.get(uid), "用户不存在");
    }

    private Article article(String id) {
        return found(state.articles.get(id), "文章不存在");
    }

    private Flash flash(String id) {
        return found(state.flashes.get(id), "快讯不存在");
    }

    private static <T> T found(T value, String msg) {
        check(value != null, NOT_FOUND, msg);
        return value;
    }

    /** Ends the script with the answer code/msg unless ok. */
    private static void check(boolean ok, int code, String msg) {
        if (!ok) {
            throw new Fail(code, msg);
        }
    }

    private static <T, R> List<R> each(Collection<T> items, Function<T, R> f) {
        List<R> list = new ArrayList<>();
        for (T item : items) {
            list.add(f.apply(item));
        }
        return list;
    }

    private static <T> List<T> filter(Collection<T> items, Predicate<T> test) {
        List<T> list = new ArrayList<>();
        for (T item : items) {
            if (test.test(item)) {
                list.add(item);
            }
        }
        return list;
    }

    private static int page(Map<String, String> p) {
        return Math.max(1, parseInt(p.get("page"), 1));
    }

    private static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.min(all.size(), (page - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static String str(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v;
    }

    private static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** A reply: code, msg, then the given key/value pairs. */
    static Map<String, Object> reply(int code, String msg, Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("code", code);
        map.put("msg", msg);
        map.putAll(object(keysAndValues));
        return map;
    }

    static Map<String, Object> object(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
