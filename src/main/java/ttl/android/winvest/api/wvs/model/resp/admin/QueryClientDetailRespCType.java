/*
 * Holds one client's detail record from a query response as a flat bean that Simple XML can fill
 * from XML and that Gson or Jackson can fill from JSON. Each value sits in a private field whose
 * annotations fix its wire name, so renaming a Java field or accessor leaves the wire format
 * unchanged. Scalar values are all kept as raw Strings, and repeated groups are kept as Lists of
 * separate entry classes. Simple XML and Gson write the annotated fields directly by reflection,
 * and callers read them back through the getters. No method validates, converts or copies a value,
 * and no call order is required: each setter replaces one field and each getter returns that field
 * as it is stored.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

/**
 * strict = false makes Simple XML skip any element or attribute in the response that has no
 * matching field here, instead of failing the whole read. New server-side elements can therefore
 * appear without breaking parsing, but they are silently dropped until a field is added for them.
 */
@Root(name = "QueryClientDetailResp_CType", strict = false)
public class QueryClientDetailRespCType extends BaseResponseCType {

    /**
     * Every field repeats the same pattern. The namespace reference qualifies the XML element.
     * required = false means a missing element or key leaves the field null without an error. The
     * quoted names are the only thing matched on the wire. This date is stored as unparsed text in
     * whatever format arrives.
     */
    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "acOpenDate", required = false)
    @SerializedName("acOpenDate")
    @JsonProperty(value = "acOpenDate", required = false)
    private String AcOpenDate;

    /**
     * This value is kept as a String even though it may hold a figure, so no number parsing or
     * rounding happens when it is read. A caller that needs arithmetic must parse it and handle
     * blank or malformed text itself.
     */
    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "acceptableLoss", required = false)
    @SerializedName("acceptableLoss")
    @JsonProperty(value = "acceptableLoss", required = false)
    private String AcceptableLoss;

    /**
     * inline = true means the address entries sit directly under the response element as repeated
     * siblings, with no wrapping list element. Each entry is built as an AddressLoopCType. When no
     * entries arrive the field stays null rather than becoming an empty list, so readers must
     * check for null before iterating.
     */
    @Namespace(reference = "http://ws.itrade.com/")
    @ElementList(name = "addressList", required = false, type = AddressLoopCType.class, inline = true)
    @JsonProperty(value = "addressList", required = false)
    private List<AddressLoopCType> AddressList;

    /**
     * This list has the same inline, nullable shape as the address list. Agents arrive as
     * AgentLoopCType entries in the order they are read, and a response with a single agent still
     * yields a one-element List.
     */
    @Namespace(reference = "http://ws.itrade.com/")
    @ElementList(name = "agentList", required = false, type = AgentLoopCType.class, inline = true)
    @JsonProperty(value = "agentList", required = false)
    private List<AgentLoopCType> AgentList;

    /**
     * Whatever text arrives is stored unchanged. An empty element gives an empty String, which is
     * distinct from the null that remains when the element is absent, and callers that test only
     * for null will treat the two differently.
     */
    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "annualIncome", required = false)
    @SerializedName("annualIncome")
    @JsonProperty(value = "annualIncome", required = false)
    private String AnnualIncome;

    /**
     * This entry class is separate from the one used for investmentItemList further down, so the
     * two groups are read independently even if their entries look alike. The type attribute must
     * name the same class as the List's element type.
     */
    @Namespace(reference = "http://ws.itrade.com/")
    @ElementList(name = "anticipatedInvestmentItemList", required = false, type = AnticipatedInvestmentItemLoopCType.class, inline = true)
    @JsonProperty(value = "anticipatedInvestmentItemList", required = false)
    private List<AnticipatedInvestmentItemLoopCType> AnticipatedInvestmentItemList;

    /**
     * The amount and the number below are two independent elements. Both are text, so a value such
     * as 1,000 keeps its comma and is never checked against the other field.
     */
    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "anticipatedTransactionAmount", required = false)
    @SerializedName("anticipatedTransactionAmount")
    @JsonProperty(value = "anticipatedTransactionAmount", required = false)
    private String AnticipatedTransactionAmount;

    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "anticipatedTransactionNumber", required = false)
    @SerializedName("anticipatedTransactionNumber")
    @JsonProperty(value = "anticipatedTransactionNumber", required = false)
    private String AnticipatedTransactionNumber;

    /**
     * The effective date and the expiry date below are separate Strings, and nothing here checks
     * that one comes before the other. Comparing them as Strings orders them correctly only when
     * both use the same fixed-width, year-first layout.
     */
    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "assetProofEffectiveDate", required = false)
    @SerializedName("assetProofEffectiveDate")
    @JsonProperty(value = "assetProofEffectiveDate", required = false)
    private String AssetProofEffectiveDate;

    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "assetProofExpiryDate", required = false)
    @SerializedName("assetProofExpiryDate")
    @JsonProperty(value = "assetProofExpiryDate", required = false)
    private String AssetProofExpiryDate;

    /**
     * The wire name keeps the upper-case suffix, and XML element names match case-sensitively, so
     * an element spelled baseCcy would not bind to this field and the field would remain null.
     */
    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "baseCCY", required = false)
    @SerializedName("baseCCY")
    @JsonProperty(value = "baseCCY", required = false)
    private String BaseCCY;

    /**
     * Beneficiary entries use the inline form without a wrapper element. The field is null when
     * none are present, and the List keeps the entries in the order they were read.
     */
    @Namespace(reference = "http://ws.itrade.com/")
    @ElementList(name = "beneficiaryList", required = false, type = BeneficiaryLoopCType.class, inline = true)
    @JsonProperty(value = "beneficiaryList", required = false)
    private List<BeneficiaryLoopCType> BeneficiaryList;

    /**
     * This date is stored as plain text with no date parsing, so an invalid or partial date still
     * loads and any validation falls to the caller.
     */
    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "birthday", required = false)
    @SerializedName("birthday")
    @JsonProperty(value = "birthday", required = false)
    private String Birthday;

    /**
     * Identifiers are Strings, so leading zeros survive: 007 stays 007 instead of becoming 7, and
     * equality checks must compare text, not numbers.
     */
    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "branchID", required = false)
    @SerializedName("branchID")
    @JsonProperty(value = "branchID", required = false)
    private String BranchID;

    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "businessNatureID", required = false)
    @SerializedName("businessNatureID")
    @JsonProperty(value = "businessNatureID", required = false)
    private String BusinessNatureID;

    /**
     * Unlike most fields, this wire name starts with capitals and is spelled exactly like the Java
     * field. Because of that, its setter parameter shares the field's name and must assign through
     * this.
     */
    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "CIESNo", required = false)
    @SerializedName("CIESNo")
    @JsonProperty(value = "CIESNo", required = false)
    private String CIESNo;

    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "CIESStartDate", required = false)
    @SerializedName("CIESStartDate")
    @JsonProperty(value = "CIESStartDate", required = false)
    private String CIESStartDate;

    /**
     * The wire name is CRS while the Java field and its accessors say CRSList. Renaming the field
     * is harmless, but changing the annotation's name would stop both XML and Jackson from finding
     * these JurisdictionListCType entries.
     */
    @Namespace(reference = "http://ws.itrade.com/")
    @ElementList(name = "CRS", required = false, type = JurisdictionListCType.class, inline = true)
    @JsonProperty(value = "CRS", required = false)
    private List<JurisdictionListCType> CRSList;

    /**
     * This value is held verbatim as text. Like every scalar here it is independent of the other
     * identifiers, and nothing cross-checks it against clientID.
     */
    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "cif", required = false)
    @SerializedName("cif")
    @JsonProperty(value = "cif", required = false)
    private String Cif;

    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "cityOfBirth", required = false)
    @SerializedName("cityOfBirth")
    @JsonProperty(value = "cityOfBirth", required = false)
    private String CityOfBirth;

    /**
     * The client identifier is text like the other IDs, so formatting such as padding or letters
     * is preserved exactly as sent.
     */
    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "clientID", required = false)
    @SerializedName("clientID")
    @JsonProperty(value = "clientID", required = false)
    private String ClientID;

    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "clientIntroducer", required = false)
    @SerializedName("clientIntroducer")
    @JsonProperty(value = "clientIntroducer", required = false)
    private String ClientIntroducer;

    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "clientType", required = false)
    @SerializedName("clientType")
    @JsonProperty(value = "clientType", required = false)
    private String ClientType;

    /**
     * cname is a separate element from name further down. The two are read independently, and
     * neither falls back to the other when it is absent or empty.
     */
    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "cname", required = false)
    @SerializedName("cname")
    @JsonProperty(value = "cname", required = false)
    private String Cname;

    /**
     * Contact entries arrive inline as ContactLoopCType objects. A response with no contact
     * elements leaves this null, not empty.
     */
    @Namespace(reference = "http://ws.itrade.com/")
    @ElementList(name = "contactList", required = false, type = ContactLoopCType.class, inline = true)
    @JsonProperty(value = "contactList", required = false)
    private List<ContactLoopCType> ContactList;

    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "countryOfBirth", required = false)
    @SerializedName("countryOfBirth")
    @JsonProperty(value = "countryOfBirth", required = false)
    private String CountryOfBirth;

    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "countryOfResidence", required = false)
    @SerializedName("countryOfResidence")
    @JsonProperty(value = "countryOfResidence", required = false)
    private String CountryOfResidence;

    /**
     * Flags are Strings, not booleans, so no mapping to true or false happens here. Callers must
     * compare the text themselves, and null means the element was absent.
     */
    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "discretionaryFlag", required = false)
    @SerializedName("discretionaryFlag")
    @JsonProperty(value = "discretionaryFlag", required = false)
    private String DiscretionaryFlag;

    /**
     * The developed-market and emerging-market lists use different entry classes and different
     * wire names. A response may carry entries for either, both or neither, and each absent group
     * stays null.
     */
    @Namespace(reference = "http://ws.itrade.com/")
    @ElementList(name = "ECPITypeDevelopedMarketList", required = false, type = ECPITypeDevelopedMarketLoopCType.class, inline = true)
    @JsonProperty(value = "ECPITypeDevelopedMarketList", required = false)
    private List<ECPITypeDevelopedMarketLoopCType> ECPITypeDevelopedMarketList;

    @Namespace(reference = "http://ws.itrade.com/")
    @ElementList(name = "ECPITypeEmergingMarketList", required = false, type = ECPITypeEmergingMarketLoopCType.class, inline = true)
    @JsonProperty(value = "ECPITypeEmergingMarketList", required = false)
    private List<ECPITypeEmergingMarketLoopCType> ECPITypeEmergingMarketList;

    /**
     * The wire name starts with a lower-case e while the field starts with E. The field and the
     * setter parameter share the exact name EStatementFlag, which is why the setter needs this.
     */
    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "eStatementFlag", required = false)
    @SerializedName("eStatementFlag")
    @JsonProperty(value = "eStatementFlag", required = false)
    private String EStatementFlag;

    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "educationLevel", required = false)
    @SerializedName("educationLevel")
    @JsonProperty(value = "educationLevel", required = false)
    private String EducationLevel;

    /**
     * The employer name, flag and person name under this prefix are three unrelated fields as far
     * as this class goes. Nothing checks that a name is present only when the flag is set.
     */
    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "employeeUnderLicensedPersonEmployerName", required = false)
    @SerializedName("employeeUnderLicensedPersonEmployerName")
    @JsonProperty(value = "employeeUnderLicensedPersonEmployerName", required = false)
    private String EmployeeUnderLicensedPersonEmployerName;

    /**
     * The flag is kept as raw text like the others here, so its accepted values are whatever the
     * server emits.
     */
    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "employeeUnderLicensedPersonFlag", required = false)
    @SerializedName("employeeUnderLicensedPersonFlag")
    @JsonProperty(value = "employeeUnderLicensedPersonFlag", required = false)
    private String EmployeeUnderLicensedPersonFlag;

    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "employeeUnderLicensedPersonName", required = false)
    @SerializedName("employeeUnderLicensedPersonName")
    @JsonProperty(value = "employeeUnderLicensedPersonName", required = false)
    private String EmployeeUnderLicensedPersonName;

    /**
     * The employer name is free text and is stored unchanged, including any surrounding spaces.
     */
    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "employerName", required = false)
    @SerializedName("employerName")
    @JsonProperty(value = "employerName", required = false)
    private String EmployerName;

    /**
     * The first, last and middle English names are separate elements, and this class never joins
     * them. A missing middle name leaves only that field null.
     */
    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "englishFirstName", required = false)
    @SerializedName("englishFirstName")
    @JsonProperty(value = "englishFirstName", required = false)
    private String EnglishFirstName;

    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "englishLastName", required = false)
    @SerializedName("englishLastName")
    @JsonProperty(value = "englishLastName", required = false)
    private String EnglishLastName;

    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "englishMiddleName", required = false)
    @SerializedName("englishMiddleName")
    @JsonProperty(value = "englishMiddleName", required = false)
    private String EnglishMiddleName;

    /**
     * This value is held as text, not as a boolean, for the same reason as the other flags.
     */
    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "existingInvestmentClient", required = false)
    @SerializedName("existingInvestmentClient")
    @JsonProperty(value = "existingInvestmentClient", required = false)
    private String ExistingInvestmentClient;

    /**
     * The expiry value is text and is not compared with issueDate or any other date here.
     */
    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "expiry", required = false)
    @SerializedName("expiry")
    @JsonProperty(value = "expiry", required = false)
    private String Expiry;

    /**
     * The entry class is FATCACType rather than a LoopCType like most lists here. The type
     * attribute must still match the List's element type for Simple XML to build usable entries.
     */
    @Namespace(reference = "http://ws.itrade.com/")
    @ElementList(name = "FATCAList", required = false, type = FATCACType.class, inline = true)
    @JsonProperty(value = "FATCAList", required = false)
    private List<FATCACType> FATCAList;

    /**
     * The fund origin list and the fund source list below use distinct entry classes and wire
     * names, so each must be read through its own getter.
     */
    @Namespace(reference = "http://ws.itrade.com/")
    @ElementList(name = "fundOriginList", required = false, type = FundOriginLoopCType.class, inline = true)
    @JsonProperty(value = "fundOriginList", required = false)
    private List<FundOriginLoopCType> FundOriginList;

    @Namespace(reference = "http://ws.itrade.com/")
    @ElementList(name = "fundSourceList", required = false, type = FundSourceLoopCType.class, inline = true)
    @JsonProperty(value = "fundSourceList", required = false)
    private List<FundSourceLoopCType> FundSourceList;

    /**
     * The two statement-generation flags below are independent Strings, and either can be null
     * while the other is set.
     */
    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "genDailyStmtWithBalance", required = false)
    @SerializedName("genDailyStmtWithBalance")
    @JsonProperty(value = "genDailyStmtWithBalance", required = false)
    private String GenDailyStmtWithBalance;

    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "genDailyStmtWithHolding", required = false)
    @SerializedName("genDailyStmtWithHolding")
    @JsonProperty(value = "genDailyStmtWithHolding", required = false)
    private String GenDailyStmtWithHolding;

    /**
     * This is text rather than a boolean, so a caller decides which values count as yes.
     */
    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "hasDerivativeKnowledge", required = false)
    @SerializedName("hasDerivativeKnowledge")
    @JsonProperty(value = "hasDerivativeKnowledge", required = false)
    private String HasDerivativeKnowledge;

    /**
     * idNumber pairs with idType, and idNumber2 pairs with idType2, but each is its own element. A
     * response carrying only the first pair leaves both second fields null.
     */
    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "idNumber", required = false)
    @SerializedName("idNumber")
    @JsonProperty(value = "idNumber", required = false)
    private String IdNumber;

    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "idNumber2", required = false)
    @SerializedName("idNumber2")
    @JsonProperty(value = "idNumber2", required = false)
    private String IdNumber2;

    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "idType", required = false)
    @SerializedName("idType")
    @JsonProperty(value = "idType", required = false)
    private String IdType;

    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "idType2", required = false)
    @SerializedName("idType2")
    @JsonProperty(value = "idType2", required = false)
    private String IdType2;

    /**
     * Investment items and investment objectives are two inline lists with separate entry classes,
     * and each is null when its elements are absent.
     */
    @Namespace(reference = "http://ws.itrade.com/")
    @ElementList(name = "investmentItemList", required = false, type = InvestmentItemLoopCType.class, inline = true)
    @JsonProperty(value = "investmentItemList", required = false)
    private List<InvestmentItemLoopCType> InvestmentItemList;

    @Namespace(reference = "http://ws.itrade.com/")
    @ElementList(name = "investmentObjectiveList", required = false, type = InvestmentObjectiveLoopCType.class, inline = true)
    @JsonProperty(value = "investmentObjectiveList", required = false)
    private List<InvestmentObjectiveLoopCType> InvestmentObjectiveList;

    /**
     * The is-prefixed fields from here on are Strings, so their getters are named
     * getIsDirectMarketingRefused and so on. JavaBeans is-style getters apply only to boolean
     * properties.
     */
    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "isDirectMarketingRefused", required = false)
    @SerializedName("isDirectMarketingRefused")
    @JsonProperty(value = "isDirectMarketingRefused", required = false)
    private String IsDirectMarketingRefused;

    /**
     * This flag and those that follow are stored as received text, and no default is applied when
     * one is missing.
     */
    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "isHouse", required = false)
    @SerializedName("isHouse")
    @JsonProperty(value = "isHouse", required = false)
    private String IsHouse;

    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "isLocal", required = false)
    @SerializedName("isLocal")
    @JsonProperty(value = "isLocal", required = false)
    private String IsLocal;

    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "isOmnibus", required = false)
    @SerializedName("isOmnibus")
    @JsonProperty(value = "isOmnibus", required = false)
    private String IsOmnibus;

    /**
     * The staff flag and the staff-relative flag are read independently. Nothing here implies that
     * one depends on the other.
     */
    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "isStaff", required = false)
    @SerializedName("isStaff")
    @JsonProperty(value = "isStaff", required = false)
    private String IsStaff;

    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "isStaffRelative", required = false)
    @SerializedName("isStaffRelative")
    @JsonProperty(value = "isStaffRelative", required = false)
    private String IsStaffRelative;

    /**
     * The issue date is unparsed text, like every other date in this class.
     */
    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "issueDate", required = false)
    @SerializedName("issueDate")
    @JsonProperty(value = "issueDate", required = false)
    private String IssueDate;

    /**
     * Joint account entries use the inline form. The field is null for a response with no such
     * entries, so callers cannot rely on an empty list.
     */
    @Namespace(reference = "http://ws.itrade.com/")
    @ElementList(name = "jointAccList", required = false, type = JointAccLoopCType.class, inline = true)
    @JsonProperty(value = "jointAccList", required = false)
    private List<JointAccLoopCType> JointAccList;

    /**
     * The company name, flag and spouse name under this prefix are three separate elements. No
     * consistency between them is enforced here.
     */
    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "largeVoteRightCompanyName", required = false)
    @SerializedName("largeVoteRightCompanyName")
    @JsonProperty(value = "largeVoteRightCompanyName", required = false)
    private String LargeVoteRightCompanyName;

    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "largeVoteRightFlag", required = false)
    @SerializedName("largeVoteRightFlag")
    @JsonProperty(value = "largeVoteRightFlag", required = false)
    private String LargeVoteRightFlag;

    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "largeVoteRightSpouseName", required = false)
    @SerializedName("largeVoteRightSpouseName")
    @JsonProperty(value = "largeVoteRightSpouseName", required = false)
    private String LargeVoteRightSpouseName;

    /**
     * The licensed-person flag and name are two independent Strings, and either may be null on its
     * own.
     */
    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "licensedPersonFlag", required = false)
    @SerializedName("licensedPersonFlag")
    @JsonProperty(value = "licensedPersonFlag", required = false)
    private String LicensedPersonFlag;

    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "licensedPersonName", required = false)
    @SerializedName("licensedPersonName")
    @JsonProperty(value = "licensedPersonName", required = false)
    private String LicensedPersonName;

    /**
     * This status code is stored verbatim. No enumeration restricts which values load.
     */
    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "maritalStatus", required = false)
    @SerializedName("maritalStatus")
    @JsonProperty(value = "maritalStatus", required = false)
    private String MaritalStatus;

    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "membershipStatus", required = false)
    @SerializedName("membershipStatus")
    @JsonProperty(value = "membershipStatus", required = false)
    private String MembershipStatus;

    /**
     * name is distinct from cname and shortName, and each keeps exactly what its own element
     * carried.
     */
    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "name", required = false)
    @SerializedName("name")
    @JsonProperty(value = "name", required = false)
    private String Name;

    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "nationality", required = false)
    @SerializedName("nationality")
    @JsonProperty(value = "nationality", required = false)
    private String Nationality;

    /**
     * The net asset value is text, so grouping separators or currency marks are kept. Arithmetic
     * needs parsing by the caller.
     */
    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "netAsset", required = false)
    @SerializedName("netAsset")
    @JsonProperty(value = "netAsset", required = false)
    private String NetAsset;

    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "occupationID", required = false)
    @SerializedName("occupationID")
    @JsonProperty(value = "occupationID", required = false)
    private String OccupationID;

    /**
     * This is text, not an int, so no range check or numeric conversion happens.
     */
    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "occupationYear", required = false)
    @SerializedName("occupationYear")
    @JsonProperty(value = "occupationYear", required = false)
    private String OccupationYear;

    /**
     * The place of issue is free text and is stored unchanged.
     */
    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "placeOfIssue", required = false)
    @SerializedName("placeOfIssue")
    @JsonProperty(value = "placeOfIssue", required = false)
    private String PlaceOfIssue;

    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "position", required = false)
    @SerializedName("position")
    @JsonProperty(value = "position", required = false)
    private String Position;

    /**
     * The wire name is propertyList, but entries are built as PropertyItemLoopCType. The
     * annotation's type, not the wire name, decides the class Simple XML creates.
     */
    @Namespace(reference = "http://ws.itrade.com/")
    @ElementList(name = "propertyList", required = false, type = PropertyItemLoopCType.class, inline = true)
    @JsonProperty(value = "propertyList", required = false)
    private List<PropertyItemLoopCType> PropertyList;

    /**
     * The register number is kept as text so that any leading zeros or letters survive.
     */
    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "registerNo", required = false)
    @SerializedName("registerNo")
    @JsonProperty(value = "registerNo", required = false)
    private String RegisterNo;

    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "registrationType", required = false)
    @SerializedName("registrationType")
    @JsonProperty(value = "registrationType", required = false)
    private String RegistrationType;

    /**
     * The related-account flag and relationship below are separate fields. The relationship may be
     * set or null regardless of the flag's text.
     */
    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "relatedAccountFlag", required = false)
    @SerializedName("relatedAccountFlag")
    @JsonProperty(value = "relatedAccountFlag", required = false)
    private String RelatedAccountFlag;

    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "relatedAccountRelationship", required = false)
    @SerializedName("relatedAccountRelationship")
    @JsonProperty(value = "relatedAccountRelationship", required = false)
    private String RelatedAccountRelationship;

    /**
     * The company, director and person names from here on are unrelated free-text fields, each
     * null when its element is missing.
     */
    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "relatedCompanyName", required = false)
    @SerializedName("relatedCompanyName")
    @JsonProperty(value = "relatedCompanyName", required = false)
    private String RelatedCompanyName;

    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "relatedDirectorName", required = false)
    @SerializedName("relatedDirectorName")
    @JsonProperty(value = "relatedDirectorName", required = false)
    private String RelatedDirectorName;

    /**
     * This flag and the spouse name that follows are read independently, with no cross-check
     * between them.
     */
    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "relatedMarginAccountSpouseFlag", required = false)
    @SerializedName("relatedMarginAccountSpouseFlag")
    @JsonProperty(value = "relatedMarginAccountSpouseFlag", required = false)
    private String RelatedMarginAccountSpouseFlag;

    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "relatedMarginAccountSpouseName", required = false)
    @SerializedName("relatedMarginAccountSpouseName")
    @JsonProperty(value = "relatedMarginAccountSpouseName", required = false)
    private String RelatedMarginAccountSpouseName;

    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "relatedPersonName", required = false)
    @SerializedName("relatedPersonName")
    @JsonProperty(value = "relatedPersonName", required = false)
    private String RelatedPersonName;

    /**
     * This flag is text like the others and has no default value.
     */
    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "relatedSubAccountFlag", required = false)
    @SerializedName("relatedSubAccountFlag")
    @JsonProperty(value = "relatedSubAccountFlag", required = false)
    private String RelatedSubAccountFlag;

    /**
     * remark and remarks are two distinct elements bound to two fields. A response may fill
     * either, both or neither, and nothing here merges them.
     */
    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "remark", required = false)
    @SerializedName("remark")
    @JsonProperty(value = "remark", required = false)
    private String Remark;

    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "remarks", required = false)
    @SerializedName("remarks")
    @JsonProperty(value = "remarks", required = false)
    private String Remarks;

    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "residenceType", required = false)
    @SerializedName("residenceType")
    @JsonProperty(value = "residenceType", required = false)
    private String ResidenceType;

    /**
     * Risk document entries arrive inline, and this stays null when there are none.
     */
    @Namespace(reference = "http://ws.itrade.com/")
    @ElementList(name = "riskDocumentTableList", required = false, type = RiskDocumentTableLoopCType.class, inline = true)
    @JsonProperty(value = "riskDocumentTableList", required = false)
    private List<RiskDocumentTableLoopCType> RiskDocumentTableList;

    /**
     * The risk level is raw text, so ordering or comparing levels is left to the caller.
     */
    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "riskLevel", required = false)
    @SerializedName("riskLevel")
    @JsonProperty(value = "riskLevel", required = false)
    private String RiskLevel;

    /**
     * The risk dates from here on are all unparsed Strings. Their relative order is not checked.
     */
    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "riskLongRPQExpiryDate", required = false)
    @SerializedName("riskLongRPQExpiryDate")
    @JsonProperty(value = "riskLongRPQExpiryDate", required = false)
    private String RiskLongRPQExpiryDate;

    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "riskPIEffectiveDate", required = false)
    @SerializedName("riskPIEffectiveDate")
    @JsonProperty(value = "riskPIEffectiveDate", required = false)
    private String RiskPIEffectiveDate;

    /**
     * The status, its expiry date and the type below are separate elements. Any one of them may be
     * present without the others.
     */
    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "riskPIStatus", required = false)
    @SerializedName("riskPIStatus")
    @JsonProperty(value = "riskPIStatus", required = false)
    private String RiskPIStatus;

    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "riskPIStatusExpiryDate", required = false)
    @SerializedName("riskPIStatusExpiryDate")
    @JsonProperty(value = "riskPIStatusExpiryDate", required = false)
    private String RiskPIStatusExpiryDate;

    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "riskPIType", required = false)
    @SerializedName("riskPIType")
    @JsonProperty(value = "riskPIType", required = false)
    private String RiskPIType;

    /**
     * The vulnerable-customer status and its effective date are independent fields, and either may
     * be null.
     */
    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "riskVulnerableCustomerStatus", required = false)
    @SerializedName("riskVulnerableCustomerStatus")
    @JsonProperty(value = "riskVulnerableCustomerStatus", required = false)
    private String RiskVulnerableCustomerStatus;

    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "riskVulnerableEffectiveDate", required = false)
    @SerializedName("riskVulnerableEffectiveDate")
    @JsonProperty(value = "riskVulnerableEffectiveDate", required = false)
    private String RiskVulnerableEffectiveDate;

    /**
     * This value is stored exactly as it arrives.
     */
    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "riskWitnessChoice", required = false)
    @SerializedName("riskWitnessChoice")
    @JsonProperty(value = "riskWitnessChoice", required = false)
    private String RiskWitnessChoice;

    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "sex", required = false)
    @SerializedName("sex")
    @JsonProperty(value = "sex", required = false)
    private String Sex;

    /**
     * shortName is read separately from name and cname and is never derived from them.
     */
    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "shortName", required = false)
    @SerializedName("shortName")
    @JsonProperty(value = "shortName", required = false)
    private String ShortName;

    /**
     * The free-text business nature and occupation below sit beside the ID fields businessNatureID
     * and occupationID. This class never fills one from the other.
     */
    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "specifiedBusinessNature", required = false)
    @SerializedName("specifiedBusinessNature")
    @JsonProperty(value = "specifiedBusinessNature", required = false)
    private String SpecifiedBusinessNature;

    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "specifiedOccupation", required = false)
    @SerializedName("specifiedOccupation")
    @JsonProperty(value = "specifiedOccupation", required = false)
    private String SpecifiedOccupation;

    /**
     * This is text rather than a boolean, and it is independent of USCitizenShipFlag and
     * USPersonStatus below.
     */
    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "taxObligationInUS", required = false)
    @SerializedName("taxObligationInUS")
    @JsonProperty(value = "taxObligationInUS", required = false)
    private String TaxObligationInUS;

    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "title", required = false)
    @SerializedName("title")
    @JsonProperty(value = "title", required = false)
    private String Title;

    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "transactionExperience", required = false)
    @SerializedName("transactionExperience")
    @JsonProperty(value = "transactionExperience", required = false)
    private String TransactionExperience;

    /**
     * The last two wire names begin with US in capitals and match their Java fields exactly, which
     * is why their setters assign through this.
     */
    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "USCitizenShipFlag", required = false)
    @SerializedName("USCitizenShipFlag")
    @JsonProperty(value = "USCitizenShipFlag", required = false)
    private String USCitizenShipFlag;

    @Namespace(reference = "http://ws.itrade.com/")
    @Element(name = "USPersonStatus", required = false)
    @SerializedName("USPersonStatus")
    @JsonProperty(value = "USPersonStatus", required = false)
    private String USPersonStatus;

    /**
     * Returns the stored text as it is: null when the element or key was absent, otherwise exactly
     * what arrived, with no trimming or defaulting.
     */
    public String getAcOpenDate() {
        return AcOpenDate;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, so the
     * unqualified name on the left is the field. The same holds for every setter here whose
     * parameter starts lower-case.
     */
    public void setAcOpenDate(String acOpenDate) {
        AcOpenDate = acOpenDate;
    }

    public String getAcceptableLoss() {
        return AcceptableLoss;
    }

    public void setAcceptableLoss(String acceptableLoss) {
        AcceptableLoss = acceptableLoss;
    }

    /**
     * Returns the stored List itself, not a copy, so adding or removing entries through the result
     * changes this object. The result is null when no address entries were read.
     */
    public List<AddressLoopCType> getAddressList() {
        return AddressList;
    }

    /**
     * Keeps the caller's List reference as given. Later changes the caller makes to that list show
     * through getAddressList, and passing null clears the field.
     */
    public void setAddressList(List<AddressLoopCType> addressList) {
        AddressList = addressList;
    }

    public List<AgentLoopCType> getAgentList() {
        return AgentList;
    }

    public void setAgentList(List<AgentLoopCType> agentList) {
        AgentList = agentList;
    }

    public String getAnnualIncome() {
        return AnnualIncome;
    }

    public void setAnnualIncome(String annualIncome) {
        AnnualIncome = annualIncome;
    }

    /**
     * Returns the same List instance that was read or set, so callers sharing it see each other's
     * changes.
     */
    public List<AnticipatedInvestmentItemLoopCType> getAnticipatedInvestmentItemList() {
        return AnticipatedInvestmentItemList;
    }

    public void setAnticipatedInvestmentItemList(List<AnticipatedInvestmentItemLoopCType> anticipatedInvestmentItemList) {
        AnticipatedInvestmentItemList = anticipatedInvestmentItemList;
    }

    public String getAnticipatedTransactionAmount() {
        return AnticipatedTransactionAmount;
    }

    public void setAnticipatedTransactionAmount(String anticipatedTransactionAmount) {
        AnticipatedTransactionAmount = anticipatedTransactionAmount;
    }

    public String getAnticipatedTransactionNumber() {
        return AnticipatedTransactionNumber;
    }

    public void setAnticipatedTransactionNumber(String anticipatedTransactionNumber) {
        AnticipatedTransactionNumber = anticipatedTransactionNumber;
    }

    public String getAssetProofEffectiveDate() {
        return AssetProofEffectiveDate;
    }

    public void setAssetProofEffectiveDate(String assetProofEffectiveDate) {
        AssetProofEffectiveDate = assetProofEffectiveDate;
    }

    public String getAssetProofExpiryDate() {
        return AssetProofExpiryDate;
    }

    public void setAssetProofExpiryDate(String assetProofExpiryDate) {
        AssetProofExpiryDate = assetProofExpiryDate;
    }

    public String getBaseCCY() {
        return BaseCCY;
    }

    public void setBaseCCY(String baseCCY) {
        BaseCCY = baseCCY;
    }

    /**
     * Returns the beneficiary entries in read order, or null when none were present. Callers must
     * guard against null before iterating.
     */
    public List<BeneficiaryLoopCType> getBeneficiaryList() {
        return BeneficiaryList;
    }

    public void setBeneficiaryList(List<BeneficiaryLoopCType> beneficiaryList) {
        BeneficiaryList = beneficiaryList;
    }

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String birthday) {
        Birthday = birthday;
    }

    public String getBranchID() {
        return BranchID;
    }

    public void setBranchID(String branchID) {
        BranchID = branchID;
    }

    public String getBusinessNatureID() {
        return BusinessNatureID;
    }

    public void setBusinessNatureID(String businessNatureID) {
        BusinessNatureID = businessNatureID;
    }

    public String getCIESNo() {
        return CIESNo;
    }

    /**
     * The parameter has exactly the field's name, so this. is required. A bare CIESNo = CIESNo
     * would assign the parameter to itself and leave the field unchanged.
     */
    public void setCIESNo(String CIESNo) {
        this.CIESNo = CIESNo;
    }

    public String getCIESStartDate() {
        return CIESStartDate;
    }

    /**
     * Same shadowing as setCIESNo: without this., the call would compile but would never store the
     * start date.
     */
    public void setCIESStartDate(String CIESStartDate) {
        this.CIESStartDate = CIESStartDate;
    }

    /**
     * The getter is named after the Java field, yet it returns the entries read from the CRS
     * elements.
     */
    public List<JurisdictionListCType> getCRSList() {
        return CRSList;
    }

    /**
     * The parameter shadows the field, so this. is what makes the new list stick. The list is
     * stored by reference, not copied.
     */
    public void setCRSList(List<JurisdictionListCType> CRSList) {
        this.CRSList = CRSList;
    }

    public String getCif() {
        return Cif;
    }

    public void setCif(String cif) {
        Cif = cif;
    }

    public String getCityOfBirth() {
        return CityOfBirth;
    }

    public void setCityOfBirth(String cityOfBirth) {
        CityOfBirth = cityOfBirth;
    }

    public String getClientID() {
        return ClientID;
    }

    public void setClientID(String clientID) {
        ClientID = clientID;
    }

    public String getClientIntroducer() {
        return ClientIntroducer;
    }

    public void setClientIntroducer(String clientIntroducer) {
        ClientIntroducer = clientIntroducer;
    }

    public String getClientType() {
        return ClientType;
    }

    public void setClientType(String clientType) {
        ClientType = clientType;
    }

    /**
     * Returns only the cname element's text. It does not fall back to getName when this is null.
     */
    public String getCname() {
        return Cname;
    }

    public void setCname(String cname) {
        Cname = cname;
    }

    /**
     * Returns the live contact List or null, never an empty placeholder.
     */
    public List<ContactLoopCType> getContactList() {
        return ContactList;
    }

    public void setContactList(List<ContactLoopCType> contactList) {
        ContactList = contactList;
    }

    public String getCountryOfBirth() {
        return CountryOfBirth;
    }

    public void setCountryOfBirth(String countryOfBirth) {
        CountryOfBirth = countryOfBirth;
    }

    public String getCountryOfResidence() {
        return CountryOfResidence;
    }

    public void setCountryOfResidence(String countryOfResidence) {
        CountryOfResidence = countryOfResidence;
    }

    public String getDiscretionaryFlag() {
        return DiscretionaryFlag;
    }

    public void setDiscretionaryFlag(String discretionaryFlag) {
        DiscretionaryFlag = discretionaryFlag;
    }

    public List<ECPITypeDevelopedMarketLoopCType> getECPITypeDevelopedMarketList() {
        return ECPITypeDevelopedMarketList;
    }

    /**
     * The parameter name equals the field name, so the assignment must go through this to reach
     * the field.
     */
    public void setECPITypeDevelopedMarketList(List<ECPITypeDevelopedMarketLoopCType> ECPITypeDevelopedMarketList) {
        this.ECPITypeDevelopedMarketList = ECPITypeDevelopedMarketList;
    }

    public List<ECPITypeEmergingMarketLoopCType> getECPITypeEmergingMarketList() {
        return ECPITypeEmergingMarketList;
    }

    /**
     * Same shadowing rule as the developed-market setter: dropping this. would silently keep the
     * old list.
     */
    public void setECPITypeEmergingMarketList(List<ECPITypeEmergingMarketLoopCType> ECPITypeEmergingMarketList) {
        this.ECPITypeEmergingMarketList = ECPITypeEmergingMarketList;
    }

    public String getEStatementFlag() {
        return EStatementFlag;
    }

    /**
     * The parameter and field share the name EStatementFlag, so this. is required here as well.
     */
    public void setEStatementFlag(String EStatementFlag) {
        this.EStatementFlag = EStatementFlag;
    }

    public String getEducationLevel() {
        return EducationLevel;
    }

    public void setEducationLevel(String educationLevel) {
        EducationLevel = educationLevel;
    }

    public String getEmployeeUnderLicensedPersonEmployerName() {
        return EmployeeUnderLicensedPersonEmployerName;
    }

    public void setEmployeeUnderLicensedPersonEmployerName(String employeeUnderLicensedPersonEmployerName) {
        EmployeeUnderLicensedPersonEmployerName = employeeUnderLicensedPersonEmployerName;
    }

    public String getEmployeeUnderLicensedPersonFlag() {
        return EmployeeUnderLicensedPersonFlag;
    }

    public void setEmployeeUnderLicensedPersonFlag(String employeeUnderLicensedPersonFlag) {
        EmployeeUnderLicensedPersonFlag = employeeUnderLicensedPersonFlag;
    }

    public String getEmployeeUnderLicensedPersonName() {
        return EmployeeUnderLicensedPersonName;
    }

    public void setEmployeeUnderLicensedPersonName(String employeeUnderLicensedPersonName) {
        EmployeeUnderLicensedPersonName = employeeUnderLicensedPersonName;
    }

    public String getEmployerName() {
        return EmployerName;
    }

    public void setEmployerName(String employerName) {
        EmployerName = employerName;
    }

    public String getEnglishFirstName() {
        return EnglishFirstName;
    }

    public void setEnglishFirstName(String englishFirstName) {
        EnglishFirstName = englishFirstName;
    }

    public String getEnglishLastName() {
        return EnglishLastName;
    }

    public void setEnglishLastName(String englishLastName) {
        EnglishLastName = englishLastName;
    }

    public String getEnglishMiddleName() {
        return EnglishMiddleName;
    }

    public void setEnglishMiddleName(String englishMiddleName) {
        EnglishMiddleName = englishMiddleName;
    }

    public String getExistingInvestmentClient() {
        return ExistingInvestmentClient;
    }

    public void setExistingInvestmentClient(String existingInvestmentClient) {
        ExistingInvestmentClient = existingInvestmentClient;
    }

    public String getExpiry() {
        return Expiry;
    }

    public void setExpiry(String expiry) {
        Expiry = expiry;
    }

    public List<FATCACType> getFATCAList() {
        return FATCAList;
    }

    /**
     * The parameter shadows the field, so this. ensures the FATCA list is actually stored.
     */
    public void setFATCAList(List<FATCACType> FATCAList) {
        this.FATCAList = FATCAList;
    }

    public List<FundOriginLoopCType> getFundOriginList() {
        return FundOriginList;
    }

    public void setFundOriginList(List<FundOriginLoopCType> fundOriginList) {
        FundOriginList = fundOriginList;
    }

    public List<FundSourceLoopCType> getFundSourceList() {
        return FundSourceList;
    }

    public void setFundSourceList(List<FundSourceLoopCType> fundSourceList) {
        FundSourceList = fundSourceList;
    }

    public String getGenDailyStmtWithBalance() {
        return GenDailyStmtWithBalance;
    }

    public void setGenDailyStmtWithBalance(String genDailyStmtWithBalance) {
        GenDailyStmtWithBalance = genDailyStmtWithBalance;
    }

    public String getGenDailyStmtWithHolding() {
        return GenDailyStmtWithHolding;
    }

    public void setGenDailyStmtWithHolding(String genDailyStmtWithHolding) {
        GenDailyStmtWithHolding = genDailyStmtWithHolding;
    }

    public String getHasDerivativeKnowledge() {
        return HasDerivativeKnowledge;
    }

    public void setHasDerivativeKnowledge(String hasDerivativeKnowledge) {
        HasDerivativeKnowledge = hasDerivativeKnowledge;
    }

    public String getIdNumber() {
        return IdNumber;
    }

    public void setIdNumber(String idNumber) {
        IdNumber = idNumber;
    }

    /**
     * Returns the second identity number, which is null in any response that carried only the
     * first pair.
     */
    public String getIdNumber2() {
        return IdNumber2;
    }

    public void setIdNumber2(String idNumber2) {
        IdNumber2 = idNumber2;
    }

    public String getIdType() {
        return IdType;
    }

    public void setIdType(String idType) {
        IdType = idType;
    }

    public String getIdType2() {
        return IdType2;
    }

    public void setIdType2(String idType2) {
        IdType2 = idType2;
    }

    public List<InvestmentItemLoopCType> getInvestmentItemList() {
        return InvestmentItemList;
    }

    public void setInvestmentItemList(List<InvestmentItemLoopCType> investmentItemList) {
        InvestmentItemList = investmentItemList;
    }

    public List<InvestmentObjectiveLoopCType> getInvestmentObjectiveList() {
        return InvestmentObjectiveList;
    }

    public void setInvestmentObjectiveList(List<InvestmentObjectiveLoopCType> investmentObjectiveList) {
        InvestmentObjectiveList = investmentObjectiveList;
    }

    public String getIsDirectMarketingRefused() {
        return IsDirectMarketingRefused;
    }

    public void setIsDirectMarketingRefused(String isDirectMarketingRefused) {
        IsDirectMarketingRefused = isDirectMarketingRefused;
    }

    /**
     * Returns text, so a caller that wants a boolean must decide which strings count as true.
     */
    public String getIsHouse() {
        return IsHouse;
    }

    public void setIsHouse(String isHouse) {
        IsHouse = isHouse;
    }

    public String getIsLocal() {
        return IsLocal;
    }

    public void setIsLocal(String isLocal) {
        IsLocal = isLocal;
    }

    public String getIsOmnibus() {
        return IsOmnibus;
    }

    public void setIsOmnibus(String isOmnibus) {
        IsOmnibus = isOmnibus;
    }

    public String getIsStaff() {
        return IsStaff;
    }

    public void setIsStaff(String isStaff) {
        IsStaff = isStaff;
    }

    public String getIsStaffRelative() {
        return IsStaffRelative;
    }

    public void setIsStaffRelative(String isStaffRelative) {
        IsStaffRelative = isStaffRelative;
    }

    public String getIssueDate() {
        return IssueDate;
    }

    public void setIssueDate(String issueDate) {
        IssueDate = issueDate;
    }

    /**
     * Returns the stored joint-account List without copying. It is null when no entries were read.
     */
    public List<JointAccLoopCType> getJointAccList() {
        return JointAccList;
    }

    public void setJointAccList(List<JointAccLoopCType> jointAccList) {
        JointAccList = jointAccList;
    }

    public String getLargeVoteRightCompanyName() {
        return LargeVoteRightCompanyName;
    }

    public void setLargeVoteRightCompanyName(String largeVoteRightCompanyName) {
        LargeVoteRightCompanyName = largeVoteRightCompanyName;
    }

    public String getLargeVoteRightFlag() {
        return LargeVoteRightFlag;
    }

    public void setLargeVoteRightFlag(String largeVoteRightFlag) {
        LargeVoteRightFlag = largeVoteRightFlag;
    }

    public String getLargeVoteRightSpouseName() {
        return LargeVoteRightSpouseName;
    }

    public void setLargeVoteRightSpouseName(String largeVoteRightSpouseName) {
        LargeVoteRightSpouseName = largeVoteRightSpouseName;
    }

    public String getLicensedPersonFlag() {
        return LicensedPersonFlag;
    }

    public void setLicensedPersonFlag(String licensedPersonFlag) {
        LicensedPersonFlag = licensedPersonFlag;
    }

    public String getLicensedPersonName() {
        return LicensedPersonName;
    }

    public void setLicensedPersonName(String licensedPersonName) {
        LicensedPersonName = licensedPersonName;
    }

    public String getMaritalStatus() {
        return MaritalStatus;
    }

    public void setMaritalStatus(String maritalStatus) {
        MaritalStatus = maritalStatus;
    }

    public String getMembershipStatus() {
        return MembershipStatus;
    }

    public void setMembershipStatus(String membershipStatus) {
        MembershipStatus = membershipStatus;
    }

    /**
     * Returns the name element's text only, independent of cname and shortName.
     */
    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getNationality() {
        return Nationality;
    }

    public void setNationality(String nationality) {
        Nationality = nationality;
    }

    public String getNetAsset() {
        return NetAsset;
    }

    public void setNetAsset(String netAsset) {
        NetAsset = netAsset;
    }

    public String getOccupationID() {
        return OccupationID;
    }

    public void setOccupationID(String occupationID) {
        OccupationID = occupationID;
    }

    public String getOccupationYear() {
        return OccupationYear;
    }

    public void setOccupationYear(String occupationYear) {
        OccupationYear = occupationYear;
    }

    public String getPlaceOfIssue() {
        return PlaceOfIssue;
    }

    public void setPlaceOfIssue(String placeOfIssue) {
        PlaceOfIssue = placeOfIssue;
    }

    public String getPosition() {
        return Position;
    }

    public void setPosition(String position) {
        Position = position;
    }

    /**
     * Returns PropertyItemLoopCType entries read from propertyList elements, or null when there
     * were none.
     */
    public List<PropertyItemLoopCType> getPropertyList() {
        return PropertyList;
    }

    public void setPropertyList(List<PropertyItemLoopCType> propertyList) {
        PropertyList = propertyList;
    }

    public String getRegisterNo() {
        return RegisterNo;
    }

    public void setRegisterNo(String registerNo) {
        RegisterNo = registerNo;
    }

    public String getRegistrationType() {
        return RegistrationType;
    }

    public void setRegistrationType(String registrationType) {
        RegistrationType = registrationType;
    }

    public String getRelatedAccountFlag() {
        return RelatedAccountFlag;
    }

    public void setRelatedAccountFlag(String relatedAccountFlag) {
        RelatedAccountFlag = relatedAccountFlag;
    }

    public String getRelatedAccountRelationship() {
        return RelatedAccountRelationship;
    }

    public void setRelatedAccountRelationship(String relatedAccountRelationship) {
        RelatedAccountRelationship = relatedAccountRelationship;
    }

    public String getRelatedCompanyName() {
        return RelatedCompanyName;
    }

    public void setRelatedCompanyName(String relatedCompanyName) {
        RelatedCompanyName = relatedCompanyName;
    }

    public String getRelatedDirectorName() {
        return RelatedDirectorName;
    }

    public void setRelatedDirectorName(String relatedDirectorName) {
        RelatedDirectorName = relatedDirectorName;
    }

    public String getRelatedMarginAccountSpouseFlag() {
        return RelatedMarginAccountSpouseFlag;
    }

    public void setRelatedMarginAccountSpouseFlag(String relatedMarginAccountSpouseFlag) {
        RelatedMarginAccountSpouseFlag = relatedMarginAccountSpouseFlag;
    }

    public String getRelatedMarginAccountSpouseName() {
        return RelatedMarginAccountSpouseName;
    }

    public void setRelatedMarginAccountSpouseName(String relatedMarginAccountSpouseName) {
        RelatedMarginAccountSpouseName = relatedMarginAccountSpouseName;
    }

    public String getRelatedPersonName() {
        return RelatedPersonName;
    }

    public void setRelatedPersonName(String relatedPersonName) {
        RelatedPersonName = relatedPersonName;
    }

    public String getRelatedSubAccountFlag() {
        return RelatedSubAccountFlag;
    }

    public void setRelatedSubAccountFlag(String relatedSubAccountFlag) {
        RelatedSubAccountFlag = relatedSubAccountFlag;
    }

    /**
     * getRemark and getRemarks read different fields. Swapping them would return the other
     * element's text.
     */
    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public String getResidenceType() {
        return ResidenceType;
    }

    public void setResidenceType(String residenceType) {
        ResidenceType = residenceType;
    }

    /**
     * Returns the live List of risk document entries, or null.
     */
    public List<RiskDocumentTableLoopCType> getRiskDocumentTableList() {
        return RiskDocumentTableList;
    }

    public void setRiskDocumentTableList(List<RiskDocumentTableLoopCType> riskDocumentTableList) {
        RiskDocumentTableList = riskDocumentTableList;
    }

    /**
     * The level comes back as raw text. Comparing two levels as Strings may not give their
     * intended order.
     */
    public String getRiskLevel() {
        return RiskLevel;
    }

    public void setRiskLevel(String riskLevel) {
        RiskLevel = riskLevel;
    }

    public String getRiskLongRPQExpiryDate() {
        return RiskLongRPQExpiryDate;
    }

    public void setRiskLongRPQExpiryDate(String riskLongRPQExpiryDate) {
        RiskLongRPQExpiryDate = riskLongRPQExpiryDate;
    }

    public String getRiskPIEffectiveDate() {
        return RiskPIEffectiveDate;
    }

    public void setRiskPIEffectiveDate(String riskPIEffectiveDate) {
        RiskPIEffectiveDate = riskPIEffectiveDate;
    }

    public String getRiskPIStatus() {
        return RiskPIStatus;
    }

    public void setRiskPIStatus(String riskPIStatus) {
        RiskPIStatus = riskPIStatus;
    }

    public String getRiskPIStatusExpiryDate() {
        return RiskPIStatusExpiryDate;
    }

    public void setRiskPIStatusExpiryDate(String riskPIStatusExpiryDate) {
        RiskPIStatusExpiryDate = riskPIStatusExpiryDate;
    }

    public String getRiskPIType() {
        return RiskPIType;
    }

    public void setRiskPIType(String riskPIType) {
        RiskPIType = riskPIType;
    }

    public String getRiskVulnerableCustomerStatus() {
        return RiskVulnerableCustomerStatus;
    }

    public void setRiskVulnerableCustomerStatus(String riskVulnerableCustomerStatus) {
        RiskVulnerableCustomerStatus = riskVulnerableCustomerStatus;
    }

    public String getRiskVulnerableEffectiveDate() {
        return RiskVulnerableEffectiveDate;
    }

    public void setRiskVulnerableEffectiveDate(String riskVulnerableEffectiveDate) {
        RiskVulnerableEffectiveDate = riskVulnerableEffectiveDate;
    }

    public String getRiskWitnessChoice() {
        return RiskWitnessChoice;
    }

    public void setRiskWitnessChoice(String riskWitnessChoice) {
        RiskWitnessChoice = riskWitnessChoice;
    }

    /**
     * Returns the stored text unchanged, with no mapping to a fixed set of values.
     */
    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public String getShortName() {
        return ShortName;
    }

    public void setShortName(String shortName) {
        ShortName = shortName;
    }

    public String getSpecifiedBusinessNature() {
        return SpecifiedBusinessNature;
    }

    public void setSpecifiedBusinessNature(String specifiedBusinessNature) {
        SpecifiedBusinessNature = specifiedBusinessNature;
    }

    public String getSpecifiedOccupation() {
        return SpecifiedOccupation;
    }

    public void setSpecifiedOccupation(String specifiedOccupation) {
        SpecifiedOccupation = specifiedOccupation;
    }

    /**
     * Returns text and is independent of the two US-prefixed getters below.
     */
    public String getTaxObligationInUS() {
        return TaxObligationInUS;
    }

    public void setTaxObligationInUS(String taxObligationInUS) {
        TaxObligationInUS = taxObligationInUS;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getTransactionExperience() {
        return TransactionExperience;
    }

    public void setTransactionExperience(String transactionExperience) {
        TransactionExperience = transactionExperience;
    }

    public String getUSCitizenShipFlag() {
        return USCitizenShipFlag;
    }

    /**
     * The parameter shares the field's exact name, so this. is needed for the value to be stored.
     */
    public void setUSCitizenShipFlag(String USCitizenShipFlag) {
        this.USCitizenShipFlag = USCitizenShipFlag;
    }

    /**
     * Returns whatever the USPersonStatus element carried, or null when it was absent.
     */
    public String getUSPersonStatus() {
        return USPersonStatus;
    }

    /**
     * The last setter repeats the shadowing case: without this., the field would keep its old
     * value.
     */
    public void setUSPersonStatus(String USPersonStatus) {
        this.USPersonStatus = USPersonStatus;
    }

}
