package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import backend.BackendServer.Fail;
import backend.BackendServer.Req;
import backend.State.Desire;
import backend.State.Order;
import backend.State.User;

/**
 * Stand-in for the app's backend: orders (grab, manager's assignment, lists, detail, edits, cancel,
 * departure and receipt inspection, delivery, vouchers, complaint, policies, track, the prepay of
 * the online payment; the related list: orders whose shipper or receiver phone is the user's), evaluations,
 * IM order links, and the /admin calls of the voucher audit and the payout. Order statuses as the
 * app's code uses them: START → LOADED (departure photos) → RECEIVED (delivered) → WAIT_AUDIT
 * (vouchers) → WAIT_PAY | AUDIT_FAIL (admin audit) → SUCCESS (admin payout).
 *
 * Online payment rule: only the customer of an order pays its freight online, once it is delivered
 * and while it is not yet paid (RECEIVED); prePay answers him then, and the order's answer says so
 * to him in paySwitch.
 *
 * Policy rule: each insurance the app submits on an order through its insurance screen
 * (mobile/order/calculatePremium) is one more policy of that order, kept as submitted, the insurance
 * that its cargo had when it became the order being the first; countPingAn is their number and
 * policyRecord lists them all, oldest first.
 */
final class OrderApi {

    private OrderApi() {
    }

    static void register(BackendServer s) {
        s.route("POST mobile/order", r -> {
            User u = r.user();
            Desire d = DesireApi.desire(r, r.l("desireId"));
            if (r.has("driverId")) {
                User driver = UserApi.user(r, r.p("driverId"));
                if (!u.roleName.equals("ROLE_MANAGER") || driver.managerId != u.id) {
                    throw new Fail("只能指派自己的司机");
                }
                if (!(d.status.equals("LOCK") && d.lockedBy == u.id)) {
                    DesireApi.open(r, d.id);
                }
                r.st.createOrder(d, driver, u);
                r.note = "指派成功";
            } else {
                if (!u.roleName.equals("ROLE_DRIVER") || u.managed) {
                    throw new Fail(u.managed ? "您由调度统一派单，不能抢单" : "只有司机可以抢单");
                }
                DesireApi.open(r, d.id);
                r.st.createOrder(d, u, null);
                r.note = "抢单成功";
            }
            return null;
        });
        s.route("GET mobile/order", r -> {
            User u = r.user();
            String st = r.p("status");
            Predicate<Order> f = st.equals("START")
                    ? u.builtIn ? o -> o.status.equals("START") || o.status.equals("LOADED") : o -> !o.status.equals("SUCCESS")
                    : o -> st.isEmpty() || o.status.equals(st);
            return State.page(r.st.ordersOf(u, f).stream().map(o -> r.st.order(o, u)).collect(Collectors.toList()), r);
        });
        s.route("GET mobile/order/relationlist", r -> {
            User u = r.user();
            boolean done = r.p("statusType").equals("SUCCESS");
            return State.page(r.st.orders.values().stream()
                    .filter(o -> !o.status.equals("CANCELED") && o.status.equals("SUCCESS") == done)
                    .filter(o -> (o.shipperPhone.equals(u.username) || o.receiverPhone.equals(u.username)) && o.driverId != u.id)
                    .map(o -> r.st.order(o, u)).collect(Collectors.toList()), r);
        });
        s.route("GET mobile/order/{id}", r -> r.st.order(order(r, r.pathId()), r.user()));
        // The customer's online payment of a delivered order: the freight less the earnest paid, plus the premium.
        s.route("GET mobile/order/prePay", r -> {
            Order o = order(r, r.l("orderId"));
            String refused = payRefusal(o, r.user());
            if (refused != null) {
                throw new Fail(refused);
            }
            double premium = o.buyInsurance ? o.premium : 0;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("total", o.total);
            m.put("earnest", o.earnest);
            m.put("premium", premium);
            m.put("payAmount", Math.max(0, o.total + premium - o.earnest));
            return m;
        });
        s.route("POST mobile/order/update", r -> {
            Order o = order(r, r.l("id"));
            if (!o.status.equals("START")) {
                throw new Fail("订单已起运，不能修改");
            }
            DesireApi.edit(r, o);
            if (r.has("estimateFee")) {
                o.total = o.estimateFee;
            }
            r.note = "修改成功";
            return null;
        });
        s.route("POST mobile/order/cancel", r -> {
            Order o = order(r, r.l("orderId"));
            String next = r.p("desireStatus");
            if (!o.status.equals("START")) {
                throw new Fail("只有未起运的订单可以取消");
            }
            if (!next.equals("PAID") && !next.equals("CANCELED")) {
                throw new Fail("参数错误：desireStatus");
            }
            o.status = "CANCELED";
            Desire d = r.st.desires.get(o.desireId);
            d.status = next;
            d.lockedBy = 0;
            if (next.equals("PAID")) {
                d.createdDate = System.currentTimeMillis();
            }
            r.st.message(o.driverId, "订单已取消", "订单 " + o.orderNo + " 已取消");
            r.note = "订单已取消";
            return null;
        });
        s.route("POST mobile/order/received", r -> {
            Order o = order(r, r.l("id"));
            if (!o.status.equals("START") && !o.status.equals("LOADED")) {
                throw new Fail("订单状态不能确认送达");
            }
            received(r, o);
            return null;
        });
        s.route("POST mobile/order/hidePrivacy", r -> {
            Order o = order(r, r.l("id"));
            o.openState = !r.b("val");
            r.note = o.openState ? "号码已公开" : "号码已隐藏";
            return null;
        });
        s.route("GET mobile/order/findOrderToLonToLat/{id}", r -> {
            Order o = order(r, r.pathId());
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("toLatNavigation", o.toLat);
            m.put("toLonNavigation", o.toLon);
            return m;
        });
        s.route("GET mobile/location/order/{id}", r -> UserApi.list(order(r, r.pathId()).track));
        s.route("POST mobile/order/inspection", r -> {
            Order o = order(r, r.l("orderId"));
            boolean depart = r.p("type").equals("DEPART");
            if (!depart && !r.p("type").equals("RECEIPT")) {
                throw new Fail("参数错误：type");
            }
            State.Inspection in = depart ? o.departInspection : o.receiptInspection;
            for (Map.Entry<String, BackendServer.Upload> f : r.files.entrySet()) {
                String path = r.st.store(f.getValue());
                r.uri.add(path);
                String k = f.getKey();
                if (k.startsWith("loadPhotoFiles")) {
                    in.loadPhotos.add(path);
                } else if (State.patch(in, Map.of(k.replace(".file", "Photo"), path)) == 0) {
                    in.otherPhotos.add(path);
                }
            }
            in.note = r.has("note") ? r.p("note") : in.note;
            if (depart && o.status.equals("START")) {
                o.status = "LOADED";
                r.st.message(o.customerId, "车辆已起运", "订单 " + o.orderNo + " 已装车起运");
            }
            r.note = "上传成功";
            return null;
        });
        s.route("POST mobile/order/receivingGoods", r -> {
            Order o = order(r, r.l("id"));
            if (!o.status.equals("START") && !o.status.equals("LOADED")) {
                throw new Fail("订单状态不能验车签收");
            }
            for (BackendServer.Upload f : r.files.values()) {
                o.receiptInspection.otherPhotos.add(r.st.store(f));
            }
            received(r, o);
            return null;
        });
        s.route("POST mobile/order/uplodvoucher", r -> {
            Order o = order(r, r.l("orderid"));
            if (!"START RECEIVED AUDIT_FAIL".contains(o.status)) {
                throw new Fail("当前订单状态不能上传凭证");
            }
            for (int i = 0; r.has("orderchargedtos[" + i + "].paytype") || r.has("orderchargedtos[" + i + "].money"); i++) {
                String p = "orderchargedtos[" + i + "].";
                long id = r.l(p + "id");
                State.Charge c = o.orderCharges.stream().filter(x -> x.id == id).findFirst().orElse(null);
                if (c == null) {
                    c = new State.Charge();
                    c.id = r.st.id();
                    c.createTime = System.currentTimeMillis();
                    o.orderCharges.add(c);
                }
                c.payType = r.p(p + "paytype");
                c.money = r.d(p + "money");
                c.transactNote = r.p(p + "transactnote");
                if (r.files.containsKey(p + "payscreenshotfile")) {
                    c.payScreenshot = r.st.store(r.files.get(p + "payscreenshotfile"));
                }
            }
            if (r.has("payfee")) {
                o.payfee = r.b("payfee");
            }
            o.realPayeeSpecial = r.has("realPayeeSpecial") ? r.p("realPayeeSpecial") : o.realPayeeSpecial;
            o.premium = r.has("premium") ? r.d("premium") : o.premium;
            o.otherchargenote = r.has("otherchargesnote") ? r.p("otherchargesnote") : o.otherchargenote;
            if (r.b("isupload")) {
                if (o.orderCharges.isEmpty()) {
                    throw new Fail("请先添加凭证");
                }
                if (o.status.equals("START")) {
                    throw new Fail("订单送达后才能提交审核");
                }
                o.status = "WAIT_AUDIT";
            }
            r.note = r.b("isupload") ? "凭证已提交审核" : "保存成功";
            return null;
        });
        s.route("POST mobile/order/ordercharge/remove", r -> {
            User u = r.user();
            for (Order o : r.st.ordersOf(u, o -> true)) {
                if (o.orderCharges.removeIf(c -> c.id == r.l("id"))) {
                    r.note = "删除成功";
                    return null;
                }
            }
            throw new Fail("凭证不存在");
        });
        s.route("POST mobile/order/complaint", r -> {
            Order o = order(r, r.l("orderId"));
            if (r.p("content").isEmpty()) {
                throw new Fail("请输入投诉内容");
            }
            r.st.feedback.add("投诉 " + o.orderNo + " " + r.user().username + ": " + r.p("content"));
            r.note = "投诉已提交";
            return null;
        });
        s.route("POST mobile/order/policyRecord", r -> UserApi.list(order(r, r.l("orderId")).policies));
        s.route("GET mobile/rate/order", r -> {
            Order o = order(r, r.l("orderId"));
            Map<String, Object> m = new LinkedHashMap<>();
            String[] slot = {"customer", "driver", "cs"};
            long[] who = {o.customerId, o.driverId, o.csId};
            for (int i = 0; i < 3; i++) {
                JsonObject x = State.json(o.rates[i]);
                x.add("userBean", r.st.brief(r.st.users.get(who[i])));
                m.put(slot[i], x);
            }
            return m;
        });
        s.route("POST mobile/rate/order", r -> {
            Order o = order(r, r.l("orderId"));
            User u = r.user();
            if (!o.status.equals("SUCCESS")) {
                throw new Fail("订单完成后才能评价");
            }
            int n = rate(r, o, u, "customer", 0, u.id == o.driverId || u.id == o.managerId && u.id != o.customerId)
                    + rate(r, o, u, "driver", 1, u.id == o.customerId)
                    + rate(r, o, u, "cs", 2, o.csId != 0);
            if (n == 0) {
                throw new Fail("已评价过");
            }
            r.note = "评价成功";
            return null;
        });
        s.route("POST mobile/rate/starContent", r -> {
            r.user();
            return Map.of("starContent", r.st.rateTags.getOrDefault(r.p("rateFor") + (r.p("isRate").equals("1") ? 1 : 0), ""));
        });
        s.route("GET mobile/rate", r -> {
            User u = r.user();
            List<JsonObject> list = new ArrayList<>();
            for (State.Rate x : r.st.ratesOf(u)) {
                JsonObject o = new JsonObject();
                o.addProperty("star", (int) x.star);
                o.add("user", r.st.brief(r.st.users.get(x.raterId)));
                list.add(o);
            }
            return State.page(list, r);
        });
        s.route("GET mobile/rate/driver", r -> {
            r.user();
            List<JsonObject> list = new ArrayList<>();
            for (State.Rate x : r.st.ratesOf(UserApi.user(r, r.p("driverId")))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", x.date);
                o.addProperty("content", (x.content + " " + x.starContent.replace(';', ' ')).trim());
                o.addProperty("rateDate", x.date);
                o.add("user", r.st.brief(r.st.users.get(x.raterId)));
                list.add(o);
            }
            return State.page(list, r);
        });
        s.route("POST im/user/getOrderUserListByOrderNo", r -> {
            Order o = byNo(r);
            List<Map<String, String>> list = new ArrayList<>();
            for (long id : new long[]{o.customerId, o.driverId, o.managerId, o.csId}) {
                User u = r.st.users.get(id);
                if (u != null) {
                    list.add(Map.of("accid", u.username));
                }
            }
            return UserApi.list(list);
        });
        s.route("POST imchatorder/refRoomIdAndOrderNo", r -> {
            byNo(r).chatRoomId = r.p("chatRoomId");
            return null;
        });
        // admin: voucher audit of an order in WAIT_AUDIT, pass=true|false.
        s.route("POST admin/auditVouchers", r -> {
            Order o = r.st.orders.get(r.l("orderId"));
            if (o == null || !o.status.equals("WAIT_AUDIT")) {
                throw new Fail("订单不在待审核状态");
            }
            o.status = r.b("pass") ? "WAIT_PAY" : "AUDIT_FAIL";
            r.st.message(o.customerId, "凭证审核", "订单 " + o.orderNo + (r.b("pass") ? " 凭证审核通过" : " 凭证审核未通过"));
            return null;
        });
        // admin: payout of an order (WAIT_PAY, or RECEIVED without vouchers) to its driver → SUCCESS.
        s.route("POST admin/payOrder", r -> {
            Order o = r.st.orders.get(r.l("orderId"));
            if (o == null || !o.status.equals("WAIT_PAY") && !o.status.equals("RECEIVED")) {
                throw new Fail("订单不在待付款状态");
            }
            o.status = "SUCCESS";
            o.payToDriverChannel = r.has("channel") ? r.p("channel") : "平台";
            State.Item it = new State.Item();
            it.userId = o.driverId;
            it.type = "INCOME";
            it.amount = o.total + o.giveDriver;
            it.amendmentAmount = AccountApi.money(it.amount);
            it.note = "运费收入 " + o.fromCity + "-" + o.toCity;
            it.orderNo = o.orderNo;
            it.desireCreatedDate = r.st.desires.get(o.desireId).createdDate;
            it.createdDate = it.toAccountDate = System.currentTimeMillis();
            r.st.ledger.add(it);
            int points = (int) (o.total / 100);
            r.st.addPoints(o.customerId, points, "订单完成 " + o.orderNo);
            r.st.addPoints(o.driverId, points, "订单完成 " + o.orderNo);
            r.st.message(o.driverId, "运费已到账", "订单 " + o.orderNo + " 运费 " + it.amendmentAmount + " 元已到账");
            r.st.message(o.customerId, "订单已完成", "订单 " + o.orderNo + " 已完成，请评价");
            return null;
        });
    }

    /** An order the request's user takes part in (customer, driver, manager, CS, or its contact). */
    static Order order(Req r, long id) {
        User u = r.user();
        Order o = r.st.orders.get(id);
        if (o == null || o.status.equals("CANCELED")) {
            throw new Fail("订单不存在");
        }
        if (o.customerId != u.id && o.driverId != u.id && o.managerId != u.id && o.csId != u.id
                && !o.shipperPhone.equals(u.username) && !o.receiverPhone.equals(u.username)) {
            throw new Fail("无权查看该订单");
        }
        return o;
    }

    /** Why the user may not pay the order's freight online (the online payment rule), null when he may. */
    static String payRefusal(Order o, User u) {
        return o.customerId != u.id ? "只有货主可以支付运费" : o.status.equals("RECEIVED") ? null : "订单送达后才能支付运费";
    }

    /** Keeps the order's insurance as the insurance screen has just submitted it as one more policy of the order. */
    static void insured(State st, Order o) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", st.id());
        m.put("coverage", o.carInsurance);
        m.put("premium", o.premium);
        m.put("carFrame", o.carFrame);
        m.put("cargoInfo", o.carFrameNo);
        m.put("policyFilePath", o.policyFilePath);
        m.put("carFrameTime", o.carFrameTime);
        m.put("flag", true);
        m.put("imgFromNet", !o.carFrame.isEmpty());
        o.policies.add(m);
    }

    private static Order byNo(Req r) {
        Order o = r.st.orders.values().stream().filter(x -> x.orderNo.equals(r.p("orderNo"))).findFirst()
                .orElseThrow(() -> new Fail("订单不存在"));
        return order(r, o.id);
    }

    private static void received(Req r, Order o) {
        o.status = "RECEIVED";
        r.st.message(o.customerId, "订单已送达", "订单 " + o.orderNo + " 已送达");
        r.note = "已确认送达";
    }

    /** Stores one rating slot (prefix.star/.starContent/.content) once, if the user may give it. */
    private static int rate(Req r, Order o, User u, String prefix, int slot, boolean allowed) {
        int star = r.i(prefix + ".star", 0);
        if (!allowed || star <= 0 || o.rates[slot].star > 0) {
            return 0;
        }
        State.Rate x = o.rates[slot];
        x.star = Math.min(5, star);
        x.starContent = r.p(prefix + ".starContent");
        x.content = r.p(prefix + ".content");
        x.raterId = u.id;
        x.date = System.currentTimeMillis();
        return 1;
    }
}
