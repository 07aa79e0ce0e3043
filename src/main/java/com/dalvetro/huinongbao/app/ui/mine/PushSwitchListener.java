/*
 * Switch listener that saves the switch's new checked state under the preference key "ispush" on
 * every change.
 */
package com.dalvetro.huinongbao.app.ui.mine;

import android.widget.CompoundButton;

import com.dalvetro.huinongbao.app.util.PreferenceUtil;

final class PushSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final SystemSetting setting;

    PushSwitchListener(SystemSetting systemSetting) {
        this.setting = systemSetting;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Stored as a boxed Boolean, so the saved value always equals the state the switch has
        // just moved to.
        PreferenceUtil.getInstance().put("ispush", Boolean.valueOf(isChecked));
    }
}
