package com.velralio.android.hotelcontainer.constans;

/**
 * Where a hotel page's city lies: the mainland, Hong Kong/Macao/Taiwan, or abroad.
 */
public enum AreaType {
    MAINLAND,
    GAT,
    GLOBAL
}
