/*
 * Builds and runs a dialog in which the user picks one reason from a list, types a detail text, or
 * does both, and then reports the result through a callback. The constructor inflates the layout
 * once and wires list taps, list touches, editor actions, focus changes and text changes.
 * Together, the adapter's selected index and the text field drive the confirm button colour and
 * the character counter. On confirm, the callback receives the selected index (-1 when none) and
 * the text, and the dialog closes. Most methods first ask PatchProxy and return its result instead
 * of running their own body when it reports support.
 */
package com.qualerel.android.module.fendarel.view.question;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.android.module.fendarel.R;
import com.qualerel.android.module.fendarel.tool.OrderColorStateHelper;
import com.qualerel.utils.ui.DimenUtils;
import com.qualerel.utils.ui.UiKit;
import com.qualerel.utils.ui.WindowUtils;
import com.qualerel.widget.dialog.StyleDialog;
import com.qualerel.widget.listview.SimulateListView;

import java.util.ArrayList;

/**
 * Holds the dialog, its adapter and the text field. It also acts as the click listener for confirm
 * and cancel and as the focus listener for the detail field.
 */
@NBSInstrumented
public class UselessReasonDialog implements View.OnClickListener, View.OnFocusChangeListener {
    /**
     * Static redirect handle that the PatchProxy guard at the top of the methods below consults.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private StyleDialog dialog;
    private IReasonCallback callback;
    private final Context context;
    private ArrayList<String> reasons;
    private UselessListAdapter adapter;
    private final int maxLength = 100;
    private final int minLength = 5;
    private EditText detailInput;
    private TextView confirmButton;
    private InputMethodManager inputMethodManager;
    /**
     * Loaded once in the constructor. It is null when the context is null, and getColor then falls
     * back to 0.
     */
    private Resources resources;

    public UselessReasonDialog(Context context) {
        this(context, null);
    }

    public UselessReasonDialog(Context context, ArrayList<String> reasons) {
        this(context, reasons, null);
    }

    /**
     * Context, reasons and resources must be assigned before buildView runs, because buildView
     * inflates with the context, hands the reasons to the adapter and reads resources for the
     * counter text.
     */
    public UselessReasonDialog(Context context, ArrayList<String> reasons, IReasonCallback callback) {
        this.context = context;
        this.reasons = reasons;
        this.callback = callback;
        this.resources = loadResources();
        buildView();
    }

    /**
     * Uses the link colour when isInputValid passes and the disabled colour otherwise. It runs
     * after each item tap and after each text change that stays within 100 characters.
     */
    private void updateConfirmColor() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24582, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isInputValid()) {
            this.confirmButton.setTextColor(getColor(R.color.main_link));
        } else {
            this.confirmButton.setTextColor(getColor(com.qualerel.android.R.color.confirm_unable_color));
        }
    }

    /**
     * Returns 0 instead of a real colour when no Resources could be loaded.
     */
    private int getColor(int colorId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(colorId)}, this, changeQuickRedirect, false, 24591, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (this.resources != null) {
            return this.resources.getColor(colorId);
        }
        return 0;
    }

    private Resources loadResources() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24592, new Class[0], Resources.class);
        if (result.isSupported) {
            return (Resources) result.result;
        }
        if (this.context != null) {
            return this.context.getResources();
        }
        return null;
    }

    /**
     * The input method manager is only created in onFocusChange when the field first gains focus.
     * Until then this call does nothing.
     */
    private void hideSoftInput() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24593, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.inputMethodManager != null) {
            this.inputMethodManager.hideSoftInputFromWindow(this.detailInput.getWindowToken(), 0);
        }
    }

    /**
     * Runs once, from the constructor, and creates every view, listener and the StyleDialog
     * itself.
     */
    private void buildView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24581, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflated without a parent. Its size comes from the layout params passed to
        // setContentView at the end of this method.
        View holeView = LayoutInflater.from(this.context).inflate(com.qualerel.android.R.layout.order_question_useless_layout, null, false);
        SimulateListView list = (SimulateListView) holeView.findViewById(com.qualerel.android.R.id.lv_useless_type);
        this.adapter = new UselessListAdapter(this.context, this.reasons);
        this.detailInput = (EditText) holeView.findViewById(com.qualerel.android.R.id.et_useless_detail);
        // Declared final so the text watcher below can update the counter.
        final TextView count = (TextView) holeView.findViewById(com.qualerel.android.R.id.tv_count);
        list.setAdapter(this.adapter);
        list.setOnItemClickListener(new SimulateListView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(SimulateListView parent, View view, int position, long id) {
                if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 24594, new Class[]{SimulateListView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Records the choice, then notifyDataSetChanged makes getView redraw every row's
                // radio icon. clearFocus fires onFocusChange(false), which restores the hint if
                // the text is empty.
                UselessReasonDialog.this.adapter.setSelectIndex(position);
                UselessReasonDialog.this.adapter.notifyDataSetChanged();
                UselessReasonDialog.this.detailInput.clearFocus();
                UselessReasonDialog.this.updateConfirmColor();
                UselessReasonDialog.this.hideSoftInput();
            }
        });
        list.setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 24595, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return ((Boolean) result.result).booleanValue();
                }
                UselessReasonDialog.this.detailInput.clearFocus();
                UselessReasonDialog.this.hideSoftInput();
                // Returning false lets the list handle the touch as usual, so item clicks still
                // fire after focus and keyboard are dropped.
                return false;
            }
        });
        // The counter starts at 0 before any text is typed.
        count.setText(this.resources.getString(com.qualerel.android.R.string.question_useless_count, 0));
        this.confirmButton = (TextView) holeView.findViewById(com.qualerel.android.R.id.tv_confirm);
        // Confirm and cancel both go to onClick, which tells them apart by view id.
        this.confirmButton.setOnClickListener(this);
        holeView.findViewById(com.qualerel.android.R.id.tv_cancel).setOnClickListener(this);
        this.detailInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, new Integer(actionId), event}, this, changeQuickRedirect, false, 24596, new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return ((Boolean) result.result).booleanValue();
                }
                UselessReasonDialog.this.hideSoftInput();
                // Returning true consumes the editor action, so the only effect of the keyboard's
                // action key is hiding the keyboard.
                return true;
            }
        });
        this.detailInput.setOnFocusChangeListener(this);
        this.detailInput.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;
            // Latest text passed to onTextChanged. afterTextChanged reads its length to enforce
            // the 100-character cap.
            private CharSequence lastText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count2, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count2) {
                if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count2)}, this, changeQuickRedirect, false, 24597, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                this.lastText = s;
                if (s != null && UselessReasonDialog.this.resources != null) {
                    // Shows the current length through the count format string. For example, 37
                    // typed characters display 37.
                    count.setText(UselessReasonDialog.this.resources.getString(com.qualerel.android.R.string.question_useless_count, Integer.valueOf(s.length())));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 24598, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Over the limit: warn and drop the excess characters before the cursor
                if (this.lastText.length() > 100) {
                    UiKit.showShortToast(UselessReasonDialog.this.resources.getString(com.qualerel.android.R.string.question_useless_max_count, 100), UselessReasonDialog.this.context);
                    int start = UselessReasonDialog.this.detailInput.getSelectionStart();
                    int end = UselessReasonDialog.this.detailInput.getSelectionEnd();
                    // Example: with 98 characters, pasting 5 at the cursor gives 103, so excess is
                    // 3. The delete then removes the 3 characters just before the cursor, leaving
                    // 100.
                    int excess = this.lastText.length() - 100;
                    // setText fires this watcher again with at most 100 characters. That second
                    // pass updates the counter and the confirm colour, which the early return
                    // below skips.
                    UselessReasonDialog.this.detailInput.setText(s.delete(start - excess, end));
                    // Places the cursor after the last character of the trimmed text.
                    UselessReasonDialog.this.detailInput.setSelection(s.length());
                    return;
                }
                UselessReasonDialog.this.updateConfirmColor();
            }
        });
        this.dialog = new StyleDialog(this.context);
        // Touching outside closes the dialog, and the dismiss listener below then hides the
        // keyboard.
        this.dialog.setCanceledOnTouchOutside(true);
        this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 24599, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Runs on every dismissal, whether from cancel, confirm or an outside touch, so
                // the keyboard never outlives the dialog.
                UselessReasonDialog.this.detailInput.clearFocus();
                UselessReasonDialog.this.hideSoftInput();
            }
        });
        // The dialog is 90% of the screen width, for example 1080 px gives 972.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams((int) (((float) WindowUtils.getScreenWidth(this.context)) * 0.9f), ViewGroup.LayoutParams.WRAP_CONTENT);
        this.dialog.setContentView(holeView, params);
    }

    /**
     * With a reason selected, the text may be empty or hold at least 5 characters. Without one, it
     * needs at least 5. Examples: reason plus "" passes, reason plus "abc" fails, no reason plus
     * "abcde" passes.
     */
    private boolean isInputValid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24589, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        Editable detail = this.detailInput.getText();
        if (hasSelection()) {
            return isDetailLengthValid();
        }
        if (TextUtils.isEmpty(detail) || detail.length() < 5) {
            return false;
        }
        return true;
    }

    /**
     * Only fails for non-empty text under 5 characters. Empty text passes, because a selected
     * reason alone is enough.
     */
    private boolean isDetailLengthValid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24588, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        Editable detail = this.detailInput.getText();
        if (!TextUtils.isEmpty(detail) && detail.length() < 5) {
            return false;
        }
        return true;
    }

    /**
     * A select index of -1 means no row has been tapped. A null adapter also counts as no
     * selection.
     */
    private boolean hasSelection() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24590, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (this.adapter == null || this.adapter.getSelectIndex() == -1) {
            return false;
        }
        return true;
    }

    /**
     * Does nothing when the dialog is null or hidden. A real dismiss triggers the dismiss listener
     * set in buildView.
     */
    public void dismissDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24584, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isDialogShowing()) {
            this.dialog.dismiss();
        }
    }

    /**
     * The NBSActionInstrumentation enter call is matched by an exit call on every return path
     * below.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 24586, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (v.getId() == com.qualerel.android.R.id.tv_confirm) {
            if (isInputValid()) {
                if (this.callback != null) {
                    // The index is -1 when only text was entered, and the text may be empty when
                    // only a reason was picked.
                    this.callback.confirm(this.adapter.getSelectIndex(), this.detailInput.getText().toString());
                }
                dismissDialog();
            } else if (hasSelection() || !TextUtils.isEmpty(this.detailInput.getText())) {
                if (!isDetailLengthValid()) {
                    UiKit.showShortToast(this.resources.getString(com.qualerel.android.R.string.question_input_least_count, 5), this.context);
                }
            } else {
                // Nothing was selected and nothing was typed, so the user is asked to pick a
                // reason.
                UiKit.showShortToast(this.resources.getString(com.qualerel.android.R.string.question_pick_reason), this.context);
            }
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (v.getId() == com.qualerel.android.R.id.tv_cancel) {
            dismissDialog();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Losing focus restores the hint on empty text. Gaining focus creates the input method manager
     * on first use and shows the keyboard.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 24587, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!hasFocus) {
            if (TextUtils.isEmpty(this.detailInput.getText())) {
                this.detailInput.setHint(com.qualerel.android.R.string.question_useless_hint);
            }
        } else {
            if (this.inputMethodManager == null) {
                // "input_method" is the platform's input method service name. The manager is
                // cached for hideSoftInput.
                this.inputMethodManager = (InputMethodManager) this.context.getSystemService("input_method");
            }
            this.inputMethodManager.showSoftInput(this.detailInput, 0);
            if (TextUtils.isEmpty(this.detailInput.getText())) {
                // Setting empty text fires the text watcher, which resets the counter to 0 and
                // refreshes the confirm colour.
                this.detailInput.setText("");
            }
        }
    }

    /**
     * False when the dialog was never built or is not on screen.
     */
    public boolean isDialogShowing() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24585, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (this.dialog == null || !this.dialog.isShowing()) {
            return false;
        }
        return true;
    }

    /**
     * The adapter receives the list inside buildView, so assigning a new list here does not change
     * the rows already built.
     */
    public void setReasons(ArrayList<String> reasons) {
        this.reasons = reasons;
    }

    /**
     * Read only when confirm is tapped, so the callback can be replaced at any time before that.
     */
    public void setCallback(IReasonCallback callback) {
        this.callback = callback;
    }

    /**
     * Calling this while the dialog is already showing has no effect.
     */
    public void showDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24583, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.dialog != null && !this.dialog.isShowing()) {
            this.dialog.show();
        }
    }

    /**
     * Receives the selected row index, or -1 when none was picked, together with the detail text,
     * which may be empty.
     */
    public interface IReasonCallback {
        void confirm(int selectIndex, String detail);
    }

    /**
     * Single-choice list that draws each reason as a text row with a radio icon. The row whose
     * position matches selectIndex is drawn as checked.
     */
    public class UselessListAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        private ArrayList<String> mList = new ArrayList<>();
        private final Context mContext;
        /**
         * Starts at -1, meaning no row is chosen. It changes only through setSelectIndex from the
         * item click handler.
         */
        private int selectIndex = -1;

        public UselessListAdapter(Context context, ArrayList<String> list) {
            this.mContext = context;
            // Replaces the empty initial list with the caller's list, which may be null. getCount
            // then reports 0 rows.
            this.mList = list;
        }

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24600, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            } else if (this.mList != null) {
                return this.mList.size();
            } else {
                return 0;
            }
        }

        @Override
        public String getItem(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 24601, new Class[]{Integer.TYPE}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return this.mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        public int getSelectIndex() {
            return this.selectIndex;
        }

        public void setSelectIndex(int selectIndex) {
            this.selectIndex = selectIndex;
        }

        /**
         * Builds a styled TextView only when no recycled view is given. Reused rows keep their
         * style and only get new text, selected state and icon.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv;
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 24602, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            // Icon for unselected rows. It is reapplied on every bind so recycled rows do not keep
            // a checked icon.
            int drawableFalseId = com.qualerel.android.R.drawable.radiobtn_common_rest;
            if (convertView == null) {
                TextView tv2 = new TextView(this.mContext);
                tv2.setTextAppearance(this.mContext, R.style.tv_list_secondary_style);
                tv2.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.qualerel.android.R.drawable.radiobtn_common_rest, 0);
                tv2.setCompoundDrawablePadding(DimenUtils.dpToPx(this.mContext, 10.0f));
                // Text colour is a state list built from the secondary and green colours, so it
                // depends on the view state set further down.
                tv2.setTextColor(OrderColorStateHelper.createColorStateList(UselessReasonDialog.this.getColor(com.qualerel.android.R.color.main_secondary), UselessReasonDialog.this.getColor(com.qualerel.android.R.color.main_green)));
                int mTop = DimenUtils.dpToPx(this.mContext, 10.0f);
                int mBottom = DimenUtils.dpToPx(this.mContext, 12.0f);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, mTop, 0, mBottom);
                tv2.setLayoutParams(params);
                tv2.setGravity(Gravity.CENTER_VERTICAL);
                // Long reasons stay on one line and end in an ellipsis.
                tv2.setMaxLines(1);
                tv2.setEllipsize(TextUtils.TruncateAt.END);
                tv = tv2;
            } else {
                tv = (TextView) convertView;
            }
            tv.setText(getItem(position));
            // Selected state and icon are set for every bind, checked or not, because recycled
            // views carry the previous row's state.
            tv.setSelected(position == this.selectIndex);
            tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, position == this.selectIndex ? com.qualerel.android.R.drawable.radiobtn_common_selected : drawableFalseId, 0);
            return tv;
        }
    }
}
