/*
 * Holds one news entry as filled in by Gson. Each public field is read from the JSON key named in
 * its annotation, and the class is Serializable so an entry can be written with Java
 * serialization.
 */
package com.lanvanor.bdtt.bongdatructuyen.news;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class NewsItem implements Serializable {
    @SerializedName("id")
    public String id;
    @SerializedName("thumbnail")
    public String thumbnail;
    @SerializedName("title")
    public String title;
    @SerializedName("desc")
    public String desc;
    @SerializedName("content")
    public String content;
    @SerializedName("contentUrl")
    public String contentUrl;
    @SerializedName("date")
    public String date;
}
