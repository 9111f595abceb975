/*
 * Build-time settings returned as constants: the pay type, the share switch and the two Google
 * Play Games feature switches. Changing a setting means editing the method body.
 */
package com.talvilin.config;

import com.sdk.payenum.SDKEnumPayType;

/**
 * 本包的配置
 */
public final class TalvilinConfig {

    private static TalvilinConfig _m_cInstance = new TalvilinConfig();

    public static TalvilinConfig getInstance() {
        if (null == _m_cInstance) {
            _m_cInstance = new TalvilinConfig();
        }
        return _m_cInstance;
    }

    public SDKEnumPayType getSDKPayType() {
        // Its ordinal, 0, is sent to Unity as payType in the SDK config reply.
        return SDKEnumPayType.GOOGLE;
    }

    /**
     * 本包分享(mainId 8)只是占位，关闭
     */
    public boolean getIsEnableShare() {
        return false;
    }

    public boolean getIsEnableGoogleAchievements() {
        return true;
    }

    public boolean getIsEnableGoogleLeaderboards() {
        return true;
    }
}
