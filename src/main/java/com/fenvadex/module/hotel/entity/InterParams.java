package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * The abroad hotel's request parameters.
 */
public class InterParams implements Serializable {
}
