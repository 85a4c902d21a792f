package com.qualerel.android.module.homepage.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Home page helpers. init keeps the home page (weakly) once it is set up.
 */
public class HomeUtils {

    private static WeakReference<Activity> homePage = new WeakReference<>(null);

    private HomeUtils() {
    }

    public static void init(Activity activity) {
        homePage = new WeakReference<>(activity);
    }
}
