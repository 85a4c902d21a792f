/*
 * Supplies the hybrid web upgrade code with asset locations, member and city ids, common package
 * names and mode flags.
 */
package com.qualerel.android.module.web.upgrade;

import com.meituan.robust.ChangeQuickRedirect;

public interface HybridProvider {

	String assetsWebDir();

	String assetsWebConfig();

	String memberId();

	String cityId();

	String selectedCityId();

	String[] commonPackages();

	boolean requestDirectFlag();

	boolean isRelease();

	boolean isCheckMD5();

	/**
	 * Fallback with no data: empty asset paths, null ids and no common packages. Direct requests
	 * are off, while release mode and MD5 checking are on.
	 */
	HybridProvider EMPTY = new HybridProvider() {
		public static ChangeQuickRedirect changeQuickRedirect;

		@Override
		public String assetsWebDir() {
			return "";
		}

		@Override
		public String assetsWebConfig() {
			return "";
		}

		@Override
		public String memberId() {
			return null;
		}

		@Override
		public String cityId() {
			return null;
		}

		@Override
		public String selectedCityId() {
			return null;
		}

		@Override
		public String[] commonPackages() {
			return new String[0];
		}

		@Override
		public boolean requestDirectFlag() {
			return false;
		}

		@Override
		public boolean isRelease() {
			return true;
		}

		@Override
		public boolean isCheckMD5() {
			return true;
		}
	};
}
