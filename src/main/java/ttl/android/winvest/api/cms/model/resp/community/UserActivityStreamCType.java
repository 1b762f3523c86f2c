/*
 * Holds one entry of a user's activity stream. The same key names are declared for Jackson JSON
 * and Simple XML mapping, so either reader fills the same fields. Every value is optional and kept
 * as a string, including the counts, the favorite, like and following values and the created time,
 * so callers must convert them. Read access is through plain getters, and there are no setters.
 */
package ttl.android.winvest.api.cms.model.resp.community;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class UserActivityStreamCType implements Serializable{

	@JsonProperty(required = false,value = "account_avatar")
	@Element(name = "account_avatar", required = false)
	protected String AccountAvatar;
	 
	@JsonProperty(required = false,value = "account_id")
	@Element(name = "account_id", required = false)
	protected String AccountId;

	@JsonProperty(required = false,value = "account_nick")
	@Element(name = "account_nick", required = false)
	protected String AccountNick;

	/**
	 * attaches is held as one string, so any structure inside it stays unparsed here.
	 */
	@JsonProperty(required = false,value = "attaches")
	@Element(name = "attaches", required = false)
	protected String Attaches;

	/**
	 * Counts come as text; an absent key leaves the field null rather than zero.
	 */
	@JsonProperty(required = false,value = "comments_count")
	@Element(name = "comments_count", required = false)
	protected String CommentsCount;

	@JsonProperty(required = false,value = "created")
	@Element(name = "created", required = false)
	protected String Created;

	/**
	 * Mapped from the key dlike_counts exactly; changing the key here would stop the value from
	 * being read.
	 */
	@JsonProperty(required = false,value = "dlike_counts")
	@Element(name = "dlike_counts", required = false)
	protected String DlikeCounts;

	@JsonProperty(required = false,value = "favorite")
	@Element(name = "favorite", required = false)
	protected String Favorite;

	@JsonProperty(required = false,value = "favorite_counts")
	@Element(name = "favorite_counts" ,required = false)
	protected String FavoriteCounts;

	@JsonProperty(required = false,value = "following")
	@Element(name = "following", required = false)
	protected String Following;
	
	@JsonProperty(required = false,value = "instrument")
	@Element(name = "instrument", required = false)
	protected String Instrument;

	@JsonProperty(required = false,value = "like")
	@Element(name = "like", required = false)
	protected String Like;

	/**
	 * nid is kept as given, with no check that it is present or numeric.
	 */
	@JsonProperty(required = false,value = "nid")
	@Element(name = "nid" ,required = false)
	protected String Nid;

	@JsonProperty(required = false,value = "summary")
	@Element(name = "summary", required = false)
	protected String Summary;

	@JsonProperty(required = false,value = "title")
	@Element(name = "title", required = false)
	protected String Title;

	/**
	 * Getters return the stored strings as they are, so each may be null.
	 */
	public String getAccountAvatar() {
		return AccountAvatar;
	}

	public String getAccountId() {
		return AccountId;
	}

	public String getAccountNick() {
		return AccountNick;
	}

	public String getAttaches() {
		return Attaches;
	}

	public String getCommentsCount() {
		return CommentsCount;
	}

	public String getCreated() {
		return Created;
	}

	public String getDlikeCounts() {
		return DlikeCounts;
	}

	public String getFavorite() {
		return Favorite;
	}

	public String getFavoriteCounts() {
		return FavoriteCounts;
	}

	public String getFollowing() {
		return Following;
	}

	public String getInstrument() {
		return Instrument;
	}

	public String getLike() {
		return Like;
	}

	public String getNid() {
		return Nid;
	}

	public String getSummary() {
		return Summary;
	}

	public String getTitle() {
		return Title;
	}

	
}
