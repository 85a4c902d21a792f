/*
 * Puts one hotel switch into the settings' static config, fetches the dialog service from
 * ServiceCenter, and builds its dialog over a plain activity. The dialog's list is then found
 * through Robolectric's latest-dialog record. The switch's isDisplay decides whether any dialog
 * appears. Its single service's link carries [projectType] and [pageType] placeholders that a
 * click fills in. creatOnlineCustomDialog runs before buildOnlineCustomDialog, and the looper is
 * then idled so posted work completes.
 */
package com.fenvadex.lib.tchotelextra.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvadex.lib.ihotelextra.dialog.HotelOnlineCustomDialogService;
import com.qualerel.android.module.setting.SettingUtil;
import com.qualerel.android.module.setting.entity.obj.OnlineServiceSwitchObj;
import com.qualerel.android.module.setting.entity.obj.ServiceSwitchListObj;
import com.qualerel.urlroute.URLBridge;
import com.velralio.base.service.ServiceCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/**
 * The online service dialog that a hotel page asks the app for (registered by hotel/appLike): the
 * services of the settings' switch for the page are listed, and the chosen one opens its link with
 * the page's values filled in.
 */
@RunWith(RobolectricTestRunner.class)
public class HotelOnlineCustomDialogTest {

    /**
     * Depth-first search in child order. It returns the first ListView found, or null if the tree
     * has none, so the test needs no layout ids for the dialog.
     */
    private static ListView list(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static OnlineServiceSwitchObj hotelSwitch(String display) {
        ServiceSwitchListObj service = new ServiceSwitchListObj();
        service.type = "0";
        service.tips = "Online help";
        // The bracketed placeholders are replaced when the service is chosen, giving the title
        // value checked below.
        service.content = "tctclient://ffw/main?title=[projectType]-[pageType]";
        OnlineServiceSwitchObj hotel = new OnlineServiceSwitchObj();
        hotel.projectTag = "hotel";
        hotel.pageTag = "0";
        hotel.isDisplay = display;
        hotel.serviceSwitchList = new ArrayList<>();
        hotel.serviceSwitchList.add(service);
        return hotel;
    }

    private static Activity show(OnlineServiceSwitchObj config) {
        // The settings are initialized before getConfigStatic is used. The switch list is replaced
        // rather than appended to, so each test sees exactly the one switch it passes in.
        SettingUtil.getInstance().init(org.robolectric.RuntimeEnvironment.getApplication());
        SettingUtil.getInstance().getConfigStatic().onlineServiceSwitchList = new ArrayList<>();
        SettingUtil.getInstance().getConfigStatic().onlineServiceSwitchList.add(config);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        HotelOnlineCustomDialogService service = ServiceCenter.getServiceByClass(HotelOnlineCustomDialogService.class);
        service.creatOnlineCustomDialog(page, "hotel", "detail");
        service.buildOnlineCustomDialog();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void chosenServiceOpensItsLinkWithThePageValues() {
        URLBridge.addScheme("tctclient");
        Activity page = show(hotelSwitch("1"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView services = list(dialog.getWindow().getDecorView());
        // getView with a null convertView inflates a fresh row, so its title can be read without
        // laying out the list.
        View row = services.getAdapter().getView(0, null, services);
        assertEquals("Online help", ((TextView) row.findViewById(com.qualerel.android.module.onlinecustom.R.id.tv_online_custom_title)).getText().toString());

        // The listener is called directly; position 0 and id 0 choose the only service.
        services.getOnItemClickListener().onItemClick(services, row, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The router starts the web page from the hotel activity, so the started intent is read
        // from that activity's shadow.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals("com.fenvadex.lib.tcflutterextra.web.FlutterWebViewActivity", next.getComponent().getClassName());
        // The hotel side's dialog is made for the page tag "0".
        assertEquals("hotel-0", next.getStringExtra("title"));
    }

    @Test
    public void switchThatIsNotDisplayedShowsNothing() {
        // Robolectric resets its dialog record between tests, so a null here means this test built
        // no dialog.
        show(hotelSwitch("0"));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
