package com.qualerel.android.module.ask.controller;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qualerel.android.module.ask.entity.model.AskReplyObject;
import com.qualerel.android.module.comment.R;
import com.qualerel.android.module.comment.view.ResizeRelativeLayout;
import com.qualerel.immersion.keyboardvisibilityevent.KeyboardVisibilityEvent;
import com.qualerel.immersion.keyboardvisibilityevent.KeyboardVisibilityEventListener;
import com.qualerel.utils.LogCat;
import com.qualerel.utils.ui.UiKit;

import java.util.HashMap;

/**
 * 回复
 */
public class AskReplyViewController {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Keeps one reply panel in step with the soft keyboard and stores unsent text per reply target
     * in replyDrafts.
     */
    private Activity activity;
    private View parentView;
    private EditText commentEditText;
    private ResizeRelativeLayout shadeLayout;
    private LinearLayout toCommentLayout;
    private AskReplyObject replyObject;
    private boolean keyboardOpen;
    private Button confirmButton;
    private InputMethodManager inputMethodManager;

    /**
     * Static, so drafts outlive this controller and are shared by every instance in the process.
     */
    public static HashMap<String, String> replyDrafts = new HashMap<String, String>();

    public AskReplyViewController(Activity activity, View view) {
        this.activity = activity;
        this.parentView = view;
        initViews();
    }

    /**
     * 构建草稿箱键值
     *
     * @param replyInfo 回复对象
     * @return key值
     */
    private String buildDraftKey(AskReplyObject replyInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{replyInfo}, this, changeQuickRedirect, false, 20598, new Class[]{AskReplyObject.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Joined with a separator, e.g. dpGuid "g1", replyUserId "u2", beReplyUserId
        // "u3" gives "g1\u0000u2\u0000u3". A null field adds the text "null".
        return replyInfo.dpGuid + '\u0000' + replyInfo.replyUserId + '\u0000' + replyInfo.beReplyUserId;
    }

    private synchronized InputMethodManager getInputMethodManager() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20599, new Class[0], InputMethodManager.class);
        if (result.isSupported) {
            return (InputMethodManager) result.result;
        }
        // Looked up once and cached for later calls.
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        return inputMethodManager;
    }

    private void hideKeyboard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20600, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        InputMethodManager imm = getInputMethodManager();
        // Nothing is hidden when the input method is not active.
        if (imm != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(commentEditText.getWindowToken(), 0);
        }
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20594, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        commentEditText = (EditText) parentView.findViewById(R.id.et_comment_content);
        confirmButton = (Button) parentView.findViewById(R.id.btn_confirm);
        shadeLayout = (ResizeRelativeLayout) parentView.findViewById(R.id.rrl_edittext_shade);
        toCommentLayout = (LinearLayout) parentView.findViewById(R.id.ll_to_comment);
        shadeLayout.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20601, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                setPanelVisibility(View.GONE);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        shadeLayout.setOnTouchListener(new View.OnTouchListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 20602, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }

                // Only the first touch-down closes the panel, so one gesture closes it once.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    setPanelVisibility(View.GONE);
                }
                // Returning true consumes every event on the shade, so touches do not reach the
                // views behind it.
                return true;
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20603, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                String string = commentEditText.getText().toString();
                // The raw empty check and the trimmed check below give different messages: one for
                // no input, one for whitespace only.
                if (TextUtils.isEmpty(string)) {
                    UiKit.showShortToast("回复内容不能为空", activity);
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                string = string.trim();
                if (TextUtils.isEmpty(string)) {
                    UiKit.showShortToast("不能发送空白消息", activity);
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // The panel is closed before the callback. If the keyboard is open, this only
                // hides the keyboard, and the later keyboard-closed event saves the field as a
                // draft.
                setPanelVisibility(View.GONE);

                // replyObject.content is set only when a listener exists. The trimmed text is what
                // gets sent.
                if (replyListener != null) {
                    replyObject.content = string;
                    replyListener.onReply(replyObject);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        KeyboardVisibilityEvent.registerAutoUnregister(activity, new KeyboardVisibilityEventListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onVisibilityChanged(boolean isOpen) {
                if (PatchProxy.proxy(new Object[]{new Byte(isOpen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 20604, new Class[]{boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                LogCat.debug("Keyboard", "isOpen = [" + isOpen + "]");
                // keyboardOpen must be updated before the call below. On close it is then false,
                // so GONE takes the draft-saving path instead of trying to hide the keyboard
                // again.
                keyboardOpen = isOpen;
                setPanelVisibility(isOpen ? View.VISIBLE : View.GONE);
            }
        });
        shadeLayout.setOnResizeRelativeListener(new ResizeRelativeLayout.OnResizeRelativeListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void OnResizeRelative(int w, int h, int oldw, int oldh) {
                if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, changeQuickRedirect, false, 20605, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Resizes before the first showReply are ignored.
                if (replyObject == null) {
                    return;
                }
                // Read from the actual keyboard state, because resizes can happen without a
                // visibility event.
                keyboardOpen = KeyboardVisibilityEvent.isKeyboardVisible(activity);
                if (keyboardOpen && sizeChangedListener != null) {
                    sizeChangedListener.onSizeChanged(replyObject);
                }
            }
        });
        // Starts hidden. keyboardOpen is false and replyObject is null, so no draft is saved and
        // the field is only cleared.
        setPanelVisibility(View.GONE);
    }

    private void setPanelVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 20595, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Closing happens in two steps. While the keyboard is open, GONE only hides it and the
        // panel stays visible. The keyboard-closed event calls this again to save the draft and
        // hide the view.
        if (keyboardOpen && visibility == View.GONE) {
            hideKeyboard();
        } else {
            if (visibility == View.GONE) {
                // 暂存数据到草稿箱
                String text = commentEditText.getText().toString();
                // Drafts are kept only for targets with a dpGuid. Empty text removes any earlier
                // draft for the key.
                if (replyObject != null && !TextUtils.isEmpty(replyObject.dpGuid)) {
                    String key = buildDraftKey(replyObject);
                    if (!TextUtils.isEmpty(text)) {
                        replyDrafts.put(key, text);
                    } else {
                        replyDrafts.remove(key);
                    }
                }
                // Cleared after saving so the next target does not show this text.
                commentEditText.setText("");
            }
            parentView.setVisibility(visibility);
        }
    }


    private OnReplyListener replyListener;
    private OnSizeChangedListener sizeChangedListener;

    public void showReply(AskReplyObject replyInfo) {
        if (PatchProxy.proxy(new Object[]{replyInfo}, this, changeQuickRedirect, false, 20597, new Class[]{AskReplyObject.class}, Void.TYPE).isSupported) {
            return;
        }
        if (replyInfo == null) {
            return;
        }
        // The same dpGuid rule that decides whether drafts are kept. Without it, no reply is
        // possible.
        if (TextUtils.isEmpty(replyInfo.dpGuid)) {
            UiKit.showShortToast("该问题暂不支持回复", activity);
            return;
        }

        replyObject = replyInfo;
        setPanelVisibility(View.VISIBLE);
        commentEditText.requestFocus();

        String key = buildDraftKey(replyInfo);
        String draft = replyDrafts.get(key);
        // When there is no draft, null leaves the field empty.
        commentEditText.setText(draft);
        if (!TextUtils.isEmpty(draft)) {
            // Puts the cursor after the restored draft.
            commentEditText.setSelection(draft.length());
        }

        if (TextUtils.isEmpty(replyInfo.beReplyUser)) {
            commentEditText.setHint(activity.getString(R.string.ask__can_book));
        } else {
            commentEditText.setHint("回复" + replyInfo.beReplyUser);
        }

        InputMethodManager imm = getInputMethodManager();
        // The keyboard is not requested when the input method is inactive.
        if (imm == null || !imm.isActive()) {
            return;
        }
        imm.showSoftInput(commentEditText, 0);
    }

    /**
     * Removes the draft of the target last passed to showReply, so it needs replyObject to be set.
     * Call it once a reply has been sent.
     */
    public void clearDraft() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20596, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String key = buildDraftKey(replyObject);
        replyDrafts.remove(key);
    }

    public void setOnReplyListener(OnReplyListener replyListener) {
        this.replyListener = replyListener;
    }

    public void setOnSizeChangedListener(OnSizeChangedListener sizeChangedListener) {
        this.sizeChangedListener = sizeChangedListener;
    }

    /**
     * 回复监听器
     */
    public interface OnReplyListener {

        void onReply(AskReplyObject replyObject);

    }

    /**
     * 键盘高度变换回调
     */
    public interface OnSizeChangedListener {

        void onSizeChanged(AskReplyObject replyObject);
    }
}
