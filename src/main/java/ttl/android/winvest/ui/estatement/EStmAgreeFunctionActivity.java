/*
 * Replaces the confirm action of a notice screen with an e-statement registration enquiry made
 * through EStatementCredController, which holds this activity as its view. Of the
 * EStatementCredView callbacks only setEStmtRegEnqEnable acts: it picks the next screen from the
 * returned flag and closes this one. Every other click falls through to the notice screen's own
 * handling.
 */
package ttl.android.winvest.ui.estatement;

import android.content.Intent;
import android.view.View;

import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.controller.admin.EStatementCredController;
import ttl.android.winvest.controller.view.admin.EStatementCredView;
import ttl.android.winvest.model.enums.EStmSubcribeStatusType;
import ttl.android.winvest.model.enums.EStmSubcribeType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.estatement.EStatementRegistrationResp;
import ttl.android.winvest.ui.ca.activity.NoticeFunctionActivity;

public class EStmAgreeFunctionActivity extends NoticeFunctionActivity implements EStatementCredView {

    /**
     * Created with this activity as its view; the field initializer runs at construction, before
     * any lifecycle callback.
     */
    private EStatementCredController credController = new EStatementCredController(this);

    @Override
    public void onClickEvent(View v) {
        int id = v.getId();
        if (id == R.id.txtConfirm) {
            this.credController.enquiryEStatementRegistration();
        } else {
            super.onClickEvent(v);
        }
    }

    @Override
    public void setContactDetail(String clientInfo) {
    }

    @Override
    public void setRegisterSuccessful(boolean isSuccessful) {
    }

    @Override
    public void setInputDate(String inputDate) {
    }

    @Override
    public void setEffectiveDate(String checkEnquDate) {
    }

    @Override
    public void setReferenceID(String referenceID) {
    }

    @Override
    public void setEStatementRegistrationResp(EStatementRegistrationResp checkEnqResp) {
    }

    @Override
    public void setEStmtRegEnqEnable(String enable) {
        // Each comparison is called on the literal, so a null flag matches none of them and ends
        // in the final else branch, opening function 470001 just as N does.
        if ("Y".equalsIgnoreCase(enable) || "T".equalsIgnoreCase(enable)) {
            Class targetClass = mvAppInstance.getTargetFunctionClass(mvTargetFunctionCode);
            // When no class is registered for mvTargetFunctionCode the method logs and returns
            // without calling finish, so this screen stays open.
            if (targetClass == null) {
                Logr.e("*********startActivity missing:" + mvTargetFunctionCode);
                return;
            }

            // The header title is copied into the argument only if the argument exists and the
            // title text is not empty; otherwise the argument is sent unchanged.
            if (mvFunArgmentInfo != null && Utils.isNullOrEmpty(this.mvHeaderControl.getTitleTv().getText()) == false) {
                mvFunArgmentInfo.setArgumentValue2(this.mvHeaderControl.getTitleTv().getText().toString());
            }

            Intent intent = new Intent(this, targetClass);
            // The argument is stored under the ActivityLaunchArgument class name as the extra key.
            intent.putExtra(ActivityLaunchArgument.class.getName(), mvFunArgmentInfo);
            startActivity(intent);
        } else if ("N".equalsIgnoreCase(enable)) {
            startActivity("470001", new ActivityLaunchArgument());
        } else if ("E".equalsIgnoreCase(enable)) {
            // For flag E, function 470003 receives UNKNOW as the subscribe type and APPLYING as
            // the status.
            ActivityLaunchArgument argument = new ActivityLaunchArgument();

            argument.setArgumentValue(EStmSubcribeType.UNKNOW);
            argument.setArgumentValue2(EStmSubcribeStatusType.APPLYING);

            startActivity("470003", argument);
        } else {
            startActivity("470001", new ActivityLaunchArgument());
        }

        // Reached from every branch except the missing-class return, so this screen closes once
        // the next one has been started.
        finish();
    }
}
