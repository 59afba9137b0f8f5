/*
 * Channel record whose public fields Gson fills from the JSON keys id, name, thumbnail, group and
 * streams; being Serializable, it can travel as an intent extra.
 */
package com.lanvanor.bdtt.bongdatructuyen.tv;

import com.lanvanor.bdtt.bongdatructuyen.highlights.HighlightLink;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TvChannel implements Serializable {
	@SerializedName("id")
	public String channelId;

	@SerializedName("name")
	public String channelName;

	@SerializedName("thumbnail")
	public String thumbnailUrl;

	@SerializedName("group")
	public String group;

	@SerializedName("streams")
	public List<HighlightLink> streams;
}
