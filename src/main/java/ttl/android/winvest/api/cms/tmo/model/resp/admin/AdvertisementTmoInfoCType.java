/*
 * Data holder for one advertisement entry. It extends the inherited advertisement fields with an
 * advertisement type, a channel, a position and a list of media items. Each field is bound to the
 * same key for both Simple XML and Jackson JSON, and none is required, so an absent key leaves
 * that field null. The nested item class carries the details of each media entry: its media type,
 * description, image and click addresses, MIME type, and a subtitle with its position.
 */
package ttl.android.winvest.api.cms.tmo.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.resp.admin.AdvertisementInfoCType;

public class AdvertisementTmoInfoCType extends AdvertisementInfoCType {
    @Element(name="advtype", required=false)
    @JsonProperty("advtype")
    private String advtype;
    @Element(name="channel", required=false)
    @JsonProperty("channel")
    private String channel;
    /**
     * Stays null, not empty, when the medias key is missing, so callers of getMedias have to check
     * for null before iterating.
     */
    @Element(name="medias", required=false)
    @JsonProperty("medias")
    private List<AdvertisementInfoItemCType> medias;
    @Element(name="position", required=false)
    @JsonProperty("position")
    private String position;

    /**
     * Plain Serializable holder with accessors only. Every field is a String, so items can go
     * through Java serialization along with their enclosing list.
     */
    public static class AdvertisementInfoItemCType implements Serializable {
        @Element(name="media_type", required=false)
        @JsonProperty("media_type")
        private String mediaType;

        @Element(name="description", required=false)
        @JsonProperty("description")
        private String Description;

        /**
         * Filled from the url key, not an image_url key. getImageUrl and setImageUrl read and
         * write it.
         */
        @Element(name="url", required=false)
        @JsonProperty("url")
        private String ImageUrl;

        /**
         * Bound to click_url. It is held apart from url, so an entry can show one address and open
         * another.
         */
        @Element(name="click_url", required=false)
        @JsonProperty("click_url")
        private String ClickUrl;
        @Element(name="mimetype", required=false)
        @JsonProperty("mimetype")
        private String mimetype;
        @Element(name="subtitle", required=false)
        @JsonProperty("subtitle")
        private String subTitle;
        /**
         * subtitle_position is kept as raw text. Nothing here parses it or checks it against a set
         * of values.
         */
        @Element(name="subtitle_position", required=false)
        @JsonProperty("subtitle_position")
        private String subtitlePosition;

        public String getClickUrl() {
            return ClickUrl;
        }

        public String getDescription() {
            return Description;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public String getMediaType() {
            return mediaType;
        }

        public String getMimetype() {
            return mimetype;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getSubtitlePosition() {
            return subtitlePosition;
        }

        public void setClickUrl(String clickUrl) {
            ClickUrl = clickUrl;
        }

        public void setDescription(String description) {
            Description = description;
        }

        public void setImageUrl(String imageUrl) {
            ImageUrl = imageUrl;
        }

        public void setMediaType(String mediaType) {
            this.mediaType = mediaType;
        }

        public void setMimetype(String mimetype) {
            this.mimetype = mimetype;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public void setSubtitlePosition(String subtitlePosition) {
            this.subtitlePosition = subtitlePosition;
        }
    }

    public String getAdvtype() {
        return advtype;
    }

    public String getChannel() {
        return channel;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes show up in this
     * object.
     */
    public List<AdvertisementInfoItemCType> getMedias() {
        return medias;
    }

    public String getPosition() {
        return position;
    }

    public void setAdvtype(String advtype) {
        this.advtype = advtype;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * Stores the given reference as is and accepts null.
     */
    public void setMedias(List<AdvertisementInfoItemCType> medias) {
        this.medias = medias;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
