/*
 * Holds the inputs of one recharge order-id request: the endpoint, the signing key and the order
 * fields. All fields are set only in the constructor and read only through getters.
 * CKPHPAccessByRechargeOrderId reads the URL and sign key to send and sign the request, and copies
 * the remaining values into the order JSON.
 */
package com.ck.lib.php.access;

/**
 * 请求游戏充值订单号的数据
 */
public final class CKPHPRechargeOrderIdPostData {

    private String _m_sOrderUrl;
    /**
     * Secret appended after the encoded order data and the app id before MD5 hashing;
     * CKPHPAccessByRechargeOrderId does not put it into the order JSON.
     */
    private String _m_sOrderSignKey;
    /**
     * Platform and game ids are ints, so they go into the order JSON as numbers under "platform"
     * and "gameid".
     */
    private int _m_iPlatformID;
    private int _m_iGameID;
    private String _m_sAccountId;
    private String _m_sServerId;
    private String _m_sPlayerId;
    private String _m_sGoodsId;
    private String _m_sSDKProductId;
    /**
     * Money stays a string and is sent unchanged under "money"; nothing here parses or rounds it.
     */
    private String _m_sMoney;
    private String _m_sExtInfo;

    /**
     * No argument is checked; nulls are stored as given, and the order request later rejects only
     * a null or empty order URL.
     */
    public CKPHPRechargeOrderIdPostData(String _orderUrl,
                                        String _orderSignKey,
                                        int _platformID,
                                        int _gameID,
                                        String _accountId,
                                        String _serverId,
                                        String _playerId,
                                        String _goodsId,
                                        String _sdkProductId,
                                        String _money,
                                        String _extInfo) {
        _m_sOrderUrl = _orderUrl;
        _m_sOrderSignKey = _orderSignKey;
        _m_iPlatformID = _platformID;
        _m_iGameID = _gameID;
        _m_sAccountId = _accountId;
        _m_sServerId = _serverId;
        _m_sPlayerId = _playerId;
        _m_sGoodsId = _goodsId;
        _m_sSDKProductId = _sdkProductId;
        _m_sMoney = _money;
        _m_sExtInfo = _extInfo;
    }

    public String getOrderUrl() {
        return _m_sOrderUrl;
    }

    public String getOrderSignKey() {
        return _m_sOrderSignKey;
    }

    public int getPlatformID() {
        return _m_iPlatformID;
    }

    public int getGameID() {
        return _m_iGameID;
    }

    public String getAccountId() {
        return _m_sAccountId;
    }

    public String getServerId() {
        return _m_sServerId;
    }

    public String getPlayerId() {
        return _m_sPlayerId;
    }

    public String getGoodsId() {
        return _m_sGoodsId;
    }

    public String getSDKProductId() {
        return _m_sSDKProductId;
    }

    public String getMoney() {
        return _m_sMoney;
    }

    public String getExtInfo() {
        return _m_sExtInfo;
    }
}
