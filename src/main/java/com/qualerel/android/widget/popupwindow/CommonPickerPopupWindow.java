/*
 * Shows a list picker in a PopupWindow anchored at the bottom. The constructor inflates the
 * layout, and initView wires up a title, a ListView backed by the inner adapter, and a touch
 * listener that dismisses the window on taps above the content. The adapter reads list, index and
 * isSelected from the enclosing instance on each getCount and getView call, so the setters change
 * what the rows show. showAtLocation and dismiss also fade an optional background layout in and
 * out around showing and hiding the window. Item clicks go straight to the listener passed to the
 * constructor.
 */
package com.qualerel.android.widget.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.core.R;
import com.qualerel.utils.ui.UiKit;

import java.util.ArrayList;

public class CommonPickerPopupWindow extends PopupWindow {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View mMenuView;
    private TextView tv_picker_name;
    private ListView lv_picker_items;
    private ArrayList<String> list = new ArrayList<>();
    private String picker_Title;
    private ListViewAdapter adapter;
    private Context context;
    /**
     * Position of the row drawn with the highlight colour and check icon. It keeps its old value
     * when setIndex receives -1.
     */
    private int index;
    private LayoutInflater inflater;
    private LinearLayout ll_popup_bg;
    /**
     * Optional second view passed to the UiKit fade helpers together with the background. When it
     * is null, only the background is faded.
     */
    private View viewToDismissOrShow;
    /**
     * When false, getView draws every row plain, whatever index holds.
     */
    private boolean isSelected = true;

    public CommonPickerPopupWindow(Context context, ArrayList<String> list, String picker_Title, int index, LinearLayout ll_popup_bg, View viewToDismissOrShow, AdapterView.OnItemClickListener itemClickListener) {
        super(context);
        this.context = context;
        // The caller's list is stored by reference, replacing the empty initial list.
        this.list = list;
        this.picker_Title = picker_Title;
        this.index = index;
        this.ll_popup_bg = ll_popup_bg;
        this.viewToDismissOrShow = viewToDismissOrShow;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the root's layout params are not applied here. initView has
        // to run after this line because it looks up every child inside mMenuView.
        mMenuView = inflater.inflate(R.layout.common_picker_layout, null);
        initView(itemClickListener);
    }

    private void initView(AdapterView.OnItemClickListener onItemClickListener) {
        // When the patch proxy reports the call as supported, the rest of the setup is skipped.
        if (PatchProxy.proxy(new Object[]{onItemClickListener}, this, changeQuickRedirect, false, 32468, new Class[]{AdapterView.OnItemClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        tv_picker_name = (TextView) mMenuView.findViewById(R.id.tv_picker_name);
        tv_picker_name.setText(picker_Title);
        lv_picker_items = (ListView) mMenuView.findViewById(R.id.lv_picker_items);
        lv_picker_items.setOnItemClickListener(onItemClickListener);
        adapter = new ListViewAdapter();
        lv_picker_items.setAdapter(adapter);
        lv_picker_items.setVisibility(View.VISIBLE);
        setContentView(mMenuView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, so the window receives key events, including back, while it is shown.
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        ColorDrawable dw = new ColorDrawable(context.getResources().getColor(android.R.color.transparent));
        this.setBackgroundDrawable(dw);
        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 32472, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }

                // Top edge of the pop_layout child in mMenuView's coordinates, which are the same
                // coordinates event.getY uses, because the listener sits on mMenuView.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                // Only the finger lift is checked. For example, with a top of 600, a release at y
                // 300 dismisses the window and a release at y 700 does not. The listener returns
                // true for every event that reaches it.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    public void setPickerTitle(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 32470, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.picker_Title = str;
        // Updates both the stored title that getPickerTitle returns and the visible text.
        tv_picker_name.setText(str);
    }

    public void setList(ArrayList<String> list) {
        // The adapter reads this field through the enclosing instance, so swapping the reference
        // changes what getCount and getView use.
        this.list = list;
    }

    /**
     * Example: after setIndex(2) and then setIndex(-1), isSelected is false, getIndex still
     * returns 2, and no row shows the check icon. Calling setIndex(2) again restores the
     * highlight.
     */
    public void setIndex(int index) {
        //-1表示没有选中的 和其他的明显区分
        if (index == -1) {
            isSelected = false;
        } else {
            isSelected = true;
            this.index = index;
        }
    }

    public void setViewToDismissOrShow(View viewToDismissOrShow) {
        this.viewToDismissOrShow = viewToDismissOrShow;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        Object[] objArr = {parent, new Integer(gravity), new Integer(x), new Integer(y)};
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 32469, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The background is raised above its siblings and faded in before the window appears. When
        // it is null, only the window is shown.
        if (ll_popup_bg != null) {
            ll_popup_bg.bringToFront();
            if (viewToDismissOrShow != null) {
                UiKit.fadeInAndEnable(ll_popup_bg, viewToDismissOrShow);
            } else {
                UiKit.fadeIn(ll_popup_bg);
            }
        }
        super.showAtLocation(parent, gravity, x, y);
    }

    public class ListViewAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public int getCount() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32473, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Object[] objArr = {new Integer(position), convertView, parent};
            PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 32474, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (proxy.isSupported) {
                return (View) proxy.result;
            }
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                // Each freshly inflated row stores its holder in the tag, so the findViewById
                // lookups happen once per inflated row and recycled rows reuse them.
                convertView = inflater.inflate(R.layout.common_piker_popup_item, null);
                holder.filterText = (TextView) convertView.findViewById(R.id.filter_text);
                holder.filterCheckbox = (ImageView) convertView.findViewById(R.id.filter_checkbox);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.filterText.setText(list.get(position));
            // The row at index gets the green text and the visible check icon. Every other row
            // gets the primary colour and a hidden icon, which also clears a recycled row that was
            // highlighted before.
            if (index == position) {
                holder.filterText.setTextColor(context.getResources().getColor(R.color.main_green));
                holder.filterCheckbox.setVisibility(View.VISIBLE);
                holder.filterCheckbox.setBackgroundResource(R.drawable.icon_select_common);
            } else {
                holder.filterText.setTextColor(context.getResources().getColor(R.color.main_primary));
                holder.filterCheckbox.setVisibility(View.GONE);
            }
            // This check runs last, so it overrides the branch above and leaves even the row at
            // index plain.
            if (!isSelected) {
                holder.filterText.setTextColor(context.getResources().getColor(R.color.main_primary));
                holder.filterCheckbox.setVisibility(View.GONE);
            }
            return convertView;
        }

        public final class ViewHolder {
            public TextView filterText;
            public ImageView filterCheckbox;
        }
    }

    public ArrayList<String> getList() {
        return this.list;
    }

    public String getPickerTitle() {
        return this.picker_Title;
    }

    public int getIndex() {
        return this.index;
    }

    public ListViewAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32471, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Mirrors showAtLocation: the background fades out, disabling the second view when one is
        // given, before the window itself is dismissed.
        if (ll_popup_bg != null) {
            if (viewToDismissOrShow != null) {
                UiKit.fadeOutAndDisable(ll_popup_bg, viewToDismissOrShow);
            } else {
                UiKit.fadeOut(ll_popup_bg);
            }
        }
        super.dismiss();
    }
}
