/*
 * Plain bean with one getter and one setter per column of TRAIN_ORDER; TrainOrderDao fills it from
 * cursor rows and reads it into insert statements. Every field is boxed, so null stands for a
 * column with no value.
 */
package com.qualerel.android.module.database.table;

/**
 * A train order saved on the phone for a user who is not logged in: its ids, the train, its
 * cities and times (epoch milliseconds), price and state.
 */
public class TrainOrder {

    /**
     * The local row key: null until TrainOrderDao inserts the order and writes back the id that
     * SQLite assigned.
     */
    private Long id;
    /**
     * orderId and orderSerId are separate text ids, and neither one is the table key.
     */
    private String orderId;
    private String orderSerId;
    /**
     * The times are boxed Longs: null means unknown, while 0 would mean the epoch itself.
     */
    private Long bookDateTime;
    private Long fromDateTime;
    private String trainNo;
    private String fromCn;
    private String toCn;
    /**
     * Price is kept as text, so its formatting passes through exactly as stored.
     */
    private String price;
    /**
     * The state is stored twice, as a code and as text, in two separate columns.
     */
    private String orderStateCode;
    private String orderState;
    private Long expireDateTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderSerId() {
        return orderSerId;
    }

    public void setOrderSerId(String orderSerId) {
        this.orderSerId = orderSerId;
    }

    public Long getBookDateTime() {
        return bookDateTime;
    }

    public void setBookDateTime(Long bookDateTime) {
        this.bookDateTime = bookDateTime;
    }

    public Long getFromDateTime() {
        return fromDateTime;
    }

    public void setFromDateTime(Long fromDateTime) {
        this.fromDateTime = fromDateTime;
    }

    public String getTrainNo() {
        return trainNo;
    }

    public void setTrainNo(String trainNo) {
        this.trainNo = trainNo;
    }

    public String getFromCn() {
        return fromCn;
    }

    public void setFromCn(String fromCn) {
        this.fromCn = fromCn;
    }

    public String getToCn() {
        return toCn;
    }

    public void setToCn(String toCn) {
        this.toCn = toCn;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOrderStateCode() {
        return orderStateCode;
    }

    public void setOrderStateCode(String orderStateCode) {
        this.orderStateCode = orderStateCode;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public Long getExpireDateTime() {
        return expireDateTime;
    }

    public void setExpireDateTime(Long expireDateTime) {
        this.expireDateTime = expireDateTime;
    }
}
