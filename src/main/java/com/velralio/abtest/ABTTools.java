/*
 * Resolves an A/B experiment number to a lettered group. Both public entry points go through
 * queryResult. It reads the raw group string from the ABTest library with the application context
 * and maps it through Result.get. Callers get an enum constant rather than a raw string, with Z
 * standing for anything unrecognised.
 */
package com.velralio.abtest;

import com.velralio.base.BaseApplication;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.abtest.ABTest;

/**
 * ABTest查询方法
 *
 */
public class ABTTools {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 实验分组结果，无法识别时为Z
     */
    public enum Result {
        /**
         * Ordinal order follows the alphabet, so A is 0 and Z is 25.
         */
        A, B, C, D, E, F, G, H, I, J, K, L, M, N, O, P, Q, R, S, T, U, V, W, X, Y, Z;

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Matching is exact and case-sensitive: "B" yields B, while "b", " B", "AB" or an empty
         * string fall through to Z, as does null. An explicit "Z" also gives Z, so a returned Z
         * cannot tell a real Z group from an unknown value.
         */
        public static Result get(String ver) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{ver}, null, changeQuickRedirect, true, 51, new Class[]{String.class}, Result.class);
            if (patchProxyResult.isSupported) {
                return (Result) patchProxyResult.result;
            }
            if (ver == null) {
                return Z;
            }
            if (ver.equals("A")) {
                return A;
            }
            if (ver.equals("B")) {
                return B;
            }
            if (ver.equals("C")) {
                return C;
            }
            if (ver.equals("D")) {
                return D;
            }
            if (ver.equals("E")) {
                return E;
            }
            if (ver.equals("F")) {
                return F;
            }
            if (ver.equals("G")) {
                return G;
            }
            if (ver.equals("H")) {
                return H;
            }
            if (ver.equals("I")) {
                return I;
            }
            if (ver.equals("J")) {
                return J;
            }
            if (ver.equals("K")) {
                return K;
            }
            if (ver.equals("L")) {
                return L;
            }
            if (ver.equals("M")) {
                return M;
            }
            if (ver.equals("N")) {
                return N;
            }
            if (ver.equals("O")) {
                return O;
            }
            if (ver.equals("P")) {
                return P;
            }
            if (ver.equals("Q")) {
                return Q;
            }
            if (ver.equals("R")) {
                return R;
            }
            if (ver.equals("S")) {
                return S;
            }
            if (ver.equals("T")) {
                return T;
            }
            if (ver.equals("U")) {
                return U;
            }
            if (ver.equals("V")) {
                return V;
            }
            if (ver.equals("W")) {
                return W;
            }
            if (ver.equals("X")) {
                return X;
            }
            if (ver.equals("Y")) {
                return Y;
            }
            if (ver.equals("Z")) {
                return Z;
            }
            return Z;
        }
    }

	/**
	 * 从ABT查询实验数据
	 */
	public static Result resolveResult(String expNo) {
        // Goes straight to queryResult with the given number and caches nothing, so each call asks
        // the library again.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{expNo}, null, changeQuickRedirect, true, 47, new Class[]{String.class}, Result.class);
        if (patchProxyResult.isSupported) {
            return (Result) patchProxyResult.result;
        }
		return queryResult(expNo);
	}

	/**
	 * 从ABT查询实验数据，仅使用T环境实验号查询
	 */
	public static Result resolveResultWithFallback(String tExpNo, String eExpNO) {
        // The group is looked up through queryResult with tExpNo, so the result matches
        // resolveResult(tExpNo).
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{tExpNo, eExpNO}, null, changeQuickRedirect, true, 48, new Class[]{String.class, String.class}, Result.class);
        if (patchProxyResult.isSupported) {
            return (Result) patchProxyResult.result;
        }
	    return queryResult(tExpNo);
	}

	// 直接返回A-Z
	private static Result queryResult(String expNo) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{expNo}, null, changeQuickRedirect, true, 46, new Class[]{String.class}, Result.class);
        if (patchProxyResult.isSupported) {
            return (Result) patchProxyResult.result;
        }
	    // The raw value from ABTest.getTestValue goes to Result.get, which turns null or any
	    // unexpected string into Z.
	    return Result.get(ABTest.getTestValue(BaseApplication.getContext(), expNo));
	}
}
