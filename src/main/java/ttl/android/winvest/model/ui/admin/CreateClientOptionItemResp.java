/*
 * A name and value pair of strings, null until set and returned unchanged; nothing links a name to
 * its value beyond this object.
 */
package ttl.android.winvest.model.ui.admin;

import ttl.android.winvest.api.UIModelBase;

public class CreateClientOptionItemResp extends UIModelBase {

    private String name;

    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
