/*
 * Maps each hotel request kind to a HotelAPI endpoint, picking the international variant when
 * isGlobal is true and the domestic one otherwise. Two lookups, hotel detail without product and
 * the Elong hotel list, also branch on HotelEnvironmentUtils.isOnline, so they choose among four
 * endpoints. The rest depend on the flag alone. Only those two pass through PatchProxy first.
 */
package com.fenvadex.module.hotel.utils;

import com.velralio.android.hotelproxy.common.HotelEnvironmentUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fenvadex.module.hotel.constans.HotelAPI;

public class HotelAPIUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static HotelAPI getDestinationSugApi(boolean isGlobal) {
        return isGlobal ? HotelAPI.getHotelDestinationSugInter : HotelAPI.getHotelDestinationSug;
    }

    public static HotelAPI getTcDetailHotelListApi(boolean isGlobal) {
        return isGlobal ? HotelAPI.gethotelListForTCDetailInter : HotelAPI.gethotelListForTCDetail;
    }

    public static HotelAPI getNearbyHotelListApi(boolean isGlobal) {
        return isGlobal ? HotelAPI.hotelDetailNearbyHotelListInter : HotelAPI.hotelDetailNearbyHotelList;
    }

    public static HotelAPI getHotelDetailWithoutProductApi(boolean isGlobal) {
        // The boolean is boxed as a Byte of 1 or 0 for the PatchProxy call; on an unsupported
        // result the environment branch below runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isGlobal ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 16062, new Class[]{boolean.class}, HotelAPI.class);
        if (result.isSupported) {
            return (HotelAPI) result.result;
        }
        // Online gives the getTHotelDetail family, otherwise the getEHotelDetail family; isGlobal
        // then picks the Inter or domestic member.
        if (HotelEnvironmentUtils.isOnline()) {
            return isGlobal ? HotelAPI.getTHotelDetailWithoutProductInterV6 : HotelAPI.getTHotelDetailWithoutProductV6;
        } else {
            return isGlobal ? HotelAPI.getEHotelDetailWithoutProductInterV6 : HotelAPI.getEHotelDetailWithoutProductV6;
        }
    }

    public static HotelAPI getHotelProductsByRoomTypeApi(boolean isGlobal) {
        return isGlobal ? HotelAPI.getHotelProductsByRoomTypeInterV6 : HotelAPI.getHotelProductsByRoomTypeV6;
    }

    public static HotelAPI getKeyWordsSuggestApi(boolean isGlobal) {
        return isGlobal ? HotelAPI.keyWordsSuggestInterV5 : HotelAPI.keyWordsSuggestV5;
    }

    public static HotelAPI getHotelListApi(boolean isGlobal) {
        return isGlobal ? HotelAPI.hotelListInterV4 : HotelAPI.hotelListV4;
    }

    public static HotelAPI getElongHotelListApi(boolean isGlobal) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isGlobal ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 16061, new Class[]{boolean.class}, HotelAPI.class);
        if (result.isSupported) {
            return (HotelAPI) result.result;
        }
        // Online gives the hotelListV6 family, otherwise the elongHotelListV6 family, so
        // environment and flag together decide the endpoint.
        if (HotelEnvironmentUtils.isOnline()) {
            return isGlobal ? HotelAPI.hotelListInterV6 : HotelAPI.hotelListV6;
        } else {
            return isGlobal ? HotelAPI.elongHotelListInterV6 : HotelAPI.elongHotelListV6;
        }
    }
}
