/*
 * Opens a FlutterBoost page on the cached engine and sends the room pop's calls on the hotel
 * channel as Dart would. The tests check the activity each call starts, what that activity shows,
 * and a flag left in hotel memory. A second test drives the static setPromotionType directly and
 * checks which promotion code each mix of room marks gives.
 */
package com.fenvadex.module.hotel.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.fenvadex.module.android.hotel.R;
import com.fenvadex.module.hotel.activity.HotelDetailPopPhotoActivity;
import com.fenvadex.module.hotel.entity.HotelOrderSubmitParam;
import com.fenvadex.module.hotel.entity.Room;
import com.fenvadex.module.hotel.plugins.handler.RoomDetailPopMethodCallHandler;
import com.idlefish.flutterboost.FlutterBoost;
import com.velralio.android.flutter.TCELFlutterBoostActivity;
import com.velralio.android.flutter.service.FlutterService;
import com.velralio.android.hotelcontainer.utils.HotelMemoryUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;

import io.flutter.embedding.engine.FlutterEngine;

/** The room pop's calls on the hotel channel (com.velralio.app/hotel), as its Dart side sends them. */
@RunWith(RobolectricTestRunner.class)
public class RoomDetailPopHandlerTest {

    /**
     * The engine is handed back through a one-element array so that the caller gets it along with
     * the activity. The page is opened on the cached engine with the url "hotel/hoteldetail".
     */
    private static TCELFlutterBoostActivity openPop(FlutterEngine[] engine) {
        FlutterService.initFlutter();
        engine[0] = FlutterBoost.instance().getEngine();
        Intent intent = TCELFlutterBoostActivity.withCacheEngine().url("hotel/hoteldetail").build(RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity(TCELFlutterBoostActivity.class, intent).setup().get();
    }

    /** The call's arguments as the channel's codec hands them over. */
    private static HashMap<String, Object> roomArgs(String room) {
        // The room travels as a single JSON string under "room", not as a nested map.
        HashMap<String, Object> args = new HashMap<>();
        args.put("room", room);
        return args;
    }

    @Test
    public void photoCallOpensTheRoomsPicturesAtItsIndex() {
        FlutterEngine[] engine = {null};
        // The loop that follows drains the activities started while the page opened, so that the
        // next started activity read is the one the photo call starts.
        TCELFlutterBoostActivity page = openPop(engine);
        while (shadowOf(page).getNextStartedActivity() != null) ;
        // "index" is the string "1" and there are two images, so idx is 1 and the counter reads
        // "2/2". The Key and Content of each addition are joined as "bed: 1.8m", and roomTypeName
        // arrives as the HotelName of the HotelOrderSubmitParam.
        String room = "{\"roomTypeName\":\"Lake room\",\"ImageList\":[\"http://img/a.jpg\",\"http://img/b.jpg\"],"
                + "\"roomAdditionInfos\":[{\"Key\":\"bed\",\"Content\":\"1.8m\"}],\"index\":\"1\"}";
        engine[0].sendFromDart("com.velralio.app/hotel", "gotoHotelDetailPopPhoto", roomArgs(room), reply -> { });
        ShadowLooper.idleMainLooper();
        Intent photo = shadowOf(page).getNextStartedActivity();
        assertEquals(HotelDetailPopPhotoActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals(1, photo.getIntExtra("idx", -1));
        assertEquals("Lake room", ((HotelOrderSubmitParam) photo.getSerializableExtra("HotelOrderPhotoParam")).HotelName);

        // Starts the photo activity from the intent the handler built, to check what it shows.
        HotelDetailPopPhotoActivity shown = Robolectric.buildActivity(HotelDetailPopPhotoActivity.class, photo).setup().get();
        assertEquals("2/2", ((TextView) shown.findViewById(R.id.hm8_photo_index)).getText().toString());
        assertEquals("bed: 1.8m", ((TextView) shown.findViewById(R.id.hm8_photo_additions)).getText().toString());

        // An index that is no number shows the first picture.
        engine[0].sendFromDart("com.velralio.app/hotel", "gotoHotelDetailPopPhoto",
                roomArgs(room.replace("\"1\"", "\"x\"")), reply -> { });
        ShadowLooper.idleMainLooper();
        assertEquals(0, shadowOf(page).getNextStartedActivity().getIntExtra("idx", -1));

        // This call carries no arguments. It sets the "shareRoomAction" flag in HotelMemoryUtils.
        engine[0].sendFromDart("com.velralio.app/hotel", "saveShareRoomAction", null, reply -> { });
        ShadowLooper.idleMainLooper();
        assertTrue(HotelMemoryUtils.getBoolean("shareRoomAction"));
    }

    @Test
    public void promotionTypeFollowsTheRoomsMarks() {
        // One param object is reused across the calls: time limit plus last minutes gives 2002,
        // adding phone-only gives 2004, time limit alone gives 2001, and no marks gives 2000. The
        // last result shows that 2000 is written, not kept over from the call before.
        HotelOrderSubmitParam param = new HotelOrderSubmitParam();
        Room room = new Room();
        room.setIsTimeLimit(true);
        room.setIsLastMinutesRoom(true);
        RoomDetailPopMethodCallHandler.setPromotionType(room, param);
        assertEquals(2002, param.promotionType);
        room.setIsPhoneOnly(true);
        RoomDetailPopMethodCallHandler.setPromotionType(room, param);
        assertEquals(2004, param.promotionType);
        room = new Room();
        room.setIsTimeLimit(true);
        RoomDetailPopMethodCallHandler.setPromotionType(room, param);
        assertEquals(2001, param.promotionType);
        RoomDetailPopMethodCallHandler.setPromotionType(new Room(), param);
        assertEquals(2000, param.promotionType);
    }
}
