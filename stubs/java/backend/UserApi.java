/*
 * Registers one handler per route key ("GET mobile/login" and so on) on the BackendServer, and
 * each handler reads request parameters through Req helpers such as p, l, b and d. Handlers read
 * and change the shared State in r.st (users, orders, messages, points, stored files), set r.note
 * as the reply text, and return the reply body or throw Fail with a message and optional code.
 * Routes tied to an account take the caller from r.user(), while login and register first issue a
 * token and answer with the map built by login(u). The helper user() treats a value of 1 to 10
 * digits as an id and any other value as a username.
 */
package backend;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import backend.BackendServer.Fail;
import backend.BackendServer.Req;
import backend.State.User;

/**
 * Stand-in for the app's backend: accounts and profiles (login, register, SMS codes, tokens, profile
 * and document uploads, driver audit, real-name data, CS list, car models, messages, location,
 * points, recommendation awards, IM account, manager's driver list) and the /admin calls for users and
 * messages.
 */
final class UserApi {

    private UserApi() {
    }

    static void register(BackendServer s) {
        s.route("GET mobile/login", r -> {
            User u = r.st.byUsername(r.p("username"));
            if (u == null || !u.password.equals(r.p("password"))) {
                throw new Fail("用户名或密码错误");
            }
            r.st.issueToken(u);
            r.note = "登录成功";
            return login(u);
        });
        s.route("GET mobile/existUserCheck", r -> {
            if (r.st.byUsername(r.p("username")) != null) {
                throw new Fail(1002, "该手机号已注册");
            }
            return null;
        });
        s.route("GET mobile/verficationCode", r -> {
            if (!r.p("mobile").matches("1\\d{10}")) {
                throw new Fail("手机号格式不正确");
            }
            r.note = "验证码：" + r.st.newSmsCode(r.p("mobile"));
            return null;
        });
        s.route("POST mobile/register", r -> {
            String role = r.p("role");
            if (!r.p("username").matches("1\\d{10}") || r.p("password").length() < 6
                    || !(role.equals("ROLE_DRIVER") || role.equals("ROLE_CUSTOMER"))) {
                throw new Fail("请填写正确的手机号、不少于6位的密码和身份");
            }
            if (r.st.byUsername(r.p("username")) != null) {
                throw new Fail(1002, "该手机号已注册");
            }
            r.st.checkSmsCode(r.p("username"), r.p("verificationCode"));
            User referrer = r.st.users.values().stream()
                    .filter(x -> x.promotionCode.equalsIgnoreCase(r.p("promotionCode"))).findFirst().orElse(null);
            if (r.has("promotionCode") && referrer == null) {
                throw new Fail("推荐码不存在");
            }
            User u = r.st.newUser(r.p("username"), r.p("password"), role);
            User cs = r.st.users.get(r.l("csId"));
            u.csId = cs != null && cs.roleName.equals("ROLE_CS") ? cs.id : 0;
            if (referrer != null) {
                u.referrerId = referrer.id;
                r.st.addPoints(referrer.id, 10, "推荐新用户 " + u.username);
            }
            r.st.issueToken(u);
            r.note = "注册成功";
            return login(u);
        });
        s.route("GET mobile/resetPwd", r -> {
            User u = r.st.byUsername(r.p("mobile"));
            if (u == null) {
                throw new Fail("该手机号未注册");
            }
            u.password = String.format("%06d", r.st.random.nextInt(1_000_000));
            r.st.issueToken(u);
            r.note = "新密码已通过短信发送：" + u.password;
            return null;
        });
        s.route("POST mobile/user/modifyPwd", r -> {
            User u = r.user();
            if (!u.password.equals(r.p("oldPwd"))) {
                throw new Fail("原密码错误");
            }
            if (r.p("newPwd").length() < 6) {
                throw new Fail("新密码不能少于6位");
            }
            u.password = r.p("newPwd");
            r.note = "密码修改成功，请重新登录";
            return null;
        });
        s.route("POST mobile/user/updateConsentClause", r -> {
            r.user().agreementOfConsent = true;
            return null;
        });
        s.route("GET mobile/user/cs", r -> list(r.st.users.values().stream().filter(u -> u.roleName.equals("ROLE_CS"))
                .map(r.st::brief).collect(Collectors.toList())));
        s.route("GET mobile/user/getInfo", r -> r.st.userInfo(r.user()));
        s.route("GET mobile/user/{id}", r -> {
            r.user();
            User u = user(r, r.id);
            JsonObject o = r.st.brief(u);
            o.addProperty("orderNum", r.st.orderNum(u));
            o.addProperty("ratePercent", r.st.ratePercent(u));
            User cs = r.st.users.get(u.csId);
            o.addProperty("csPhone", cs == null ? "" : cs.username);
            return o;
        });
        s.route("GET mobile/user/driver/{id}", r -> r.st.userInfo(user(r, r.id)));
        s.route("POST mobile/user/update", r -> {
            User u = r.user();
            Map<String, String> p = new HashMap<>();
            r.params.forEach((k, v) -> p.put(k.replaceFirst("^detail\\.", ""), v));
            if (p.containsKey("car.shape") && !r.st.carModels.containsKey(p.get("car.shape"))) {
                throw new Fail("车型不存在");
            }
            int n = State.patch(u, p);
            for (Map.Entry<String, BackendServer.Upload> f : r.files.entrySet()) {
                String path = r.st.store(f.getValue());
                r.uri.add(path);
                n += State.patch(u, Map.of(f.getKey(), path));
            }
            if (n == 0) {
                throw new Fail("没有可修改的内容");
            }
            if (!r.files.isEmpty() && u.auditState.equals(State.AUDIT[2])) {
                u.auditState = State.AUDIT[0];
            }
            r.note = "修改成功";
            return null;
        });
        s.route("POST mobile/user/getSubmissionOfAudit", r -> {
            User u = r.user();
            if (u.idCardFront.isEmpty() || u.driverLicense.isEmpty() || u.drivingLicense.isEmpty() || u.car.number.isEmpty()) {
                throw new Fail("请先上传身份证、驾驶证、行驶证并填写车牌号");
            }
            if (!u.auditState.equals(State.AUDIT[0]) && !u.auditState.equals(State.AUDIT[2])) {
                throw new Fail("资料" + u.auditState);
            }
            u.auditState = State.AUDIT[1];
            r.note = "提交成功，请等待审核";
            return null;
        });
        s.route("GET mobile/user/auditStatus", r -> {
            User u = r.user();
            Map<String, Object> m = new LinkedHashMap<>();
            boolean passed = u.auditState.equals(State.AUDIT[3]);
            m.put("needAudit", u.roleName.equals("ROLE_DRIVER") && !passed);
            m.put("jumpToUserInfo", u.auditState.equals(State.AUDIT[0]) || u.auditState.equals(State.AUDIT[2]));
            m.put("tip", passed || !u.roleName.equals("ROLE_DRIVER") ? ""
                    : u.auditState.equals(State.AUDIT[1]) ? "您的资料正在审核中，审核通过后可接收系统派单"
                    : u.auditState.equals(State.AUDIT[2]) ? "您的资料审核未通过，请修改后重新提交" : "请完善车辆及证件资料并提交审核");
            return m;
        });
        s.route("POST mobile/user/getExtensionCode", r -> {
            User u = r.user();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("promotionCode", u.promotionCode);
            String uri = "qr/" + u.id + ".png";
            r.st.files.computeIfAbsent(uri, k -> new BackendServer.Upload(k, "image/png", qr(s.url() + "/wap/register?promotionCode=" + u.promotionCode)));
            m.put("promotionCodeUrl", uri);
            return m;
        });
        // Recommendation awards: 10 yuan for each order done (SUCCESS) by a user who registered with
        // this user's promotion code, counted in the month of this year the order was made; the
        // months before the current one are paid.
        s.route("POST mobile/user/getRecommendedInformation", r -> {
            User u = r.user();
            LocalDate now = LocalDate.now();
            int[] done = new int[13];
            for (State.Order o : r.st.orders.values()) {
                LocalDate day = Instant.ofEpochMilli(o.createdDate).atZone(ZoneId.systemDefault()).toLocalDate();
                if (o.status.equals("SUCCESS") && day.getYear() == now.getYear() && (referred(r, o.customerId, u) || referred(r, o.driverId, u))) {
                    done[day.getMonthValue()]++;
                }
            }
            List<Map<String, Integer>> months = new ArrayList<>();
            int paid = 0;
            for (int m = 1; m <= now.getMonthValue(); m++) {
                months.add(Map.of("month", m, "singularNumber", done[m], "monthBonus", 10 * done[m]));
                paid += m < now.getMonthValue() ? 10 * done[m] : 0;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("currentYear", now.getYear() + "年" + now.getMonthValue() + "月");
            m.put("lastMonthBonuses", 10 * done[now.getMonthValue() - 1]);
            m.put("paidBonuses", paid);
            m.put("clientRecommendation", months);
            return m;
        });
        s.route("POST mobile/user/uploadCustomerPictures", r -> {
            User u = r.user();
            if (!r.files.containsKey("idcardFrontFile") && !r.files.containsKey("idcardBackFile")) {
                throw new Fail("请上传身份证照片");
            }
            if (r.files.containsKey("idcardFrontFile")) {
                u.idCardFront = r.st.store(r.files.get("idcardFrontFile"));
            }
            if (r.files.containsKey("idcardBackFile")) {
                u.idCardBack = r.st.store(r.files.get("idcardBackFile"));
            }
            r.note = "上传成功，请填写姓名和身份证号";
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("name", u.trueName);
            m.put("idcardNo", u.idCardNo);
            return m;
        });
        s.route("POST mobile/user/submission", r -> {
            User u = r.user();
            if (r.p("name").isEmpty() || !r.p("idcardNo").matches("\\d{17}[\\dXx]")) {
                throw new Fail("请填写正确的姓名和18位身份证号");
            }
            u.trueName = r.p("name");
            u.idCardNo = r.p("idcardNo").toUpperCase();
            u.realNameAuthentication = true;
            u.isReleaseDesire = true;
            r.note = "实名认证成功";
            return null;
        });
        s.route("GET mobile/user/getCarType", r -> State.page(r.st.carModels.entrySet().stream().map(e -> {
            Map<String, String> m = new LinkedHashMap<>();
            m.put("code", e.getKey());
            m.put("name", e.getValue());
            return m;
        }).collect(Collectors.toList()), r));
        s.route("POST mobile/feedback", r -> {
            if (r.p("content").isEmpty()) {
                throw new Fail("请输入反馈内容");
            }
            r.st.feedback.add(r.user().username + ": " + r.p("content"));
            r.note = "感谢您的反馈";
            return null;
        });
        s.route("GET mobile/client/check", r -> r.st.release);
        // admin: the newest release (versionCode, versionName, url, note); the seed is the app's own build.
        s.route("POST admin/version", r -> {
            r.params.forEach((k, v) -> r.st.release.computeIfPresent(k, (key, old) -> old instanceof Integer ? (Object) r.i(k, 0) : v));
            return r.st.release;
        });
        s.route("GET mobile/message/unread", r -> {
            User u = r.user();
            return Map.of("unread", r.st.messages.stream().filter(m -> m.userId == u.id && !m.status.equals("Viewed")).count());
        });
        s.route("GET mobile/message", r -> {
            User u = r.user();
            return State.page(r.st.messages.stream().filter(m -> m.userId == u.id)
                    .sorted(Comparator.comparingLong((State.Message m) -> m.createdDate).reversed()).collect(Collectors.toList()), r);
        });
        s.route("POST mobile/message/{id}", r -> {
            User u = r.user();
            State.Message m = r.st.messages.stream().filter(x -> x.userId == u.id && String.valueOf(x.id).equals(r.id))
                    .findFirst().orElseThrow(() -> new Fail("消息不存在"));
            m.status = "Viewed";
            return m;
        });
        s.route("POST mobile/location", r -> {
            User u = r.user();
            if (!r.has("lat") || !r.has("lon")) {
                throw new Fail("缺少位置");
            }
            r.st.locate(u, r.d("lat"), r.d("lon"), r.p("address"));
            for (State.Order o : r.st.ordersOf(u, o -> o.driverId == u.id && (o.status.equals("START") || o.status.equals("LOADED")))) {
                o.track.add(u.latestLoc);
            }
            return null;
        });
        s.route("GET mobile/user/driverList", r -> {
            User m = r.user();
            if (!m.roleName.equals("ROLE_MANAGER")) {
                throw new Fail("仅调度可指派司机");
            }
            State.Desire d = r.st.desires.get(r.l("desireId"));
            List<JsonObject> list = new ArrayList<>();
            for (User u : r.st.drivers(m)) {
                JsonObject o = r.st.brief(u);
                long doing = r.st.orders.values().stream().filter(x -> x.driverId == u.id
                        && (x.status.equals("START") || x.status.equals("LOADED"))).count();
                o.addProperty("hasDoingOrder", doing > 0);
                o.addProperty("doingOrderNum", doing);
                o.addProperty("distanceFromLngLat", d == null ? 0 : State.kmFrom(u, d.fromLat, d.fromLon));
                o.add("latestLoc", State.GSON.toJsonTree(u.latestLoc == null ? new State.Loc() : u.latestLoc));
                State.Offer offer = r.st.offers.stream().filter(x -> x.driverId == u.id)
                        .max(Comparator.comparingLong(x -> x.createdDate)).orElse(null);
                o.addProperty("dueDate", offer == null ? 0 : offer.dueDate);
                o.add("fromLoc", place(offer == null ? "" : offer.fromProvince, offer == null ? "" : offer.fromCity));
                o.add("toLoc", place(offer == null ? "" : offer.toProvince, offer == null ? "" : offer.toCity));
                list.add(o);
            }
            r.note = "今日剩余锁单次数：" + DesireApi.locksLeft(m);
            return State.page(list, r);
        });
        s.route("POST imchatuser/queryuser", r -> {
            User u = r.st.byUsername(r.p("mobile"));
            if (u == null) {
                throw new Fail("用户不存在");
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("accid", u.username);
            m.put("token", Integer.toHexString((u.username + u.id).hashCode()));
            return m;
        });
        s.route("GET mobile/user/score", r -> {
            User u = r.user();
            Map<String, Object> m = State.page(r.st.points.stream().filter(p -> p.userId == u.id).collect(Collectors.toList()), r);
            m.put("total", r.st.points(u.id));
            return m;
        });
        // admin: role and flags only a back office sets (roleName, builtIn, gongSiHao, installGps);
        // manager=<username> puts a driver under that manager, manager= (empty) frees him.
        s.route("POST admin/user", r -> {
            User u = user(r, r.p("username"));
            if (r.has("roleName")) {
                u.roleName = r.p("roleName");
            }
            u.builtIn = r.has("builtIn") ? r.b("builtIn") : u.builtIn;
            u.gongSiHao = r.has("gongSiHao") ? r.b("gongSiHao") : u.gongSiHao;
            u.installGps = r.has("installGps") ? r.b("installGps") : u.installGps;
            if (r.params.containsKey("manager")) {
                User m = r.st.byUsername(r.p("manager"));
                u.managerId = m == null ? 0 : m.id;
                u.managed = m != null;
            }
            return login(u);
        });
        // admin: driver documents audit, pass=true|false.
        s.route("POST admin/auditDriver", r -> {
            User u = user(r, r.p("username"));
            boolean pass = r.b("pass");
            u.auditState = State.AUDIT[pass ? 3 : 2];
            u.finalAuditResult = pass ? "OK" : "";
            r.st.message(u.id, "资料审核", pass ? "您的资料已审核通过" : "您的资料审核未通过，请修改后重新提交");
            return login(u);
        });
        // admin: a message from the back office to a user (username, title, content).
        s.route("POST admin/message", r -> {
            User u = user(r, r.p("username"));
            if (r.p("title").isEmpty() || r.p("content").isEmpty()) {
                throw new Fail("请填写标题和内容");
            }
            r.st.message(u.id, r.p("title"), r.p("content"));
            return null;
        });
    }

    private static boolean referred(Req r, long userId, User referrer) {
        User u = r.st.users.get(userId);
        return u != null && u.referrerId == referrer.id;
    }

    /** A QR code image (PNG) of the text, as the app's scanner reads it. */
    private static byte[] qr(String text) {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
            BufferedImage img = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < 200; y++) {
                for (int x = 0; x < 200; x++) {
                    img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static User user(Req r, String idOrUsername) {
        User u = idOrUsername.matches("\\d{1,10}") ? r.st.users.get(Long.parseLong(idOrUsername)) : r.st.byUsername(idOrUsername);
        if (u == null) {
            throw new Fail("用户不存在");
        }
        return u;
    }

    static Map<String, Object> login(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", u.id);
        m.put("username", u.username);
        m.put("token", u.token);
        m.put("roleName", u.roleName);
        m.put("builtIn", u.builtIn);
        m.put("managed", u.managed);
        m.put("gongSiHao", u.gongSiHao);
        m.put("agreementOfConsent", u.agreementOfConsent);
        return m;
    }

    static Map<String, Object> list(List<?> list) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("list", list);
        m.put("totalPage", 1);
        return m;
    }

    static JsonObject place(String province, String city) {
        JsonObject o = new JsonObject();
        o.addProperty("province", province);
        o.addProperty("city", city);
        return o;
    }
}
