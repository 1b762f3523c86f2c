/*
 * Serializable holder for a title, a list of String entries and a list of Boolean flags, set and
 * read through plain accessors; nothing here keeps the two lists the same length or order.
 */
package ttl.android.winvest.model.ui.otp;

import java.io.Serializable;
import java.util.List;

public class ItokenExamplePin implements Serializable {

    private static final long serialVersionUID = -2662456118802306716L;
    private String title;
    /**
     * Both lists are kept by reference, so the getters return the very list the setters stored.
     */
    private List listPinNum;
    private List listTruePin;
    public List<String> getListPinNum() {
        return listPinNum;
    }
    public List<Boolean> getListTruePin() {
        return listTruePin;
    }
    public String getTitle() {
        return title;
    }
    public void setListPinNum(List<String> listPinNum) {
        this.listPinNum = listPinNum;
    }
    public void setListTruePin(List<Boolean> listTruePin) {
        this.listTruePin = listTruePin;
    }
    public void setTitle(String title) {
        this.title = title;
    }
}
