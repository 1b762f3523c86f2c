/*
 * Empty MS request type for index data, built on MSBaseRequestCType.
 */
package ttl.android.winvest.api.mds.ms.model.req;

public class MSIndexReqCType extends MSBaseRequestCType {

	public MSIndexReqCType() {
		super();
	}
	
}
