package com.velralio.android.hotelcontainer.alphavideoplayer.model;

/**
 * How an animation video is laid into its view: filled (cropped) or fitted (zoomed), centred or
 * against one side.
 */
public enum ScaleType {
    ScaleAspectFill,
    ScaleAspectFitCenter,
    TopFill,
    BottomFill,
    LeftFill,
    RightFill,
    TopFit,
    BottomFit,
    LeftFit,
    RightFit
}
