/*
 * Holds the process-wide DNS state, reached through getInstance and wired up by init. init must
 * run before methods that use the collaborator fields, since those stay null until then. init
 * builds the cache, collector, loader, updater and processor, hands each this client, and loads
 * the cached DnsInfo. requestDns keeps valid fresh info in memory and in the cache, then flushes
 * the collector. updateWithCallback stores a refreshed DnsBody before notifying the caller.
 */
package com.qualerel.dnsclient;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.dnsclient.back.DnsInfoCollector;
import com.qualerel.dnsclient.cache.DnsCache;
import com.qualerel.dnsclient.entity.resbody.DnsBody;
import com.qualerel.dnsclient.preset.DnsLoader;
import com.qualerel.dnsclient.process.DnsCallback;
import com.qualerel.dnsclient.process.DnsProcessor;
import com.qualerel.dnsclient.update.DnsUpdater;
import com.qualerel.dnsclient.update.DnsUpdaterCallback;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.WebService;
import com.qualerel.netframe.WrapperFactory;
import com.qualerel.netframe.serv.gateway.IParameter;

public class DnsClient {

	public static ChangeQuickRedirect changeQuickRedirect;
	
	/**
	 * Holder class: class initialization runs once, so exactly one DnsClient is created, on first
	 * use.
	 */
	public static class Singleton {
		public static final DnsClient instance = new DnsClient();
	}

	public static DnsClient getInstance() {
		return Singleton.instance;
	}

	/**
	 * Zero-length array used only as a monitor guarding dnsInfo.
	 */
	private final byte[] lock = new byte[0];
	private Context context;
	/**
	 * Last accepted DnsInfo; null until a valid one comes from the cache or a request.
	 */
	private DnsCallback.DnsInfo dnsInfo;

	private DnsInfoCollector infoCollector;
	private DnsCache cache;
	private DnsLoader loader;
	private DnsUpdater updater;
	private DnsProcessor processor;

	private DnsClient() {
	}

	public static DnsCache cacheOf(DnsClient client) {
		return client.cache;
	}

	/**
	 * Passes false so info just read from the cache is not written straight back; missing or
	 * invalid cached info leaves dnsInfo unchanged.
	 */
	private void loadCachedInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33549, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //加载缓存里面的数据
		updateDnsInfo(this.cache.getDnsInfo(), false);
	}

	public void collectInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33547, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.infoCollector.flush();
	}

	public DnsCache getCache() {
		return this.cache;
	}

	public Context getContext() {
		return this.context;
	}

	/**
	 * 获取当前的 Dns 信息
	 */
	public DnsCallback.DnsInfo getDnsInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33543, new Class[0], DnsCallback.DnsInfo.class);
        if (result.isSupported) {
            return (DnsCallback.DnsInfo) result.result;
        }
        synchronized (this.lock) {
			// Never returns null: before any valid info arrives, callers get
			// DnsCallback.DnsInfo.getDefault().
			return this.dnsInfo != null ? this.dnsInfo : DnsCallback.DnsInfo.getDefault();
		}
	}

	public DnsInfoCollector getInfoCollector() {
		return this.infoCollector;
	}

	public DnsLoader getLoader() {
		return this.loader;
	}

	public DnsProcessor getProcessor() {
		return this.processor;
	}

	public DnsUpdater getUpdater() {
		return this.updater;
	}

	/**
	 * Order matters: the cache must exist before loadCachedInfo reads it. A second call rebuilds
	 * every collaborator and replaces the earlier ones.
	 */
	public void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 33542, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        this.context = context;
		this.cache = new DnsCache(context);
		this.infoCollector = new DnsInfoCollector(this);
		this.loader = new DnsLoader(this);
		this.updater = new DnsUpdater(this);
		this.processor = new DnsProcessor(this);
		loadCachedInfo();
	}

	/**
	 * Sends one request on a background wrapper built from the gateway parameter and body; the
	 * outcome reaches only listener, and this method does not touch the client's state.
	 */
	public void sendRequest2(IParameter param, Object body, IRequestListener listener) {
        if (PatchProxy.proxy(new Object[]{param, body, listener}, this, changeQuickRedirect, false, 33550, new Class[]{IParameter.class, Object.class, IRequestListener.class}, Void.TYPE).isSupported) {
            return;
        }
        WrapperFactory.createBackgroundWrapper().sendRequest(
				RequesterFactory.create(new WebService(param), body), listener);
	}

	public void requestDns() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33544, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Returns before the result arrives. The callback stores the info with isNeedCache true,
        // then flushes the collector even when the info was rejected as invalid.
        this.processor.retrieveAsync(new DnsCallback() {
            public void callback(DnsCallback.DnsInfo dnsInfo) {
                if (PatchProxy.proxy(new Object[]{dnsInfo}, this, changeQuickRedirect, false, 33551, new Class[]{DnsCallback.DnsInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                updateDnsInfo(dnsInfo, true);
				collectInfo();
			}
		});
	}

	/**
	 * 设置DnsInfo
	 * 
	 * @param dnsInfo
	 *            DnsInfo 数据
	 * @param isNeedCache
	 *            是否需要写文件
	 */
	public void updateDnsInfo(DnsCallback.DnsInfo dnsInfo, boolean isNeedCache) {
        if (PatchProxy.proxy(new Object[]{dnsInfo, new Byte(isNeedCache ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 33548, new Class[]{DnsCallback.DnsInfo.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (this.lock) {
			// Null or invalid info is dropped, keeping the earlier dnsInfo and cache. The save
			// runs inside the lock, so concurrent updateDnsInfo calls cannot interleave their
			// memory and cache writes.
			if (dnsInfo != null && dnsInfo.isValid()) {
				this.dnsInfo = dnsInfo;
				if (isNeedCache) {
					cache.saveDnsInfo(dnsInfo);
				}
			}
		}
	}

	public void update() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33545, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Equivalent to updateWithCallback(null, true): a refresh under the interval limit with no
        // caller notified.
        updateWithCallback(null, true);
	}

	/**
	 * @param intervalLimit
	 *            是否有时间间隔限制
	 */
	public void updateWithCallback(final DnsUpdaterCallback callback, boolean intervalLimit) {
        if (PatchProxy.proxy(new Object[]{callback, new Byte(intervalLimit ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 33546, new Class[]{DnsUpdaterCallback.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.updater.updateAsync(new DnsUpdaterCallback() {
            public void onUpdated(DnsBody body) {
                if (PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 33552, new Class[]{DnsBody.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The body is saved before the caller hears of it, so the cache already holds it
                // inside callback.onUpdated; a null callback only skips notification.
                cacheOf(DnsClient.this).saveDnsBody(body);
				if (callback != null) {
					callback.onUpdated(body);
				}
			}
		}, intervalLimit);
	}

}
