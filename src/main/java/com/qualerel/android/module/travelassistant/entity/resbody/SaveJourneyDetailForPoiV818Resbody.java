package com.qualerel.android.module.travelassistant.entity.resbody;

/**
 * Answer of the POI journey save; its caller only checks that a body came back.
 */
public class SaveJourneyDetailForPoiV818Resbody {
}
