/*
 * Gson model of one match with teams, logos, scores, play time, flags, content and play links;
 * implementing Serializable lets it be put in an Intent extra. getFormattedTime turns playTime
 * into hours:minutes text once and caches it in formattedTime.
 */
package com.lanvanor.bdtt.bongdatructuyen.model;

import com.lanvanor.bdtt.bongdatructuyen.highlights.HighlightLink;
import com.google.gson.annotations.SerializedName;

import lib.common.core.utils.AppHelper;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

@SuppressWarnings("FieldCanBeLocal")
public class Match implements Serializable {

    @SerializedName(value = "id")
    public String matchId;

    @SerializedName(value = "playLinks")
    public List<HighlightLink> playLinks;

    /**
     * The JSON key "league_name" or "league" fills this field.
     */
    @SerializedName(value = "league_name", alternate = "league")
    public String leagueName;


    @SerializedName(value = "homeTeamName")
    public String homeTeam;


    @SerializedName(value = "homeTeamLogo")
    public String homeTeamLogo;


    /**
     * Stays "0" when the JSON has no score, because Gson keeps field initialisers when it can call
     * the no-arg constructor.
     */
    @SerializedName(value = "homeTeamScore")
    public String homeTeamScore = "0";


    @SerializedName(value = "awayTeamName")
    public String awayTeam;


    @SerializedName(value = "awayTeamLogo")
    public String awayTeamLogo;


    @SerializedName(value = "awayTeamScore")
    public String awayTeamScore = "0";

    @SerializedName(value = "timePlay")
    public Date playTime;

    /**
     * Without a SerializedName, Gson reads and writes this field under its own name;
     * getFormattedTime fills it when it is null.
     */
    public String formattedTime;

    @SerializedName(value = "isHot")
    public boolean isHot;

    @SerializedName(value = "isPlaying")
    public boolean isPlaying;

    @SerializedName(value = "isReview")
    public boolean isReview;

    @SerializedName(value = "content")
    public String content;

    public Match() {

    }

    /**
     * A missing team name appears as "null", e.g. "A - null".
     */
    public String getTeamsTitle() {
        return homeTeam + " - " + awayTeam;
    }


    public String getFormattedTime() {
        // The text is cached after the first call, so a later change to playTime shows only after
        // formattedTime is set back to null.
        if (formattedTime == null) {
            formattedTime = AppHelper.formatDate(playTime, "HH:mm");
        }
        return formattedTime;
    }

}
