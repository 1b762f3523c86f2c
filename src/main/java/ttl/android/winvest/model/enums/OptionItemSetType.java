/*
 * Lists the kinds of option sets, such as account types, ID types and area codes, as bare
 * constants.
 */
package ttl.android.winvest.model.enums;

public enum OptionItemSetType {

    ACCOUNTTYPE,   // account
    IDTYPE,        //idType
    AREACODE,       //area
    FUNDASSETTYPE,
    BONDTYPE,
    INVESTORTYPEID,
    FUNDDIVIDENDTYPE,
    ENTITLEMENTEVENTTYPE;

}
