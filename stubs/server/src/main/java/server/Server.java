/*
 * Replacement of the app's backend and SMS service (not the real server). It answers every call of
 * the app's RetrofitApi (form fields and multipart parts as RetrofitHelper sends them), serves the
 * uploaded files and placeholder images under /travel_app/, pushes live events on the WebSocket
 * /travel_app/propellingWebSocket/<userId>, and sends and checks SMS codes (POST /sms/send,
 * POST /sms/verify; the code goes to stdout instead of a phone).
 * Settings: port = system property "port", env PORT or the first argument (default 8089);
 * data directory (state.json, uploads, optional version.json / scenics.json overrides) = property
 * "data" or env DATA_DIR (default <tmp>/mojing-server); SMS sends per phone per hour = property
 * "smsPerHour" (default 5; also the wrong tries of one code before /sms/verify answers 416).
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import io.javalin.Javalin;
import io.javalin.http.Context;
import io.javalin.http.UploadedFile;
import io.javalin.websocket.WsContext;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

/**
 * Holds all server state in static fields, shared by every route and WebSocket callback; the HTTP
 * routes reach it only inside the post helper's lock.
 */
public class Server {
    /**
     * HTML escaping is off, so characters such as '<', '>' and '=' stay literal in every JSON body
     * and in state.json.
     */
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /**
     * Source of password salts and SMS codes.
     */
    static final SecureRandom RND = new SecureRandom();
    /**
     * Guards st for every route, for ack, and for the socket registration plus replay in
     * onConnect, so a push cannot interleave with them.
     */
    static final Object LOCK = new Object();
    /**
     * Relative to the data directory; a placeholder is drawn there at start, and every new user
     * gets it as icon.
     */
    static final String AVATAR = "image/avatar.png";
    /** Live event types, as LinkerView (2, 3, 11, 12) and GroupView (4-11) handle them. */
    static final String FRIEND_REQUEST = "2", FRIEND_AGREED = "3", GROUP_INVITED = "4", GROUP_MEMBERS_INVITED = "5",
            GROUP_REMOVED = "6", GROUP_MEMBERS_REMOVED = "7", GROUP_MEMBER_QUIT = "8", GROUP_DISSOLVED = "9",
            GROUP_MEMBER_JOINED = "10", PROFILE_CHANGED = "11", FRIEND_DELETED = "12";

    /**
     * Absolute, normalized data directory; file serving compares normalized paths against it.
     */
    static Path data;
    /**
     * Replaced at start by state.json when that file exists; written back by save after each call.
     */
    static State st = new State();
    /**
     * Read once at start from scenics.json and never changed, so spot ids and coordinates are
     * fixed while running.
     */
    static List<Spot> spots;
    static int smsPerHour;
    /**
     * Phone number to its SMS state; kept only in memory, so codes and send counts are lost on
     * restart. Guarded by its own monitor, not LOCK.
     */
    static final Map<String, Sms> sms = new HashMap<>();
    /**
     * User id, then WebSocket session id, then its context: one user may hold several open
     * sockets, and each gets every push.
     */
    static final Map<String, Map<String, WsContext>> sockets = new ConcurrentHashMap<>();

    /**
     * Serialized whole by Gson into state.json; fields absent from an older file keep the defaults
     * set here, since Gson builds State through its no-argument constructor.
     */
    static class State {
        /**
         * Both counters only grow, and nothing removes users, so a user id is never handed out
         * twice.
         */
        int nextUser = 1, nextGroup = 1;
        Map<String, User> users = new LinkedHashMap<>();
        Map<String, Map<String, String>> friends = new HashMap<>();   // user -> friend -> remark
        List<Req> requests = new ArrayList<>();                       // pending friend requests
        Map<String, Group> groups = new LinkedHashMap<>();
        Map<String, Map<String, Long>> follows = new HashMap<>();     // user -> scenic -> focus time
        Map<String, int[]> heat = new HashMap<>();                    // scenic -> {entering, look over}
        List<Map<String, Object>> reviews = new ArrayList<>(), photos = new ArrayList<>(),
                feedback = new ArrayList<>(), helpCalls = new ArrayList<>(), tracks = new ArrayList<>();
        Map<String, List<Event>> events = new HashMap<>();            // user -> unacknowledged events
    }

    /**
     * password holds the hex SHA-256 of salt plus password, never the plain text.
     */
    static class User {
        String user_id, phone, salt, password, nickname, user_age = "", user_gender = "", user_description = "",
                user_icon_url = AVATAR, user_city = "", user_interest = "", user_origin_id = "0";
    }

    /**
     * from asked to; stays until friend/agree accepts it.
     */
    static class Req { String from, to, message; long time; }

    /**
     * The owner is also in members with role "2"; owner never changes.
     */
    static class Group {
        String group_id, group_nickname, group_icon, owner;
        long time;
        Map<String, String> members = new LinkedHashMap<>();          // user -> role: "1" member, "2" owner
    }

    /**
     * eventKey is a random UUID; the client echoes it back to acknowledge.
     */
    static class Event { String eventKey, type; long time; }

    /**
     * Coordinates are in micro-degrees (degrees times 1e6), as distance divides them by 1e6; each
     * service point map is read through its "id" and "introduction" keys.
     */
    static class Spot {
        String scenic_id, scenic_name, scenic_address, scenic_cover_image_url, introduction;
        long scenic_left_top_latitude, scenic_left_top_longitude, scenic_right_bottom_latitude,
                scenic_right_bottom_longitude, navigition_point_latitude, navigition_point_longitude;
        List<Map<String, String>> servicePoints = new ArrayList<>();
    }

    /**
     * sends keeps the send times of the last hour; failures counts wrong tries since the last code
     * was sent.
     */
    static class Sms { String code; long sentAt; int failures; Deque<Long> sends = new ArrayDeque<>(); }

    /**
     * The returned object is serialized as the JSON response body.
     */
    interface Route { Object handle(Context c) throws Exception; }

    public static void main(String[] args) throws Exception {
        // Lets the AWT image code in placeholder run without a display.
        System.setProperty("java.awt.headless", "true");
        // A system property wins over the environment variable, which wins over the first
        // argument.
        int port = Integer.parseInt(setting("port", "PORT", args.length > 0 ? args[0] : "8089"));
        data = Paths.get(setting("data", "DATA_DIR", Paths.get(System.getProperty("java.io.tmpdir"), "mojing-server").toString()))
                .toAbsolutePath().normalize();
        // Read only from the system property, not from the environment.
        smsPerHour = Integer.parseInt(System.getProperty("smsPerHour", "5"));
        // store copies uploads into upload/ without creating it, so it must exist first.
        Files.createDirectories(data.resolve("upload"));
        Path state = data.resolve("state.json");
        if (Files.exists(state)) st = GSON.fromJson(Files.readString(state), State.class);
        try (Reader r = open("scenics.json")) {
            // Reads the "scenics" array of the file; the data directory's copy wins over the
            // bundled one.
            spots = GSON.fromJson(JsonParser.parseReader(r).getAsJsonObject().get("scenics"), new TypeToken<List<Spot>>() { }.getType());
        }
        // placeholder skips files that already exist, so images placed in the data directory are
        // kept.
        placeholder(AVATAR, 0x9E9E9E);
        // Hue comes from the spot id, so each spot gets its own colour: id 3 gives hue 3 × 0.17 =
        // 0.51.
        for (Spot s : spots) placeholder(s.scenic_cover_image_url, Color.HSBtoRGB(Integer.parseInt(s.scenic_id) * 0.17f % 1, 0.5f, 0.85f));

        Javalin app = Javalin.create(c -> c.showJavalinBanner = false);
        userRoutes(app);
        friendRoutes(app);
        groupRoutes(app);
        scenicRoutes(app);
        otherRoutes(app);
        // The path's userId is taken as given; it is not checked against st.users.
        app.ws("/travel_app/propellingWebSocket/{userId}", ws -> {
            ws.onConnect(c -> {
                // Raised so a quiet client is not dropped by the default idle timeout.
                c.session.setIdleTimeout(Duration.ofHours(1));
                String u = c.pathParam("userId");
                synchronized (LOCK) {   // no push can reach the new socket between these two
                    sockets.computeIfAbsent(u, k -> new ConcurrentHashMap<>()).put(c.sessionId(), c);
                    // Every unacknowledged event is sent again, including ones delivered earlier
                    // but never acknowledged.
                    for (Event e : st.events.getOrDefault(u, List.of())) c.send(eventJson(e));
                }
            });
            ws.onMessage(c -> ack(c.pathParam("userId"), c.message()));
            // getOrDefault with a throwaway map avoids a null when the user has no entry.
            ws.onClose(c -> sockets.getOrDefault(c.pathParam("userId"), new HashMap<>()).remove(c.sessionId()));
            ws.onError(c -> sockets.getOrDefault(c.pathParam("userId"), new HashMap<>()).remove(c.sessionId()));
        });
        // Binds to the loopback address only, so only clients on this machine or through a
        // forwarded port can connect.
        app.start("127.0.0.1", port);
        System.out.println("Backend replacement listening on http://127.0.0.1:" + port + ", data in " + data);
    }

    // ---- users ----
    static void userRoutes(Javalin app) {
        post(app, "user/register", c -> {
            // f gives "" for an absent field, so a missing phone or password lands in the type "2"
            // branch.
            String phone = f(c, "phone_number").trim(), pw = f(c, "user_password");
            if (phone.isEmpty() || pw.isEmpty()) return m("type", "2");
            // Phone numbers are unique; byPhone finds the first match and register is the only
            // creator.
            if (byPhone(phone) != null) return m("type", "3");
            User u = new User();
            u.user_id = String.valueOf(st.nextUser++);
            u.phone = phone;
            // Prefix plus the last four digits, e.g. "13800001234" ends in "1234"; a shorter phone
            // is used whole.
            u.nickname = "用户" + phone.substring(Math.max(0, phone.length() - 4));
            setPassword(u, pw);
            st.users.put(u.user_id, u);
            return m("type", "1", "user", loginUser(u));
        });
        post(app, "user/login", c -> {
            // The login name is the phone number.
            User u = byPhone(f(c, "user_name").trim());
            if (u == null) return m("type", "2");
            if (!u.password.equals(hash(u.salt, f(c, "user_password")))) return m("type", "3");
            return m("type", "1", "user", loginUser(u));
        });
        post(app, "user/changePassword", c -> {   // forgotten password, after the SMS check
            User u = byPhone(f(c, "phone_number").trim());
            if (u == null) return m("type", "2");
            // Unlike resetPassword, no old password is asked for; only an empty new one is
            // refused.
            if (f(c, "user_password").isEmpty()) return m("type", "3");
            setPassword(u, f(c, "user_password"));
            return m("type", "1");
        });
        post(app, "user/resetPassword", c -> {
            User u = byPhone(f(c, "phone_number").trim());
            if (u == null) return m("type", "2");
            // Wrong old password and empty new password give the same type "3".
            if (!u.password.equals(hash(u.salt, f(c, "old_password"))) || f(c, "new_password").isEmpty()) return m("type", "3");
            setPassword(u, f(c, "new_password"));
            return m("type", "1");
        });
        post(app, "user/uploadIcon", c -> {
            User u = st.users.get(f(c, "user_id"));
            // Returns a relative path such as "upload/<32 hex chars>.png", which GET
            // /travel_app/<path> serves.
            String path = store(c.uploadedFile("file"));
            if (u == null || path == null) return m("type", "2");
            u.user_icon_url = path;
            profileChanged(u.user_id);
            return m("type", "1", "userIconUrl", path);
        });
        post(app, "user/modifyInfo", c -> {
            User u = st.users.get(f(c, "user_id"));
            if (u == null) return m("type", "2");
            // An empty nickname keeps the old one, while the other fields are overwritten, with ""
            // when absent.
            if (!f(c, "nickname").isEmpty()) u.nickname = f(c, "nickname");
            u.user_description = f(c, "user_description");
            u.user_gender = f(c, "user_gender");
            u.user_age = f(c, "user_age");
            u.user_city = f(c, "user_city");
            u.user_interest = f(c, "user_interest");
            profileChanged(u.user_id);
            return m("type", "1");
        });
    }

    // ---- friends ----
    static void friendRoutes(Javalin app) {
        post(app, "friend/list", c -> {
            String id = f(c, "user_id");
            // Type "3" for an unknown user, type "2" for a user with no friends.
            if (!st.users.containsKey(id)) return m("type", "3");
            Map<String, String> fs = friendsOf(id);
            if (fs.isEmpty()) return m("type", "2");
            List<Object> list = new ArrayList<>();
            fs.forEach((fid, remark) -> list.add(m("user", friendUser(st.users.get(fid)), "friend", m("friend_remark", remark))));
            return m("type", "1", "friendsData", list);
        });
        post(app, "friend/delete", c -> {
            String id = f(c, "user_id"), fid = f(c, "friend_id");
            // Friendship is stored in both users' maps, so both sides are removed, and only the
            // other user is told.
            if (friendsOf(id).remove(fid) == null) return m("type", "2");
            friendsOf(fid).remove(id);
            push(fid, FRIEND_DELETED);
            return m("type", "1");
        });
        post(app, "friend/search", c -> {
            // Tried in turn as phone number, user id, then exact nickname; the first user in
            // insertion order wins.
            String q = f(c, "user_message").trim();
            User u = byPhone(q);
            if (u == null) u = st.users.get(q);
            if (u == null) u = st.users.values().stream().filter(x -> q.equals(x.nickname)).findFirst().orElse(null);
            return u == null ? m("type", "2") : m("type", "1", "userMessage", friendUser(u));
        });
        post(app, "friend/add", c -> {
            String id = f(c, "user_id"), fid = f(c, "friend_id");
            // Type "0" for adding oneself or an unknown user, "2" when already friends, "3" when
            // this same request is already pending.
            if (id.equals(fid) || !st.users.containsKey(id) || !st.users.containsKey(fid)) return m("type", "0");
            if (friendsOf(id).containsKey(fid)) return m("type", "2");
            if (st.requests.stream().anyMatch(r -> r.from.equals(id) && r.to.equals(fid))) return m("type", "3");
            Req r = new Req();
            r.from = id;
            r.to = fid;
            r.message = f(c, "initiate_user_message");
            r.time = System.currentTimeMillis();
            st.requests.add(r);
            push(fid, FRIEND_REQUEST);
            return m("type", "1");
        });
        post(app, "friend/requests", c -> {
            String id = f(c, "user_id");
            if (!st.users.containsKey(id)) return m("type", "3");
            List<Object> list = new ArrayList<>();
            // Walks backwards so the newest request comes first; requests from users no longer
            // present are skipped.
            for (int i = st.requests.size() - 1; i >= 0; i--) {
                Req r = st.requests.get(i);
                User u = st.users.get(r.from);
                if (r.to.equals(id) && u != null)
                    list.add(m("user", m("user_id", u.user_id, "nickname", u.nickname, "user_icon_url", u.user_icon_url)));
            }
            return list.isEmpty() ? m("type", "2") : m("type", "1", "requestData", list);
        });
        post(app, "friend/agree", c -> {   // friend_id sent the request, user_id accepts it
            String fid = f(c, "friend_id"), id = f(c, "user_id");
            // Both directions are removed before any check, so a mutual request pair is cleared
            // even if the call then returns early.
            boolean asked = st.requests.removeIf(r -> r.from.equals(fid) && r.to.equals(id));
            st.requests.removeIf(r -> r.from.equals(id) && r.to.equals(fid));
            // Already friends: success, with no new push.
            if (friendsOf(id).containsKey(fid)) return m("type", "1");
            if (!asked) return m("type", "2");
            friendsOf(id).put(fid, "");
            friendsOf(fid).put(id, "");
            push(fid, FRIEND_AGREED);
            return m("type", "1");
        });
        post(app, "friend/remark", c -> {
            // A remark is per side: only the caller's own map changes.
            Map<String, String> fs = friendsOf(f(c, "user_id"));
            if (!fs.containsKey(f(c, "friend_id"))) return m("type", "2");
            fs.put(f(c, "friend_id"), f(c, "friend_remark"));
            return m("type", "1");
        });
    }

    // ---- groups ----
    static void groupRoutes(Javalin app) {
        post(app, "group/build", c -> {
            String id = f(c, "user_id"), name = f(c, "group_nickname").trim();
            // Type "0" for an unknown user or blank name, "2" when the same owner already has a
            // group of that name, "4" without a non-empty icon upload.
            if (!st.users.containsKey(id) || name.isEmpty()) return m("type", "0");
            if (st.groups.values().stream().anyMatch(g -> g.owner.equals(id) && g.group_nickname.equals(name))) return m("type", "2");
            String icon = store(c.uploadedFile("file"));
            if (icon == null) return m("type", "4");
            Group g = new Group();
            g.group_id = String.valueOf(st.nextGroup++);
            g.group_nickname = name;
            g.group_icon = icon;
            g.owner = id;
            g.time = System.currentTimeMillis();
            // The creator is owner and a member with role "2".
            g.members.put(id, "2");
            st.groups.put(g.group_id, g);
            return m("type", "1");
        });
        post(app, "group/join", c -> {
            Group g = st.groups.get(f(c, "group_id"));
            String id = f(c, "user_id");
            if (g == null) return m("type", "2");
            if (!st.users.containsKey(id)) return m("type", "3");
            // Joining needs no invitation; type "4" means already a member.
            if (g.members.containsKey(id)) return m("type", "4");
            g.members.put(id, "1");
            pushMembers(g, GROUP_MEMBER_JOINED, id);
            return m("type", "1");
        });
        post(app, "group/invite", c -> {
            Group g = st.groups.get(f(c, "group_id"));
            String self = f(c, "self_id");
            // Only a member may invite.
            if (g == null || !g.members.containsKey(self)) return m("type", "0");
            // Only the inviter's friends not yet in the group are added; ids drops duplicates, so
            // "[3,5,3,]" adds 3 and 5 at most once.
            List<String> added = ids(f(c, "friends_user_id")).stream()
                    .filter(u -> friendsOf(self).containsKey(u) && !g.members.containsKey(u)).collect(Collectors.toList());
            if (added.isEmpty()) return m("type", "2");
            // Sent before the new members are added, so existing members (not the inviter) get
            // GROUP_MEMBERS_INVITED and invitees only GROUP_INVITED.
            pushMembers(g, GROUP_MEMBERS_INVITED, self);
            for (String u : added) {
                g.members.put(u, "1");
                push(u, GROUP_INVITED);
            }
            return m("type", "1");
        });
        post(app, "group/deleteMembers", c -> {
            Group g = st.groups.get(f(c, "group_id"));
            String self = f(c, "user_id");
            // Only the owner may remove members.
            if (g == null || !g.owner.equals(self)) return m("type", "2");
            // The filter removes as it goes; the owner is never removed, and ids absent from the
            // group are dropped silently.
            List<String> removed = ids(f(c, "members_id")).stream()
                    .filter(u -> !u.equals(g.owner) && g.members.remove(u) != null).collect(Collectors.toList());
            if (removed.isEmpty()) return m("type", "0");
            removed.forEach(u -> push(u, GROUP_REMOVED));
            // Runs after removal, so the removed users get only GROUP_REMOVED.
            pushMembers(g, GROUP_MEMBERS_REMOVED, self);
            return m("type", "1");
        });
        post(app, "group/list", c -> {
            String id = f(c, "user_id");
            List<Object> list = new ArrayList<>();
            for (Group g : st.groups.values()) {
                if (!g.members.containsKey(id)) continue;
                // One item per member whose user record exists; the role goes out both as
                // group_member_type and as user_type.
                List<Object> items = new ArrayList<>();
                g.members.forEach((u, role) -> {
                    User x = st.users.get(u);
                    if (x != null) items.add(m("group", m("group_nickname", g.group_nickname, "group_member_type", role,
                            "group_icon", g.group_icon, "user_id", u, "group_id", g.group_id), "user", m("user_id", u,
                            "user_name", x.phone, "nickname", x.nickname, "user_gender", x.user_gender, "user_icon_url",
                            x.user_icon_url, "user_description", x.user_description, "user_type", role)));
                });
                list.add(m("groupDataItem", items));
            }
            // Type "2" when the user belongs to no group.
            return list.isEmpty() ? m("type", "2") : m("type", "1", "totalGroupData", list);
        });
        post(app, "group/quit", c -> {
            Group g = st.groups.get(f(c, "group_id"));
            String id = f(c, "user_id");
            // The owner cannot quit and must dissolve instead; type "2" also covers unknown groups
            // and non-members.
            if (g == null || g.owner.equals(id) || g.members.remove(id) == null) return m("type", "2");
            pushMembers(g, GROUP_MEMBER_QUIT, id);
            return m("type", "1");
        });
        post(app, "group/dissolve", c -> {
            Group g = st.groups.get(f(c, "group_id"));
            String id = f(c, "user_id");
            if (g == null || !g.owner.equals(id)) return m("type", "2");
            st.groups.remove(g.group_id);
            // g still holds its members after removal from st.groups, so every member but the
            // owner is told.
            pushMembers(g, GROUP_DISSOLVED, id);
            return m("type", "1");
        });
    }

    // ---- scenic spots ----
    static void scenicRoutes(Javalin app) {
        // Same order as listByDistance; page breaks ties by numeric scenic id.
        post(app, "scenic/list", c -> page(c, byDistance(c)));   // nearby first
        post(app, "scenic/listByDistance", c -> page(c, byDistance(c)));
        post(app, "scenic/listByHeat", c -> page(c, Comparator.comparingInt(Server::heat).reversed().thenComparing(byDistance(c))));
        post(app, "scenic/listByGrade", c -> page(c, Comparator.comparingDouble(Server::grade).reversed().thenComparing(byDistance(c))));
        // Heat only, with no distance tie-break before the id order.
        post(app, "scenic/hot", c -> page(c, Comparator.comparingInt(Server::heat).reversed()));
        post(app, "scenic/search", c -> {
            String q = f(c, "scenic_like_name").trim().toLowerCase(Locale.ROOT);
            // Case-insensitive substring match; an empty query matches nothing, and results carry
            // no user or distance, so inferScenicFocal is 0 and distanceByUser 0.
            List<Map<String, Object>> found = spots.stream().filter(s -> !q.isEmpty() && s.scenic_name.toLowerCase(Locale.ROOT).contains(q))
                    .sorted(Comparator.comparingInt(Server::heat).reversed()).map(s -> info(s, "", 0)).collect(Collectors.toList());
            return found.isEmpty() ? m("type", "2") : m("type", "1", "scenics", found);
        });
        post(app, "scenic/follow", c -> {
            String u = f(c, "user_id"), s = f(c, "scenic_id");
            // These routes answer type as a number (0, 1, 2, 3), not a string as most others do.
            if (!st.users.containsKey(u) || spot(s) == null) return m("type", 0);
            Map<String, Long> fs = st.follows.computeIfAbsent(u, k -> new LinkedHashMap<>());
            if (fs.containsKey(s)) return m("type", 3);
            // The follow time in epoch milliseconds, which orders followList.
            fs.put(s, System.currentTimeMillis());
            return m("type", 1);
        });
        post(app, "scenic/unfollow", c -> {
            String u = f(c, "user_id"), s = f(c, "scenic_id");
            if (!st.users.containsKey(u) || spot(s) == null) return m("type", 0);
            return st.follows.getOrDefault(u, new HashMap<>()).remove(s) == null ? m("type", 2) : m("type", 1);
        });
        post(app, "scenic/followList", c -> {
            List<Object> list = new ArrayList<>();
            // Newest follow first; a user with no follows still gets type 1 with an empty list.
            st.follows.getOrDefault(f(c, "user_id"), Map.of()).entrySet().stream()
                    .sorted(Map.Entry.<String, Long>comparingByValue().reversed()).forEach(e -> {
                        Map<String, Object> main = scenicMain(spot(e.getKey()));
                        main.remove("scenic_address");
                        list.add(m("scenic", main, "scenicFocal", m("focus_time", String.valueOf(e.getValue()))));
                    });
            return m("type", 1, "focalList", list);
        });
        // lookOver counts in slot 1 and enter in slot 0 of the spot's heat pair.
        post(app, "scenic/lookOver", c -> count(f(c, "scenic_id"), 1));
        post(app, "scenic/enter", c -> count(f(c, "scenic_id"), 0));
        post(app, "scenic/evaluate", c -> {
            String u = f(c, "user_id"), s = f(c, "scenic_id"), text = f(c, "comment_content").trim();
            // Type "2" for an unknown user or spot, empty text, or a score that is not a number.
            if (!st.users.containsKey(u) || spot(s) == null || text.isEmpty()) return m("type", "2");
            double score;
            try {
                score = Double.parseDouble(f(c, "score"));
            } catch (NumberFormatException e) {
                return m("type", "2");
            }
            st.reviews.add(m("user_id", u, "scenic_id", s, "comment_content", text, "score", score,
                    "photos", storeAll(c.uploadedFiles("files")), "time", System.currentTimeMillis()));
            return m("type", "1");
        });
    }

    // ---- photos, feedback, help calls, tracks, footprints, service points, version ----
    static void otherRoutes(Javalin app) {
        post(app, "photo/upload", c -> {
            String u = f(c, "user_id");
            List<String> files = storeAll(c.uploadedFiles("files"));
            // Type "2" for an unknown user or when no non-empty file arrived.
            if (!st.users.containsKey(u) || files.isEmpty()) return m("type", "2");
            st.photos.add(m("user_id", u, "user_photo_description", f(c, "user_photo_description"), "photos", files,
                    "time", System.currentTimeMillis()));
            return m("type", "1");
        });
        post(app, "feedback/post", c -> {
            String text = f(c, "feed_back_content").trim(), file = store(c.uploadedFile("file"));
            // Accepted with text, a file, or both; user_id is stored as sent, without a lookup.
            if (text.isEmpty() && file == null) return m("type", "2");
            st.feedback.add(m("user_id", f(c, "user_id"), "feed_back_type", f(c, "feed_back_type"), "feed_back_content", text,
                    "file", file, "time", System.currentTimeMillis()));
            return m("type", "1");
        });
        post(app, "help/call", c -> {
            // Printed so an operator sees it at once; it is also kept in state.
            System.out.println("HELP call from user " + f(c, "user_id") + ": " + f(c, "user_message"));
            st.helpCalls.add(m("user_id", f(c, "user_id"), "user_message", f(c, "user_message"), "time", System.currentTimeMillis()));
            return m("type", "1");
        });
        post(app, "track/upload", c -> {   // locusList: "[{user_id:1,scenic_id:2,longitude:..,...}]", keys unquoted
            JsonElement e;
            try {
                // Gson's JsonParser parses leniently, which is what lets the unquoted keys
                // through.
                e = JsonParser.parseString(f(c, "locusList"));
            } catch (RuntimeException ex) {
                return m("type", "2");
            }
            if (!e.isJsonArray()) return m("type", "2");
            // Non-object entries are skipped; primitive values are kept as strings and nested
            // values as null, so scenic_id 2 is stored as "2" and matches footprint/list's string
            // compare.
            for (JsonElement p : e.getAsJsonArray()) {
                if (!p.isJsonObject()) continue;
                Map<String, Object> point = new LinkedHashMap<>();
                p.getAsJsonObject().entrySet().forEach(x -> point.put(x.getKey(), x.getValue().isJsonPrimitive() ? x.getValue().getAsString() : null));
                st.tracks.add(point);
            }
            return m("type", "1");
        });
        post(app, "footprint/list", c -> {
            // Exact scenic name; the points of every user at that spot are returned.
            Spot s = spots.stream().filter(x -> x.scenic_name.equals(f(c, "scenicName"))).findFirst().orElse(null);
            if (s == null) return m("type", "2");
            return m("type", "1", "scenic", scenicMain(s), "points",
                    st.tracks.stream().filter(p -> s.scenic_id.equals(p.get("scenic_id"))).collect(Collectors.toList()));
        });
        post(app, "servicePoint/info", c -> {
            // Linear scan over every spot's service points; the spot's cover image is given as the
            // point's image.
            for (Spot s : spots)
                for (Map<String, String> p : s.servicePoints)
                    if (p.get("id").equals(f(c, "service_point_id")))
                        return m("type", "1", "arrayText", List.of(m("s_p_resource_introduction", p.get("introduction"))),
                                "arrayImage", List.of(m("s_p_resource_url", s.scenic_cover_image_url)), "arrayVideo", List.of(), "arrayAudio", List.of());
            return m("type", "2");
        });
        app.get("/travel_app/version/latest", c -> {
            // Read on each request, so edits to version.json show without a restart; this route
            // takes no lock and saves nothing.
            try (Reader r = open("version.json")) {
                JsonObject v = JsonParser.parseReader(r).getAsJsonObject();
                // Drops the file's own note before it is sent.
                v.remove("_comment");
                c.contentType("application/json; charset=utf-8").result(v.toString());
            }
        });
        // Javalin's angle-bracket parameter matches slashes, so nested paths such as
        // "upload/x.png" arrive whole.
        app.get("/travel_app/<path>", c -> {   // uploaded files and placeholder images
            // Normalized before the check, so "upload/../state.json" becomes state.json and is
            // refused.
            Path p = data.resolve(c.pathParam("path")).normalize();
            if (!(p.startsWith(data.resolve("upload")) || p.startsWith(data.resolve("image"))) || !Files.isRegularFile(p)) {
                c.status(404);
                return;
            }
            // The type guessed from the file; octet-stream when it cannot be told.
            String type = Files.probeContentType(p);
            c.contentType(type != null ? type : "application/octet-stream").result(Files.newInputStream(p));
        });
        app.post("/sms/send", c -> {
            String phone = f(c, "phone").trim();
            int code = 200;
            synchronized (sms) {
                Sms s = sms.computeIfAbsent(phone, k -> new Sms());
                long now = System.currentTimeMillis();
                while (!s.sends.isEmpty() && now - s.sends.peekFirst() > 3600_000L) s.sends.pollFirst();
                if (phone.isEmpty()) code = 400;
                else if (s.sends.size() >= smsPerHour) code = 416;
                else {
                    // Four to six digits, zero-padded: length 5 and value 42 give "00042".
                    int len = 4 + RND.nextInt(3);
                    s.code = String.format("%0" + len + "d", RND.nextInt((int) Math.pow(10, len)));
                    s.sentAt = now;
                    // A new code clears the wrong-try count.
                    s.failures = 0;
                    s.sends.addLast(now);
                    System.out.println("SMS code for " + phone + ": " + s.code);
                }
            }
            json(c, m("code", code));
        });
        app.post("/sms/verify", c -> {   // 200 right, 413 wrong, 416 after smsPerHour wrong tries of one code
            int code;
            synchronized (sms) {
                Sms s = sms.get(f(c, "phone").trim());
                // The lockout is checked first, so after smsPerHour wrong tries even the right
                // code gets 416 until a new code is sent.
                if (s != null && s.failures >= smsPerHour) code = 416;
                else if (s != null && s.code != null && s.code.equals(f(c, "code").trim())
                        && System.currentTimeMillis() - s.sentAt < 10 * 60_000L) code = 200;
                else {
                    // An unknown phone gets 413 without any count being kept.
                    if (s != null) s.failures++;
                    code = 413;
                }
            }
            json(c, m("code", code));
        });
    }

    // ---- helpers ----
    static void post(Javalin app, String path, Route route) {
        // Every app route is registered under /travel_app/ through here.
        app.post("/travel_app/" + path, c -> {
            Object r;
            // Handler and save run under one lock, so calls apply one at a time and state.json is
            // written after every call, even one that changed nothing; the response is written
            // outside the lock.
            synchronized (LOCK) {
                r = route.handle(c);
                save();
            }
            json(c, r);
        });
    }

    static void save() throws Exception {
        // Written to a temporary file and then moved over state.json in one atomic step, so a
        // crash leaves either the old or the new file whole.
        Path tmp = data.resolve("state.json.tmp");
        Files.writeString(tmp, GSON.toJson(st));
        Files.move(tmp, data.resolve("state.json"), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
    }

    static void json(Context c, Object o) {
        c.contentType("application/json; charset=utf-8").result(GSON.toJson(o));
    }

    static String f(Context c, String name) {
        // An absent field gives "", so handlers test only isEmpty, never null.
        String v = c.formParam(name);
        return v == null ? "" : v;
    }

    /**
     * Takes key, value, key, value; keys must be Strings and the count even. LinkedHashMap keeps
     * the given order in the JSON.
     */
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    static String setting(String prop, String env, String def) {
        // The property, else the environment variable; an empty value counts as unset.
        String v = System.getProperty(prop, System.getenv(env));
        return v == null || v.isEmpty() ? def : v;
    }

    /** A file of the data directory when there is one, else the bundled resource. */
    static Reader open(String name) throws Exception {
        Path p = data.resolve(name);
        // A file in the data directory overrides the resource of the same name.
        InputStream in = Files.exists(p) ? Files.newInputStream(p) : Server.class.getResourceAsStream("/" + name);
        return new InputStreamReader(in, StandardCharsets.UTF_8);
    }

    static void placeholder(String rel, int rgb) throws Exception {
        // Skipped when the file exists, so an image already in place is never redrawn.
        Path p = data.resolve(rel);
        if (Files.exists(p)) return;
        Files.createDirectories(p.getParent());
        // A 64 × 48 image filled with one colour.
        BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, 64, 48);
        g.dispose();
        ImageIO.write(img, "png", p.toFile());
    }

    /** Stores an upload under upload/ and returns its path relative to /travel_app/, or null. */
    static String store(UploadedFile file) throws Exception {
        // An absent or empty upload counts as none.
        if (file == null || file.size() == 0) return null;
        // The extension is kept only when it is one to five letters or digits, lowercased, so
        // ".JPG" becomes ".jpg"; anything else leaves no extension.
        String ext = file.extension().matches("\\.[A-Za-z0-9]{1,5}") ? file.extension().toLowerCase(Locale.ROOT) : "";
        // A random name without dashes, so uploads never reuse the client's file name.
        String rel = "upload/" + UUID.randomUUID().toString().replace("-", "") + ext;
        try (InputStream in = file.content()) {
            Files.copy(in, data.resolve(rel));
        }
        return rel;
    }

    static List<String> storeAll(List<UploadedFile> files) throws Exception {
        List<String> r = new ArrayList<>();
        for (UploadedFile file : files) {
            // store gives null for empty parts, which are left out.
            String p = store(file);
            if (p != null) r.add(p);
        }
        return r;
    }

    static String hash(String salt, String pw) throws Exception {
        // SHA-256 over salt then password, as 64 lowercase hex characters.
        byte[] d = MessageDigest.getInstance("SHA-256").digest((salt + pw).getBytes(StandardCharsets.UTF_8));
        return HexFormat.of().formatHex(d);
    }

    static void setPassword(User u, String pw) throws Exception {
        // A fresh salt each time, so the same password gives a new hash after every change.
        u.salt = Long.toHexString(RND.nextLong());
        u.password = hash(u.salt, pw);
    }

    static User byPhone(String phone) {
        // Linear search; the first user with that phone wins.
        return st.users.values().stream().filter(u -> u.phone.equals(phone)).findFirst().orElse(null);
    }

    static Map<String, String> friendsOf(String id) {
        // Creates and keeps an empty map for an id without one, so callers can add to it directly;
        // it is saved with the state.
        return st.friends.computeIfAbsent(id, k -> new LinkedHashMap<>());
    }

    static Map<String, Object> loginUser(User u) {
        // Phone number goes out as user_name, the login name.
        return m("user_id", u.user_id, "user_name", u.phone, "nickname", u.nickname, "user_age", u.user_age,
                "user_gender", u.user_gender, "user_description", u.user_description, "user_icon_url", u.user_icon_url,
                "user_city", u.user_city, "user_origin_id", u.user_origin_id, "user_interest", u.user_interest);
    }

    static Map<String, Object> friendUser(User u) {
        // user_type is always "1" here.
        return m("phone_number", u.phone, "user_id", u.user_id, "user_type", "1", "nickname", u.nickname,
                "user_gender", u.user_gender, "user_icon_url", u.user_icon_url, "user_description", u.user_description);
    }

    /** "[a,b,]" as the group views join ids. */
    static List<String> ids(String s) {
        // Brackets are stripped, then split on commas, trimmed, and blanks and duplicates dropped:
        // "[3, 5,3,]" gives ["3", "5"].
        return Arrays.stream(s.replace("[", "").replace("]", "").split(",")).map(String::trim)
                .filter(x -> !x.isEmpty()).distinct().collect(Collectors.toList());
    }

    static Spot spot(String id) {
        // Linear search over the loaded spots; null for an unknown id.
        return spots.stream().filter(s -> s.scenic_id.equals(id)).findFirst().orElse(null);
    }

    static int[] heatOf(Spot s) {
        // Creates a zero pair on first use, which is saved with the state.
        return st.heat.computeIfAbsent(s.scenic_id, k -> new int[2]);
    }

    static int heat(Spot s) {
        // Entering count plus look-over count.
        return heatOf(s)[0] + heatOf(s)[1];
    }

    static double grade(Spot s) {
        // Average review score, 0 without reviews; cast through Number because scores read back
        // from state.json are Doubles.
        return st.reviews.stream().filter(r -> s.scenic_id.equals(r.get("scenic_id")))
                .mapToDouble(r -> ((Number) r.get("score")).doubleValue()).average().orElse(0);
    }

    static Object count(String scenicId, int which) {
        Spot s = spot(scenicId);
        if (s == null) return m("type", 2);
        // Slot 0 counts entering, slot 1 looking over.
        heatOf(s)[which]++;
        return m("type", 1);
    }

    /** Metres from the point (micro-degree strings lng / lat) to the spot's navigation point; 0 without a point. */
    static double distance(Spot s, String lng, String lat) {
        double la, ln;
        try {
            // An absent or non-numeric value ends up in the catch and gives distance 0.
            la = Double.parseDouble(lat) / 1e6;
            ln = Double.parseDouble(lng) / 1e6;
        } catch (NumberFormatException e) {
            return 0;
        }
        double p1 = Math.toRadians(la), p2 = Math.toRadians(s.navigition_point_latitude / 1e6);
        double dp = p2 - p1, dl = Math.toRadians(s.navigition_point_longitude / 1e6 - ln);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        // Haversine with an earth radius of 6,371 km: two points 1000 micro-degrees apart in
        // latitude are about 111.19 m apart.
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static Comparator<Spot> byDistance(Context c) {
        // Reads and parses lng and lat again on each comparison.
        return Comparator.comparingDouble(s -> distance(s, f(c, "lng"), f(c, "lat")));
    }

    /** One page (start_index..end_index, 1-based, inclusive) of the spots in the given order. */
    static Object page(Context c, Comparator<Spot> order) {
        int start, end;
        try {
            // Indices clamped to 1..spots.size(); with 10 spots, 6..15 gives spots 6 to 10, and a
            // missing or non-numeric index gives type "0".
            start = Math.max(1, Integer.parseInt(f(c, "start_index")));
            end = Math.min(spots.size(), Integer.parseInt(f(c, "end_index")));
        } catch (NumberFormatException e) {
            return m("type", "0");
        }
        // Ties in the chosen order fall back to numeric scenic id, so equal spots keep a stable
        // order across pages.
        List<Spot> sorted = spots.stream().sorted(order.thenComparing(s -> Integer.parseInt(s.scenic_id))).collect(Collectors.toList());
        // With 10 spots, start 11 clamps end to 10, so start > end and an empty page comes back.
        if (start > end) return m("type", "1", "scenics", List.of());   // past the end: an empty page
        List<Object> r = new ArrayList<>();
        for (Spot s : sorted.subList(start - 1, end)) r.add(info(s, f(c, "user_id"), distance(s, f(c, "lng"), f(c, "lat"))));
        return m("type", "1", "scenics", r);
    }

    static Map<String, Object> scenicMain(Spot s) {
        return m("scenic_cover_image_url", s.scenic_cover_image_url, "scenic_address", s.scenic_address, "scenic_name", s.scenic_name,
                "scenic_id", s.scenic_id, "scenic_left_top_latitude", s.scenic_left_top_latitude,
                "scenic_right_bottom_latitude", s.scenic_right_bottom_latitude, "scenic_right_bottom_longitude", s.scenic_right_bottom_longitude,
                "scenic_left_top_longitude", s.scenic_left_top_longitude, "navigition_point_latitude", s.navigition_point_latitude,
                "navigition_point_longitude", s.navigition_point_longitude);
    }

    static Map<String, Object> info(Spot s, String userId, double distance) {
        int[] h = heatOf(s);
        // Distance is rounded to two decimals: 1234.5678 m gives 1234.57.
        return m("scenic", scenicMain(s), "arrayImage", List.of(m("scenic_resource_url", s.scenic_cover_image_url)), "arrayAudio", List.of(),
                "arrayText", List.of(m("scenic_resource_introduction", s.introduction)),
                "inferScenicFocal", st.follows.getOrDefault(userId, Map.of()).containsKey(s.scenic_id) ? 1 : 0,
                "distanceByUser", Math.round(distance * 100) / 100.0, "heatTemperature", m("entering_count", h[0], "look_over_count", h[1]));
    }

    // ---- live events ----
    static void push(String userId, String type) {
        Event e = new Event();
        e.eventKey = UUID.randomUUID().toString();
        e.type = type;
        e.time = System.currentTimeMillis();
        // Stored before sending, so the event is saved with the state and replayed on the next
        // connect until acknowledged.
        st.events.computeIfAbsent(userId, k -> new ArrayList<>()).add(e);
        for (WsContext ws : sockets.getOrDefault(userId, Map.of()).values()) {
            try {
                // Sent to every open socket of the user; closed ones are skipped.
                if (ws.session.isOpen()) ws.send(eventJson(e));
            } catch (RuntimeException gone) {   // the event stays pending until acknowledged
                System.out.println("push to " + userId + " failed: " + gone);
            }
        }
    }

    static void pushMembers(Group g, String type, String except) {
        // Each member except the given one gets its own event.
        for (String u : g.members.keySet()) if (!u.equals(except)) push(u, type);
    }

    /** Friends and fellow group members see a changed profile. */
    static void profileChanged(String id) {
        // A set, so a user who is a friend and shares several groups gets one event.
        Set<String> to = new LinkedHashSet<>(friendsOf(id).keySet());
        st.groups.values().stream().filter(g -> g.members.containsKey(id)).forEach(g -> to.addAll(g.members.keySet()));
        // The changed user is not told about their own change.
        to.remove(id);
        to.forEach(u -> push(u, PROFILE_CHANGED));
    }

    static String eventJson(Event e) {
        // Shape: {"eventKey":k,"userEvent":[{"message_type":"11"}]}.
        return GSON.toJson(m("eventKey", e.eventKey, "userEvent", List.of(m("message_type", e.type))));
    }

    /** An acknowledgement names the handled event's key: {"userEvent":[{"message_type":0,"eventKey":k}]}, {"eventKey":k} or k. */
    static void ack(String userId, String msg) throws Exception {
        Set<String> keys = new HashSet<>();
        try {
            JsonElement e = JsonParser.parseString(msg);
            // Keys are taken from the top-level value and from each userEvent entry; each may be
            // an object with eventKey or a bare string.
            List<JsonElement> all = new ArrayList<>(List.of(e));
            if (e.isJsonObject() && e.getAsJsonObject().has("userEvent")) e.getAsJsonObject().getAsJsonArray("userEvent").forEach(all::add);
            for (JsonElement x : all) {
                if (x.isJsonObject() && x.getAsJsonObject().has("eventKey")) keys.add(x.getAsJsonObject().get("eventKey").getAsString());
                else if (x.isJsonPrimitive()) keys.add(x.getAsString());
            }
        } catch (RuntimeException ex) {
            // When parsing fails, the whole trimmed message is used as the key.
            keys.add(msg.trim());
        }
        synchronized (LOCK) {
            List<Event> pending = st.events.get(userId);
            // Saved only when an event was removed; ack runs outside post, so it takes LOCK and
            // saves on its own.
            if (pending != null && pending.removeIf(ev -> keys.contains(ev.eventKey))) save();
        }
    }
}
