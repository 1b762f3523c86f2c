// Stand-in for the content server (CMS: WVCMSServer on /cms/, WVTTLCMSServer on /ttlcms/, the
// disclaimer pages on /cms/disclaimer/): the CMS login beside the trading login and its logout,
// adverts with their images, news, events, and the community (members, posts with the pictures
// that their writer attaches, comments, replies, likes, follows).
// Simulation trading is its SimulationPart. Answers are CMS envelopes, {"code":"6","status":"ST200",
// "result":{...}} with the keys of the app's response models, or a bare array where the model reads
// one; a refusal is status ST400 with its message in result.error_loop. The caller is the member
// whose CMS token comes in the X-CSRF-Token header. Content is seeded from data/content.json.
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.gson.Gson;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

public final class ContentPart implements Part {
    /** One CMS answer: the result that goes into the envelope, a bare list, or a whole response. */
    interface Action {
        Object answer(Exchange ex, Member me, Matcher path) throws Exception;
    }

    /** A refusal that the app shows as the server's message. */
    static final class Refusal extends RuntimeException {
        Refusal(String message) {
            super(message);
        }
    }

    static final class Member {
        String id, nick, desc = "", avatar = "", clientID;
        final Set<String> follows = new LinkedHashSet<>();
    }

    static final class Comment {
        String cid, uid, body;
        long created = System.currentTimeMillis();
        final List<Comment> replies = new ArrayList<>();
        final Set<String> likes = new LinkedHashSet<>();
    }

    static final class Post {
        String nid, uid, title, body, instrument = "";
        long created = System.currentTimeMillis();
        List<Comment> comments = new ArrayList<>();
        final Set<String> likes = new LinkedHashSet<>(), favorites = new LinkedHashSet<>();
        /** The IDs of its pictures in files. */
        final List<String> attaches = new ArrayList<>();
    }

    /** Sent as it stands, by Jackson, so its fields are public. */
    public static final class News {
        public String id, type, title, body, updated;
    }

    static final class Advert {
        String id, title, text, colour;
    }

    static final class Event {
        String id, title, description, question;
        int days;
        final Set<String> applied = new LinkedHashSet<>();
    }

    /** The seed, data/content.json. */
    static final class Seed {
        List<Member> members = new ArrayList<>();
        List<News> news = new ArrayList<>();
        List<Advert> adverts = new ArrayList<>();
        List<Post> posts = new ArrayList<>();
        List<Event> events = new ArrayList<>();
        List<SimulationPart.Competition> competitions = new ArrayList<>();
        /** The disclaimer server's pages by name (login.html, privacy.html, ...): title and text. */
        Map<String, Map<String, String>> pages = new LinkedHashMap<>();
    }

    private final List<Object[]> actions = new ArrayList<>();
    final Map<String, Member> members = new LinkedHashMap<>();
    /** The members by the CMS token that each login (CMS or TTL CMS) gave them. */
    private final Map<String, Member> tokens = new java.util.concurrent.ConcurrentHashMap<>();
    final List<Post> posts = new ArrayList<>();
    /** The pictures attached to posts, by ID: their PNG bytes. */
    final Map<String, byte[]> files = new java.util.concurrent.ConcurrentHashMap<>();
    final AtomicInteger ids = new AtomicInteger(1000);
    private Seed seed;
    private Store store;
    private SimulationPart simulation;

    @Override
    public void register(Routes routes, Store store) {
        this.store = store;
        try (Reader in = Files.newBufferedReader(Store.DATA.resolve("content.json"), StandardCharsets.UTF_8)) {
            seed = new Gson().fromJson(in, Seed.class);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        for (Member member : seed.members) {
            members.put(member.id, member);
        }
        for (Post post : seed.posts) {
            post.comments = post.comments == null ? new ArrayList<>() : post.comments;
            posts.add(post);
        }
        routes.on("/cms/*", ex -> dispatch(ex, "/cms/"));
        routes.on("/ttlcms/*", ex -> dispatch(ex, "/ttlcms/"));
        on("POST", "(v1|core)/user/login", this::login);
        on("POST", "(v1|core)/user/logout", (ex, me, p) -> {
            String token = ex.request().getHeader("X-CSRF-Token");
            if (token != null) {
                tokens.remove(token);
            }
            return Map.of();
        });
        on("GET", "images/(\\w+)\\.png", (ex, me, p) -> image(p.group(1)));
        on("GET", "disclaimer/(\\w+)\\.html", (ex, me, p) -> page(seed.pages.get(p.group(1))));
        on("GET", "v1/advertisement", (ex, me, p) -> adverts(ex));
        on("GET", "v1/news", (ex, me, p) -> rows(new ArrayList<>(seed.news)));
        on("GET", "v1/news/(\\w+)", (ex, me, p) -> find(seed.news, n -> n.id, p.group(1)));
        on("GET", "v1/customer/(\\w+)/activities", (ex, me, p) -> {
            List<Object> rows = new ArrayList<>();
            for (Event event : seed.events) {
                Map<String, Object> row = event(event, me);
                row.put("begin", row.get("promotion_start"));
                row.put("end", row.get("promotion_end"));
                row.put("progress", "held");
                rows.add(row);
            }
            return rows(rows);
        });
        on("GET", "v1/promotion/(\\w+)", (ex, me, p) -> event(find(seed.events, e -> e.id, p.group(1)), me));
        on("POST", "v1/promotion/(\\w+)/apply", (ex, me, p) -> join(find(seed.events, e -> e.id, p.group(1)), me, ex));
        communityActions();
        simulation = new SimulationPart(this, store, seed.competitions);
        simulation.register();
    }

    /** Registers an answer for a method and a path below the channel's root, e.g. "v1/news/(\\w+)". */
    void on(String method, String path, Action action) {
        actions.add(new Object[] { method, Pattern.compile(path), action });
    }

    /** A page of the disclaimer server, or 404 when the data file has none of that name. */
    private static MockResponse page(Map<String, String> page) {
        return page == null ? new MockResponse().setResponseCode(404) : new MockResponse().setHeader("Content-Type", "text/html;charset=utf-8")
                .setBody("<html><head><title>" + page.get("title") + "</title></head><body><h1>" + page.get("title") + "</h1><p>"
                        + page.get("body") + "</p></body></html>");
    }

    private MockResponse dispatch(Exchange ex, String root) throws Exception {
        String path = ex.path().substring(root.length());
        for (Object[] action : actions) {
            Matcher matcher = ((Pattern) action[1]).matcher(path);
            if (action[0].equals(ex.request().getMethod()) && matcher.matches()) {
                Object answer;
                try {
                    answer = ((Action) action[2]).answer(ex, caller(ex), matcher);
                } catch (Refusal refusal) {
                    return Exchange.json(Map.of("code", "6", "status", "ST400",
                            "result", Map.of("error_loop", List.of(Map.of("error_msg", refusal.getMessage())))));
                }
                if (answer instanceof MockResponse) {
                    return (MockResponse) answer;
                }
                return Exchange.json(answer instanceof List ? answer : Map.of("code", "6", "status", "ST200", "result", answer));
            }
        }
        System.err.println("[stub] no answer for " + ex.request().getMethod() + " " + ex.request().getPath());
        return new MockResponse().setResponseCode(404);
    }

    private Member caller(Exchange ex) {
        String token = ex.request().getHeader("X-CSRF-Token");
        return token == null ? null : tokens.get(token);
    }

    /** The caller, who must be logged in to the CMS. */
    static Member required(Member me) {
        if (me == null) {
            throw new Refusal("Please log in again.");
        }
        return me;
    }

    static String text(Exchange ex, String name) {
        String value = ex.param(name);
        return value == null || "null".equals(value) ? "" : value.trim();
    }

    interface Key<T> {
        String of(T item);
    }

    static <T> T find(List<T> items, Key<T> key, String id) {
        for (T item : items) {
            if (key.of(item).equals(id)) {
                return item;
            }
        }
        throw new Refusal("Not found: " + id);
    }

    static Map<String, Object> rows(List<?> rows) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("count", String.valueOf(rows.size()));
        result.put("rows", rows);
        return result;
    }

    /** The CMS login after the trading login: the session's client becomes a member once, though its CMS and TTL CMS logins come at once. */
    private synchronized Object login(Exchange ex, Member me, Matcher path) throws Exception {
        Store.Client client = store.session(text(ex, "token"));
        for (Store.Client named : store.clients) {
            boolean same = named.clientID.equalsIgnoreCase(text(ex, "client_name")) || named.name.equals(text(ex, "client_name"));
            client = client == null && same ? named : client;
        }
        if (client == null) {
            throw new Refusal("Unknown client.");
        }
        Member member = members.get(client.clientID);
        if (member == null) {
            member = new Member();
            member.id = client.clientID;
            member.nick = client.name;
            member.clientID = client.clientID;
            members.put(member.id, member);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, member);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("id", member.id);
        result.put("sessid", token);
        result.put("session_name", "CMSSESS");
        result.put("token", token);
        result.put("csrf_token", token);
        result.put("community", Map.of("status", "1"));
        result.put("default_sub_trading_acc", SimulationPart.account(simulation.current(member)));
        result.put("default_broker", Map.of("broker_config", Map.of("trading", SimulationPart.TRADING)));
        return Exchange.json(Map.of("code", "6", "status", "ST200", "result", result))
                .addHeader("Set-Cookie", "CMSSESS=" + token + "; Path=/");
    }

    private Object adverts(Exchange ex) {
        List<Map<String, Object>> rows = new ArrayList<>();
        String base = "http://" + ex.request().getRequestUrl().host() + ":" + ex.request().getRequestUrl().port() + "/cms/images/";
        for (Advert advert : seed.adverts) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", advert.id);
            row.put("display", text(ex, "display"));
            row.put("title", advert.title);
            row.put("text", advert.text);
            row.put("image", base + advert.id + ".png");
            row.put("click_url", "");
            rows.add(row);
        }
        return rows(rows);
    }

    /** An advert's picture: a small PNG in the advert's own colour. */
    private MockResponse image(String id) throws Exception {
        BufferedImage image = new BufferedImage(64, 24, BufferedImage.TYPE_INT_RGB);
        Color colour = Color.decode(find(seed.adverts, a -> a.id, id).colour);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, colour.getRGB());
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(png.toByteArray()));
    }

    private Map<String, Object> event(Event event, Member me) {
        long day = 24L * 3600 * 1000, now = System.currentTimeMillis();
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("id", event.id);
        result.put("title", event.title);
        result.put("description", event.description);
        result.put("registration_start", String.valueOf(now - day));
        result.put("registration_end", String.valueOf(now + event.days * day));
        result.put("promotion_start", String.valueOf(now - day));
        result.put("promotion_end", String.valueOf(now + event.days * day));
        result.put("custom_field_1", event.question);
        result.put("applied", me != null && event.applied.contains(me.id) ? "Y" : "N");
        return result;
    }

    private Object join(Event event, Member me, Exchange ex) {
        if (text(ex, "custom_field_1").isEmpty()) {
            throw new Refusal("Please answer: " + event.question);
        }
        if (!event.applied.add(required(me).id)) {
            throw new Refusal("You have already joined " + event.title + ".");
        }
        return Map.of();
    }

    // ---- community ----

    private void communityActions() {
        on("GET", "v1/customer/(\\w+)(/info)?", (ex, me, p) -> profile(member(p.group(1)), me));
        on("PUT", "v1/customer/(\\w+)", (ex, me, p) -> {
            Member member = required(me);
            if (!text(ex, "nick").isEmpty()) {
                member.nick = text(ex, "nick");
            }
            return Map.of();
        });
        on("GET", "v1/customer/(\\w+)/(posts|feeds)", (ex, me, p) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Post post : posts) {
                if (wanted(post, member(p.group(1)), ex)) {
                    rows.add(0, post(post, me));
                }
            }
            Map<String, Object> result = rows(rows);
            result.put("after", "");
            result.put("before", "");
            return result;
        });
        on("POST", "v1/content", (ex, me, p) -> {
            Post post = new Post();
            // a number: the app sends it back as one when it attaches the post's pictures
            post.nid = String.valueOf(ids.incrementAndGet());
            post.uid = required(me).id;
            post.title = text(ex, "title");
            post.body = text(ex, "body");
            post.instrument = text(ex, "instrument");
            if (post.body.isEmpty()) {
                throw new Refusal("Please write something to post.");
            }
            posts.add(post);
            return Map.of("nid", post.nid);
        });
        // the writer's pictures for the post, each {"name", "file"} with the file as a PNG data URL
        on("POST", "v1/file/(\\w+)/attach/node", (ex, me, p) -> {
            Post post = find(posts, x -> x.nid, p.group(1));
            if (!post.uid.equals(required(me).id)) {
                throw new Refusal("Only the writer adds pictures to a post.");
            }
            for (JsonNode file : ex.readJson(JsonNode.class)) {
                String id = String.valueOf(ids.incrementAndGet());
                files.put(id, Base64.getMimeDecoder().decode(file.path("file").asText().replaceFirst("^data:image/png;base64,", "")));
                post.attaches.add(id);
            }
            return Map.of();
        });
        on("GET", "files/(\\w+)\\.png", (ex, me, p) -> new MockResponse().setHeader("Content-Type", "image/png")
                .setBody(new Buffer().write(files.get(p.group(1)))));
        on("GET", "v1/content/(\\w+)/comments", (ex, me, p) -> {
            Post post = find(posts, x -> x.nid, p.group(1));
            Map<String, Object> result = post(post, me);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Comment comment : post.comments) {
                rows.add(comment(comment, me));
            }
            result.put("data", Map.of("count", String.valueOf(rows.size()), "after", "", "rows", rows));
            return result;
        });
        on("POST", "v1/content/(\\w+)/comment", (ex, me, p) -> {
            Comment comment = write(ex, me);
            find(posts, x -> x.nid, p.group(1)).comments.add(comment);
            return Map.of("cid", comment.cid);
        });
        on("POST", "v1/comment/(\\w+)/reply", (ex, me, p) -> {
            Comment reply = write(ex, me);
            comment(p.group(1)).replies.add(reply);
            return Map.of("cid", reply.cid);
        });
        on("GET", "v1/comment/(\\w+)/replies", (ex, me, p) -> {
            Comment comment = comment(p.group(1));
            Map<String, Object> result = comment(comment, me);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Comment reply : comment.replies) {
                rows.add(comment(reply, me));
            }
            result.put("reply", Map.of("count", String.valueOf(rows.size()), "after", "", "row", rows));
            return result;
        });
        on("POST", "v1/flag/(\\w+)/toggle", (ex, me, p) -> {
            String id = text(ex, "id");
            Set<String> likes = null;
            for (Post post : posts) {
                if (post.nid.equals(id)) {
                    likes = p.group(1).contains("favorite") ? post.favorites : post.likes;
                }
            }
            likes = likes != null ? likes : comment(id).likes;
            // the app sends the switch as Y or N and reads it back as on or off
            if ("Y".equals(text(ex, "switch"))) {
                likes.add(required(me).id);
            } else {
                likes.remove(required(me).id);
            }
            return Map.of("switch", likes.contains(me.id) ? "on" : "off", "count", String.valueOf(likes.size()));
        });
        on("POST", "v1/customer/(\\w+)/(subscribe|unsubscribe)/(\\w+)", (ex, me, p) -> {
            Member followed = member(text(ex, "follow_id"));
            if (followed == required(me)) {
                throw new Refusal("You cannot follow yourself.");
            }
            if ("subscribe".equals(p.group(2))) {
                me.follows.add(followed.id);
            } else {
                me.follows.remove(followed.id);
            }
            return Map.of("result", "1");
        });
        on("GET", "v1/customer/(\\w+)/(follows|fans)", (ex, me, p) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Member member : members.values()) {
                boolean listed = "follows".equals(p.group(2)) ? member(p.group(1)).follows.contains(member.id)
                        : member.follows.contains(p.group(1));
                if (listed) {
                    rows.add(Map.of("id", member.id, "nick", member.nick, "desc", member.desc, "avatar", member.avatar));
                }
            }
            return rows;
        });
        on("GET", "v1/customer/(\\w+)/subscribe/status", (ex, me, p) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (String id : text(ex, "uuids").split(",")) {
                rows.add(Map.of("uuid", id, "subscribe", me != null && me.follows.contains(id) ? "1" : "0"));
            }
            return rows;
        });
        on("GET", "v1/speech/spam_options/ds", (ex, me, p) -> Map.of("result",
                List.of(Map.of("id", "1", "name", "Advertising"), Map.of("id", "2", "name", "Offensive"))));
        on("POST", "v1/speech/report", (ex, me, p) -> Map.of());
    }

    private Member member(String id) {
        Member member = members.get(id);
        if (member == null) {
            throw new Refusal("No such member: " + id);
        }
        return member;
    }

    /**
     * Whether a post is in a list that the member asks for: the latest of everyone ("latest1"), of
     * those they follow ("friends"), on an instrument ("00005:HKEX"), or else their own.
     */
    private static boolean wanted(Post post, Member member, Exchange ex) {
        String include = text(ex, "include_user_id"), instrument = text(ex, "instrument");
        if ("latest1".equals(include) || "friends".equals(include)) {
            return "latest1".equals(include) || member.follows.contains(post.uid);
        }
        return instrument.isEmpty() ? post.uid.equals(member.id) : instrument.contains(post.instrument) && !post.instrument.isEmpty();
    }

    private Comment comment(String cid) {
        for (Post post : posts) {
            for (Comment comment : post.comments) {
                if (comment.cid.equals(cid)) {
                    return comment;
                }
                for (Comment reply : comment.replies) {
                    if (reply.cid.equals(cid)) {
                        return reply;
                    }
                }
            }
        }
        throw new Refusal("No such comment: " + cid);
    }

    private Comment write(Exchange ex, Member me) {
        Comment comment = new Comment();
        comment.cid = "C" + ids.incrementAndGet();
        comment.uid = required(me).id;
        comment.body = text(ex, "body");
        if (comment.body.isEmpty()) {
            throw new Refusal("Please write a comment.");
        }
        return comment;
    }

    private Map<String, Object> profile(Member member, Member me) {
        int fans = 0, own = 0;
        for (Member other : members.values()) {
            fans += other.follows.contains(member.id) ? 1 : 0;
        }
        for (Post post : posts) {
            own += post.uid.equals(member.id) ? 1 : 0;
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("nick", member.nick);
        result.put("desc", member.desc);
        result.put("avatar", member.avatar);
        result.put("fans_count", String.valueOf(fans));
        result.put("follows_count", String.valueOf(member.follows.size()));
        result.put("posts", String.valueOf(own));
        result.put("subscribe", me != null && me.follows.contains(member.id) ? "1" : "0");
        return result;
    }

    private Map<String, Object> post(Post post, Member me) {
        Member author = member(post.uid);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("nid", post.nid);
        row.put("created", String.valueOf(post.created));
        row.put("title", post.title);
        row.put("summary", post.body);
        row.put("instrument", post.instrument);
        List<String> attaches = new ArrayList<>();
        for (String id : post.attaches) {
            attaches.add("http://127.0.0.1:" + StubServers.MAIN_PORT + "/cms/files/" + id + ".png");
        }
        row.put("attaches", String.join(",", attaches));
        row.put("account_id", author.id);
        row.put("account_nick", author.nick);
        row.put("account_avatar", author.avatar);
        row.put("comments_count", String.valueOf(post.comments.size()));
        row.put("dlike_counts", String.valueOf(post.likes.size()));
        row.put("favorite_counts", String.valueOf(post.favorites.size()));
        row.put("like", me != null && post.likes.contains(me.id) ? "Y" : "N");
        row.put("favorite", me != null && post.favorites.contains(me.id) ? "Y" : "N");
        row.put("following", me != null && me.follows.contains(author.id) ? "Y" : "N");
        return row;
    }

    private Map<String, Object> comment(Comment comment, Member me) {
        Member author = member(comment.uid);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("cid", comment.cid);
        row.put("content", comment.body);
        row.put("created", String.valueOf(comment.created));
        row.put("account_id", author.id);
        row.put("account_nick", author.nick);
        row.put("account_avatar", author.avatar);
        row.put("dlike_counts", String.valueOf(comment.likes.size()));
        row.put("like", me != null && comment.likes.contains(me.id) ? "Y" : "N");
        row.put("reply_counts", String.valueOf(comment.replies.size()));
        return row;
    }
}
