/*
 * Maps a Root reply holding a timestamp, a Real flag and a flat list of Index entries. The reply
 * carries no status of its own, so the error code, message and return code are all taken from the
 * first Index entry, and later entries are never inspected.
 */
package ttl.android.winvest.api.mds.aastock.model.resp;

import com.welnerix.utility.Utils;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.ResponseStatus;

@Root(name = "Root", strict = false)
public class AAStockIndexRespCType extends AAStockBaseRespCType{

	
	private static final long serialVersionUID = 7803325837479560600L;
	
	@Element(name = "TimeStamp", required = false)
	protected String mvTimeStamp;
	/**
	 * Being an int, this reads as 0 when the Real element is absent.
	 */
	@Element(name = "Real", required = false)
	protected int mvReal;
	/**
	 * Inline means each Index element sits directly under Root with no wrapping list element; the
	 * list stays null when none appear.
	 */
	@ElementList(inline = true, name = "Index", required = false, type = AAStockIndexCType.class)
	protected List<AAStockIndexCType> mvIndexs;

	public int getReal() {
		return mvReal;
	}
	
	public String getTimeStamp() {
		return mvTimeStamp;
	}
	
	public List<AAStockIndexCType> getIndexs(){
		return mvIndexs;
	}
	
	@Override
	public String getErrorCode(){
		// With no entries the reply reports an empty code, not null.
		String returnCode = "";

		if(!Utils.isNullOrEmpty(mvIndexs)){
			returnCode = mvIndexs.get(0).getErrorCode();		
		}

		return returnCode;	
	}

	@Override
	public String getErrorMessage(){
		String errorMessage = "";

		if(!Utils.isNullOrEmpty(mvIndexs)){
			errorMessage = mvIndexs.get(0).getErrorMessage();
		}
		return errorMessage;
	}

	@Override
	public String getReturnCode() {
		// Starts from the inherited success value, which is kept when there are no Index entries.
		String returnCode = super.getReturnCode();
		if(!Utils.isNullOrEmpty(mvIndexs)){
			// For example, a first entry with error code "" gives Success, while any non-empty
			// code gives Error.
			returnCode = Utils.isNullOrEmpty(mvIndexs.get(0).getErrorCode())
					? ResponseStatus.Success.getResponseStatusValue()
					: ResponseStatus.Error.getResponseStatusValue();
		}
		
		return returnCode;		
	}	
}
