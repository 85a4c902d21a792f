/*
 * Shows a dimmed popup, anchored to the bottom of the screen, that lists bound bank cards in a
 * RecyclerView and lets the user pick one. The caller builds the popup with a Context, then feeds
 * it cards with setBankCards, the current choice with setSelectedItem and a listener with
 * setSelectCallback, and calls show. Each row reads the shared selectedItem when it is bound to
 * decide its check mark. Tapping a row overwrites selectedItem, reports it through the callback
 * and dismisses the popup. The close icon dismisses without reporting anything.
 */
package com.qualerel.android.module.pay.manager.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.android.module.pay.R;
import com.qualerel.android.module.pay.bankcardnew.webservice.entity.resbody.BindCardListItem;
import com.qualerel.android.module.pay.config.PayProvider;
import com.qualerel.utils.ListUtils;
import com.qualerel.utils.ui.DimenUtils;
import com.qualerel.utils.ui.WindowUtils;
import com.qualerel.widget.popupwindow.DimPopupWindow;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class ElBankCardPopupWindow implements View.OnClickListener {
    /**
     * PatchProxy.proxy is consulted with this field at the top of each guarded method; when it
     * reports isSupported, the method returns the proxy's result at once and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private DimPopupWindow popupWindow;
    private BankCardAdapter adapter;
    private View closeView;

    private Context context;


    /**
     * Shared by every row: a row reads it in bindItem to set its check mark, and a row tap writes
     * it before calling selectCallback.
     */
    private BindCardListItem selectedItem;
    private OnBankCardSelectCallback selectCallback;

    public ElBankCardPopupWindow(Context context) {
        this.context = context;
        initView();
    }

    /**
     * Builds the DimPopupWindow and sizes its content to the full screen height minus 175dp, so
     * some of the dimmed screen stays visible above the sheet.
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 26352, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        popupWindow = new DimPopupWindow(context);
        View view = LayoutInflater.from(context).inflate(R.layout.paylib_bank_card_pop, null);
        // For example, a 2000px-tall screen at density 3 loses 525px, which leaves a 1475px-high
        // sheet.
        int height = WindowUtils.getScreenHeight(context) - DimenUtils.dpToPx(context, 175);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        view.setLayoutParams(params);
        popupWindow.setContentView(view);
        popupWindow.setDimColor(R.color.main_black_70);
        initViews(view);

    }

    /**
     * Wires up the close icon, the card list and the list's spacing. The adapter is created here
     * during construction, so setBankCards can use it once the constructor has returned.
     */
    private void initViews(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 26353, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        closeView = view.findViewById(R.id.iv_bank_card_select_close);
        RecyclerView rvContent = view.findViewById(R.id.rv_bank_card_select_content);
        rvContent.setLayoutManager(new LinearLayoutManager(context));
        rvContent.addItemDecoration(new BankCardItemDecoration());
        rvContent.setAdapter(adapter = new BankCardAdapter());
        closeView.setOnClickListener(this);
        // The discount row in the layout is hidden whatever data is later supplied.
        view.findViewById(R.id.item_bank_card_select_discount).setVisibility(View.GONE);

    }

    /**
     * Hands the list to the adapter, which copies the elements and redraws. A null or empty list
     * leaves the popup with no rows.
     */
    public void setBankCards(List<BindCardListItem> cardListItems) {
        if (PatchProxy.proxy(new Object[]{cardListItems}, this, changeQuickRedirect, false, 26354, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        adapter.replaceItems(cardListItems);
    }

    public void setSelectCallback(OnBankCardSelectCallback callback) {
        selectCallback = callback;
    }

    /**
     * Rows read this value only when they are bound. A value set after rows are showing appears
     * only once they are rebound, for example by a later setBankCards.
     */
    public void setSelectedItem(BindCardListItem selectedItem) {
        this.selectedItem = selectedItem;
    }

    public void show(View view, int gravity, int x, int y) {
        if (PatchProxy.proxy(new Object[]{view, gravity, x, y}, this, changeQuickRedirect, false, 26355, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        popupWindow.showAtLocation(view, gravity, x, y);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 26356, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Only the close icon is handled here, because row taps use their own listeners set in
        // bindItem.
        if (v == closeView) {
            popupWindow.dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }


    public interface OnBankCardSelectCallback {
        void onSelected(BindCardListItem cardListItem);
    }

    /**
     * Keeps its own list of cards and binds each position to a BankCardViewHolder.
     */
    public class BankCardAdapter extends RecyclerView.Adapter<BankCardViewHolder> {

        private ArrayList<BindCardListItem> items = new ArrayList<>();

        private BankCardAdapter() {}

        @NonNull
        @Override
        public BankCardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, viewType}, this, changeQuickRedirect, false, 26358, new Class[]{ViewGroup.class, Integer.TYPE}, BankCardViewHolder.class);
            if (proxyResult.isSupported) {
                return (BankCardViewHolder) proxyResult.result;
            }
            return new BankCardViewHolder(LayoutInflater.from(context).inflate(R.layout.paylib_bank_card_pop_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull BankCardViewHolder holder, int position) {
            if (PatchProxy.proxy(new Object[]{holder, position}, this, changeQuickRedirect, false, 26359, new Class[]{BankCardViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            holder.bindItem(items.get(position));
        }

        /**
         * Clears first so that old rows never mix with new ones. On a null or empty list, the
         * adapter still notifies so the previous rows disappear.
         */
        public void replaceItems(List<BindCardListItem> cardListItems) {
            if (PatchProxy.proxy(new Object[]{cardListItems}, this, changeQuickRedirect, false, 26357, new Class[]{List.class}, Void.TYPE).isSupported) {
                return;
            }
            items.clear();
            if (ListUtils.isEmpty(cardListItems)) {
                notifyDataSetChanged();
                return;
            }
            items.addAll(cardListItems);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 26360, new Class[]{}, Integer.TYPE);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
            // Counts the adapter's own copy, so later changes to the caller's list do not alter
            // the row count.
            return ListUtils.getSize(items);
        }
    }

    /**
     * Caches the icon, the bank details view and the check box from the row layout, found once in
     * the constructor.
     */
    public class BankCardViewHolder extends RecyclerView.ViewHolder {

        private View itemView;
        private ImageView iconView;
        private PayWayBankSubItemPopView bankItemView;
        private CheckBox checkBox;


        /**
         * Fills a recycled row for one card. Because rows are reused, the icon, the check drawable
         * and the click listener are all set again on every bind.
         */
        private void bindItem(final BindCardListItem item) {
            if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 26363, new Class[]{BindCardListItem.class}, Void.TYPE).isSupported) {
                return;
            }
            PayProvider.getInstance().loadImage(item.getIcon(), iconView);
            bankItemView.bindView(item);

            // A "new" entry shows the add-card icon and has its checked state left untouched. Any
            // other entry gets the radio selector.
            if (item.isNew()) {
                checkBox.setButtonDrawable(R.drawable.paylib_icon_pay_add_card);
            } else {
                checkBox.setButtonDrawable(R.drawable.paylib_ratio_selector);
                // Checked only when selectedItem is non-null and has the same bank code as this
                // row; the test compares codes, not object identity.
                checkBox.setChecked(selectedItem != null && TextUtils.equals(selectedItem.getBankCode(), item.getBankCode()));
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 26364, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    // Records the choice before calling the callback, so the listener and any
                    // later rebind both see the tapped card. The popup is dismissed after the
                    // callback returns.
                    selectedItem = item;
                    if (selectCallback != null) {
                        selectCallback.onSelected(selectedItem);
                    }
                    popupWindow.dismiss();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        private void initViews(View itemView) {
            if (PatchProxy.proxy(new Object[]{itemView}, this, changeQuickRedirect, false, 26362, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            this.itemView = itemView;
            iconView = itemView.findViewById(R.id.iv_pay_item_icon);
            bankItemView = itemView.findViewById(R.id.cl_pay_item_bank_item);
            checkBox = itemView.findViewById(R.id.cb_pay_item_check);
        }

        private BankCardViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }
    }

    /**
     * Adds a 12dp gap above every row except the first.
     */
    public class BankCardItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 26361, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
                return;
            }
            super.getItemOffsets(outRect, view, parent, state);
            // Position 0 keeps the default offsets; positions 1, 2 and onward each get a top of
            // 12dp converted to pixels, for example 36px at density 3.
            if (parent.getChildAdapterPosition(view) != 0) {
                outRect.top = DimenUtils.dpToPx(context, 12);
            }
        }
    }

}
