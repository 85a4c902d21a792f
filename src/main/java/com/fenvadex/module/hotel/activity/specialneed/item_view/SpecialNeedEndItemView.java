/*
 * Binds the free-text row at the end of the special-needs list: an EditText capped at 50
 * characters and a counter label showing the current length out of 50. On each bind it first
 * detaches the watcher left by the previous bind and restores any saved text. It then installs an
 * input filter that limits both the length and the allowed characters, and attaches a new watcher
 * that copies every edit into the counter and into item.specailNeed. The watcher is stored in the
 * EditText's tag under R.id.editText, so the next bind of a recycled view can find and remove it.
 */
package com.fenvadex.module.hotel.activity.specialneed.item_view;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.velralio.base.utils.ToastUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fenvadex.module.android.hotel.R;
import com.fenvadex.module.hotel.activity.specialneed.item.SpecialNeedEndItem;
import com.fenvadex.module.hotel.recyclerview.MultiItemView;
import com.fenvadex.module.hotel.recyclerview.ViewHolder;

import java.util.regex.Pattern;

public class SpecialNeedEndItemView extends MultiItemView<SpecialNeedEndItem> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutId() {
        return R.layout.ih_activity_special_need_end_item;
    }

    @Override
    public void bindViewData(@NonNull final ViewHolder holder, @NonNull final SpecialNeedEndItem item, final int position) {
        // When the PatchProxy hook reports isSupported, a replacement body has already run, so the
        // original binding is skipped.
        if (PatchProxy.proxy(new Object[]{holder, item, new Integer(position)}, this, changeQuickRedirect, false, 10868,
                new Class[]{ViewHolder.class, SpecialNeedEndItem.class, int.class}, void.class).isSupported) {
            return;
        }
        EditText boundEditText = (EditText) holder.getView(R.id.editText);
        // The old watcher is removed before any setText. Otherwise a recycled view would write
        // this item's restored text, and later typing, into the item it was bound to before, and
        // watchers would pile up with each bind.
        Object oldWatcher = boundEditText.getTag(R.id.editText);
        if (oldWatcher instanceof TextWatcher) {
            boundEditText.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        if (!TextUtils.isEmpty(item.specialNeedsContent)) {
          holder.setText(R.id.editText, "" + item.specialNeedsContent);
          // The counter is set from the saved text's length; for example, 12 saved characters show
          // 12/50.
          holder.setText(R.id.text_num, item.specialNeedsContent.length() + "/50");
        }

        EditText editText = (EditText)holder.getView(R.id.editText);
        // setFilters replaces the whole filter array, so this filter alone decides which input is
        // accepted.
        editText.setFilters(new InputFilter[]{new InputFilter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{source, new Integer(start), new Integer(end), dest,
                        new Integer(dstart), new Integer(dend)}, this, changeQuickRedirect, false, 10869,
                        new Class[]{CharSequence.class, int.class, int.class, Spanned.class, int.class, int.class},
                        CharSequence.class);
                if (result.isSupported) {
                    return (CharSequence) result.result;
                }
                // destCount is the length the text would have after the edit: the current length,
                // minus the replaced span, plus the incoming text. Example: 45 characters with 8
                // inserted at a bare cursor gives 45 - 0 + 8 = 53.
                int destCount = dest.length() - (dend - dstart) + source.length();
                // The pattern accepts only printable ASCII from space to tilde, except the double
                // quote and the backslash. An empty source, as when deleting, also matches.
                String regex = "^[\\x20-\\x21|\\x23-\\x5B|\\x5D-\\x7E]*$";
                boolean isEnglish = Pattern.matches(regex, source.toString());
                if (destCount > 50) {
                    if (isEnglish) {
                        ToastUtil.showTextWithContext(holder.getConvertView().getContext(), "您最多可输入50字");
                        // The room left is 50 minus the length kept after the edit. With 45 kept
                        // and 8 incoming, 5 remain, so only the first 5 inserted characters are
                        // accepted.
                        int remainingLength = source.length() >= 50 - (dest.length() - (dend - dstart)) ? 50 - (dest.length() - (dend - dstart)) : source.length();
                        return source.toString().substring(0, remainingLength);
                    }

                    // Over the limit, an insertion containing any disallowed character is dropped
                    // whole rather than trimmed.
                    ToastUtil.showTextWithContext(holder.getConvertView().getContext(), "您最多可输入50字");
                    return "";
                } else if (isEnglish) {
                    return source.toString();
                } else {
                    // Within the limit, an insertion containing a disallowed character is rejected
                    // whole and a warning toast is shown.
                    ToastUtil.showTextWithContext(holder.getConvertView().getContext(), "请勿输入中文及非法字符");
                    return "";
                }
            }
        }});
        TextWatcher watcher = new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable editable) {
                if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 10870,
                        new Class[]{Editable.class}, void.class).isSupported) {
                    return;
                }
                // The counter and the saved content update only when item.specailNeed exists;
                // otherwise typing changes only the field.
                if (editable != null && item.specailNeed != null) {
                  holder.setText(R.id.text_num, editable.toString().length() + "/50");
                    item.specailNeed.setSpecialNeedsContent(editable.toString());
                }

            }
        };
        editText.addTextChangedListener(watcher);
        // Stored here so the next bindViewData on this view can remove it at the top of the
        // method.
        editText.setTag(R.id.editText, watcher);
    }
}
