/*
 * Extends BaseConfigInfo with four strings for one trace service: name, url, key and serviceClass.
 * All start null and are stored without checks.
 */
package ttl.android.winvest.model.ui.config;

/**
 * TraceServiceInfo<br>
 * 
 */
public class TraceServiceInfo extends BaseConfigInfo {

	private String name;
	private String url;
	private String key;
	/**
	 * Only the class name is kept as a string; nothing in this class loads or creates that class.
	 */
	private String serviceClass;


	public String getKey() {
		return key;
	}

	public String getName() {
		return name;
	}

	public String getServiceClass() {
		return serviceClass;
	}

	public String getUrl() {
		return url;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setServiceClass(String serviceClass) {
		this.serviceClass = serviceClass;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
