// Stand-in for the app's backend (not reachable here): the state it keeps while it runs (accounts,
// image and SMS codes, balances, gifts, follows, greetings, rooms, call logs) and one method per
// endpoint. Starts from the seed file stubs/server/seed.json (-Dbackend.seed=<file> for another).
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public final class BackendState {
    static final String IMG = "http://203.0.113.10:10082/img/";
    static final int CATEGORY_PHONE = 5, CATEGORY_WEIXIN = 6, CATEGORY_GIFT = 7, CATEGORY_RED_ENVELOPE = 8,
            CATEGORY_GUARD = 9, CATEGORY_QQ = 10, GUARD_PRICE = 520;
    private static final String[] CONTACTS = {"t_weixin", "t_phone", "t_qq"};
    private static final String[] RES_TYPES = {"sticker", "expression", "mask", "atmosphere", "portrait", "greenscreen"};

    /** An account; the JSON names are the ones the app's beans read. */
    public static class User {
        public int t_id;
        public String phone, password, openid, qqOpenId, banned;
        public int t_sex = 2, t_role, gold, t_age, t_height, t_weight, t_onLine; // t_onLine: 0 online, 1 busy, 2 offline
        public int t_is_vip = 1, t_is_svip = 1, t_video_gold, t_voice_gold, t_weixin_gold, t_phone_gold, t_qq_gold;
        public String openBankName, bankAccount, bankNumber;
        public String t_weixin, t_phone, t_qq, t_nickName, t_handImg, t_cover_img, t_city, t_autograph, t_vocation, t_marriage;
        public List<String> covers = new ArrayList<>();
    }

    static class Gift {
        int t_gift_id, t_gift_gold;
        String t_gift_name, t_gift_still_url, t_gift_gif_url;
    }

    static class Call {
        int userId, otherId, seconds, callType;
        long time;
    }

    static class Seed {
        List<User> users;
        List<Gift> gifts;
        List<JsonObject> payOptions, comments;
        List<Call> calls;
        JsonObject screenshot;
    }

    /** Gold moved from one account to another. */
    private static class Txn {
        int from, to, gold, category, giftId, num;
        long time;
        boolean opened;
    }

    private static class Room {
        int roomId, hostId;
        long chatRoomId;
        boolean live;
        final Set<Integer> viewers = new HashSet<>();
    }

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private Seed seed;
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, String> imageCodes = new HashMap<>(), smsCodes = new HashMap<>();
    private final Set<String> follows = new HashSet<>(), greets = new HashSet<>(), blacklist = new HashSet<>(),
            contactsBought = new HashSet<>();
    private final List<Txn> txns = new ArrayList<>();
    private final List<Call> calls = new ArrayList<>();
    private final Map<Integer, Room> rooms = new HashMap<>();
    private final Map<String, String> resources = new HashMap<>();
    private final Map<Integer, JsonObject> bankAccounts = new HashMap<>();
    private int nextUserId, nextRoomId;

    BackendState() {
        reset();
    }

    /** Back to the seed data, with no codes, follows, rooms or gold moved. */
    public synchronized void reset() {
        try {
            String file = System.getProperty("backend.seed", "stubs/server/seed.json");
            seed = gson.fromJson(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8), Seed.class);
        } catch (IOException e) {
            throw new IllegalStateException("seed data", e);
        }
        users.clear();
        imageCodes.clear();
        smsCodes.clear();
        follows.clear();
        greets.clear();
        blacklist.clear();
        contactsBought.clear();
        txns.clear();
        calls.clear();
        rooms.clear();
        bankAccounts.clear();
        for (User u : seed.users) {
            users.put(u.t_id, u);
        }
        long now = System.currentTimeMillis();
        for (Call c : seed.calls) {
            c.time = now - c.time * 60000L; // the seed gives minutes ago
            calls.add(c);
        }
        nextUserId = 20001;
        nextRoomId = 100001;
        indexResources();
    }

    // ---- for tests and the log ----

    public synchronized String imageCode(String phone) {
        return imageCodes.get(phone);
    }

    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    public synchronized User user(int id) {
        return users.get(id);
    }

    /** The account of this phone, created as a first login creates it. */
    public synchronized int account(String phone) {
        return byPhone(phone, true).t_id;
    }

    public synchronized int gold(int userId) {
        return users.get(userId).gold;
    }

    public synchronized void setGold(int userId, int gold) {
        users.get(userId).gold = gold;
    }

    /** Stores a finished call between two accounts (the app logs calls through its RTC backend). */
    public synchronized void addCall(int userId, int otherId, int seconds, int callType) {
        Call c = new Call();
        c.userId = userId;
        c.otherId = otherId;
        c.seconds = seconds;
        c.callType = callType;
        c.time = System.currentTimeMillis();
        calls.add(c);
    }

    /** The bank account saveBankAccount.html stored for this user (null if none). */
    public synchronized JsonObject bankAccount(int userId) {
        return bankAccounts.get(userId);
    }

    synchronized String issueImageCode(String phone) {
        String code = String.format("%04d", random.nextInt(10000));
        imageCodes.put(phone == null ? "" : phone, code);
        System.out.println("[backend] image code for " + phone + ": " + code);
        return code;
    }

    // ---- endpoints ----

    synchronized String call(String name, JsonObject p) {
        JsonObject r = new JsonObject();
        r.addProperty("m_istatus", 1);
        r.addProperty("m_strMessage", "");
        Object result;
        try {
            result = endpoint(name, p, r);
        } catch (Fail f) {
            r.addProperty("m_istatus", f.status);
            r.addProperty("m_strMessage", f.getMessage());
            result = null;
        }
        if (result != null) {
            r.add("m_object", result instanceof JsonElement ? (JsonElement) result : gson.toJsonTree(result));
        }
        return r.toString();
    }

    private Object endpoint(String name, JsonObject p, JsonObject r) {
        switch (name) {
            case "getVerifyCodeIsCorrect":
                checkImageCode(p);
                return null;
            case "sendPhoneVerificationCode": {
                String phone = str(p, "phone");
                if (phone.isEmpty()) {
                    throw new Fail(0, "手机号不能为空");
                }
                checkImageCode(p);
                String code = String.format("%04d", random.nextInt(10000));
                smsCodes.put(phone, code);
                System.out.println("[backend] SMS to " + phone + ": 验证码 " + code);
                r.addProperty("m_strMessage", "验证码发送成功");
                return null;
            }
            case "login": {
                checkSmsCode(p);
                return loginView(byPhone(str(p, "phone"), true), r);
            }
            case "wxbindphone": {
                checkSmsCode(p);
                User u = byPhone(str(p, "phone"), true);
                u.openid = str(p, "openid");
                return obj("openid", u.openid);
            }
            case "weixinlog": {
                String openid = str(p, "openid");
                for (User u : users.values()) {
                    if (!openid.isEmpty() && openid.equals(u.openid)) {
                        return loginView(u, r);
                    }
                }
                throw new Fail(0, "请先绑定手机号");
            }
            case "qqLogin": {
                String openId = str(p, "openId");
                if (openId.isEmpty()) {
                    throw new Fail(0, "登录失败");
                }
                for (User u : users.values()) {
                    if (openId.equals(u.qqOpenId)) {
                        return loginView(u, r);
                    }
                }
                User u = newUser(null);
                u.qqOpenId = openId;
                if (!str(p, "nickName").isEmpty()) {
                    u.t_nickName = str(p, "nickName");
                }
                u.t_handImg = str(p, "handImg").isEmpty() ? u.t_handImg : str(p, "handImg");
                u.t_city = str(p, "city");
                return loginView(u, r);
            }
            case "userLogin": {
                User u = byPhone(str(p, "phone"), false);
                if (u == null || u.password == null || !u.password.equals(str(p, "password"))) {
                    throw new Fail(0, "账号或密码错误");
                }
                return loginView(u, r);
            }
            case "upPassword": {
                String password = str(p, "password");
                if (password.isEmpty()) {
                    throw new Fail(0, "密码不能为空");
                }
                checkSmsCode(p);
                User u = byPhone(str(p, "phone"), false);
                if (u == null) {
                    throw new Fail(0, "该手机号未注册");
                }
                u.password = password;
                r.addProperty("m_strMessage", "密码设置成功");
                return null;
            }
            case "register": {
                String password = str(p, "password");
                if (password.isEmpty()) {
                    throw new Fail(0, "密码不能为空");
                }
                checkSmsCode(p);
                if (byPhone(str(p, "phone"), false) != null) {
                    throw new Fail(0, "该手机号已注册");
                }
                User u = byPhone(str(p, "phone"), true);
                u.password = password;
                return loginView(u, r);
            }
            case "upateUserSex": {
                User u = user(p);
                String sex = str(p, "sex");
                if (!sex.equals("0") && !sex.equals("1")) {
                    throw new Fail(0, "请选择性别");
                }
                u.t_sex = Integer.parseInt(sex);
                if (!str(p, "t_nickName").isEmpty()) {
                    u.t_nickName = str(p, "t_nickName");
                }
                if (!str(p, "t_handImg").isEmpty()) {
                    u.t_handImg = str(p, "t_handImg");
                }
                return view(u);
            }
            case "index": {
                User u = user(p);
                return obj("t_id", u.t_id, "t_idcard", u.t_id, "handImg", u.t_handImg, "nickName", u.t_nickName,
                        "t_sex", u.t_sex, "t_role", u.t_role, "t_is_vip", u.t_is_vip, "t_is_svip", u.t_is_svip,
                        "amount", u.gold, "followNumber", followers(u.t_id));
            }
            case "getUserVipInfo": {
                User u = user(p);
                return obj("t_is_vip", u.t_is_vip, "t_is_svip", u.t_is_svip);
            }
            case "upLoginTime":
                user(p).t_onLine = 0;
                return null;
            case "logout":
                user(p).t_onLine = 2;
                return null;
            case "getUserData":
                return actorInfo(user(p), user(p, "coverUserId"));
            case "getEvaluationList": {
                int id = user(p).t_id;
                JsonArray list = new JsonArray();
                for (JsonObject c : seed.comments) {
                    if (c.get("t_anchor_id").getAsInt() == id) {
                        list.add(c);
                    }
                }
                return list;
            }
            case "getIntimateAndGift":
                return intimateAndGift(user(p).t_id);
            case "greet": {
                int from = user(p).t_id, to = user(p, "anchorUserId").t_id;
                if (!greets.add(from + ">" + to)) {
                    throw new Fail(0, "已经打过招呼了");
                }
                r.addProperty("m_strMessage", "打招呼成功");
                return null;
            }
            case "getHomePageList":
                return homePage(p);
            case "getSpeedDatingRoom": {
                int self = user(p).t_id;
                for (Room room : rooms.values()) {
                    if (room.live && room.hostId != self) {
                        return room.roomId;
                    }
                }
                return 0;
            }
            case "getGlamourList":
                return rank(p, true, -1);
            case "getConsumeList":
                return rank(p, false, -1);
            case "getCourtesyList":
                return rank(p, false, CATEGORY_GIFT);
            case "getAnchorProfitDetail": {
                int id = user(p).t_id;
                long since = since(str(p, "queryType"));
                Map<Integer, Integer> byCategory = new LinkedHashMap<>();
                for (Txn t : txns) {
                    if (t.to == id && t.time >= since) {
                        byCategory.merge(t.category, t.gold, Integer::sum);
                    }
                }
                JsonArray list = new JsonArray();
                byCategory.forEach((category, gold) -> list.add(obj("t_change_category", category, "gold", gold)));
                return list;
            }
            case "getCallLog":
                return callLog(user(p).t_id, Math.max(1, num(p, "page")));
            case "getPayDeployList":
                user(p);
                return seed.payOptions;
            case "opentheredenvelope": {
                User u = user(p);
                int gold = 0, count = 0;
                for (Txn t : txns) {
                    if (t.to == u.t_id && t.category == CATEGORY_RED_ENVELOPE && !t.opened) {
                        t.opened = true;
                        gold += t.gold;
                        count++;
                    }
                }
                if (count == 0) {
                    throw new Fail(0, "暂无红包");
                }
                u.gold += gold;
                return obj("gold", gold, "count", count);
            }
            case "openLiveTelecast": {
                User u = user(p);
                Room room = rooms.get(u.t_id);
                if (room == null) {
                    room = new Room();
                    room.hostId = u.t_id;
                    room.roomId = nextRoomId++;
                    room.chatRoomId = 500000L + room.roomId;
                    rooms.put(u.t_id, room);
                }
                room.live = true;
                r.addProperty("m_strMessage", "开播成功");
                return obj("roomId", room.roomId, "chatRoomId", room.chatRoomId);
            }
            case "closeLiveTelecast": {
                Room room = rooms.get(user(p).t_id);
                if (room == null || !room.live) {
                    throw new Fail(0, "未开播");
                }
                room.live = false;
                room.viewers.clear();
                return null;
            }
            case "userMixBigRoom":
                return bigRoom(user(p).t_id, user(p, "anchorId"));
            case "userQuitBigRoom": {
                int id = user(p).t_id;
                for (Room room : rooms.values()) {
                    room.viewers.remove(id);
                }
                return null;
            }
            case "getQueryUserBalance":
                return obj("amount", user(p).gold);
            case "getUserCoverImg": {
                User u = user(p);
                return obj("t_cover_img", u.t_cover_img != null ? u.t_cover_img : u.t_handImg, "t_nickName", u.t_nickName);
            }
            case "getGiftList":
                user(p);
                return seed.gifts;
            case "saveFollow":
            case "delFollow": {
                int from = user(p).t_id, to = user(p, "coverFollowUserId").t_id;
                if (from == to) {
                    throw new Fail(0, "不能关注自己");
                }
                if (name.equals("saveFollow")) {
                    follows.add(from + ">" + to);
                    r.addProperty("m_strMessage", "关注成功");
                } else {
                    follows.remove(from + ">" + to);
                    r.addProperty("m_strMessage", "已取消关注");
                }
                return null;
            }
            case "addBlackUser":
            case "delBlackUser": {
                String key = user(p).t_id + ">" + user(p, "coverUserId").t_id;
                if (name.equals("addBlackUser")) {
                    blacklist.add(key);
                } else {
                    blacklist.remove(key);
                }
                return null;
            }
            case "getShareUrl":
                return obj("shareUrl", "http://203.0.113.10:10082/share.html?userId=" + user(p).t_id);
            case "userGiveGift": {
                User from = user(p), to = user(p, "coverConsumeUserId");
                Gift gift = null;
                for (Gift g : seed.gifts) {
                    if (g.t_gift_id == num(p, "giftId")) {
                        gift = g;
                    }
                }
                int count = Math.max(1, num(p, "giftNum"));
                if (gift == null) {
                    throw new Fail(0, "礼物不存在");
                }
                Txn t = pay(from, to, gift.t_gift_gold * count, CATEGORY_GIFT);
                t.giftId = gift.t_gift_id;
                t.num = count;
                r.addProperty("m_strMessage", "赠送成功");
                return null;
            }
            case "sendRedEnvelope": {
                int gold = num(p, "gold");
                if (gold <= 0) {
                    throw new Fail(0, "金币数错误");
                }
                pay(user(p), user(p, "coverConsumeUserId"), gold, CATEGORY_RED_ENVELOPE);
                r.addProperty("m_strMessage", "发送成功");
                return null;
            }
            case "launchCall": {
                User from = user(p), to = user(p, "coverLinkUserId");
                if (from.gold < (num(p, "chatType") == 2 ? to.t_voice_gold : to.t_video_gold)) {
                    throw new Fail(-1, "余额不足");
                }
                addCall(from.t_id, to.t_id, 0, 1);
                r.addProperty("m_strMessage", "已发起通话");
                return null;
            }
            case "buyContact": {
                User from = user(p), to = user(p, "coverConsumeUserId");
                int type = num(p, "type");
                if (type < 0 || type > 2) {
                    throw new Fail(0, "联系方式类型错误");
                }
                int[] prices = {to.t_weixin_gold, to.t_phone_gold, to.t_qq_gold};
                int[] categories = {CATEGORY_WEIXIN, CATEGORY_PHONE, CATEGORY_QQ};
                if (!contactsBought.contains(from.t_id + ">" + to.t_id + ":" + type)) {
                    pay(from, to, prices[type], categories[type]);
                    contactsBought.add(from.t_id + ">" + to.t_id + ":" + type);
                }
                return contact(to, type);
            }
            case "buyGuard":
                pay(user(p), user(p, "coverUserId"), GUARD_PRICE, CATEGORY_GUARD);
                r.addProperty("m_strMessage", "守护成功");
                return null;
            case "saveBankAccount": {
                User u = user(p);
                JsonObject account = new JsonObject();
                for (String key : new String[]{"openBankName", "bankAccount", "bankNumber"}) {
                    if (str(p, key).isEmpty()) {
                        throw new Fail(0, "请填写完整的银行账户信息");
                    }
                    account.addProperty(key, str(p, key));
                }
                bankAccounts.put(u.t_id, account);
                r.addProperty("m_strMessage", "保存成功");
                return null;
            }
            case "getVideoScreenshotStatus":
                user(p);
                return seed.screenshot;
            default:
                throw new Fail(0, "unknown endpoint " + name);
        }
    }

    private Txn pay(User from, User to, int gold, int category) {
        if (from.gold < gold) {
            throw new Fail(-1, "余额不足");
        }
        from.gold -= gold;
        Txn t = new Txn();
        t.from = from.t_id;
        t.to = to.t_id;
        t.gold = gold;
        t.category = category;
        t.time = System.currentTimeMillis();
        txns.add(t);
        return t;
    }

    private Object loginView(User u, JsonObject r) {
        if (u.banned != null) {
            throw new Fail(-1, u.banned);
        }
        u.t_onLine = 0;
        r.addProperty("m_strMessage", "登录成功");
        return view(u);
    }

    /** The account as the app's ChatUserInfo reads it (no password, no third-party ids). */
    private JsonObject view(User u) {
        JsonObject o = gson.toJsonTree(u).getAsJsonObject();
        for (String hidden : new String[]{"password", "openid", "qqOpenId", "banned", "covers", "gold", "t_weixin", "t_phone", "t_qq",
                "openBankName", "bankAccount", "bankNumber"}) {
            o.remove(hidden);
        }
        o.addProperty("t_idcard", u.t_id);
        return o;
    }

    private JsonObject actorInfo(User self, User actor) {
        JsonObject o = view(actor);
        o.remove("phone");
        o.addProperty("t_onLine", onLine(actor));
        JsonArray covers = new JsonArray();
        for (String url : actor.covers) {
            JsonObject c = new JsonObject();
            c.addProperty("t_img_url", url);
            covers.add(c);
        }
        o.add("lunbotu", covers);
        o.addProperty("idcardIdentity", actor.t_role);
        o.addProperty("phoneIdentity", actor.phone != null ? 1 : 0);
        o.addProperty("videoIdentity", actor.t_role);
        o.addProperty("isFollow", follows.contains(self.t_id + ">" + actor.t_id) ? 1 : 0);
        o.addProperty("isGreet", greets.contains(self.t_id + ">" + actor.t_id) ? 1 : 0);
        for (int type = 0; type < CONTACTS.length; type++) { // masked until bought (the app offers only a set one)
            boolean bought = self == actor || contactsBought.contains(self.t_id + ">" + actor.t_id + ":" + type);
            o.addProperty(CONTACTS[type], bought || contact(actor, type).isEmpty() ? contact(actor, type) : "******");
        }
        JsonArray setup = new JsonArray();
        setup.add(obj("t_video_gold", actor.t_video_gold, "t_voice_gold", actor.t_voice_gold,
                "t_weixin_gold", actor.t_weixin_gold, "t_phone_gold", actor.t_phone_gold, "t_qq_gold", actor.t_qq_gold));
        o.add("anchorSetup", setup);
        return o;
    }

    private static String contact(User u, int type) {
        String c = type == 0 ? u.t_weixin : type == 1 ? u.t_phone : u.t_qq;
        return c == null ? "" : c;
    }

    private JsonObject intimateAndGift(int id) {
        Map<Integer, Integer> spent = new HashMap<>(), giftCounts = new LinkedHashMap<>();
        for (Txn t : txns) {
            if (t.to == id) {
                spent.merge(t.from, t.gold, Integer::sum);
                if (t.category == CATEGORY_GIFT) {
                    giftCounts.merge(t.giftId, t.num, Integer::sum);
                }
            }
        }
        JsonArray gifts = new JsonArray();
        for (Gift g : seed.gifts) {
            if (giftCounts.containsKey(g.t_gift_id)) {
                JsonObject e = gson.toJsonTree(g).getAsJsonObject();
                e.addProperty("total", giftCounts.get(g.t_gift_id));
                gifts.add(e);
            }
        }
        return obj("intimates", ranked(spent, id), "gifts", gifts);
    }

    private JsonObject homePage(JsonObject p) {
        int self = num(p, "userId");
        List<User> anchors = new ArrayList<>();
        for (User u : users.values()) {
            if (u.t_role == 1 && !blacklist.contains(self + ">" + u.t_id)) {
                anchors.add(u);
            }
        }
        if ("1".equals(str(p, "queryType"))) { // newest first
            anchors.sort(Comparator.comparingInt((User u) -> u.t_id).reversed());
        }
        JsonArray data = new JsonArray();
        int page = Math.max(1, num(p, "page"));
        for (User u : anchors.subList(Math.min(anchors.size(), (page - 1) * 10), Math.min(anchors.size(), page * 10))) {
            data.add(obj("t_id", u.t_id, "t_nickName", u.t_nickName, "t_state", onLine(u),
                    "t_cover_img", u.t_cover_img, "t_handImg", u.t_handImg, "t_video_gold", u.t_video_gold));
        }
        return page(data, anchors.size());
    }

    private JsonObject callLog(int id, int page) {
        List<Call> mine = new ArrayList<>();
        for (Call c : calls) {
            if (c.userId == id || c.otherId == id) {
                mine.add(c);
            }
        }
        mine.sort(Comparator.comparingLong((Call c) -> c.time).reversed());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        JsonArray data = new JsonArray();
        for (Call c : mine.subList(Math.min(mine.size(), (page - 1) * 10), Math.min(mine.size(), page * 10))) {
            User other = users.get(c.userId == id ? c.otherId : c.userId);
            data.add(obj("t_id", other.t_id, "t_nickName", other.t_nickName, "t_handImg", other.t_handImg,
                    "t_create_time", format.format(new Date(c.time)), "t_call_time", c.seconds,
                    "callType", c.userId == id ? c.callType : 3 - c.callType));
        }
        return page(data, mine.size());
    }

    private JsonObject page(JsonArray data, int total) {
        return obj("data", data, "pageCount", (total + 9) / 10);
    }

    /** A JSON object from key, value, key, value, ... */
    private JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.add((String) keysAndValues[i], gson.toJsonTree(keysAndValues[i + 1]));
        }
        return o;
    }

    /** Received (glamour) or spent gold per account in the period; {@code category} -1 = all. */
    private JsonArray rank(JsonObject p, boolean received, int category) {
        int self = user(p).t_id;
        long since = since(str(p, "queryType"));
        Map<Integer, Integer> score = new HashMap<>();
        for (Txn t : txns) {
            if (t.time >= since && (category < 0 || t.category == category)) {
                score.merge(received ? t.to : t.from, t.gold, Integer::sum);
            }
        }
        return ranked(score, self);
    }

    private JsonArray ranked(Map<Integer, Integer> score, int self) {
        List<Map.Entry<Integer, Integer>> entries = new ArrayList<>(score.entrySet());
        entries.sort(Map.Entry.<Integer, Integer>comparingByValue().reversed());
        JsonArray list = new JsonArray();
        for (Map.Entry<Integer, Integer> e : entries.subList(0, Math.min(50, entries.size()))) {
            User u = users.get(e.getKey());
            list.add(obj("t_id", u.t_id, "t_idcard", u.t_id, "t_nickName", u.t_nickName, "t_handImg", u.t_handImg,
                    "t_sex", u.t_sex, "t_age", u.t_age, "gold", e.getValue(),
                    "isFollow", follows.contains(self + ">" + u.t_id) ? 1 : 0,
                    "isCoverFollow", follows.contains(u.t_id + ">" + self) ? 1 : 0));
        }
        return list;
    }

    private JsonObject bigRoom(int self, User anchor) {
        Room room = rooms.get(anchor.t_id);
        boolean live = room != null && room.live;
        if (live && self != anchor.t_id) {
            room.viewers.add(self);
        }
        JsonObject o = obj("t_id", anchor.t_id, "t_handImg", anchor.t_handImg, "t_nickName", anchor.t_nickName,
                "followNumber", followers(anchor.t_id), "isFollow", follows.contains(self + ">" + anchor.t_id) ? 1 : 0,
                "viewer", live ? room.viewers.size() : 0, "isDebut", live ? 1 : 0,
                "devoteList", intimateAndGift(anchor.t_id).get("intimates"));
        if (room != null) {
            o.addProperty("roomId", room.roomId);
            o.addProperty("chatRoomId", room.chatRoomId);
        }
        return o;
    }

    /** 0 online, 1 busy (live), 2 offline. */
    private int onLine(User u) {
        Room room = rooms.get(u.t_id);
        return room != null && room.live ? 1 : u.t_onLine;
    }

    private int followers(int id) {
        int n = 0;
        for (String f : follows) {
            if (f.endsWith(">" + id)) {
                n++;
            }
        }
        return n;
    }

    /** Start of the rank period: 1 day, 2 week, 3 month, else all. */
    private static long since(String queryType) {
        long day = 24L * 3600 * 1000, now = System.currentTimeMillis();
        switch (queryType) {
            case "1": return now - day;
            case "2": return now - 7 * day;
            case "3": return now - 30 * day;
            default: return 0;
        }
    }

    private void checkImageCode(JsonObject p) {
        String code = imageCodes.get(str(p, "phone"));
        if (code == null || !code.equals(str(p, "verifyCode"))) {
            throw new Fail(0, "图形验证码错误");
        }
    }

    private void checkSmsCode(JsonObject p) {
        String phone = str(p, "phone"), code = smsCodes.get(phone);
        if (code == null || !code.equals(str(p, "smsCode"))) {
            throw new Fail(0, "短信验证码错误");
        }
        smsCodes.remove(phone);
    }

    private User byPhone(String phone, boolean create) {
        for (User u : users.values()) {
            if (phone.equals(u.phone)) {
                return u;
            }
        }
        return create ? newUser(phone) : null;
    }

    private User newUser(String phone) {
        User u = new User();
        u.t_id = nextUserId++;
        u.phone = phone;
        u.t_nickName = "用户" + u.t_id;
        u.t_handImg = IMG + "head_" + u.t_id + ".png";
        users.put(u.t_id, u);
        return u;
    }

    private User user(JsonObject p) {
        return user(p, "userId");
    }

    private User user(JsonObject p, String key) {
        User u = users.get(num(p, key));
        if (u == null) {
            throw new Fail(0, "用户不存在");
        }
        return u;
    }

    private static String str(JsonObject p, String key) {
        JsonElement e = p.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    private static int num(JsonObject p, String key) {
        try {
            return Integer.parseInt(str(p, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- beauty resources ----

    /** The thumbnails and packages named in the app's asset lists (-Dbackend.assets, default src/main/assets). */
    private void indexResources() {
        resources.clear();
        Path assets = Paths.get(System.getProperty("backend.assets", "src/main/assets"));
        for (String type : RES_TYPES) {
            Path list = assets.resolve(type).resolve(type + "s.json");
            if (!Files.exists(list)) {
                continue;
            }
            try {
                JsonObject root = gson.fromJson(new String(Files.readAllBytes(list), StandardCharsets.UTF_8), JsonObject.class);
                for (JsonElement e : root.getAsJsonArray("items")) {
                    JsonObject item = e.getAsJsonObject();
                    for (String thumb : new String[]{"thumbFile", "path"}) {
                        if (!str(item, thumb).isEmpty()) {
                            resources.put(type + "/" + str(item, thumb), null);
                        }
                    }
                    for (String dir : new String[]{"dir", "zipName"}) {
                        if (!str(item, dir).isEmpty()) {
                            resources.put(type + "/" + str(item, dir) + ".zip", str(item, dir));
                        }
                    }
                }
            } catch (IOException | RuntimeException e) {
                System.out.println("[backend] skipping " + list + ": " + e);
            }
        }
    }

    /** {@code <type>/<file>}: a placeholder PNG for a thumbnail, a zip for a package, null if not listed. */
    synchronized byte[] resource(String path) {
        if (!resources.containsKey(path)) {
            return null;
        }
        String dir = resources.get(path);
        return dir != null ? Png.zip(dir) : Png.solid(0x808080 | (path.hashCode() & 0x7F7F7F), 64);
    }

    static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }
}
