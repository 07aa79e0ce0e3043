/*
 * Dialog listener whose click and cancel callbacks both have empty bodies, so neither choice
 * changes any state here or in the SystemSetting it holds.
 */
package com.dalvetro.huinongbao.app.ui.mine;

import com.dalvetro.huinongbao.app.widget.CustomDialog;

final class SystemSettingCancelListener implements CustomDialog.CustomOnClickListener {
    final SystemSetting setting;

    SystemSettingCancelListener(SystemSetting systemSetting) {
        this.setting = systemSetting;
    }

    @Override // com.dalvetro.huinongbao.app.widget.CustomDialog.CustomOnClickListener
    public final void click() {
    }

    @Override // com.dalvetro.huinongbao.app.widget.CustomDialog.CustomOnClickListener
    public final void cancel() {
    }
}
