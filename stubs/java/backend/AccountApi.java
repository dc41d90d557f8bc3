/*
 * Adds the wallet, ledger, withdrawal, payout-account, deposit, WeChat prepay and admin handlers
 * to the server's route table, each keyed by "METHOD path". Most handlers first resolve the caller
 * through Req.user, which fails with state -100 when the token is missing or held by nobody. A
 * failed check throws Fail, which the server turns into an error envelope. Writes go into the
 * shared State: ledger items, deposits, and the bank or Alipay Account stored on the user. The
 * admin routes move an Account to PASS or REJECT, or a withdrawal to FINAL_SUBMISSION. In
 * walletItem, a manager sees the listed drivers plus himself, and the end date includes its whole
 * day by adding 86_400_000 ms.
 */
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import backend.BackendServer.Fail;
import backend.BackendServer.Req;
import backend.State.Item;
import backend.State.User;

/**
 * Stand-in for the app's backend: wallet (sums computed from the ledger), ledger items, withdrawals,
 * pay password, bank card and Alipay binding, the driver's deposit, and the /admin calls of the
 * payout-account audit, the withdrawal transfer and the deposit payment; the WeChat unified order
 * (a signed prepay only: payments are confirmed by the back office, never by this call).
 *
 * Wallet rule: balance = INCOME items − WITHDRAW items of the user; incoming = totals of the user's
 * orders as driver that are delivered but not yet paid (RECEIVED, WAIT_AUDIT, AUDIT_FAIL, WAIT_PAY);
 * total = balance + incoming.
 *
 * Ledger dates: each item's desireCreatedDate (the time its wallet row shows) is the date of its own
 * entry: a freight income's is its cargo's publish date, a withdrawal's the date it was asked for.
 */
final class AccountApi {

    private static final String WX_APP_ID = "YOUR_WX_APP_ID";
    private static final String WX_PARTNER_ID = "1900000000";
    private static final String WX_KEY = "stand-in-merchant-key";

    private AccountApi() {
    }

    static void register(BackendServer s) {
        s.route("GET mobile/account/wallet", r -> {
            User u = r.user();
            double balance = balance(r.st, u);
            double incoming = r.st.orders.values().stream()
                    .filter(o -> o.driverId == u.id && Set.of("RECEIVED", "WAIT_AUDIT", "AUDIT_FAIL", "WAIT_PAY").contains(o.status))
                    .mapToDouble(o -> o.total + o.giveDriver).sum();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("total", money(balance + incoming));
            m.put("balance", money(balance));
            m.put("incoming", money(incoming));
            List<Map<String, String>> ways = new ArrayList<>();
            if (u.bank != null && u.bank.status.equals("PASS")) {
                ways.add(Map.of("name", "BANK"));
            }
            if (u.alipay != null && u.alipay.status.equals("PASS")) {
                ways.add(Map.of("name", "ALI"));
            }
            m.put("payWays", ways);
            m.put("bankCardStatus", u.bank == null ? "" : u.bank.status);
            m.put("alipayAccountStatus", u.alipay == null ? "" : u.alipay.status);
            m.put("items", items(r.st, Set.of(u.id)).stream().limit(15).collect(Collectors.toList()));
            return m;
        });
        s.route("GET mobile/account/walletItem", r -> {
            User u = r.user();
            Set<Long> who = r.has("driverId") ? Set.of(UserApi.user(r, r.p("driverId")).id)
                    : r.st.drivers(u).stream().map(x -> x.id).collect(Collectors.toSet());
            if (who.stream().anyMatch(id -> id != u.id && r.st.users.get(id).managerId != u.id)) {
                throw new Fail("只能查看自己司机的明细");
            }
            if (!r.has("driverId")) {
                who = new java.util.HashSet<>(who);
                who.add(u.id);
            }
            long from = r.has("startDate") ? State.date(r.p("startDate"), null) : 0;
            long to = r.has("endDate") ? State.date(r.p("endDate"), null) + 86_400_000L : Long.MAX_VALUE;
            return State.page(items(r.st, who).stream().filter(i -> i.createdDate >= from && i.createdDate < to)
                    .collect(Collectors.toList()), r);
        });
        s.route("GET mobile/account/driverList", r -> UserApi.list(r.st.drivers(r.user()).stream().map(d -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", d.id);
            m.put("trueName", d.trueName.isEmpty() ? d.nickname : d.trueName);
            return m;
        }).collect(Collectors.toList())));
        s.route("POST mobile/account/withdraw", r -> {
            User u = r.user();
            double amount = r.d("amount");
            State.Account way = r.p("payWay").equals("BANK") ? u.bank : r.p("payWay").equals("ALI") ? u.alipay : null;
            if (u.payPassword.isEmpty()) {
                throw new Fail("请先设置支付密码");
            }
            if (!u.payPassword.equals(r.p("password"))) {
                throw new Fail("支付密码错误");
            }
            if (way == null || !way.status.equals("PASS")) {
                throw new Fail("该提现方式未绑定或未通过审核");
            }
            if (amount <= 0 || amount > balance(r.st, u) + 1e-9) {
                throw new Fail("提现金额需大于0且不超过可提现余额");
            }
            Item it = new Item();
            it.userId = u.id;
            it.type = "WITHDRAW";
            it.amount = amount;
            it.amendmentAmount = money(amount);
            it.payWay = r.p("payWay");
            it.states = "FINANCIAL_SUBMISSION";
            it.tradeNo = "W" + r.st.id();
            it.note = "提现到" + (it.payWay.equals("BANK") ? "银行卡 " + State.mask(way.cardNo, 0, 4) : "支付宝 " + way.logonId);
            it.createdDate = it.desireCreatedDate = System.currentTimeMillis();
            r.st.ledger.add(it);
            r.note = "提现申请已提交";
            return null;
        });
        s.route("POST mobile/account/updatePwd", r -> {
            User u = r.user();
            r.st.checkSmsCode(u.username, r.p("verificationCode"));
            if (!r.p("password").matches("\\d{6}")) {
                throw new Fail("支付密码为6位数字");
            }
            u.payPassword = r.p("password");
            r.note = "支付密码设置成功";
            return null;
        });
        s.route("GET mobile/account/bankcard/info", r -> bound(r.user().bank, "尚未绑定银行卡"));
        s.route("GET mobile/account/alipayaccount/info", r -> bound(r.user().alipay, "尚未绑定支付宝"));
        s.route("POST mobile/account/bankcard", r -> {
            User u = r.user();
            r.st.checkSmsCode(u.username, r.p("verificationCode"));
            if (r.p("name").isEmpty() || !r.p("cardNo").matches("\\d{12,19}")) {
                throw new Fail("请填写持卡人和正确的银行卡号");
            }
            State.Account a = account(r);
            a.cardNo = r.p("cardNo");
            a.idCard = r.p("idCard");
            a.mobile = r.p("mobile");
            a.idCardFront = r.files.containsKey("idCardFrontFile") ? r.st.store(r.files.get("idCardFrontFile")) : "";
            a.idCardBack = r.files.containsKey("idCardBackFile") ? r.st.store(r.files.get("idCardBackFile")) : "";
            u.bank = a;
            r.note = "提交成功，请等待审核";
            return null;
        });
        s.route("POST mobile/account/alipayaccount", r -> {
            User u = r.user();
            r.st.checkSmsCode(u.username, r.p("verificationCode"));
            if (r.p("name").isEmpty() || r.p("logonId").isEmpty()) {
                throw new Fail("请填写姓名和支付宝账号");
            }
            State.Account a = account(r);
            a.logonId = r.p("logonId");
            u.alipay = a;
            r.note = "提交成功，请等待审核";
            return null;
        });
        s.route("GET mobile/account/deposit", r -> {
            User u = r.user();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("deposit", r.st.deposits.stream().filter(d -> d.userId == u.id).mapToDouble(d -> d.amount).sum());
            m.put("isManaged", u.managed);
            return m;
        });
        s.route("GET mobile/account/history", r -> {
            User u = r.user();
            return State.page(r.st.deposits.stream().filter(d -> d.userId == u.id)
                    .sorted(Comparator.comparingLong((State.Deposit d) -> d.createdDate).reversed()).collect(Collectors.toList()), r);
        });
        // WeChat unified order: only a prepay (signed as WeChat's app pay asks); nothing is marked paid here.
        s.route("POST mobile/wxpay/unifiedOrder", r -> {
            r.user();
            if (r.d("totalFee") <= 0 || r.p("outTradeNo").isEmpty() || r.p("payFor").isEmpty()) {
                throw new Fail("支付参数错误");
            }
            Map<String, String> m = new java.util.TreeMap<>();
            m.put("appid", WX_APP_ID);
            m.put("noncestr", Long.toHexString(new java.util.Random().nextLong()));
            m.put("package", "Sign=WXPay");
            m.put("partnerid", WX_PARTNER_ID);
            m.put("prepayid", "wx" + r.st.id());
            m.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            StringBuilder sb = new StringBuilder();
            m.forEach((k, v) -> sb.append(k).append('=').append(v).append('&'));
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("appId", m.get("appid"));
            a.put("partnerId", m.get("partnerid"));
            a.put("prepayId", m.get("prepayid"));
            a.put("packageValue", m.get("package"));
            a.put("nonceStr", m.get("noncestr"));
            a.put("timeStamp", m.get("timestamp"));
            a.put("sign", md5(sb + "key=" + WX_KEY).toUpperCase());
            return a;
        });
        // admin: audit of a bound payout account, way=BANK|ALI, pass=true|false.
        s.route("POST admin/auditAccount", r -> {
            User u = UserApi.user(r, r.p("username"));
            State.Account a = r.p("way").equals("ALI") ? u.alipay : u.bank;
            if (a == null) {
                throw new Fail("未绑定");
            }
            a.status = r.b("pass") ? "PASS" : "REJECT";
            return null;
        });
        // admin: the platform has transferred a withdrawal (FINANCIAL_SUBMISSION → FINAL_SUBMISSION).
        s.route("POST admin/finishWithdraw", r -> {
            Item it = r.st.ledger.stream().filter(i -> i.tradeNo.equals(r.p("tradeNo"))).findFirst()
                    .orElseThrow(() -> new Fail("提现记录不存在"));
            it.states = "FINAL_SUBMISSION";
            it.toAccountDate = System.currentTimeMillis();
            return null;
        });
        // admin: a deposit payment (or refund, negative amount) of a driver.
        s.route("POST admin/deposit", r -> {
            User u = UserApi.user(r, r.p("username"));
            State.Deposit d = new State.Deposit();
            d.userId = u.id;
            d.amount = r.d("amount");
            d.type = d.amount >= 0 ? "充值" : "退款";
            d.createdDate = System.currentTimeMillis();
            r.st.deposits.add(d);
            return null;
        });
    }

    private static String md5(String s) {
        try {
            return String.format("%032x", new java.math.BigInteger(1,
                    java.security.MessageDigest.getInstance("MD5").digest(s.getBytes(java.nio.charset.StandardCharsets.UTF_8))));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }

    static double balance(State st, User u) {
        return st.ledger.stream().filter(i -> i.userId == u.id).mapToDouble(i -> i.type.equals("INCOME") ? i.amount : -i.amount).sum();
    }

    private static List<Item> items(State st, Set<Long> who) {
        return st.ledger.stream().filter(i -> who.contains(i.userId))
                .sorted(Comparator.comparingLong((Item i) -> i.createdDate).reversed()).collect(Collectors.toList());
    }

    private static Object bound(State.Account a, String none) {
        if (a == null) {
            throw new Fail(none);
        }
        return a;
    }

    private static State.Account account(Req r) {
        State.Account a = new State.Account();
        a.name = r.p("name");
        a.relation = r.has("relation") ? r.p("relation") : "本人";
        return a;
    }
}
