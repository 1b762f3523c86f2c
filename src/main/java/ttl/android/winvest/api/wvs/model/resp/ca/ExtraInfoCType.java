/*
 * Captures the extra detail block of a corporate action reply, read by the Simple XML framework
 * from an extraInfo element. Every scalar is an optional element kept as raw text, so amounts,
 * prices, quantities and dates reach callers unparsed, and as null when absent. Unknown elements
 * are skipped because strict is off. Two inline lists carry repeated currency codes and voting or
 * tender instructions. Most fields are read-only after parsing; only three setters exist, letting
 * callers overwrite the freeze, no-quantity and show-right values.
 */
package ttl.android.winvest.api.wvs.model.resp.ca;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

/**
 * <pre>
 * C = Complex Type
 * S = Simple Type
 * AT = Attribute
 * </pre>
 * 
 *
 */

@Root(name="extraInfo", strict=false)
public class ExtraInfoCType extends BaseResponseCType{

	/**
	 * Fixed so Java serialization keeps the same id across edits to the class; change it only when
	 * old serialized forms must stop loading.
	 */
	private static final long serialVersionUID = -8963202339343084748L;

	/**
	 * Every element below uses required=false, so a reply that omits it still parses and the field
	 * stays null; code reading any getter must check for null before trimming or parsing.
	 */
	@Element(name="address1", required=false)
    @Namespace(reference= "http://ws.itrade.com/")
	private String mvAddress1;	//S Address 1

	@Element(name="address2", required=false)
    @Namespace(reference= "http://ws.itrade.com/")
	private String mvAddress2;	//S Address 2

	/**
	 * Held as text, not a number: a caller converting it must handle null and non-numeric text
	 * itself.
	 */
	@Element(name="amount", required=false)
    @Namespace(reference= "http://ws.itrade.com/")
	private String mvAmount;	//S Amount

	/**
	 * Indicator fields are plain strings; no value set is enforced here, so comparisons belong to
	 * the caller.
	 */
	@Element(name="appointChairmanIndt", required=false)
    @Namespace(reference= "http://ws.itrade.com/")
	private String mvAppointChairmanIndt;	//S Appoint Chairman Indicator

	@Element(name="attendMeetingIndt", required=false)
    @Namespace(reference= "http://ws.itrade.com/")
	private String mvAttendMeetingIndt;	//S Attend Meeting Indicator

	@Element(name="attendeeDocId", required=false)
    @Namespace(reference= "http://ws.itrade.com/")
	private String mvAttendeeDocId;	//S Attendee Document ID

	@Element(name="attendeeName", required=false)
    @Namespace(reference= "http://ws.itrade.com/")
	private String mvAttendeeName;	//S AttendeeName

	@Element(name="cashQuantity", required=false)
    @Namespace(reference= "http://ws.itrade.com/")
	private String mvCashQuantity;	//S Cash Quantity

	@Element(name="coaStatus", required=false)
    @Namespace(reference= "http://ws.itrade.com/")
	private String mvCoaStatus;	//S COA Status

	@Element(name="convQuantity", required=false)
    @Namespace(reference= "http://ws.itrade.com/")
	private String mvConvQuantity;	//S Convention Quantity

	/**
	 * Single currency code, separate from the repeated codes in the currency list further down;
	 * both can arrive in the same reply.
	 */
	@Element(name="currencyID", required=false)
    @Namespace(reference= "http://ws.itrade.com/")
	private String mvCurrencyID;	//S Currency ID

	@Element(name="customerName", required=false)
    @Namespace(reference= "http://ws.itrade.com/")
	private String mvCustomerName;	//S Customer Name

	/**
	 * Date fields such as this one are stored exactly as sent; no format is checked, so parsing
	 * and its failures are left to the caller.
	 */
	@Element(name="debitDate", required=false)
    @Namespace(reference= "http://ws.itrade.com/")
	private String mvDebitDate;	//S Debit Date

	@Element(name="desc", required=false)
    @Namespace(reference= "http://ws.itrade.com/")
	private String mvDesc;	//S Description

	@Element(name="dividendRate", required=false)
    @Namespace(reference= "http://ws.itrade.com/")
	private String mvDividendRate;	//S Dividend Rate

	@Element(name="entitledHold", required=false)
    @Namespace(reference= "http://ws.itrade.com/")
	private String mvEntitledHold;	//S Entitled Hold

	@Element(name="exceedQuantity", required=false)
    @Namespace(reference= "http://ws.itrade.com/")
	private String mvExceedQuantity;	//S Exceed Quantity

	@Element(name="expePayableDate", required=false)
    @Namespace(reference= "http://ws.itrade.com/")
	private String mvExpePayableDate;	//S Expected Payable Date

	/**
	 * The whole file body arrives as one text element and is held in memory with the rest of the
	 * object, and it is included whenever the object is serialized.
	 */
	@Element(name="fileContent", required=false)
    @Namespace(reference= "http://ws.itrade.com/")
	private String mvFileContent;	//S File Content

	/**
	 * One of the few fields that can be changed after parsing, through setFreezeIndt.
	 */
	@Element(name="freezeIndt", required=false)
    @Namespace(reference= "http://ws.itrade.com/")
	private String mvFreezeIndt;	//S Freeze Indicator

	@Element(name="handlingFee", required=false)
    @Namespace(reference= "http://ws.itrade.com/")
	private String mvHandlingFee;	//S Handling Fee

	@Element(name="holding", required=false)
    @Namespace(reference= "http://ws.itrade.com/")
	private String mvHolding;	//S Holding

    /**
     * Also writable after parsing, via setNoQuantity.
     */
    @Element(name="noQuantity", required=false)
    @Namespace(reference= "http://ws.itrade.com/")
	private String mvNoQuantity;	//S NoQuantity

	@Element(name="offerPrice", required=false)
    @Namespace(reference= "http://ws.itrade.com/")
	private String mvOfferPrice;	//S Offer Price

	@Element(name="offerShares", required=false)
    @Namespace(reference= "http://ws.itrade.com/")
	private String mvOfferShares;	//S Offer Shares

	@Element(name="phoneNo", required=false)
    @Namespace(reference= "http://ws.itrade.com/")
	private String mvPhoneNo;	//S Phone No

	@Element(name="prefePrice", required=false)
    @Namespace(reference= "http://ws.itrade.com/")
	private String mvPrefePrice;	//S Prefe Price

	@Element(name="reInvePrice", required=false)
    @Namespace(reference= "http://ws.itrade.com/")
	private String mvReInvePrice;	//S Re-Investment Price

	@Element(name="recordDate", required=false)
    @Namespace(reference= "http://ws.itrade.com/")
	private String mvRecordDate;	//S Record Date

	@Element(name="regPrice", required=false)
    @Namespace(reference= "http://ws.itrade.com/")
	private String mvRegPrice;	//S Reg Price

	@Element(name="replyDueDate", required=false)
    @Namespace(reference= "http://ws.itrade.com/")
	private String mvReplyDueDate;	//S Reply Due Date

	@Element(name="rightPrice", required=false)
    @Namespace(reference= "http://ws.itrade.com/")
	private String mvRightPrice;	//S Right Price

	@Element(name="rightShares", required=false)
    @Namespace(reference= "http://ws.itrade.com/")
	private String mvRightShares;	//S Right Shares

	@Element(name="scripQuantity", required=false)
    @Namespace(reference= "http://ws.itrade.com/")
	private String mvScripQuantity;	//S Scrip Quantity

	@Element(name="selType", required=false)
    @Namespace(reference= "http://ws.itrade.com/")
	private String mvSelType;	//S Sel Type

	@Element(name="shareEntitl", required=false)
    @Namespace(reference= "http://ws.itrade.com/")
	private String mvShareEntitl;	//S Share Entitlement

	/**
	 * Writable after parsing via setShowRight, so callers can replace the value the server sent.
	 */
	@Element(name="showRight", required=false)
    @Namespace(reference= "http://ws.itrade.com/")
	private String mvShowRight;	//S Show Right

	@Element(name="title", required=false)
    @Namespace(reference= "http://ws.itrade.com/")
	private String mvTitle;	//S Title

	@Element(name="transRefNo", required=false)
    @Namespace(reference= "http://ws.itrade.com/")
	private String mvTransRefNo;	//S Transaction Reference No

	/**
	 * Count kept as text; a caller totalling votes must parse it and cope with null.
	 */
	@Element(name="votingCount", required=false)
    @Namespace(reference= "http://ws.itrade.com/")
	private String mvVotingCount;	//S Voting Count

	@Element(name="votingType", required=false)
    @Namespace(reference= "http://ws.itrade.com/")
	private String mvVotingType;	//S Voting Type

	/**
	 * Inline list without a wrapper: each currencyIDList element adds one string, in document
	 * order; with no such elements the field stays null rather than an empty list.
	 */
	@ElementList(entry="currencyIDList", inline=true, type = String.class, required=false)
	protected List<String> mvCurrencyIDList;	//S Currency ID List
	
	/**
	 * Inline list of InstructionCType, one per repeated instruction element, each holding for,
	 * against and abstain markers plus tender and vote sequence numbers; with no entries the field
	 * stays null.
	 */
	@ElementList(inline=true, name="instruction", type = InstructionCType.class, required= false)
    @Namespace(reference= "http://ws.itrade.com/")
	protected List<InstructionCType> mvInstructionList;	//C List For Instruction
	
	public String getAddress1() {
		return mvAddress1;
	}

	public String getAddress2() {
		return mvAddress2;
	}

	public String getAmount() {
		return mvAmount;
	}

	public String getAppointChairmanIndt() {
		return mvAppointChairmanIndt;
	}

	public String getAttendMeetingIndt() {
		return mvAttendMeetingIndt;
	}

	public String getAttendeeDocId() {
		return mvAttendeeDocId;
	}

	public String getAttendeeName() {
		return mvAttendeeName;
	}

	public String getCashQuantity() {
		return mvCashQuantity;
	}

	public String getCoaStatus() {
		return mvCoaStatus;
	}

	public String getConvQuantity() {
		return mvConvQuantity;
	}

	public String getCurrencyID() {
		return mvCurrencyID;
	}

	/**
	 * Returns the parsed list itself, so edits by the caller change this object's contents.
	 */
	public List<String> getCurrencyIDList() {
		return mvCurrencyIDList;
	}

	public String getCustomerName() {
		return mvCustomerName;
	}

	public String getDebitDate() {
		return mvDebitDate;
	}

	public String getDesc() {
		return mvDesc;
	}

	public String getDividendRate() {
		return mvDividendRate;
	}

	public String getEntitledHold() {
		return mvEntitledHold;
	}

	public String getExceedQuantity() {
		return mvExceedQuantity;
	}

	public String getExpePayableDate() {
		return mvExpePayableDate;
	}

	/**
	 * Returns the file body as received; no decoding is applied here.
	 */
	public String getFileContent() {
		return mvFileContent;
	}

	public String getFreezeIndt() {
		return mvFreezeIndt;
	}

	public String getHandlingFee() {
		return mvHandlingFee;
	}

	public String getHolding() {
		return mvHolding;
	}

	/**
	 * Returns the same live list that parsing produced; it may be null when the reply has no
	 * instruction entries.
	 */
	public List<InstructionCType> getInstructionList() {
        return mvInstructionList;
    }

	public String getNoQuantity() {
        return mvNoQuantity;
    }

    public String getOfferPrice() {
		return mvOfferPrice;
	}

	public String getOfferShares() {
		return mvOfferShares;
	}

	public String getPhoneNo() {
		return mvPhoneNo;
	}

	public String getPrefePrice() {
		return mvPrefePrice;
	}

	public String getReInvePrice() {
		return mvReInvePrice;
	}

	public String getRecordDate() {
		return mvRecordDate;
	}

	public String getRegPrice() {
		return mvRegPrice;
	}

	public String getReplyDueDate() {
		return mvReplyDueDate;
	}

	public String getRightPrice() {
		return mvRightPrice;
	}

	public String getRightShares() {
		return mvRightShares;
	}

	public String getScripQuantity() {
		return mvScripQuantity;
	}
	
	public String getSelType() {
		return mvSelType;
	}

	public String getShareEntitl() {
		return mvShareEntitl;
	}
	
	public String getShowRight() {
		return mvShowRight;
	}
	
	public String getTitle() {
		return mvTitle;
	}

	public String getTransRefNo() {
		return mvTransRefNo;
	}

	public String getVotingCount() {
		return mvVotingCount;
	}

	public String getVotingType() {
		return mvVotingType;
	}

	/**
	 * Overwrites the freeze value read from the reply; any string, including null, is accepted.
	 */
	public void setFreezeIndt(String yesOrNo) {
		this.mvFreezeIndt = yesOrNo;
	}

	/**
	 * No check is made on the value, so a non-numeric string is stored as is.
	 */
	public void setNoQuantity(String value) {
		this.mvNoQuantity = value;
	}
	
	/**
	 * Replaces the parsed show-right value; later getShowRight calls return whatever was set last.
	 */
	public void setShowRight(String aValue) {
		this.mvShowRight = aValue;
	}
}
