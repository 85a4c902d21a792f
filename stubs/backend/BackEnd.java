/*
 * Stand-in for the app's back end, which can't be had: the gateway that com.qualerel.netframe and
 * com.qualerel.net post to, and the servers of the hotel network. It is no rebuild of that back end.
 * It listens on this machine's loopback and reads the netframe request
 * {"request":{"header":{"serviceName":...},"body":{...}},"clientInfo":{...}} as the app sends it
 * unencrypted to a mock back end (app.mock=true), and answers
 * {"response":{"header":{"rspType","rspCode","rspDesc"},"body":{...}}}.
 * It keeps what the app sends for what the jobs write and read back: members logged in with a phone
 * number and the code "sent" to it (made up per request and printed, as the phone would show it),
 * and per member the things listed in COLLECTIONS (travelers, addresses), and per product the
 * comments and questions written with their answers; reads are answered from what it keeps. Any
 * other service gets the success envelope with an empty body; a request in the hotel network's
 * form gets that form's success answer {"IsError":false,...}. Password logins are
 * read with the auth key of the native crypto stand-in (stubs/native/tacb_ccdreyfpgth.c), against
 * the password each member set (updatepasswordwithsign). Its config (getappindexconfig) offers the
 * login by password.
 */
package backend;

import com.google.mytcjson.JsonArray;
import com.google.mytcjson.JsonElement;
import com.google.mytcjson.JsonObject;
import com.google.mytcjson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class BackEnd {

    /**
     * What is kept: service name -> {collection, operation, id field (the list's field for a
     * query), owner field}. Things are kept per owner (the member's id for travelers and
     * addresses); a later area adds the services that its jobs write and read here.
     */
    private static final Map<String, String[]> COLLECTIONS = new HashMap<>();

    static {
        for (String[] row : new String[][]{
                // travelers (member/LinkManHandler.ashx and member/AnvendtePassagerHandler.ashx)
                {"addlinker", "linker", "add", "linkerId", "memberId"},
                {"updatelinker", "linker", "update", "linkerId", "memberId"},
                {"setpersonal", "linker", "update", "linkerId", "memberId"},
                {"removelinker", "linker", "remove", "linkerId", "memberId"},
                {"querylinker", "linker", "query", "linkerList", "memberId"},
                // addresses (memberextend/membership/ReciverHandler.ashx)
                {"AddReciver", "reciver", "add", "reciverId", "memberId"},
                {"UpdateReciver", "reciver", "update", "reciverId", "memberId"},
                {"RemoveReciver", "reciver", "remove", "reciverId", "memberId"},
                {"QueryReciver", "reciver", "query", "reciverList", "memberId"},
                // orders of the order centre (ordercenter/order/neworderlisthandler.ashx), by member;
                // a visitor's phone query first gets the member id of the number it verified
                {"getorderlistinfonew", "order", "query", "orderListAll", "memberId"},
        }) {
            COLLECTIONS.put(row[0], Arrays.copyOfRange(row, 1, 5));
        }
    }

    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    /** areaCode-mobile -> the code last sent to it, and the sign given when it was checked. */
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> signs = new HashMap<>();
    /** areaCode-mobile -> member. */
    private final Map<String, JsonObject> members = new HashMap<>();
    /** owner -> collection -> id -> thing. */
    private final Map<String, Map<String, Map<String, JsonObject>>> kept = new HashMap<>();
    private volatile String lastCode;

    private BackEnd(HttpServer server) {
        this.server = server;
    }

    /** Starts listening on the address and port (0 for any free port). */
    public static BackEnd start(InetAddress address, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(address, port), 0);
        BackEnd backEnd = new BackEnd(server);
        server.createContext("/", backEnd::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "back-end");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        return backEnd;
    }

    /** The base address that actions are appended to, e.g. http://127.0.0.1:PORT/. */
    public String baseUrl() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + "/";
    }

    /** The code last "sent" by SMS, as the phone that got it would show it. */
    public String lastSentCode() {
        return lastCode;
    }

    public void stop() {
        server.stop(0);
    }

    /** The hotel cities the stand-in keeps (id and name), answered to the hotel home's city request. */
    private static final String HOTEL_CITIES = "[{\"cityId\":\"0101\",\"cityName\":\"北京\"},"
            + "{\"cityId\":\"0201\",\"cityName\":\"上海\"},{\"cityId\":\"3201\",\"cityName\":\"香港\"}]";

    /** The page of its own that the dispatch config names for preload. */
    static final String PRELOAD_PAGE = "preload/home.html";

    private void handle(HttpExchange exchange) throws IOException {
        byte[] avatar = avatars.get(exchange.getRequestURI().getPath());
        if (avatar != null) {
            // A head picture a member uploaded (UpdateUserInfo), at the address it was given.
            exchange.getResponseHeaders().add("Content-Type", "image/jpeg");
            exchange.sendResponseHeaders(200, avatar.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(avatar);
            }
            return;
        }
        String text = read(exchange);
        String answer;
        boolean gzip = false;
        JsonObject request = request(text);
        if (request == null && text.contains("\"sv\"") && text.contains("\"key\"")) {
            // An encrypted body: only the real back end holds the key to read it.
            answer = "{\"response\":{\"header\":{\"rspType\":\"1\",\"rspCode\":\"9001\","
                    + "\"rspDesc\":\"encrypted request: the stand-in reads bodies sent with app.mock=true\"}}}";
            System.out.println("[back end] " + exchange.getRequestURI() + " -> encrypted body, not read");
        } else if (request == null && exchange.getRequestURI().getPath().equals("/" + PRELOAD_PAGE)) {
            // The page that the dispatch config names for preload (preloadconfig).
            byte[] page = "<html><head><title>preload</title></head><body>preloaded</body></html>"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/html;charset=utf-8");
            exchange.sendResponseHeaders(200, page.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(page);
            }
            return;
        } else if (request == null && exchange.getRequestURI().getPath().equals("/hotel/cities")) {
            // The hotel home's city lists (HotelAPI.cities): the cities it keeps, in the form
            // CityUtils.saveCityList reads, gzipped as the hotel network reads them.
            answer = "{\"IsError\":false,\"dataVersion\":\"1\",\"cities\":" + HOTEL_CITIES + "}";
            System.out.println("[back end] " + exchange.getRequestURI() + " -> the hotel cities");
            gzip = true;
        } else if (request == null && exchange.getRequestURI().getPath().startsWith("/hotel/")) {
            // The hotel API's services (HotelAPI): their success form, gzipped as the hotel network
            // reads them (their request bodies are not read here).
            answer = "{\"IsError\":false,\"ErrorCode\":\"0\",\"ErrorMessage\":\"\"}";
            System.out.println("[back end] " + exchange.getRequestURI() + " -> " + answer);
            gzip = true;
        } else if (request == null) {
            // The hotel network's form, or anything else: its success answer.
            answer = "{\"IsError\":false,\"ErrorCode\":\"0\",\"ErrorMessage\":\"\"}";
            System.out.println("[back end] " + exchange.getRequestURI() + " -> IsError false");
        } else {
            JsonObject header = object(request, "header");
            String service = header == null ? "" : string(header, "serviceName");
            JsonObject body = object(request, "body");
            JsonObject response;
            synchronized (this) {
                response = answer(service, body == null ? new JsonObject() : body);
            }
            JsonObject head = response.getAsJsonObject("header");
            System.out.println("[back end] " + exchange.getRequestURI().getPath() + " " + service + " -> "
                    + head.get("rspCode").getAsString() + " " + head.get("rspDesc").getAsString());
            JsonObject root = new JsonObject();
            root.add("response", response);
            answer = root.toString();
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        if (gzip) {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (java.util.zip.GZIPOutputStream out = new java.util.zip.GZIPOutputStream(zipped)) {
                out.write(bytes);
            }
            bytes = zipped.toByteArray();
        }
        exchange.getResponseHeaders().add("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject answer(String service, JsonObject body) {
        // the real-time bus services (BusNetwork)
        JsonObject bus = BusNetwork.answer(service, body, java.time.LocalTime.now());
        if (bus != null) {
            return success(bus);
        }
        JsonObject bankCard = bankCards(service, body);
        if (bankCard != null) {
            return bankCard;
        }
        JsonObject commentOrQuestion = commentsAndQuestions(service, body);
        if (commentOrQuestion != null) {
            return commentOrQuestion;
        }
        JsonObject orderCards = orderCards(service, body);
        if (orderCards != null) {
            return orderCards;
        }
        JsonObject profile = profile(service, body);
        if (profile != null) {
            return profile;
        }
        JsonObject orderCentre = orderCentre(service, body);
        if (orderCentre != null) {
            return orderCentre;
        }
        JsonObject orderOperation = orderOperations(service, body);
        if (orderOperation != null) {
            return orderOperation;
        }
        if ("GetCalendarHolidayWithBuJia".equals(service)) {
            return success(holidays(java.time.LocalDate.now().getYear()));
        }
        JsonObject faceId = faceId(service, body);
        if (faceId != null) {
            return faceId;
        }
        JsonObject redPackages = redPackages(service, body);
        if (redPackages != null) {
            return redPackages;
        }
        String[] collection = COLLECTIONS.get(service);
        if (collection != null) {
            return collection(collection, body);
        }
        String phone = string(body, "areaCode") + "-" + string(body, "mobile");
        switch (service) {
            // The project dispatch config (Dispatcher.pullConfig): timings in seconds and one
            // page of its own that the app preloads (preload "1"); other keys keep the app's bundled urls.
            case "preloadconfig": {
                JsonObject config = new JsonObject();
                config.addProperty("minTime", "300");
                config.addProperty("maxTime", "1800");
                JsonObject page = new JsonObject();
                page.addProperty("key", "web2/preload");
                page.addProperty("url", "tctclient://web/main?url="
                        + java.net.URLEncoder.encode(baseUrl() + PRELOAD_PAGE, StandardCharsets.UTF_8));
                page.addProperty("preload", "1");
                JsonArray list = new JsonArray();
                list.add(page);
                JsonObject res = new JsonObject();
                res.add("config", config);
                res.add("list", list);
                return success(res);
            }
            case "getappindexconfig": {
                // The app's config (SettingUtil): its switches; the stand-in offers the login by
                // password (showPassword "1"), so the login page shows its password tab.
                JsonObject switches = new JsonObject();
                switches.addProperty("showPassword", "1");
                JsonObject dynamicModel = new JsonObject();
                dynamicModel.add("switchList", switches);
                JsonObject res = new JsonObject();
                res.add("dynamicModel", dynamicModel);
                return success(res);
            }
            case "GetWebappVersionIncrementPackage":
                // It keeps no web app packages, so it has none newer than those the app carries.
                return error("0001", "no package");
            case "sendsms": {
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(phone, code);
                signs.remove(phone);
                lastCode = code;
                System.out.println("[back end] SMS to +" + string(body, "areaCode") + " " + string(body, "mobile")
                        + ": verification code " + code);
                return success(new JsonObject());
            }
            case "checksms": {
                if (!codeMatches(phone, body)) {
                    return error("3001", "验证码错误");
                }
                String sign = UUID.randomUUID().toString();
                signs.put(phone, sign);
                JsonObject res = new JsonObject();
                res.addProperty("sign", sign);
                return success(res);
            }
            case "loginbyvalidatecode":
            case "registerbyvalidatecode": {
                if (!codeMatches(phone, body) || !string(body, "signKey").equals(signs.get(phone))) {
                    return error("3001", "验证码错误");
                }
                boolean register = service.startsWith("register");
                if (members.containsKey(phone) == register) {
                    // 5500: the number is no member yet, and the app offers to register it.
                    return register ? error("3002", "该号码已注册") : error("5500", "该号码未注册");
                }
                codes.remove(phone);
                signs.remove(phone);
                if (register) {
                    members.put(phone, newMember(body));
                }
                return success(loginAnswer(members.get(phone)));
            }
            case "autoRegister": {
                // The web page's direct register (no password): the number's member, made with the
                // code sent to it; a wrong code is refused with 1202, which the register helper shows.
                String number = "86-" + string(body, "loginName").replaceFirst("^\\+86", "");
                if (!codeMatches(number, body)) {
                    return error("1202", "验证码不正确");
                }
                if (members.containsKey(number)) {
                    return error("3002", "该号码已注册");
                }
                codes.remove(number);
                JsonObject who = new JsonObject();
                who.addProperty("areaCode", "86");
                who.addProperty("mobile", number.substring(3));
                members.put(number, newMember(who));
                return success(loginAnswer(members.get(number)));
            }
            case "registerbyvalidatecodeorder": {
                // The phone query of the order centre: a verified number gets its member (made a
                // member when it is none yet) without logging in, to list that member's orders.
                if (!codeMatches(phone, body) || !string(body, "signKey").equals(signs.get(phone))) {
                    return error("3001", "验证码错误");
                }
                codes.remove(phone);
                signs.remove(phone);
                return success(loginAnswer(members.computeIfAbsent(phone, k -> newMember(body))));
            }
            case "loginbypassword": {
                // The member's password is kept as its MD5 (the app sends it encrypted with the
                // common key); an unknown number is refused, a wrong password gets 5503, the code
                // that the login page counts as a failed try.
                JsonObject raw = decryptAuth(string(body, "rawText"));
                String loginName = raw == null ? "" : string(raw, "loginName");
                JsonObject member = members.get(string(body, "areaCode") + "-" + loginName);
                if (member == null) {
                    return error("5500", "该号码未注册");
                }
                String md5 = raw == null ? "" : decryptCommon(string(raw, "pwd"));
                if (md5.isEmpty() || !md5.equals(string(member, "pwd"))) {
                    return error("5503", "账号或密码错误");
                }
                return success(loginAnswer(member));
            }
            case "updatepasswordwithsign": {
                JsonObject member = members.get(phone);
                if (!codeMatches(phone, body) || !string(body, "signKey").equals(signs.get(phone)) || member == null) {
                    return error("3001", "验证码错误");
                }
                String md5 = decryptCommon(string(body, "password"));
                if (md5.isEmpty()) {
                    return error("3007", "密码格式不正确");
                }
                codes.remove(phone);
                member.addProperty("pwd", md5);
                return success(new JsonObject());
            }
            case "modifymobilenew": {
                // The member's number changes to the new one once the code sent to it was checked.
                JsonObject oldInfo = object(body, "mobileInfoOld");
                JsonObject newInfo = object(body, "mobileInfoNew");
                String oldPhone = oldInfo == null ? "" : string(oldInfo, "areaCode") + "-" + string(oldInfo, "mobile");
                String newPhone = newInfo == null ? "" : string(newInfo, "areaCode") + "-" + string(newInfo, "mobile");
                JsonObject member = members.get(oldPhone);
                if (member == null || !string(member, "memberId").equals(string(body, "memberId"))) {
                    return error("3004", "请先登录");
                }
                if (newInfo == null || !codeMatches(newPhone, newInfo) || !string(newInfo, "signKey").equals(signs.get(newPhone))) {
                    return error("3001", "验证码错误");
                }
                if (members.containsKey(newPhone)) {
                    return error("3002", "该号码已注册");
                }
                codes.remove(newPhone);
                signs.remove(newPhone);
                members.remove(oldPhone);
                for (String field : new String[]{"mobile", "phoneNumber", "loginName"}) {
                    member.addProperty(field, string(newInfo, "mobile"));
                }
                member.addProperty("areaCode", string(newInfo, "areaCode"));
                members.put(newPhone, member);
                return success(new JsonObject());
            }
            // The cashier: the pay ways offered for an order, and an order handed to Alipay for its amount.
            case "GetPayNotice": {
                JsonArray payTypes = new JsonArray();
                payTypes.add(payType("elwxpay", "微信支付"));
                // the bank card pay way: with no card bound, paying with it binds a new card
                JsonObject bankCardWay = payType("eljfcard", "银行卡支付");
                bankCardWay.addProperty("payHead", "银行卡支付");
                payTypes.add(bankCardWay);
                if ("1".equals(string(body, "isAlipayInstall"))) {
                    payTypes.add(payType("elalipay", "支付宝"));
                }
                JsonObject res = new JsonObject();
                res.add("payTypeList", payTypes);
                res.addProperty("defaultCheckedPayType", body.has("lastPayType") ? string(body, "lastPayType") : "elwxpay");
                return success(res);
            }
            case "alipay":
            case "alimergepay":
            case "AliSecurePay":
            case "aliunionpay":
            case "aliinstalmentpay": {
                if (string(body, "orderId").isEmpty() || string(body, "totalAmount").isEmpty()) {
                    return error("0001", "订单信息不完整");
                }
                JsonObject res = new JsonObject();
                res.addProperty("actualAmount", string(body, "totalAmount"));
                return success(res);
            }
            default:
                return success(new JsonObject());
        }
    }

    // ---- Bank cards: the card bin, binding a card with a code sent to the card's phone,
    // the member's bound cards and real name, and a card payment confirmed with its code. Card
    // numbers, holder names and ID numbers come encrypted with the app's common key. ----
    private final java.util.List<JsonObject> boundCards = new java.util.ArrayList<>();
    private final Map<String, JsonObject> pendingBinds = new HashMap<>();
    private final Map<String, JsonObject> pendingCardPays = new HashMap<>();
    private final Map<String, JsonObject> realNames = new HashMap<>();
    private String cardMember = "";

    /** The answer for a bank card service, or null for any other service. */
    private JsonObject bankCards(String service, JsonObject body) {
        if (!string(body, "memberId").isEmpty()) {
            // The bind requests name no member: they go to the member that the app last named.
            cardMember = string(body, "memberId");
        }
        switch (service) {
            case "cardbin": {
                JsonObject card = cardBin(decryptCommon(string(body, "bankCardNo")));
                return card == null ? error("4001", "银行卡号有误，请核对后重新输入") : success(card);
            }
            case "realname": {
                JsonObject known = realNames.get(string(body, "memberId"));
                JsonObject res = known == null ? new JsonObject() : known.deepCopy();
                res.addProperty("verify", known == null ? "0" : "1");
                return success(res);
            }
            case "bind": {
                JsonObject card = cardBin(decryptCommon(string(body, "bankCardNo")));
                String mobile = string(body, "mobile");
                if (card == null) {
                    return error("4001", "银行卡号有误，请核对后重新输入");
                }
                if (!mobile.matches("1\\d{10}")) {
                    return error("4002", "手机号码填写不正确");
                }
                if ("C".equals(string(card, "cardType"))
                        && (!string(body, "cvv").matches("\\d{3}") || !string(body, "bankExpireDate").matches("\\d{4}"))) {
                    return error("4003", "请填写信用卡的CVV2和有效期");
                }
                String serial = pendingBinds.containsKey(string(body, "projectSerialId"))
                        ? string(body, "projectSerialId") : UUID.randomUUID().toString();
                JsonObject pending = body.deepCopy();
                pending.add("card", card);
                pending.addProperty("code", sendCardCode(mobile));
                pendingBinds.put(serial, pending);
                JsonObject res = new JsonObject();
                res.addProperty("bindResultCode", "0");
                res.addProperty("projectSerialId", serial);
                return success(res);
            }
            case "bindverify": {
                JsonObject pending = pendingBinds.get(string(body, "projectSerialId"));
                if (pending == null || !string(pending, "code").equals(string(body, "dynamicCode"))) {
                    return error("3001", "验证码错误");
                }
                pendingBinds.remove(string(body, "projectSerialId"));
                JsonObject card = pending.getAsJsonObject("card");
                JsonObject bound = new JsonObject();
                bound.addProperty("bindCardId", UUID.randomUUID().toString());
                bound.addProperty("memberId", cardMember);
                bound.addProperty("bankCode", string(card, "bankCode"));
                bound.addProperty("bankName", string(card, "bankName"));
                bound.addProperty("cardName", string(card, "bankName"));
                bound.addProperty("cardType", string(card, "cardType"));
                String no = string(card, "cardNo");
                bound.addProperty("cardNo", no.substring(no.length() - 4));
                bound.addProperty("userMobile", string(pending, "mobile"));
                boundCards.add(bound);
                String name = decryptCommon(string(pending, "bankCardHolder"));
                if (!name.isEmpty() && !realNames.containsKey(cardMember)) {
                    // The holder's name and ID number become the member's real name.
                    JsonObject real = new JsonObject();
                    real.addProperty("name", "*" + name.substring(1));
                    real.addProperty("fullName", string(pending, "bankCardHolder"));
                    real.addProperty("idNumber", string(pending, "certificateNo"));
                    realNames.put(cardMember, real);
                }
                JsonObject res = new JsonObject();
                res.addProperty("bindCardId", string(bound, "bindCardId"));
                res.addProperty("cardNo", string(bound, "cardNo"));
                return success(res);
            }
            case "bindlist": {
                JsonArray list = new JsonArray();
                for (JsonObject card : boundCards) {
                    if (string(card, "memberId").equals(string(body, "memberId"))) {
                        list.add(card);
                    }
                }
                JsonObject res = new JsonObject();
                res.add("bindCardList", list);
                return success(res);
            }
            case "supportlistwithpy": {
                // The banks it can bind cards of (those of the card bin), grouped by pinyin initial.
                Map<String, JsonArray> groups = new java.util.TreeMap<>();
                for (String[] bank : BANKS) {
                    JsonObject item = new JsonObject();
                    item.addProperty("bankName", bank[2]);
                    item.addProperty("pinYin", bank[3]);
                    item.addProperty("isChuxu", "1");
                    item.addProperty("isXinyong", "0");
                    groups.computeIfAbsent(bank[3], k -> new JsonArray()).add(item);
                }
                JsonArray list = new JsonArray();
                groups.forEach((name, banks) -> {
                    JsonObject group = new JsonObject();
                    group.addProperty("groupName", name);
                    group.add("bankList", banks);
                    list.add(group);
                });
                JsonObject res = new JsonObject();
                res.add("supportBankList", list);
                return success(res);
            }
            case "unbind": {
                boundCards.removeIf(card -> string(card, "bindCardId").equals(string(body, "bindCardId")));
                return success(new JsonObject());
            }
            case "getotherinfo": {
                JsonObject res = new JsonObject();
                res.addProperty("bindUrl", baseUrl() + "bankcard/agreement");
                return success(res);
            }
            case "cardpayauth": {
                String mobile = string(body, "mobile");
                if (string(body, "orderId").isEmpty() || string(body, "totalAmount").isEmpty()) {
                    return error("0001", "订单信息不完整");
                }
                if (!mobile.matches("1\\d{10}")) {
                    return error("4002", "手机号码填写不正确");
                }
                String tradeNo = pendingCardPays.containsKey(string(body, "preTradeNo"))
                        ? string(body, "preTradeNo") : UUID.randomUUID().toString();
                JsonObject pending = body.deepCopy();
                pending.addProperty("code", sendCardCode(mobile));
                pendingCardPays.put(tradeNo, pending);
                JsonObject res = new JsonObject();
                res.addProperty("outTradeNo", tradeNo);
                res.addProperty("projectSerialId", tradeNo);
                res.addProperty("traceId", tradeNo);
                res.addProperty("cashierId", string(body, "orderId"));
                res.addProperty("code", "0");
                return success(res);
            }
            case "cardpayconfirm": {
                JsonObject pending = pendingCardPays.get(string(body, "preTradeNo"));
                if (pending == null || !string(pending, "code").equals(string(body, "smsCode"))) {
                    return error("3001", "验证码错误");
                }
                pendingCardPays.remove(string(body, "preTradeNo"));
                JsonObject res = new JsonObject();
                res.addProperty("supplierTradeNo", string(body, "preTradeNo"));
                res.addProperty("code", "0");
                res.addProperty("status", "1");
                return success(res);
            }
            default:
                return null;
        }
    }

    private String sendCardCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        lastCode = code;
        System.out.println("[back end] SMS to " + mobile + ": verification code " + code);
        return code;
    }

    /**
     * A card number of 13 to 19 digits that passes the Luhn check: Visa and Mastercard numbers
     * (4, 51-55) are credit cards, the others debit cards of the bank their first digits name.
     */
    /** The banks whose debit cards it knows: card bin, bank code, name, the name's pinyin initial. */
    private static final String[][] BANKS = {{"622202", "ICBC", "工商银行", "G"}, {"621700", "CCB", "建设银行", "J"},
            {"622848", "ABC", "农业银行", "N"}, {"621661", "BOC", "中国银行", "Z"}, {"622588", "CMB", "招商银行", "Z"}};

    private static JsonObject cardBin(String cardNo) {
        if (!cardNo.matches("\\d{13,19}")) {
            return null;
        }
        int sum = 0;
        for (int i = 0; i < cardNo.length(); i++) {
            int digit = cardNo.charAt(cardNo.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            }
            sum += digit;
        }
        if (sum % 10 != 0) {
            return null;
        }
        String[][] banks = BANKS;
        String bankCode = "UNIONPAY";
        String bankName = "银联卡";
        for (String[] bank : banks) {
            if (cardNo.startsWith(bank[0])) {
                bankCode = bank[1];
                bankName = bank[2];
            }
        }
        boolean credit = cardNo.startsWith("4") || cardNo.matches("5[1-5]\\d*");
        JsonObject card = new JsonObject();
        card.addProperty("bankCode", credit ? (cardNo.startsWith("4") ? "VISA" : "MASTERCARD") : bankCode);
        card.addProperty("bankName", credit ? (cardNo.startsWith("4") ? "Visa" : "Mastercard") : bankName);
        card.addProperty("cardForeign", credit ? "1" : "0");
        card.addProperty("cardNo", cardNo);
        card.addProperty("cardType", credit ? "C" : "D");
        card.addProperty("iconUrl", "");
        card.addProperty("bindCardId", "");
        return card;
    }

    /** Decrypts a value encrypted with the app's common key (the crypto stand-in's); "" when it can't. */
    private static String decryptCommon(String value) {
        try {
            byte[] key = MessageDigest.getInstance("SHA-256").digest("crypto:common".getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, 0, 16, "AES"));
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(value)), StandardCharsets.UTF_8);
        } catch (Exception | Error e) {
            return "";
        }
    }

    // ---- Comments and questions: comments kept per product, questions per product
    // with their answers. Reads and writes the fields the comment and ask parsers read. ----
    private final Map<String, java.util.List<JsonObject>> comments = new HashMap<>();
    private final Map<String, java.util.List<JsonObject>> questions = new HashMap<>();

    /** The answer for a comment or question service, or null for any other service. */
    private JsonObject commentsAndQuestions(String service, JsonObject body) {
        String product = string(body, "projectTag") + "/" + string(body, "productId");
        String member = string(body, "memberId");
        switch (service) {
            case "submitdianping":
            case "AskDianPingSubmitAsk": {
                if (member.isEmpty()) {
                    return error("3004", "请先登录");
                }
                boolean ask = service.startsWith("Ask");
                JsonObject item = new JsonObject();
                String id = Long.toString(Math.abs(random.nextLong() % 1000000000L));
                item.addProperty("dpId", id);
                item.addProperty("dpGuid", UUID.randomUUID().toString());
                item.addProperty("memberId", member);
                item.addProperty("dpContent", string(body, "commentContent"));
                item.addProperty("dpPoint", string(body, "resultPoint"));
                item.addProperty("dpDate", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
                item.addProperty("projectTag", string(body, "projectTag"));
                item.addProperty("productId", string(body, "productId"));
                item.addProperty("productName", string(body, "productName"));
                item.addProperty("replyCount", "0");
                item.add("replyList", new JsonArray());
                (ask ? questions : comments).computeIfAbsent(product, k -> new java.util.ArrayList<>()).add(item);
                JsonObject res = new JsonObject();
                res.addProperty("dpId", id);
                res.addProperty("wmGuid", item.get("dpGuid").getAsString());
                res.addProperty("productId", string(body, "productId"));
                res.addProperty("productName", string(body, "productName"));
                return success(res);
            }
            case "getdianpinglist":
            case "getasklistproject":
            case "getasklistprojectwithlabel": {
                Map<String, java.util.List<JsonObject>> kept = service.startsWith("getask") ? questions : comments;
                // A product with no comment yet is answered 3001, which the list shows as its empty state.
                if (service.equals("getdianpinglist") && kept.getOrDefault(product, new java.util.ArrayList<>()).isEmpty()) {
                    return error("3001", "无点评");
                }
                JsonObject res = page(kept.getOrDefault(product, new java.util.ArrayList<>()), body, "dpList");
                res.add("dpTagList", new JsonArray());
                return success(res);
            }
            case "editdianping": {
                JsonObject comment = null;
                for (java.util.List<JsonObject> list : comments.values()) {
                    for (JsonObject item : list) {
                        if (string(item, "dpId").equals(string(body, "dpId")) && member.equals(string(item, "memberId"))) {
                            comment = item;
                        }
                    }
                }
                if (comment == null) {
                    return error("3005", "点评不存在");
                }
                comment.addProperty("dpContent", string(body, "editCommentContent"));
                if (!string(body, "editTotalResult").isEmpty()) {
                    comment.addProperty("dpPoint", string(body, "editTotalResult"));
                }
                JsonObject share = new JsonObject();
                share.addProperty("title", string(comment, "productName"));
                share.addProperty("content", string(comment, "dpContent"));
                JsonObject res = new JsonObject();
                res.add("shareInfo", share);
                return success(res);
            }
            case "getaskdetail": {
                JsonObject question = question(string(body, "dpId"));
                java.util.List<JsonObject> found = new java.util.ArrayList<>();
                if (question != null) {
                    found.add(question);
                }
                return success(page(found, body, "dpList"));
            }
            case "AskDianPingSubmitAnswer": {
                JsonObject question = question(string(body, "askId"));
                if (member.isEmpty()) {
                    return error("3004", "请先登录");
                }
                if (question == null) {
                    return error("3005", "问题不存在");
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("replyGuid", UUID.randomUUID().toString());
                reply.addProperty("replyContent", string(body, "commentContent"));
                reply.addProperty("replyUserIdMember", member);
                reply.addProperty("replyDate", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
                question.getAsJsonArray("replyList").add(reply);
                question.addProperty("replyCount", Integer.toString(question.getAsJsonArray("replyList").size()));
                JsonObject res = new JsonObject();
                res.addProperty("dpId", question.get("dpId").getAsString());
                return success(res);
            }
            case "getasklistuserask":
            case "getasklistuseranswer":
            case "getasklistusernotanswer": {
                if (member.isEmpty()) {
                    return error("3004", "请先登录");
                }
                java.util.List<JsonObject> mine = new java.util.ArrayList<>();
                for (java.util.List<JsonObject> list : questions.values()) {
                    for (JsonObject question : list) {
                        boolean asked = member.equals(string(question, "memberId"));
                        boolean answered = false;
                        for (JsonElement reply : question.getAsJsonArray("replyList")) {
                            answered |= member.equals(string(reply.getAsJsonObject(), "replyUserIdMember"));
                        }
                        if (service.endsWith("userask") ? asked : service.endsWith("useranswer") ? answered : !asked && !answered) {
                            mine.add(question);
                        }
                    }
                }
                JsonObject paged = page(mine, body, "dianPingCenterList");
                JsonArray groups = new JsonArray();
                JsonObject group = new JsonObject();
                group.add("dianPingCenterList", paged.remove("dianPingCenterList"));
                groups.add(group);
                paged.add("dianPingGroupList", groups);
                return success(paged);
            }
            default:
                return null;
        }
    }

    private JsonObject question(String dpId) {
        for (java.util.List<JsonObject> list : questions.values()) {
            for (JsonObject question : list) {
                if (string(question, "dpId").equals(dpId)) {
                    return question;
                }
            }
        }
        return null;
    }

    // ---- The order module's list and search: the cards of the orders held for the
    // member (holdOrder), each answered as held, deleted or cancelled by its orderId; the search
    // page's categories are their projects. ----

    /** The answer for an order card service, or null for any other service. */
    private JsonObject orderCards(String service, JsonObject body) {
        Map<String, JsonObject> held = kept.getOrDefault(string(body, "memberId"), new HashMap<>())
                .getOrDefault("order", new LinkedHashMap<>());
        switch (service) {
            case "getorderlist": {
                String query = string(body, "queryString");
                String project = string(body, "projectTag");
                java.util.List<JsonObject> found = new java.util.ArrayList<>();
                for (JsonObject order : held.values()) {
                    boolean inProject = inProject(order, project);
                    boolean matches = query.isEmpty();
                    for (Map.Entry<String, JsonElement> field : order.entrySet()) {
                        matches |= field.getValue().isJsonPrimitive() && field.getValue().getAsString().contains(query);
                    }
                    if (inProject && matches) {
                        found.add(order);
                    }
                }
                int size = Math.max(1, parse(string(body, "pageSize"), 10));
                int index = Math.max(1, parse(string(body, "pageIndex"), 1));
                JsonArray cards = new JsonArray();
                for (long i = (long) (index - 1) * size; i < found.size() && cards.size() < size; i++) {
                    cards.add(found.get((int) i).deepCopy());
                }
                JsonObject res = new JsonObject();
                res.addProperty("total", Integer.toString(found.size()));
                res.addProperty("countPage", Integer.toString((found.size() + size - 1) / size));
                res.add("orderList", cards);
                return success(res);
            }
            case "deleteorder":
            case "cancelorder": {
                // The card's order (by its orderId) is removed, or marked cancelled.
                String id = null;
                for (Map.Entry<String, JsonObject> order : held.entrySet()) {
                    if (!string(body, "orderId").isEmpty() && string(body, "orderId").equals(string(order.getValue(), "orderId"))) {
                        id = order.getKey();
                    }
                }
                if (id == null) {
                    return error("0001", "订单不存在");
                }
                if ("deleteorder".equals(service)) {
                    held.remove(id);
                } else {
                    held.get(id).addProperty("orderStatus", "已取消");
                }
                return success(new JsonObject());
            }
            case "getordersearchconfig": {
                JsonArray categories = new JsonArray();
                java.util.Set<String> projects = new java.util.LinkedHashSet<>();
                for (JsonObject order : held.values()) {
                    String project = string(order, "projectTag");
                    if (!project.isEmpty() && projects.add(project)) {
                        JsonObject category = new JsonObject();
                        String name = string(order, "projectName");
                        category.addProperty("text", name.isEmpty() ? project : name);
                        category.addProperty("value", project);
                        categories.add(category);
                    }
                }
                JsonObject res = new JsonObject();
                res.add("filterInfos", categories);
                return success(res);
            }
            default:
                return null;
        }
    }

    // ---- The trip calendar's holidays: the fixed-date public holidays of this
    // year and the next (New Year's Day, 1-5 May, 1-7 October), as the calendar's calendarHolidayBJList. ----

    private static JsonObject holidays(int year) {
        JsonArray list = new JsonArray();
        for (int y = year; y <= year + 1; y++) {
            int[][] ranges = {{1, 1, 1}, {5, 1, 5}, {10, 1, 7}};
            for (int[] range : ranges) {
                for (int day = range[1]; day <= range[2]; day++) {
                    JsonObject holiday = new JsonObject();
                    holiday.addProperty("holidayDate", java.time.LocalDate.of(y, range[0], day).toString());
                    list.add(holiday);
                }
            }
        }
        JsonObject res = new JsonObject();
        res.add("calendarHolidayBJList", list);
        return res;
    }

    /**
     * The page of items that the request's page and pageSize ask for, newest first, with its
     * pageInfo; a page past the end holds none.
     */
    private static JsonObject page(java.util.List<JsonObject> items, JsonObject body, String listName) {
        int size = Math.max(1, parse(string(body, "pageSize"), 10));
        int total = items.size();
        int pages = Math.max(1, (total + size - 1) / size);
        int page = Math.max(1, parse(string(body, "page"), 1));
        JsonArray list = new JsonArray();
        for (int i = total - 1 - (page - 1) * size; i >= 0 && i > total - 1 - page * size; i--) {
            list.add(items.get(i));
        }
        JsonObject info = new JsonObject();
        info.addProperty("page", Integer.toString(page));
        info.addProperty("totalPage", Integer.toString(pages));
        info.addProperty("totalCount", Integer.toString(total));
        JsonObject res = new JsonObject();
        res.add(listName, list);
        res.add("pageInfo", info);
        return res;
    }

    private static int parse(String text, int fallback) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static JsonObject payType(String payMark, String name) {
        JsonObject payType = new JsonObject();
        payType.addProperty("payMark", payMark);
        payType.addProperty("payTypeName", name);
        return payType;
    }

    // ---- Face verification (the recognition library's ScanFaceManager, userextend/faceid): a
    // token is issued for each verification. faceIDVerify is not answered here: with no face to
    // compare, the default empty answer holds no best image, which the app reads as failed. ----
    private JsonObject faceId(String service, JsonObject body) {
        if (!"getBizToken".equals(service)) {
            return null;
        }
        JsonObject res = new JsonObject();
        res.addProperty("bizToken", UUID.randomUUID().toString());
        return success(res);
    }

    // ---- Red packages (the web pages' RED_PACKAGE service, getredpackagelist): kept per
    // member; a member gets the new customer's red packages, valid for 30 days, when first asked.
    // A request lists the member's unexpired ones of its project and, with a price, those whose
    // lower limit the price reaches. ----
    private static final String[][] NEW_CUSTOMER_RED_PACKAGES = {
            // project, title, amount, lowest order price it applies to
            {"jiudian", "酒店满200减20", "20", "200"},
            {"jiudian", "酒店满100减10", "10", "100"},
            {"guoneijipiao", "机票满500减30", "30", "500"},
            {"jingqu", "景区门票立减5元", "5", "0"},
    };
    private final Map<String, JsonArray> redPackagesOfMembers = new HashMap<>();

    private JsonObject redPackages(String service, JsonObject body) {
        if (!"getredpackagelist".equals(service)) {
            return null;
        }
        String memberId = string(body, "memberId");
        if (memberId.isEmpty() || members.values().stream().noneMatch(m -> string(m, "memberId").equals(memberId))) {
            return error("3004", "请先登录");
        }
        JsonArray kept = redPackagesOfMembers.computeIfAbsent(memberId, k -> {
            JsonArray given = new JsonArray();
            for (String[] row : NEW_CUSTOMER_RED_PACKAGES) {
                JsonObject redPackage = new JsonObject();
                redPackage.addProperty("redPackageId", UUID.randomUUID().toString().replace("-", "").substring(0, 12));
                redPackage.addProperty("projectTag", row[0]);
                redPackage.addProperty("title", row[1]);
                redPackage.addProperty("amount", row[2]);
                redPackage.addProperty("useLimit", row[3]);
                redPackage.addProperty("endDate", java.time.LocalDate.now().plusDays(30).toString());
                given.add(redPackage);
            }
            return given;
        });
        String price = string(body, "price");
        java.math.BigDecimal orderPrice;
        try {
            orderPrice = price.isEmpty() ? null : new java.math.BigDecimal(price.trim());
        } catch (NumberFormatException e) {
            return error("0001", "价格有误");
        }
        String today = java.time.LocalDate.now().toString();
        JsonArray list = new JsonArray();
        for (JsonElement element : kept) {
            JsonObject redPackage = element.getAsJsonObject();
            if ((string(body, "projectTag").isEmpty() || string(body, "projectTag").equals(string(redPackage, "projectTag")))
                    && string(redPackage, "endDate").compareTo(today) >= 0
                    && (orderPrice == null || orderPrice.compareTo(new java.math.BigDecimal(string(redPackage, "useLimit"))) >= 0)) {
                list.add(redPackage);
            }
        }
        JsonObject res = new JsonObject();
        res.add("redPackageList", list);
        return success(res);
    }

    /** Uploaded head pictures by their path. */
    private final Map<String, byte[]> avatars = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * The member's profile (account/profile): its query, its updates (nickname, sex sent as M/W and
     * kept as 0/1, birthday, head picture), and binding a mobile with the code sent to it.
     */
    private JsonObject profile(String service, JsonObject body) {
        JsonObject member = null;
        for (JsonObject m : members.values()) {
            if (string(m, "memberId").equals(string(body, "memberId"))) {
                member = m;
            }
        }
        String phone = "86-" + string(body, "mobile");
        switch (service) {
            case "QueryMemberInfo": {
                if (member == null) {
                    return error("3004", "请先登录");
                }
                JsonObject res = new JsonObject();
                for (String field : new String[]{"userName", "headImg", "sex", "birthday", "email", "address"}) {
                    res.addProperty(field, string(member, field));
                }
                res.addProperty("memberGradeName", "普通会员");
                return success(res);
            }
            case "UpdateUserInfo": {
                if (member == null) {
                    return error("3004", "请先登录");
                }
                JsonObject res = new JsonObject();
                if (body.has("userName")) {
                    member.addProperty("userName", string(body, "userName"));
                }
                if (body.has("sex")) {
                    member.addProperty("sex", "M".equals(string(body, "sex")) ? "0" : "1");
                }
                if (body.has("birthday")) {
                    member.addProperty("birthday", string(body, "birthday"));
                }
                if (body.has("headImgStr")) {
                    String path = "/avatar/" + string(member, "memberId") + "-" + avatars.size() + ".jpg";
                    avatars.put(path, Base64.getMimeDecoder().decode(string(body, "headImgStr")));
                    member.addProperty("headImg", baseUrl() + path.substring(1));
                    res.addProperty("headImg", string(member, "headImg"));
                }
                return success(res);
            }
            case "CheckMobileRegister":
                // 1200: the number belongs to a member already.
                return members.containsKey(phone) ? error("1200", "该手机号已注册") : success(new JsonObject());
            case "getbindmembermobilecode": {
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(phone, code);
                lastCode = code;
                System.out.println("[back end] SMS to +86 " + string(body, "mobile") + ": verification code " + code);
                return success(new JsonObject());
            }
            case "confirmbindmembermobilecodewopwd": {
                if (member == null) {
                    return error("3004", "请先登录");
                }
                if (!codeMatches(phone, body)) {
                    return error("3001", "验证码错误");
                }
                if (members.containsKey(phone)) {
                    return error("3002", "该号码已注册");
                }
                codes.remove(phone);
                members.values().remove(member);
                for (String field : new String[]{"mobile", "phoneNumber", "loginName"}) {
                    member.addProperty(field, string(body, "mobile"));
                }
                member.addProperty("areaCode", "86");
                // The password that the app keeps for its silent login with the new number.
                member.addProperty("pwd", UUID.randomUUID().toString());
                members.put(phone, member);
                JsonObject res = new JsonObject();
                res.addProperty("responseString", string(member, "pwd"));
                return success(res);
            }
            default:
                return null;
        }
    }

    /**
     * The order centre's card list: its filter offers the projects of the orders kept
     * (getorderlistfilternew, one group whose first entry, of empty value, is all orders), and an
     * order list asked with a projectTag holds the orders of that project only.
     */
    private JsonObject orderCentre(String service, JsonObject body) {
        if ("gethistoryorderlist".equals(service) || "deletehistoryorder".equals(service)) {
            // The member's history orders (holdHistoryOrder) of the project asked, a page at a
            // time; a member with none is answered 3001, which the page shows as its empty state.
            Map<String, JsonObject> history = kept.getOrDefault(string(body, "memberId"), new HashMap<>())
                    .getOrDefault("historyOrder", new LinkedHashMap<>());
            if ("deletehistoryorder".equals(service)) {
                return history.remove(string(body, "orderSerialId")) == null
                        ? error("0001", "订单不存在") : success(new JsonObject());
            }
            java.util.List<JsonObject> mine = new java.util.ArrayList<>();
            for (JsonObject order : history.values()) {
                if (inProject(order, string(body, "projectTag"))) {
                    mine.add(order);
                }
            }
            return mine.isEmpty() ? error("3001", "暂无历史订单") : success(page(mine, body, "historyOrderList"));
        }
        if ("getorderlistfilternew".equals(service)) {
            JsonArray infos = new JsonArray();
            infos.add(filterInfo("全部", ""));
            java.util.Set<String> tags = new java.util.TreeSet<>();
            for (Map<String, Map<String, JsonObject>> owner : kept.values()) {
                for (JsonObject order : owner.getOrDefault("order", new HashMap<>()).values()) {
                    tags.add(string(order, "projectTag"));
                }
            }
            for (String tag : tags) {
                if (!tag.isEmpty()) {
                    infos.add(filterInfo(tag, tag));
                }
            }
            JsonObject group = new JsonObject();
            group.addProperty("filterCategory", "订单类型");
            group.add("filterInfos", infos);
            JsonArray groups = new JsonArray();
            groups.add(group);
            JsonObject res = new JsonObject();
            res.add("orderFilterInfoListNew", groups);
            return success(res);
        }
        String tag = string(body, "projectTag");
        if (!"getorderlistinfonew".equals(service) || tag.isEmpty()) {
            return null;
        }
        JsonObject response = collection(COLLECTIONS.get(service), body);
        JsonObject res = response.getAsJsonObject("body");
        if (res != null && res.has("orderListAll")) {
            JsonArray mine = new JsonArray();
            for (JsonElement order : res.getAsJsonArray("orderListAll")) {
                if (inProject(order.getAsJsonObject(), tag)) {
                    mine.add(order);
                }
            }
            res.add("orderListAll", mine);
        }
        return response;
    }

    // ---- The order centre's operations on the orders held for the member (holdOrder):
    // the card buttons' common cancel and delete (orderCenter/commonOperation) by the order's
    // orderId, and the through-traffic project's cancel, delete and pay information
    // (orderCenter/throughTrafficBusiness) by its orderSerialId, answered {code, msg[, result]}. ----

    /** The answer for an order operation service, or null for any other service. */
    private JsonObject orderOperations(String service, JsonObject body) {
        boolean common = "ordercancelall".equals(service) || "orderdeleteall".equals(service);
        if (!common && !service.startsWith("throughtraffic")) {
            return null;
        }
        String serialNo = string(body, "orderSerialNo");
        String owner = null;
        String id = null;
        for (Map.Entry<String, Map<String, Map<String, JsonObject>>> member : kept.entrySet()) {
            for (Map.Entry<String, JsonObject> order : member.getValue().getOrDefault("order", new HashMap<>()).entrySet()) {
                boolean mine = member.getKey().equals(string(body, "memberId"));
                if (common ? mine && !string(body, "orderId").isEmpty() && string(body, "orderId").equals(string(order.getValue(), "orderId"))
                        : (mine || "throughtrafficpayinfo".equals(service)) && !serialNo.isEmpty()
                        && serialNo.equals(string(order.getValue(), "orderSerialId"))) {
                    owner = member.getKey();
                    id = order.getKey();
                }
            }
        }
        JsonObject res = new JsonObject();
        // The through-traffic delete and cancel answer 200 on success, as ThroughTrafficResBody lists.
        res.addProperty("code", id == null ? "1" : "throughtrafficpayinfo".equals(service) ? "0" : "200");
        res.addProperty("msg", id == null ? "订单不存在" : "");
        if (id == null) {
            return common ? error("0001", "订单不存在") : success(res);
        }
        Map<String, JsonObject> held = kept.get(owner).get("order");
        JsonObject order = held.get(id);
        if (service.contains("delete")) {
            held.remove(id);
        } else if (service.contains("cancel")) {
            // A cancelled order can't be cancelled again: its cancel button goes.
            order.addProperty("orderStatus", "已取消");
            JsonArray buttons = new JsonArray();
            JsonElement all = order.get("buttonInfoList");
            for (JsonElement button : all != null && all.isJsonArray() ? all.getAsJsonArray() : new JsonArray()) {
                JsonObject b = button.getAsJsonObject();
                if (!"quxiao".equals(string(b, "btnType")) && !"quxiao".equals(string(b, "buttonType"))) {
                    buttons.add(b);
                }
            }
            order.add("buttonInfoList", buttons);
        } else if ("throughtrafficpayinfo".equals(service)) {
            JsonObject info = new JsonObject();
            for (String field : new String[]{"orderId", "orderSerialId", "projectTag", "orderDetailUrl"}) {
                info.addProperty(field, string(order, field));
            }
            info.addProperty("memberId", owner);
            info.addProperty("totalAmount", string(order, "amount"));
            JsonElement titles = order.get("titleList");
            info.addProperty("goodsName", titles != null && titles.isJsonArray() && titles.getAsJsonArray().size() > 0
                    ? titles.getAsJsonArray().get(0).getAsString() : "");
            for (JsonObject member : members.values()) {
                if (owner.equals(string(member, "memberId"))) {
                    info.addProperty("mobile", string(member, "mobile"));
                }
            }
            res.add("result", info);
        }
        return common ? success(new JsonObject()) : success(res);
    }

    /** Whether the order belongs to the project asked (an empty project asks for all). */
    private static boolean inProject(JsonObject order, String project) {
        return project.isEmpty() || project.equals(string(order, "projectTag"));
    }

    private static JsonObject filterInfo(String text, String value) {
        JsonObject info = new JsonObject();
        info.addProperty("text", text);
        info.addProperty("value", value);
        info.addProperty("filterType", "projectTag");
        return info;
    }

    /** Keeps an order of the member (as the order list answers it), as the order's project would. */
    public synchronized void holdOrder(String memberId, JsonObject order) {
        String id = Long.toString(Math.abs(random.nextLong() % 1000000000L));
        kept.computeIfAbsent(memberId, k -> new HashMap<>())
                .computeIfAbsent("order", k -> new LinkedHashMap<>()).put(id, order.deepCopy());
    }

    /** Keeps a history order of the member (as the history list answers it), by its orderSerialId. */
    public synchronized void holdHistoryOrder(String memberId, JsonObject order) {
        kept.computeIfAbsent(memberId, k -> new HashMap<>())
                .computeIfAbsent("historyOrder", k -> new LinkedHashMap<>()).put(string(order, "orderSerialId"), order.deepCopy());
    }

    private boolean codeMatches(String phone, JsonObject body) {
        String code = codes.get(phone);
        return code != null && code.equals(string(body, "verifyCode"));
    }

    /** The login answer: the member without the password it keeps. */
    private static JsonObject loginAnswer(JsonObject member) {
        JsonObject res = member.deepCopy();
        res.remove("pwd");
        return res;
    }

    /** A new member for the phone number, in the fields of the app's login answer. */
    private JsonObject newMember(JsonObject body) {
        JsonObject member = new JsonObject();
        String memberId = Long.toString(Math.abs(random.nextLong() % 1000000000000L));
        member.addProperty("memberId", memberId);
        member.addProperty("memberIdNew", UUID.randomUUID().toString().replace("-", ""));
        member.addProperty("areaCode", string(body, "areaCode"));
        member.addProperty("mobile", string(body, "mobile"));
        member.addProperty("phoneNumber", string(body, "mobile"));
        member.addProperty("loginName", string(body, "mobile"));
        return member;
    }

    /** Adds, updates, removes or lists the things of one owner in one collection. */
    private JsonObject collection(String[] collection, JsonObject body) {
        String owner = string(body, collection[3]);
        if (owner.isEmpty()) {
            return error("3004", "memberId".equals(collection[3]) ? "请先登录" : "缺少" + collection[3]);
        }
        Map<String, JsonObject> things = kept.computeIfAbsent(owner, k -> new HashMap<>())
                .computeIfAbsent(collection[0], k -> new LinkedHashMap<>());
        String idField = collection[2];
        switch (collection[1]) {
            case "add": {
                String id = Long.toString(Math.abs(random.nextLong() % 1000000000L));
                JsonObject thing = body.deepCopy();
                thing.addProperty(idField, id);
                thing.addProperty("id", id);
                things.put(id, thing);
                JsonObject res = new JsonObject();
                res.addProperty(idField, id);
                return success(res);
            }
            case "update": {
                JsonObject thing = things.get(string(body, idField));
                if (thing == null) {
                    return error("3005", "记录不存在");
                }
                for (Map.Entry<String, JsonElement> field : body.entrySet()) {
                    thing.add(field.getKey(), field.getValue());
                }
                return success(new JsonObject());
            }
            case "remove":
                if (things.remove(string(body, idField)) == null) {
                    return error("3005", "记录不存在");
                }
                return success(new JsonObject());
            default: {
                JsonArray list = new JsonArray();
                JsonObject res = new JsonObject();
                for (JsonObject thing : things.values()) {
                    list.add(thing);
                    if ("1".equals(string(thing, "personal"))) {
                        // A traveler marked as the member himself.
                        res.addProperty("hasPersonal", "1");
                    }
                }
                res.add(idField, list);
                return success(res);
            }
        }
    }

    /** Decrypts a password login's rawText: Base64 of AES under the auth key of the native stand-in. */
    private static JsonObject decryptAuth(String rawText) {
        try {
            byte[] key = MessageDigest.getInstance("SHA-256").digest("crypto:auth".getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, 0, 16, "AES"));
            byte[] plain = cipher.doFinal(Base64.getMimeDecoder().decode(rawText));
            return JsonParser.parseString(new String(plain, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception | Error e) {
            return null;
        }
    }

    private static JsonObject success(JsonObject body) {
        JsonObject response = envelope("0", "0000", "");
        response.add("body", body);
        return response;
    }

    private static JsonObject error(String code, String desc) {
        return envelope("1", code, desc);
    }

    private static JsonObject envelope(String type, String code, String desc) {
        JsonObject header = new JsonObject();
        header.addProperty("rspType", type);
        header.addProperty("rspCode", code);
        header.addProperty("rspDesc", desc);
        JsonObject response = new JsonObject();
        response.add("header", header);
        return response;
    }

    /** The "request" object of a netframe request, or null for any other text. */
    private static JsonObject request(String text) {
        try {
            JsonElement root = JsonParser.parseString(text);
            return root.isJsonObject() ? object(root.getAsJsonObject(), "request") : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static JsonObject object(JsonObject parent, String name) {
        JsonElement value = parent.get(name);
        return value != null && value.isJsonObject() ? value.getAsJsonObject() : null;
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() || !value.isJsonPrimitive() ? "" : value.getAsString();
    }

    private static String read(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
