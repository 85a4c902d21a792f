/*
 * Runs the digital RMB payment option of a pay screen. pay() asks the server for the supported
 * banks and shows them in a bottom sheet where one row is checked at a time. The confirm button
 * then opens an SMS verification dialog for the chosen bank, and the entered code triggers the
 * payment request. Each step is started from the previous step's callback, so the order is fixed:
 * bank list request, bank sheet, SMS send, pay request. The result is reported by posting an
 * OrderPayFinishEvent on the default EventBus with status 0, 2 or 3, and success also caches the
 * paid amount for PaySuccessView.
 */
package com.qualerel.android.module.pay.manager.data.digitalrmb;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.network.DialogConfig;
import com.qualerel.android.module.pay.R;
import com.qualerel.android.module.pay.dialog.SmsVerifyDialog;
import com.qualerel.android.module.pay.entity.DigitalRMBBank;
import com.qualerel.android.module.pay.entity.PayInfo;
import com.qualerel.android.module.pay.entity.PaySuccessData;
import com.qualerel.android.module.pay.entity.PaymentInfo;
import com.qualerel.android.module.pay.entity.PaymentReq;
import com.qualerel.android.module.pay.entity.reqBody.DigitalRMBGetBackListReqBody;
import com.qualerel.android.module.pay.entity.reqBody.DigitalRMBPayReqBody;
import com.qualerel.android.module.pay.entity.reqBody.DigitalRMBSendCodeReqBody;
import com.qualerel.android.module.pay.entity.resBody.DigitalRMBBankResBody;
import com.qualerel.android.module.pay.entity.resBody.GetPayListResponse;
import com.qualerel.android.module.pay.event.OrderPayFinishEvent;
import com.qualerel.android.module.pay.manager.data.PayWayData;
import com.qualerel.android.module.pay.utils.BizError3005;
import com.qualerel.android.module.pay.utils.PayHelper;
import com.qualerel.android.module.address.utils.Utils;
import com.qualerel.android.module.pay.view.PaySuccessView;
import com.qualerel.android.module.pay.webservice.PaymentParameter;
import com.qualerel.imageloader.ImageLoader;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.WebService;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.utils.LogCat;
import com.qualerel.utils.ui.DimenUtils;
import com.qualerel.utils.ui.UiKit;
import com.qualerel.widget.dialog.bottomdialog.BottomDragDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Payment way for digital RMB. All request data comes from the payment request held by PayWayData
 * through getPaymentReq(), and every dialog is attached to the inherited mActivity.
 */
public class PayWayDataDigitalRMB extends PayWayData {

    /**
     * Hook read by each PatchProxy.proxy call in this class. The anonymous listeners and the
     * adapter each declare their own hook of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Hands every argument to PayWayData, which keeps the activity and the payment request that
     * the later steps read back.
     */
    public PayWayDataDigitalRMB(BaseActionBarActivity activity, GetPayListResponse getPayListResponse, PayInfo payInfo, PaymentReq paymentReq, PaymentInfo paymentInfo) {
        super(activity, getPayListResponse, payInfo, paymentReq, paymentInfo);
    }

    @Override
    public void pay() {
        // Every method here begins with this pattern: when PatchProxy reports the call as handled
        // by an installed patch, the body is skipped and any patched result is returned instead.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26210, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The bank list request carries only the project tag of the current payment and the member
        // token taken from Utils.getMemberId.
        DigitalRMBGetBackListReqBody digitalRMBBankReqBody = new DigitalRMBGetBackListReqBody();
        digitalRMBBankReqBody.projectTag = getPaymentReq().projectTag;
        digitalRMBBankReqBody.memberToken = Utils.getMemberId(mActivity);

        // The response type is passed so the framework parses the body ahead of time, which lets
        // onSuccess cast getPreParseResponseBody() to DigitalRMBBankResBody.
        Requester requester = RequesterFactory.createWithResponseType(new WebService(PaymentParameter.GET_DIGITAL_RMB_BANK_LIST), digitalRMBBankReqBody, DigitalRMBBankResBody.class);
        // The loading dialog is not cancelable, so the user cannot close it while the bank list is
        // loading and the request finishes through one of the four callbacks below.
        mActivity.sendRequestWithDialog(requester, new DialogConfig.Builder()
                .setLoadingMessage(R.string.payment_digital_rmb_loading).setCancelable(false).build(),
                new IRequestListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                        if (PatchProxy.proxy(new Object[]{jsonResponse, requestInfo}, this, changeQuickRedirect, false, 26217, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A business error only shows the server's description in an alert. No
                        // event is posted, so the flow just stops here.
                        showPromptDialog(jsonResponse.getRspDesc());
                    }

                    @Override
                    public void onCanceled(CancelInfo cancelInfo) {
                        if (PatchProxy.proxy(new Object[]{cancelInfo}, this, changeQuickRedirect, false, 26219, new Class[]{CancelInfo.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A canceled request is reported in the same way, with the cancel
                        // description in an alert.
                        showPromptDialog(cancelInfo.getDesc());
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                        if (PatchProxy.proxy(new Object[]{errorInfo, requestInfo}, this, changeQuickRedirect, false, 26218, new Class[]{ErrorInfo.class, RequestInfo.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Network or parse errors also end the flow with an alert carrying the
                        // error description.
                        showPromptDialog(errorInfo.getDesc());
                    }

                    @Override
                    public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                        if (PatchProxy.proxy(new Object[]{jsonResponse, requestInfo}, this, changeQuickRedirect, false, 26216, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        DigitalRMBBankResBody body = (DigitalRMBBankResBody) jsonResponse.getPreParseResponseBody();
                        // When no body was parsed, nothing is shown and no message appears.
                        if (null != body) {
                            showChooseBackListDialog(body);
                        }
                    }
                });
    }

    /**
     * Builds the bank sheet from the response's bank list and shows it. The sheet is passed into
     * the content view so the confirm button can dismiss it.
     */
    private void showChooseBackListDialog(DigitalRMBBankResBody body) {
        if (PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 26211, new Class[]{DigitalRMBBankResBody.class}, Void.TYPE).isSupported) {
            return;
        }
        BottomDragDialog bottomDragDialog = new BottomDragDialog(mActivity);
        bottomDragDialog.setTitleLeft("数字人民币支付");
        // The content view is built completely, with its listeners, before the sheet is shown.
        bottomDragDialog.setContent(createDialogContentView(body.data, bottomDragDialog));
        bottomDragDialog.show();
    }

    private void showPromptDialog(String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 26213, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Shared by all bank list failures. The text is shown unchanged through
        // PayHelper.showAlert.
        PayHelper.showAlert(mActivity, content);
    }

    /**
     * Builds the sheet body: a RelativeLayout holding a confirm button pinned to the bottom, a
     * mask strip just above it, and a ListView filling the rest. The item click listener and the
     * confirm listener share objList, which holds the selection flags that the adapter draws.
     */
    private View createDialogContentView(List<DigitalRMBBank> bankList, final BottomDragDialog dialog) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bankList, dialog}, this, changeQuickRedirect, false, 26212, new Class[]{List.class, BottomDragDialog.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Kept final so both anonymous listeners can loop over the same count.
        final int size = bankList.size();
        int screenHeight = mActivity.dm.heightPixels;
        // The sheet is capped at 11/20 of the screen height. Example: a 2000 px screen gives 2000
        // * 11 / 20 = 1100 px.
        int maxHeight = screenHeight * 11 / 20;
        // The wanted height is 48 dp per bank plus 44 + 20 + 20 dp, matching the button height,
        // its bottom margin and the footer below. Example: 3 banks give 144 + 84 = 228 dp, which
        // is 684 px at density 3 and fits under 1100, so 684 is used. A longer list is clipped to
        // the cap and the ListView scrolls.
        int realHeight = DimenUtils.dpToPx(mActivity, 48 * size + 44 + 20 + 20);
        if (realHeight <= maxHeight) {
            maxHeight = realHeight;
        }
        // Copies each bank into a DigitalRMBBankObj so a selection flag can be kept alongside it.
        // Only the code, icon and name are copied.
        final List<DigitalRMBBankObj> objList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            DigitalRMBBankObj digitalRMBBankObj = new DigitalRMBBankObj();
            digitalRMBBankObj.bankCode = bankList.get(i).bankCode;
            digitalRMBBankObj.bankIcon = bankList.get(i).bankIcon;
            digitalRMBBankObj.bankName = bankList.get(i).bankName;
            // The first bank starts selected, so a non-empty list always has a choice. With an
            // empty list nothing is selected, and confirm just closes the sheet.
            if (i == 0) {
                digitalRMBBankObj.selected = true;
            }
            objList.add(digitalRMBBankObj);
        }

        LogCat.i("DIGITAL-VIEW", "pxHeight:%d", maxHeight);

        RelativeLayout relativeLayout = new RelativeLayout(mActivity);
        // The root's height is the computed maxHeight. The children share that height, with the
        // list taking whatever the button and its margin leave.
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, maxHeight));

        final Button confirmButton = new Button(mActivity);
        // The button needs a generated id so the mask and the list can be placed ABOVE it with
        // RelativeLayout rules.
        confirmButton.setId(View.generateViewId());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DimenUtils.dpToPx(mActivity, 260.0F), DimenUtils.dpToPx(mActivity, 44.0F));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.setMargins(0, 0, 0, DimenUtils.dpToPx(mActivity, 20.0F));
        confirmButton.setLayoutParams(layoutParams);
        confirmButton.setBackgroundResource(R.drawable.paylib_digital_rmb_pay_confirm_bg);
        confirmButton.setTextColor(mActivity.getResources().getColor(R.color.main_white));
        // Resources.getFont exists only from API 26, so older devices keep the button's default
        // typeface.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            confirmButton.setTypeface(mActivity.getResources().getFont(R.font.din_pro_bold));
        }
        confirmButton.setTextSize(16);
        // The amount is printed from totalAmount exactly as the payment request holds it. The SMS
        // dialog's submit button uses the same format.
        confirmButton.setText(String.format("确认支付 ￥ %s", getPaymentReq().totalAmount));
        relativeLayout.addView(confirmButton);

        ImageView maskImage = new ImageView(mActivity);
        maskImage.setId(View.generateViewId());
        // The mask is a 20 dp strip directly above the button, the same height as the list footer.
        RelativeLayout.LayoutParams layoutParamsImageView = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(mActivity, 20.0F));
        layoutParamsImageView.addRule(RelativeLayout.ABOVE, confirmButton.getId());
        maskImage.setLayoutParams(layoutParamsImageView);
        maskImage.setImageResource(R.drawable.paylib_digital_bank_list_mask);
        relativeLayout.addView(maskImage);

        LinearLayout footerLayout = new LinearLayout(mActivity);
        // The footer uses AbsListView.LayoutParams because that is the params type ListView gives
        // its rows. It adds 20 dp of blank space after the last bank.
        footerLayout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(mActivity, 20.0F)));

        ListView listView = new ListView(mActivity);
        listView.setId(View.generateViewId());
        RelativeLayout.LayoutParams layoutParamsListView = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The list fills the parent but ends above the button, so the button is never covered by
        // rows.
        layoutParamsListView.addRule(RelativeLayout.ABOVE, confirmButton.getId());
        listView.setLayoutParams(layoutParamsListView);
        listView.setDividerHeight(0);
        // The footer is added with no data and as not selectable, so it is not treated as a bank
        // row.
        listView.addFooterView(footerLayout, null, false);
        relativeLayout.addView(listView);

        // The adapter gets the same objList instance the listeners change, so notifyDataSetChanged
        // alone redraws the radios from the updated flags.
        final BankItemAdapter bankItemAdapter = new BankItemAdapter(objList);
        listView.setAdapter(bankItemAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                NBSActionInstrumentation.onItemClickEnter(view, i, this);
                if (PatchProxy.proxy(new Object[]{adapterView, view, new Integer(i), new Long(l)}, this, changeQuickRedirect, false, 26220, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onItemClickExit();
                    return;
                }
                // Single choice: every flag is rewritten, so only the clicked row stays set.
                // Example: with three banks, clicking index 2 gives flags false, false, true.
                for (int j = 0; j < size; j++) {
                    objList.get(j).selected = (j == i);
                }
                bankItemAdapter.notifyDataSetChanged();
                NBSActionInstrumentation.onItemClickExit();
            }
        });
        bankItemAdapter.notifyDataSetChanged();

        confirmButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {

                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 26221, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // The sheet is closed first, then the selected bank is looked up from the flags.
                dialog.dismiss();
                DigitalRMBBankObj theSelectOne = null;
                // The loop keeps the last row whose flag is set. Because the item click keeps one
                // flag at most, that is the only selected bank.
                for (int i = 0; i < size; i++) {
                    DigitalRMBBankObj bankObj = objList.get(i);
                    if (bankObj.selected) {
                        theSelectOne = bankObj;
                    }
                }
                // When nothing is selected, as with an empty list, no SMS step follows and the
                // flow ends quietly.
                if (null != theSelectOne) {
                    showSmsSendDialog(theSelectOne.bankCode);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return relativeLayout;
    }

    /**
     * Opens the SMS verification dialog for the chosen bank. The bankCode is captured by the
     * callback and passed on to verify() once a code is entered.
     */
    private void showSmsSendDialog(final String bankCode) {
        if (PatchProxy.proxy(new Object[]{bankCode}, this, changeQuickRedirect, false, 26214, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        final SmsVerifyDialog smsVerifyDialog = new SmsVerifyDialog(mActivity);
        // The dialog is shown first and configured afterwards: title, masked mobile tip from
        // MemoryCache, button style and amount text.
        smsVerifyDialog.show();
        smsVerifyDialog.setTitle("为保障资金安全，请验证身份");
        smsVerifyDialog.setMobileTips(MemoryCache.Instance.getMobile());
        smsVerifyDialog.setSubmitButtonBackground(R.drawable.paylib_submit_digital_rmb_btn_selector);
        smsVerifyDialog.setSubmitButtonText(String.format("确认支付 ￥ %s", getPaymentReq().totalAmount));
        // The dialog sends the code itself. It is given the digital RMB send-code endpoint and a
        // body with the project tag, member token and goods name.
        smsVerifyDialog.setSendSMSParameter(PaymentParameter.DIGITAL_RMB_SEND_CODE);
        DigitalRMBSendCodeReqBody DigitalRMBSendCodeReqBody = new DigitalRMBSendCodeReqBody();
        DigitalRMBSendCodeReqBody.projectTag = getPaymentReq().projectTag;
        DigitalRMBSendCodeReqBody.memberToken = Utils.getMemberId(mActivity);
        DigitalRMBSendCodeReqBody.goodsName = getPaymentReq().goodsName;
        smsVerifyDialog.setSendSMSReqBody(DigitalRMBSendCodeReqBody);
        // The code is requested as soon as the dialog opens, before the user taps anything.
        smsVerifyDialog.sendSMS();
        smsVerifyDialog.setRequestCodeListener(new SmsVerifyDialog.RequestCodeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(@NotNull String smsVerifyCode) {
                if (PatchProxy.proxy(new Object[]{smsVerifyCode}, this, changeQuickRedirect, false, 26222, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The dialog's submit hands back the entered code. Each submit runs a new pay
                // request, and the dialog stays open until a result closes it.
                verify(smsVerifyDialog, smsVerifyCode, bankCode);
            }
        });
    }

    /**
     * Submits the payment. The body combines the order fields of the payment request with the SMS
     * code and the chosen bank code. memberId comes from MemoryCache, while memberToken comes from
     * Utils.getMemberId.
     */
    private void verify(final SmsVerifyDialog smsVerifyDialog, String smsVerifyCode, String theBankCode) {
        if (PatchProxy.proxy(new Object[]{smsVerifyDialog, smsVerifyCode, theBankCode}, this, changeQuickRedirect, false, 26215, new Class[]{SmsVerifyDialog.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        final DigitalRMBPayReqBody digitalRMBPayReqBody = new DigitalRMBPayReqBody();
        digitalRMBPayReqBody.projectTag = getPaymentReq().projectTag;
        digitalRMBPayReqBody.memberId = MemoryCache.Instance.getMemberId();
        digitalRMBPayReqBody.memberToken = Utils.getMemberId(mActivity);
        digitalRMBPayReqBody.verificationCode = smsVerifyCode;
        digitalRMBPayReqBody.bankCode = theBankCode;
        digitalRMBPayReqBody.orderSerialId = getPaymentReq().orderSerialId;
        digitalRMBPayReqBody.orderId = getPaymentReq().orderId;
        digitalRMBPayReqBody.totalAmount = getPaymentReq().totalAmount;
        digitalRMBPayReqBody.goodsName = getPaymentReq().goodsName;
        digitalRMBPayReqBody.payInfo = getPaymentReq().payInfo;

        // No response type is given here; onSuccess reads nothing from the response body.
        Requester requester = RequesterFactory.create(new WebService(PaymentParameter.DIGITAL_RMB_PAY), digitalRMBPayReqBody);
        // As with the bank list, the loading dialog cannot be cancelled, so one of the callbacks
        // below always ends the wait.
        mActivity.sendRequestWithDialog(requester, new DialogConfig.Builder()
                .setLoadingMessage(R.string.payment_digital_rmb_paying).setCancelable(false).build(),
                new IRequestListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                        if (PatchProxy.proxy(new Object[]{jsonResponse, requestInfo}, this, changeQuickRedirect, false, 26223, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        PaySuccessData cacheData = new PaySuccessData();
                        // The cached success amount comes from the request body's totalAmount, not
                        // from the server response.
                        cacheData.amount = digitalRMBPayReqBody.totalAmount;
                        PaySuccessView.cacheData(cacheData, getPaymentReq());
                        // Success posts status 0 without closing the SMS dialog here.
                        EventBus.getDefault().post(new OrderPayFinishEvent(0, "digitalrmbpay"));
                    }

                    @Override
                    public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                        if (PatchProxy.proxy(new Object[]{jsonResponse, requestInfo}, this, changeQuickRedirect, false, 26224, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // When BizError3005 handles the response, the SMS dialog closes and no
                        // finish event is posted.
                        if (BizError3005.handleResponse(mActivity, jsonResponse)) {
                            smsVerifyDialog.cancel();
                            return;
                        }

                        // For response code "3003" only a toast with the description appears; the
                        // SMS dialog stays open and no event is posted. Any other business error
                        // closes the dialog and posts status 3 with the code and description.
                        if (TextUtils.equals(jsonResponse.getRspCode(), "3003")) {
                            UiKit.showShortToast(jsonResponse.getRspDesc(), mActivity);
                        } else {
                            smsVerifyDialog.cancel();
                            EventBus.getDefault().post(new OrderPayFinishEvent(3, "digitalrmbpay", jsonResponse.getRspCode(), jsonResponse.getRspDesc()));
                        }
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                        if (PatchProxy.proxy(new Object[]{errorInfo, requestInfo}, this, changeQuickRedirect, false, 26225, new Class[]{ErrorInfo.class, RequestInfo.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        smsVerifyDialog.cancel();
                        // Transport errors also post status 3, with the numeric error code turned
                        // into a string so it fits the same event fields as business errors.
                        EventBus.getDefault().post(new OrderPayFinishEvent(3, "digitalrmbpay", String.valueOf(errorInfo.getCode()), errorInfo.getDesc()));
                    }

                    @Override
                    public void onCanceled(CancelInfo cancelInfo) {
                        if (PatchProxy.proxy(new Object[]{cancelInfo}, this, changeQuickRedirect, false, 26226, new Class[]{CancelInfo.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        smsVerifyDialog.cancel();
                        // Cancellation closes the dialog and posts status 2 with no code or
                        // description.
                        EventBus.getDefault().post(new OrderPayFinishEvent(2, "digitalrmbpay"));
                    }
                });
    }

    /**
     * A bank entry with a selection flag, toggled by row clicks and read by the confirm button.
     */
    public static class DigitalRMBBankObj extends DigitalRMBBank {
        public boolean selected;
    }

    /**
     * Non-static so getView can inflate rows through the outer mActivity. It only reads the shared
     * list; selection changes come from the outer listeners followed by notifyDataSetChanged.
     */
    public class BankItemAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final List<DigitalRMBBankObj> list;

        public BankItemAdapter(List<DigitalRMBBankObj> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26227, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // The count is the bank count. The footer is not included, because ListView adds it
            // outside this adapter.
            return this.list.size();
        }

        @Override
        public Object getItem(int i) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 26228, new Class[]{Integer.TYPE}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            return this.list.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row id is just its position.
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), view, viewGroup}, this, changeQuickRedirect, false, 26229, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            ViewHolder holder;
            // Rows are recycled: a new view is inflated and its child views cached in a ViewHolder
            // tag only when no view is reused. Otherwise the holder is read back from the tag.
            if (view == null) {
                holder = new ViewHolder();
                view = mActivity.getLayoutInflater().inflate(R.layout.paylib_digital_rmb_choose_item, null);
                holder.bankIcon = (ImageView) view.findViewById(R.id.img_digital_rmb_bank_icon);
                holder.bankText = (TextView) view.findViewById(R.id.tv_digital_rmb_bank_text);
                holder.chooseRadio = (RadioButton) view.findViewById(R.id.rb_digital_rmb_bank_choose);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            DigitalRMBBankObj bankObj = list.get(position);
            // The icon is loaded from the bank's URL with a bundled drawable passed as the default
            // image.
            ImageLoader.getInstance().displayImage(bankObj.bankIcon, holder.bankIcon, R.drawable.paylib_digital_rmb_bank_icon);
            holder.bankText.setText(bankObj.bankName);
            // The radio's checked state is reset from the flag on every bind, so a recycled row
            // never keeps an earlier row's check.
            holder.chooseRadio.setChecked(bankObj.selected);
            return view;
        }
    }

    /**
     * Holds the three child views of a bank row, so lookups happen once per inflated view. The
     * private constructor is reachable only from inside the enclosing class.
     */
    public static class ViewHolder {
        public ImageView bankIcon;
        public TextView bankText;
        public RadioButton chooseRadio;

        private ViewHolder() {
        }
    }
}
