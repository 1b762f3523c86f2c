/*
 * Holds a CMS reply about a contest entry as plain strings: the contest id, its display text and
 * the rank, plus five account performance figures. Every field is mapped by Jackson and Simple XML
 * under the same key, and each XML element is optional, so a missing key leaves that field null.
 * parseToJson first lets the base class read the raw text. Only when the status is Success and the
 * code is "4" does it then read contest_id, contest_display and rank again from the nested
 * "result" object, which replaces whatever those three fields held.
 */
package ttl.android.winvest.api.cms.model.resp.community;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.welnerix.utility.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.simpleframework.xml.Element;

import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.cms.model.CmsBaseResponseCType;

public class CompetitionRelatedRespCType extends CmsBaseResponseCType {
    @JsonProperty("contest_id")
    @Element(name = "contest_id", required = false)
    private String contestId;
    @JsonProperty("rank")
    @Element(name = "rank", required = false)
    private String rank;
    @JsonProperty("contest_display")
    @Element(name = "contest_display", required = false)
    private String contestDisplay;


    /**
     * The five figures from here down are never touched by parseToJson. They are filled only
     * through the annotated mapping or the setters, and they are kept as text, so callers must
     * parse them before any arithmetic.
     */
    @JsonProperty("netEquity")
    @Element(name = "netEquity", required = false)
    private String netEquity;

    @JsonProperty("grossProfit")
    @Element(name = "grossProfit", required = false)
    private String grossProfit;

    @JsonProperty("withdrawableBalance")
    @Element(name = "withdrawableBalance", required = false)
    private String withdrawableBalance;

    @JsonProperty("totalMarketValue")
    @Element(name = "totalMarketValue", required = false)
    private String totalMarketValue;

    @JsonProperty("dailyReturn")
    @Element(name = "dailyReturn", required = false)
    private String dailyReturn;

    @JsonProperty("monthlyReturn")
    @Element(name = "monthlyReturn", required = false)
    private String monthlyReturn;

    public String getContestDisplay() {
        return contestDisplay;
    }

    public String getContestId() {
        return contestId;
    }


    public String getDailyReturn() {
        return dailyReturn;
    }


    public String getGrossProfit() {
        return grossProfit;
    }

    public String getMonthlyReturn() {
        return monthlyReturn;
    }

    public String getNetEquity() {
        return netEquity;
    }

    public String getRank() {
        return rank;
    }

    public String getTotalMarketValue() {
        return totalMarketValue;
    }


    public String getWithdrawableBalance() {
        return withdrawableBalance;
    }

    @Override
    public void parseToJson(String jsonObject) {
        // The base parse runs on the same string before the status and code checks, so those
        // checks follow whatever it read.
        super.parseToJson(jsonObject);
        if (getResponseStatus() == ResponseStatus.Success) {
            // Only code "4" leads to the nested read. Any other code, such as "0", leaves
            // contestId, contestDisplay and rank as they were before the call.
            if ("4".equals(getCode())) {
                JSONObject object = JsonUtils.string2JsonObject(jsonObject);
                try {
                    // org.json getJSONObject and getString throw JSONException when a key is
                    // missing or has the wrong type. The setters run in order, so if "contest_id"
                    // is present but "rank" is absent, contestId and contestDisplay are replaced
                    // while rank keeps its earlier value.
                    JSONObject indexObj = object.getJSONObject("result");
                    setContestId(indexObj.getString("contest_id"));
                    setContestDisplay(indexObj.getString("contest_display"));
                    setRank(indexObj.getString("rank"));
                } catch (JSONException e) {
                    // The exception is printed and not rethrown, so the caller gets no error
                    // signal and may see the partial state described above.
                    e.printStackTrace();
                }
            }
        }
    }

    public void setContestDisplay(String contestDisplay) {
        this.contestDisplay = contestDisplay;
    }

    public void setContestId(String contestId) {
        this.contestId = contestId;
    }

    public void setDailyReturn(String dailyReturn) {
        this.dailyReturn = dailyReturn;
    }

    public void setGrossProfit(String grossProfit) {
        this.grossProfit = grossProfit;
    }

    public void setMonthlyReturn(String monthlyReturn) {
        this.monthlyReturn = monthlyReturn;
    }

    public void setNetEquity(String netEquity) {
        this.netEquity = netEquity;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setTotalMarketValue(String totalMarketValue) {
        this.totalMarketValue = totalMarketValue;
    }


    public void setWithdrawableBalance(String withdrawableBalance) {
        this.withdrawableBalance = withdrawableBalance;
    }


}
