/*
 * Search bar header: an EditText with a clear button, plus a container that gives the field focus
 * and opens the soft keyboard when tapped. A TextWatcher keeps the clear button visible only while
 * there is text and reports each finished change to an optional onSearchTextListener. clearSearch
 * and the clear button both empty the field through setText, so they reach that listener too.
 * setFocusFalse turns focus off until the container is tapped again.
 */
package com.qualerel.android.module.traveler.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qualerel.android.module.account.widget.SimpleTextWatcher;
import com.qualerel.android.serv.R;

/**
 * 搜索条.
 *
 */
public class TravelerListSearchHeaderView extends LinearLayout {

    private LinearLayout ll_home_search;

    private EditText et_traveler_search;

    private ImageView img_delete;

    /**
     * Optional and may be null; afterTextChanged checks for that before calling it.
     */
    private onSearchTextListener mListener;

    public static ChangeQuickRedirect changeQuickRedirect;

    public TravelerListSearchHeaderView(Context context) {
        super(context);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29011, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setOrientation(LinearLayout.VERTICAL);
        inflate(getContext(), R.layout.traveler_list_header_search, this);
        ll_home_search = (LinearLayout) this.findViewById(R.id.ll_home_search);

        img_delete = (ImageView) findViewById(R.id.img_delete);
        et_traveler_search = (EditText) findViewById(R.id.et_traveler_search);

        et_traveler_search.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 29015, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Example: typing one letter into an empty field gives length 1 and shows the
                // delete icon; deleting it gives length 0 and hides it again.
                if (s.length() == 0) {
                    img_delete.setVisibility(View.GONE);
                } else {
                    img_delete.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(final Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 29016, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Fires after every edit, programmatic setText calls included, so clearing the
                // field reports an empty text to the listener.
                if (mListener != null) {
                    mListener.textChanged(s);
                }
            }
        });
        et_traveler_search.setOnClickListener(null);

        ll_home_search.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 29017, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Focus is switched back on first because setFocusFalse may have turned it off;
                // requestFocus on an unfocusable view fails and the keyboard would have no target.
                et_traveler_search.setFocusable(true);
                et_traveler_search.setFocusableInTouchMode(true);
                et_traveler_search.requestFocus();
                et_traveler_search.findFocus();

                /** 打开软键盘 */
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // SHOW_FORCED keeps the keyboard open until it is closed explicitly.
                imm.showSoftInput(et_traveler_search, InputMethodManager.SHOW_FORCED);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        img_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 29018, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Setting empty text runs the watcher: the delete icon hides and the listener
                // receives an empty text.
                et_traveler_search.setText("");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public void clearSearch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29012, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Skips setText when the field is already empty, so hiding an empty search bar sends no
        // extra empty-text event.
        if (et_traveler_search != null && !TextUtils.isEmpty(et_traveler_search.getText())) {
            et_traveler_search.setText("");
        }
    }

    public String getSearchText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29013, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The null check covers init having returned early before the field was found; an empty
        // string is returned then.
        if (et_traveler_search != null) {
            return et_traveler_search.getText().toString();
        }
        return "";
    }

    /**
     * Makes the field unfocusable, in touch mode too; tapping ll_home_search is what makes it
     * focusable again.
     */
    public void setFocusFalse() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29014, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        et_traveler_search.setFocusable(false);
        et_traveler_search.setFocusableInTouchMode(false);
    }

    /**
     * No redirect check here; the listener is stored and replaces any earlier one, null included.
     */
    public void setSearchTextListener(onSearchTextListener listener) {
        mListener = listener;
    }

    public interface onSearchTextListener {
        void textChanged(CharSequence text);
    }
}
