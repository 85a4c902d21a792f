package com.qualerel.urlroute.core;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.qualerel.urlroute.check.IValid;
import com.qualerel.urlroute.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * URI结构如下：
 * |---------------------------- URI ------------------------------------|
 * |-- SCHEME --|-------------- PATH  ------------ |--- QUERY_PARAMS --- |
 * {scheme}:  //  {authority}/{project}/{module} ? {queryStr1=value1&queryStr2=value2...}
 */
public abstract class URI implements IValid {
    /**
     * Cached on the first getBundle call; parameters put afterwards are not added to it.
     */
    private volatile Bundle bundle = null;
    private static HashSet<String> registeredSchemes = new HashSet<>();
    /**
     * Set by the latest registerScheme or registerSchemes call, even to null or an empty string;
     * while null, create builds URIs with a null scheme.
     */
    private static String defaultScheme = null;

    private URI() {
    }

    public static URI create(String project, String module) {
        return createDataURI(defaultScheme, project, module, new HashMap<String, String>());
    }

    /**
     * The params map is stored as given, not copied, so later putParam calls write into the
     * caller's map and the caller's changes show up here.
     */
    public static URI createDataURI(String scheme, String project, String module, HashMap<String, String> params) {
        return new DataURI(scheme, project, module, params);
    }

    public static URI fromString(String uri) {
        return new StringURI(uri);
    }

    /**
     * A null or empty scheme is not registered yet still becomes the default; the result only
     * tells whether the argument was non-null, so registerScheme("") returns true without adding
     * anything.
     */
    public static boolean registerScheme(String scheme) {
        if (!TextUtils.isEmpty(scheme)) {
            registeredSchemes.add(scheme);
        }
        defaultScheme = scheme;
        return scheme != null;
    }

    /**
     * Needs at least one argument, since the first becomes the default and an empty array throws
     * ArrayIndexOutOfBoundsException; unlike registerScheme, every argument is added without an
     * emptiness check.
     */
    public static void registerSchemes(String... schemes) {
        defaultScheme = schemes[0];
        registeredSchemes.addAll(Arrays.asList(schemes));
    }

    public abstract String getAuthority();

    public abstract String getProject();

    public abstract String getModule();

    public abstract String getScheme();

    public abstract HashMap<String, String> getQueryParams();

    /**
     * Each parameter is decoded and stored twice, under its raw key and under
     * StringUtils.toCamelCase(key), so readers can use either spelling.
     */
    public Bundle getBundle() {
        if (bundle == null) {
            Bundle tempBundle = new Bundle();
            HashMap<String, String> params = getQueryParams();
            for (String key : params.keySet()) {
                String value = getDecodedParam(key);
                tempBundle.putString(key, value);
                tempBundle.putString(StringUtils.toCamelCase(key), value);
            }

            bundle = tempBundle;
        }
        return bundle;
    }


    @Override
    public boolean isValid() {
        return registeredSchemes.contains(getScheme());
    }

    public void putParam(String key, String value) {
        getQueryParams().put(key, value);
    }

    /**
     * Encodes as UTF-8 form data, so "a b&c" is stored as "a+b%26c"; getDecodedParam reverses it.
     */
    public void putEncodedParam(String key, String value) {
        try {
            value = URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // ignore
        }
        putParam(key, value);
    }

    public String getParam(String key) {
        return getQueryParams().get(key);
    }

    /**
     * Returns the first non-null value among keys matching ignoring case; with several such keys
     * the choice follows HashMap iteration order.
     */
    public String getParamIgnoreCase(String key) {
        if (key == null)
            return null;
        HashMap<String, String> params = getQueryParams();
        String value = null;
        for (String realKey : params.keySet()) {
            if (key.equalsIgnoreCase(realKey)) {
                value = params.get(realKey);
                if (value != null) {
                    break;
                }
            }
        }
        return value;
    }

    /**
     * Decodes %XX escapes and turns '+' into a space, so "a%20b+c" becomes "a b c"; a malformed
     * escape such as "%zz" makes decode throw and the raw value is returned.
     */
    public String getDecodedParam(String key) {
        String value = getParam(key);
        if (value == null) {
            return null;
        }
        try {
            value = URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // ignore
        } catch (IllegalArgumentException e) {
            // malformed escape: keep the raw value
        }
        return value;
    }

    /**
     * "12" gives 12, while a missing, empty, non-numeric or out-of-int-range value gives
     * defaultValue.
     */
    public int getIntParam(String key, int defaultValue) {
        String value = getParam(key);
        if (TextUtils.isEmpty(value))
            return defaultValue;
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException ne) {
            return defaultValue;
        }
    }


    public String toUriString() {
        StringBuffer sb = new StringBuffer();
        sb.append(getScheme());
        sb.append("://");

        // DataURI always returns null here, so it never gets an authority segment.
        if (!TextUtils.isEmpty(getAuthority())) {
            sb.append(getAuthority());
            sb.append("/");
        }

        sb.append(getProject());
        sb.append("/");
        sb.append(getModule());
        HashMap<String, String> params = getQueryParams();
        if (params != null && params.size() > 0) {
            int count = 0;
            int total = params.size();
            sb.append("?");
            for (String key : params.keySet()) {
                count++;
                sb.append(key);
                sb.append("=");
                sb.append(params.get(key));
                if (count < total) {
                    sb.append("&");
                }
            }
        }
        return sb.toString();
    }

    public static class DataURI extends URI {
        private final String scheme;
        private final String project;
        private final String module;
        private final HashMap<String, String> params;

        private DataURI(String scheme, String project, String module,
                        HashMap<String, String> params) {
            this.scheme = scheme;
            this.project = project;
            this.module = module;
            this.params = params != null ? params : new HashMap<String, String>();
        }

        @Override
        public String getScheme() {
            return scheme;
        }

        @Override
        public String getAuthority() {
            return null;
        }

        @Override
        public String getProject() {
            return project;
        }

        @Override
        public String getModule() {
            return module;
        }

        @Override
        public HashMap<String, String> getQueryParams() {
            return params;
        }

    }

    public static class StringURI extends URI {
        private final String uri;
        private volatile String cachedScheme = null;
        private volatile Path cachedPath = null;
        private volatile HashMap<String, String> cachedQuery = null;
        /**
         * -1 means both "not yet searched" and "not found", so a string without "://" or "?" is
         * searched again on each call, always with the same result.
         */
        private volatile int schemeSeparatorIndex = -1;
        private volatile int queryIndex = -1;

        private StringURI(String uri) {
            this.uri = uri;
        }

        private int findSchemeEnd() {
            if (schemeSeparatorIndex == -1) {
                schemeSeparatorIndex = uri.indexOf("://");
            }
            return schemeSeparatorIndex;
        }

        private int findQueryIndex() {
            if (queryIndex == -1) {
                // The '?' search starts at the scheme separator, so a '?' before "://" is ignored;
                // a -1 start is treated as 0 by indexOf.
                queryIndex = uri.indexOf("?", findSchemeEnd());
            }
            return queryIndex;
        }

        private String parseScheme() {
            int schemeIndex = findSchemeEnd();
            return schemeIndex == -1 ? null : uri.substring(0, schemeIndex);
        }

        private Path parsePath() {
            return Path.parse(uri, findSchemeEnd(), findQueryIndex());
        }

        /**
         * Each '&' piece must split into exactly two parts on '=': "id=5" is kept, while "flag",
         * "k=" and "a=b=c" are dropped, "=v" gives an empty key, and a repeated key keeps its last
         * value; values stay encoded.
         */
        private HashMap<String, String> parseQuery() {
            int dsi = findQueryIndex();
            HashMap<String, String> querys = new HashMap<>();
            if (dsi != -1) {
                String queryPart = uri.substring(dsi + 1);
                String[] queryArray = queryPart.split("&");
                for (String param : queryArray) {
                    if (TextUtils.isEmpty(param)) {
                        continue;
                    }
                    String[] entry = param.split("=");
                    if (entry.length == 2) {
                        querys.put(entry[0], entry[1]);
                    }
                }
            }
            return querys;
        }


        @Override
        public String getScheme() {
            String scheme;
            // The cache test uses isEmpty, so a null or empty scheme is parsed again on every
            // call.
            if (!TextUtils.isEmpty(cachedScheme)) {
                scheme = cachedScheme;
            } else {
                scheme = parseScheme();
                cachedScheme = scheme;
            }
            return scheme;
        }

        @Override
        public String getAuthority() {
            // Authority, project and module share one Path, parsed by whichever of the three
            // getters runs first.
            if (cachedPath == null) {
                cachedPath = parsePath();
            }
            return cachedPath.getAuthority();
        }

        @Override
        public String getProject() {
            if (cachedPath == null) {
                cachedPath = parsePath();
            }
            return cachedPath.getProject();
        }

        @Override
        public String getModule() {
            if (cachedPath == null) {
                cachedPath = parsePath();
            }
            return cachedPath.getModule();
        }

        @Override
        public HashMap<String, String> getQueryParams() {
            if (cachedQuery == null)
                cachedQuery = parseQuery();
            return cachedQuery;
        }

        @Override
        public String toUriString() {
            // A valid URI is rebuilt from parsed parts, so dropped query pieces vanish and pairs
            // may be reordered; an invalid one returns the original text.
            if (isValid()) {
                return super.toUriString();
            } else {
                return uri;
            }
        }
    }

    public static class Path {
        private String authority;
        private String project;
        private String module;

        private Path(String authority, String project, String module) {
            this.authority = authority;
            this.project = project;
            this.module = module;
        }

        public String getAuthority() {
            return authority;
        }

        public String getProject() {
            return project;
        }

        public String getModule() {
            return module;
        }

        /**
         * ssi is the index of "://" and dsi that of '?', or -1 when absent; text not continuing
         * with "//" after ssi falls through to an all-empty Path.
         */
        public static Path parse(String uriString, int ssi, int dsi) {
            Log.d("dev_tag", "ssi = " + ssi + ",dsi = " + dsi + ",uriString->" + uriString);
            int length = uriString.length();
            Uri uri = Uri.parse(uriString);
            if (length > ssi + 2 && uriString.charAt(ssi + 1) == '/' && uriString.charAt(ssi + 2) == '/') {
                //reset scheme and work through authority, project and module;
                String temp = null;
                if (dsi == -1) {
                    //no query
                    temp = uriString.substring(ssi + 3);
                } else {
                    temp = uriString.substring(ssi + 3, dsi);
                }
                Log.d("dev_tag", "temp = " + temp);
                if (temp.endsWith("/") && !uriString.startsWith("http") && !uriString.startsWith("https")) {
                    temp = temp.substring(0, temp.length() - 1);
                }
                String[] pathStrings = temp.split("/");
                Log.d("dev_tag", "split = " + Arrays.toString(pathStrings) + ",uri = " + uri.toString() + ",host = " + uri.getHost());
                if (pathStrings.length == 1) {
                    return new Path("", pathStrings[0], "");
                } else if (pathStrings.length == 2) {
                    return new Path("", pathStrings[0], pathStrings[1]);
                } else if (!TextUtils.isEmpty(uri.getHost()) && pathStrings.length > 2) {
                    String authority = pathStrings[0];
                    String project = pathStrings[1];
                    // Skips the first two segments and their two slashes: for temp
                    // "host/shop/a/b", 4 + 4 + 2 = 10 and the module is "a/b".
                    String module = temp.substring(pathStrings[0].length() + pathStrings[1].length() + 2);
                    Log.d("dev_tag", "project = " + pathStrings[1] + ",module = " + module);
                    return new Path(authority, project, module);
                }
            }
            // Reached when no "//" follows the separator, or with more than two segments but no
            // host.
            return new Path("", "", "");
        }
    }


}
