/*
 * Carries the current sign-in status as an integer code and maps it through SignInStatus;
 * putStatus stores an enum's code and skips null, and getStatusText resolves the stored code to a
 * bundle key, or to an empty string when unresolved.
 */
package com.garravo.dyc.api.entityview;

import com.garravo.dyc.api.constants.status.SignInStatus;

public class SignInStatusView extends BaseView {
    private static final long serialVersionUID = 1L;
    /**
     * 签到当前状态
     */
    public Integer status;

    public SignInStatus findSignInStatus(Integer status) {
        return SignInStatus.getByCode(status);
    }

    public Integer getStatus() {
        return status;
    }

    public String getStatusText() {
        SignInStatus enumSignInStatus = SignInStatus.getByCode(status);
        return (enumSignInStatus == null) ? "" : enumSignInStatus.getBundleKey();
    }

    public void putStatus(SignInStatus status) {
        if (status != null) {
            this.status = status.getCode();
        }
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
