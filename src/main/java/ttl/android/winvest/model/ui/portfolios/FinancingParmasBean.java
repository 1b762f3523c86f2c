/*
 * Plain holder for a title and a personal value. It has no parent type and no Serializable marker,
 * and it can be built empty and filled by setters or filled at once by the two-argument
 * constructor.
 */
package ttl.android.winvest.model.ui.portfolios;

public class FinancingParmasBean {
    public FinancingParmasBean(){

    }

    /**
     * Argument order is title then personal value; both are strings, so swapping them is not
     * caught at compile time.
     */
    public FinancingParmasBean(String financeTitle, String financePersonal){
        this.financeTitle = financeTitle;
        this.financePersonal = financePersonal;
    }

    public String getFinancePersonal() {
        return financePersonal;
    }

    public String getFinanceTitle() {
        return financeTitle;
    }

    public void setFinancePersonal(String financePersonal) {
        this.financePersonal = financePersonal;
    }

    public void setFinanceTitle(String financeTitle) {
        this.financeTitle = financeTitle;
    }

    private String financeTitle;
    private String financePersonal;
}
