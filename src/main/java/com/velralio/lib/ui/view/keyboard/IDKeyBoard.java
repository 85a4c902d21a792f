/*
 * Custom on-screen keypad for typing an ID number. It inflates a key layout, sends every key's
 * clicks to one handler, and keeps the typed text in a StringBuilder that the add, delete and read
 * methods share. Digits and X are appended with spaces inserted so the text reads in 6-8-4 groups,
 * and each change is passed to OnIDKeyBoardListener.onChange. The done key notifies the finish
 * listener first, then hands the space-free ID to OnIDKeyBoardListener.onFinish. Both listeners
 * are optional.
 */
package com.velralio.lib.ui.view.keyboard;

import android.content.Context;
import android.te.proxy.R;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velralio.base.utils.DensityUtil;
import com.velralio.base.utils.ToastUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class IDKeyBoard extends LinearLayout {
    /**
     * Hook for the Robust PatchProxy checks below: when a patch supplies a method, its result is
     * used and the original body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private OnIDKeyBoardListener onIDKeyBoardListener;
    private OnKeyBoardFinishListener onKeyBoardFinishListener;

    /**
     * Formatted input including group spaces. It is null until the first key press and again after
     * clear(), and every reader treats null as empty.
     */
    private StringBuilder content;

    public IDKeyBoard(Context context) {
        this(context, null);
    }

    public IDKeyBoard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IDKeyBoard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 6760, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Inflated without a parent, so the root normally carries no layout params; the sizing
        // code further down supplies them.
        ConstraintLayout constraintLayout = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.view_idkeyboard, null);
        //添加点击事件
        for (int i = 0; i < constraintLayout.getChildCount(); i++) {
            // Every direct child gets the same listener. applyClick decides by view id, so a child
            // with an unlisted id is clickable but does nothing.
            constraintLayout.getChildAt(i).setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6765, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    applyClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        //通过代码来设置布局参数
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) constraintLayout.getLayoutParams();
        // The size is forced to full screen width by 256 dp whether or not params already exist.
        if (layoutParams == null) {
            layoutParams = new ConstraintLayout.LayoutParams(DensityUtil.getScreenWidth(context),
                    DensityUtil.dipToPx(context, 256));
        } else {
            layoutParams.height = DensityUtil.dipToPx(context, 256);
            layoutParams.width = DensityUtil.getScreenWidth(context);
        }
        constraintLayout.setLayoutParams(layoutParams);
        addView(constraintLayout);
    }

    private void applyClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6761, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The ten digit keys and X go through addNum, del removes one character, and done reports
        // completion.
        if (v.getId() == R.id.view_idkeyboard_one) {
            addNum("1");
        } else if (v.getId() == R.id.view_idkeyboard_two) {
            addNum("2");
        } else if (v.getId() == R.id.view_idkeyboard_three) {
            addNum("3");
        } else if (v.getId() == R.id.view_idkeyboard_four) {
            addNum("4");
        } else if (v.getId() == R.id.view_idkeyboard_five) {
            addNum("5");
        } else if (v.getId() == R.id.view_idkeyboard_six) {
            addNum("6");
        } else if (v.getId() == R.id.view_idkeyboard_seven) {
            addNum("7");
        } else if (v.getId() == R.id.view_idkeyboard_eight) {
            addNum("8");
        } else if (v.getId() == R.id.view_idkeyboard_nine) {
            addNum("9");
        } else if (v.getId() == R.id.view_idkeyboard_sero) {
            addNum("0");
        } else if (v.getId() == R.id.view_idkeyboard_x) {
            addNum("X");
        } else if (v.getId() == R.id.view_idkeyboard_del) {
            delNum();
        } else if (v.getId() == R.id.view_idkeyboard_done) {
            // The finish listener runs before the ID listener. In IDKeyBoardDialog it dismisses
            // the dialog, so onFinish receives the ID after dismissal has been requested.
            if (onKeyBoardFinishListener != null) {
                onKeyBoardFinishListener.onFinish();
            }
            if (onIDKeyBoardListener != null) {
                onIDKeyBoardListener.onFinish(getRealID());
            }
        }
    }

    private void addNum(String num) {
        if (PatchProxy.proxy(new Object[]{num}, this, changeQuickRedirect, false, 6762, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (content == null) {
            content = new StringBuilder();
        }
        // The limit counts the inserted spaces: 18 digits plus 2 spaces is 20, matching the
        // 18-digit toast.
        int length = content.toString().length();
        if (length < 20) {
            // At lengths 6 and 15 the new character gets a leading space. After 6 digits the
            // length is 6, and the 7th digit gives 123456 7 (length 8). The 15th digit arrives at
            // length 15 and makes 17, the 18th makes 20, and further input is refused.
            if (length == 6 || length == 15) {
                num = " " + num;
            }
            content.append(num);
            if (onIDKeyBoardListener != null) {
                onIDKeyBoardListener.onChange(content.toString());
            }
        } else {
            ToastUtil.showText("身份证号码最多输入18位");
        }
    }

    private void delNum() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6764, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (content != null) {
            // Removes one character, which may be a group space. After deleting the digit that
            // followed a space, the space stays until the next delete.
            int length = content.length() - 1;
            if (length >= 0) {
                content = content.deleteCharAt(length);
                if (onIDKeyBoardListener != null) {
                    onIDKeyBoardListener.onChange(content.toString());
                }
            }
        }
    }

    /**
     * 清空键盘内容
     */
    public void clear() {
        // Drops the buffer without calling onChange, so a display fed by the listener keeps its
        // old text until the next key press.
        content = null;
    }

    public String getRealID() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6763, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (content != null) {
            // Strips the group spaces, so 110101 19900101 1234 becomes 110101199001011234. An
            // empty or cleared keyboard yields an empty string.
            return content.toString().replace(" ", "");
        }
        return "";
    }

    public void setOnIDKeyBoardListener(OnIDKeyBoardListener onIDKeyBoardListener) {
        this.onIDKeyBoardListener = onIDKeyBoardListener;
    }

    public void setOnKeyBoardFinishListener(OnKeyBoardFinishListener onKeyBoardFinishListener) {
        this.onKeyBoardFinishListener = onKeyBoardFinishListener;
    }
}
