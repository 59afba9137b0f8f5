/*
 * Gson model of a notification with an int type, a title and a message; the two-argument
 * constructor leaves type at 0.
 */
package com.lanvanor.bdtt.bongdatructuyen.notification;

import com.google.gson.annotations.SerializedName;

public class Notification {
    @SerializedName("type")
    public int type;

    @SerializedName("title")
    public String title;

    @SerializedName("message")
    public String message;

    public Notification() {
    }

    public Notification(String title, String message) {
        this.title = title;
        this.message = message;
    }
}
