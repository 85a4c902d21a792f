/*
 * Part of the stand-in for the app's back end (see BackEnd): the real-time bus services of one city's
 * small bus network kept here (code 320500), answered from it. subwayRealTime/v1/search/list finds the
 * lines and stations whose names hold the keyword, subwayRealTime/v1/station/switchStation the station
 * of a name with the lines (each direction) through it, and subwayRealTime/v1/search/getRealTimeInformation
 * the next bus of each asked line at its station, from a timetable: buses leave each end every
 * HEADWAY minutes from 06:00 to 22:00 and take STOP_MINUTES from stop to stop. It is no rebuild of the
 * real service, which follows the buses themselves.
 */
package backend;

import com.google.mytcjson.JsonArray;
import com.google.mytcjson.JsonElement;
import com.google.mytcjson.JsonObject;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class BusNetwork {

    static final String CITY = "320500";
    private static final int HEADWAY = 10;
    private static final int STOP_MINUTES = 3;
    private static final int FIRST = 6 * 60;
    private static final int LAST = 22 * 60;

    /** station id -> {name, latitude, longitude}. */
    private static final Map<String, String[]> STATIONS = new LinkedHashMap<>();
    /** line id -> {name, station ids in direction 0}. */
    private static final Map<String, Object[]> LINES = new LinkedHashMap<>();

    static {
        String[][] stations = {
                {"S1", "苏州火车站", "31.3307", "120.6107"},
                {"S2", "人民路北", "31.3201", "120.6158"},
                {"S3", "观前街", "31.3114", "120.6197"},
                {"S4", "市政府", "31.2990", "120.6250"},
                {"S5", "平江路", "31.3150", "120.6300"},
                {"S6", "拙政园", "31.3240", "120.6290"},
        };
        for (String[] s : stations) {
            STATIONS.put(s[0], Arrays.copyOfRange(s, 1, 4));
        }
        LINES.put("L1", new Object[]{"1路", new String[]{"S1", "S2", "S3", "S4"}});
        LINES.put("L2", new Object[]{"游2路", new String[]{"S3", "S5", "S6"}});
    }

    private BusNetwork() {
    }

    /** The body answering a bus service, or null when the service is none of them. */
    static JsonObject answer(String service, JsonObject body, LocalTime now) {
        switch (service) {
            case "subwayRealTime/v1/search/list":
                return search(text(body, "cityCode"), text(body, "keyword"));
            case "subwayRealTime/v1/station/switchStation":
                return stations(text(body, "cityCode"), text(body, "stationName"));
            case "subwayRealTime/v1/search/getRealTimeInformation":
                return running(text(body, "cityCode"), body.getAsJsonArray("lineParams"), now);
            default:
                return null;
        }
    }

    private static JsonObject search(String city, String keyword) {
        JsonArray lines = new JsonArray();
        JsonArray stations = new JsonArray();
        if (CITY.equals(city) && !keyword.isEmpty()) {
            for (Map.Entry<String, Object[]> line : LINES.entrySet()) {
                if (((String) line.getValue()[0]).contains(keyword)) {
                    for (int direction = 0; direction < 2; direction++) {
                        List<String> stops = stops(line.getKey(), direction);
                        lines.add(line(line.getKey(), direction, stops.get(0)));
                    }
                }
            }
            for (String id : STATIONS.keySet()) {
                if (STATIONS.get(id)[0].contains(keyword)) {
                    stations.add(station(id));
                }
            }
        }
        JsonObject result = new JsonObject();
        result.add("lineList", lines);
        result.add("stationList", stations);
        return result;
    }

    private static JsonObject stations(String city, String name) {
        JsonArray list = new JsonArray();
        for (String id : STATIONS.keySet()) {
            if (CITY.equals(city) && STATIONS.get(id)[0].equals(name)) {
                list.add(station(id));
            }
        }
        JsonObject result = new JsonObject();
        result.add("stationList", list);
        return result;
    }

    /** The next bus of each "lineId,stationId,direction" asked, while the line runs. */
    private static JsonObject running(String city, JsonArray params, LocalTime now) {
        JsonArray list = new JsonArray();
        int minute = now.getHour() * 60 + now.getMinute();
        for (JsonElement param : params == null || !CITY.equals(city) ? new JsonArray() : params) {
            String[] parts = param.getAsString().split(",");
            if (parts.length != 3 || !LINES.containsKey(parts[0]) || !parts[2].matches("[01]")) {
                continue;
            }
            int index = stops(parts[0], Integer.parseInt(parts[2])).indexOf(parts[1]);
            if (index < 0) {
                continue;
            }
            // The first departure that reaches the station now or later.
            int reach = Math.max(FIRST, minute - index * STOP_MINUTES);
            int departure = FIRST + (reach - FIRST + HEADWAY - 1) / HEADWAY * HEADWAY;
            if (departure > LAST) {
                continue;
            }
            int minutes = departure + index * STOP_MINUTES - minute;
            JsonObject info = new JsonObject();
            info.addProperty("lineId", parts[0]);
            info.addProperty("stationId", parts[1]);
            info.addProperty("direction", Integer.parseInt(parts[2]));
            info.addProperty("stationCount", Math.min(index, (minutes + STOP_MINUTES - 1) / STOP_MINUTES));
            info.addProperty("arriveMinutes", minutes);
            list.add(info);
        }
        JsonObject result = new JsonObject();
        result.add("realTimeList", list);
        return result;
    }

    private static JsonObject station(String id) {
        String[] s = STATIONS.get(id);
        JsonObject station = new JsonObject();
        station.addProperty("stationId", id);
        station.addProperty("stationName", s[0]);
        station.addProperty("latitude", Double.parseDouble(s[1]));
        station.addProperty("longitude", Double.parseDouble(s[2]));
        JsonArray lines = new JsonArray();
        for (String lineId : LINES.keySet()) {
            for (int direction = 0; direction < 2; direction++) {
                List<String> stops = stops(lineId, direction);
                // A line stops here in this direction unless this is its last stop.
                if (stops.contains(id) && !stops.get(stops.size() - 1).equals(id)) {
                    lines.add(line(lineId, direction, id));
                }
            }
        }
        station.add("lineList", lines);
        return station;
    }

    private static JsonObject line(String lineId, int direction, String stationId) {
        List<String> stops = stops(lineId, direction);
        JsonObject line = new JsonObject();
        line.addProperty("lineId", lineId);
        line.addProperty("lineName", (String) LINES.get(lineId)[0]);
        line.addProperty("stationId", stationId);
        line.addProperty("direction", direction);
        line.addProperty("endStationName", STATIONS.get(stops.get(stops.size() - 1))[0]);
        return line;
    }

    private static List<String> stops(String lineId, int direction) {
        List<String> stops = new ArrayList<>(Arrays.asList((String[]) LINES.get(lineId)[1]));
        if (direction == 1) {
            java.util.Collections.reverse(stops);
        }
        return stops;
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || !value.isJsonPrimitive() ? "" : value.getAsString();
    }
}
