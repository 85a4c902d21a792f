/*
 * Turns a list of filter entities into ConditionView chips and packs them into horizontal rows
 * that wrap at the screen width less the side margins. The constructor converts the default
 * spacing from dp to pixels; setConditions stores the list and builds one chip per entity, and
 * getRows then places those chips into LinearLayout rows. Tapping a chip removes its entity from a
 * copy of the list, rebuilds all chips and hands the removed entity with the new rows to
 * DelConditionListen. setConditions must run before getRows or any tap.
 */
package com.qualerel.android.widget.load.error;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.utils.ui.DimenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 类名：暂无搜索结果页应用 筛选条件放置View
 */
public class ConditionLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    /**
     * All spacing fields hold pixel values, already converted from dp.
     */
    private int itemMargins; /* item之间的间隔 */
    private int leftMargin, rightMargin, topMargin, bottomMargin;
    /**
     * Passed unchanged to each row's setGravity in createRow; setGravity changes it only for rows
     * built later.
     */
    private int gravity = 1; /* 对齐方式 */


    /**
     * Holds one chip per entity, in the same order as conditions; getRows reads only from this
     * list.
     */
    private ArrayList<ConditionView> conditionViews = new ArrayList<ConditionView>();
    /**
     * Holds the caller's list until the first deletion, which replaces it with a shortened
     * ArrayList copy.
     */
    private List<? extends ConditionEntity> conditions;

    private DelConditionListen delConditionListener;

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public ConditionLayout(Context context) {
        this.context = context;
        initDimens();
    }

    /**
     * Defaults are 14dp between chips, 16dp on each side, no top margin and 12dp below each row;
     * the margin setters can override them later.
     */
    private void initDimens() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32406, new Class[0], void.class).isSupported) {
            return;
        }

        itemMargins = DimenUtils.dpToPx(context, 14.0f);
        leftMargin = DimenUtils.dpToPx(context, 16.0f);
        rightMargin = DimenUtils.dpToPx(context, 16.0f);
        topMargin = DimenUtils.dpToPx(context, 0.0f);
        bottomMargin = DimenUtils.dpToPx(context, 12.0f);
    }

    /**
     * Appends one chip per entity to conditionViews, so conditions must be non-null before this
     * runs.
     */
    private void createViews(final Context context) {

        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 32407, new Class[]{Context.class},
                void.class).isSupported) {
            return;
        }

        for (int i = 0; i < conditions.size(); i++) {
            ConditionView view = new ConditionView(context);
            view.setConditionText(conditions.get(i).getTypeName());
            // The index is captured when the chip is built; each deletion rebuilds every chip, so
            // the captured indexes never go stale.
            final int position = i;
            view.setDelClickListen(new View.OnClickListener() {
                // The listener has its own patch hook, separate from the outer class's field.
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 32415,
                            new Class[]{View.class}, void.class).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }

                    // Rebuilds every view from a copy of conditions without the tapped entity, so
                    // the views passed to getRows have no parent yet; the caller's list is left as
                    // it was. position is the index at creation time. delConditionListener must be
                    // set before any tap.
                    ConditionEntity condition = conditions.get(position);
                    ArrayList<ConditionEntity> left = new ArrayList<ConditionEntity>(conditions);
                    left.remove(position);
                    conditions = left;
                    conditionViews.clear();
                    createViews(context);
                    delConditionListener.onDelCondition(condition, getRows());
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            conditionViews.add(view);
        }
    }

    /**
     * Left and right margins are not set on the row; they only shrink the width that getRows
     * allows per row.
     */
    private LinearLayout createRow() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32410, new Class[0],
                LinearLayout.class);
        if (result.isSupported) {
            return (LinearLayout) result.result;
        }

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, topMargin, 0, bottomMargin);
        LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(lp);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(gravity);
        layout.setPadding(0, 0, 0, 0);
        return layout;
    }

    /**
     * <p>
     * Title: getRows
     * </p>
     * <p>
     * Description: 获取每行数据
     * </p>
     */
    public ArrayList<LinearLayout> getRows() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32409, new Class[0],
                ArrayList.class);
        if (result.isSupported) {
            return (ArrayList<LinearLayout>) result.result;
        }

        // The first row is created up front, so the result always holds at least one row, even
        // when there are no chips.
        ArrayList<LinearLayout> rows = new ArrayList<LinearLayout>();
        LinearLayout row = createRow();
        rows.add(row);
        int rowWidth = 0;
        for (int i = 0; i < conditionViews.size(); i++) {
            ConditionView cv = conditionViews.get(i);
            float tvWidth = cv.getTextLength();
            // Only chips after the first in a row add itemMargins; with 984px free, chips of 400,
            // 400 and 300 and a 42px margin give 400, then 842, then 1184, which exceeds 984 and
            // moves the third chip to a new row.
            rowWidth += row.getChildCount() == 0 ? tvWidth : tvWidth + itemMargins;
            // The free width is widthPixels from MemoryCache's display metrics minus the left and
            // right margins.
            if (rowWidth <= MemoryCache.Instance.dm.widthPixels - leftMargin - rightMargin) {
                // A view can have only one parent, so getRows expects chips that are not yet
                // placed in a row.
                row.addView(cv);
            } else {
                // A new row is opened only when the current one already holds chips, so a chip too
                // wide for an empty row gets no blank row before it.
                if (row.getChildCount() > 0) {
                    row = createRow();
                    rows.add(row);
                }
                // Capping a chip that is too wide lets the retry fit it: with 984px free, a 1200px
                // chip is capped to 974 and then sits alone on its row.
                if (tvWidth >= MemoryCache.Instance.dm.widthPixels - leftMargin - rightMargin) {/* 若单个view的宽度超出屏幕只占一行且设为最大宽度 */
                    cv.setWidthMax(MemoryCache.Instance.dm.widthPixels - leftMargin - rightMargin);
                }
                // The counter is reset and i is stepped back so the same chip is retried on the
                // new row.
                rowWidth = 0;
                i--;
            }
        }

        return rows;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /**
     * Must run before getRows; it builds the chips at once from the given list.
     */
    public void setConditions(List<? extends ConditionEntity> tag) {

        if (PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 32408, new Class[]{List.class},
                void.class).isSupported) {
            return;
        }

        this.conditions = tag;
        createViews(context);
    }

    public void setTopMargins(int topmargins) {

        if (PatchProxy.proxy(new Object[]{new Integer(topmargins)}, this, changeQuickRedirect, false, 32414,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }

        // Zero or negative values are ignored and the previous margin kept; the value is in dp and
        // takes effect on the next getRows.
        if (topmargins <= 0)
            return;
        this.topMargin = DimenUtils.dpToPx(context, topmargins);
    }

    /**
     * The right margin reduces the free row width in getRows; it is not applied as layout padding.
     */
    public void setRightMargins(int rightmargins) {
        if (PatchProxy.proxy(new Object[]{new Integer(rightmargins)}, this, changeQuickRedirect, false, 32413,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }

        if (rightmargins <= 0)
            return;
        this.rightMargin = DimenUtils.dpToPx(context, rightmargins);
    }

    /**
     * The left margin reduces the free row width in getRows; it is not applied as layout padding.
     */
    public void setLeftMargins(int leftmargins) {

        if (PatchProxy.proxy(new Object[]{new Integer(leftmargins)}, this, changeQuickRedirect, false, 32412,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }

        if (leftmargins <= 0)
            return;
        this.leftMargin = DimenUtils.dpToPx(context, leftmargins);
    }

    /**
     * 设置item间距
     *
     * @param itemMargins 间距
     */
    public void setItemMargins(int itemMargins) {

        if (PatchProxy.proxy(new Object[]{new Integer(itemMargins)}, this, changeQuickRedirect, false, 32411,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }

        if (itemMargins <= 0)
            return;
        this.itemMargins = DimenUtils.dpToPx(context, itemMargins);
    }

    /**
     * The listener receives the removed entity and the rebuilt rows after each deletion.
     */
    public void setDelConditionListener(DelConditionListen delConditionListen) {
        this.delConditionListener = delConditionListen;
    }
}
