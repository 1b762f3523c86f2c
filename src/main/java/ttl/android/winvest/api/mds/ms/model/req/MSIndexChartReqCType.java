/*
 * Empty MS request type for index charts, built on MSBaseRequestCType.
 */
package ttl.android.winvest.api.mds.ms.model.req;

public class MSIndexChartReqCType extends MSBaseRequestCType {

    public MSIndexChartReqCType() {
        super();
    }
}
