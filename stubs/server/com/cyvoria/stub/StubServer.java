// Stand-in of the rider app's server, which can't be had here: a small REST + WebSocket server on
// loopback that keeps real state (accounts, SMS captchas, tokens, members, teams, stores, approvals,
// orders, uploads). Seed data: stubs/server/seed.json. Paths and enum ordinals follow the app's API
// interfaces. Paths under stub/ are for tests and users only: read a captcha (no SMS can be sent),
// approve a member, expire a token, push a message, close a member's socket.
// Run by itself: see README.
package com.cyvoria.stub;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import okhttp3.HttpUrl;
import okhttp3.MultipartReader;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public class StubServer extends Dispatcher {
    // Wire values: the ordinals of the app's enums.
    static final int SMS_LOGIN = 0, SMS_REGISTER = 1, SMS_PASSWORD = 2;
    static final int STORE_DELIVERY = 1;
    static final int APPROVE_PENDING = 0, APPROVE_APPROVED = 1;
    static final int ORDER_ALL = 0, WAIT_ACCEPT = 1, WAIT_DELIVERY = 2, WAIT_RECEIPT = 3, COMPLETE = 4, CANCEL = 5;
    static final int WS_SUB = 0, WS_DATA = 1, WS_RESUB = 2, WS_CLOSE = 3;
    static final int CLOSE_NORMAL = 0, CLOSE_OTHER = 1;

    static final Gson GSON = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE).create();

    static class Member {
        long id, birthday;
        String name = "", avatarUrl = "", nick = "", realName = "", mobile = "", signature = "", idNumber = "";
        int gender;
        transient String password;
    }

    static class Team {
        long id;
        String name, phone, images, address, description;
    }

    static class Store {
        long id, teamId;
        String name;
        int storeType;
    }

    static class Membership {
        long teamId, memberId;
        int approveType;
    }

    static class Product {
        String name, specs;
        int count;
        double price;
    }

    static class Order {
        String id, number, user, tel, address, area, remarks;
        long payDate, teamId;
        long payMinutesAgo;
        List<Product> products = new ArrayList<>();
        double postage, totalMoney, latitude, longitude;
        int status;
    }

    static class Seed {
        List<Member> members;
        Map<String, String> passwords;
        List<Team> teams;
        List<Store> stores;
        List<Membership> memberships;
        List<Order> orders;
    }

    static class Session {
        final long memberId;
        boolean valid = true;

        Session(long memberId) {
            this.memberId = memberId;
        }
    }

    static class Socket {
        final WebSocket webSocket;
        String token;
        long memberId;

        Socket(WebSocket webSocket) {
            this.webSocket = webSocket;
        }
    }

    private final MockWebServer server = new MockWebServer();
    private final Map<Long, Member> members = new LinkedHashMap<>();
    private final Map<Long, Team> teams = new LinkedHashMap<>();
    private final List<Store> stores = new ArrayList<>();
    private final List<Membership> memberships = new ArrayList<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, String> captchas = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<Socket> sockets = new CopyOnWriteArrayList<>();
    private final Random random = new Random();
    private long nextMemberId = 100;

    public StubServer(String seedPath) throws IOException {
        try (Reader reader = new FileReader(seedPath)) {
            Seed seed = GSON.fromJson(reader, Seed.class);
            for (Member m : seed.members) {
                m.password = seed.passwords.get(m.mobile);
                members.put(m.id, m);
            }
            for (Team t : seed.teams) teams.put(t.id, t);
            stores.addAll(seed.stores);
            memberships.addAll(seed.memberships);
            long now = System.currentTimeMillis();
            for (Order o : seed.orders) {
                o.payDate = now - o.payMinutesAgo * 60_000L;
                orders.put(o.id, o);
            }
        }
        files.put("banner1.png", png(new Color(0xFF9800)));
        files.put("banner2.png", png(new Color(0x42A5F5)));
        server.setDispatcher(this);
    }

    /** Starts on loopback (port 0: a free one) and returns the base URL, e.g. http://127.0.0.1:8080/. */
    public String start(int port) throws IOException {
        server.start(java.net.InetAddress.getByName("127.0.0.1"), port);
        return base();
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    public String base() {
        return server.url("/").toString();
    }

    public static void main(String[] args) throws Exception {
        StubServer stub = new StubServer(args.length > 1 ? args[1] : "stubs/server/seed.json");
        String base = stub.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server at " + base + " (app setting: -Drider.server=" + base + ")");
        Thread.currentThread().join();
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = url.encodedPath().substring(1);
        try {
            if (path.equals("ws")) return new MockResponse().withWebSocketUpgrade(socketListener());
            if (path.startsWith("files/")) {
                byte[] bytes = files.get(path.substring("files/".length()));
                return bytes == null ? new MockResponse().setResponseCode(404)
                        : new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(bytes));
            }
            Object data = handle(path, url, request);
            return json(200, null, data);
        } catch (Fail f) {
            return json(f.code, f.getMessage(), null);
        }
    }

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private MockResponse json(int code, String msg, Object data) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("Code", code);
        result.put("Msg", msg);
        result.put("Data", data);
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(GSON.toJson(result));
    }

    private Object handle(String path, HttpUrl url, RecordedRequest request) {
        switch (path) {
            case "member/SmsCaptcha.html": {
                String account = required(url, "account");
                int type = intParam(url, "smsType");
                boolean exists = byMobile(account) != null;
                if (type == SMS_REGISTER && exists) throw new Fail(400, "该手机号已注册");
                if (type != SMS_REGISTER && !exists) throw new Fail(404, "该手机号未注册");
                String code = String.format("%06d", random.nextInt(1_000_000));
                captchas.put(account + ":" + type, code);
                System.out.println("stub: SMS captcha for " + account + " (type " + type + "): " + code);
                return null;
            }
            case "stub/Captcha.html":
                return captchas.get(required(url, "account") + ":" + intParam(url, "smsType"));
            case "member/Register.html": {
                String account = required(url, "account");
                useCaptcha(account, SMS_REGISTER, url.queryParameter("captcha"));
                if (byMobile(account) != null) throw new Fail(400, "该手机号已注册");
                Member m = new Member();
                m.id = nextMemberId++;
                m.mobile = account;
                m.name = account;
                m.password = required(url, "password");
                members.put(m.id, m);
                return null;
            }
            case "member/Login.html": {
                Member m = byMobile(required(url, "account"));
                if (m == null || !m.password.equals(url.queryParameter("password"))) throw new Fail(400, "账号或密码错误");
                return login(m);
            }
            case "member/CaptchaLogin.html": {
                String account = required(url, "account");
                useCaptcha(account, SMS_LOGIN, url.queryParameter("captcha"));
                Member m = byMobile(account);
                if (m == null) throw new Fail(404, "该手机号未注册");
                return login(m);
            }
            case "member/Forget.html": {
                String mobile = required(url, "mobile");
                useCaptcha(mobile, SMS_PASSWORD, url.queryParameter("captcha"));
                Member m = byMobile(mobile);
                if (m == null) throw new Fail(404, "该手机号未注册");
                m.password = required(url, "password");
                return null;
            }
            case "member/ChangePassword.html":
                members.get(member(url)).password = required(url, "password");
                return null;
            case "member/Sign.html": {
                Session s = sessions.get(required(url, "token"));
                if (s == null) throw new Fail(401, "请重新登录");
                s.valid = true;
                return null;
            }
            case "stub/Expire.html":
                sessions.get(required(url, "token")).valid = false;
                return null;
            case "member/Info.html":
                return members.get(member(url));
            case "member/EditInfo.html": {
                Member m = members.get(member(url));
                if (url.queryParameter("avatarUrl") != null) m.avatarUrl = url.queryParameter("avatarUrl");
                if (url.queryParameter("nick") != null) m.nick = url.queryParameter("nick");
                if (url.queryParameter("realName") != null) m.realName = url.queryParameter("realName");
                if (url.queryParameter("gender") != null) m.gender = intParam(url, "gender");
                if (url.queryParameter("birthday") != null) m.birthday = longParam(url, "birthday");
                if (url.queryParameter("signature") != null) m.signature = url.queryParameter("signature");
                if (url.queryParameter("idNumber") != null) m.idNumber = url.queryParameter("idNumber");
                return null;
            }
            case "mall/Store.html": {
                Store store = store(longParam(url, "teamId"));
                if (store == null) throw new Fail(404, "店铺不存在");
                return store;
            }
            case "team/Team.html": {
                Team t = teams.get(longParam(url, "teamId"));
                if (t == null) throw new Fail(404, "商家不存在");
                Team out = GSON.fromJson(GSON.toJson(t), Team.class);
                // Seed images name files of this server; they go out as full URLs.
                if (out.images != null) out.images = out.images.replace("files/", base() + "files/");
                return out;
            }
            case "team/TeamMembers.html": {
                member(url);
                long teamId = longParam(url, "teamId");
                int approveType = intParam(url, "approveType");
                int page = intParam(url, "page"), pageSize = intParam(url, "pageSize");
                List<Member> list = new ArrayList<>();
                for (Membership ms : memberships) {
                    if (ms.teamId == teamId && ms.approveType == approveType) list.add(members.get(ms.memberId));
                }
                long from = Math.min((long) (page - 1) * pageSize, list.size());
                return list.subList((int) from, (int) Math.min(from + pageSize, list.size()));
            }
            case "team/JoinTeam.html": {
                long memberId = member(url);
                long teamId = longParam(url, "teamId");
                if (!teams.containsKey(teamId)) throw new Fail(404, "商家不存在");
                memberships.removeIf(ms -> ms.memberId == memberId);
                Membership ms = new Membership();
                ms.teamId = teamId;
                ms.memberId = memberId;
                ms.approveType = APPROVE_PENDING;
                memberships.add(ms);
                return null;
            }
            case "stub/Approve.html":
                for (Membership ms : memberships) {
                    if (ms.teamId == longParam(url, "teamId") && ms.memberId == longParam(url, "memberId")) ms.approveType = APPROVE_APPROVED;
                }
                return null;
            case "system/Upload.html":
                return upload(request);
            case "mall/DeliveryOrderList.html": {
                long teamId = deliveryTeam(url);
                int status = url.queryParameter("status") == null ? ORDER_ALL : intParam(url, "status");
                long begin = longParam(url, "beginTime"), end = longParam(url, "endTime");
                List<Order> list = new ArrayList<>();
                for (Order o : orders.values()) {
                    if (o.teamId == teamId && (status == ORDER_ALL || o.status == status) && o.payDate >= begin && o.payDate <= end) list.add(o);
                }
                list.sort((a, b) -> Long.compare(b.payDate, a.payDate));
                return list;
            }
            case "mall/AcceptOrder.html":
                return move(url, deliveryTeam(url), WAIT_ACCEPT, WAIT_DELIVERY);
            case "mall/CancelOrder.html": {
                member(url);
                Order o = order(url, -1);
                if (o.status != WAIT_ACCEPT && o.status != WAIT_DELIVERY) throw new Fail(400, "订单状态不允许该操作");
                o.status = CANCEL;
                return null;
            }
            case "mall/DeliveryOrder.html":
                return move(url, deliveryTeam(url), WAIT_DELIVERY, WAIT_RECEIPT);
            case "mall/DeliveryReceiptOrder.html":
                return move(url, deliveryTeam(url), WAIT_RECEIPT, COMPLETE);
            case "stub/Push.html": {
                Map<String, Object> msg = new LinkedHashMap<>();
                msg.put("Action", WS_DATA);
                msg.put("Data", required(url, "data"));
                return sendTo(longParam(url, "memberId"), GSON.toJson(msg));
            }
            case "stub/Close.html": {
                Map<String, Object> msg = new LinkedHashMap<>();
                msg.put("Action", WS_CLOSE);
                msg.put("Type", intParam(url, "type"));
                return sendTo(longParam(url, "memberId"), GSON.toJson(msg));
            }
            default:
                throw new Fail(404, "no such path: " + path);
        }
    }

    private Member byMobile(String mobile) {
        for (Member m : members.values()) if (m.mobile.equals(mobile)) return m;
        return null;
    }

    private Store store(long teamId) {
        for (Store s : stores) if (s.teamId == teamId) return s;
        return null;
    }

    private void useCaptcha(String mobile, int type, String captcha) {
        String key = mobile + ":" + type;
        if (captcha == null || !captcha.equals(captchas.get(key))) throw new Fail(400, "验证码错误");
        captchas.remove(key);
    }

    /** A new session for m; m's older sessions end, and their sockets are told they logged in elsewhere. */
    private Map<String, Object> login(Member m) {
        for (Iterator<Map.Entry<String, Session>> it = sessions.entrySet().iterator(); it.hasNext(); ) {
            if (it.next().getValue().memberId == m.id) it.remove();
        }
        for (Socket s : sockets) {
            if (s.memberId == m.id) s.webSocket.send("{\"Action\":" + WS_CLOSE + ",\"Type\":" + CLOSE_OTHER + "}");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, new Session(m.id));
        long teamId = 0;
        for (Membership ms : memberships) if (ms.memberId == m.id) teamId = ms.teamId;
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("Token", token);
        out.put("MemberId", m.id);
        out.put("TeamId", teamId);
        return out;
    }

    /** The member of a valid token, else 401. */
    private long member(HttpUrl url) {
        Session s = sessions.get(url.queryParameter("token"));
        if (s == null || !s.valid) throw new Fail(401, "请重新登录");
        return s.memberId;
    }

    /** The team of the request, when the member is an approved rider of it and it has a delivery store; else 403. */
    private long deliveryTeam(HttpUrl url) {
        long memberId = member(url);
        long teamId = url.queryParameter("teamId") == null ? -1 : longParam(url, "teamId");
        Store store = store(teamId);
        boolean approved = false;
        for (Membership ms : memberships) {
            approved |= ms.teamId == teamId && ms.memberId == memberId && ms.approveType == APPROVE_APPROVED;
        }
        if (store == null || store.storeType != STORE_DELIVERY || !approved) throw new Fail(403, "没有权限");
        return teamId;
    }

    private Order order(HttpUrl url, long teamId) {
        Order o = orders.get(required(url, "id"));
        if (o == null || (teamId >= 0 && o.teamId != teamId)) throw new Fail(404, "订单不存在");
        return o;
    }

    private Object move(HttpUrl url, long teamId, int from, int to) {
        Order o = order(url, teamId);
        if (o.status != from) throw new Fail(400, "订单状态不允许该操作");
        o.status = to;
        return null;
    }

    private List<String> upload(RecordedRequest request) {
        String type = request.getHeader("Content-Type");
        String boundary = type.substring(type.indexOf("boundary=") + "boundary=".length());
        List<String> urls = new ArrayList<>();
        String token = null;
        try (MultipartReader reader = new MultipartReader(request.getBody(), boundary)) {
            MultipartReader.Part part;
            while ((part = reader.nextPart()) != null) {
                String disposition = part.headers().get("Content-Disposition");
                if (disposition.contains("filename=")) {
                    String name = UUID.randomUUID().toString().substring(0, 8) + "-"
                            + disposition.replaceAll(".*filename=\"([^\"]*)\".*", "$1");
                    files.put(name, part.body().readByteArray());
                    urls.add(base() + "files/" + name);
                } else if (disposition.contains("name=\"token\"")) {
                    token = part.body().readUtf8();
                }
            }
        } catch (IOException e) {
            throw new Fail(400, e.getMessage());
        }
        Session s = sessions.get(token);
        if (s == null || !s.valid) throw new Fail(401, "请重新登录");
        return urls;
    }

    private int sendTo(long memberId, String text) {
        int sent = 0;
        for (Socket s : sockets) {
            if (s.memberId == memberId && s.webSocket.send(text)) sent++;
        }
        return sent;
    }

    private WebSocketListener socketListener() {
        return new WebSocketListener() {
            Socket socket;

            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                socket = new Socket(webSocket);
                sockets.add(socket);
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                if (text.equals("ping")) {
                    webSocket.send("pong");
                    return;
                }
                Map<?, ?> msg = GSON.fromJson(text, Map.class);
                if (((Number) msg.get("Action")).intValue() != WS_SUB) return;
                String token = (String) msg.get("Token");
                int code;
                synchronized (StubServer.this) {
                    Session s = sessions.get(token);
                    code = s != null && s.valid ? 200 : 401;
                    if (s != null) {
                        socket.token = token;
                        socket.memberId = s.memberId;
                    }
                }
                webSocket.send("{\"Action\":" + WS_RESUB + ",\"Code\":" + code + "}");
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                sockets.remove(socket);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                sockets.remove(socket);
            }
        };
    }

    private static String required(HttpUrl url, String name) {
        String value = url.queryParameter(name);
        if (value == null || value.isEmpty()) throw new Fail(400, "missing " + name);
        return value;
    }

    private static int intParam(HttpUrl url, String name) {
        return Integer.parseInt(required(url, name));
    }

    private static long longParam(HttpUrl url, String name) {
        return Long.parseLong(required(url, name));
    }

    private static byte[] png(Color color) {
        BufferedImage image = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 32; y++) image.setRGB(x, y, color.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
