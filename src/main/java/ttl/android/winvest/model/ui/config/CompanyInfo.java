/*
 * Company contact model built on UIModelBase. It holds email, fax, hotline and website strings
 * along with a list of BrancherInfo branch records.
 */
package ttl.android.winvest.model.ui.config;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;

public class CompanyInfo extends UIModelBase {
  // ===========================================================
  // Fields
  // ===========================================================
  private static final long serialVersionUID = 8197981520613628067L;
  private String email;
  private String fax;
  private String hotline;
  private String website;
  /**
   * The branch list is declared raw and typed as List<BrancherInfo> only at the accessors. It
   * starts null and is stored and returned by reference, so sorting the returned list, which
   * orders branches by their sequence string, reorders the list held here as well.
   */
  private List brancherList;

  // ===========================================================
  // Getter & Setter
  // ===========================================================

  public List<BrancherInfo> getBrancherList() {
    return brancherList;
  }

  public String getEmail() {
    return email;
  }

  public String getFax() {
    return fax;
  }

  public String getHotline() {
    return hotline;
  }

  public String getWebsite() {
    return website;
  }

  public void setBrancherList(List<BrancherInfo> brancherList) {
    this.brancherList = brancherList;
  }
  public void setEmail(String email) {
    this.email = email;
  }

  public void setFax(String fax) {
    this.fax = fax;
  }

  public void setHotline(String hotline) {
    this.hotline = hotline;
  }

  public void setWebsite(String website) {
    this.website = website;
  }

}
