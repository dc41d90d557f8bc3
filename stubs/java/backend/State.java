package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.ByteBuffer;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Stand-in for the app's backend: the in-memory state (users, tokens, SMS codes, files, desires,
 * orders, dispatch offers, ledger, contacts, messages, points ...), the seed data the app cannot
 * create itself ({@link #seed()}), and the JSON views of the domain objects. Field names are the
 * JSON keys the app's models read; transient fields stay on the server.
 */
final class State {

    static final Gson GSON = new Gson();
    static final String[] AUDIT = {"未提交", "待审核", "审核未通过", "审核通过"};
    /** Seconds a dispatch offer stays open: to a named driver, and by the system dispatcher. */
    static final int NAMED_OFFER_SECONDS = 600;
    static final int SYSTEM_OFFER_SECONDS = 90;

    static final class User {
        long id;
        String username;
        String roleName;
        transient String password;
        transient String payPassword = "";
        transient String token = "";
        transient long managerId;
        transient long csId;
        transient Account bank;
        transient Account alipay;
        transient int locks;
        transient long lockDay;
        /** The earnest that the last pay check asked for the next issue (DesireApi), 0 for none. */
        transient long earnestDue;
        /** The user whose promotion code this user registered with (0: none). */
        transient long referrerId;
        boolean builtIn, managed, gongSiHao, agreementOfConsent, degradeMatch, installGps, realNameAuthentication, isReleaseDesire;
        String nickname = "", photo = "", weixin = "", city = "", company = "", trueName = "", idCardNo = "",
                idCardFront = "", idCardBack = "", driverLicense = "", drivingLicense = "", carInsurance = "",
                carInsuranceThree = "", cargoInsurance = "", jobCard = "", roadTransportLicense = "", bankName = "",
                bankNo = "", bankUser = "", alipayId = "", alipayTruename = "", auditState = AUDIT[0],
                finalAuditResult = "", promotionCode = "";
        Car car = new Car();
        Loc latestLoc;
        transient long locTime;
    }

    static final class Car {
        String number = "", brand = "", buyDate = "", shape = "", model = "", photo = "";
        double length, width, loadWeight, cargoInsuranceCoverage;
    }

    static final class Loc {
        String province = "", city = "", county = "", address = "";
        double lat, lon;
    }

    /** A bound payout account (bank card or Alipay), BankInfoModel's keys. */
    static final class Account {
        String name = "", cardNo = "", idCard = "", idCardFront = "", idCardBack = "", logonId = "", relation = "本人", mobile = "";
        transient String status = "UNAUDIT";
    }

    /** A desire (货源); an order is a copy of it with the order's own fields. */
    static class Desire {
        long id;
        String desireNo = "";
        String status = "PAID";
        String routeType = "SINGLE";
        String fromProvince = "", fromCity = "", fromCounty = "", fromAddress = "";
        double fromLat, fromLon;
        String toProvince = "", toCity = "", toCounty = "", toAddress = "";
        double toLat, toLon, distance;
        long dueDate, dueTime, createdDate;
        int validHour = 48;
        String carModel = "", note = "", csNote = "", matchTrailCar = "", specialTrailerModel = "未选车型";
        double estimateFee, basicFreight, blueReturnBasicPrice, specialTrailerFee, redEnvelopesFee, preferentialFee,
                validateTheCarPrice, earnest, premium, carInsurance, invoiceFee;
        int preferentialDay;
        boolean needSpecialTrailer, needCarChecking, buyInsurance, accidentCar, invoice, top;
        /** INVOICE_APPLICATION: no invoice asked for yet (the app opens the form); INVOICING once asked. */
        String carFrame = "", carFrameNo = "", invoiceStatus = "INVOICE_APPLICATION";
        long carFrameTime;
        String shipperName = "", shipperPhone = "", receiverName = "", receiverPhone = "", assignPhone = "",
                assignName = "", company = "", carOwner = "";
        long customerId, csId;
        String advertisPhoto = "", advertisLinks = "";
        transient long lockedBy;
    }

    static final class Order extends Desire {
        long desireId, driverId, managerId;
        String orderNo = "";
        double total, giveDriver, liabilityInsuranceDriver = -1, liabilityInsurancePremium;
        boolean openState, successfulInsurance;
        Boolean payfee;
        String chatRoomId = "", payToDriverChannel = "", expectBalancePayWay = "OFFLINE", realPayeeSpecial = "",
                otherchargenote = "", policyFilePath = "", liabilityInsurancePolicyFilePath = "",
                issuerName = "", issuerPhone = "";
        int insuranceFlag, liabilityInsuranceFlag;
        long policyId;
        List<Charge> orderCharges = new ArrayList<>();
        /** The policies taken out on the order (InsuranceMsg's keys), oldest first. */
        transient List<Map<String, Object>> policies = new ArrayList<>();
        Inspection departInspection = new Inspection();
        Inspection receiptInspection = new Inspection();
        transient List<Loc> track = new ArrayList<>();
        /** Ratings of the customer (by the driver), of the driver (by the customer), of the CS. */
        transient Rate[] rates = {new Rate(), new Rate(), new Rate()};
    }

    static final class Charge {
        long id, createTime;
        String payType = "", payScreenshot = "", transactNote = "";
        double money;
    }

    static final class Inspection {
        /** The six fixed shots; one not taken stays null, left out of the JSON as the app expects. */
        String frontPhoto, backPhoto, leftPhoto, rightPhoto, carFramePhoto, dashboardPhoto;
        String note = "";
        List<String> loadPhotos = new ArrayList<>();
        List<String> otherPhotos = new ArrayList<>();
    }

    static final class Rate {
        float star;
        String starContent = "", content = "";
        transient long raterId, date;
    }

    /** A driver's published capacity (空板). */
    static final class Offer {
        long id, driverId, dueDate, dueTime, createdDate;
        String routeType = "SINGLE", note = "", status = "PAID";
        String fromProvince = "", fromCity = "", fromCounty = "", fromAddress = "";
        String toProvince = "", toCity = "", toCounty = "", toAddress = "";
        double fromLat, fromLon, toLat, toLon, distance;
        int validHour = 48;
    }

    /** A dispatch offer of a desire to one driver; desireType = offered to a named driver. */
    static final class Assignment {
        long id, desireId, driverId, created;
        boolean desireType;
        int seconds;
        String state = "OPEN";
    }

    /** A wallet ledger item (INCOME or WITHDRAW), WalletInfoModel.ItemsBean's keys. */
    static final class Item {
        String type = "", amendmentAmount = "", note = "", orderNo = "", payWay = "", states = "", tradeNo = "";
        long createdDate, desireCreatedDate, toAccountDate;
        transient long userId;
        transient double amount;
    }

    static final class Contact {
        long id, userId;
        String name = "", mobile = "";
        boolean shipper, receiver, issuer;
    }

    static final class Message {
        long id, createdDate;
        String title = "", content = "", status = "NEW";
        transient long userId;
    }

    static final class Points {
        String integral = "", desc = "", createdDate = "";
        transient long userId;
        transient int value;
    }

    static final class Deposit {
        long createdDate;
        double amount;
        String type = "";
        transient long userId;
    }

    /** An invoice request / saved invoice title (the invoice block of the publish form). */
    static final class Invoice {
        boolean uploadMethod, mailingMethod, invoiceType, headType;
        String companyName = "", personalName = "", dutyParagraph = "", companyAddress = "", companyOfficeNumber = "",
                bankOfDeposit = "", bankAccount = "", recipientMailBox = "", recipientPhone = "", recipientAddress = "",
                invoiceInNote = "", courierNumber = "", note = "";
        transient long userId;
    }

    private long nextId = 1000;
    final Random random = new Random();
    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, Long> tokens = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, BackendServer.Upload> files = new HashMap<>();
    final Map<Long, Desire> desires = new LinkedHashMap<>();
    final Map<Long, Order> orders = new LinkedHashMap<>();
    final List<Offer> offers = new ArrayList<>();
    final List<Assignment> assignments = new ArrayList<>();
    final List<Item> ledger = new ArrayList<>();
    final List<Contact> contacts = new ArrayList<>();
    final List<Message> messages = new ArrayList<>();
    final List<Points> points = new ArrayList<>();
    final List<Deposit> deposits = new ArrayList<>();
    final List<String> feedback = new ArrayList<>();
    final Map<Long, Invoice> invoices = new HashMap<>();
    final List<Invoice> invoiceTitles = new ArrayList<>();
    final Map<String, String> carModels = new LinkedHashMap<>();
    final Map<String, String> rateTags = new HashMap<>();
    /** The newest app release that mobile/client/check reports (versionCode, versionName, url, note). */
    final Map<String, Object> release = new LinkedHashMap<>();
    final List<Map<String, String>> ads = new ArrayList<>();
    final List<Map<String, String>> detailAds = new ArrayList<>();
    long adsTime;
    /** Insurance coverage options offered with a valuation (coverage in 万元). */
    int[] coverages;

    State() {
        seed();
    }

    /**
     * Seed: only what the app cannot create itself: customer-service staff, a dispatcher (manager)
     * with two audited drivers, the vehicle-shape list, rating tags, banner ads, insurance coverage
     * options, the newest release (the app's own build). Passwords 123456.
     */
    private void seed() {
        coverages = new int[]{10, 30, 50, 100};
        newUser("13900000001", "123456", "ROLE_CS").nickname = "客服小王";
        newUser("13900000002", "123456", "ROLE_CS").nickname = "客服小李";
        User manager = newUser("13900000010", "123456", "ROLE_MANAGER");
        manager.nickname = "调度老张";
        manager.trueName = "张调度";
        manager.agreementOfConsent = true;
        String[][] drivers = {{"13900000011", "刘师傅", "京A12345", "北京西站"}, {"13900000012", "陈师傅", "津B54321", "天津港"}};
        for (String[] d : drivers) {
            User u = newUser(d[0], "123456", "ROLE_DRIVER");
            u.nickname = d[1];
            u.trueName = d[1];
            u.car.number = d[2];
            u.managed = true;
            u.managerId = manager.id;
            u.degradeMatch = true;
            u.agreementOfConsent = true;
            u.auditState = AUDIT[3];
            u.finalAuditResult = "OK";
            Places.Place p = Places.search(d[3], null).get(0);
            locate(u, p.lat, p.lng, p.address);
        }
        String[] shapes = {"PING_BAN", "平板", "XIE_BAN", "斜板", "LUO_DI", "落地板", "XIANG_SHI", "箱式", "JIA_CHANG", "加长平板"};
        for (int i = 0; i < shapes.length; i += 2) {
            carModels.put(shapes[i], shapes[i + 1]);
        }
        rateTags.put("ROLE_CUSTOMER1", "货物描述准确;装车准时;沟通顺畅;付款及时");
        rateTags.put("ROLE_CUSTOMER0", "货物与描述不符;装车等待久;联系不上;付款拖延");
        rateTags.put("ROLE_DRIVER1", "准时到达;车况良好;服务热情;货物完好");
        rateTags.put("ROLE_DRIVER0", "迟到;车况差;态度不好;货物有损");
        rateTags.put("ROLE_CS1", "响应及时;专业耐心;解决问题");
        rateTags.put("ROLE_CS0", "响应慢;态度一般;问题未解决");
        int[] colors = {0x3F7FD0, 0xE0A030, 0x40A060};
        for (int i = 0; i < colors.length; i++) {
            Map<String, String> ad = new LinkedHashMap<>();
            ad.put("photo", store("ad" + i + ".png", "image/png", png(320, 120, colors[i])));
            ad.put("adLinks", "/wap/guide");
            (i < 2 ? ads : detailAds).add(ad);
        }
        adsTime = System.currentTimeMillis();
        release.put("versionCode", com.ralbera.banche.ui.BuildConfig.VERSION_CODE);
        release.put("versionName", com.ralbera.banche.ui.BuildConfig.VERSION_NAME);
        release.put("url", "");
        release.put("note", "");
    }

    long id() {
        return nextId++;
    }

    User newUser(String username, String password, String role) {
        User u = new User();
        u.id = id();
        u.username = username;
        u.password = password;
        u.roleName = role;
        u.nickname = "用户" + username.substring(Math.max(0, username.length() - 4));
        u.promotionCode = Long.toString(u.id * 7919 % 1_000_000 + 1_000_000, 36).toUpperCase();
        u.photo = store("avatar" + u.id + ".png", "image/png", png(96, 96, 0x808080 + (int) (u.id % 64) * 0x020202));
        users.put(u.id, u);
        return u;
    }

    User byUsername(String username) {
        return users.values().stream().filter(u -> u.username.equals(username)).findFirst().orElse(null);
    }

    List<User> drivers(User manager) {
        return users.values().stream().filter(u -> u.managerId == manager.id).collect(Collectors.toList());
    }

    String issueToken(User u) {
        tokens.remove(u.token);
        u.token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(u.token, u.id);
        return u.token;
    }

    String newSmsCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(mobile, code);
        return code;
    }

    /** Checks and uses up the SMS code last issued to the mobile. */
    void checkSmsCode(String mobile, String code) {
        if (code.isEmpty() || !code.equals(smsCodes.get(mobile))) {
            throw new BackendServer.Fail("验证码错误");
        }
        smsCodes.remove(mobile);
    }

    /** Stores an upload; the returned relative uri is served at /imag?uri=. */
    String store(String fileName, String type, byte[] data) {
        String ext = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : ".jpg";
        String uri = "upload/" + id() + ext;
        files.put(uri, new BackendServer.Upload(fileName, type, data));
        return uri;
    }

    String store(BackendServer.Upload f) {
        return f == null ? "" : store(f.fileName, f.type, f.data);
    }

    void locate(User u, double lat, double lon, String address) {
        Places.Place p = Places.nearest(lat, lon);
        Loc l = new Loc();
        l.province = p.province;
        l.city = p.city;
        l.county = p.district;
        l.address = address.isEmpty() ? p.address : address;
        l.lat = lat;
        l.lon = lon;
        u.latestLoc = l;
        u.locTime = System.currentTimeMillis();
    }

    void message(long userId, String title, String content) {
        Message m = new Message();
        m.id = id();
        m.userId = userId;
        m.title = title;
        m.content = content;
        m.createdDate = System.currentTimeMillis();
        messages.add(m);
    }

    void addPoints(long userId, int value, String desc) {
        Points p = new Points();
        p.userId = userId;
        p.value = value;
        p.integral = (value > 0 ? "+" : "") + value;
        p.desc = desc;
        p.createdDate = String.valueOf(System.currentTimeMillis());
        points.add(p);
    }

    int points(long userId) {
        return points.stream().filter(p -> p.userId == userId).mapToInt(p -> p.value).sum();
    }

    /** Great-circle distance in km (haversine, earth radius 6371 km). */
    static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Rounded km from the user's latest location to the point; 0 when unknown. */
    static double kmFrom(User u, double lat, double lon) {
        return u == null || u.latestLoc == null || lat == 0 ? 0 : Math.round(km(u.latestLoc.lat, u.latestLoc.lon, lat, lon));
    }

    /** "yyyy-MM-dd" to epoch ms of that day's start, plus "HH:mm" when given. */
    static long date(String day, String time) {
        try {
            return LocalDate.parse(day.substring(0, Math.min(10, day.length()))).atStartOfDay(ZoneId.systemDefault())
                    .toInstant().toEpochMilli() + (time == null ? 0 : minutes(time));
        } catch (java.time.DateTimeException e) {
            throw new BackendServer.Fail("日期格式错误：" + day);
        }
    }

    private static final Set<String> FIXED = new HashSet<>(Arrays.asList("id", "status", "customerId", "desireId",
            "driverId", "managerId", "orderNo", "desireNo", "createdDate", "earnest", "invoiceStatus", "username", "roleName",
            "auditState", "finalAuditResult", "promotionCode", "realNameAuthentication", "isReleaseDesire", "builtIn",
            "managed", "gongSiHao", "agreementOfConsent", "dueDate", "dueTime", "top"));

    /**
     * Copies request parameters onto the object's fields of the same name, converting the text to
     * the field's type: "from.lat" sets fromLat, "car.number" sets car.number, "isBuyInsurance" sets
     * buyInsurance. Ids, statuses and flags only the server sets are left alone. Returns the count.
     */
    static int patch(Object target, Map<String, String> params) {
        int n = 0;
        for (Map.Entry<String, String> e : params.entrySet()) {
            String key = e.getKey();
            Object obj = target;
            int dot = key.indexOf('.');
            if (dot > 0 && field(target, key.substring(0, dot)) != null && !key.startsWith("from.") && !key.startsWith("to.")) {
                obj = get(target, key.substring(0, dot));
                key = key.substring(dot + 1);
            } else if (dot > 0) {
                key = key.substring(0, dot) + Character.toUpperCase(key.charAt(dot + 1)) + key.substring(dot + 2);
            }
            Field f = field(obj, key);
            if (f == null && key.startsWith("is") && key.length() > 2) {
                f = field(obj, Character.toLowerCase(key.charAt(2)) + key.substring(3));
            }
            if (f == null || FIXED.contains(f.getName())) {
                continue;
            }
            String v = e.getValue().trim();
            try {
                Class<?> t = f.getType();
                if (t == String.class) {
                    f.set(obj, v);
                } else if (t == double.class) {
                    f.setDouble(obj, v.isEmpty() ? 0 : Double.parseDouble(v));
                } else if (t == long.class) {
                    f.setLong(obj, v.isEmpty() ? 0 : (long) Double.parseDouble(v));
                } else if (t == int.class) {
                    f.setInt(obj, v.isEmpty() ? 0 : (int) Double.parseDouble(v));
                } else if (t == boolean.class || t == Boolean.class) {
                    f.set(obj, "true".equalsIgnoreCase(v) || "1".equals(v));
                } else {
                    continue;
                }
                n++;
            } catch (ReflectiveOperationException | NumberFormatException ex) {
                throw new BackendServer.Fail("参数错误：" + e.getKey());
            }
        }
        return n;
    }

    private static Field field(Object o, String name) {
        for (Class<?> c = o.getClass(); c != Object.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                if (Modifier.isTransient(f.getModifiers()) || Modifier.isStatic(f.getModifiers())) {
                    return null;
                }
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
            }
        }
        return null;
    }

    private static Object get(Object o, String name) {
        try {
            Object v = field(o, name).get(o);
            return v == null || v instanceof String || v instanceof Number || v instanceof Boolean ? o : v;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sets dueDate (day start) and dueTime (that day at "HH:mm") from the parameters when present. */
    static void due(Desire d, BackendServer.Req r) {
        if (r.has("dueDate")) {
            d.dueDate = date(r.p("dueDate"), null);
        }
        if (d.dueDate > 0 && (r.has("dueDate") || r.has("dueTime"))) {
            d.dueTime = d.dueDate + minutes(r.has("dueTime") ? r.p("dueTime") : "12:00");
        }
    }

    static long minutes(String hhmm) {
        String[] hm = hhmm.split(":");
        try {
            return hm.length < 2 ? 0 : (Long.parseLong(hm[0].trim()) * 60 + Long.parseLong(hm[1].trim())) * 60_000L;
        } catch (NumberFormatException e) {
            throw new BackendServer.Fail("时间格式错误：" + hhmm);
        }
    }

    // ---------------------------------------------------------------- dispatch and orders

    /** Closes dispatch offers whose time ran out, as the app's CANCEL would. */
    void tick() {
        long now = System.currentTimeMillis();
        for (Assignment a : new ArrayList<>(assignments)) {
            if (a.state.equals("OPEN") && remain(a, now) <= 0) {
                decline(a, "EXPIRED");
            }
        }
    }

    static int remain(Assignment a, long now) {
        return (int) (a.seconds - (now - a.created) / 1000);
    }

    void decline(Assignment a, String state) {
        a.state = state;
        Desire d = desires.get(a.desireId);
        if (d != null && d.status.equals("ASSIGN")) {
            d.status = "PAID";
        }
        if (d != null && d.status.equals("PAID") && !a.desireType) {
            systemDispatch(d);
        }
    }

    Assignment offer(Desire d, User driver, boolean named) {
        Assignment a = new Assignment();
        a.id = id();
        a.desireId = d.id;
        a.driverId = driver.id;
        a.desireType = named;
        a.seconds = named ? NAMED_OFFER_SECONDS : SYSTEM_OFFER_SECONDS;
        a.created = System.currentTimeMillis();
        assignments.add(a);
        message(driver.id, "系统派单", "新的派单：" + d.fromCity + " → " + d.toCity);
        return a;
    }

    /**
     * The system dispatcher's rule: an open desire is offered to the nearest audited driver who
     * accepts dispatch (degradeMatch), has a known location, no open offer and no earlier offer of
     * this desire.
     */
    void systemDispatch(Desire d) {
        Set<Long> asked = assignments.stream().filter(a -> a.desireId == d.id).map(a -> a.driverId).collect(Collectors.toSet());
        Set<Long> busy = assignments.stream().filter(a -> a.state.equals("OPEN")).map(a -> a.driverId).collect(Collectors.toSet());
        users.values().stream()
                .filter(u -> u.roleName.equals("ROLE_DRIVER") && u.degradeMatch && u.latestLoc != null
                        && u.auditState.equals(AUDIT[3]) && !asked.contains(u.id) && !busy.contains(u.id))
                .min(Comparator.comparingDouble(u -> km(u.latestLoc.lat, u.latestLoc.lon, d.fromLat, d.fromLon)))
                .ifPresent(u -> offer(d, u, false));
    }

    /** Makes the order of a desire for the driver (status START); the desire becomes TRADED. */
    Order createOrder(Desire d, User driver, User manager) {
        Order o = GSON.fromJson(GSON.toJsonTree(d), Order.class);
        o.id = id();
        o.desireId = d.id;
        o.driverId = driver.id;
        o.managerId = manager != null ? manager.id : driver.managerId;
        o.status = "START";
        o.orderNo = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()) + o.id;
        o.createdDate = System.currentTimeMillis();
        o.total = d.estimateFee;
        User customer = users.get(d.customerId);
        o.issuerName = customer == null ? "" : customer.trueName.isEmpty() ? customer.nickname : customer.trueName;
        o.issuerPhone = customer == null ? "" : customer.username;
        o.insuranceFlag = d.buyInsurance ? 1 : 0;
        if (o.buyInsurance && o.carInsurance > 0) {
            OrderApi.insured(this, o);
        }
        orders.put(o.id, o);
        d.status = "TRADED";
        assignments.stream().filter(a -> a.desireId == d.id && a.state.equals("OPEN")).forEach(a -> a.state = "CLOSED");
        message(d.customerId, "货源已被接单", "您的货源 " + d.desireNo + " 已由司机" + driver.nickname + "接单，订单号 " + o.orderNo);
        return o;
    }

    List<Order> ordersOf(User u, Predicate<Order> filter) {
        return orders.values().stream()
                .filter(o -> !o.status.equals("CANCELED") && filter.test(o))
                .filter(o -> o.customerId == u.id || o.driverId == u.id || o.managerId == u.id || o.csId == u.id)
                .sorted(Comparator.comparingLong((Order o) -> o.createdDate).reversed())
                .collect(Collectors.toList());
    }

    /** Orders done (SUCCESS) by the user as driver or customer. */
    int orderNum(User u) {
        return (int) orders.values().stream()
                .filter(o -> o.status.equals("SUCCESS") && (o.driverId == u.id || o.customerId == u.id)).count();
    }

    /** Share (%) of the ratings the user received that have 4 or 5 stars; 100 without ratings. */
    int ratePercent(User u) {
        List<Rate> got = ratesOf(u);
        return got.isEmpty() ? 100 : (int) (100 * got.stream().filter(x -> x.star >= 4).count() / got.size());
    }

    /** Ratings received by the user, newest first. */
    List<Rate> ratesOf(User u) {
        List<Rate> got = new ArrayList<>();
        for (Order o : orders.values()) {
            for (int i = 0; i < 3; i++) {
                long target = i == 0 ? o.customerId : i == 1 ? o.driverId : o.csId;
                if (target == u.id && o.rates[i].star > 0) {
                    got.add(o.rates[i]);
                }
            }
        }
        got.sort(Comparator.comparingLong((Rate x) -> x.date).reversed());
        return got;
    }

    // ---------------------------------------------------------------- JSON views

    static JsonObject json(Object o) {
        return GSON.toJsonTree(o).getAsJsonObject();
    }

    /** The short user object nested in lists (photo, nickname, username, mobile ...). */
    JsonObject brief(User u) {
        JsonObject o = new JsonObject();
        if (u == null) {
            return o;
        }
        o.addProperty("id", u.id);
        o.addProperty("username", u.username);
        o.addProperty("mobile", u.username);
        o.addProperty("nickname", u.nickname);
        o.addProperty("photo", u.photo);
        o.addProperty("trueName", u.trueName);
        return o;
    }

    /** The full profile (UserInfoResponse / DriverResponse). */
    JsonObject userInfo(User u) {
        JsonObject o = json(u);
        o.getAsJsonObject("car").addProperty("shape", carModels.getOrDefault(u.car.shape, u.car.shape));
        o.getAsJsonObject("car").addProperty("model", carModels.getOrDefault(u.car.shape, u.car.shape));
        o.addProperty("submit", u.auditState.equals(AUDIT[0]) || u.auditState.equals(AUDIT[2]));
        o.addProperty("hasPayPassword", !u.payPassword.isEmpty());
        o.addProperty("orderNum", orderNum(u));
        o.addProperty("ratePercent", ratePercent(u));
        boolean online = u.latestLoc != null && System.currentTimeMillis() - u.locTime < 30 * 60_000L;
        o.addProperty("gpsRunStatus", u.installGps ? (online ? "在线" : "离线") : "");
        o.addProperty("currentLocation", u.latestLoc == null ? "" : u.latestLoc.city + u.latestLoc.county + u.latestLoc.address);
        o.addProperty("idCardNoEncryption", mask(u.idCardNo, 3, 4));
        o.addProperty("trueNameEncryption", mask(u.trueName, 0, 1));
        String[][] docs = {{"idCard", u.idCardFront}, {"driverLicense", u.driverLicense}, {"drivingLicense", u.drivingLicense},
                {"carInsurance", u.carInsurance}, {"cargoInsurance", u.cargoInsurance}};
        for (String[] d : docs) {
            o.addProperty(d[0] + "ValidDateNote", d[1].isEmpty() ? "未上传" : u.auditState.equals(AUDIT[3]) ? "已审核" : "已上传");
        }
        return o;
    }

    static String mask(String s, int head, int tail) {
        if (s.length() <= head + tail) {
            return s;
        }
        return s.substring(0, head) + "*".repeat(s.length() - head - tail) + s.substring(s.length() - tail);
    }

    /** A desire as list item / detail, with what depends on the viewer and the CS. */
    JsonObject desire(Desire d, User viewer) {
        JsonObject o = json(d);
        User cs = users.get(d.csId);
        o.addProperty("csNickname", cs == null ? "" : cs.nickname);
        o.addProperty("csMobile", cs == null ? "" : cs.username);
        o.addProperty("distanceFromLngLat", kmFrom(viewer, d.fromLat, d.fromLon));
        User c = users.get(d.customerId);
        JsonObject customer = brief(c);
        customer.addProperty("vip", c != null && (c.builtIn || c.gongSiHao));
        o.add("customer", customer);
        o.addProperty("mineOrder", viewer != null && viewer.id == d.customerId);
        return o;
    }

    JsonObject order(Order d, User viewer) {
        JsonObject o = desire(d, viewer);
        o.addProperty("fromLatNavigation", d.fromLat);
        o.addProperty("fromLonNavigation", d.fromLon);
        o.addProperty("toLatNavigation", d.toLat);
        o.addProperty("toLonNavigation", d.toLon);
        User dr = users.get(d.driverId);
        JsonObject driver = brief(dr);
        if (dr != null) {
            driver.addProperty("idCardNo", dr.idCardNo);
            driver.addProperty("trailCarNumber", dr.car.number);
            driver.addProperty("shape", carModels.getOrDefault(dr.car.shape, dr.car.shape));
            driver.addProperty("installGps", dr.installGps);
            driver.add("latestLoc", GSON.toJsonTree(dr.latestLoc == null ? new Loc() : dr.latestLoc));
        }
        o.add("driver", driver);
        o.add("manager", brief(users.get(d.managerId)));
        o.add("carInsuranceList", GSON.toJsonTree(DesireApi.insuranceOptions(this)));
        o.addProperty("paySwitch", OrderApi.payRefusal(d, viewer) == null);
        o.addProperty("countPingAn", d.policies.size());
        return o;
    }

    /** One page of a list: {list, totalPage} from pageNum (from 1) and pageSize (default 30). */
    static Map<String, Object> page(List<?> all, BackendServer.Req r) {
        int size = Math.max(1, r.i("pageSize", 30));
        int from = Math.min(all.size(), (Math.max(1, r.i("pageNum", 1)) - 1) * size);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("list", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
        m.put("totalPage", Math.max(1, (all.size() + size - 1) / size));
        return m;
    }

    /** A solid-colour PNG: the placeholder art for avatars, ads and QR codes. */
    static byte[] png(int w, int h, int rgb) {
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int i = 0; i < raw.length; i++) {
            int x = i % (1 + w * 3);
            raw[i] = x == 0 ? 0 : (byte) (rgb >> (16 - 8 * ((x - 1) % 3)));
        }
        Deflater def = new Deflater();
        def.setInput(raw);
        def.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!def.finished()) {
            z.write(buf, 0, def.deflate(buf));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
