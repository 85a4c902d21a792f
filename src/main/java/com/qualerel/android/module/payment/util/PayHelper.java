/*
 * Static payment helpers: a six-digit PIN pattern check, encryption of text to a Base64 string,
 * two network requests sent through the calling BaseActivity, and a root check that looks for an
 * executable su binary. They share no state except the patch redirect field, and each first lets
 * PatchProxy handle the call, returning its result when supported.
 */
package com.qualerel.android.module.payment.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.global.entity.EmptyObject;
import com.qualerel.android.module.network.DialogConfig;
import com.qualerel.android.module.pay.entity.resBody.BankCardGetOtherInfoResBody;
import com.qualerel.android.module.payment.entity.SmallPaySetReq;
import com.qualerel.android.module.payment.webservice.CommunalPaymentParameter;
import com.qualerel.android.serv.R;
import com.qualerel.crypto.Crypto;
import com.qualerel.lib.core.encode.base64.Base64;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.WebService;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

public class PayHelper {

	public static ChangeQuickRedirect changeQuickRedirect;

	/*
	 * 判断六位密码是否合法
	 * 六位全部相同、连续递增或连续递减时返回 false
	 * 其他情况返回 true
	 */
	public static boolean isValidPinPattern(String[] pswList) {
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{pswList}, null, changeQuickRedirect, true, 26792, new Class[]{String[].class}, Boolean.TYPE);
		if (patchProxyResult.isSupported) {
			return (boolean) patchProxyResult.result;
		}
		// Expects exactly six numeric entries: more than six throws
		// ArrayIndexOutOfBoundsException, fewer leave the remaining slots as 0, and a non-numeric
		// entry throws NumberFormatException.
		int[] pswEnInt = new int[6];
		for (int i = 0; i < pswList.length; i++) {
			pswEnInt[i] = Integer.valueOf(pswList[i]);
		}
		// Rejects all-equal digits, then a descending run (6,5,4,3,2,1 gives a difference of 1 at
		// each step), then an ascending run (1,2,3,4,5,6 gives -1 at each step); 9,0,1,2,3,4
		// passes because 9-0 is 9.
		if (pswEnInt[0] == pswEnInt[1] && pswEnInt[0] == pswEnInt[2] && pswEnInt[0] == pswEnInt[3] && pswEnInt[0] == pswEnInt[4] && pswEnInt[0] == pswEnInt[5])
			return false;
		else if (pswEnInt[0] - pswEnInt[1] == 1 && pswEnInt[1] - pswEnInt[2] == 1 && pswEnInt[2] - pswEnInt[3] == 1 && pswEnInt[3] - pswEnInt[4] == 1 && pswEnInt[4] - pswEnInt[5] == 1)
			return false;
		else if (pswEnInt[0] - pswEnInt[1] == -1 && pswEnInt[1] - pswEnInt[2] == -1 && pswEnInt[2] - pswEnInt[3] == -1 && pswEnInt[3] - pswEnInt[4] == -1 && pswEnInt[4] - pswEnInt[5] == -1)
			return false;

		return true;
	}

	public static String encryptToBase64(String content) {
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{content}, null, changeQuickRedirect, true, 26793, new Class[]{String.class}, String.class);
		if (patchProxyResult.isSupported) {
			return (String) patchProxyResult.result;
		}
		// Null or empty input returns null, and an encryption failure also returns
		// null.
		if (TextUtils.isEmpty(content)) {
			return null;
		}
		try {
			byte[] icTextByte = Crypto.encrypt(content);
			return new String(Base64.encode(icTextByte));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	// 获取银行卡其他信息
	public static void requestBankCardOtherInfo(BaseActivity baseActivity, IRequestCallback callback) {
		if (PatchProxy.proxy(new Object[]{baseActivity, callback}, null, changeQuickRedirect, true, 26797, new Class[]{BaseActivity.class, IRequestCallback.class}, Void.TYPE).isSupported) {
			return;
		}
		// Sends an empty body with no loading dialog and parses the reply as
		// BankCardGetOtherInfoResBody; the outcome reaches only the given callback.
		baseActivity.sendRequestWithNoDialog(RequesterFactory.createWithResponseType(new WebService(CommunalPaymentParameter.JIN_FU_GET_OTHER_INFO), new EmptyObject(),
				BankCardGetOtherInfoResBody.class), callback);
	}

	private static boolean hasExecutePermission(String fileName) {// 查看文件是否有x权限
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{fileName}, null, changeQuickRedirect, true, 26795, new Class[]{String.class}, Boolean.TYPE);
		if (patchProxyResult.isSupported) {
			return (boolean) patchProxyResult.result;
		}
		boolean flag = false;
		Process process = null;
		try {
			// Only the first output line is read; for a file, ls -l starts with the mode string,
			// such as -rwsr-xr-x, where index 3 is the owner execute slot.
			process = Runtime.getRuntime().exec("ls -l " + fileName);
			String str = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
			if (str != null && str.length() >= 4) {
				char flagChar = str.charAt(3);
				// 'x' means owner execute and 's' means setuid with execute set, so both count;
				// '-' or 'S' gives false, as does missing or short output.
				switch (flagChar) {
					case 's':
					case 'x':
						flag = true;
						break;
					default:
						flag = false;
						break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Destroying the process in finally releases it even when reading throws.
			if (process != null) {
				process.destroy();
			}
		}
		return flag;
	}

	public static boolean isDeviceRooted() {
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 26794, new Class[]{}, Boolean.TYPE);
		if (patchProxyResult.isSupported) {
			return (boolean) patchProxyResult.result;
		}
		// Checks the two su paths in turn; a path counts only if the file exists and its owner
		// execute bit is set, so an su file that cannot be executed does not make this return
		// true.
		File su = new File("/system/bin/su");
		if (su.exists() && hasExecutePermission("/system/bin/su"))
			return true;

		su = new File("/system/xbin/su");
		if (su.exists() && hasExecutePermission("/system/xbin/su"))
			return true;

		return false;
	}

	//设置免密开关/额度
	public static void requestSetPayFreeSetting(BaseActivity activity, String payFreeFlag, String payLimitAmount,
											   IRequestCallback mCallback) {
		if (PatchProxy.proxy(new Object[]{activity, payFreeFlag, payLimitAmount, mCallback}, null, changeQuickRedirect, true, 26796, new Class[]{BaseActivity.class, String.class, String.class, IRequestCallback.class}, Void.TYPE).isSupported) {
			return;
		}
		// Logged-out users send no request, and the callback is never invoked.
		if (!MemoryCache.Instance.isLogin()) {
			return;
		}
		WebService webService = new WebService(CommunalPaymentParameter.FREE_SET);
		SmallPaySetReq body = new SmallPaySetReq();
		body.memberId = MemoryCache.Instance.getMemberId();
		body.payPwdFreeFlag = payFreeFlag;
		body.pwdFreeAmtLimit = payLimitAmount;
		// Shows a loading dialog that cannot be cancelled while the request runs; the flag and
		// amount strings are sent exactly as given.
		activity.sendRequestWithDialog(RequesterFactory.create(webService, body),
				new DialogConfig.Builder().setLoadingMessage(R.string.loading_public_default_desc).setCancelable(false).build(), mCallback);
	}
}
