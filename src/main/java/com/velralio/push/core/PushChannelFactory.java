/*
 * Holds one shared Strategy instance per push channel in a static map keyed by channel name,
 * filled once when the class loads. TEPushManager looks strategies up by name to initialise
 * channels, and iterates over every entry to enable or disable push.
 */
package com.velralio.push.core;

import com.velralio.push.channel.honor.HonorFactory;
import com.velralio.push.channel.huawei.HuaweiFactory;
import com.velralio.push.channel.oppo.OppoFactory;
import com.velralio.push.channel.vivo.VivoFactory;
import com.velralio.push.channel.xiaomi.XiaomiFactory;
import com.velralio.push.constant.PushConstant;
import com.velralio.push.interfaces.Strategy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public class PushChannelFactory {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static HashMap<String, Strategy> strategies = new HashMap<String, Strategy>();

    static {
        // Each key is a PushConstant channel name; these five are the only entries.
        strategies.put(PushConstant.CHANNEL_XIAOMI, new XiaomiFactory());
        strategies.put(PushConstant.CHANNEL_HUAWEI, new HuaweiFactory());
        strategies.put(PushConstant.CHANNEL_VIVO, new VivoFactory());
        strategies.put(PushConstant.CHANNEL_OPPO, new OppoFactory());
        strategies.put(PushConstant.CHANNEL_HONOR, new HonorFactory());
    }

    public static Strategy getStrategy(String channelName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{channelName}, null, changeQuickRedirect, true, 6811,
                new Class[]{String.class}, Strategy.class);
        if (proxyResult.isSupported) {
            return (Strategy) proxyResult.result;
        }
        // HashMap.get gives null for a name with no entry, so callers receive null for any channel
        // not put into the map above.
        return strategies.get(channelName);
    }
}
