/*
 * Turns a quote-services response into a list of service items. parseToJson first calls the
 * inherited parse, then checks the inherited response status and code, then reads the raw result
 * text with Jackson. Items are built only when the status is Success and the code is "4". Any
 * other successful code leaves the list empty. Each element of the outer JSON array is either one
 * item object or an array of item objects, and both shapes end up side by side in one flat list.
 */
package ttl.android.winvest.api.cms.model.resp.momd;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.welnerix.utility.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.simpleframework.xml.Element;

import ttl.android.utility.JsonManager;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.cms.model.CmsBaseResponseCType;

public class QuoteServicesRespCType extends CmsBaseResponseCType {
	// result
	@Element(name = "result", required = false)
	@JsonProperty("result")
	private List<QuoteServiceItemCType> mvResult;

	/**
	 * Returns the list object itself, so callers share it. The list is empty when the code was not
	 * "4" or the result held no items. It may be null when parseToJson never reached the Success
	 * branch.
	 */
	public List<QuoteServiceItemCType> getResults() {
		return mvResult;
	}

	/**
	 * The superclass call comes first because the status, code and result checked below are read
	 * from inherited state just after it.
	 */
	@Override
	public void parseToJson(String jsonString) {
		super.parseToJson(jsonString);
		// Parse the result string into service items; nested arrays are flattened
		if (getResponseStatus() == ResponseStatus.Success) {
			// A fresh list replaces any earlier one on each successful parse, so parsing twice
			// does not duplicate items.
			mvResult = new ArrayList<QuoteServiceItemCType>();
			// Only code "4" fills the list; for any other code the list stays empty rather than
			// null.
			if ("4".equals(getCode())) {
				// One try block wraps the whole loop, so one bad element stops parsing there.
				// Items already added stay in the list, and the remaining elements are skipped.
				try {
					JSONArray results = JsonUtils.string2JsonArray(getResult());
					// A null or empty array leaves the list empty without entering the loop.
					if (results != null && results.length() > 0) {
						// The mapper is fetched once and reused for every element.
						ObjectMapper jsonMapper = JsonManager.getInstance()
								.getJsonMapper();
						for (int i = 0; i < results.length(); i++) {
							// Each outer element is read as text, and its first character decides
							// which branch handles it.
							String samItem = results.getString(i);
							// Text starting with '[' is a nested array, and its members are read
							// and appended one by one. For example, an outer array holding one
							// object and then a two-object array yields three items in that order.
							if (samItem.startsWith("[")) {
								JSONArray samItems = JsonUtils
										.string2JsonArray(samItem);
								for (int j = 0; j < samItems.length(); j++) {
									// readValue throws on malformed JSON, which ends the whole
									// parse through the catch below.
									QuoteServiceItemCType item = jsonMapper
											.readValue(samItems.getString(j),
													QuoteServiceItemCType.class);
									mvResult.add(item);
								}
							} else {
								// Any other text is read as a single item object.
								QuoteServiceItemCType item = jsonMapper
										.readValue(samItem,
												QuoteServiceItemCType.class);
								mvResult.add(item);
							}
						}
					}
				} catch (Exception e) {
					// Errors are only printed, and the method returns normally. Items added before
					// the error are kept, and the response status is not changed.
					e.printStackTrace();
				}

			}
		}
	}

	/**
	 * Holds one service entry. Each field maps the key or element named in its annotations, and
	 * all fields are strings that stay null when absent.
	 */
	public static class QuoteServiceItemCType implements Serializable {
		// end_at
		@Element(name = "end_at", required = false)
		@JsonProperty("end_at")
		private String endAt;
		// orderno
		@Element(name = "orderno", required = false)
		@JsonProperty("orderno")
		private String orderno;
		// package_name
		@Element(name = "package_name", required = false)
		@JsonProperty("package_name")
		private String packageName;
		// service_provider
		@Element(name = "service_provider", required = false)
		@JsonProperty("service_provider")
		private String serviceProvider;
		// service_type
		@Element(name = "service_type", required = false)
		@JsonProperty("service_type")
		private String serviceType;
		// start_at
		@Element(name = "start_at", required = false)
		@JsonProperty("start_at")
		private String startAt;
		// status
		@Element(name = "status", required = false)
		@JsonProperty("status")
		private String status;
		// title
		@Element(name = "title", required = false)
		@JsonProperty("title")
		private String title;

		/**
		 * Getters return the stored text unchanged; start and end times are not parsed into dates
		 * here.
		 */
		public String getEndAt() {
			return endAt;
		}

		public String getOrderno() {
			return orderno;
		}

		public String getPackageName() {
			return packageName;
		}

		public String getServiceProvider() {
			return serviceProvider;
		}

		public String getServiceType() {
			return serviceType;
		}

		public String getStartAt() {
			return startAt;
		}

		public String getStatus() {
			return status;
		}

		public String getTitle() {
			return title;
		}

		/**
		 * No setter checks or converts its value.
		 */
		public void setEndAt(String endAt) {
			this.endAt = endAt;
		}

		public void setOrderno(String orderno) {
			this.orderno = orderno;
		}

		public void setPackageName(String packageName) {
			this.packageName = packageName;
		}

		public void setServiceProvider(String serviceProvider) {
			this.serviceProvider = serviceProvider;
		}

		public void setServiceType(String serviceType) {
			this.serviceType = serviceType;
		}

		public void setStartAt(String startAt) {
			this.startAt = startAt;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public void setTitle(String title) {
			this.title = title;
		}
	}

}
