/*
 * Checks that SortListUtil.sortByField reorders a list in place by the value of a getter given by
 * name, ascending or descending.
 */
package com.velralio.base.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SortListUtilTest {

    /**
     * Public with a public getter, so the sorter can reach getPrice from its name string.
     */
    public static class Room {
        private final int price;

        Room(int price) {
            this.price = price;
        }

        public int getPrice() {
            return price;
        }
    }

    private static List<Integer> prices(List<Room> rooms) {
        List<Integer> prices = new ArrayList<>();
        for (Room room : rooms) {
            prices.add(room.getPrice());
        }
        return prices;
    }

    @Test
    public void numericGetterSortsByValueBothWays() {
        // Prices 100, 20 and 3 are picked so that a text sort ("100" before "20" before "3") gives
        // a different order from the numeric 3, 20, 100 the test expects.
        List<Room> rooms = new ArrayList<>(Arrays.asList(new Room(100), new Room(20), new Room(3)));
        SortListUtil.sortByField(rooms, "getPrice", "asc");
        assertEquals(Arrays.asList(3, 20, 100), prices(rooms));
        SortListUtil.sortByField(rooms, "getPrice", "desc");
        assertEquals(Arrays.asList(100, 20, 3), prices(rooms));
    }
}
