/*
 * Runs sign-up, login, password, comment and traveler flows through the app's request chain
 * against a local BackEnd server started for each test. Every call goes through send, which builds
 * a body with a fixed area code and mobile plus extra key and value pairs. It wraps that body in a
 * WebService for one Service constant, sends it with a foreground wrapper, and blocks on a
 * Recorder for the outcome event and the parsed reply. SMS codes are read back from the server
 * with lastSentCode, so no test relies on a fixed code.
 */
package com.qualerel.netframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.qualerel.cache.Cache;
import com.qualerel.crypto.Crypto;
import com.qualerel.lib.core.encode.base64.Base64;
import com.qualerel.lib.core.encode.md5.MD5;
import com.qualerel.netframe.WebServiceRequestTest.Recorder;
import com.qualerel.netframe.cache.CacheOptions;
import com.qualerel.netframe.chain.ChainContext;
import com.qualerel.netframe.serv.gateway.IParameter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackEnd;

/**
 * The app's gateway requests, sent by WebService and the wrappers with the service names and
 * bodies of the account and traveler modules, answered by the back-end stand-in of stubs/backend.
 */
@RunWith(RobolectricTestRunner.class)
public class BackEndStandInTest {

    /**
     * Each constant pairs a handler path, returned as action, with a service name, and every
     * constant opts out of caching with NO_CACHE.
     */
    enum Service implements IParameter {
        SEND_SMS("member/MemberHandler.ashx", "sendsms"),
        CHECK_SMS("member/MemberHandler.ashx", "checksms"),
        LOGIN("member/MemberHandler.ashx", "loginbyvalidatecode"),
        REGISTER("member/MemberHandler.ashx", "registerbyvalidatecode"),
        SET_PASSWORD("member/MemberHandler.ashx", "updatepasswordwithsign"),
        PASSWORD_LOGIN("member/MemberHandler.ashx", "loginbypassword"),
        AUTO_REGISTER("member/MembershipHandler.ashx", "autoRegister"),
        SUBMIT_COMMENT("comment/CommentHandler.ashx", "submitdianping"),
        COMMENT_LIST("comment/CommentHandler.ashx", "getdianpinglist"),
        ADD_LINKER("member/LinkManHandler.ashx", "addlinker"),
        QUERY_LINKER("member/LinkManHandler.ashx", "querylinker");

        final String action, serviceName;

        Service(String action, String serviceName) {
            this.action = action;
            this.serviceName = serviceName;
        }

        public String action() { return action; }

        public String serviceName() { return serviceName; }

        public CacheOptions cacheOptions() { return CacheOptions.NO_CACHE; }
    }

    /**
     * One reply shape serves every service: each test reads only the fields its service returns,
     * and the others stay null.
     */
    public static class Answer {
        public String sign, memberId, mobile, linkerId;
        public List<Answer> linkerList, dpList;
        public String linkerName;
    }

    private BackEnd backEnd;

    @Before
    public void setUp() throws Exception {
        backEnd = BackEnd.start(InetAddress.getLoopbackAddress(), 0);
        Cache.instance = null;
        TestGateway.bind(RuntimeEnvironment.getApplication());
        final String base = backEnd.baseUrl();
        // Each service type is appended to the server's base URL.
        ChainContext.setUrlController(type -> base + type);
        // Bodies go unencrypted to a mock back end.
        ChainContext.setEncryptController(() -> true);
    }

    @After
    public void tearDown() {
        backEnd.stop();
    }

    /**
     * fields are alternating keys and values, so an odd count throws at fields[i + 1], and a later
     * key replaces a default. For example, send(SEND_SMS, "action", "login") sends areaCode 86,
     * the mobile and action login.
     */
    private static Recorder send(Service service, Object... fields) throws InterruptedException {
        Map<String, Object> body = new HashMap<>();
        body.put("areaCode", "86");
        body.put("mobile", "13800000000");
        for (int i = 0; i < fields.length; i += 2) {
            body.put((String) fields[i], fields[i + 1]);
        }
        Recorder recorder = new Recorder();
        WrapperFactory.createForegroundWrapper().sendRequest(RequesterFactory.create(new WebService(service), body), recorder);
        // await waits for the wrapper's callback before a Recorder is handed back.
        return recorder.await();
    }

    /**
     * Sends a login code, checks it, and returns the sign from the check reply; later calls pass
     * that sign as signKey.
     */
    private String sendAndCheckCode() throws InterruptedException {
        assertEquals("success", send(Service.SEND_SMS, "action", "login").event);
        String code = backEnd.lastSentCode();
        Recorder check = send(Service.CHECK_SMS, "action", "login", "verifyCode", code);
        assertEquals("success", check.event);
        return check.json.getResponseBody(Answer.class).sign;
    }

    @Test
    public void loginWithTheSentCodeAfterRegisteringTheNumber() throws Exception {
        assertEquals("success", send(Service.SEND_SMS, "action", "login").event);
        String code = backEnd.lastSentCode();
        // Picks a code sure to differ from the one sent: "000000", or "111111" when the real code
        // is "000000".
        Recorder wrong = send(Service.CHECK_SMS, "action", "login", "verifyCode", code.equals("000000") ? "111111" : "000000");
        assertEquals("bizError", wrong.event);
        assertEquals("验证码错误", wrong.json.getRspDesc());

        // A number that is no member yet is refused with 5500, and registering it logs it in.
        String sign = sendAndCheckCode();
        // lastSentCode still holds the code that sendAndCheckCode just verified.
        code = backEnd.lastSentCode();
        assertEquals("5500", send(Service.LOGIN, "signKey", sign, "verifyCode", code).json.getRspCode());
        Recorder registered = send(Service.REGISTER, "signKey", sign, "verifyCode", code);
        assertEquals("success", registered.event);
        String memberId = registered.json.getResponseBody(Answer.class).memberId;
        assertNotNull(memberId);

        // The code is used up; the next login needs a new one.
        assertEquals("bizError", send(Service.LOGIN, "signKey", sign, "verifyCode", code).event);
        // Gets a fresh code and sign for the second login attempt.
        sign = sendAndCheckCode();
        Recorder login = send(Service.LOGIN, "signKey", sign, "verifyCode", backEnd.lastSentCode());
        assertEquals("success", login.event);
        assertEquals(memberId, login.json.getResponseBody(Answer.class).memberId);
        // The member's mobile is the one send puts in every body.
        assertEquals("13800000000", login.json.getResponseBody(Answer.class).mobile);
    }

    @Test
    public void autoRegisterTakesOnlyTheCodeSentToTheNumber() throws Exception {
        assertEquals("success", send(Service.SEND_SMS, "action", "register").event);
        String code = backEnd.lastSentCode();
        // A wrong code is refused with rspCode 1202; the real code then registers the number.
        Recorder wrong = send(Service.AUTO_REGISTER, "loginName", "13800000000", "verifyCode", code.equals("000000") ? "111111" : "000000");
        assertEquals("1202", wrong.json.getRspCode());
        Recorder registered = send(Service.AUTO_REGISTER, "loginName", "13800000000", "verifyCode", code);
        assertEquals("success", registered.event);
        assertNotNull(registered.json.getResponseBody(Answer.class).memberId);
    }

    @Test
    public void aPagePastTheEndHoldsNothing() throws Exception {
        Object[] product = {"projectTag", "jingqu", "productId", "p1", "memberId", "m1"};
        assertEquals("success", send(Service.SUBMIT_COMMENT, product).event);
        assertEquals(1, send(Service.COMMENT_LIST, product).json.getResponseBody(Answer.class).dpList.size());
        // copyOf grows the six-item array to eight, and the two new slots stay null until set to
        // "page" and "2".
        Object[] second = java.util.Arrays.copyOf(product, 8);
        second[6] = "page";
        second[7] = "2";
        // The single comment is on page 1, so page 2 comes back empty.
        assertTrue(send(Service.COMMENT_LIST, second).json.getResponseBody(Answer.class).dpList.isEmpty());
    }

    private static String encrypted(byte[] bytes) {
        // Returns the Base64 text of the given bytes, read as UTF-8; callers pass already
        // encrypted bytes.
        return new String(Base64.encode(bytes), StandardCharsets.UTF_8);
    }

    @Test
    public void passwordLoginReadsTheRawTextEncryptedWithTheAuthKey() throws Exception {
        // The number is registered first, so the password can be set for an existing member.
        String sign = sendAndCheckCode();
        assertEquals("success", send(Service.REGISTER, "signKey", sign, "verifyCode", backEnd.lastSentCode()).event);
        // As the password screens send it: the MD5 of the password, encrypted and in Base64.
        String pwd = encrypted(Crypto.encrypt(MD5.hash("secret1")));
        sign = sendAndCheckCode();
        // Setting the password needs its own fresh sign and code.
        assertEquals("success", send(Service.SET_PASSWORD, "signKey", sign, "verifyCode", backEnd.lastSentCode(), "password", pwd).event);

        // The login request is this JSON of name and encoded password, encrypted with encryptAuth,
        // Base64-encoded, and sent as rawText.
        String right = "{\"loginName\":\"13800000000\",\"pwd\":\"" + pwd + "\"}";
        Recorder login = send(Service.PASSWORD_LOGIN, "rawText", encrypted(Crypto.encryptAuth(right)));
        assertEquals("success", login.event);
        assertEquals("13800000000", login.json.getResponseBody(Answer.class).mobile);
        // This is the same request with another password's encoding, so only the password differs
        // and the login must be refused.
        String wrong = right.replace(pwd, encrypted(Crypto.encrypt(MD5.hash("secret2"))));
        assertEquals("账号或密码错误", send(Service.PASSWORD_LOGIN, "rawText", encrypted(Crypto.encryptAuth(wrong))).json.getRspDesc());
    }

    @Test
    public void travelerAddedIsReadBackForItsMemberOnly() throws Exception {
        // The traveler is added for member m1 only.
        Recorder added = send(Service.ADD_LINKER, "memberId", "m1", "linkerName", "张三");
        assertEquals("success", added.event);

        List<Answer> list = send(Service.QUERY_LINKER, "memberId", "m1").json.getResponseBody(Answer.class).linkerList;
        assertEquals(1, list.size());
        assertEquals("张三", list.get(0).linkerName);
        // The linkerId from the add reply matches the listed traveler's id.
        assertEquals(added.json.getResponseBody(Answer.class).linkerId, list.get(0).linkerId);
        // Querying another member, m2, returns an empty list.
        assertTrue(send(Service.QUERY_LINKER, "memberId", "m2").json.getResponseBody(Answer.class).linkerList.isEmpty());
    }
}
