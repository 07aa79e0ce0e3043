/*
 * Dialog listener whose confirm action signs the user out: it clears the app context's member,
 * calls logout, starts Main with "id" 0 and finishes the settings screen; cancel does nothing.
 */
package com.dalvetro.huinongbao.app.ui.mine;

import android.content.Intent;

import com.dalvetro.huinongbao.app.ui.Main;
import com.dalvetro.huinongbao.app.widget.CustomDialog;

final class SystemSettingLogoutListener implements CustomDialog.CustomOnClickListener {
    final SystemSetting setting;

    SystemSettingLogoutListener(SystemSetting systemSetting) {
        this.setting = systemSetting;
    }

    @Override // com.dalvetro.huinongbao.app.widget.CustomDialog.CustomOnClickListener
    public final void click() {
        SystemSetting.appContext.setMember(null);
        SystemSetting.appContext.logout();
        Intent intent = new Intent(this.setting, Main.class);
        intent.putExtra("id", 0);
        this.setting.startActivity(intent);
        // Finishing after startActivity takes settings off the back stack, so pressing back from
        // Main does not return to it.
        this.setting.finish();
    }

    @Override // com.dalvetro.huinongbao.app.widget.CustomDialog.CustomOnClickListener
    public final void cancel() {
    }
}
