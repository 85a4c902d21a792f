/*
 * Keeps a payment result as one JSON string in the PayProvider web-app cache under
 * "financepay"/"commonInfo", and builds a success view from it. cacheData writes the record.
 * needShow, getPayWay and the view's constructor each parse it again, and cleanData overwrites it
 * with null. The constructor reads the cache only once, so cacheData must run before the view is
 * built.
 */
package com.qualerel.android.module.pay.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerel.android.module.pay.R;
import com.qualerel.android.module.pay.config.PayProvider;
import com.qualerel.android.module.pay.entity.PaySuccessData;
import com.qualerel.android.module.pay.entity.PaymentReq;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaySuccessView extends RelativeLayout {

    public PaySuccessView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.paylib_success_view, this);
        TextView payMoneyTV = (TextView) findViewById(R.id.pay_money);

        TextView jianMoneyTV = (TextView) findViewById(R.id.jian_money);
        TextView jianDescTV = (TextView) findViewById(R.id.jian_desc);

        TextView fanMoneyTV = (TextView) findViewById(R.id.fan_money);
        TextView fanDescTV = (TextView) findViewById(R.id.fan_desc);

        String rmbLabel = context.getResources().getString(R.string.label_rmb);
        String payMoney = null;
        String jianMoney = null;
        String jianDesc = null;
        String fanMoney = null;
        String fanDesc = null;

        // If the cache is absent or new JSONObject throws, every value below stays null and all
        // rows are hidden. Absent keys come back from optString as empty strings, which
        // TextUtils.isEmpty treats the same as null.
        String cacheInfo = PayProvider.getInstance().getWebappCache("financepay", "commonInfo");
        if (cacheInfo != null) {
            try {
                JSONObject object = new JSONObject(cacheInfo);
                payMoney = object.optString("price");
                jianMoney = object.optString("reducePrice");
                jianDesc = object.optString("reduceTitle");
                fanMoney = object.optString("increasePrice");
                fanDesc = object.optString("increaseTitle");

            } catch (JSONException ignored) {
                ignored.printStackTrace();
            }
        }

        /* set money */
        if (!TextUtils.isEmpty(payMoney)) {
            // With no price, the parent container of the price text is hidden, not only the text
            // itself.
            payMoneyTV.setText(rmbLabel + payMoney);
        } else {
            ((View) payMoneyTV.getParent()).setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(jianMoney)) {
            // The reduce amount gets a leading minus, so reducePrice "5" shows as "-" + label +
            // "5". Its title goes in full-width brackets, and a missing title becomes a single
            // space rather than empty text.
            jianMoneyTV.setText("-" + rmbLabel + jianMoney);
            if (!TextUtils.isEmpty(jianDesc)) {
                jianDescTV.setText("（" + jianDesc + "）");
            } else {
                jianDescTV.setText(" ");
            }
        } else {
            jianMoneyTV.setVisibility(View.GONE);
            jianDescTV.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(fanMoney)) {
            // The increase row mirrors the reduce row, but with a plus sign.
            fanMoneyTV.setText("+" + rmbLabel + fanMoney);
            if (!TextUtils.isEmpty(fanDesc)) {
                fanDescTV.setText("（" + fanDesc + "）");
            } else {
                fanDescTV.setText(" ");
            }
        } else {
            fanMoneyTV.setVisibility(View.GONE);
            fanDescTV.setVisibility(GONE);
        }

        // The whole discount container disappears only when both amounts are empty, the same test
        // needShow uses.
        if (TextUtils.isEmpty(jianMoney) && TextUtils.isEmpty(fanMoney)) {
            findViewById(R.id.discount_content).setVisibility(View.GONE);
        }
    }

    /**
     * 是否展示
     *
     * @return 有立减或返现时为 true
     */
    public static boolean needShow() {
        // Returns true when at least one of reducePrice or increasePrice is non-empty; a null
        // cache or unparsable JSON gives false.
        String cacheInfo = PayProvider.getInstance().getWebappCache("financepay", "commonInfo");
        if (cacheInfo != null) {
            String jianMoney;
            String fanMoney;
            try {
                JSONObject object = new JSONObject(cacheInfo);
                jianMoney = object.optString("reducePrice");
                fanMoney = object.optString("increasePrice");
            } catch (JSONException ignored) {
                ignored.printStackTrace();
                return false;
            }

            return !(TextUtils.isEmpty(jianMoney) && TextUtils.isEmpty(fanMoney));
        }

        return false;
    }

    /**
     * 清除数据
     */
    public static void cleanData() {
        PayProvider.getInstance().setWebappCache("financepay", "commonInfo", null);

    }

    public static String getPayWay() {
        // Returns null when there is no cache or it fails to parse, and an empty string when
        // paymentType is absent.
        String cacheInfo = PayProvider.getInstance().getWebappCache("financepay", "commonInfo");
        String paymentType = null;
        if (cacheInfo != null) {
            try {
                JSONObject object = new JSONObject(cacheInfo);
                paymentType = object.optString("paymentType");
            } catch (JSONException ignored) {
                ignored.printStackTrace();
            }
        }

        return paymentType;
    }

    /**
     * Builds the record that needShow, getPayWay and the view read. putOpt skips null values, so a
     * null amount or title leaves its key out, and the reader then sees an empty string.
     */
    public static void cacheData(PaySuccessData paySuccess, PaymentReq mPaymentReq) {
        // Runs first so that, if building the new record throws, the previous payment's record is
        // not the one left in the cache.
        cleanData();
        try {
            JSONObject object = new JSONObject();
            object.put("paymentType", paySuccess.payType);
            object.put("noPasswordSwitch", "1");
            object.putOpt("price", paySuccess.amount);

            if (!TextUtils.isEmpty(paySuccess.jianMoney)) {
                object.putOpt("reducePrice", paySuccess.jianMoney);
                object.putOpt("reduceTitle", paySuccess.jianDesc);
            }

            if (!TextUtils.isEmpty(paySuccess.fanMoney)) {
                object.putOpt("increasePrice", paySuccess.fanMoney);
                object.putOpt("increaseTitle", paySuccess.fanDesc);
                object.putOpt("increaseUrl", paySuccess.increaseUrl);
            }

            // reduceArr holds up to two price/desc objects in fixed order, item price first and
            // then the reduce amount. For example, price "100" and jianMoney "5" give two entries,
            // and with both empty an empty array is written.
            JSONArray jsonArray = new JSONArray();
            if (!TextUtils.isEmpty(paySuccess.price)) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("price", paySuccess.price);
                jsonObject.put("desc", paySuccess.desc);
                jsonArray.put(jsonObject);
            }

            if (!TextUtils.isEmpty(paySuccess.jianMoney)) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("price", paySuccess.jianMoney);
                jsonObject.put("desc", paySuccess.jianDesc);
                jsonArray.put(jsonObject);
            }

            object.put("reduceArr", jsonArray);

            // orderSerial prefers orderSerialId and otherwise joins serialIdList with commas; with
            // a null mPaymentReq the key is left out.
            if (mPaymentReq != null) {
                object.put("orderSerial", TextUtils.isEmpty(mPaymentReq.orderSerialId) ?
                        getSerialId(mPaymentReq.serialIdList) :
                        mPaymentReq.orderSerialId);
            }

            PayProvider.getInstance().setWebappCache("financepay",
                    "commonInfo", object.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Joins with commas and no trailing separator: ["a","b","c"] gives "a,b,c", a single entry
     * comes back unchanged, and an empty list gives an empty string.
     */
    private static String getSerialId(ArrayList<String> serialIdList) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i <= serialIdList.size() - 1; i++) {
            sb.append(serialIdList.get(i));
            if (i != serialIdList.size() - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }
}
