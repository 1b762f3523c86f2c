/*
 * Request that resets a trading account. Its query string leads with uuid and trading_account_id
 * and ends with the shared CMS tail.
 */
package ttl.android.winvest.api.cms.model.req.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import ttl.android.winvest.api.cms.model.CmsBaseRequsetCType;

public class AccountResetReqCType extends CmsBaseRequsetCType {

	@JsonProperty(value = "trading_account_id", required = false)
	protected String tradingAccountId;

	@JsonProperty(value = "uuid", required = false)
	protected String uuid;

	public String getTradingAccountId() {
		return tradingAccountId;
	}

	public String getUuid() {
		return uuid;
	}

	public void setTradingAccountId(String pvTradingAccountId) {
		tradingAccountId = pvTradingAccountId;
	}

	public void setUuid(String pvUuid) {
		uuid = pvUuid;
	}

	@Override
	public String toUrlString() {
		StringBuilder sb = new StringBuilder();
		sb.append("uuid=");
		sb.append(uuid);
		sb.append("&trading_account_id=");
		sb.append(tradingAccountId);
		sb.append(super.toUrlString());
		return sb.toString();
	}
}
