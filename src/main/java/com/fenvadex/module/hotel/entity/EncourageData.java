package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * An entry of the fill-in page's encourage list (nothing of it is read).
 */
public class EncourageData implements Serializable {
}
