/*
 * Holds one playable highlight link, which Gson maps from the JSON keys title, link, type and
 * referer.
 */
package com.lanvanor.bdtt.bongdatructuyen.highlights;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HighlightLink implements Serializable {
    @SerializedName("title")
    public String title;
    /**
     * Either an http URL or a snippet starting with "<iframe"; PlayHighlightActivity.playLink
     * loads nothing for any other form.
     */
    @SerializedName("link")
    public String link;
    @SerializedName("type")
    public String type;
    @SerializedName("referer")
    public String referer;
}
