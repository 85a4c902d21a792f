/*
 * Exposes 65 methods that JavaScript in a WebView page can call. Each one takes a single string
 * and passes it unchanged to a shared BridgeImplCaller, together with the fixed module key
 * "_tc_ntv_util" and the method's own name. Before forwarding, each method asks Robust's
 * PatchProxy whether an installed patch claims that method, and returns early if one does. Control
 * therefore runs from the page, into the annotated method, through the patch check, and on to
 * caller.call. The only shared state is the static changeQuickRedirect and the per-instance
 * caller. No method inspects its argument or returns anything to JavaScript.
 */
package com.qualerel.simplebridge.generated;

import android.webkit.JavascriptInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.simplebridge.BridgeImplCaller;

/**
 * this class is auto-generated, please do not modify it.
 */
public class Tcntvutil {
    /**
     * Static, so a redirect assigned here applies to every instance of the class at once. Until
     * something assigns it, each method below passes null as the redirect argument to
     * PatchProxy.proxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Assigned only by the constructor and never replaced. Every forwarding line dereferences it,
     * so it must be non-null before any page script can reach these methods.
     */
    private BridgeImplCaller caller;

    /**
     * No null check is made here. A null caller is accepted, and the failure appears later as a
     * NullPointerException in whichever bridge method first reaches its caller.call line.
     */
    public Tcntvutil(BridgeImplCaller caller) {
        this.caller = caller;
    }
    /**
     * 网络状态检测
     *
     * @param param
     */
    @JavascriptInterface
    public void get_network_detection(String param) {
        // Arguments to the patch check, in order: the call's arguments boxed into an array, the
        // receiver, the shared redirect, false for a non-static method, an integer id, the
        // parameter types and the return type. The ids in this class span 36415 to 36479 and each
        // is used exactly once, so a new method needs an id not already present.
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 36473, new Class[]{String.class}, Void.TYPE).isSupported) {
            // Returning here means a patch has handled this call instead of the code below. The
            // original forwarding is skipped, not run in addition.
            return;
        }
        // The method-name string repeats the Java method name exactly. Renaming one without the
        // other makes the name JavaScript calls differ from the name the caller receives.
        caller.call("_tc_ntv_util", "get_network_detection", param);
    }

    /**
     * 弹出提示框接口
     *
     * @param param
     */
    @JavascriptInterface
    public void show_tips_dialog(String param) {
        // Id 36474. Every method repeats this check-then-return shape, so a patch can replace any
        // single entry point without touching the others.
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 36474, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // param goes through untouched, whether it is null or an empty string. Any parsing happens
        // beyond caller.call.
        caller.call("_tc_ntv_util", "show_tips_dialog", param);
    }

    /**
     * 设置页面
     *
     * @param param
     */
    @JavascriptInterface
    public void set_page(String param) {
        // Example: a page passes "{}" and no patch claims id 36475. The result is
        // caller.call("_tc_ntv_util", "set_page", "{}").
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 36475, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Methods marked @JavascriptInterface are invoked on a WebView background thread, not the
        // main thread, so caller.call is entered from that thread.
        caller.call("_tc_ntv_util", "set_page", param);
    }

    /**
     * 获取data数据
     *
     * @param param
     */
    @JavascriptInterface
    public void get_data(String param) {
        // A new one-element argument array and a new Class array are built on every call, even
        // when no patch is installed.
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 36476, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Because this method is void, nothing the caller produces comes back through its return
        // value. Any reply to the page must travel by some other route.
        caller.call("_tc_ntv_util", "get_data", param);
    }

    /**
     * native出loading框或关闭
     *
     * @param param
     */
    @JavascriptInterface
    public void show_or_close_loading(String param) {
        // Id 36477. The check sits before any other work, so a patch that claims this id fully
        // controls the behaviour.
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 36477, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every method in the class uses this same module literal. Editing it in one method
        // reroutes only that method's calls.
        caller.call("_tc_ntv_util", "show_or_close_loading", param);
    }

    /**
     * 获取页面缓存接口
     *
     * @param param
     */
    @JavascriptInterface
    public void get_webapp_cache(String param) {
        // Id 36479 is the highest in the class, yet this method appears before decrypt, which uses
        // 36478. Ids do not follow source order, so they cannot be inferred from position.
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 36479, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The same string the page sent arrives at the caller. This class adds no key, prefix or
        // defaulting.
        caller.call("_tc_ntv_util", "get_webapp_cache", param);
    }

    /**
     * 解密
     *
     * @param param
     */
    @JavascriptInterface
    public void decrypt(String param) {
        // Id 36478. This method transforms nothing itself; whatever processing the argument needs
        // happens past the forwarding call.
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 36478, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The argument is forwarded as received, so any length or format limits are enforced, if
        // at all, beyond this class.
        caller.call("_tc_ntv_util", "decrypt", param);
    }

    /**
     * 停止录屏
     *
     * @param param
     */
    @JavascriptInterface
    public void stop_screen_recorder(String param) {
        // This method uses 36470, while start_screen_recorder uses 36425. Methods that sound
        // paired do not share or neighbour ids.
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 36470, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // No state records whether a start call came first. Order between the two recorder methods
        // is left to the caller.
        caller.call("_tc_ntv_util", "stop_screen_recorder", param);
    }

    /**
     * 加密
     *
     * @param param
     */
    @JavascriptInterface
    public void encrypt(String param) {
        // Id 36469. This method and decrypt each have their own id, so a patch may intercept one
        // without the other.
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 36469, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same pass-through as decrypt; only the method-name string differs.
        caller.call("_tc_ntv_util", "encrypt", param);
    }

    /**
     * 显示在线弹框接口
     *
     * @param param
     */
    @JavascriptInterface
    public void show_online_dialog(String param) {
        // Id 36468. The result is tested only through isSupported; no other field of the proxy
        // result is read.
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 36468, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        caller.call("_tc_ntv_util", "show_online_dialog", param);
    }

    /**
     * 获取app信息
     *
     * @param param
     */
    @JavascriptInterface
    public void get_app_info(String param) {
        // Id 36467. The void return type is passed as Void.TYPE, which matches the declared return
        // of every method here.
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 36467, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        caller.call("_tc_ntv_util", "get_app_info", param);
    }

    /**
     * 用于数据统计接口
     *
     * @param param
     */
    @JavascriptInterface
    public void send_hybrid_track_info(String param) {
        // Id 36466. A patch returning early for this id suppresses the forwarding entirely, not
        // just alters it.
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 36466, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Forwarded under the same module key as send_uni_track_info. Only the method-name string
        // tells the two apart.
        caller.call("_tc_ntv_util", "send_hybrid_track_info", param);
    }

    /**
     * 统一数据统计接口
     *
     * @param param
     */
    @JavascriptInterface
    public void send_uni_track_info(String param) {
        // Id 36472 sits between set_clipboard's 36471 and get_network_detection's 36473, far from
        // this method's position in the source.
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 36472, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        caller.call("_tc_ntv_util", "send_uni_track_info", param);
    }

    /**
     * 显示弹框
     *
     * @param param
     */
    @JavascriptInterface
    public void show_dialog(String param) {
        // Id 36464. The check happens on the same thread the page's call arrived on.
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 36464, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        caller.call("_tc_ntv_util", "show_dialog", param);
    }

    /**
     * 获取屏幕亮度
     *
     * @param param
     */
    @JavascriptInterface
    public void get_screen_brightness(String param) {
        // Id 36465, while set_screen_brightness uses 36459. Getter and setter are intercepted
        // independently.
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 36465, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        caller.call("_tc_ntv_util", "get_screen_brightness", param);
    }

    /**
     * 获取最优网络
     *
     * @param param
     */
    @JavascriptInterface
    public void get_network_optimal(String param) {
        // Id 36463. Like every method here, this one forwards at most once per page call.
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 36463, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        caller.call("_tc_ntv_util", "get_network_optimal", param);
    }

    /**
     * 获取订单归属
     *
     * @param param
     */
    @JavascriptInterface
    public void get_order_attribution(String param) {
        // Id 36462, while set_order_attribution uses 36445.
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 36462, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Neither this method nor set_order_attribution keeps any value in this class. Anything
        // stored and later read lives on the caller's side.
        caller.call("_tc_ntv_util", "get_order_attribution", param);
    }

    /**
     * 设置定时页面缓存
     *
     * @param param
     */
    @JavascriptInterface
    public void set_timing_webapp_cache(String param) {
        // Id 36461. The timing-cache methods use 36461, 36438 and 36448, spread across the range
        // rather than grouped.
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 36461, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        caller.call("_tc_ntv_util", "set_timing_webapp_cache", param);
    }

    /**
     * 拨打电话
     *
     * @param param
     */
    @JavascriptInterface
    public void call_tel(String param) {
        // Id 36460. The string is forwarded without any check of its format.
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 36460, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        caller.call("_tc_ntv_util", "call_tel", param);
    }

    /**
     * 截取webview图片
     *
     * @param param
     */
    @JavascriptInterface
    public void capture_webview_img(String param) {
        // Id 36458. This is a Java-side object, so it holds no reference to the WebView whose
        // content it may be asked about.
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 36458, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        caller.call("_tc_ntv_util", "capture_webview_img", param);
    }

    /**
     * 微信订阅消息通知
     *
     * @param param
     */
    @JavascriptInterface
    public void subscribe_wx_msg(String param) {
        // Id 36457.
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 36457, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        caller.call("_tc_ntv_util", "subscribe_wx_msg", param);
    }

    /**
     * 上传图片
     *
     * @param param
     */
    @JavascriptInterface
    public void upload_photo(String param) {
        // Id 36456. Only a string crosses this boundary, so any image data must be encoded into
        // param or referenced from it.
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 36456, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        caller.call("_tc_ntv_util", "upload_photo", param);
    }

    /**
     * 记录智能推荐所需信息
     *
     * @param param
     */
    @JavascriptInterface
    public void record_info_for_intelligent_recommendation(String param) {
        // Id 36455. The long method name is repeated verbatim in the string below.
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 36455, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        caller.call("_tc_ntv_util", "record_info_for_intelligent_recommendation", param);
    }

    /**
     * 酒店通用业务
     *
     * @param param
     */
    @JavascriptInterface
    public void hotel_common_business(String param) {
        // Id 36453. The broad name gives no hint of the argument's shape, which is decided beyond
        // caller.call.
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 36453, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        caller.call("_tc_ntv_util", "hotel_common_business", param);
    }

    /**
     * 获取通讯录授权状态
     *
     * @param param
     */
    @JavascriptInterface
    public void get_contacts_authorizationStatus(String param) {
        // Id 36452. The mixed-case method name must be matched exactly by the page, because
        // JavaScript lookup is case-sensitive.
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 36452, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        caller.call("_tc_ntv_util", "get_contacts_authorizationStatus", param);
    }

    /**
     * 判断app是否安装
     *
     * @param param
     */
    @JavascriptInterface
    public void check_installed_packages(String param) {
        // Id 36450, while wx_open_url, which appears after this method, uses 36451. This is
        // another spot where ids are out of source order.
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 36450, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        caller.call("_tc_ntv_util", "check_installed_packages", param);
    }

    /**
     * 通过微信打开url
     *
     * @param param
     */
    @JavascriptInterface
    public void wx_open_url(String param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 36451, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        caller.call("_tc_ntv_util", "wx_open_url", param);
    }

    /**
     * 获取日历提醒
     *
     * @param param
     */
    @JavascriptInterface
    public void get_calendar_alarm(String param) {
        // Id 36454, separate from set_calendar_alarm's 36420 and cancel_calendar_alarm's 36449.
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 36454, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        caller.call("_tc_ntv_util", "get_calendar_alarm", param);
    }

    /**
     * 取消日历提醒
     *
     * @param param
     */
    @JavascriptInterface
    public void cancel_calendar_alarm(String param) {
        // Id 36449. Cancelling something that was never set still reaches the caller unchanged,
        // because this class tracks no calendar state.
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 36449, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        caller.call("_tc_ntv_util", "cancel_calendar_alarm", param);
    }

    /**
     * 删除定时页面缓存
     *
     * @param param
     */
    @JavascriptInterface
    public void remove_timing_webapp_cache(String param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 36448, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        caller.call("_tc_ntv_util", "remove_timing_webapp_cache", param);
    }

    /**
     * 删除页面缓存
     *
     * @param param
     */
    @JavascriptInterface
    public void remove_webapp_cache(String param) {
        // Id 36428 is well below the 3644x ids of the methods around it. This id must not be
        // reused when adding a method.
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 36428, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        caller.call("_tc_ntv_util", "remove_webapp_cache", param);
    }

    /**
     * 生成二维码图片
     *
     * @param param
     */
    @JavascriptInterface
    public void create_qrimage(String param) {
        // Id 36447. Because the method returns void, a generated image cannot come back through
        // this call.
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 36447, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        caller.call("_tc_ntv_util", "create_qrimage", param);
    }

    /**
     * 设置城市
     *
     * @param param
     */
    @JavascriptInterface
    public void set_city(String param) {
        // Id 36446.
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 36446, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        caller.call("_tc_ntv_util", "set_city", param);
    }

    /**
     * 存储订单归属
     *
     * @param param
     */
    @JavascriptInterface
    public void set_order_attribution(String param) {
        // Id 36445.
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 36445, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        caller.call("_tc_ntv_util", "set_order_attribution", param);
    }

    /**
     * 获取首页配置
     *
     * @param param
     */
    @JavascriptInterface
    public void get_index_config(String param) {
        // Id 36444.
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 36444, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        caller.call("_tc_ntv_util", "get_index_config", param);
    }

    /**
     * 获取相册里图片的exif
     *
     * @param param
     */
    @JavascriptInterface
    public void get_album_exif(String param) {
        // Id 36443.
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 36443, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        caller.call("_tc_ntv_util", "get_album_exif", param);
    }

    /**
     * 选择图片
     *
     * @param param
     */
    @JavascriptInterface
    public void pick_image(String param) {
        // Id 36442.
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 36442, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        caller.call("_tc_ntv_util", "pick_image", param);
    }

    /**
     * 与native通信
     *
     * @param param
     */
    @JavascriptInterface
    public void communicate_with_native(String param) {
        // Id 36441. This is a general-purpose entry point: the page decides everything through
        // param, and the dispatch key is still just "communicate_with_native".
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 36441, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        caller.call("_tc_ntv_util", "communicate_with_native", param);
    }

    /**
     * 获取重力感应信息
     *
     * @param param
     */
    @JavascriptInterface
    public void get_gravity_info(String param) {
        // Id 36440.
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 36440, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        caller.call("_tc_ntv_util", "get_gravity_info", param);
    }

    /**
     * 裁剪图片
     *
     * @param param
     */
    @JavascriptInterface
    public void crop_photo(String param) {
        // Id 36439.
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 36439, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        caller.call("_tc_ntv_util", "crop_photo", param);
    }

    /**
     * 获取定时页面缓存
     *
     * @param param
     */
    @JavascriptInterface
    public void get_timing_webapp_cache(String param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 36438, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        caller.call("_tc_ntv_util", "get_timing_webapp_cache", param);
    }

    /**
     * 获取剪贴板内容
     *
     * @param param
     */
    @JavascriptInterface
    public void get_clipboard(String param) {
        // Id 36437, while set_clipboard uses 36471. Reading and writing the clipboard are patched
        // separately.
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 36437, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        caller.call("_tc_ntv_util", "get_clipboard", param);
    }

    /**
     * 检查在线入口
     *
     * @param param
     */
    @JavascriptInterface
    public void check_online_entry(String param) {
        // Id 36436.
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 36436, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        caller.call("_tc_ntv_util", "check_online_entry", param);
    }

    /**
     * 扫一扫
     *
     * @param param
     */
    @JavascriptInterface
    public void scan(String param) {
        // Id 36435.
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 36435, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        caller.call("_tc_ntv_util", "scan", param);
    }

    /**
     * 获取用户的网络状态
     *
     * @param param
     */
    @JavascriptInterface
    public void get_network_type(String param) {
        // Id 36432. This method and get_network_detection and get_network_optimal forward to the
        // same module under three distinct names.
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 36432, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        caller.call("_tc_ntv_util", "get_network_type", param);
    }

    /**
     * 显示Toast
     *
     * @param param
     */
    @JavascriptInterface
    public void show_toast(String param) {
        // Id 36431, next to show_top_toast's 36433. The ids still differ, so each toast method is
        // patched on its own.
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 36431, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        caller.call("_tc_ntv_util", "show_toast", param);
    }

    /**
     * 顶部显示Toast
     *
     * @param param
     */
    @JavascriptInterface
    public void show_top_toast(String param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 36433, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        caller.call("_tc_ntv_util", "show_top_toast", param);
    }

    /**
     * 设置webview信息
     *
     * @param param
     */
    @JavascriptInterface
    public void set_webview_info(String param) {
        // Id 36429, while keyword_search, which appears after this method, uses 36430.
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 36429, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        caller.call("_tc_ntv_util", "set_webview_info", param);
    }

    /**
     * 关键词搜索
     *
     * @param param
     */
    @JavascriptInterface
    public void keyword_search(String param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 36430, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        caller.call("_tc_ntv_util", "keyword_search", param);
    }

    /**
     * 微信绑定授权
     *
     * @param param
     */
    @JavascriptInterface
    public void wx_bind_auth(String param) {
        // Id 36427.
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 36427, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        caller.call("_tc_ntv_util", "wx_bind_auth", param);
    }

    /**
     * 读取已安装应用信息
     *
     * @param param
     */
    @JavascriptInterface
    public void read_installed_app_Info(String param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 36424, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        caller.call("_tc_ntv_util", "read_installed_app_Info", param);
    }

    /**
     * 开始录屏
     *
     * @param param
     */
    @JavascriptInterface
    public void start_screen_recorder(String param) {
        // Id 36425. Starting and stopping recording are separate calls, with no guard against
        // calling start twice.
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 36425, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        caller.call("_tc_ntv_util", "start_screen_recorder", param);
    }

    /**
     * 获取定时通知
     *
     * @param param
     */
    @JavascriptInterface
    public void get_alarm_info(String param) {
        // Id 36426, separate from set_alarm_info's 36416 and cancel_alarm_info's 36417.
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 36426, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        caller.call("_tc_ntv_util", "get_alarm_info", param);
    }

    /**
     * 取消定时通知
     *
     * @param param
     */
    @JavascriptInterface
    public void cancel_alarm_info(String param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 36417, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        caller.call("_tc_ntv_util", "cancel_alarm_info", param);
    }

    /**
     * 设置事件
     *
     * @param param
     */
    @JavascriptInterface
    public void set_event(String param) {
        // Id 36423, while set_category_event uses 36419. The two event setters are independent
        // entry points.
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 36423, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        caller.call("_tc_ntv_util", "set_event", param);
    }

    /**
     * 设置分类事件
     *
     * @param param
     */
    @JavascriptInterface
    public void set_category_event(String param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 36419, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        caller.call("_tc_ntv_util", "set_category_event", param);
    }

    /**
     * 设置日历提醒
     *
     * @param param
     */
    @JavascriptInterface
    public void set_calendar_alarm(String param) {
        // Id 36420.
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 36420, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        caller.call("_tc_ntv_util", "set_calendar_alarm", param);
    }

    /**
     * 震动
     *
     * @param param
     */
    @JavascriptInterface
    public void vibrate(String param) {
        // Id 36421.
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 36421, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        caller.call("_tc_ntv_util", "vibrate", param);
    }

    /**
     * 手机安全防护
     *
     * @param param
     */
    @JavascriptInterface
    public void safe_protect(String param) {
        // Id 36422.
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 36422, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        caller.call("_tc_ntv_util", "safe_protect", param);
    }

    /**
     * 设置定时通知
     *
     * @param param
     */
    @JavascriptInterface
    public void set_alarm_info(String param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 36416, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        caller.call("_tc_ntv_util", "set_alarm_info", param);
    }

    /**
     * 设置页面缓存
     *
     * @param param
     */
    @JavascriptInterface
    public void set_webapp_cache(String param) {
        // Id 36434.
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 36434, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        caller.call("_tc_ntv_util", "set_webapp_cache", param);
    }

    /**
     * 设置剪贴板内容
     *
     * @param param
     */
    @JavascriptInterface
    public void set_clipboard(String param) {
        // Id 36471.
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 36471, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        caller.call("_tc_ntv_util", "set_clipboard", param);
    }

    /**
     * 设置屏幕亮度
     *
     * @param param
     */
    @JavascriptInterface
    public void set_screen_brightness(String param) {
        // Id 36459.
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 36459, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        caller.call("_tc_ntv_util", "set_screen_brightness", param);
    }

    /**
     * 添加微信卡券
     *
     * @param param
     */
    @JavascriptInterface
    public void set_weixin_cardcoupon(String param) {
        // Id 36418.
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 36418, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        caller.call("_tc_ntv_util", "set_weixin_cardcoupon", param);
    }

    /**
     * 存储图片到相册
     *
     * @param param
     */
    @JavascriptInterface
    public void save_image_to_photos_album(String param) {
        // Id 36415 is the lowest id in the class. Together with the other 64, it fills 36415 to
        // 36479 with no gaps.
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 36415, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // This is the last forwarding call. Adding a method means repeating this shape: a fresh
        // unused id, the same module literal, and a name string equal to the method name.
        caller.call("_tc_ntv_util", "save_image_to_photos_album", param);
    }

}
