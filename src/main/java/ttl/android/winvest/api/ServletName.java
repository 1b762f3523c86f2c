/*
 * Holds one flat set of public static final String constants, each a fixed name string, grouped
 * under comment headings by service area: mobile login and account enquiries, IPO, orders,
 * streaming, instrument transfer, broker operations, statements, market data, CMS content, tokens,
 * push notifications and WS operations. There are no methods and no state beyond these constants,
 * so no call order applies. Every field is a compile-time constant, so Java copies its value into
 * each class that reads it when that class is compiled. A changed literal therefore reaches a
 * caller only after the caller is recompiled as well.
 */
package ttl.android.winvest.api;

/**
 * No constructor is declared, so Java supplies a public no-argument one. With no instance fields
 * an instance carries nothing, and the constants are read through the class name.
 */
public class ServletName {

	/*
	 * WV Servlet
	 */
	public static final String WVSMOBILECHECKCLIENTIPSERVLET = "WVSMobileCheckClientIPServlet";
	
	public static final String WVSMOBILECANCELQUERYALLOTMENTRESULT = "WVSMobileQueryIPOAllotmentResult";
	public static final String WVSMOBILECANCELIPOAPPLICATION = "WVSMobileCancelIPOApplication";
	public static final String WVSMOBILEMODIFYIPO = "WVSMobileModifyIPO";
	
	/**
	 * The login and logout strings and their ByAgent counterparts are four separate literals;
	 * nothing here maps one to the other, so a caller has to pick the exact constant it needs.
	 */
	public static final String WVSMOBILELOGIN = "WVSMobileLogin";
	public static final String WVSMOBILELOGOUT = "WVSMobileLogout";
	public static final String WVSMOBILELOGINBYAGENT = "WVSMobileLoginByAgent";
	public static final String WVSMOBILELOGOUTBYAGENT = "WVSMobileLogoutByAgent";
	public static final String WVSMOBILEPORFOLIOENQUIRY = "WVSMobilePorfolioEnquiry";
	public static final String WVSMOBILERESETPASSWORD = "WVSMobileResetPassword";
	public static final String WVSMOBILESWITCHACCOUNTSERVLET = "WVSMobileSwichAccountServlet";
	public static final String WVSMOBILEMARKETINFOENQUIRYSERVLE = "WVSMobileMarketInfoEnquiryServlet";
	public static final String WVSMOBILEGETFXRATE = "WVSMobileGetFXRateServlet";
	public static final String WVSMOBILEQUERYCURRENCYCONVERION ="WVSMobileQueryCurrencyConversionServlet";
	public static final String WVSMOBILECHANGEPASSWORD = "WVSMobileChangePassword";
	public static final String WVSMOBILEAGENTCHANGEPASSWORD = "WVSMobileAgentChangePassword";
	public static final String WVSMOBILETRANSACTIONHISTORY = "WVSMobileTransactionHistory";
	public static final String WVSMOBILEACCOUNTBALANCEENQUIRY = "WVSMobileAccountBalanceEnquiry";
	public static final String WVSMOBILEACCOUNTACTIVITYENQUIRY = "WVSMobileAccountActivityEnquiry";
	public static final String WVSMOBILEMANUALCOSTSTATUSSERVLET = "WVSMobileManualCostStatusServlet";
	public static final String WVSMOBILEMANUALCOSTUPDATESERVLET = "WVSMobileManualCostUpdateServlet";
	public static final String WVSMOBILEERRORREPORT = "WVSMobileErrorReport";
	public static final String WVSMOBILEBANKBALANCEENQUIRYSERVLET = "WVSMobileBankBalanceEnquiryServlet";
	public static final String WVSMOBILEAGENTTICKETENQUIRYSERVLET = "WVSMobileAgentTicketEnquiryServlet";
	public static final String WVSMOBILEAGENTTICKETVERIFICATIONSERVLET = "WVSMobileAgentTicketVerificationServlet";
	/**
	 * The five OtpTicket values share the prefix WVSMobileOtpTicket and differ only in the
	 * trailing word (Enquiry, Reg, RegVer, Create, Verification). A match on the prefix alone
	 * would accept all five, so compare whole strings.
	 */
	public static final String WVSMOBILEOTPTICKETENQUIRY = "WVSMobileOtpTicketEnquiry";
	public static final String WVSMOBILEOTPTICKETREG = "WVSMobileOtpTicketReg";
	public static final String WVSMOBILEOTPTICKETREGVER = "WVSMobileOtpTicketRegVer";
	public static final String WVSMOBILEOTPTICKETCREATE = "WVSMobileOtpTicketCreate";
	public static final String WVSMOBILEOTPTICKETVERIFICATION = "WVSMobileOtpTicketVerification";
	/**
	 * The registration and registration-verification values differ only by the trailing
	 * Verification, so the shorter one is a prefix of the longer one.
	 */
	public static final String WVSMOBILEOTPAGENTREGISTRATION = "WVSMobileOtpAgentRegistration";
	public static final String WVSMOBILEOTPAGENTREGISTRATIONVERIFICATION = "WVSMobileOtpAgentRegistrationVerification";
	public static final String WVSMOBILELOGINSTATUSENQUIRY = "WVSMobileLoginStatusEnquiry";
	public static final String WVSMOBILEAPPPARAM = "WVSMobileAppParam";
	
	/**
	 * The first two values here begin WVS with no Mobile after it, unlike most of the strings
	 * above. A check for a WVSMobile prefix would not match them, though the third value here
	 * would match.
	 */
	public static final String WVSPORTFOLIOOVERVIEWSERVLET = "WVSPortfolioOverviewServlet";
	public static final String WVSQUERYRISKASSESSMENTV2SERVLET = "WVSQueryRiskAssessmentV2Servlet";
	public static final String WVSMOBILECHANNELREMINDERSERVLET = "WVSMobileChannelReminderServlet";
	/*
	 * WV APPLY
	 */
	
	public static final String WVSMOBILEAPPLYFORIPO = "WVSMobileApplyForIPO";
	/**
	 * The IPO values all start WVSMobileIPO except the apply entry just above, which reads
	 * WVSMobileApplyForIPO, so grouping by an IPO prefix would leave that one out.
	 */
	public static final String WVSMOBILEIPOFINANCING = "WVSMobileIPOFinancing";
	public static final String WVSMOBILEIPOPURCHASINGPOWERENQUIRY = "WVSMobileIPOPurchasingPowerEnquiry";
	public static final String WVSMOBILEIPOLISTENQUIRY = "WVSMobileIPOListEnquiry";
	public static final String WVSMOBILEIPOAPPLYENQUIRY = "WVSMobileIPOApplyEnquiry";
	public static final String WVSMOBILEIPOFIXEDCHARGE = "WVSMobileIPOFixedCharge";
	public static final String WVSMOBILEIPOINTEREST = "WVSMobileIPOInterest";
	public static final String WVSMOBILEIPODETAILSENQUIRY = "WVSMobileIPODetailsEnquiry";
	
	/*
	 * WV ORDER
	 */
	public static final String WVSMOBILEMODIFYORDER = "WVSMobileModifyOrder";
	/**
	 * The order values in this group carry no Servlet suffix, while the two instrument values
	 * below this line and the groups further down mostly do. Take the literal as written rather
	 * than building it from a pattern.
	 */
	public static final String WVSMOBILECANCELORDER = "WVSMobileCancelOrder";
	public static final String WVSMOBILEORDERENQUIRY = "WVSMobileOrderEnquiry";
	public static final String WVSMOBILEGETINSTRUMENTSSERVLET = "WVSMobileGetInstrumentsServlet";	
	public static final String WVSMOBILEMARGINCATEGORY = "WVSMobileMarginCategoryEnquiry";
	public static final String WVSMOBILEMARGINPERCENTAGEENQUIRY = "WVSMobileMarginPercentageEnquiry";
	/**
	 * Distinct from the GetInstrumentsServlet value above: this one ends in HK with no Servlet
	 * suffix, so the two never compare equal.
	 */
	public static final String WVSMOBILEGETINSTRUMENTHK = "WVSMobileGetInstrumentHK";
	public static final String WVSMOBILEMARGINABLESTOCKENQUIRY = "WVSMobileMarginableStockEnquiry";
	
	/*
	 * WV Streaming
	*/
	public static final String WVSMOBILESTREAMINGSERVICE = "WVSMobileStreamingService";
	/*
	 * Instrument Transfer Servlet
	 */
	public static final String WVSMOBILEINSTRUMENTTRANSFERCOUNTERPARTYENQUIRYSERVLET = "WVSMobileInstrumentTransferCounterpartyEnquiryServlet";
	/**
	 * Each instrument transfer value spells the full WVSMobileInstrumentTransfer prefix plus an
	 * action and the Servlet suffix. The constant names mirror the values letter for letter in
	 * upper case.
	 */
	public static final String WVSMOBILEINSTRUMENTTRANSFERENQUIRYSERVLET = "WVSMobileInstrumentTransferEnquiryServlet";
	public static final String WVSMOBILEINSTRUMENTTRANSFERCONFIRMSERVLET = "WVSMobileInstrumentTransferConfirmServlet";
	public static final String WVSMOBILEINSTRUMENTTRANSFERHOLDENQUIRYSERVLET = "WVSMobileInstrumentTransferHoldEnquiryServlet";
	public static final String WVSMOBILEINSTRUMENTTRANSFERCANCELSERVLET = "WVSMobileInstrumentTransferCancelServlet";
	public static final String WVSMOBILEINSTRUMENTTRANSFERPREVIEWSERVLET = "WVSMobileInstrumentTransferPreviewServlet";
	/*
	 * BankAccount Servlet
	 */
	public static final String WVBANKACCENQUIRYSERVLET = "WvBankAccEnquiryServlet";
    
	/*
	 * WV BROKER OPERATION
	 */
	public static final String WVFMOBILEACTIVEORDERSERVLET = "WVFMobileActiveOrderServlet";
	/**
	 * String comparison in Java is case-sensitive, so the capital A in InActive is part of the
	 * value and must be kept exactly.
	 */
	public static final String WVFMOBILEINACTIVEORDERSERVLET = "WVFMobileInActiveOrderServlet";
	/**
	 * The values in this group start WVF, while most values above start WVS. A test on the first
	 * three letters separates the two sets.
	 */
	public static final String WVFSERIESSEARCHSERVLET = "WVFSeriesSearchServlet";
	public static final String WVFSERIESINFOSERVLET = "WVFSeriesInfoServlet";
	public static final String WVFMOBILEQUOTEREQUESTSERVLET = "WVFMobileQuoteRequestServlet";
	public static final String WVFMOBILEPRICEQUOTESERVLET = "WVFMobilePriceQuoteServlet";
	public static final String WVFQUERYSIGNEDSTOCKOPTIONSDOCUMENTSERVLET = "WVFQuerySignedStockOptionsDocumentServlet";
	
	/*
	 * WVBILLINGPOST
	 */
	public static final String WVFMOBILECASHBALANCESERVLET = "WVFMobileCashBalanceServlet";
	/**
	 * The cash balance, certificate and trade detail values all use the WVFMobile prefix, the same
	 * as the active and inactive order values above.
	 */
	public static final String WVFMOBILECERTVALIDSERVLET = "WVFMobileCertValidServlet";
	public static final String WVFMOBILETRADEDETAILSSERVLET = "WVFMobileTradeDetailsServlet";
	
	/*WV eStmt*/
	public static final String WVSESTATEMENTREGISTRATIONENQSERVLET = "WVSEStatementRegistrationEnqServlet";
	/**
	 * The three statement registration values differ only in the word before Servlet (Enq, none,
	 * Preview). The plain value is the shortest of the three.
	 */
	public static final String WVSESTATEMENTREGISTRATIONSERVLET = "WVSEStatementRegistrationServlet";
	public static final String WVSESTATEMENTREGISTRATIONPREVIEWSERVLET = "WVSEStatementRegistrationPreviewServlet";
	
	/*WV Client Message Box*/
	public static final String WVSCLIENTMESSAGEBOXSERVLET = "WVSClientMessageBoxServlet";
	
	/*WV CA Action*/
	public static final String WVSMOBILECAACTIONENQUIRY = "WVSMobileCaActionEnquiry";
	/**
	 * The corporate action values write Ca in mixed case, and case counts in any equals check on
	 * these strings.
	 */
	public static final String WVSMOBILECAACTIONDETAILS = "WVSMobileCaActionDetails";
	public static final String WVSMOBILECAACTIONINPUT = "WVSMobileCaActionInput";
	public static final String WVSMOBILECAACTIONCONFIRM = "WVSMobileCaActionConfirm";
	
	/*WV TRACKING */
	public static final String WVQUERYCLIENTBANKACCINFOSERVLET = "QueryClientBankAccInfoServlet";
	public static final String WVSSIGNTRADINGACCDOCUMENTSERVLET = "WVSSignTradingAccDocumentServlet";
	
	/*WV cash deposit and withdrawal*/
	public static final String WVCASHDEPOSITINSTRUCTSERVLET = "CashDepositInstructionServlet";
	/**
	 * Like the deposit instruction value just above, these cash values have no WV prefix. The
	 * Instruct and Instruction spellings differ between the enquiry and non-enquiry values, so
	 * each string has to be copied exactly.
	 */
	public static final String WVCASHDEPOSITINSTRUCTENQUIRYSERVLET = "CashDepositInstructEnquiryServlet";
	public static final String WVCASHWITHDRAWALINSTRUCTSERVLET = "CashWithdrawalInstructionServlet";
	public static final String WVCASHWITHDRAWALINSTRUCTENQUIRYSERVLET = "CashWithdrawalInstructEnquiryServlet";
	/**
	 * A single value that names deposit and withdrawal together as DW. It is a separate string
	 * from the two per-direction enquiry values above it.
	 */
	public static final String WVCASHDWINSTRUCTIONENQUIRYSERVLET = "CashDWInstructionEnquiryServlet";
	
	/**
	 * The prefix is WVMobile, without the S used by most WV values in this class.
	 */
	public static final String WVMOBILEORDERHISTORYSERVLET = "WVMobileOrderHistoryServlet";
	
	/*eDDS Mobile App*/
	public static final String EDDSMOBILELOGINSERVLET = "EDDSMobileLoginServlet";
	/**
	 * The three eDDS values share the EDDSMobile prefix and differ only in Login, MessageBox and
	 * MessageState.
	 */
	public static final String EDDSMOBILEMESSAGEBOXSERVLET = "EDDSMobileMessageBoxServlet";
	public static final String EDDSMOBILEMESSAGESTATESERVLET = "EDDSMobileMessageStateServlet";	
	
	/*Commercial Choice List*/
	public static final String MSMOBILESETUPCLIENTMSP = "WSMobileSetupClientMSP";
	/**
	 * The name starts MS, but the value starts WS, like the other values in this group. The value,
	 * not the name, is what any comparison sees.
	 */
	public static final String MSMOBILEBATCHSETUPCLIENTMSP = "WSMobileBatchSetupClientMSP";
	public static final String WSMOBILEQUERYCLIENTMSP = "WSMobileQueryClientMSP";
	public static final String WSMOBILEQUERYCLIENTMSPBALANCE = "WSMobileQueryClientMSPBalance";	
	/**
	 * The query and submit values for the W8BEN form differ only in the verb after WSMobile.
	 */
	public static final String WSMOBILEQUERYW8BENFORMSERVLET = "WSMobileQueryW8BENFormServlet";
	public static final String WSMOBILESUBMITW8BENFORMSERVLET = "WSMobileSubmitW8BENFormServlet";	
	
	//MDS AA Servlet
	public static final String MDSAAMOBILEQUOTELOGOUTSERVLET = "MDSAAMobileQuoteLogoutServlet";
	/**
	 * The MDSAA values all follow MDSAAMobile plus a feature and the Servlet suffix.
	 */
	public static final String MDSAAMOBILEINDEXSERVLET = "MDSAAMobileIndexServlet";
	public static final String MDSAAMOBILETOPRANKSERVLET = "MDSAAMobileTopRankServlet";
	public static final String MDSAAMOBILEQUOTESERVLET = "MDSAAMobileQuoteServlet";
	/**
	 * This value differs from the quote value on the line above by one letter, Quotes against
	 * Quote, so a typo picks the other string with no compile error.
	 */
	public static final String MDSAAMOBILEQUOTESSERVLET = "MDSAAMobileQuotesServlet";
	public static final String MDSAAMOBILENEWSSERVLET = "MDSAAMobileNewsServlet";
	public static final String MDSAAMOBILENEWSDETAILSERVLET = "MDSAAMobileNewsDetailServlet";
	public static final String MDSAAMOBILEQUOTEMETERSERVLET = "MDSAAMobileQuoteMeterServlet";
	
	//MDS-NFM Servlet
	public static final String MDSMOBILESTOCKMEMBERACCSERVLET = "MDSMobileStockMemberAccServlet";
	
	/* MDS Servlet */
	public static final String MDSMOBILEAAPRICEALERTSETUPSERVLET = "MDSMobileAAPriceAlertSetupServlet";
	
	/**
	 * The price alert setup and delete values share the MDSMobileAAPriceAlert prefix and differ
	 * only in the action word.
	 */
	public static final String MDSMOBILEAAPRICEALERTDELETESERVLET = "MDSMobileAAPriceAlertDeleteServlet";
	
	/**
	 * These two MDS values carry no Mobile after the MDS prefix, unlike the price alert values
	 * above.
	 */
	public static final String MDSINDEXCONSTITUENTENQUIRYSERVLET = "MDSIndexConstituentEnquiryServlet";
	
	public static final String MDSINDEXCHARTHISTORYSERVLET = "MDSIndexChartHistoryServlet";
	
	/*CMS SERVLET*/
	public static final String CMSFAVORITESTOCKSERVLET = "CMSFavoriteStockServlet";
	/**
	 * The favourite stock values share CMSFavoriteStock, and the longer InfoManage value contains
	 * Manage, so a substring match on Manage accepts both.
	 */
	public static final String CMSFAVORITESTOCKMANAGESERVLET = "CMSFavoriteStockManageServlet";
	public static final String CMSFAVORITESTOCKINFOMANAGESERVLET = "CMSFavoriteStockInfoManageServlet";
	/**
	 * Adding and deleting custom watchlists use separate values (the delete value is further
	 * down), and the plain watchlist and upload values are distinct again.
	 */
	public static final String CMSADDCUSTOMWATCHLISTSERVLET = "CMSAddCustomWatchlistServlet";
	public static final String CMSWATCHLISTSERVLET = "CMSWatchlistServlet";
	public static final String CMSWATCHLISTUPLOADSERVLET = "CMSWatchlistUploadServlet";
	public static final String CMSSEARCHSERVLET = "CMSSearchServlet";
	public static final String CMSSEARCHHOTSERVLET = "CMSSearchHotServlet";
	public static final String CMSSEARCHCHECKUPLOADSERVLET = "CMSSearchCheckUploadServlet";
	public static final String CMSCASHBALANCESERVLET = "CMSCashBalanceServlet";
	public static final String CMSPORTFILIOSSERVLET = "CMSPortfoliosServlet";
	public static final String CMSPAGEVIEWHISTORYSERVLET = "CMSPageViewHistoryServlet";
	public static final String CMSDELETECUSTOMWATCHLISTSERVLET = "CMSDeleteCustomWatchlistServlet";
	public static final String CMSQUOTESERVICESSERVLET = "CMSQuoteServicesServlet";
	public static final String CMSJOINEVENTSERVLET = "CMSJoinEventServlet";
	public static final String CMSEVENTINFOSERVLET = "CMSEventInfoServlet";
	public static final String CMSCOMPETITIONSSERVLET = "CMSCompetitionsServlet";
	public static final String CMSCOMPETITIONRELATEDSERVLET = "CMSCompetitionRelatedServlet";
	public static final String CMSCOMPETITIONINFOSERVLET = "CMSCompetitionInfoServlet";
	public static final String CMSJOINCOMPETITIONSERVLET = "CMSJoinCompetitionServlet";
	public static final String CMSRETRIEVENEWSLISTSERVLET = "CMSRetrieveNewsListServlet";
	public static final String CMSRETRIEVENEWSDETAILSERVLET = "CMSRetrieveNewsDetailServlet";
	public static final String CMSFAVORITENEWLIST = "CMSFavoriteNewListServlet";
	public static final String CMSCOMPANYDOCUMENTSERVLET = "CMSCompanyDocumentServlet";
	public static final String CMSCONTACTSTSERVLET = "CMSContactServlet";
	public static final String CMSBULLETINSSERVLET = "CMSBulletinsServlet";
	public static final String CMSBULLETINREADSTATUSSERVLET = "CMSBulletinReadStatusServlet";
	public static final String CMSUSERACTIVITYSTREAMSERVLET = "CMSUserActivityStreamServlet";
	public static final String CMSACTIVITYLISTSERVLET = "CMSActivityListServlet";
	public static final String CMSFOLLOWINGCOMMENTSERVLET = "CMSFollowingCommentServlet";
	public static final String CMSWRITECOMMENTSERVLET = "CMSWriteCommentServlet";
	public static final String CMSALLCOMMENTSERVLET = "CMSAllCommentServlet";
	public static final String CMSFLAGTOGGOLECOMMENTSERVLET = "CMSFlagToggoleCommentServlet";
	public static final String CMSGLOBALDISCLAIMERMSGSERVLET = "CMSGlobalDisclaimerMsgServlet";
	public static final String CMSCUSTOMERPROFILESERVLET = "CMSCustomerProfileServlet";
	public static final String CMSEDITCUSTOMERPROFILESSERVLET = "CMSEditCustomerProfilesServlet";
	/**
	 * This CMS value ends without the Servlet suffix that most of the CMS values here carry.
	 */
	public static final String CMSMOBILETOPRANKING = "CMSMobileTopRanking";
	public static final String CMSLIKEORFAVORITESERVLET = "CMSLikeOrFavoriteServlet";
	public static final String CMSBOOKMARKSERVLET = "CMSBookMarkServlet";
	public static final String CMSRETRIEVEFOLLOWSLISTSERVLET = "CMSRetrieveFollowsListServlet";
	public static final String CMSCOMMENTSLISTSERVLET = "CMSCommentsListServlet";
	public static final String CMSREPLYCOMMENTSERVLET = "CMSReplyCommentServlet";
	public static final String CMSREPLIESSERVLET = "CMSRepliesServlet";
	public static final String CMSPOSTSSERVLET = "CMSPostsServlet";
	public static final String CMSPOSTSLISTSERVLET = "CMSPostsListServlet";
	public static final String CMSPOSTSFILEUPLOADSERVLET = "CMSPostsFileUploadServlet";
	public static final String CMSREPORTSPAMSERVLET = "CMSReportSpamServlet";
	public static final String CMSRETRIEVEREPORTSPAMSERVLET = "CMSRetrieveReportSpamServlet";
	/**
	 * The constant name includes MOBILE, but the value is CMSAdvertisementServlet with no Mobile
	 * in it.
	 */
	public static final String CMSMOBILEADVERTISEMENTSERVLET = "CMSAdvertisementServlet";
	/**
	 * Unlike the advertisement value above, the login and logout values do contain Mobile.
	 */
	public static final String CMSMOBILELOGINSERVLET = "CMSMobileLoginServlet";
	public static final String CMSMOBILELOGOUTSERVLET = "CMSMobileLogoutServlet";
	public static final String CMSACCOUNTRESETSERVLET = "CMSAccountResetServlet";
	public static final String CMSCLIENTCHECKVERSIONSERVLET = "CMSClientCheckVersionServlet";
	public static final String CMSCLIENTCONFIGSERVLET = "CMSClientConfigServlet";
	public static final String CMSSUBSCRIBESTATUSSERVLET = "CMSSubscribeStatusServlet";
	public static final String CMSBILLINGTRANSACTIONCONFIRMSERVLET = "CMSBillingTransactionConfirmServlet";
	public static final String CMSORDERHISTORYSERVLET = "CMSOrderHistoryServlet";
	public static final String CMSRENEWTRADINGSTATUSSERVLET = "CMSRenewTradingStatusServlet";
	public static final String CMSSWITCHSUBACCSERVLET = "CMSSwitchSubAccServlet";
	public static final String CMSTRANDINGACCOUNTSERVLET = "CMSTradingAccountServlet";
	public static final String CMSTRANDINGACCOUNTSWITCHSERVLET = "CMSTradingAccountSwitchServlet";
	public static final String CMSQUERYFUNDDOCUMENTSLISTSERVLET = "CMSQueryFundDocumentsListServlet";
	public static final String CMSQUERYFUNDHIGHLIGHTEDLISTSERVLET = "CMSQueryFundHighlightedListServlet";
	/**
	 * This value and the next differ by one letter, Host against Hot, so it is easy to swap them
	 * by mistake.
	 */
	public static final String CMSQUERYFUNDHOSTLISTSERVLET = "CMSQueryFundHostListServlet";
	public static final String CMSQUERYFUNDHOTLISTSERVLET = "CMSQueryFundHotListServlet";
	/* Notification */
	public static final String CMSMOBILNOTIFICATIONSETTINGSERVLET = "CMSNotificationSettingServlet";
	/**
	 * The two notification values differ by Setting against SettingsStatus, so neither is a prefix
	 * of the other.
	 */
	public static final String CMSMOBILNOTIFICATIONSETTINGSSTATUSERVLET = "CMSNotificationSettingsStatusServlet";
	
	/* MSP */
	public static final String CMSMOBILEENTERORDERSERVLET = "CMSEnterOrderServlet";
	/**
	 * The MSP order values use the CMS prefix and drop the Mobile found in their constant names.
	 */
	public static final String CMSMOBILEMODIFYORDERSERVLET = "CMSModifyOrderServlet";
	public static final String CMSMOBILECANCELORDERSERVLET = "CMSCancelOrderServlet";
	public static final String CMSMOBILEQUERYORDERSERVLET = "CMSQueryOrderServlet";
	
	
	/* SSO Login Registration */
	public static final String WVSSSOLOGINREGISTRATIONSERVLET = "WVSSSOLoginRegistrationServlet";
	
	/*WS Hks*/
	public static final String WSHKSMOBILEAUTHLOGINSERVLET = "WSHksMobileAuthLoginServlet";
	/**
	 * The two Hks login values differ only by IToken inside the name, and the push registration
	 * value follows the same WSHksMobile pattern.
	 */
	public static final String WSHKSMOBILEAUTHITOKENLOGINSERVLET = "WSHksMobileAuthITokenLoginServlet";
	public static final String WSHKSMOBILEDEVICEPUSHREGSERVLET = "WSHksMobileDevicePushRegServlet";
	
	/**
	 * The token values all begin WSV1HksMobile, and a version marker sits between WS and Hks. So a
	 * prefix test on WSHks does not match them.
	 */
	public static final String WSV1HKSMOBILEACTIVATEOPENTOKENINSTANCESERVLET = "WSV1HksMobileActivateOpenTokenInstanceServlet";
	public static final String WSV1HKSMOBILEACTIVATETOKENLICENSESERVLET = "WSV1HksMobileActivateTokenLicenseServlet";
	public static final String WSV1HKSMOBILECOMPLETEOPENTOKENACTIVATIONSERVLET = "WSV1HksMobileCompleteOpenTokenActivationServlet";
	public static final String WSV1HKSMOBILEDEACTIVATIONTOKENSERVLET = "WSV1HksMobileDeactivationTokenServlet";
	public static final String WSV1HKSMOBILEGENERATECHALLENGESERVLET = "WSV1HksMobileGenerateChallengeServlet";
	public static final String WSV1HKSMOBILEGETCONTACTEMAILSERVLET = "WSV1HksMobileGetContactEmailServlet";
	public static final String WSV1HKSMOBILEGETOTPMOBILENOSERVLET = "WSV1HksMobileGetOTPMobileNoServlet";
	public static final String WSV1HKSMOBILEGETUASSYSTEMTIMESERVLET = "WSV1HksMobileGetUasSystemTimeServlet";
	public static final String WSV1HKSMOBILEINITOPENTOKENACTIVATIONSERVLET = "WSV1HksMobileInitOpenTokenActivationServlet";
	public static final String WSV1HKSMOBILENOTIFICATIONBYTOKENSERVLET = "WSV1HksMobileNotificationByTokenServlet";
	public static final String WSV1HKSMOBILEPINLOGINSERVLET = "WSV1HksMobilePinLoginServlet";
	public static final String WSV1HKSMOBILEPRELOGININFOSERVLET = "WSV1HksMobilePreLoginInfoServlet";
	public static final String WSV1HKSMOBILEPUBRSAKEYSERVLET = "WSV1HksMobilePubRSAKeyServlet";
	public static final String WSV1HKSMOBILETOKENINFOSERVLET = "WSV1HksMobileTokenInfoServlet";
	public static final String WSV1HKSMOBILEVALIDATETOKENOTPSERVLET = "WSV1HksMobileValidateTokenOtpServlet";
	
	
	/** RSA OTP Token **/
	public static final String OTPMOBILEDEVICEENQUIRYSERVLET = "OTPMobileDeviceEnquiryServlet";
	/**
	 * The OTP device and registration values share the OTPMobile prefix.
	 */
	public static final String OTPMOBILEDEVICEDEREGISTRATIONSERVLET = "OTPMobileDeviceDeregistrationServlet";
	public static final String OTPMOBILEDEVICECHECKERSERVLET = "OTPMobileDeviceCheckerServlet";
	public static final String OTPMOBILEREGSERVLET = "OTPMobileRegServlet";
	public static final String OTPMOBILETICKETVERSERVLET = "OTPMobileTicketVerServlet";
	public static final String OTPMOBILEREGVERSERVLET = "OTPMobileRegVerServlet";
	/**
	 * This value does not start with OTP, unlike the rest of its group, so a prefix test on OTP
	 * leaves it out.
	 */
	public static final String CHANGEOTPPRIMARYDEVICESERVLET = "ChangeOTPPrimaryDeviceServlet";
	
	/**
	 * The agent variants put Agent between OTP and Mobile, so they do not share the OTPMobile
	 * prefix with the values above.
	 */
	public static final String OTPAGENTMOBILEDEVICEENQUIRYSERVLET = "OTPAgentMobileDeviceEnquiryServlet";
	public static final String OTPAGENTMOBILEDEVICEDEREGISTRATIONSERVLET = "OTPAgentMobileDeviceDeregistrationServlet";
	public static final String OTPAGENTMOBILEDEVICECHECKERSERVLET = "OTPAgentMobileDeviceCheckerServlet";
	
	/** PUSH NOTIFICATION **/
	public static final String WSMOBILEENABLEDCLIENTNOTIFICATIONSERVLET = "WSMobileEnabledClientNotificationServlet";
	/**
	 * The notification values here all start WSMobile, and several of them share
	 * WSMobileNotification.
	 */
	public static final String WSMOBILEENABLEDNOTIFICATIONENQUIRYSERVLET = "WSMobileEnabledNotificationEnquiryServlet";
	public static final String WSMOBILENODIFICATIONSERVLET = "WSMobileNodificationServlet";
	public static final String WSMOBILEUSERNOTIFICATIONSERVLET = "WSMobileUserNotificationServlet";
	public static final String WSMOBILENOTIFICATIONCONTACTSERVLET = "WSMobileNotificationContactServlet";
	public static final String WSMOBILENOTIFICATIONREADSTATUSSERVLET = "WSMobileNotificationReadStatusServlet";
	public static final String WSMOBILENOTIFICATIONREGINSTRUCTIONSERVLET = "WSMobileNotificationRegInstructionServlet";
	/**
	 * This value extends the one on the line above by Enq, so the shorter string is a prefix of
	 * the longer one.
	 */
	public static final String WSMOBILENOTIFICATIONREGINSTRUCTIONENQSERVLET = "WSMobileNotificationRegInstructionEnqServlet";
	
	/** WS **/
	//login
	public static final String WSMOBILEREGISTERUSERNAMESERVLET = "WSMobileRegisterUserNameServlet";
	/**
	 * This value and the UpdatePasswordii value two lines down differ only by ii before Servlet.
	 */
	public static final String WSMOBILEUPDATEPASSWORDSERVLET = "WSMobileUpdatePasswordServlet";
	public static final String WSMOBILERESETPASSWORDIDENTITYVALIDATESERVLET = "WSMobileResetPasswordIdentityValidateServlet";
	public static final String WSMOBILEUPDATEPASSWORIIDSERVLET = "WSMobileUpdatePasswordiiServlet";
	public static final String WSMOBILEVALIDATECLIENTIDENTITYNUMBERSERVLET = "WSMobileValidateClientIdentityNumberServlet";
	/**
	 * The Pre variant puts Pre between WSMobile and Validate, so it is a separate string from the
	 * validate value on the line above.
	 */
	public static final String WSMOBILEPREVALIDATECLIENTIDENTITYNUMBERSERVLET = "WSMobilePreValidateClientIdentityNumberServlet";
	public static final String WSMOBILEPRECHANGEPASSWORDSERVLET = "WSMobilePreChangePasswordServlet";	
	public static final String WSMOBILEEXTPTCCCHECKINGSERVLET = "WSMobileExtPTCCCheckingServlet";
	public static final String WSMOBILETASKSTATUSSERVLET = "WSMobileTaskStatusServlet";
	public static final String WSMOBILEVERIFICATIONCODESERVLET = "WSMobileVerificationCodeServlet";
	public static final String WSMOBILETRACEDDOSSERVLET = "WSMobileTraceDDOSServlet";
	public static final String WSMOBILEPORTFOLIOSPUSHSTATUSSERVLET = "WSMobilePortfoliosPushStatusServlet";
	/**
	 * The constant name ends without SERVLET, yet the value ends in Servlet. The name does not
	 * predict the value's suffix.
	 */
	public static final String WSMOBILEDISCLAIMERUPDATE = "WSMobileDisclaimerUpdateServlet";
	
	public static final String WSMOBILEEXTENDPASSWORDEXPIRYSERVLET = "WSMobileExtendPasswordExpiryServlet";
	
	public static final String WSMOBILEQUERYCLIENTDETAILSERVLET = "WSMobileQueryClientDetailServlet";
	
	public static final String WSMOBILETRADINGACCRENEWSERVLET = "WSMobileTradingAccRenewServlet";
	public static final String WSMOBILECREATETRADINGACCSERVLET = "WSMobileCreateTradingAccServlet";
	/**
	 * The value has no WSMobile prefix, although the constant name begins WSMOBILE.
	 */
	public static final String WSMOBILEENABLEMSPTRADINGACCSERVLET = "EnableMSPTradingAccServlet";
	public static final String WSMOBILEENABLEMARKETSERVLET = "WSMobileEnableMarketServlet";
	
	public static final String WSMOBILEBCANSTATUSENQUIRYSERVLET = "WSMobileBcanStatusEnquiryServlet";
	public static final String WSMOBILEBCANCONSENTSERVLET = "WSMobileBcanConsentServlet";
	
	public static final String WSMOBILEESTMTFILELISTENQUIRYSERVLET = "WSMobileEStmtFileListEnquiryServlet";
	public static final String WSMOBILEESTMTFILECONTENTENQUIRYSERVLET = "WSMobileEStmtFileContentEnquiryServlet";
	
	//ORDER
	public static final String WSMOBILEENTERORDER = "WSMobileEnterOrder";
	/**
	 * The WS order values carry no Servlet suffix, unlike the query values below them.
	 */
	public static final String WSMOBILEORDERPREVIEW = "WSMobileOrderPreview";
	public static final String WSMOBILEBUYPOWERENQUIRY = "WSMobileBuyPowerEnquiry";
	public static final String WSMOBILESPREADTABLEENQUIRY = "WSMobileSpreadTableEnquiry";
	public static final String WSMOBILETRADEDATES = "WSMobileTradeDates";
	public static final String WSMOBILEDOWNLOADMARKET = "WSMobileDownloadMarket";
	
	//QUERY
	public static final String WSMOBILEINSTRUMENTMASTERENQUIRYSERVLET = "WSMobileInstrumentMasterEnquiryServlet";	
	/**
	 * The WS query values all take the WSMobile prefix and the Servlet suffix.
	 */
	public static final String WSMOBILESEARCHCLIENTSERVLET = "WSMobileSearchClientServlet";
	public static final String WSMOBILEQUERYACCOUNTDETAILSERVLET = "WSMobileQueryAccountDetailsServlet";
	public static final String WSMOBILESEARCHINSTRUMENTSERVLET = "WSMobileSearchInstrumentServlet";
	public static final String WSMOBILEQUERYORDEREXECUTIONSERVLET = "WSMobileQueryOrderExecutionServlet";
	public static final String WSMOBILEQUERYOPTIONITEMSERVLET = "WSMobileQueryOptionItemServlet";
	public static final String WSMOBILEQUERYMARKETSTATUSSERVLET = "WSMobileQueryMarketStatusServlet";
	public static final String WSMOBILEQUERYORDERAPPROVALSERVLET = "WSMobileQueryOrderApprovalServlet";
	public static final String WSMOBILEQUERYCURRENCYSERVLET = "WSMobileQueryCurrencyServlet";
	/**
	 * The approve value is a separate string from the order approval query value two lines above,
	 * which begins WSMobileQuery.
	 */
	public static final String WSMOBILEAPPROVEORDERSERVLET= "WSMobileApproveOrderServlet";
}
