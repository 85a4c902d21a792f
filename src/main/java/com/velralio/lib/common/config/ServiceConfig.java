/*
 * Constant string keys used to name services and fragments, grouped by feature area in nested
 * classes: Home, UCenter, Auth, Flutter, Minsu, GHotel and HourRoom. Within each area, keys under
 * a FragmentService class name fragments and keys under a Service class name services.
 */
package com.velralio.lib.common.config;

/**
 * 服务key
 */
public class ServiceConfig {

    /**
     * All eleven key values in this class are distinct strings, so none of them collide if they
     * are kept in one registry.
     */
    public static class Home {
        public static class FragmentService {
            public final static String homeFragmentKey = "homeFragment";
        }
    }

    public static class UCenter {
        public static class Service {
            public final static String ucenterSettingKey = "ucenterSetting";
        }

        public static class FragmentService {
            public final static String ucenterFragmentKey = "ucenterFragment";
            public final static String mileageShoppingFragmentKey = "mileageShoppingFragment";
        }

    }

    public static class Auth {
        public static class Service {
            public final static String authServiceKey = "authService";
        }
    }

    public static class Flutter {
        public static class Service {
            public final static String baseFlutterKey = "baseFlutter";
            /**
             * Sits under Flutter.Service even though its value names a fragment;
             * discoverFragmentKey below does the same.
             */
            public final static String customerServiceFragmentKey = "customerServiceFragment";
            public final static String discoverFragmentKey = "discoverFragment";
        }
    }

    public static class Minsu {
        public static class FragmentService {
            public final static String minSuSearchFragmentKey = "minSuSearchFragment";
        }
    }

    public static class GHotel{
        public static class FragmentService{
            public final static String gHotelHomeFragmentKey = "gHotelHomeFragment";
        }
    }

    public static class HourRoom{
        public static class FragmentService{
            public final static String hourRoomSearchFragmentKey = "hourRoomSearchFragment";
        }
    }


}
