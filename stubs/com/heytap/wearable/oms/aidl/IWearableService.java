// Stand-in for the OPPO/HeyTap wearable SDK's service interface (an AIDL interface of the watch
// service of the HeyTap Health app, a device link that is not here; not served). Only the calls the
// SDK makes. The SDK binds the service only when the Health app is installed, which it is not here,
// so asInterface only takes a service of this process.
package com.heytap.wearable.oms.aidl;

import android.os.IBinder;
import android.os.IInterface;

import com.heytap.wearable.oms.common.Status;
import com.heytap.wearable.oms.internal.DailyHealthDataListParcelable;
import com.heytap.wearable.oms.internal.HeartRateParcelable;
import com.heytap.wearable.oms.internal.NodeParcelable;
import com.heytap.wearable.oms.internal.SportSleepDataParcelable;

public interface IWearableService extends IInterface {
    String DESCRIPTOR = "com.heytap.wearable.oms.aidl.IWearableService";

    void addListener(String packageName, IWearableListener listener);

    NodeParcelable getNode(String packageName);

    Status sendMessage(String packageName, int requestId, String nodeId, String path, byte[] data);

    Status checkInstalled(String packageName, int requestId, String nodeId);

    Status getOmsVersion(String packageName, int requestId, String nodeId);

    Status getPackageInfo(String packageName, int requestId, String nodeId);

    Status tryAwaken(String packageName, int requestId, String nodeId, String action, byte[] data);

    Status tryInstall(String packageName, int requestId, String nodeId);

    Status tryOpenUrl(String packageName, int requestId, String nodeId, String url);

    DailyHealthDataListParcelable getDailyHealthData(String packageName, int startTime, int endTime);

    HeartRateParcelable getRecentlyHeartRate();

    SportSleepDataParcelable querySleepData(String packageName, int startTime, int endTime);

    abstract class Stub {
        public static IWearableService asInterface(IBinder binder) {
            IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IWearableService) {
                return (IWearableService) local;
            }
            throw new IllegalStateException("no wearable service in this process");
        }
    }
}
