/*
 * Declares an empty class with no fields or methods.
 */
package ttl.android.winvest.api.wvs.admin;

public class HksMobileSignDocumentServlet {
}
