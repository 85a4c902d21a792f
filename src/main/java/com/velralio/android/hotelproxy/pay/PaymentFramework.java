/*
 * Routes payment launches by business line type. Hotel variants go through the in-app router,
 * either URLNativeH5Imp's native bridge or URLBridge's inner router, with platformKey set to 1 in
 * the bundle. Global hotel variants start an activity named by a fixed class string via an
 * explicit ComponentName and startActivityForResult, and types without a case start nothing. The
 * TEPaymentCallBack overload of startPaymentResult parks the callback in the static callbackMap
 * under paymentBizHotelKey and writes that key into the bundle, so the launched screen can claim
 * it once through removeCallBack.
 */
package com.velralio.android.hotelproxy.pay;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velralio.android.hotelproxy.common.URLNativeH5Imp;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.core.action.call.Callback;

import java.util.HashMap;
import java.util.Map;

public class PaymentFramework implements IPaymentFramework{
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String paymentBizHotelKey = "paymentBizHotel";
    public static final String paymentBizKey = "paymentBiz";
    public static final String linkMobileKey = "linkMobile";
    public static final String extendOrderTypeKey ="extendOrderType";
    public static final String orderMemberIdKey="orderMemberId";
    public static final String isDanbaoKey="isDanbao";
    public static final String urlBridgeFlagKey = "urlBridgeFlag";
    public static final String platformKey = "platform";
    /**
     * Same value that the methods write as the literal 1 under platformKey.
     */
    public static final int platformHotelValue = 1;
    /**
     * Created lazily on first registration and reset to null when the last entry is removed, so
     * null means no pending callbacks.
     */
    public static Map<String,TEPaymentCallBack> callbackMap;

    private static void registerCallBack(String key, TEPaymentCallBack callBack) {
        if (PatchProxy.proxy(new Object[]{key, callBack}, null, changeQuickRedirect, true, 3292,
                new Class[]{String.class, TEPaymentCallBack.class}, void.class).isSupported) {
            return;
        }
        // Null callbacks are dropped without creating the map; a non-null one replaces any
        // callback already stored under the same key.
        if (callBack != null) {
            if (callbackMap == null) {
                callbackMap = new HashMap<>();
            }
            callbackMap.put(key, callBack);
        }
    }

    public static TEPaymentCallBack removeCallBack(String key) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 3293,
                new Class[]{String.class}, TEPaymentCallBack.class);
        if (patchResult.isSupported) {
            return (TEPaymentCallBack) patchResult.result;
        }
        TEPaymentCallBack result = null;
        if (callbackMap != null) {
            // Yields null when the map is absent or lacks the key. Example: after one registration
            // under paymentBizHotelKey this returns it, size drops to 0 and the map is discarded,
            // so the next registerCallBack builds a fresh one.
            result = callbackMap.get(key);
            callbackMap.remove(key);
            if (callbackMap.size() == 0) {
                callbackMap = null;
            }
        }
        return result;
    }

	@Override
	public void startPayment(BusinessLineType type, Context mContext, Bundle bundle, int requesetId) {
        if (PatchProxy.proxy(new Object[]{type, mContext, bundle, new Integer(requesetId)}, this, changeQuickRedirect,
                false, 3288, new Class[]{BusinessLineType.class, Context.class, Bundle.class, int.class}, void.class).isSupported) {
            return;
        }
        // Only the GLOBALHOTEL branch uses this intent.
        Intent intent = new Intent();
		switch (type) {
        case HOTEL: {
            // A null bundle becomes an empty one; a caller-supplied bundle is modified in place by
            // the put below.
            bundle = bundle == null ? new Bundle() : bundle;
            bundle.putInt(platformKey, 1);
            // mContext must be an Activity or this cast throws ClassCastException; no request code
            // is passed on this path, unlike startPaymentForBooking.
            new URLNativeH5Imp().gotoNativeBridge((Activity) mContext, bundle, "hotel", "orderManage");
            return;
        }
            case GLOBALHOTEL:
                ComponentName componentName= new ComponentName(mContext,
                        "com.velralio.globalhotel.payment.GlobalHotelTcPaymentCounterImpl");
                intent.setComponent(componentName);
                // The bundle goes in as given, without the null replacement the HOTEL case
                // applies.
                intent.putExtras(bundle);
                ((Activity) mContext).startActivityForResult(intent, requesetId);
                break;
		default:
			break;
		}
	}

	@Override
	public void startPaymentForBooking(BusinessLineType type, Context mContext,Bundle bundle, int requesetId){
		if (PatchProxy.proxy(new Object[]{type, mContext, bundle, new Integer(requesetId)}, this, changeQuickRedirect,
				false, 3289, new Class[]{BusinessLineType.class, Context.class, Bundle.class, int.class}, void.class).isSupported) {
			return;
		}
		switch (type) {
	    case HOTEL:	{
	    	bundle = bundle == null ? new Bundle() : bundle;
			bundle.putInt(platformKey, 1);
	    	// Same route as startPayment's HOTEL case, but requesetId is forwarded to the bridge.
	    	new URLNativeH5Imp()
	    	  .gotoNativeBridge((Activity)mContext,
					  bundle, "hotel", "orderManage",requesetId);
	    	return;
	    }
		case GLOBALHOTEL:
			ComponentName componentName= new ComponentName(mContext,
					"com.velralio.globalhotel.activity.GlobalHotelOrderCreditCardActivity");
			Intent intent=new Intent();
			intent.setComponent(componentName);
			intent.putExtras(bundle);
			((Activity)mContext).startActivityForResult(intent, requesetId);
			break;
		default:
			break;
		}
	}

	@Override
	public void startPaymentResult(BusinessLineType type, Activity activity, Bundle bundle, int requestId, Callback halfPayCallBack) {
		if (PatchProxy.proxy(new Object[]{type, activity, bundle, new Integer(requestId), halfPayCallBack}, this,
				changeQuickRedirect, false, 3290,
				new Class[]{BusinessLineType.class, Activity.class, Bundle.class, int.class, Callback.class},
				void.class).isSupported) {
			return;
		}
		switch (type) {
			// Only HOTELRESULT is handled; every other type falls to default and starts nothing.
			case HOTELRESULT:
				bundle = bundle == null ? new Bundle() : bundle;
				bundle.putInt(platformKey, 1);
				// halfPayCallBack goes to the router rather than into callbackMap, so
				// removeCallBack never sees it.
				URLBridge.createInnerRouter("hotel", "payment")
						.withBundle(bundle)
						.setCallback(halfPayCallBack)
						.withRequestCode(requestId)
						.start(activity);
				break;
			default:
				break;
		}
	}

	@Override
	public void startPaymentResult(BusinessLineType type, Activity activity,Bundle bundle, int requesetId, TEPaymentCallBack callBack) {
		if (PatchProxy.proxy(new Object[]{type, activity, bundle, new Integer(requesetId), callBack}, this,
				changeQuickRedirect, false, 3291,
				new Class[]{BusinessLineType.class, Activity.class, Bundle.class, int.class, TEPaymentCallBack.class},
				void.class).isSupported) {
			return;
		}
		String key;
		switch (type) {
		case HOTELRESULT:	
			key = paymentBizHotelKey;
			// Registered before navigation so the entry exists when the destination starts; a null
			// callBack is not stored, yet the key is still written to the bundle, so
			// removeCallBack on it returns null.
			registerCallBack(key, callBack);

			bundle = bundle == null ? new Bundle() : bundle;
			bundle.putInt(platformKey, 1);
			// Tells the destination which callbackMap key to claim.
			bundle.putString(paymentBizKey,key);

			// 跳转内部
			URLNativeH5Imp kUrlNativeH5Imp = new URLNativeH5Imp();
			kUrlNativeH5Imp.gotoNativeBridge(activity,
					bundle, "hotel", "orderManage", requesetId);
			break;
		default:
			break;
		}
			
	}

}
