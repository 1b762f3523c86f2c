/*
 * Models one name/value pair written as an itemList element, with the class-level namespace giving
 * its elements the ws prefix. It implements Serializable itself rather than extending
 * BaseRequsetCType, so it carries none of the shared request fields.
 */
package ttl.android.winvest.api.wvs.model.req.admin;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(prefix = "ws", reference = "http://ws.itrade.com/")
@Root(name = "itemList", strict = false)
public class CreateClientOptionItemCType implements Serializable {

    @Element(name = "name", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String mvName;

    @Element(name = "value", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String mvValue;

    /**
     * The accessor names drop the mv prefix, so bean-style tools see the properties as name and
     * value, matching the XML element names.
     */
    public String getName() {
        return mvName;
    }

    public String getValue() {
        return mvValue;
    }

    public void setName(String mvName) {
        this.mvName = mvName;
    }

    public void setValue(String mvValue) {
        this.mvValue = mvValue;
    }
}
