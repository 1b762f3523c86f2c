package ttl.android.winvest.model.ui.config;

import java.io.Serializable;
import java.util.List;

import ttl.android.winvest.model.enums.ResetPswAccountType;
import ttl.android.winvest.model.enums.ResetPswIdentType;

/**
 * An account type offered when resetting the password, with the ID document types it accepts.
 */
public class ResetPasswordAccountTypeInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private ResetPswAccountType accType;
	private List<ResetPswIdentType> IDTypes;

	public ResetPswAccountType getAccType() {
		return accType;
	}

	public void setAccType(ResetPswAccountType accType) {
		this.accType = accType;
	}

	public List<ResetPswIdentType> getIDTypes() {
		return IDTypes;
	}

	public void setIDTypes(List<ResetPswIdentType> IDTypes) {
		this.IDTypes = IDTypes;
	}
}
