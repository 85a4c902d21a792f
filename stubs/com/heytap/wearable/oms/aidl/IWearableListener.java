// Stand-in for the OPPO/HeyTap wearable SDK's service callback interface (an AIDL interface of the
// watch service, not in the first commit, not served): what the service tells the app's side.
package com.heytap.wearable.oms.aidl;

import android.os.Binder;

import com.heytap.wearable.oms.common.Status;
import com.heytap.wearable.oms.internal.CapabilityOmsVersionParcelable;
import com.heytap.wearable.oms.internal.CapabilityPackageInfoParcelable;
import com.heytap.wearable.oms.internal.MessageEventParcelable;
import com.heytap.wearable.oms.internal.NodeParcelable;

public interface IWearableListener {
    void onMessageReceived(MessageEventParcelable message);

    int onMessageReceived2(MessageEventParcelable message);

    void onPeerConnected(NodeParcelable node);

    void onPeerDisconnected(NodeParcelable node);

    void onGetOmsVersion(int syn, CapabilityOmsVersionParcelable omsVersion);

    void onGetPackageInfo(int syn, CapabilityPackageInfoParcelable packageInfo);

    void onAck(int syn, Status status);

    abstract class Stub extends Binder implements IWearableListener {
    }
}
