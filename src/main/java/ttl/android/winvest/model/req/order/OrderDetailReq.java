/*
 * A plain name and value pair that OrderReq keeps in its list of extra order details. It extends
 * no base class.
 */
package ttl.android.winvest.model.req.order;

public class OrderDetailReq {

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
