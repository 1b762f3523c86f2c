/*
 * Wraps a list of strings written as instructionAgainst elements under a root of the same name.
 * Being inline, the values are repeated elements with no wrapper, and a null list writes none;
 * strict = false lets a read skip unknown elements.
 */
package ttl.android.winvest.api.wvs.model.req.ca;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name = "instructionAgainst", strict = false)
public class InstructionAgainstReqCType extends BaseRequsetCType {

	private static final long serialVersionUID = -2926848119539414241L;

	@ElementList(inline = true, name = "instructionAgainst", required = false, type = String.class)
	@Namespace(reference = "http://ws.broker.example/")
	@Root(name = "instructionAgainst", strict = false)
	protected List<String> mvInstructionAgainst;

	/**
	 * Returns the stored list itself, not a copy.
	 */
	public List<String> getInstructionAgainst() {
		return mvInstructionAgainst;
	}

	/**
	 * Keeps the caller's list by reference; null clears the output.
	 */
	public void setInstructionAgainst(List<String> mvInstructionAgainst) {
		this.mvInstructionAgainst = mvInstructionAgainst;
	}
}
