/*
 * Shows a dialog with a vertical list of buttons instead of the fixed pair. It reuses the parent's
 * title, content and close handling through overridden ids. In initView it then fills a
 * RecyclerView from the container that setDialogArguments stored, and each row's tap runs that
 * button's own listener before dismissing. With no container, or a null button list, the list gets
 * no adapter.
 */
package com.velralio.android.hotelproxy.view.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velralio.android.hotelcontainer.R;
import com.velralio.android.hotelproxy.view.RoundTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * @className com.velralio.android.hotelproxy.view.dialog.TEMultiButtonFragment
 * @description 多按钮弹框
 */
public class TEMultiButtonFragment extends TELongDialogFragment {
    private static final String TAG = TEMultiButtonFragment.class.getSimpleName();

    @Override
    public int getLayoutResId() {
        return R.layout.hc_dialog_fragment_te_multi_button;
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
    public int getCloseBtnResId() {
        return R.id.iv_multi_btn_close;
    }

    private RecyclerView rcy_buttons;

    @Override
    public void initView(View v) {
        super.initView(v);

        rcy_buttons = v.findViewById(R.id.rcy_buttons);
        // container lives only on the instance. It is set only when setDialogArguments received a
        // non-empty button list on this same object.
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
        /**
         * The constructor always replaces this empty list with the list it is given, stored by
         * reference.
         */
        private List<CusDialogButton> buttons = new ArrayList<>();

        public ButtonAdapter(List<CusDialogButton> buttons) {
            this.buttons = buttons;
        }

        @Override
        public ButtonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.hc_item_dialog_multi_button, parent, false);
            return new ButtonViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CusDialogButton button = buttons.get(position);
            String btnText = button.getBtnText();
            int btnColor = button.getBtnColor();
            int btnTextColor = button.getBtnTextColor();
            ButtonViewHolder viewHolder = (ButtonViewHolder) holder;
            View.OnClickListener clickListener = button.getClickListener();
            // A new listener is set on every bind, so a recycled row always runs the listener of
            // the button now at its position. It passes the row's view to that listener and then
            // dismisses the dialog.
            viewHolder.buttonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onClick(viewHolder.buttonView);
                    }
                    dismissAllowingStateLoss();
                }
            });
            viewHolder.buttonView.setText(btnText);
            // The colors are applied as stored. Unlike the parent dialog, 0 is not treated as
            // unset here.
            viewHolder.buttonView.setTextColor(btnTextColor);
            viewHolder.buttonView.getDelegate().setBackgroundColor(btnColor);
        }

        @Override
        public int getItemCount() {
            return buttons.size();
        }
    }

    public static class ButtonViewHolder extends RecyclerView.ViewHolder {
        /**
         * Each item layout is expected to hold a RoundTextView with id tv_btn_item, since
         * onBindViewHolder sets the background through its delegate.
         */
        private final RoundTextView buttonView;

        public ButtonViewHolder(View itemView) {
            super(itemView);
            buttonView = itemView.findViewById(R.id.tv_btn_item);
        }
    }

}
