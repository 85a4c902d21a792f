/*
 * Drives card binding through pages built by Robolectric and routed by URLBridge, against a local
 * BackEnd whose base url every request type resolves to. The flow types a card number on the
 * step-one page and checks that step two shows the bank's name and the spaced number. It then
 * fills and submits the holder, ID and phone, and confirms the SMS dialog accepts only the code
 * the back end last sent. The test registers itself on the default EventBus, so its onEvent
 * methods collect bind and pay-finish events into events. The last test pays with the eljfcard pay
 * way on a themed host page.
 */
package com.qualerel.android.module.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.qualerel.android.module.pay.bankcardnew.bind.BankCardBindStepOneActivity;
import com.qualerel.android.module.pay.bankcardnew.bind.BankCardBindStepTwoActivity;
import com.qualerel.android.module.pay.bankcardnew.event.BankCardBindSuccessEvent;
import com.qualerel.android.module.pay.entity.PaymentInfo;
import com.qualerel.android.module.pay.entity.PaymentReq;
import com.qualerel.android.module.pay.event.OrderPayFinishEvent;
import com.qualerel.android.module.pay.manager.data.PayWayData;
import com.qualerel.android.module.pay.manager.data.PayWayDataFactory;
import com.qualerel.android.module.pay.manager.data.bank.PayWayDataElBank;
import com.qualerel.android.module.pay.bankcardnew.webservice.entity.resbody.BindCardListItem;
import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.cache.Cache;
import com.qualerel.netframe.TestGateway;
import com.qualerel.netframe.chain.ChainContext;
import com.qualerel.urlroute.URLBridge;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackEnd;
import de.greenrobot.event.EventBus;

/**
 * bankcard/bind and bankCard/check: a card number checked by the back end's card bin, then the
 * holder, ID and phone checked on the page, bound with the code sent to the phone; and the eljfcard
 * pay way paying with a bound card. Against the back-end stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BankCardBindTest {
    /**
     * The card number that the bin check accepts. The wrong-number test changes only its last
     * digit.
     */
    private static final String DEBIT_CARD = "6222020200001234562";
    /** A page of the app for the pay way to run on. */
    public static class Host extends BaseActionBarActivity {
    }

    private BackEnd backEnd;
    /**
     * Filled by the onEvent methods and read after await. JUnit builds a new test instance per
     * test, so each test starts with an empty list.
     */
    private final List<Object> events = new ArrayList<>();

    /**
     * EventBus finds these handlers by the onEvent name once setUp registers this object.
     */
    public void onEvent(BankCardBindSuccessEvent event) {
        events.add(event);
    }

    public void onEvent(OrderPayFinishEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        backEnd = BackEnd.start(InetAddress.getLoopbackAddress(), 0);
        // Clears the static Cache instance left by an earlier test.
        Cache.instance = null;
        TestGateway.bind(RuntimeEnvironment.getApplication());
        final String base = backEnd.baseUrl();
        ChainContext.setUrlController(type -> base + type);
        ChainContext.setEncryptController(() -> true);
        // Unregistered in tearDown, so instances of finished tests stop receiving events.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        backEnd.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Waits up to 10 seconds, moving the main looper's clock 50 ms each round. It returns
        // without failing on timeout, so the caller's asserts report the failure.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        // peek leaves the intent queued, so the get below can take it and check its target.
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing opened from " + from, intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The router only records the start, so the opened page is built from its intent here.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** bankcard/bind with a card number: the back end's card bin opens bankCard/check. */
    private BankCardBindStepTwoActivity stepTwo(String cardNo) throws InterruptedException {
        // A bare activity gives the router a context to start from.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        URLBridge.createInnerRouter("bankcard", "bind").routeFromContext(from);
        BankCardBindStepOneActivity one = next(from, BankCardBindStepOneActivity.class);
        ((EditText) one.findViewById(R.id.bankCardEditText)).setText(cardNo);
        one.findViewById(R.id.nextStepBtn).performClick();
        return next(one, BankCardBindStepTwoActivity.class);
    }

    private static void fill(Activity page, String name, String id, String phone) {
        ((EditText) page.findViewById(R.id.bankCardHolderEdit)).setText(name);
        ((EditText) page.findViewById(R.id.bankCardIdEdit)).setText(id);
        ((EditText) page.findViewById(R.id.bankCardPhoneEdit)).setText(phone);
        ((CheckBox) page.findViewById(R.id.bankCardAgreementCheckBox)).setChecked(true);
    }

    /** The SMS code dialog, once the back end has sent the code. */
    private static Dialog smsDialog() throws InterruptedException {
        // Checks both, because the latest dialog may not be the code dialog until the back end has
        // sent the code.
        await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.inputCodeView) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static void enterCode(Dialog sms, String code) {
        ((EditText) sms.findViewById(R.id.inputCodeView)).setText(code);
        sms.findViewById(R.id.submitButton).performClick();
    }

    @Test
    public void aDebitCardIsBoundWithTheCodeSentToItsPhone() throws Exception {
        BankCardBindStepTwoActivity two = stepTwo(DEBIT_CARD);
        assertEquals("工商银行", ((TextView) two.findViewById(R.id.bankCardName)).getText().toString());
        // The number is shown in groups of four.
        assertEquals("6222 0202 0000 1234 562", ((TextView) two.findViewById(R.id.bankCardNo)).getText().toString());
        // A debit card asks for no CVV2 or expiry date.
        assertEquals(android.view.View.GONE, two.findViewById(R.id.bankCardCVV2Layout).getVisibility());
        fill(two, "张三", "110105199003071239", "13800138000");
        // After fill, with the agreement box checked, submit must be enabled.
        assertTrue(two.findViewById(R.id.submitBtn).isEnabled());
        two.findViewById(R.id.submitBtn).performClick();

        Dialog sms = smsDialog();
        String code = backEnd.lastSentCode();
        // Enters a code that differs from the sent one: 111111 if the back end sent 000000, and
        // 000000 otherwise.
        enterCode(sms, "000000".equals(code) ? "111111" : "000000");
        // Waits until another dialog becomes the latest, the sign the wrong code was answered.
        // Nothing may be bound yet, and the page stays open.
        await(() -> ShadowDialog.getLatestDialog() != sms);
        assertTrue(events.isEmpty());
        assertTrue(!two.isFinishing());

        // Retries in the same dialog with the sent code, which binds the card and finishes the
        // page.
        enterCode(sms, code);
        await(two::isFinishing);
        assertTrue(two.isFinishing());
        // The first collected event is the bind success, carrying a card id, the phone and the
        // bank name.
        BankCardBindSuccessEvent bound = (BankCardBindSuccessEvent) events.get(0);
        assertNotNull(bound.getCardId());
        assertEquals("13800138000", bound.getMobile());
        assertEquals("工商银行", bound.getBankName());
    }

    @Test
    public void theCardNumberAndPhoneAreChecked() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        URLBridge.createInnerRouter("bankcard", "bind").routeFromContext(from);
        BankCardBindStepOneActivity one = next(from, BankCardBindStepOneActivity.class);
        ((EditText) one.findViewById(R.id.bankCardEditText)).setText("6222020200001234563");
        one.findViewById(R.id.nextStepBtn).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("银行卡号有误，请核对后重新输入", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(one).getNextStartedActivity());

        BankCardBindStepTwoActivity two = stepTwo(DEBIT_CARD);
        // A ten-digit phone, one digit short of the phone that passes. The toast is read without
        // await because the check runs on the page.
        fill(two, "张三", "110105199003071239", "1380013800");
        two.findViewById(R.id.submitBtn).performClick();
        assertEquals("手机号码填写不正确", ShadowToast.getTextOfLatestToast());
        // The phone is now valid and the ID's last digit is changed, so the ID check's toast is
        // the latest.
        fill(two, "张三", "110105199003071238", "13800138000");
        two.findViewById(R.id.submitBtn).performClick();
        assertEquals("身份证号码填写不正确", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theEljfcardPayWayPaysWithABoundDebitCard() throws Exception {
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class);
        // The theme is set before setup, so the page's views inflate with the app theme.
        controller.get().setTheme(com.qualerel.android.R.style.AppTheme);
        Host page = controller.setup().get();
        PaymentReq req = new PaymentReq();
        req.orderId = "o1";
        req.totalAmount = "99.00";
        PaymentInfo info = new PaymentInfo();
        // payMark eljfcard makes the factory return PayWayDataElBank, which is asserted below.
        info.payMark = "eljfcard";
        PayWayData way = PayWayDataFactory.createPayWayData(page, null, null, req, info);
        assertTrue(way instanceof PayWayDataElBank);
        // The bound card is built in place and handed to the pay way, so pay() uses it without a
        // card being chosen on a page.
        BindCardListItem card = new BindCardListItem(null, "ICBC", "c1", "工商银行", "4562", null, "13800138000", "D", null, null, null, null);
        ((PayWayDataElBank) way).setBankCardInfo(card);
        way.pay();
        Dialog sms = smsDialog();
        // Paying sends an SMS code like binding does, and the sent code completes the payment.
        enterCode(sms, backEnd.lastSentCode());
        await(() -> !events.isEmpty());
        OrderPayFinishEvent paid = (OrderPayFinishEvent) events.get(0);
        // The collected pay-finish event must report status 0 for the eljfcard pay type.
        assertEquals(0, paid.status);
        assertEquals("eljfcard", paid.payType);
    }
}
