/*
 * Shows the user's own saved travelers as a horizontal RecyclerView header from which one can be
 * picked, with an add hint and a close button. Data and item clicks pass straight into
 * PersonalListAdapter. The close button hides the header, logs a tracking event and writes a flag
 * to the traveler shared preferences, so the choice is kept beyond this view.
 */
package com.qualerel.android.module.traveler.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.android.module.traveler.entity.obj.Traveler;
import com.qualerel.android.module.traveler.sp.TravelerSharedPrefsUtils;
import com.qualerel.android.module.traveler.view.adapter.PersonalListAdapter;
import com.qualerel.android.serv.R;
import com.qualerel.track.Track;
import com.qualerel.utils.storage.SharedPreferencesHelper;

import java.util.ArrayList;

/**
 * 从个人列表中选择.
 *
 */

public class TravelerListPersonalHeaderView extends LinearLayout {

    /**
     * Activity kept for click tracking in the close handler; the constructor asks for a
     * BaseActivity so Track receives an activity, not just a Context.
     */
    private BaseActivity mActivity;

    private PersonalListAdapter adapter;

    private RecyclerView lv_personal;

    private ImageView img_close;

    private TextView tv_hint_add;

    public static ChangeQuickRedirect changeQuickRedirect;

    public TravelerListPersonalHeaderView(BaseActivity activity) {
        super(activity);
        this.mActivity = activity;
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29003, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setOrientation(LinearLayout.VERTICAL);
        inflate(getContext(), R.layout.traveler_list_personal_header, this);
        tv_hint_add = (TextView) this.findViewById(R.id.tv_hint_add);
        lv_personal = (RecyclerView) this.findViewById(R.id.lv_personal);
        img_close = (ImageView) this.findViewById(R.id.img_close);

        // HORIZONTAL here is the constant inherited from LinearLayout; it is 0, the same value as
        // LinearLayoutManager.HORIZONTAL, so the list scrolls sideways.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(HORIZONTAL);
        lv_personal.setLayoutManager(linearLayoutManager);
        // The adapter starts with null data and holds nothing until setPersonalData supplies a
        // list.
        adapter = new PersonalListAdapter(null);
        lv_personal.setAdapter(adapter);

        img_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each exit path, including the early redirect return, calls onClickEventExit so
                // every enter is paired with one exit.
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29007, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                Track.getInstance(mActivity).trackActivity(mActivity, "a_1072", "cylk_benren_tixing_guanbi");
                // Hides the header first, then stores is_hide_bind_personal as true and calls
                // apply so the flag is saved.
                setVisibility(View.GONE);
                SharedPreferencesHelper sp = TravelerSharedPrefsUtils.getTravelerSharedPreferences();
                sp.putBoolean("is_hide_bind_personal", true);
                sp.apply();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public void setOnAddTravelerListener(OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 29005, new Class[]{OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the add-hint text carries this listener; the rest of the header does not react to
        // it.
        tv_hint_add.setOnClickListener(listener);
    }

    public void setOnItemClickListener(PersonalListAdapter.OnItemClickListener onItemClickListener) {
        if (PatchProxy.proxy(new Object[]{onItemClickListener}, this, changeQuickRedirect, false, 29004, new Class[]{PersonalListAdapter.OnItemClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        adapter.setOnItemClickListener(onItemClickListener);
    }

    public void setPersonalData(ArrayList<Traveler> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 29006, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        // The full refresh after swapping data redraws every item; passing null hands null to the
        // adapter, just as the constructor does.
        adapter.setData(data);
        adapter.notifyDataSetChanged();
    }
}
