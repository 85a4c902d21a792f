/*
 * Extensions on TrackTool that turn entities or raw strings into analytics calls. trackEntity and
 * trackEntityWithIndex unpack a TrackEntity's category, action, label and value. The value-entity
 * variants first serialize a TrackValueDefaultEntity to JSON with JsonHelper. trackWithSuffix
 * appends a suffix chosen by type. All of these hand off to the Context.track extension.
 * trackPageEvent instead resolves the page name itself, logs, and posts straight to Track.
 */
package app.homepage.track

import android.content.Context
import android.text.TextUtils
import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.android.module.homepage.utils.TrackEntity
import com.qualerel.android.module.homepage.utils.TrackTool
import com.qualerel.android.module.homepage.utils.TrackValueDefaultEntity
import com.qualerel.lib.core.encode.json.JsonHelper
import com.qualerel.track.Track
import com.qualerel.utils.LogCat

/**
 * 传 事件统计实体打点信息
 */
fun TrackTool.trackEntity(context: Context, pageName: String? = null, entity: TrackEntity?){
    // A null entity is skipped, and nothing is reported.
    if (entity == null){
        return
    }
    context.track(
        pageName, entity.category,
        entity.action,
        entity.label, entity.value
    )
}

/**
 * 传 事件统计时同时传一个 index
 */
fun TrackTool.trackEntityWithIndex(context: Context, pageName: String? = null, entity: TrackEntity?, index: Int) {
    // This has the same null guard as trackEntity; the index is passed on as an extra argument.
    if (entity == null) {
        return
    }
    context.track(
        pageName, entity.category, entity.action,
        entity.label, entity.value, index
    )
}

fun TrackTool.trackValueEntity(context: Context, pageName: String? = null, category: String?, operation: String?, label: String?,
                               entity: TrackValueDefaultEntity
) {
    // The whole entity is serialized as the value string, so its fields decide the JSON that is
    // sent.
    val value = JsonHelper.getInstance().toJson(entity)
    context.track(pageName, category, operation, label, value)
}

fun TrackTool.trackValueEntityWithIndex(
    context: Context, pageName: String? = null, category: String?, operation:
    String?, label: String?, entity: TrackValueDefaultEntity,
    index: Int
) {
    val value = JsonHelper.getInstance().toJson(entity)
    context.track(pageName, category, operation, label, value, index)
}

/**
 * 自定义事件统计，label 为空时不上报
 */
fun TrackTool.trackPageEvent(context: Context, pageName: String? = null, category: String?, operation: String?, label: String?, value: String?) {
    // TextUtils.isEmpty treats null and an empty label alike, so such an event is dropped before
    // any logging.
    if (TextUtils.isEmpty(label)) {
        return
    }
    var pageName = pageName
    // A pageName from the caller wins. Otherwise a BaseActivity supplies its own track page name,
    // and any other Context falls back to its class's simple name; for example, a class named Foo
    // gives "Foo".
    if (pageName == null) {
        if (context is BaseActivity) {
            pageName = context.getTrackPageName()
        } else {
            pageName = context.javaClass.simpleName
        }
    }
    val logMessage = String.format(
        "pageName: %s, category: %s, action: %s, label: %s, " + "value: %s", pageName, category, operation, label, value
    )
    // The debug log under the HomeTrack tag shows exactly the fields passed to Track on the next
    // line.
    LogCat.debug("HomeTrack", logMessage)
    Track.getInstance(context).trackPageEvent(pageName, category, operation, label, value)
}

/**
 * type
 * 1 _show / 曝光
 * 2 _click / 点击
 * 3 _close / 关闭
 * 4 _slide / 滑动
 */
fun TrackTool.trackWithSuffix(context: Context, pageName: String? = null, actCategory:
String?, actAction: String?, actLabel: String?,
                              actValue: String?, type: Int) {
    // These local copies shadow the parameters so the suffixed values can be reassigned.
    var actAction = actAction
    var actLabel = actLabel
    // Example: type 2 with action "banner" and label "轮播" sends "banner_click" and "轮播点击". An
    // empty or null part is left unsuffixed. Any type outside 1 to 4 sends both parts unchanged.
    when (type) {
        1 -> {
            if (!TextUtils.isEmpty(actAction)) {
                actAction = actAction + "_show"
            }
            if (!TextUtils.isEmpty(actLabel)) {
                actLabel = actLabel + "曝光"
            }
        }

        2 -> {
            if (!TextUtils.isEmpty(actAction)) {
                actAction = actAction + "_click"
            }
            if (!TextUtils.isEmpty(actLabel)) {
                actLabel = actLabel + "点击"
            }
        }

        3 -> {
            if (!TextUtils.isEmpty(actAction)) {
                actAction = actAction + "_close"
            }
            if (!TextUtils.isEmpty(actLabel)) {
                actLabel = actLabel + "关闭"
            }
        }

        4 -> {
            if (!TextUtils.isEmpty(actAction)) {
                actAction = actAction + "_slide"
            }
            if (!TextUtils.isEmpty(actLabel)) {
                actLabel = actLabel + "滑动"
            }
        }
    }
    context.track(pageName, actCategory, actAction, actLabel, actValue)
}
