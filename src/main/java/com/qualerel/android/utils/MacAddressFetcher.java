/*
 * Reads the device MAC address. The public getMacAddress hands the work to DeviceInfoUtil. Two
 * private helpers look only at the wlan0 interface: one reads its sysfs address file, the other
 * formats the hardware bytes that NetworkInterface reports, and both return null when nothing can
 * be read. Each method starts with the same Robust PatchProxy check.
 */
package com.qualerel.android.utils;

import android.content.Context;

import com.velralio.base.utils.DeviceInfoUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

/**
 * MAC地址获取类
 * 基于DeviceInfoUtil实现
 */
public class MacAddressFetcher {
    public static String macAddress;
    public static ChangeQuickRedirect changeQuickRedirect;
    
    /**
     * 获取MAC地址
     * @param context 上下文
     * @return MAC地址字符串
     */
    public static String getMacAddress(Context context) {
        // When Robust has loaded a patch for this method, isSupported is true and the patch's
        // result is returned instead of running the body below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 32235, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // 使用DeviceInfoUtil的方法获取MAC地址
        return DeviceInfoUtil.getMacAddress(context);
    }

    /**
     * 通过读取系统文件获取MAC地址
     */
    private static String readMacFromSysFile() {
        String mac = null;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 32236, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        BufferedReader bufferedReader = null;
        try {
            // 尝试读取wlan0的MAC地址文件
            bufferedReader = new BufferedReader(new FileReader(new File("/sys/class/net/wlan0/address")));
            // Only the first line is read. An empty file leaves mac null, and an IOException is
            // printed and also yields null.
            mac = bufferedReader.readLine();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return mac;
    }

    /**
     * 通过网络接口获取MAC地址
     */
    private static String getMacFromInterfaces() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 32237, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Only the interface named wlan0, matched ignoring case, is used; if there is none
                // the loop ends and null is returned.
                if (!"wlan0".equalsIgnoreCase(nif.getName())) continue;

                byte[] macBytes = nif.getHardwareAddress();
                // A wlan0 without a hardware address returns null at once rather than going on to
                // other interfaces.
                if (macBytes == null) {
                    return null;
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte becomes two uppercase hex digits and a colon, so bytes 0x02 and
                    // 0xAB build "02:AB:" before the trailing colon is trimmed to "02:AB".
                    res1.append(String.format("%02X:", b));
                }

                // An empty byte array leaves the builder empty, so there is no colon to drop and
                // the result is an empty string.
                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
