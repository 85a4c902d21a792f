/*
 * Reads a named asset through the application context, parses its text as JSON into a PatternBody,
 * and returns that. If opening, reading or parsing fails, it prints the stack trace and returns a
 * newly constructed PatternBody instead of throwing.
 */
package com.qualerel.url3.utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.cache.io.IOUtils;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.url3.entity.resbody.PatternBody;

import java.io.InputStream;

public class AssetsUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    //从Assets文件夹解析URL跳转配置文件
    public static PatternBody loadPatternBody(Context context, String configName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, configName}, null, changeQuickRedirect, true, 36874, new Class[]{Context.class, String.class}, PatternBody.class);
        if (proxyResult.isSupported) {
            return (PatternBody) proxyResult.result;
        }
        //打开文件的输入流
        AssetManager am = context.getApplicationContext().getAssets();
        InputStream inputStream = null;
        try {
            inputStream = am.open(configName);
            String result = IOUtils.readString(inputStream);
            //使用json解析框架解析
            return JsonHelper.getInstance().fromJson(result, PatternBody.class);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on both success and failure, so the stream opened above is closed either way;
            // the stream is still null if open failed.
            IOUtils.closeQuietly(inputStream);
        }
        return new PatternBody();
    }
}
