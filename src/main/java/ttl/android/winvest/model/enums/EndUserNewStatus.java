/*
 * Order statuses shown to end users, each placed in the Active, Closed or All group with a label
 * id. One getEndUserStatus overload finds a constant by name; the other lists the members of a
 * group.
 */
package ttl.android.winvest.model.enums;

import java.util.ArrayList;
import java.util.List;

public enum EndUserNewStatus {
	Open(EndUserStatusGrp.Active, "label_open"),
	/**
	 * Pending and All borrow their label ids from CommSelectType, so changing those constants
	 * there changes these labels too.
	 */
	Pending(EndUserStatusGrp.Active, CommSelectType.StatusPending.getLabelID()),
	Rejected(EndUserStatusGrp.Closed, "internal_status_REJ"),
	Cancelled(EndUserStatusGrp.Closed, "internal_status_CAN"),
	FullyFilled(EndUserStatusGrp.Closed, "internal_status_FLL"),
	PartiallyFilled(EndUserStatusGrp.Active, "internal_status_PEX"),
	Triggered(EndUserStatusGrp.Active, "internal_status_SOR"),
	Expired(EndUserStatusGrp.Closed, "internal_status_EXP"),
	All(EndUserStatusGrp.All, CommSelectType.StatusALL.getLabelID());

	private EndUserStatusGrp endUserStatusGrp;
	private String label;

	/**
	 * Matches the enum name exactly, with case counted, e.g. 'Expired' gives Expired, while
	 * 'EXPIRED' or null gives All.
	 */
	public static EndUserNewStatus getEndUserStatus(String code) {
		EndUserNewStatus endUserStatus = EndUserNewStatus.All;
		for (EndUserNewStatus status : EndUserNewStatus.values()) {
			if(status.name().equals(code))
				endUserStatus = status;
		}
		return endUserStatus;
	}

	/**
	 * Returns a new list in declaration order. For example, Active gives Open, Pending,
	 * PartiallyFilled and Triggered, and All gives only the All constant.
	 */
	public static List<EndUserNewStatus> getEndUserStatus(EndUserStatusGrp endUserStatusGrp){
		List<EndUserNewStatus> list = new ArrayList<EndUserNewStatus>();
		for(EndUserNewStatus status: EndUserNewStatus.values()){
			if(status.getEndUserStatusGrp() == endUserStatusGrp)
				list.add(status);
		}
		return list;
	}

	private EndUserNewStatus(EndUserStatusGrp endUserStatusGrp, String label){
		this.endUserStatusGrp = endUserStatusGrp;
		this.label = label;
	}

	public EndUserStatusGrp getEndUserStatusGrp(){
		return endUserStatusGrp;
	}

	public String getLabel(){
		return label;
	}
}
