package com.velralio.lib.common.support.service.myelong;

import android.content.Context;

import com.velralio.android.hotelproxy.common.interfaces.IService;

/**
 * The user centre's settings, registered in the Router under "ucenterSetting".
 */
public interface IUCenterSettingService extends IService {

    boolean getPushSwitch(Context context);

    void setPushSwitch(Context context, boolean open);

    boolean getSaveNetworkFlowSwitch(Context context);

    void setSaveNetworkFlowSwitch(Context context, boolean open);
}
