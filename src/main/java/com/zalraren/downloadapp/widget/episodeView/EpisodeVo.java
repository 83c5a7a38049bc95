/*
 * A Gson-mapped episode record whose getters fill in gaps. BroadcastID and ContentId stand in for
 * each other when one is null, TargetAge reads as "0" when missing, and an unset type reads as 2.
 * Gson fills the public fields and can use the private no-argument constructor, which leaves type
 * at -1.
 */
package com.zalraren.downloadapp.widget.episodeView;

import com.google.gson.annotations.SerializedName;

public class EpisodeVo {

	@SerializedName("BroadcastID")
	public String BroadcastID;

	@SerializedName("ContentId")
	public String ContentId;

	@SerializedName("ContentTitle")
	public String ContentTitle;

	@SerializedName("ContentImg")
	public String ContentImg;

	@SerializedName("ContentNumber")
	public String ContentNumber;

	@SerializedName("BroadDate")
	public String BroadDate;

	@SerializedName("ProgramId")
	public String ProgramId;

	@SerializedName("ProgramTitle")
	public String ProgramTitle;

	@SerializedName("Preview")
	public String Preview;

	@SerializedName("TargetAge")
	public String TargetAge;

	private int type = -1;

	private EpisodeVo() {
	}

	public EpisodeVo(int type) {
		this.type = type;
	}

	public String getBroadcastID() {
		// The fallback writes to the field, so once one ID is null and this getter has run, both
		// IDs hold the same value.
		if (BroadcastID == null) BroadcastID = ContentId;
		return BroadcastID;
	}

	public String getContentId() {
		if (ContentId == null) ContentId = BroadcastID;
		return ContentId;
	}

	public String getContentNumber() {
		return ContentNumber;
	}

	public String getPreview() {
		return Preview;
	}

	public String getTargetAge() {
		if (TargetAge == null) return  "0";
		return TargetAge;
	}

	public int getType() {
		if (type == -1) {
			return 2;
		}
		return type;
	}
}
