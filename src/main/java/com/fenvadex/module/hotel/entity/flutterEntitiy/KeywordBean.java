package com.fenvadex.module.hotel.entity.flutterEntitiy;

import java.io.Serializable;

/** The keyword of a destination result handed to the Flutter home. */
public class KeywordBean implements Serializable {
}
