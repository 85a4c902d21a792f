package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * A room's 1-2-1 bundle product mark.
 */
public class BoTao121Product implements Serializable {
    public boolean isBoTao121Product;
}
