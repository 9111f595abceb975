/*
 * Holds one login configuration, set once through the constructor and read only through getters:
 * signing key, RSA key text, endpoint URL, platform and game ids, carrier, channel, the ad-source
 * strings and a bind uid.
 */
package com.ck.lib.php.access;

public final class CKPHPLoginPostData {


    private String _m_sLoginSignKey;
    private String _m_sLoginSignUrl;
    private String _m_sRSAprivateKey;


    /**
     * The RSA key argument comes before the URL, unlike the field order, so callers must pass the
     * arguments in this order.
     */
    public CKPHPLoginPostData( String _loginSignKey,
                               String _rsaprivateKey,
                               String _loginSignUrl,
                               int _platformID,
                               int _gameID,
                               String _carrier,
                               String _channal,
                               String _adfrom1,
                               String _adfrom2,
                               String _sdkAdfrom,
                               String _binuid ) {
        _m_sLoginSignKey = _loginSignKey;
        _m_sRSAprivateKey = _rsaprivateKey;
        _m_sLoginSignUrl = _loginSignUrl;
        _m_iPlatformID = _platformID;
        _m_iGameID = _gameID;
        _m_sCarrier = _carrier;
        _m_sChannal = _channal;
        _m_sAdfrom1 = _adfrom1;
        _m_sAdfrom2 = _adfrom2;
        _m_sSDKAdfrom = _sdkAdfrom;
        _m_sBinuid = _binuid;

    }

    /**
     * Appended last to the string whose MD5 signs a guest login.
     */
    public String getLoginSignKey() {
        return _m_sLoginSignKey;
    }


    /**
     * Returns the _rsaprivateKey constructor argument; guest login passes it to
     * CKRSAProcess.loadPublicKey.
     */
    public String getRSAPublicKey() {
        return _m_sRSAprivateKey;

    }

    /**
     * Guest login and isBind both post to this URL.
     */
    public String getLoginSignUrl() {
        return _m_sLoginSignUrl;

    }


    public int getPlatformID() {
        return _m_iPlatformID;
    }

    public int getGameID() {
        return _m_iGameID;
    }

    public String getCarrier() {

        return _m_sCarrier;
    }

    public String getChannal() {

        return _m_sChannal;
    }

    public String getAdfrom1() {

        return _m_sAdfrom1;
    }

    public String getAdfrom2() {

        return _m_sAdfrom2;
    }


    /**
     * Must be non-empty, or CKPHPAccessData.getPHPPostData returns null.
     */
    public String getSDKAdform() {

        return _m_sSDKAdfrom;
    }

    /**
     * Read only for the thirdBind operation.
     */
    public String getBinuid() {

        return _m_sBinuid;
    }

    private int _m_iPlatformID;
    private int _m_iGameID;
    private String _m_sCarrier;
    private String _m_sAdfrom1;
    private String _m_sAdfrom2;
    private String _m_sChannal;
    private String _m_sSDKAdfrom;
    private String _m_sBinuid;

}
