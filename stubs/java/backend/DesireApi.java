/*
 * Registers request handlers on a BackendServer and lets them read the request through Req and
 * read and change the shared State: desires, offers, assignments, contacts, invoice titles and
 * per-user fields. Failures are raised as Fail with a message, and a reply text is put in r.note.
 * Call order matters: payCheck stores the earnest in the user's earnestDue, and the next issue_v2
 * by that user copies it into the desire and resets it to 0. issue_v2 and update both go through
 * edit, which fills in the distance and estimated fee when they are missing. The desire's status
 * string then decides what other routes allow: lock, cancel and update take only certain statuses,
 * and unlock and cancel close the open assignments or dispatch again.
 */
package backend;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import backend.BackendServer.Fail;
import backend.BackendServer.Req;
import backend.State.Assignment;
import backend.State.Desire;
import backend.State.User;

/**
 * Stand-in for the app's backend: desires (货源) and drivers' capacity: the feeds, publishing,
 * valuation and premium, locking and dispatch (named and system offers, accept/decline), desire
 * edits and cancel, red envelopes, contacts, invoices, banner ads.
 *
 * Tariff of the stand-in (whole yuan) by the distance in km (great-circle between the two points
 * when the app sends none):
 *   singleBasicPrice (SINGLE) = 300 + 2.0 * km; returnBasicPrice (RETURN) = 200 + 1.6 * km;
 *   blueReturnBasicPrice = 90 % of returnBasicPrice;
 *   loading 3 or more days ahead: preferentialDay = 3 and single/returnPreferentialPrice = 5 % of the base;
 *   extras: 5吨板 200, 8吨板 300, 3吨箱式 150, 5吨箱式 250, 平台箱车 350, landing 100, car checking 50;
 *   invoice rate 6 %; cargo insurance premium = max(20, 2 * coverage in 万元), at most 2000 万元 coverage.
 *
 * Earnest (定金) rule: a customer who is not built-in pays one when the freight his publish screen checks
 * (payCheck's freight, the total it shows) is 1000 yuan or more: earnest = 10 % of that freight, whole
 * yuan. payCheck then answers needPay and keeps the earnest for the customer's next issue_v2, whose cargo
 * waits as UNPAID for it (shown to no driver, offered to nobody; no payment notice reaches the stand-in,
 * so it stays so). When his points reach the earnest, payCheck also says noNeedPayAsScore and the issue
 * takes it from the points instead (the cargo is open at once). Managers, built-in customers, a lower
 * freight, or an issue without a pay check: no earnest (0), the cargo is open (PAID) at once. An issue
 * with invoice=true but no invoice title (the app's customers always send invoice=true) asks for no
 * invoice yet; the title may follow by invoiceInformation/submitApplication.
 */
final class DesireApi {

    static final int LOCKS_PER_DAY = 10;
    static final double INVOICE_RATE = 0.06;
    static final long MIN_PREMIUM = 20;
    static final double EARNEST_FROM = 1000;

    private DesireApi() {
    }

    static void register(BackendServer s) {
        s.route("GET mobile/desire/driver", r -> feed(r, r.viewer(), true));
        s.route("GET mobile/desire/all", r -> feed(r, r.viewer(), false));
        s.route("GET mobile/advertis/advertisList", r -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("isupdate", r.l("lastSynTime") < r.st.adsTime);
            m.put("lastTime", r.st.adsTime);
            m.put("list", r.st.ads);
            return m;
        });
        s.route("GET mobile/advertis/queryTwo", r -> UserApi.list(r.st.detailAds));
        s.route("GET mobile/desire/valuation", r -> valuation(r));
        s.route("GET mobile/desire/payCheck", r -> {
            User u = r.user();
            double freight = r.d("freight");
            u.earnestDue = u.roleName.equals("ROLE_CUSTOMER") && !u.builtIn && freight >= EARNEST_FROM ? Math.round(freight * 0.1) : 0;
            boolean byPoints = u.earnestDue > 0 && r.st.points(u.id) >= u.earnestDue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("needPay", u.earnestDue > 0);
            m.put("noNeedPayAsScore", byPoints);
            m.put("freight", freight);
            r.note = u.earnestDue == 0 ? "无需支付定金，发布后即可接单" : (byPoints ? "积分抵扣定金" : "发布后需支付定金") + u.earnestDue + "元";
            return m;
        });
        s.route("POST mobile/desire/issue_v2", r -> {
            User u = r.user();
            if (!u.roleName.equals("ROLE_CUSTOMER") && !u.roleName.equals("ROLE_MANAGER")) {
                throw new Fail("只有货主可以发布货源");
            }
            if (u.roleName.equals("ROLE_CUSTOMER") && !u.isReleaseDesire) {
                throw new Fail("请先完成实名认证");
            }
            Desire d = new Desire();
            edit(r, d);
            if (d.fromCity.isEmpty() || d.toCity.isEmpty() || d.dueDate == 0) {
                throw new Fail("请填写起点、终点和装车时间");
            }
            d.id = r.st.id();
            d.desireNo = "D" + d.id;
            d.customerId = u.id;
            d.csId = r.st.users.containsKey(d.csId) ? d.csId : u.csId;
            d.createdDate = System.currentTimeMillis();
            if (r.files.containsKey("carFrameFile")) {
                d.carFrame = r.st.store(r.files.get("carFrameFile"));
            }
            User named = r.has("assignPhone") ? r.st.byUsername(r.p("assignPhone")) : null;
            if (r.has("assignPhone") && (named == null || !named.roleName.equals("ROLE_DRIVER"))) {
                throw new Fail("指派的手机号不是司机");
            }
            if (d.invoice && (r.has("companyName") || r.has("personalName"))) {
                invoice(r, d);
            }
            d.earnest = u.earnestDue;
            u.earnestDue = 0;
            boolean byPoints = d.earnest > 0 && r.st.points(u.id) >= d.earnest;
            if (byPoints) {
                r.st.addPoints(u.id, (int) -d.earnest, "积分抵扣定金 " + d.desireNo);
            }
            r.st.desires.put(d.id, d);
            if (d.earnest > 0 && !byPoints) {
                d.status = "UNPAID";
            } else if (named != null) {
                d.status = "ASSIGN";
                r.st.offer(d, named, true);
            } else {
                r.st.systemDispatch(d);
            }
            r.note = "发布成功";
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("desireNo", d.desireNo);
            m.put("earnest", d.earnest);
            return m;
        });
        s.route("POST mobile/resource", r -> {
            User u = r.user();
            if (!u.roleName.equals("ROLE_DRIVER")) {
                throw new Fail("只有司机可以发布空板");
            }
            if (!r.has("from.lat") || !r.has("to.lat")) {
                throw new Fail("请选择起点和终点");
            }
            State.Offer o = new State.Offer();
            State.patch(o, r.params);
            Desire tmp = new Desire();
            State.due(tmp, r);
            o.dueDate = tmp.dueDate;
            o.dueTime = tmp.dueTime;
            o.id = r.st.id();
            o.driverId = u.id;
            o.createdDate = System.currentTimeMillis();
            o.distance = Math.round(State.km(o.fromLat, o.fromLon, o.toLat, o.toLon));
            r.st.offers.add(0, o);
            r.note = "发布成功";
            return null;
        });
        s.route("GET mobile/resource", r -> {
            User u = r.user();
            return State.page(r.st.offers.stream().filter(o -> o.driverId == u.id).collect(Collectors.toList()), r);
        });
        s.route("GET mobile/desire", r -> {
            User u = r.user();
            String st = r.p("status");
            List<JsonObject> list = r.st.desires.values().stream()
                    .filter(d -> d.customerId == u.id && (st.isEmpty() || d.status.equals(st)
                            || st.equals("PAID") && "ASSIGN LOCK REFUNDING".contains(d.status)))
                    .sorted(Comparator.comparingLong((Desire d) -> d.createdDate).reversed())
                    .map(d -> r.st.desire(d, u)).collect(Collectors.toList());
            return State.page(list, r);
        });
        s.route("POST mobile/desire/update", r -> {
            Desire d = own(r, r.l("id"));
            if (!"PAID ASSIGN LOCK".contains(d.status)) {
                throw new Fail("货源已成交，不能修改");
            }
            edit(r, d);
            r.note = "修改成功";
            return null;
        });
        s.route("POST mobile/desire/cancel", r -> {
            Desire d = own(r, r.has("id") ? r.l("id") : r.l("desireId"));
            if (!"PAID ASSIGN LOCK".contains(d.status)) {
                throw new Fail("货源已成交，不能取消");
            }
            d.status = "CANCELED";
            d.csNote = r.has("reason") ? r.p("reason") : d.csNote;
            r.st.assignments.stream().filter(a -> a.desireId == d.id && a.state.equals("OPEN")).forEach(a -> a.state = "CLOSED");
            r.note = "货源已取消";
            return null;
        });
        s.route("GET mobile/desire/expiringList", r -> {
            User u = r.user();
            long now = System.currentTimeMillis();
            return State.page(r.st.desires.values().stream()
                    .filter(d -> d.customerId == u.id && d.status.equals("PAID"))
                    .filter(d -> expiry(d) > now && expiry(d) - now < 6 * 3600_000L)
                    .map(d -> r.st.desire(d, u)).collect(Collectors.toList()), r);
        });
        // A red envelope on one's own open cargo: the amount (topRedEnvelope, yuan) is added to the
        // red envelope and the estimated fee, and the cargo is pinned to the top of the feed.
        s.route("POST mobile/desire/remindClick", r -> {
            Desire d = own(r, r.l("id"));
            if (!d.status.equals("PAID")) {
                throw new Fail("货源已成交，不能加红包");
            }
            double fee = r.d("topRedEnvelope");
            if (fee <= 0) {
                throw new Fail("请填写正确的红包金额");
            }
            d.redEnvelopesFee += fee;
            d.estimateFee += fee;
            d.top = true;
            r.note = "红包已添加";
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", d.id);
            m.put("basicFreight", d.basicFreight);
            m.put("redEnvelopesFee", d.redEnvelopesFee);
            m.put("estimateFee", d.estimateFee);
            m.put("topRedEnvelope", fee);
            m.put("top", d.top);
            return m;
        });
        s.route("POST mobile/desire/lock", r -> {
            User m = r.user();
            Desire d = open(r, r.l("desireId"));
            if (!m.roleName.equals("ROLE_MANAGER")) {
                throw new Fail("仅调度可以锁单");
            }
            if (locksLeft(m) <= 0) {
                throw new Fail("今日锁单次数已用完");
            }
            m.locks++;
            d.status = "LOCK";
            d.lockedBy = m.id;
            r.st.assignments.stream().filter(a -> a.desireId == d.id && a.state.equals("OPEN")).forEach(a -> a.state = "CLOSED");
            r.note = "锁单成功，请选择司机";
            return null;
        });
        s.route("POST mobile/desire/unlock", r -> {
            User m = r.user();
            Desire d = desire(r, r.l("desireId"));
            if (!d.status.equals("LOCK") || d.lockedBy != m.id) {
                throw new Fail("该货源未被您锁定");
            }
            d.status = "PAID";
            d.lockedBy = 0;
            r.st.systemDispatch(d);
            return null;
        });
        s.route("GET mobile/desire/assigned", r -> {
            User u = r.has("token") ? r.user() : null;
            if (u == null) {
                return UserApi.list(new ArrayList<>());
            }
            long now = System.currentTimeMillis();
            List<JsonObject> list = new ArrayList<>();
            for (Assignment a : r.st.assignments) {
                User driver = r.st.users.get(a.driverId);
                if (!a.state.equals("OPEN") || a.driverId != u.id && driver.managerId != u.id) {
                    continue;
                }
                Desire d = r.st.desires.get(a.desireId);
                JsonObject o = new JsonObject();
                o.addProperty("id", a.id);
                o.addProperty("desireType", a.desireType);
                o.addProperty("remainSeconds", State.remain(a, now));
                o.addProperty("distance", Math.round(d.distance));
                o.addProperty("distanceFromLngLat", State.kmFrom(driver, d.fromLat, d.fromLon));
                o.addProperty("dueDate", d.dueDate);
                o.addProperty("dueTime", d.dueTime);
                o.addProperty("estimateFee", Math.round(d.estimateFee));
                o.addProperty("note", d.note);
                o.add("from", UserApi.place(d.fromProvince, d.fromCity));
                o.add("to", UserApi.place(d.toProvince, d.toCity));
                JsonObject dr = r.st.brief(driver);
                dr.add("car", State.GSON.toJsonTree(driver.car));
                o.add("driver", dr);
                list.add(o);
            }
            return UserApi.list(list);
        });
        s.route("POST mobile/desire/assignRemindClick", r -> {
            User u = r.user();
            Assignment a = r.st.assignments.stream().filter(x -> String.valueOf(x.id).equals(r.p("id"))).findFirst()
                    .orElseThrow(() -> new Fail("派单不存在"));
            User driver = r.st.users.get(a.driverId);
            if (a.driverId != u.id && driver.managerId != u.id) {
                throw new Fail("不是派给您的订单");
            }
            if (!a.state.equals("OPEN")) {
                throw new Fail("派单已失效");
            }
            if (r.p("operation").equals("ORDER")) {
                Desire d = r.st.desires.get(a.desireId);
                if (!d.status.equals("PAID") && !d.status.equals("ASSIGN")) {
                    throw new Fail("该货源已被接走");
                }
                a.state = "ACCEPTED";
                r.st.createOrder(d, driver, driver.managerId == u.id ? u : null);
                r.note = "接单成功";
            } else {
                r.st.decline(a, "DECLINED");
                r.note = "已取消派单";
            }
            return null;
        });
        s.route("POST mobile/desire/calculatePremium", r -> premium(r, desire(r, r.l("id"))));
        s.route("POST mobile/order/calculatePremium", r -> premium(r, OrderApi.order(r, r.l("id"))));
        s.route("POST mobile/desire/getImageText", r -> {
            r.user();
            if (r.files.isEmpty()) {
                throw new Fail("请上传车架号照片");
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("text", "");
            m.put("message", "未能识别车架号，请手动填写");
            return m;
        });
        s.route("GET mobile/desireContact/list", r -> {
            User u = r.user();
            String k = r.p("keyword");
            return State.page(r.st.contacts.stream().filter(c -> c.userId == u.id)
                    .filter(c -> c.name.contains(k) || c.mobile.contains(k)).collect(Collectors.toList()), r);
        });
        s.route("POST mobile/desireContact/save", r -> {
            User u = r.user();
            saveContact(r, u, r.p("shipperName"), r.p("shipperPhone"), true);
            saveContact(r, u, r.p("receiverName"), r.p("receiverPhone"), false);
            r.note = "保存成功";
            return null;
        });
        s.route("POST mobile/desireContact/delete", r -> {
            User u = r.user();
            if (!r.st.contacts.removeIf(c -> c.userId == u.id && c.id == r.l("id"))) {
                throw new Fail("联系人不存在");
            }
            r.note = "删除成功";
            return null;
        });
        s.route("POST mobile/invoiceInformation/findByUserAndNameInvoiceInformation", r -> {
            User u = r.user();
            String k = r.p("name");
            List<JsonObject> list = new ArrayList<>();
            for (State.Invoice i : r.st.invoiceTitles) {
                if (i.userId == u.id && (i.companyName.contains(k) || i.personalName.contains(k))) {
                    JsonObject o = State.json(i);
                    o.addProperty("bankAccount", digits(i.bankAccount));
                    o.addProperty("recipientPhone", digits(i.recipientPhone));
                    list.add(o);
                }
            }
            return UserApi.list(list);
        });
        s.route("POST mobile/invoiceInformation/submitApplication", r -> {
            Desire d = own(r, r.l("desireId"));
            invoice(r, d);
            r.note = "发票申请已提交";
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("photo", r.st.detailAds.get(0).get("photo"));
            m.put("adLinks", r.st.detailAds.get(0).get("adLinks"));
            m.put("desireId", String.valueOf(d.id));
            return m;
        });
        s.route("POST mobile/invoiceInformation/findDesireInvoiceInformation", r -> {
            r.user();
            State.Invoice i = r.st.invoices.get(r.l("desireId"));
            if (i == null) {
                throw new Fail("未申请发票");
            }
            return i;
        });
        // admin: a published desire's top pin (置顶), as the back office sets it.
        s.route("POST admin/top", r -> {
            desire(r, r.l("desireId")).top = r.b("top");
            return null;
        });
    }

    /** The public feed: open desires (PAID) and recently taken ones (TRADED), pinned first. */
    private static Object feed(Req r, User viewer, boolean forDrivers) {
        long now = System.currentTimeMillis();
        long since = r.l("lastSynTime");
        List<Desire> open = r.st.desires.values().stream()
                .filter(d -> (d.status.equals("PAID") || d.status.equals("TRADED")) && expiry(d) > now)
                .sorted(Comparator.comparing((Desire d) -> !d.top).thenComparing(d -> -d.createdDate))
                .collect(Collectors.toList());
        Map<String, Object> m = State.page(open.stream().map(d -> r.st.desire(d, viewer)).collect(Collectors.toList()), r);
        m.put("synTime", now);
        m.put("hasNew", forDrivers && since > 0 && open.stream().anyMatch(d -> d.status.equals("PAID") && d.createdDate > since));
        m.put("canCreateOrder", viewer != null && viewer.roleName.equals("ROLE_DRIVER") && !viewer.managed);
        return m;
    }

    static long expiry(Desire d) {
        return d.createdDate + d.validHour * 3600_000L;
    }

    static int locksLeft(User m) {
        long day = LocalDate.now().toEpochDay();
        if (m.lockDay != day) {
            m.lockDay = day;
            m.locks = 0;
        }
        return LOCKS_PER_DAY - m.locks;
    }

    static Desire desire(Req r, long id) {
        r.user();
        Desire d = r.st.desires.get(id);
        if (d == null) {
            throw new Fail("货源不存在");
        }
        return d;
    }

    /** A desire the request's user published (or is the CS of). */
    static Desire own(Req r, long id) {
        Desire d = desire(r, id);
        User u = r.user();
        if (d.customerId != u.id && d.csId != u.id) {
            throw new Fail("不是您的货源");
        }
        return d;
    }

    /** A desire that may still be taken. */
    static Desire open(Req r, long id) {
        Desire d = desire(r, id);
        if (!d.status.equals("PAID") || expiry(d) < System.currentTimeMillis()) {
            throw new Fail(d.status.equals("TRADED") ? "手慢了，货源已被抢" : "货源已失效");
        }
        return d;
    }

    /** Applies the editable form fields (route, dates, prices, contacts, notes); distance by rule when missing. */
    static void edit(Req r, Desire d) {
        State.patch(d, r.params);
        State.due(d, r);
        if (d.distance <= 0 && d.fromLat != 0 && d.toLat != 0) {
            d.distance = Math.round(State.km(d.fromLat, d.fromLon, d.toLat, d.toLon));
        }
        if (d.estimateFee <= 0 && d.distance > 0) {
            d.estimateFee = price(d.distance, d.routeType) + d.specialTrailerFee + d.redEnvelopesFee;
        }
    }

    static long price(double km, String routeType) {
        return Math.round(routeType.equals("RETURN") ? 200 + 1.6 * km : 300 + 2.0 * km);
    }

    static long premiumFor(double coverage) {
        return Math.max(MIN_PREMIUM, Math.round(2 * coverage));
    }

    static List<Map<String, Object>> insuranceOptions(State st) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int v : st.coverages) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("k", v + "万元");
            m.put("v", v);
            m.put("a", premiumFor(v));
            list.add(m);
        }
        return list;
    }

    /** The price list of a route by the tariff above. */
    private static Object valuation(Req r) {
        double km = r.d("distance");
        Desire known = r.has("desireId") ? r.st.desires.get(r.l("desireId")) : r.has("orderId") ? r.st.orders.get(r.l("orderId")) : null;
        if (km <= 0 && r.has("fromLat") && r.has("toLat")) {
            km = State.km(r.d("fromLat"), r.d("fromLon"), r.d("toLat"), r.d("toLon"));
        }
        if (km <= 0 && known != null) {
            km = known.distance;
        }
        if (km <= 0) {
            throw new Fail("请先选择起点和终点");
        }
        km = Math.round(km);
        long single = price(km, "SINGLE");
        long ret = price(km, "RETURN");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("distance", km);
        m.put("singleBasicPrice", single);
        m.put("returnBasicPrice", ret);
        m.put("blueReturnBasicPrice", Math.round(ret * 0.9));
        long days = r.has("dueDate") ? (State.date(r.p("dueDate"), null) - State.date(LocalDate.now().toString(), null)) / 86_400_000L : 0;
        m.put("preferentialDay", days >= 3 ? 3 : 0);
        m.put("singlePreferentialPrice", days >= 3 ? Math.round(single * 0.05) : 0);
        m.put("returnPreferentialPrice", days >= 3 ? Math.round(ret * 0.05) : 0);
        m.put("fiveTonPlateExtraPrice", 200);
        m.put("eightTonPlateExtraPrice", 300);
        m.put("threeTonsBoxTypeExtraPrice", 150);
        m.put("fiveTonsBoxTypeExtraPrice", 250);
        m.put("platformTypeExtraPrice", 350);
        m.put("threeLandingExtraPrice", 100);
        m.put("validateTheCarPrice", 50);
        m.put("earnest", Math.round(single * 0.1));
        m.put("minPremium", MIN_PREMIUM);
        m.put("invoiceRate", INVOICE_RATE);
        m.put("carInsuranceList", insuranceOptions(r.st));
        m.put("routeTip", (r.p("fromProvince") + r.p("toProvince")).contains("海南") ? "路线含琼州海峡轮渡" : "");
        m.put("fromCity", r.p("fromCity"));
        m.put("toCity", r.p("toCity"));
        m.put("singlePrice", single);
        m.put("returnPrice", ret);
        m.put("singleSpecial", single + 200);
        m.put("returnSpecial", ret + 200);
        m.put("singleBoxType", single + 150);
        m.put("returnBoxType", ret + 150);
        return m;
    }

    /** Premium of the cargo insurance by its coverage; stores coverage, frame number and photo. */
    private static Object premium(Req r, Desire d) {
        double coverage = r.d("carInsurance");
        if (coverage <= 0 || coverage > 2000) {
            throw new Fail("保额需在1到2000万元之间");
        }
        d.carInsurance = coverage;
        d.carFrameNo = r.p("carFrameNo");
        if (r.files.containsKey("carFrameFile")) {
            d.carFrame = r.st.store(r.files.get("carFrameFile"));
        }
        d.carFrameTime = System.currentTimeMillis();
        d.premium = premiumFor(coverage);
        d.buyInsurance = true;
        if (d instanceof State.Order o) {
            OrderApi.insured(r.st, o);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("premium", d.premium);
        m.put("carFrameTime", d.carFrameTime);
        return m;
    }

    /** Stores the invoice block of the request for the desire (and its order), and as a saved title. */
    private static void invoice(Req r, Desire d) {
        State.Invoice i = new State.Invoice();
        State.patch(i, r.params);
        if (i.companyName.isEmpty() && i.personalName.isEmpty()) {
            throw new Fail("请填写发票抬头");
        }
        i.userId = d.customerId;
        i.note = "发票申请已受理";
        r.st.invoices.put(d.id, i);
        r.st.invoiceTitles.removeIf(t -> t.userId == i.userId && t.companyName.equals(i.companyName) && t.personalName.equals(i.personalName));
        r.st.invoiceTitles.add(i);
        for (Desire x : new Desire[]{d, r.st.orders.values().stream().filter(o -> o.desireId == d.id).findFirst().orElse(null)}) {
            if (x != null) {
                x.invoice = true;
                x.invoiceStatus = "INVOICING";
                x.invoiceFee = Math.round(x.estimateFee * INVOICE_RATE);
            }
        }
    }

    private static void saveContact(Req r, User u, String name, String mobile, boolean shipper) {
        if (mobile.isEmpty()) {
            return;
        }
        State.Contact c = r.st.contacts.stream().filter(x -> x.userId == u.id && x.mobile.equals(mobile)).findFirst().orElse(null);
        if (c == null) {
            c = new State.Contact();
            c.id = r.st.id();
            c.userId = u.id;
            c.mobile = mobile;
            r.st.contacts.add(c);
        }
        c.name = name;
        c.shipper |= shipper;
        c.receiver |= !shipper;
    }

    private static long digits(String s) {
        return s.matches("\\d{1,18}") ? Long.parseLong(s) : 0;
    }
}
