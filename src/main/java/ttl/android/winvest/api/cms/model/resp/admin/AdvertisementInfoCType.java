/*
 * Holds one advert row from the rows list of AdvertisementRespCType as eight strings. Each is
 * bound to a JSON key and an optional XML element and exposed through a getter and setter; nothing
 * is parsed or validated beyond copying text.
 */
package ttl.android.winvest.api.cms.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import org.simpleframework.xml.Element;

/**
 * Subclass model for advert info on {@link AdvertisementRespCType}
 */
public class AdvertisementInfoCType implements Serializable {
    /**
     * Every field stays null when its key is missing, since the XML elements are optional and
     * Jackson does not require these keys.
     */
    @JsonProperty("id")
    @Element(name = "id", required = false)
    private String AdvertID;
    @JsonProperty("display")
    @Element(name = "display", required = false)
    private String DisplayName;
    @JsonProperty("title")
    @Element(name = "title", required = false)
    private String Title;
    /**
     * The image value is stored as given; nothing here checks that it is a usable address.
     */
    @JsonProperty("image")
    @Element(name = "image", required = false)
    private String ImageUrl;
    @JsonProperty("click_url")
    @Element(name = "click_url", required = false)
    private String ClickUrl;
    @JsonProperty("description")
    @Element(name = "description", required = false)
    private String Description;
    /**
     * flash and text are separate keys mapped to separate fields, so one can be present without
     * the other.
     */
    @JsonProperty("flash")
    @Element(name = "flash", required = false)
    private String FlashText;
    @JsonProperty("text")
    @Element(name = "text", required = false)
    private String Text;

    /**
     * Accessors only read and write fields; no defaults replace null values.
     */
    public String getAdvertID() {
        return AdvertID;
    }

    public String getClickUrl() {
        return ClickUrl;
    }

    public String getDescription() {
        return Description;
    }

    public String getDisplayName() {
        return DisplayName;
    }

    public String getFlashText() {
        return FlashText;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public String getText() {
        return Text;
    }

    public String getTitle() {
        return Title;
    }

    public void setAdvertID(String advertID) {
        AdvertID = advertID;
    }

    public void setClickUrl(String clickUrl) {
        ClickUrl = clickUrl;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setDisplayName(String displayName) {
        DisplayName = displayName;
    }

    public void setFlashText(String flashText) {
        FlashText = flashText;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public void setText(String text) {
        Text = text;
    }

    public void setTitle(String title) {
        Title = title;
    }
}
