/*
 * Wraps a list of strings written as instructionAbstain elements under a root of the same name.
 * The list is inline, so the values become repeated elements with no wrapper, and a null list
 * writes none; strict = false lets a read skip unknown elements.
 */
package ttl.android.winvest.api.wvs.model.req.ca;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name = "instructionAbstain", strict = false)
public class InstructionAbstainReqCType extends BaseRequsetCType {

	private static final long serialVersionUID = -2879674770703821658L;

	@ElementList(inline = true, name = "instructionAbstain", required = false, type = String.class)
	@Namespace(reference = "http://ws.broker.example/")
	@Root(name = "instructionAbstain", strict = false)
	protected List<String> mvInstructionAbstain;

	/**
	 * Returns the stored list itself, not a copy.
	 */
	public List<String> getInstructionAbstain() {
		return mvInstructionAbstain;
	}

	/**
	 * Keeps the caller's list by reference; null clears the output.
	 */
	public void setInstructionAbstain(List<String> mvInstructionAbstain) {
		this.mvInstructionAbstain = mvInstructionAbstain;
	}
}
