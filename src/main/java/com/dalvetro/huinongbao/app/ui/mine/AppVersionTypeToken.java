/*
 * Gson type token whose getType() yields AppVersionEntity, so a response can be parsed into that
 * entity type.
 */
package com.dalvetro.huinongbao.app.ui.mine;

import com.dalvetro.huinongbao.app.entity.AppVersionEntity;
import com.google.gson.reflect.TypeToken;

final class AppVersionTypeToken extends TypeToken<AppVersionEntity> {
    final SystemSetting setting;

    AppVersionTypeToken(SystemSetting systemSetting) {
        this.setting = systemSetting;
    }
}
