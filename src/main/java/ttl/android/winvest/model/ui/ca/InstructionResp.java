/*
 * Holds one instruction entry as plain strings: the abstain, against and for values, a vote
 * sequence, a tender sequence and a share count. ExtraInfoResp keeps these entries in its
 * instruction list. Each accessor reads or writes one field with no parsing or validation, so
 * unset fields return null.
 */
package ttl.android.winvest.model.ui.ca;

import ttl.android.winvest.api.UIModelBase;

public class InstructionResp extends UIModelBase {
	private String instructionAbstain;
	private String instructionAgainst;
	private String instructionFor;
	/**
	 * voteSeq and tenderSeq are separate fields; nothing here requires either one, or both, to be
	 * set.
	 */
	private String voteSeq;
	private String tenderSeq;
	private String shares;
	
	public String getInstructionAbstain() {
		return instructionAbstain;
	}
	public String getInstructionAgainst() {
		return instructionAgainst;
	}
	public String getInstructionFor() {
		return instructionFor;
	}
	public String getShares() {
		return shares;
	}
	public String getTenderSeq() {
		return tenderSeq;
	}
	public String getVoteSeq() {
		return voteSeq;
	}
	public void setInstructionAbstain(String instructionAbstain) {
		this.instructionAbstain = instructionAbstain;
	}
	public void setInstructionAgainst(String instructionAgainst) {
		this.instructionAgainst = instructionAgainst;
	}
	public void setInstructionFor(String instructionFor) {
		this.instructionFor = instructionFor;
	}
	public void setShares(String shares) {
		this.shares = shares;
	}
	public void setTenderSeq(String tenderSeq) {
		this.tenderSeq = tenderSeq;
	}
	public void setVoteSeq(String voteSeq) {
		this.voteSeq = voteSeq;
	}
}
