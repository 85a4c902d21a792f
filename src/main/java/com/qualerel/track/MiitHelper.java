/*
 * Gets the device's OAID through the mdid SDK and hands it to a caller-supplied AppIdsUpdater. The
 * constructor loads the native msaoaidsec library. initSdk then picks a PEM certificate by
 * comparing the app's package name and registers it with MdidSdkHelper.InitCert. It sets a 5000 ms
 * timeout and starts the SDK with this object as the listener. onSupport later receives an
 * IdSupplier, reads the OAID and forwards it to the callback. initSdk must be called after
 * construction, and it does nothing when the library failed to load.
 */
package com.qualerel.track;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.utils.AppUtils;

public class MiitHelper implements IIdentifierListener {

    public static final String CERT_FILE_NAME = "com.qualerel.android.cert.pem";

    private static final String TAG = "MiitHelper";

    /**
     * Static hook passed to each PatchProxy.proxy guard in this class; the guard's isSupported
     * result decides whether a method's own body runs at all.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Certificate given to InitCert for any package name other than the two matched in initSdk,
     * including when the looked-up name is null.
     */
    private static final String DEFAULT_CERT = "-----BEGIN CERTIFICATE-----\n" +
            "MIIFlTCCA32gAwIBAgICbvswDQYJKoZIhvcNAQELBQAwgYAxCzAJBgNVBAYTAkNO\n" +
            "MRAwDgYDVQQIDAdCZWlqaW5nMQwwCgYDVQQKDANNU0ExETAPBgNVBAsMCE9BSURf\n" +
            "U0RLMR4wHAYDVQQDDBVjb20uYnVuLm1paXRtZGlkLnNpZ24xHjAcBgkqhkiG9w0B\n" +
            "CQEWD21zYUBjYWljdC5hYy5jbjAeFw0yMzA5MDUxNDM1NTNaFw0yNDA5MDUxNDM1\n" +
            "NTNaMIGHMQswCQYDVQQGEwJDTjEQMA4GA1UECAwHQmVpamluZzEQMA4GA1UEBwwH\n" +
            "QmVpamluZzEQMA4GA1UECgwHeGlhbmd5dTEeMBwGA1UEAwwVY29tLnRvbmdjaGVu\n" +
            "Zy5hbmRyb2lkMSIwIAYJKoZIhvcNAQkBFhN4aWFuZ3l1LnpoYW9AbHkuY29tMIIC\n" +
            "IjANBgkqhkiG9w0BAQEFAAOCAg8AMIICCgKCAgEAshgvU9xluAUrL51Tam/Ph5Z4\n" +
            "yQEL0z3ex9d5tX/eOblLFGGDGmmbiAmI2+Knn2VMkIMsQVE2HwTk6RO3HHXDaGYA\n" +
            "qdOUU54N9M75HOKY2sCSJDXiAtjRpTe0arjuCmv9Oi0rquTfm3y+/BNDMGQIp6MU\n" +
            "rMH/8jWOUdSydm9yOwZ1u61Um+ymwdEOM+SpridOIT1ZewbUnX1Z750VUwQ0Zv3D\n" +
            "IMrqRJfgghlvB1Ho8zx3R3h0Sta8e37sECPuY4DJg2ETV2Q+AJidLwpbq0EeWrzd\n" +
            "sTrsQfB27QfpUIrbDZ0Ar2GNV6eLOxbX5k+icwzUP/70YF8WKzmlRX6GP7oKzvkn\n" +
            "2bano/pnSkdyoDmgAO+bfM3CXzOlhq2zyZd8R3Nm4Q+JBsEZEwHBye1kDiK1s/OQ\n" +
            "jwnyKGIfJ2ZQZbAjWpiSYej5dpwLZp3zLQ7mGSaP9kCuifyhbcsLGCHpFOn4kbCW\n" +
            "mrpwX+bA/SMW7yXEUQfh0QrMkimBIPM+15YfdHx4pn1IE9BreOP6Pp8z4ewqvQMu\n" +
            "nVrTMWBce/GdXqWqTiXVDaWViBE/MEB64iZmydfE5YnRkQFvOZFtpGtnK+LuhHev\n" +
            "CUGvpzfpG0tHQ3rrzgRjrIqqgsuWngNKM/PB0VliIGtNjy02WxLOD3WKzcx1giEo\n" +
            "55N+CqcMMWCVJ+mactcCAwEAAaMQMA4wDAYDVR0TAQH/BAIwADANBgkqhkiG9w0B\n" +
            "AQsFAAOCAgEAkz7EJKZHRjhuuPWSX3IwSSOlFgzX3nkde6gjsKKnPTm5IpKHD7MZ\n" +
            "zWIRahfYzkfcnn+tQCBMn/hB1YnYZksG4wmyT5U9vPHUpNDKpayj41IrgDmOT/F6\n" +
            "tIc/4NqLpPEwwY9kxGW5U90dRF1xiOCYP07vFphl+Mt9ofUkA0UMKjRRPdsyzQOd\n" +
            "2M7dQQeMOFAemjVCTPuRaqwXoGTAw2sPAKbzQooCOJbRlQavH3rI/L0q3Aw/VRK+\n" +
            "z+UQhm452t67GrIx3N4BXJvx7kXTCqANYzVzYT9OcwspEqlnP3gSwuazlRcz7iua\n" +
            "i1qjoOfg76XHHij2/MncaAOytWVsOVcmDMYk2INZ9CEfW4a9W6IF8sn8RF1IvEMT\n" +
            "YBPfqudcORUBSXMzgA2WuYS6MrTUUe+Mv649gzJHm2452FRSH91i19hVXREMSTHO\n" +
            "pYRSf1SCCu6OL/0qWLJ0SVGUUbAHcfd+ayipak6qME9tttc87AYofv7A+kxsj/WI\n" +
            "rvV/5bSx15k/5QwiGMhAbvw00pKRCI6UIIiXkCQbU/LYTYD1T8qmO5rSR3z1x9+4\n" +
            "+pUuHv8lsdwbSxhPzSPg4XdObU2jNq/rFY4QTRRSR+ojTCniBa+7czQkGNgaoBu3\n" +
            "DiDSQ+euqP3rnvyKBX5nMSwPcOpoiJp5GMr4OnR/pULzf2ozE8d79rY=\n" +
            "-----END CERTIFICATE-----";

    /**
     * Chosen only when the string read in initSdk equals "com.dp.android.elong"; otherwise
     * DEFAULT_CERT or HOTEL_UI_CERT is used.
     */
    private static final String DP_ELONG_CERT = "-----BEGIN CERTIFICATE-----\n" +
            "MIIFlDCCA3ygAwIBAgICbvwwDQYJKoZIhvcNAQELBQAwgYAxCzAJBgNVBAYTAkNO\n" +
            "MRAwDgYDVQQIDAdCZWlqaW5nMQwwCgYDVQQKDANNU0ExETAPBgNVBAsMCE9BSURf\n" +
            "U0RLMR4wHAYDVQQDDBVjb20uYnVuLm1paXRtZGlkLnNpZ24xHjAcBgkqhkiG9w0B\n" +
            "CQEWD21zYUBjYWljdC5hYy5jbjAeFw0yMzA5MDUxNDM1NTNaFw0yNDA5MDUxNDM1\n" +
            "NTNaMIGGMQswCQYDVQQGEwJDTjEQMA4GA1UECAwHQmVpamluZzEQMA4GA1UEBwwH\n" +
            "QmVpamluZzEQMA4GA1UECgwHeGlhbmd5dTEdMBsGA1UEAwwUY29tLmRwLmFuZHJv\n" +
            "aWQuZWxvbmcxIjAgBgkqhkiG9w0BCQEWE3hpYW5neXUuemhhb0BseS5jb20wggIi\n" +
            "MA0GCSqGSIb3DQEBAQUAA4ICDwAwggIKAoICAQCyGC9T3GW4BSsvnVNqb8+HlnjJ\n" +
            "AQvTPd7H13m1f945uUsUYYMaaZuICYjb4qefZUyQgyxBUTYfBOTpE7ccdcNoZgCp\n" +
            "05RTng30zvkc4pjawJIkNeIC2NGlN7RquO4Ka/06LSuq5N+bfL78E0MwZAinoxSs\n" +
            "wf/yNY5R1LJ2b3I7BnW7rVSb7KbB0Q4z5KmuJ04hPVl7BtSdfVnvnRVTBDRm/cMg\n" +
            "yupEl+CCGW8HUejzPHdHeHRK1rx7fuwQI+5jgMmDYRNXZD4AmJ0vClurQR5avN2x\n" +
            "OuxB8HbtB+lQitsNnQCvYY1Xp4s7FtfmT6JzDNQ//vRgXxYrOaVFfoY/ugrO+SfZ\n" +
            "tqej+mdKR3KgOaAA75t8zcJfM6WGrbPJl3xHc2bhD4kGwRkTAcHJ7WQOIrWz85CP\n" +
            "CfIoYh8nZlBlsCNamJJh6Pl2nAtmnfMtDuYZJo/2QK6J/KFtywsYIekU6fiRsJaa\n" +
            "unBf5sD9IxbvJcRRB+HRCsySKYEg8z7Xlh90fHimfUgT0Gt44/o+nzPh7Cq9Ay6d\n" +
            "WtMxYFx78Z1epapOJdUNpZWIET8wQHriJmbJ18TlidGRAW85kW2ka2cr4u6Ed68J\n" +
            "Qa+nN+kbS0dDeuvOBGOsiqqCy5aeA0oz88HRWWIga02PLTZbEs4PdYrNzHWCISjn\n" +
            "k34KpwwxYJUn6Zpy1wIDAQABoxAwDjAMBgNVHRMBAf8EAjAAMA0GCSqGSIb3DQEB\n" +
            "CwUAA4ICAQBifDIajUWPannwlBXFaBAMvczQH/4WnQGKid6bpMj7DR8u/LJEGyog\n" +
            "2jDhim/LSe23wqo+GXVSGO+/tuWlGehxou4faXLtfUidsCUWZAYpHum/gS3uboEB\n" +
            "WPau7V1zMqtSeiRAG2Zpu2yR5wWA7R3oxCwDAIFGojLLGKdHj+SkzUgK63zv5u9c\n" +
            "O+G8jNWlV5if6sueC+i8N2kF14CWVWaa6MVfmkz+auH4P4EnRQNi6NA13HH5GJhX\n" +
            "1Dv6tdLa6x3MXlJGr4tDejWEgwlkG6uBz7lrFF171941UMXUEGs2QLn7mq7hPMju\n" +
            "4Q3KHDEhhd7tEWPy4faAjBIdG9/eq6zIBz7TihMyL1G0Wqa54HeOvlwaXA6hFgz8\n" +
            "rqbOhhAaQWfvIcHQz2B7quStI6D6pheKRR3OuYd/jmp+c6BLFWD87IM+sg6vR/TM\n" +
            "hkUBgCqiTN/bkmqlgQaYJHyafLKszaOukk15uoyqvZKHf6V+LEQW3YQb7/PFJM13\n" +
            "Q3BP5CGHwndrAaFgh3sC0OnDUpgYywKOFVE6mHoFXKFSE+QetRXtMO14zt4LaSdi\n" +
            "2epCyQrxiCdMXTFXrB2ilpsp4UVANO27PQRuskEWLfXP6bWLl6WCl7TNprLCEF8o\n" +
            "xwx/YVmC2Zm7MwE+ft7Dd91euke/cWxZ2KKaXGmEjzTf3RmW1PY8Xw==\n" +
            "-----END CERTIFICATE-----";

    /**
     * Used only when the package name equals "com.velralio.hotel.ui".
     */
    private static final String HOTEL_UI_CERT = "-----BEGIN CERTIFICATE-----\n" +
            "MIIFkjCCA3qgAwIBAgICbv0wDQYJKoZIhvcNAQELBQAwgYAxCzAJBgNVBAYTAkNO\n" +
            "MRAwDgYDVQQIDAdCZWlqaW5nMQwwCgYDVQQKDANNU0ExETAPBgNVBAsMCE9BSURf\n" +
            "U0RLMR4wHAYDVQQDDBVjb20uYnVuLm1paXRtZGlkLnNpZ24xHjAcBgkqhkiG9w0B\n" +
            "CQEWD21zYUBjYWljdC5hYy5jbjAeFw0yMzA5MDUxNDM1NTNaFw0yNDA5MDUxNDM1\n" +
            "NTNaMIGEMQswCQYDVQQGEwJDTjEQMA4GA1UECAwHQmVpamluZzEQMA4GA1UEBwwH\n" +
            "QmVpamluZzEQMA4GA1UECgwHeGlhbmd5dTEbMBkGA1UEAwwSY29tLmVsb25nLmhv\n" +
            "dGVsLnVpMSIwIAYJKoZIhvcNAQkBFhN4aWFuZ3l1LnpoYW9AbHkuY29tMIICIjAN\n" +
            "BgkqhkiG9w0BAQEFAAOCAg8AMIICCgKCAgEAshgvU9xluAUrL51Tam/Ph5Z4yQEL\n" +
            "0z3ex9d5tX/eOblLFGGDGmmbiAmI2+Knn2VMkIMsQVE2HwTk6RO3HHXDaGYAqdOU\n" +
            "U54N9M75HOKY2sCSJDXiAtjRpTe0arjuCmv9Oi0rquTfm3y+/BNDMGQIp6MUrMH/\n" +
            "8jWOUdSydm9yOwZ1u61Um+ymwdEOM+SpridOIT1ZewbUnX1Z750VUwQ0Zv3DIMrq\n" +
            "RJfgghlvB1Ho8zx3R3h0Sta8e37sECPuY4DJg2ETV2Q+AJidLwpbq0EeWrzdsTrs\n" +
            "QfB27QfpUIrbDZ0Ar2GNV6eLOxbX5k+icwzUP/70YF8WKzmlRX6GP7oKzvkn2ban\n" +
            "o/pnSkdyoDmgAO+bfM3CXzOlhq2zyZd8R3Nm4Q+JBsEZEwHBye1kDiK1s/OQjwny\n" +
            "KGIfJ2ZQZbAjWpiSYej5dpwLZp3zLQ7mGSaP9kCuifyhbcsLGCHpFOn4kbCWmrpw\n" +
            "X+bA/SMW7yXEUQfh0QrMkimBIPM+15YfdHx4pn1IE9BreOP6Pp8z4ewqvQMunVrT\n" +
            "MWBce/GdXqWqTiXVDaWViBE/MEB64iZmydfE5YnRkQFvOZFtpGtnK+LuhHevCUGv\n" +
            "pzfpG0tHQ3rrzgRjrIqqgsuWngNKM/PB0VliIGtNjy02WxLOD3WKzcx1giEo55N+\n" +
            "CqcMMWCVJ+mactcCAwEAAaMQMA4wDAYDVR0TAQH/BAIwADANBgkqhkiG9w0BAQsF\n" +
            "AAOCAgEAdsyEMMRrfriwsFL6uFg5+J93XfUXcTVHAiKBLzW1eMiwCHmmvXqDL1gB\n" +
            "CT/wGrR5e26aQnpH51JM0corsoIFZg0DwHPz/Rdv5EtRzVQxk0VFVAMdkGG9c6NT\n" +
            "40YIcQm7aXeyR3Lh9ys4x7KxvnjD3vsLBMlagVLD+cPe7on5PPUQv+NdUl2D8hiu\n" +
            "BispTvvLVn07Uapd/9uZInKSoqJMh11rE4oTyLRJqwVxFkwGeG58zPo9qLeL19ME\n" +
            "xObKaWkFtWlguR9WKMCPVrI9SVUUM4vx1Q46b7by/PWK2unqOxntCZ6+Zsq/L/+o\n" +
            "gaR5t/6lDB/X9BR9GQcY0dEFS71mSl+iy/7h8nLrtmB/Idvo3I5Hyq0GWX86exYz\n" +
            "CwsGfWkckqE17qs12uH7M1VJdWrLQYJtkTmKdJCKkNH/nBlQNSgmb/ORP+65/46+\n" +
            "cHmlBZZeJyidiK+vXhV7ZiodKAMupVTyYBF5Li8HHehYZKhZTWw0LJcGSK59yb7T\n" +
            "OxJzWrq9aYJYcNC79WwuYBZWYwWNMVNbSwjHCQIB03LX30JzU+oicxytEqa1vuZo\n" +
            "F3CCeUSFVj8+0WuY3AXW6hiSB7RnHqbYhwwje6Xjn0pvAHhHiYjn/OnENLj+yIqQ\n" +
            "bQi8EPKSeKr5DJT4IlCH1tiNQ0RzCxeLoMTFFx4NK1cfiUR3dQM=\n" +
            "-----END CERTIFICATE-----\n";


    /**
     * Becomes true only when InitCert succeeds. While it is false, each initSdk call retries
     * certificate registration; once it is true, later calls skip that step and go straight to
     * InitSdk.
     */
    private boolean certInitialized = false;

    /**
     * Receives the OAID from onSupport; it may be null, in which case the value is simply dropped.
     */
    private AppIdsUpdater callback;
    /**
     * Starts true and is cleared only by the constructor when loading the native library throws;
     * initSdk then returns at once on every call.
     */
    private boolean libraryLoaded = true;

    public MiitHelper(AppIdsUpdater callback) {
        this.callback = callback;
        // Throwable is caught because a failed native load raises an Error (such as
        // UnsatisfiedLinkError), not an Exception; construction still succeeds, and the failure is
        // recorded in libraryLoaded.
        try {
            System.loadLibrary("msaoaidsec");
        } catch (Throwable e) {
            e.printStackTrace();
            libraryLoaded = false;
        }
    }

    public void initSdk(Context cxt) {
        // When the patch hook reports the call as supported, the redirected implementation has
        // already handled it and this body is skipped entirely.
        if(PatchProxy.proxy(new Object[]{cxt},this,changeQuickRedirect,false,36651,new Class[]{Context.class},Void.TYPE).isSupported) {
            return;
        }
        // Without the native library no certificate is set and InitSdk is never called, so no
        // listener is registered and the callback never fires.
        if (!libraryLoaded) {
            return;
        }
        if (!certInitialized) {
            // The result is compared with package names to choose a certificate. For example,
            // "com.velralio.hotel.ui" selects HOTEL_UI_CERT and any other value keeps
            // DEFAULT_CERT; a null result matches neither because equals is called on the literal.
            String process = AppUtils.getBaseAppInfo(cxt);
            // Each app package has its own OAID SDK certificate
            String cert = DEFAULT_CERT;
            if ("com.dp.android.elong".equals(process)) {
                cert = DP_ELONG_CERT;
            } else if ("com.velralio.hotel.ui".equals(process)) {
                cert = HOTEL_UI_CERT;
            }
            // InitCert's boolean is stored directly, so a false result leaves the flag unset and
            // the next initSdk call registers the certificate again.
            certInitialized = MdidSdkHelper.InitCert(cxt, cert);
            if (!certInitialized) {
                Log.w(TAG, "getDeviceIds: cert init failed");
            }
        }
        // Sets the five-second global timeout again on every call, before InitSdk starts the
        // request, so the SDK uses it for this attempt.
        MdidSdkHelper.setGlobalTimeout(5000L);
        // Runs even when certificate registration failed. The returned code is only logged when
        // Track.debug is set and does not change control flow; the OAID itself arrives later
        // through onSupport on this listener.
        int errCode = MdidSdkHelper.InitSdk(cxt, Track.debug, this);
        if (Track.debug) {
            Log.v(TAG, "init result code: " + errCode);
        }
    }

    @Override
    public void onSupport(IdSupplier idSupplier) {
        // Same patch guard as in initSdk; a supported redirect bypasses the OAID lookup and the
        // callback.
        if(PatchProxy.proxy(new Object[]{idSupplier},this,changeQuickRedirect,false,36652,new Class[]{IdSupplier.class},Void.TYPE).isSupported) {
            return;
        }
        // A null supplier, or one reporting no support, ends here without invoking the callback,
        // so the updater receives nothing rather than a null OAID.
        if (idSupplier == null || !idSupplier.isSupported()) {
            return;
        }

        if (Track.debug) {
            Log.v(TAG, "OnSupport: " + idSupplier.isSupported());
        }
        if (!idSupplier.isSupported()) return;

        // The value from getOAID is forwarded without any null or empty check, so the callback
        // must cope with whatever the supplier returns.
        String oaid = idSupplier.getOAID();
        if (Track.debug) {
            Log.v(TAG, "oaid: " + oaid);
        }
        // Reading the field once into a local means the null check and the call use the same
        // reference even if the field is reassigned meanwhile.
        AppIdsUpdater _callback = callback;
        if (_callback != null) {
            _callback.onOAIdAvalid(oaid);
        }
    }

    /**
     * Implemented by callers of the constructor to receive the OAID; onOAIdAvalid runs at most
     * once for each onSupport call that passes the support checks.
     */
    public interface AppIdsUpdater {
        void onOAIdAvalid(String aid);
    }
}
