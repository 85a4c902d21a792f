/*
 * Single-character boxes for a card CVV2 and an optional validity value: three CVV2 boxes, plus
 * four more inside ll_validity. One shared TextWatcher moves focus forward when a box gets a
 * character. The key listener moves focus back and clears a box on delete. After each text change,
 * checkInputFinish tells the ButtonStatusListener whether every required box is filled, so
 * setButtonStatusListener and initValidity must be called before input starts.
 */
package com.qualerel.android.module.pay.view;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.qualerel.android.module.pay.R;

public class Cvv2InputView extends RelativeLayout implements View.OnKeyListener {
    private EditText et_one;
    private EditText et_two;
    private EditText et_three;
    private EditText et_four;
    private EditText et_five;
    private EditText et_six;
    private EditText et_seven;

    private LinearLayout ll_validity;

    private Context mContext;
    /**
     * "1" means the validity boxes are shown and required, and "0" means only the CVV2 boxes
     * count. Any other value, including null before initValidity, makes checkInputFinish report
     * false.
     */
    private String isShowValidity;
    /**
     * Called on every text change, including the clears done in onKey, so it must be set before
     * any box changes.
     */
    public ButtonStatusListener mListener;

    private Handler mHandler = new Handler();

    private TextWatcher mTextWatcher = new TextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        // Serves all seven boxes, so it uses focus to tell which box changed, not s.
        public void afterTextChanged(Editable s) {
            // Only a box left holding exactly one character moves focus; a cleared box just
            // rechecks completion.
            if (s.toString().length() == 1) {
                // Focus moves only if the next box is empty, so editing a middle box leaves focus
                // there when the next box is already filled.
                if (et_one.isFocused() && TextUtils.isEmpty(et_two.getText().toString())) {
                    et_one.clearFocus();
                    et_two.requestFocus();
                } else if (et_two.isFocused() && TextUtils.isEmpty(et_three.getText().toString())) {
                    et_two.clearFocus();
                    et_three.requestFocus();
                } else if (et_three.isFocused()) {
                    // From the last CVV2 box, focus goes on only when validity is shown; otherwise
                    // it stays in that box.
                    if (TextUtils.equals("1", isShowValidity) && TextUtils.isEmpty(et_four.getText().toString())) {
                        et_four.requestFocus();
                        et_three.clearFocus();
                    } else {
                        et_three.requestFocus();
                    }
                } else if (et_four.isFocused() && TextUtils.isEmpty(et_five.getText().toString())) {
                    et_five.requestFocus();
                    et_four.clearFocus();
                } else if (et_five.isFocused() && TextUtils.isEmpty(et_six.getText().toString())) {
                    et_six.requestFocus();
                    et_five.clearFocus();
                } else if (et_six.isFocused() && TextUtils.isEmpty(et_seven.getText().toString())) {
                    et_seven.requestFocus();
                    et_six.clearFocus();
                } else if (et_seven.isFocused()) {
                    // The last box keeps focus.
                    et_seven.requestFocus();
                }
            }

            checkInputFinish();
        }
    };

    /**
     * Example: flag "0" with boxes "1","2","3" gives true. Flag "1" with the same boxes and box
     * four empty gives false. Boxes holding only spaces count as empty because of trim.
     */
    private void checkInputFinish() {
        if (TextUtils.equals("1", isShowValidity)
                && !TextUtils.isEmpty(et_one.getText().toString().trim())
                && !TextUtils.isEmpty(et_two.getText().toString().trim())
                && !TextUtils.isEmpty(et_three.getText().toString().trim())
                && !TextUtils.isEmpty(et_four.getText().toString().trim())
                && !TextUtils.isEmpty(et_five.getText().toString().trim())
                && !TextUtils.isEmpty(et_six.getText().toString().trim())
                && !TextUtils.isEmpty(et_seven.getText().toString().trim())) {
            mListener.onFinish(true);
        } else if (TextUtils.equals("0", isShowValidity)
                && !TextUtils.isEmpty(et_one.getText().toString().trim())
                && !TextUtils.isEmpty(et_two.getText().toString().trim())
                && !TextUtils.isEmpty(et_three.getText().toString().trim())) {
            mListener.onFinish(true);
        } else {
            mListener.onFinish(false);
        }
    }

    public Cvv2InputView(Context context) {
        this(context, null);
    }

    public Cvv2InputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Cvv2InputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        // Inflates the layout into this view; init looks up the ids among these new children, so
        // it must run afterwards.
        LayoutInflater.from(context).inflate(R.layout.paylib_cvv2_underline_view, this);
        init();
    }

    private void init() {
        et_one = (EditText) findViewById(R.id.et_pay1);
        et_two = (EditText) findViewById(R.id.et_pay2);
        et_three = (EditText) findViewById(R.id.et_pay3);

        et_one.addTextChangedListener(mTextWatcher);
        et_two.addTextChangedListener(mTextWatcher);
        et_three.addTextChangedListener(mTextWatcher);

        et_one.setOnKeyListener(this);
        et_two.setOnKeyListener(this);
        et_three.setOnKeyListener(this);

        /**************************分隔 Cvv2与有效期******************************/

        ll_validity = (LinearLayout) findViewById(R.id.ll_validity);
        et_four = (EditText) findViewById(R.id.et_pay4);
        et_five = (EditText) findViewById(R.id.et_pay5);
        et_six = (EditText) findViewById(R.id.et_pay6);
        et_seven = (EditText) findViewById(R.id.et_pay7);

        et_four.addTextChangedListener(mTextWatcher);
        et_five.addTextChangedListener(mTextWatcher);
        et_six.addTextChangedListener(mTextWatcher);
        et_seven.addTextChangedListener(mTextWatcher);

        et_four.setOnKeyListener(this);
        et_five.setOnKeyListener(this);
        et_six.setOnKeyListener(this);
        et_seven.setOnKeyListener(this);
    }

    /**
     * Boxes "1","2","3" give "123"; empty boxes add nothing, so the result can be shorter than
     * three characters.
     */
    public String getCvv2Str() {
        return et_one.getText().toString().trim() + et_two.getText().toString().trim() + et_three.getText().toString().trim();
    }

    /**
     * Joins the four validity boxes in the same way: "1","2","2","5" gives "1225".
     */
    public String getValidity() {
        return et_four.getText().toString().trim() + et_five.getText().toString().trim() + et_six.getText().toString().trim() + et_seven.getText().toString().trim();
    }

    /**
     * Only "1" shows the validity row; any other flag hides it, but only "0" lets the CVV2 boxes
     * alone count as finished.
     */
    public void initValidity(String flag) {
        isShowValidity = flag;

        if (TextUtils.equals("1", flag)) {
            ll_validity.setVisibility(VISIBLE);
        } else {
            ll_validity.setVisibility(GONE);
        }
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEven) {
        // A delete moves focus to the previous box and clears the current one. Example: with box
        // five focused, box four takes focus and box five is emptied. The clear fires the
        // TextWatcher, which then reports unfinished. Returning true consumes every delete, so the
        // EditText's own delete handling does not run.
        if (keyEven.getAction() == KeyEvent.ACTION_DOWN && keyEven.getKeyCode() == KeyEvent.KEYCODE_DEL) {
            if (et_seven.isFocused()) {
                et_six.requestFocus();
                et_seven.setText("");
            } else if (et_six.isFocused()) {
                et_five.requestFocus();
                et_six.setText("");
            } else if (et_five.isFocused()) {
                et_four.requestFocus();
                et_five.setText("");
            } else if (et_four.isFocused()) {
                et_three.requestFocus();
                et_four.setText("");
            } else if (et_three.isFocused()) {
                et_two.requestFocus();
                et_three.setText("");
            } else if (et_two.isFocused()) {
                et_one.requestFocus();
                et_two.setText("");
            } else if (et_one.isFocused()) {
                // The first box has no previous box, so it is only cleared and keeps focus.
                et_one.setText("");
                et_one.requestFocus();
            }

            return true;
        }
        return false;
    }

    public void setButtonStatusListener(ButtonStatusListener listener) {
        this.mListener = listener;
    }

    public interface ButtonStatusListener {
        public void onFinish(boolean isFinish);
    }

    /**
     * Posts the request 200 ms later on this view's handler instead of running it at once, then
     * asks for the keyboard on the first box. SHOW_IMPLICIT lets the system decline to show it.
     */
    public void show() {
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(et_one, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 200);

    }
}
