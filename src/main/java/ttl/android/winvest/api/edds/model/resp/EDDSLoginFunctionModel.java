/*
 * One entry of the login result's function list, holding an active flag, a heading and a route
 * under the keys "active", "heading" and "route". It is Serializable, like the login result that
 * lists it.
 */
package ttl.android.winvest.api.edds.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class EDDSLoginFunctionModel implements Serializable {

    /**
     * The active flag is stored as a string rather than a boolean, so readers must interpret the
     * text themselves.
     */
    @Element(name = "active", required = false)
    @JsonProperty("active")
    private String Active;

    @Element(name = "heading", required = false)
    @JsonProperty("heading")
    private String Heading;

    @Element(name = "route", required = false)
    @JsonProperty("route")
    private String Route;

    public EDDSLoginFunctionModel() {}

    public String getActive() {
        return Active;
    }

    public String getHeading() {
        return Heading;
    }

    public String getRoute() {
        return Route;
    }

    public void setActive(String Active) {
        this.Active = Active;
    }

    public void setHeading(String Heading) {
        this.Heading = Heading;
    }

    public void setRoute(String Route) {
        this.Route = Route;
    }
}
