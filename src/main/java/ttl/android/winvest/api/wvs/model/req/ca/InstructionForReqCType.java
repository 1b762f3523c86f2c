/*
 * Wraps a list of strings written as instructionFor elements under a root of the same name. The
 * inline list puts each value in its own element without a wrapper, and null writes nothing;
 * strict = false ignores unknown elements on read.
 */
package ttl.android.winvest.api.wvs.model.req.ca;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name = "instructionFor", strict = false)
public class InstructionForReqCType extends BaseRequsetCType {

	private static final long serialVersionUID = -4265021000483896297L;

	@ElementList(inline = true, name = "instructionFor", required = false, type = String.class)
	@Namespace(reference = "http://ws.broker.example/")
	@Root(name = "instructionFor", strict = false)
	protected List<String> mvInstructionFor;

	/**
	 * Returns the stored list itself, not a copy.
	 */
	public List<String> getInstructionFor() {
		return mvInstructionFor;
	}

	/**
	 * Keeps the caller's list by reference; null clears the output.
	 */
	public void setInstructionFor(List<String> mvInstructionFor) {
		this.mvInstructionFor = mvInstructionFor;
	}
}
