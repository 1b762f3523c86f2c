/*
 * Adds no fields or methods, so this reply holds only what the inherited response type defines.
 */
package ttl.android.winvest.api.cms.model.resp.admin;

import ttl.android.winvest.api.cms.model.CmsBaseResponseCType;

public class NotificationSettingRespCType extends CmsBaseResponseCType {

}
