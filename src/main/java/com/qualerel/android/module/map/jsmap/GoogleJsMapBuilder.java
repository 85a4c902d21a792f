/*
 * Assembles a complete HTML page, as one string, that shows a Google Maps JavaScript map in a div,
 * optionally with a marker, an info window and marker event listeners. Fluent setters store option
 * fragments as JavaScript source text. build() joins buildHead with buildBody, which places the
 * inline map script (from buildMapScript, buildMapOptions and buildListeners) ahead of the API
 * loader tag (from buildApiScript and buildApiUrl). callbackName ties the two together: the inline
 * script defines that function and the loader URL names it. Generated pieces are stored in
 * mapScript, mapOptions, apiScriptTag and apiUrl on the first build, so the setters that feed them
 * must run before build().
 */
package com.qualerel.android.module.map.jsmap;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.map.entity.JsInfoWindow;
import com.qualerel.android.module.map.entity.JsMarker;

import java.util.HashMap;
import java.util.Map;

/**
 * js地图内容构造类
 */
public class GoogleJsMapBuilder {
    /**
     * Read by the PatchProxy.proxy call that opens many methods. When the returned result reports
     * isSupported, that result is returned and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Default for callbackName, the function the API loader calls once the library is ready.
     */
    public static final String CALLBACK_FUNCTION_NAME = "initMap";
    /**
     * Global map variable. setMarker writes "map: map" so the marker attaches to it.
     */
    public static final String MAP_VAR_NAME = "map";
    /**
     * buildBody writes a div with this id, and the map script looks it up with getElementById.
     */
    public static final String MAP_ELEMENT_ID = "map";
    /**
     * Global variables declared in the map script; marker creation and listener bindings refer to
     * these names.
     */
    public static final String MARKER_VAR_NAME = "marker";
    public static final String INFO_WINDOW_VAR_NAME = "infoWindow";

    private static final String DEFAULT_BASE_URL = "http://maps.google.cn";
    private static final String DEFAULT_API_KEY = "YOUR_GOOGLE_MAPS_API_KEY";
    /**
     * Gives html, body and #map full height with no margin so the map fills the view. setHeadStyle
     * replaces this whole block.
     */
    private static final String DEFAULT_HEAD_STYLE = "<style type=\"text/css\">"
            + "html, body { height: 100%; margin: 0; padding: 0; }"
            + " #map { height: 100% }"
            + "</style>";

    /**
     * These start at defaults, and their setters ignore null or empty input, so they are never
     * cleared.
     */
    private String baseUrl = DEFAULT_BASE_URL;
    private String apiKey = DEFAULT_API_KEY;
    private String callbackName = CALLBACK_FUNCTION_NAME;
    /**
     * Holds the whole "&libraries=..." fragment, not just the names. When null, the parameter is
     * left out.
     */
    private String librariesParam;

    private String headStyle = DEFAULT_HEAD_STYLE;
    private String headExtra;
    private String bodyPrefix;
    private String afterMapDiv;
    private String customScript;
    /**
     * When set or generated, this wins over centerOption, zoomOption and uiOption, which only feed
     * buildMapOptions.
     */
    private String mapOptions;

    /**
     * Each holds one "key: value" entry of the map options object, already formatted by its
     * setter.
     */
    private String centerOption;
    private String zoomOption;
    private String uiOption;

    /**
     * Object literal text for the Marker and InfoWindow constructors. When empty, that object is
     * not created.
     */
    private String markerOptions;
    private String infoWindowOptions;
    /**
     * Maps an event name to a JavaScript handler expression. A repeated event name replaces the
     * earlier handler.
     */
    private HashMap<String, String> listeners = new HashMap<>();

    /**
     * When left empty, these are generated and stored during build. When set directly, they are
     * emitted as given.
     */
    private String mapScript;
    private String apiScriptTag;
    private String apiUrl;




    public GoogleJsMapBuilder setHeadStyle(String headStyle) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{headStyle}, this, changeQuickRedirect, false, 22653, new Class[]{String.class}, GoogleJsMapBuilder.class);
        if (result.isSupported) return (GoogleJsMapBuilder) result.result;

        // Empty input keeps the current style, so headStyle is never cleared.
        if (TextUtils.isEmpty(headStyle)) {
            return this;
        }
        this.headStyle = headStyle;
        return this;
    }

    public GoogleJsMapBuilder setZoom(String zoom) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{zoom}, this, changeQuickRedirect, false, 22655, new Class[]{String.class}, GoogleJsMapBuilder.class);
        if (result.isSupported) return (GoogleJsMapBuilder) result.result;

        if (TextUtils.isEmpty(zoom)) {
            return this;
        }
        // The value is pasted unquoted, so setZoom("15") yields "zoom: 15".
        this.zoomOption = "zoom: " + zoom;
        return this;
    }

    public String build() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 22660, new Class[]{}, String.class);
        if (result.isSupported) return (String) result.result;

        StringBuilder result1 = new StringBuilder();
        // The result is the whole document, from the doctype to the closing html tag.
        result1.append(buildHead()).append(buildBody());
        return result1.toString();
    }

    public GoogleJsMapBuilder setCenter(String lat, String lng) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{lat, lng}, this, changeQuickRedirect, false, 22654, new Class[]{String.class, String.class}, GoogleJsMapBuilder.class);
        if (result.isSupported) return (GoogleJsMapBuilder) result.result;

        // Both coordinates are needed. If either is empty, the previous center is kept.
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
            return this;
        }

        // For example, setCenter("31.2", "121.5") gives "center: {lat: 31.2, lng: 121.5}".
        this.centerOption = "center: {lat: " + lat + ", lng: " + lng + "}";
        return this;
    }

    public GoogleJsMapBuilder disableDefaultUI() {
        // Used only while buildMapOptions generates the options; a mapOptions set by hand ignores
        // it.
        this.uiOption = "disableDefaultUI: true";
        return this;
    }

    private String buildHead() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 22661, new Class[]{}, String.class);
        if (result.isSupported) return (String) result.result;

        StringBuilder head = new StringBuilder();
        // The viewport tag fixes the scale at 1.0 and turns off pinch zoom of the page itself.
        head.append("<!DOCTYPE html><html><head>")
                .append("<meta name=\"viewport\" content=\"initial-scale=1.0, user-scalable=no\" />")
                .append(headStyle);
        if (!TextUtils.isEmpty(headExtra)) {
            head.append(headExtra);
        }
        head.append("</head>");

        return head.toString();
    }



    private String buildBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 22662, new Class[]{}, String.class);
        if (result.isSupported) return (String) result.result;

        StringBuilder body = new StringBuilder();
        // The map div comes first so the callback can find it. bodyPrefix is emitted after the
        // div, not before it.
        body.append("<body>")
                .append("<div id=\"").append(MAP_ELEMENT_ID).append("\"></div>");
        if (!TextUtils.isEmpty(bodyPrefix)) {
            body.append(bodyPrefix);
        }

        // map script
        if (TextUtils.isEmpty(mapScript)) {
            // The script is stored here, so a second build() reuses it, and marker, center or
            // listener changes made after the first build do not appear.
            mapScript = buildMapScript();
        }
        body.append(mapScript);

        if (!TextUtils.isEmpty(afterMapDiv)) {
            body.append(afterMapDiv);
        }

        // The loader tag follows the inline script, so the callback function is already defined
        // when the API calls it.
        if (TextUtils.isEmpty(apiScriptTag)) {
            apiScriptTag = buildApiScript();
        }
        body.append(apiScriptTag);

        body.append(" </body></html>");
        return body.toString();
    }

    private String buildMapScript() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 22663, new Class[]{}, String.class);
        if (result.isSupported) return (String) result.result;

        StringBuilder script = new StringBuilder();
        // map is declared globally but assigned inside the callback, because google.maps exists
        // only after the loader runs.
        script.append("<script type=\"text/javascript\"> ")
                // map
                .append("var ").append(MAP_VAR_NAME).append("; ")
                .append("function ").append(callbackName).append("() {")
                .append(MAP_VAR_NAME)
                .append(" = new google.maps.Map(document.getElementById('")
                .append(MAP_ELEMENT_ID)
                .append("'), ");
        if (TextUtils.isEmpty(mapOptions)) {
            // Stored like mapScript. With no center, zoom or UI option set, this yields "{}".
            mapOptions = buildMapOptions();
        }
        script.append(mapOptions)
                .append("); ");

        //marker and info window
        script.append("var ").append(MARKER_VAR_NAME).append("; ")
                .append("var ").append(INFO_WINDOW_VAR_NAME).append("; ");
        // marker and infoWindow are declared every time but assigned only when their options
        // exist, so handlers or customScript may find them undefined.
        if (!TextUtils.isEmpty(markerOptions)) {
            script.append(MARKER_VAR_NAME).append(" = new google.maps.Marker(")
                    .append(markerOptions)
                    .append("); ");
        }
        if (!TextUtils.isEmpty(infoWindowOptions)) {
            // The InfoWindow is created but not opened; opening it is left to a listener or
            // customScript.
            script.append(INFO_WINDOW_VAR_NAME).append(" = new google.maps.InfoWindow(")
                    .append(infoWindowOptions)
                    .append("); ");
        }

        //listeners
        if (!listeners.isEmpty()) {
            // Bindings come after the marker is created because they call addListener on the
            // marker variable.
            script.append(buildListeners());
        }

        // Runs last inside the callback, after the map and any marker, info window and listeners
        // are set up.
        if (!TextUtils.isEmpty(customScript)) {
            script.append(customScript);
        }

        // Closes the callback function and the script tag.
        script.append("} </script>");

        return script.toString();
    }

    private String buildApiScript() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 22666, new Class[]{}, String.class);
        if (result.isSupported) return (String) result.result;

        StringBuilder script = new StringBuilder();
        // async and defer let the page load without waiting for the library; readiness is
        // signalled through the callback.
        script.append("<script async defer src=\"");
        if (TextUtils.isEmpty(apiUrl)) {
            apiUrl = buildApiUrl();
        }
        script.append(apiUrl).append("\"></script>");
        return script.toString();
    }

    private String buildApiUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 22667, new Class[]{}, String.class);
        if (result.isSupported) return (String) result.result;

        // For example, apiKey K, libraries "places" and the default callback give baseUrl +
        // "/maps/api/js?key=K&sensor=true&language=zh-CN&libraries=places&callback=initMap".
        StringBuilder url = new StringBuilder();
        // host
        url.append(baseUrl)

                // api key
                .append("/maps/api/js?key=")
                .append(apiKey)

                // sensor and language
                .append("&sensor=true")
                .append("&language=zh-CN");

        // libraries
        if (!TextUtils.isEmpty(librariesParam)) {
            // librariesParam already starts with "&libraries=", so it is appended as it is.
            url.append(librariesParam);
        }
        // callback function name
        url.append("&callback=").append(callbackName);

        return url.toString();
    }

    private String buildMapOptions() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 22664, new Class[]{}, String.class);
        if (result.isSupported) return (String) result.result;

        StringBuilder options = new StringBuilder("{");
        // Tracks whether an entry was written, so ", " goes only between entries.
        boolean seperator = false;
        if (!TextUtils.isEmpty(centerOption)) {
            options.append(centerOption);
            seperator = true;
        }

        if (!TextUtils.isEmpty(zoomOption)) {
            if (seperator) {
                options.append(", ");
            }
            options.append(zoomOption);
            seperator = true;
        }
        // uiOption comes last, so it does not set the flag. For example, center plus UI gives
        // "{center: {lat: 31.2, lng: 121.5}, disableDefaultUI: true}".
        if (!TextUtils.isEmpty(uiOption)) {
            if (seperator) {
                options.append(", ");
            }
            options.append(uiOption);
        }

        options.append("}");
        return options.toString();
    }

    private String buildListeners() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 22665, new Class[]{}, String.class);
        if (result.isSupported) return (String) result.result;

        // An empty map yields "". buildMapScript checks this as well before calling.
        if (listeners.isEmpty()) {
            return "";
        }
        StringBuilder bidings = new StringBuilder();
        // HashMap order is not insertion order. For example, ("click",
        // "function(){infoWindow.open(map, marker);}") becomes "marker.addListener('click',
        // function(){infoWindow.open(map, marker);}); ".
        for (Map.Entry<String, String> entry : listeners.entrySet()) {
            bidings.append(MARKER_VAR_NAME)
                    .append(".addListener('").append(entry.getKey()).append("', ")
                    .append(entry.getValue())
                    .append("); ");
        }

        return bidings.toString();
    }

    // property setters

    public GoogleJsMapBuilder setBaseUrl(String baseUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{baseUrl}, this, changeQuickRedirect, false, 22649, new Class[]{String.class}, GoogleJsMapBuilder.class);
        if (result.isSupported) return (GoogleJsMapBuilder) result.result;

        // Empty input keeps the default base URL.
        if (TextUtils.isEmpty(baseUrl)) {
            return this;
        }
        this.baseUrl = baseUrl;
        return this;
    }

    /**
     * Emitted after the map script and before the loader tag; null or empty emits nothing.
     */
    public GoogleJsMapBuilder setAfterMapDiv(String afterMapDiv) {
        this.afterMapDiv = afterMapDiv;
        return this;
    }

    /**
     * Emitted right after the map div and before the map script.
     */
    public GoogleJsMapBuilder setBodyPrefix(String bodyPrefix) {
        this.bodyPrefix = bodyPrefix;
        return this;
    }

    /**
     * Appended inside head, after the style block.
     */
    public GoogleJsMapBuilder setHeadExtra(String headExtra) {
        this.headExtra = headExtra;
        return this;
    }

    public GoogleJsMapBuilder setInfoWindow(JsInfoWindow infoWindow) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{infoWindow}, this, changeQuickRedirect, false, 22659, new Class[]{JsInfoWindow.class}, GoogleJsMapBuilder.class);
        if (result.isSupported) return (GoogleJsMapBuilder) result.result;

        // A null window, or one without content, is ignored and keeps any earlier options.
        if (infoWindow == null || !infoWindow.isValid()) {
            return this;
        }

        StringBuilder options = new StringBuilder();
        // content is pasted as a JavaScript expression, so text needs its own quotes. For example,
        // content "'Hi'" with lat "31.2" and lon "121.5" gives "{content: 'Hi', position: {lat:
        // 31.2, lng: 121.5}}".
        options.append("{content: ").append(infoWindow.content);
        // Position is added only when both coordinates are present.
        if (!TextUtils.isEmpty(infoWindow.lat) && !TextUtils.isEmpty(infoWindow.lon)) {
            options.append(", position: {lat: ").append(infoWindow.lat).append(", lng: ").append(infoWindow.lon).append("}");
        }
        if (!TextUtils.isEmpty(infoWindow.maxWidth)) {
            options.append(", maxWidth: ").append(infoWindow.maxWidth);
        }
        options.append("}");

        this.infoWindowOptions = options.toString();

        return this;
    }

    /**
     * Replaces whatever setInfoWindow produced. It must be a full object literal, braces included.
     */
    public GoogleJsMapBuilder setInfoWindowOptions(String infoWindowOptions) {
        this.infoWindowOptions = infoWindowOptions;
        return this;
    }

    public GoogleJsMapBuilder setCallbackName(String callbackName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{callbackName}, this, changeQuickRedirect, false, 22652, new Class[]{String.class}, GoogleJsMapBuilder.class);
        if (result.isSupported) return (GoogleJsMapBuilder) result.result;

        // Empty input is ignored. The one name feeds both the inline function and the &callback
        // parameter.
        if (TextUtils.isEmpty(callbackName)) {
            return this;
        }
        this.callbackName = callbackName;
        return this;
    }

    public GoogleJsMapBuilder setCustomScript(String customScript) {
        this.customScript = customScript;
        return this;
    }

    /**
     * Replaces the whole inline script tag, so options, marker, info window, listeners and
     * customScript are no longer emitted. The given script must still define the callback
     * function.
     */
    public GoogleJsMapBuilder setMapScript(String mapScript) {
        this.mapScript = mapScript;
        return this;
    }

    /**
     * Replaces the loader tag, so apiUrl and its parts are not used.
     */
    public GoogleJsMapBuilder setApiScriptTag(String apiScriptTag) {
        this.apiScriptTag = apiScriptTag;
        return this;
    }

    /**
     * Replaces the generated URL, so baseUrl, apiKey, libraries and callbackName no longer reach
     * the page.
     */
    public GoogleJsMapBuilder setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
        return this;
    }

    public GoogleJsMapBuilder setApiKey(String apiKey) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{apiKey}, this, changeQuickRedirect, false, 22650, new Class[]{String.class}, GoogleJsMapBuilder.class);
        if (result.isSupported) return (GoogleJsMapBuilder) result.result;

        // Empty input keeps the current key.
        if (TextUtils.isEmpty(apiKey)) {
            return this;
        }
        this.apiKey = apiKey;
        return this;
    }

    public GoogleJsMapBuilder setLibraries(String libraries) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{libraries}, this, changeQuickRedirect, false, 22651, new Class[]{String.class}, GoogleJsMapBuilder.class);
        if (result.isSupported) return (GoogleJsMapBuilder) result.result;

        if (TextUtils.isEmpty(libraries)) {
            return this;
        }

        // For example, "places" becomes "&libraries=places", which is placed before the callback
        // parameter.
        this.librariesParam = "&libraries=" + libraries;

        return this;
    }

    public GoogleJsMapBuilder setMapOptions(String mapOptions) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mapOptions}, this, changeQuickRedirect, false, 22656, new Class[]{String.class}, GoogleJsMapBuilder.class);
        if (result.isSupported) return (GoogleJsMapBuilder) result.result;

        // Empty input is ignored. Once set, this replaces the generated object, so setCenter,
        // setZoom and disableDefaultUI have no effect.
        if (TextUtils.isEmpty(mapOptions)) {
            return this;
        }

        this.mapOptions = mapOptions;
        return this;
    }

    public GoogleJsMapBuilder setMarker(JsMarker marker) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{marker}, this, changeQuickRedirect, false, 22657, new Class[]{JsMarker.class}, GoogleJsMapBuilder.class);
        if (result.isSupported) return (GoogleJsMapBuilder) result.result;

        // Both coordinates are needed; otherwise the call is ignored and earlier options stay.
        if (marker == null || !marker.isValid()) {
            return this;
        }
        StringBuilder markerBuilder = new StringBuilder();
        // For example, lat "31.2", lon "121.5" and animation "google.maps.Animation.DROP" give
        // "{position: {lat: 31.2, lng: 121.5}, map: map, animation: google.maps.Animation.DROP}".
        markerBuilder.append("{position: {lat: ").append(marker.lat).append(", lng: ").append(marker.lon).append("}")
                .append(", map: ").append(MAP_VAR_NAME);
        if (!TextUtils.isEmpty(marker.animation)) {
            markerBuilder.append(", animation: ").append(marker.animation);
        }
        markerBuilder.append("}");

        this.markerOptions = markerBuilder.toString();

        return this;
    }

    public GoogleJsMapBuilder setMarkerOptions(String markerOptions) {
        // Unlike setMarker, nothing adds "map: map" here, so the marker shows only if the text
        // names a map.
        this.markerOptions = markerOptions;
        return this;
    }

    public GoogleJsMapBuilder addListener4(String eventName, String caller) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{eventName, caller}, this, changeQuickRedirect, false, 22658, new Class[]{String.class, String.class}, GoogleJsMapBuilder.class);
        if (result.isSupported) return (GoogleJsMapBuilder) result.result;

        // Both arguments are required. A second call with the same event replaces its handler, and
        // each handler is bound on the marker variable.
        if (TextUtils.isEmpty(eventName) || TextUtils.isEmpty(caller)) {
            return this;
        }

        listeners.put(eventName, caller);

        return this;
    }

}
