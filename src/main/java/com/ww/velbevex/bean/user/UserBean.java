/*
 * Bundles four parts of a user record: payment, book, trip and obj, each of which is only stored
 * and returned. Java serialization needs every non-null part to be Serializable.
 */
package com.ww.velbevex.bean.user;

import java.io.Serializable;

public class UserBean implements Serializable {

    private UserPaymentBean payment;
    private UserBookBean book;
    private UserTripBean trip;
    private UserInfoBean obj;

    public UserBookBean getBook() {
        return book;
    }

    public void setBook(UserBookBean book) {
        this.book = book;
    }

    public UserInfoBean getObj() {
        return obj;
    }

    public void setObj(UserInfoBean obj) {
        this.obj = obj;
    }

    public UserPaymentBean getPayment() {
        return payment;
    }

    public void setPayment(UserPaymentBean payment) {
        this.payment = payment;
    }

    public UserTripBean getTrip() {
        return trip;
    }

    public void setTrip(UserTripBean trip) {
        this.trip = trip;
    }
}
