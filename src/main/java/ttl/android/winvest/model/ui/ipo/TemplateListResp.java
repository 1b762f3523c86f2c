/*
 * Serializable pair of a template ID and its content text, with plain accessors.
 */
package ttl.android.winvest.model.ui.ipo;

import java.io.Serializable;

/**
 * Implements Serializable directly instead of extending UIModelBase like the other responses in
 * this package.
 */
public class TemplateListResp implements Serializable {

    private static final long serialVersionUID = -5650416842646667192L;
    private String content;
    private String templateID;

    public TemplateListResp()
    {
    }

    public String getContent()
    {
        return content;
    }

    public String getTemplateID()
    {
        return templateID;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public void setTemplateID(String templateID)
    {
        this.templateID = templateID;
    }
}
