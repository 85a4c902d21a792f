package com.fenvadex.module.hotel.route.orderbusiness;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The operations on a hotel order that HotelOrderEvent hands an operation code to.
 */
public interface HotelOrderOperationInterface {

    <T extends AppCompatActivity> void cancel(T activity, HotelOrderCombObject orderCombObject);

    <T extends AppCompatActivity> void delete(T activity, HotelOrderCombObject orderCombObject);

    <T extends AppCompatActivity> void pay(T activity, HotelOrderCombObject orderCombObject);

    <T extends AppCompatActivity> void comment(T activity, HotelOrderCombObject orderCombObject);

    <T extends AppCompatActivity> void guarantee(T activity, HotelOrderCombObject orderCombObject);

    <T extends AppCompatActivity> void jumpDetail(T activity, HotelOrderCombObject orderCombObject);

    <T extends AppCompatActivity> void jumpExtraAction(int actionType, T activity, HotelOrderCombObject orderCombObject);
}
