/*
 * Turns a View into a NodeSavior that describes where the view sits and what it shows, and
 * supplies the hashes used as event identifiers. buildNodeSaviorAt does the core work: it records
 * screen bounds and page name and resolves id names through getResourceIdName. It then walks the
 * parent chain in fillViewPath for a path string, fragment tag and list positions, and derives an
 * MD5 identifier via hashMemo and a title via collectTitles. Each method first offers the call to
 * PatchProxy under its own numeric key and returns the patched result when isSupported is set.
 */
package com.velralio.android.tracelessdot.newagent;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.velralio.android.tracelessdot.R;
import com.velralio.android.tracelessdot.entity.EventType;
import com.velralio.android.tracelessdot.entity.data.NodeSavior;
import com.velralio.android.tracelessdot.entity.data.PageData;
import com.velralio.android.tracelessdot.support.EventCustomDataGetter;
import com.velralio.android.tracelessdot.utils.MD5;
import com.velralio.base.service.BaseRemoteService;
import com.velralio.base.service.JsonService;
import com.velralio.base.utils.LogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ViewUtils {
    private static final String logTag = "saviorViewUtils";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 根据View和上级View构造一个NodeSavior
     *
     * @param v view
     * @return NodeSavior
     */

    public static NodeSavior buildNodeSavior(final View v) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, null, changeQuickRedirect, true, 5007,
                new Class[]{View.class}, NodeSavior.class);
        if (result.isSupported) {
            return (NodeSavior) result.result;
        }
        // -1 is the value buildNodeSaviorAt reads as no explicit position.
        return buildNodeSaviorAt(v, -1);
    }

    public static NodeSavior buildNodeSaviorAt(final View v, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v, new Integer(position)}, null, changeQuickRedirect,
                true, 5008, new Class[]{View.class, int.class}, NodeSavior.class);
        if (result.isSupported) {
            return (NodeSavior) result.result;
        }
        // Any exception in here, including one from a null v, is logged remotely and turns into a
        // null result, so callers can receive null.
        try {
            long start = System.currentTimeMillis();
            NodeSavior nodeSavior = new NodeSavior();
            int[] points = new int[2];
            v.getLocationOnScreen(points);
            nodeSavior.setX((double) points[0]);
            nodeSavior.setY((double) points[1]);
            nodeSavior.setWidth((double) v.getWidth());
            nodeSavior.setHeight((double) v.getHeight());
            // The page is the Activity class name when the view's context is an Activity;
            // otherwise the static PageData.pageName is used.
            if (v.getContext() instanceof Activity) {
                nodeSavior.setPageName(v.getContext().getClass().getName());
            } else {
                nodeSavior.setPageName(PageData.pageName);
            }
            nodeSavior.setViewId(getViewId(v));
            if (v.getParent() instanceof View) {
                nodeSavior.addParentId(getViewId((View) v.getParent()));
            }
            if (position != -1) {
                nodeSavior.addPosition(position);
            }
            StringBuilder identifier = new StringBuilder(nodeSavior.getPageName());
            // fillViewPath must run before the fragment is read, because it sets the fragment and
            // adds list positions.
            fillViewPath(v, nodeSavior);
            if (!TextUtils.isEmpty(nodeSavior.getFragment())) {
                identifier.append("#").append(nodeSavior.getFragment());
            }
            // A non-empty view id, or an explicit position together with parent ids, makes the
            // identifier id-based; otherwise the structural view path is used. Example: page
            // MainActivity, fragment Home and id btn_ok give MainActivity#Home#btn_ok, followed by
            // the parent ids and positions when those are non-null. A view without an id gives
            // something like MainActivity#FrameLayout[2]LinearLayout[0]Button.
            if (!TextUtils.isEmpty(nodeSavior.getViewId()) || (position != -1 && nodeSavior.getParentIds() != null)) {
                if (!TextUtils.isEmpty(nodeSavior.getViewId())) {
                    identifier.append("#").append(nodeSavior.getViewId());
                }
                if (nodeSavior.getParentIds() != null) {
                    identifier.append("#").append(nodeSavior.getParentIds().toString());
                }
                if (nodeSavior.getPositions() != null) {
                    identifier.append("#").append(nodeSavior.getPositions().toString());
                }
            } else {
                identifier.append("#").append(nodeSavior.getViewPath());
            }
            // Only the MD5 of the readable string is stored, so the same page, fragment, id and
            // path always map to the same identifier.
            nodeSavior.setIdentifier(hashMemo(identifier.toString()));

            // Example: visible leaf texts OK and Cancel give OK||Cancel||, which becomes the title
            // OK||Cancel. With no text, the title stays unset.
            String fullTitle = collectTitles(v, new StringBuilder());
            // drop the trailing "||" separator
            if (fullTitle.length() > 2) {
                nodeSavior.setTitle(fullTitle.substring(0, fullTitle.length() - 2));
            }
            LogUtil.infoWithTag(logTag, JsonService.toJson(nodeSavior));
            LogUtil.infoWithTag(logTag, identifier.toString());
            LogUtil.infoWithTag(logTag, "end with " + (System.currentTimeMillis() - start) + "ms");
            return nodeSavior;
        } catch (Exception e) {
            BaseRemoteService.logException("saviorViewUtils", e);
        }
        return null;
    }


    public static String getShowPageHash(String pageName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pageName}, null, changeQuickRedirect, true, 5011,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Show and close hashes differ only in the appended string form of the EventType, so each
        // page gets two distinct, repeatable keys.
        return hashMemo(pageName + EventType.show);
    }

    public static String getClosePageHash(String pageName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pageName}, null, changeQuickRedirect, true, 5012,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return hashMemo(pageName + EventType.close);
    }

    public static void attachCustomData(final View v, NodeSavior nodeSavior) {
        if (PatchProxy.proxy(new Object[]{v, nodeSavior}, null, changeQuickRedirect, true, 5006,
                new Class[]{View.class, NodeSavior.class}, void.class).isSupported) {
            return;
        }
        if (nodeSavior == null || v == null) {
            return;
        }
        try {
            Object customData = v.getTag(R.id.savior_data_id);
            EventCustomDataGetter customDataGetter = (EventCustomDataGetter) v.getTag(R.id.savior_data_getter_id);
            // An explicit object tag wins, and the getter tag is used only when that tag is null.
            // Any exception, such as a tag of another type or no getter, is swallowed and leaves
            // the custom data unset.
            nodeSavior.setCustomData(customData == null ? customDataGetter.get() : customData);
        } catch (Exception e) {

        }
    }


    public static String getViewClassName(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 5009,
                new Class[]{View.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (view == null) {
            return "";
        }
        return view.getClass().getName();
    }

    public static String getViewId(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 5010,
                new Class[]{View.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (view == null) {
            return "";
        }
        // A view with NO_ID yields an empty string, which buildNodeSaviorAt treats as having no
        // view id.
        if (view.getId() != View.NO_ID) {
            return getResourceIdName(view);
        }
        return "";
    }

    public static String getViewText(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 5013,
                new Class[]{View.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (view == null) {
            return "";
        }
        if (view instanceof TextView) {
            String text = String.valueOf(((TextView) view).getText());
            // Text longer than 100 characters is cut to its first 99: a 150-character text becomes
            // 99 characters, while one of exactly 100 is kept whole.
            return !TextUtils.isEmpty(text) && text.length() > 100 ? text.substring(0, 99) : text;
        } else if (view instanceof Button) {
            String text = String.valueOf(((Button) view).getText());
            return !TextUtils.isEmpty(text) && text.length() > 100 ? text.substring(0, 99) : text;
        }
        return "";
    }

    public static String hashMemo(String memo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{memo}, null, changeQuickRedirect, true, 5005,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Every identifier and page hash built in this class is the MD5 hex digest of its input
        // string.
        return MD5.md5Hex(memo);
    }


    private static String getResourceIdName(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 5014,
                new Class[]{View.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (view == null) {
            return "";
        }
        try {
            if (view.getId() != View.NO_ID) {
                // Android resource names take the form package:type/entry, so
                // com.example:id/btn_ok splits into two parts and yields btn_ok. Any other shape
                // returns the full name.
                String idName = view.getContext().getResources().getResourceName(view.getId());
                String[] nameWithoutPackage = idName.split("/");
                if (nameWithoutPackage != null && nameWithoutPackage.length == 2) {
                    return nameWithoutPackage[1];
                } else {
                    return idName;
                }
            }
        } catch (Exception e) {

        }
        // Reached when the id is NO_ID or the lookup throws, as it does for ids that have no
        // resource name.
        return "";
    }


    private static void fillViewPath(View view, NodeSavior nodeSavior) {
        if (PatchProxy.proxy(new Object[]{view, nodeSavior}, null, changeQuickRedirect, true, 5015,
                new Class[]{View.class, NodeSavior.class}, void.class).isSupported) {
            return;
        }
        // The path is built leaf first and grows leftwards, with each ancestor prefixing its class
        // name and the child's index. For example, a Button at index 0 of a LinearLayout that is
        // at index 2 of a FrameLayout gives FrameLayout[2]LinearLayout[0]Button.
        StringBuilder viewPath = new StringBuilder(view.getClass().getSimpleName());
        ViewParent parent = view.getParent();
        while (parent instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) parent;
            // Only the innermost ancestor with a fragment-name tag sets the fragment; once it is
            // non-empty, outer tags are ignored.
            if (viewGroup.getTag(R.id.savior_fragment_name) != null &&
                    TextUtils.isEmpty(nodeSavior.getFragment())) {
                nodeSavior.setFragment((String) viewGroup.getTag(R.id.savior_fragment_name));
            }
            // List containers contribute the adapter position instead of the child index and also
            // add it to the node's positions as the walk moves outward.
            if (parent instanceof AdapterView) {
                int position = ((AdapterView) parent).getPositionForView(view);
                viewPath.insert(0, parent.getClass().getSimpleName() + "[" + position + "]");
                nodeSavior.addPosition(position);
            } else if (parent instanceof RecyclerView) {
                int position = ((RecyclerView) parent).getChildAdapterPosition(view);
                viewPath.insert(0, parent.getClass().getSimpleName() + "[" + position + "]");
                nodeSavior.addPosition(position);
            } else if (parent instanceof ViewPager) {
                // For a ViewPager, the pager's current item is used, not the index of the page
                // holding the walked child.
                int position = ((ViewPager) parent).getCurrentItem();
                viewPath.insert(0, parent.getClass().getSimpleName() + "[" + position + "]");
                nodeSavior.addPosition(position);
            } else {
                // Plain groups match the child with equals across all children. A child that is
                // not found adds nothing to the path for this level.
                for (int i = 0; i < viewGroup.getChildCount(); ++i) {
                    if (viewGroup.getChildAt(i).equals(view)) {
                        viewPath.insert(0, parent.getClass().getSimpleName() + "[" + i + "]");
                    }
                }
            }
            // Moves up one level, so the group becomes the child the next ancestor looks up. The
            // loop stops at the first parent that is not a ViewGroup, such as the view root.
            view = viewGroup;
            parent = parent.getParent();
        }
        nodeSavior.setViewPath(viewPath.toString());
    }


    /**
     * 收集所有可见View的text，用于生成title
     */
    private static String collectTitles(View view, StringBuilder appender) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, appender}, null, changeQuickRedirect, true, 5016,
                new Class[]{View.class, StringBuilder.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Recursion enters every child of a group whatever the group's visibility. Only leaf views
        // are checked for VISIBLE and non-empty text, and each text found is trimmed and followed
        // by ||.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); ++i) {
                collectTitles(((ViewGroup) view).getChildAt(i), appender);
            }
        } else if (view.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(getViewText(view))) {
            appender.append(getViewText(view).trim()).append("||");
        }
        return appender.toString();
    }

}
