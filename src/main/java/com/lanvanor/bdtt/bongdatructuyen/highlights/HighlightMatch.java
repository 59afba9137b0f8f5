/*
 * Holds one highlight match read by Gson, passed whole as the Serializable intent extra "match";
 * PlayHighlightActivity then overwrites content, description and playLinks from the detail
 * response.
 */
package com.lanvanor.bdtt.bongdatructuyen.highlights;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class HighlightMatch implements Serializable {
    @SerializedName("title")
    public String title;
    @SerializedName("id")
    public String matchId;
    @SerializedName("isHot")
    public boolean hot;
    /**
     * Null or empty hides the video player; otherwise the first entry starts playing
     * automatically.
     */
    @SerializedName("playLinks")
    public List<HighlightLink> playLinks;
    @SerializedName("date")
    public Date date;
    @SerializedName("content")
    public String content;
    @SerializedName("thumbnail")
    public String thumbnail;
    @SerializedName("desc")
    public String description;
}
