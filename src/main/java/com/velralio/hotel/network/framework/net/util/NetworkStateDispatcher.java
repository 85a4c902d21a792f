/*
 * Fans connectivity changes out to registered watchers through one lazily created, shared
 * instance. dispatchNetworkState decides between an available and an unavailable notification, and
 * for any network that reports itself available it also sends a type-change notification. After
 * each type change it refreshes the DNS service. Watchers are held in a copy-on-write list, so
 * adding or removing them during a notification doesn't disturb that loop.
 */
package com.velralio.hotel.network.framework.net.util;

import android.net.NetworkInfo;

import com.velralio.base.service.DnsService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 网络状态分发器
 */
public class NetworkStateDispatcher {


    /**
     * Created on first call to getInstance and kept for the life of the process.
     */
    private static NetworkStateDispatcher instance;
    /**
     * Consulted by PatchProxy.proxy at the top of each method; when the proxy reports isSupported,
     * the method returns the proxy's result and its own body doesn't run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Copy-on-write, so a watcher may add or remove watchers from inside a callback; the running
     * loop keeps iterating over the snapshot it started with.
     */
    private List<NetworkStateWatcher> watchers = new CopyOnWriteArrayList<>();


    private NetworkStateDispatcher() {
    }


    /**
     * Synchronized so two threads racing on the first call can't each build an instance.
     */
    public static synchronized NetworkStateDispatcher getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6005, new Class[0],
                NetworkStateDispatcher.class);
        if (result.isSupported) {
            return (NetworkStateDispatcher) result.result;
        }
        if(instance == null){
            instance = new NetworkStateDispatcher();
        }
        return instance;
    }




    private void notifyNetworkAvailable(NetworkInfo info){
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 6008,
                new Class[]{NetworkInfo.class}, void.class).isSupported) {
            return;
        }
        for(NetworkStateWatcher w: watchers){
            if(w!=null)
                w.onNetworkAvailable(info);
        }
    }


    /**
     * Watchers are told first and the DNS refresh runs last, so a watcher that throws ends the
     * loop and skips the refresh.
     */
    private void notifyNetworkTypeChanged(NetworkInfo oldInfo,int newType){
        if (PatchProxy.proxy(new Object[]{oldInfo, new Integer(newType)}, this, changeQuickRedirect, false,
                6007, new Class[]{NetworkInfo.class, int.class}, void.class).isSupported) {
            return;
        }
        for(NetworkStateWatcher w:watchers){
            if(w!=null)
                w.onNetworkTypeChanged(oldInfo,newType);
        }
        DnsService.getDnsService().refreshDns();//网络发生变化，刷新hostname addrss
    }


    private void notifyNetworkUnAvailable(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6009, new Class[0], void.class).isSupported) {
            return;
        }
        for(NetworkStateWatcher w: watchers){
            if(w!=null)
                w.onNetworkUnAvailable();
        }
    }

    /**
     * Null and already-registered watchers (by equals) are ignored, so each watcher is notified at
     * most once per event.
     */
    public void addWatcher(NetworkStateWatcher watcher){
        if (PatchProxy.proxy(new Object[]{watcher}, this, changeQuickRedirect, false, 6010,
                new Class[]{NetworkStateWatcher.class}, void.class).isSupported) {
            return;
        }
        if(watcher != null && !watchers.contains(watcher)){
            watchers.add(watcher);
        }
    }


    /**
     * For example, a CONNECTED, available info gives onNetworkAvailable then onNetworkTypeChanged;
     * a null info gives only onNetworkUnAvailable; a non-connected info whose isAvailable is true
     * gives onNetworkUnAvailable followed by onNetworkTypeChanged.
     */
    public void dispatchNetworkState(NetworkInfo info){
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 6006, new Class[]{NetworkInfo.class},
                void.class).isSupported) {
            return;
        }
        if(info != null && info.getState() == NetworkInfo.State.CONNECTED){
            notifyNetworkAvailable(info);
        }else{
            notifyNetworkUnAvailable();
        }
        if(info != null && info.isAvailable()){
            notifyNetworkTypeChanged(info,info.getType());
        }
    }


    /**
     * Removing a watcher that isn't registered leaves the list unchanged.
     */
    public void removeWatcher(NetworkStateWatcher watcher){
        if (PatchProxy.proxy(new Object[]{watcher}, this, changeQuickRedirect, false, 6011,
                new Class[]{NetworkStateWatcher.class}, void.class).isSupported) {
            return;
        }
        watchers.remove(watcher);
    }


    /**
     * 网络状态观察者
     */
    public interface NetworkStateWatcher{

        void onNetworkAvailable(NetworkInfo info);

        void onNetworkUnAvailable();

        /**
         * oldInfo is the same info given to dispatchNetworkState and newType is its getType(), so
         * both describe the current network.
         */
        void onNetworkTypeChanged(NetworkInfo oldInfo,int newType);
    }
}
