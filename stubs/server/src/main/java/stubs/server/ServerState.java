// Stand-in for the app's server, written for local runs and tests: the in-memory accounts, SMS
// codes, friends, friend requests, products and orders behind the JSON actions.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

final class ServerState {
    static final int ERROR = 1;
    static final int SESSION_EXPIRED = 6;
    static final int TOKEN_INVALID = 7;

    private static final long TRACK_SERVICE = 1;
    private static final long ONLINE_MILLIS = TimeUnit.MINUTES.toMillis(5);

    private static final SecureRandom RANDOM = new SecureRandom();
    private final Map<String, String> pendingCodes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Map<String, Account> byMobile = new HashMap<>();
    private final Map<Long, Account> byUid = new HashMap<>();
    private final Map<String, Account> byToken = new HashMap<>();
    private final JsonObject upgrade = new JsonObject();
    private final JsonArray products = new JsonArray();
    private final int latestVersion;
    private final int minimumVersion;
    private long nextUid = 10001;

    /** Clients below latestVersion are offered an upgrade; below minimumVersion it is forced. */
    ServerState(int latestVersion, int minimumVersion) {
        this.latestVersion = latestVersion;
        this.minimumVersion = minimumVersion;
        upgrade.addProperty("friend_request", 10);
        upgrade.addProperty("friend_list", 30);
        upgrade.addProperty("friend_location", 300);
        upgrade.addProperty("me_location", 10);
        addProduct(1, 1, 1800);
        addProduct(2, 3, 4800);
        addProduct(3, 6, 8800);
        addProduct(4, 12, 15800);
    }

    /** Runs one JSON action for the holder of token (may be null) and returns its data. */
    synchronized JsonElement act(int action, JsonObject req, String token, String versionCode) throws Failure {
        return switch (action) {
            case 3 -> upgrade(versionCode);
            case 100 -> sendCode(text(req, "mobile"));
            case 101 -> login(text(req, "mobile"), text(req, "code"));
            case 102 -> userJson(caller(token));
            case 103 -> requestFriend(caller(token), text(req, "friendmobile"));
            case 104 -> requests(caller(token));
            case 105 -> answerRequest(caller(token), number(req, "status"), number(req, "frienduid"));
            case 106 -> friends(caller(token));
            case 110 -> modify(caller(token), req);
            case 200 -> products;
            case 201 -> placeOrder(caller(token), text(req, "mhtorderid"), text(req, "paychanneltype"));
            default -> throw new Failure(ERROR, "未知的操作 " + action);
        };
    }

    synchronized String lastCode(String mobile) {
        return lastCodes.get(mobile);
    }

    synchronized void setMember(String mobile, boolean member, String expire) {
        Account account = byMobile.containsKey(mobile) ? byMobile.get(mobile) : newAccount(mobile);
        account.member = member ? 1 : 0;
        account.expire = expire == null ? "" : expire;
    }

    synchronized List<String> orders(String mobile) {
        Account account = byMobile.get(mobile);
        return account == null ? List.of() : List.copyOf(account.orders);
    }

    synchronized void revokeToken(String mobile) {
        Account account = byMobile.get(mobile);
        if (account != null) {
            byToken.remove(account.token);
            account.token = "";
        }
    }

    /** The intervals, with upgradetype 0 (current), 1 (older than the latest) or 2 (older than the minimum). */
    private JsonElement upgrade(String versionCode) throws Failure {
        long version = number(String.valueOf(versionCode), "versioncode");
        JsonObject answer = upgrade.deepCopy();
        answer.addProperty("upgradetype", version < minimumVersion ? 2 : version < latestVersion ? 1 : 0);
        return answer;
    }

    private JsonElement sendCode(String mobile) throws Failure {
        checkPhone(mobile);
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        pendingCodes.put(mobile, code);
        lastCodes.put(mobile, code);
        System.out.println("SMS code for " + mobile + ": " + code);
        return new JsonObject();
    }

    private JsonElement login(String mobile, String code) throws Failure {
        checkPhone(mobile);
        String expected = pendingCodes.get(mobile);
        if (expected == null) {
            throw new Failure(ERROR, "请先获取验证码");
        }
        if (!expected.equals(code.trim())) {
            throw new Failure(ERROR, "验证码错误");
        }
        pendingCodes.remove(mobile);
        Account account = byMobile.containsKey(mobile) ? byMobile.get(mobile) : newAccount(mobile);
        byToken.remove(account.token);
        account.token = randomHex(16);
        byToken.put(account.token, account);
        account.seen = System.currentTimeMillis();
        return userJson(account);
    }

    private JsonElement requestFriend(Account me, String mobile) throws Failure {
        Account other = byMobile.get(mobile.trim());
        if (other == null) {
            throw new Failure(ERROR, "没有使用手机号 " + mobile + " 的用户");
        }
        if (other == me) {
            throw new Failure(ERROR, "不能添加自己为好友");
        }
        if (me.friends.contains(other.uid)) {
            throw new Failure(ERROR, "你们已经是好友了");
        }
        other.requestsFrom.add(me.uid);
        return new JsonObject();
    }

    /** Records an order of the product on the channel ("12" Alipay, "13" WeChat Pay) and answers the pay SDK's payload for it. */
    private JsonElement placeOrder(Account me, String productId, String channel) throws Failure {
        JsonObject product = null;
        for (JsonElement item : products) {
            if (text(item.getAsJsonObject(), "productID").equals(productId)) {
                product = item.getAsJsonObject();
            }
        }
        if (product == null) {
            throw new Failure(ERROR, "没有编号为 " + productId + " 的商品");
        }
        JsonObject order = new JsonObject();
        order.addProperty("orderno", randomHex(8));
        order.addProperty("uid", me.uid);
        order.addProperty("productid", productId);
        order.addProperty("amount", product.get("productPrice").getAsInt());
        order.addProperty("paychanneltype", channel);
        me.orders.add(order.toString());
        JsonObject data = new JsonObject();
        data.addProperty("paySDKRESTFul", order.toString());
        return data;
    }

    private JsonElement requests(Account me) {
        JsonArray list = new JsonArray();
        for (long uid : me.requestsFrom) {
            Account from = byUid.get(uid);
            JsonObject item = new JsonObject();
            item.addProperty("nick", from.nick);
            item.addProperty("picurl", from.picurl);
            item.addProperty("frienduid", from.uid);
            list.add(item);
        }
        return list;
    }

    private JsonElement answerRequest(Account me, long status, long fromUid) throws Failure {
        if (status != 1 && status != 2) {
            throw new Failure(ERROR, "未知的答复 " + status);
        }
        if (!me.requestsFrom.remove(fromUid)) {
            throw new Failure(ERROR, "没有这个好友请求");
        }
        if (status == 1) {
            Account from = byUid.get(fromUid);
            me.friends.add(fromUid);
            from.friends.add(me.uid);
            from.requestsFrom.remove(me.uid);
        }
        return new JsonObject();
    }

    private JsonElement friends(Account me) {
        JsonArray list = new JsonArray();
        long now = System.currentTimeMillis();
        for (long uid : me.friends) {
            Account friend = byUid.get(uid);
            JsonObject item = new JsonObject();
            item.addProperty("nick", friend.nick);
            item.addProperty("picurl", friend.picurl);
            item.addProperty("uid", friend.uid);
            item.addProperty("tid", friend.uid);
            item.addProperty("sid", TRACK_SERVICE);
            item.addProperty("tname", terminalName(friend));
            item.addProperty("isonline", now - friend.seen < ONLINE_MILLIS);
            list.add(item);
        }
        return list;
    }

    private JsonElement modify(Account me, JsonObject req) {
        String nick = text(req, "nickname");
        String picurl = text(req, "picurl");
        me.nick = nick.isEmpty() ? me.nick : nick;
        me.picurl = picurl.isEmpty() ? me.picurl : picurl;
        return new JsonObject();
    }

    private Account caller(String token) throws Failure {
        Account account = token == null ? null : byToken.get(token);
        if (account == null) {
            throw new Failure(TOKEN_INVALID, "请重新登录");
        }
        account.seen = System.currentTimeMillis();
        return account;
    }

    private Account newAccount(String mobile) {
        Account account = new Account(nextUid++, mobile);
        account.nick = "用户" + mobile.substring(Math.max(0, mobile.length() - 4));
        byMobile.put(mobile, account);
        byUid.put(account.uid, account);
        return account;
    }

    private static JsonElement userJson(Account account) {
        JsonObject user = new JsonObject();
        user.addProperty("uid", account.uid);
        user.addProperty("name", account.mobile);
        user.addProperty("picurl", account.picurl);
        user.addProperty("nick", account.nick);
        user.addProperty("sid", TRACK_SERVICE);
        user.addProperty("tid", account.uid);
        user.addProperty("tname", terminalName(account));
        user.addProperty("member", account.member);
        user.addProperty("expire", account.expire);
        user.addProperty("accesstoken", account.token);
        return user;
    }

    private static String terminalName(Account account) {
        return "user" + account.uid;
    }

    private void addProduct(int id, int months, int cents) {
        JsonObject product = new JsonObject();
        product.addProperty("productID", id);
        product.addProperty("productName", months + "个月");
        product.addProperty("productPrice", cents);
        product.addProperty("productDesc", "与家人共享位置" + months + "个月");
        product.addProperty("productMonthCount", months);
        products.add(product);
    }

    private static void checkPhone(String mobile) throws Failure {
        if (!mobile.matches("1\\d{10}")) {
            throw new Failure(ERROR, "请输入正确的11位手机号");
        }
    }

    static String randomHex(int bytes) {
        byte[] value = new byte[bytes];
        RANDOM.nextBytes(value);
        return HexFormat.of().formatHex(value);
    }

    /** A member as a string; numbers are accepted too, and a missing member reads as "". */
    static String text(JsonObject req, String name) {
        JsonElement value = req.get(name);
        return value == null || !value.isJsonPrimitive() ? "" : value.getAsString();
    }

    private static long number(JsonObject req, String name) throws Failure {
        return number(text(req, name), name);
    }

    private static long number(String value, String name) throws Failure {
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            throw new Failure(ERROR, "无效的 " + name);
        }
    }

    private static final class Account {
        final long uid;
        final String mobile;
        final Set<Long> friends = new LinkedHashSet<>();
        final Set<Long> requestsFrom = new LinkedHashSet<>();
        final List<String> orders = new ArrayList<>();
        String nick;
        String picurl = "";
        String token = "";
        String expire = "";
        int member;
        long seen;

        Account(long uid, String mobile) {
            this.uid = uid;
            this.mobile = mobile;
        }
    }

    /** An error answer: its code and the message the app shows. */
    static final class Failure extends Exception {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
