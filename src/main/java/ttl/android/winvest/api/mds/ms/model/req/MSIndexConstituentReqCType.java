/*
 * Empty MS request type for index constituents, built on MSBaseRequestCType.
 */
package ttl.android.winvest.api.mds.ms.model.req;

public class MSIndexConstituentReqCType extends MSBaseRequestCType {

	public MSIndexConstituentReqCType() {
		super();
	}
	
}
