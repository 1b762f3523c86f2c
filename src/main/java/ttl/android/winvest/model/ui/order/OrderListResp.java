package ttl.android.winvest.model.ui.order;

import java.io.Serializable;
import java.util.List;

/**
 * Outcome of an order: success and approval flags, the order and group IDs, messages, and any
 * attached reasons.
 */
public class OrderListResp implements Serializable
{
    //***** DATA MEMBER SECTION *****/
    
    private static final long serialVersionUID = -426932108072356L;
    
    private String approvalMessage;

    /**
     * isApprove and isSuccess are kept as text and nothing here parses them. Callers compare the
     * strings themselves, and null means the value was never set.
     */
    private String isApprove;

    private String isSuccess;

    private String orderGroupID;

    private String orderID;

    /**
     * Typed as List<ReasonInfoResp> by the accessors. It stays null until setReasonList is called.
     */
    private List reasonList;

    private String returnMessage;

    //***** METHOD PROPERTIES *****/
    /**
     * @return the approvalMessage
     */
    public String getApprovalMessage()
    {
        return approvalMessage;
    }

    /**
     * @return the isApprove
     */
    public String getIsApprove()
    {
        return isApprove;
    }

    /**
     * @return the isSuccess
     */
    public String getIsSuccess()
    {
        return isSuccess;
    }

    /**
     * @return the orderGroupID
     */
    public String getOrderGroupID()
    {
        return orderGroupID;
    }

    /**
     * @return the orderID
     */
    public String getOrderID()
    {
        return orderID;
    }

    /**
     * @return the reasonList
     */
    public List<ReasonInfoResp> getReasonList()
    {
        // Returns the stored list itself, so a caller's changes alter this response.
        return reasonList;
    }

    /**
     * @return the returnMessage
     */
    public String getReturnMessage()
    {
        return returnMessage;
    }

    /**
     * @param approvalMessage
     *            the approvalMessage to set
     */
    public void setApprovalMessage(String approvalMessage)
    {
        this.approvalMessage = approvalMessage;
    }

    /**
     * @param isApprove
     *            the isApprove to set
     */
    public void setIsApprove(String isApprove)
    {
        this.isApprove = isApprove;
    }

    /**
     * @param isSuccess
     *            the isSuccess to set
     */
    public void setIsSuccess(String isSuccess)
    {
        this.isSuccess = isSuccess;
    }

    /**
     * @param orderGroupID
     *            the orderGroupID to set
     */
    public void setOrderGroupID(String orderGroupID)
    {
        this.orderGroupID = orderGroupID;
    }

    /**
     * @param orderID
     *            the orderID to set
     */
    public void setOrderID(String orderID)
    {
        this.orderID = orderID;
    }

    /**
     * @param reasonList
     *            the reasonList to set
     */
    public void setReasonList(List<ReasonInfoResp> reasonList)
    {
        this.reasonList = reasonList;
    }

    /**
     * @param returnMessage
     *            the returnMessage to set
     */
    public void setReturnMessage(String returnMessage)
    {
        this.returnMessage = returnMessage;
    }
 
}
