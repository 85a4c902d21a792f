/*
 * Rewrites a web URL into a router URI using an ordered list of patterns, each pairing a regex for
 * the web form (webUrl) with a template for the app form (appUrl). resolve tries the patterns in
 * order through buildRedirectUrl. That method saves and strips the query, requires the regex to
 * match the whole remaining path, and turns the template's $N references into MessageFormat slots
 * via toMessageFormat. It fills those slots from extractGroups, then replaces $.name markers with
 * saved query values in fillQueryPlaceholders. If no pattern yields a non-empty result, resolve
 * returns the input URL.
 */
package com.qualerel.url3.match;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.url3.entity.obj.RedirectPattern;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlMatcher {
    /**
     * Hook read by every PatchProxy.proxy call in this class; when a call reports isSupported, the
     * method returns the proxied result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public final String url;
    public final ArrayList<RedirectPattern> redirectPatterns;

    public UrlMatcher(String url, ArrayList<RedirectPattern> patterns) {
        this.url = url;
        this.redirectPatterns = patterns;
    }

    //提取正则表达式中的分组匹配结果
    private List<String> extractGroups(String url, String webUrlPattern) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url, webUrlPattern}, this, changeQuickRedirect, false, 36872, new Class[]{String.class, String.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        // Uses find, so only the first match is read; an optional group that did not take part
        // adds a null entry, and no match gives an empty list.
        Matcher m = Pattern.compile(webUrlPattern).matcher(url);
        List<String> groups = new ArrayList<>();
        if (m.find()) {
            int length = m.groupCount();
            for (int i = 1; i <= length; i++) {
                groups.add(m.group(i));
            }
        }
        return groups;
    }

    //url正则匹配webUrlPattern成功时按routerUrlPattern生成新的url，否则返回null
    private String buildRedirectUrl(String url, String routerUrlPattern, String webUrlPattern) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url, routerUrlPattern, webUrlPattern}, this, changeQuickRedirect, false, 36870, new Class[]{String.class, String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        HashMap<String, String> queryParameters = new HashMap<>();
        // The query is split off before matching so the regex sees only the path; for a repeated
        // name, Uri.getQueryParameter keeps the first decoded value.
        int index = url.indexOf("?");
        if (index != -1) {
            Uri uri = Uri.parse(url);
            Set<String> parameterSet = uri.getQueryParameterNames();
            for (String key : parameterSet) {
                queryParameters.put(key, uri.getQueryParameter(key));
            }
            url = url.substring(0, index);
        }
        // The ^ and $ anchors force a whole-path match. Example: regex web/item/(\d+) on
        // web/item/42?from=push gives the query map {from=push}, the path web/item/42 and the
        // groups [42]. The template router/item?id=$1&src=$.from becomes
        // router/item?id={0}&src=$.from, then router/item?id=42&src=$.from, and finally
        // router/item?id=42&src=push.
        Pattern pattern = Pattern.compile("^" + webUrlPattern + "$");
        Matcher matcher = pattern.matcher(url);
        if (!matcher.find()) {
            return null;
        }
        List<String> groupIndexs = extractGroups(url, webUrlPattern);
        String routerRegex = toMessageFormat(routerUrlPattern);
        if (routerRegex == null) {
            return null;
        }
        return fillQueryPlaceholders(queryParameters, MessageFormat.format(routerRegex, groupIndexs.toArray()));
    }

    //替换查询字符串中预置的占位符
    private String fillQueryPlaceholders(HashMap<String, String> parameters, String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parameters, url}, this, changeQuickRedirect, false, 36871, new Class[]{HashMap.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Each $. followed by word characters names a parameter of the original query; a missing
        // name or null value becomes an empty string, and quoteReplacement keeps any $ or \ in the
        // value literal.
        Matcher matcher = Pattern.compile("\\$\\.(\\w+)").matcher(url);
        StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            String key = matcher.group(1);
            String value = parameters.containsKey(key) ? parameters.get(key) : "";
            matcher.appendReplacement(result, Matcher.quoteReplacement(value == null ? "" : value));
        }
        matcher.appendTail(result);
        return result.toString();
    }

    //将含有$1的跳转规则转换成Java可以使用的MessageFormat格式
    private String toMessageFormat(String source) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 36873, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Quotes and braces are escaped first because MessageFormat treats ' and { } as syntax, so
        // only the {N} slots added below stay active.
        source = source.replace("'", "''").replace("{", "'{'").replace("}", "'}'");
        // Each $N becomes {N-1} because group 1 is the first list entry; for example, $1 becomes
        // {0} and $2 becomes {1}. The $.name markers are untouched, since a digit must follow the
        // $.
        Matcher matcher = Pattern.compile("\\$(\\d+)").matcher(source);
        StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            matcher.appendReplacement(result, Matcher.quoteReplacement("{" + (Integer.parseInt(matcher.group(1)) - 1) + "}"));
        }
        matcher.appendTail(result);

        return result.toString();
    }

    //根据正则表达式将url解析成URI路由格式的值
    public String resolve() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36869, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // With no patterns, the URL is returned as is, query included.
        if (redirectPatterns == null || redirectPatterns.isEmpty()) {
            return url;
        }
        String resolveUrl = null;
        int count = redirectPatterns.size();
        // List order sets priority: the first pattern whose regex matches wins, and null entries
        // are skipped.
        for (int i = 0; i < count; i++) {
            RedirectPattern redirectPattern = redirectPatterns.get(i);
            if (redirectPattern == null) {
                continue;
            }
            resolveUrl = buildRedirectUrl(url, redirectPattern.appUrl, redirectPattern.webUrl);
            //处理完一次不为空就跳出
            if (resolveUrl != null) {
                break;
            }
        }
        // An empty string from a matched template also falls back to the original URL, the same as
        // a miss.
        if (TextUtils.isEmpty(resolveUrl)) {
            return url;
        }
        return resolveUrl;
    }
}
