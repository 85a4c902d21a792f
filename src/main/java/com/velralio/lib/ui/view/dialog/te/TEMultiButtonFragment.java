/*
 * Shows the parent dialog's title, text and close icon above a vertical RecyclerView of buttons
 * taken from the deserialized TeButtonsContainer. ButtonAdapter binds each CusDialogButton's text
 * and colors to a RoundTextView, and a tap calls that button's own listener and then dismisses the
 * dialog.
 */
package com.velralio.lib.ui.view.dialog.te;

import android.te.proxy.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.roundview.RoundTextView;

import java.util.ArrayList;
import java.util.List;

public class TEMultiButtonFragment extends TELongDialogFragment {
    private static final String TAG = TEMultiButtonFragment.class.getSimpleName();
    private RecyclerView rcy_buttons;

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_fragment_te_multi_button;
    }

    @Override
    public int getCloseBtnResId() {
        return R.id.iv_multi_btn_close;
    }

    @Override
    public int getTitleResId() {
        return R.id.tv_multi_btn_title;
    }

    @Override
    public int getInfoResId() {
        return R.id.tv_multi_btn_content;
    }


    @Override
    public void initView(View view) {
        super.initView(view);
        rcy_buttons = view.findViewById(R.id.rcy_buttons);
        // When the builder had no buttons the container is null, no adapter is set and the list
        // stays empty.
        if (container != null) {
            List<CusDialogButton> buttons = container.getButtons();
            if (buttons != null) {
                ButtonAdapter adapter = new ButtonAdapter(buttons);
                rcy_buttons.setLayoutManager(new LinearLayoutManager(getActivity()));
                rcy_buttons.setAdapter(adapter);
            }
        }
    }

    public class ButtonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<CusDialogButton> buttons = new ArrayList<>();

        public ButtonAdapter(List<CusDialogButton> buttons) {
            // Keeps the passed list itself; the empty list created at the field is replaced.
            this.buttons = buttons;
        }

        @Override
        public ButtonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent but not attached, because RecyclerView adds item views
            // itself.
            View itemView = LayoutInflater.from(getActivity())
                    .inflate(R.layout.item_dialog_multi_button, parent, false);
            return new ButtonViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CusDialogButton button = buttons.get(position);
            String text = button.getBtnText();
            int btnColor = button.getBtnColor();
            int btnTextColor = button.getBtnTextColor();

            View.OnClickListener clickListener = button.getClickListener();

            ((ButtonViewHolder) holder).buttonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog dismisses even when the button has no listener.
                    if (clickListener != null) {
                        clickListener.onClick(((ButtonViewHolder) holder).buttonView);
                    }
                    dismissAllowingStateLoss();
                }
            });
            ((ButtonViewHolder) holder).buttonView.setText(text);
            ((ButtonViewHolder) holder).buttonView.setTextColor(btnTextColor);
            ((ButtonViewHolder) holder).buttonView.getDelegate().setBackgroundColor(btnColor);
        }

        @Override
        public int getItemCount() {
            return buttons.size();
        }
    }

    public static class ButtonViewHolder extends RecyclerView.ViewHolder {
        private RoundTextView buttonView;

        public ButtonViewHolder(View itemView) {
            super(itemView);
            // The item layout must give this id to a RoundTextView, or the assignment fails with a
            // ClassCastException.
            buttonView = itemView.findViewById(R.id.tv_btn_item);
        }
    }
}
