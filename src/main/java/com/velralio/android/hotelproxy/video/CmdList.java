/*
 * Builds a command line as a list of separate string tokens. Its append overloads convert ints,
 * floats, builders and arrays to strings and return the same list, so calls can be chained.
 */
package com.velralio.android.hotelproxy.video;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Iterator;

public class CmdList extends ArrayList<String> {
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Adds the token unchanged, even if it is null or blank, unlike the array overload.
	 */
	public CmdList append(String cmd) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cmd}, this, changeQuickRedirect, false, 3586, new Class[]{String.class}, CmdList.class);
		if (proxyResult.isSupported) {
			return (CmdList) proxyResult.result;
		}
		this.add(cmd);
		return this;
	}

	public String toString() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3591, new Class[0], String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		StringBuilder builder = new StringBuilder();

		String s;
		// The update clause appends the token after the body has appended a space, so each token
		// gets a leading space: ["-i", "in.mp4"] becomes " -i in.mp4", and an empty list gives an
		// empty string.
		for (Iterator iterator = this.iterator(); iterator.hasNext(); builder.append(s)) {
			s = (String) iterator.next();
			builder.append(" ");
		}

		return builder.toString();
	}

	public CmdList append(int cmd) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(cmd)}, this, changeQuickRedirect, false, 3587, new Class[]{Integer.TYPE}, CmdList.class);
		if (proxyResult.isSupported) {
			return (CmdList) proxyResult.result;
		}
		this.add("" + cmd);
		return this;
	}

	/**
	 * Uses Java's float-to-string conversion, so 2f becomes "2.0" and 1.5f becomes "1.5".
	 */
	public CmdList append(float cmd) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Float(cmd)}, this, changeQuickRedirect, false, 3588, new Class[]{Float.TYPE}, CmdList.class);
		if (proxyResult.isSupported) {
			return (CmdList) proxyResult.result;
		}
		this.add("" + cmd);
		return this;
	}

	/**
	 * Adds a snapshot of the builder's current text; later changes to the builder do not change
	 * the list.
	 */
	public CmdList append(StringBuilder stringBuilder) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{stringBuilder}, this, changeQuickRedirect, false, 3589, new Class[]{StringBuilder.class}, CmdList.class);
		if (proxyResult.isSupported) {
			return (CmdList) proxyResult.result;
		}
		this.add(stringBuilder.toString());
		return this;
	}

	/**
	 * A null array or a null element throws NullPointerException. Only space characters are
	 * stripped in the blank test, so an entry made of tabs is still added.
	 */
	public CmdList append(String[] cmd) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cmd}, this, changeQuickRedirect, false, 3590, new Class[]{String[].class}, CmdList.class);
		if (proxyResult.isSupported) {
			return (CmdList) proxyResult.result;
		}
		String[] parts = cmd;
		int length = cmd.length;

		// blank entries are skipped
		for (int index = 0; index < length; ++index) {
			String s = parts[index];
			if (!s.replace(" ", "").equals("")) {
				this.add(s);
			}
		}

		return this;
	}
}
