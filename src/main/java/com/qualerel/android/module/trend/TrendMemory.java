/*
 * Builder for "client.android.memory": the five size setters turn their long arguments into
 * decimal strings, manu passes text as is, and each returns this for chaining. No unit conversion
 * happens here, so callers must pass values already in the units the record expects.
 */
package com.qualerel.android.module.trend;

import com.qualerel.trend.TrendClient;
import com.qualerel.trend.TrendCommand;
import com.qualerel.trend.entity.TrendTable;

/**
 * 描述:设备内存（MB）与存储空间（GB）
 */
public class TrendMemory extends TrendCommand {
	private static final TrendTable CLIENT_MEMORY = new TrendTable("client.android.memory", "1");

	public TrendMemory(TrendClient client) {
		super(client);
	}

	public TrendMemory ramAvail(long ramAvail) {
		put("ram_avail", String.valueOf(ramAvail));
		return this;
	}

	public TrendMemory ramTotal(long ramTotal) {
		put("ram_total", String.valueOf(ramTotal));
		return this;
	}

	public TrendMemory ramThreshold(long ramThreshold) {
		put("ram_threshold", String.valueOf(ramThreshold));
		return this;
	}

	public TrendMemory romAvail(long romAvail) {
		put("rom_avail", String.valueOf(romAvail));
		return this;
	}

	public TrendMemory romTotal(long romTotal) {
		put("rom_total", String.valueOf(romTotal));
		return this;
	}

	public TrendMemory manu(String manu) {
		put("manu", manu);
		return this;
	}

	@Override
	public TrendTable trend() {
		return CLIENT_MEMORY;
	}
}
