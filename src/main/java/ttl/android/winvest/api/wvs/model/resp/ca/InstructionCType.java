package ttl.android.winvest.api.wvs.model.resp.ca;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

/**
 * <pre>
 * C = Complex Type
 * S = Simple Type
 * AT = Attribute
 * </pre>
 * 
 *
 */

@NamespaceList({
        // On writing, the root declares the same service namespace both as the default and under
        // prefix ns2.
        @Namespace(reference="http://ws.itrade.com/"),
        @Namespace(reference="http://ws.itrade.com/", prefix="ns2")
})
@Root(name="instruction",strict=false)

public class InstructionCType implements Serializable {
	
	// There are no setters, so these fields are filled only by the XML reader, which sets them
	// directly. Each stays null when its element is absent.
	@Element(name = "instructionAbstain", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
	protected String mvInstructionAbstain; //S - indicates whether " Abstain from the resolution = 'Yes'"
	
	@Element(name = "instructionAgainst", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
	protected String mvInstructionAgainst; //S - indicates whether " Against the resolution = 'Yes"
	
	@Element(name = "instructionFor", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
	protected String mvInstructionFor; //S - indicates whether " For the resolution = 'Yes"

	@Element(name = "tenderSeq", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
	protected String mvTenderSeq; //S - indicates Sequence Number
	
	@Element(name = "voteSeq", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
	protected String mvVoteSeq; //S - indicates Sequence Number

	public String getInstructionAbstain() {
		return mvInstructionAbstain;
	}

	public String getInstructionAgainst() {
		return mvInstructionAgainst;
	}

	public String getInstructionFor() {
		return mvInstructionFor;
	}

	public String getTenderSeq() {
		return mvTenderSeq;
	}

	public String getVoteSeq() {
		return mvVoteSeq;
	}
}
