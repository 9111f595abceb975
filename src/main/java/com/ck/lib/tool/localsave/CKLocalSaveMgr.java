/*
 * Stores and reads string values in a private SharedPreferences file. getInstance rebinds the
 * shared singleton to the given context's preferences on every call, so it must be called before
 * getString or setValue. A null context makes it throw.
 */
package com.ck.lib.tool.localsave;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储（SharedPreferences）
 */
public final class CKLocalSaveMgr {

    private static final String SAVE_NAME = "ck_local_save";

    private static CKLocalSaveMgr _m_cInstance = new CKLocalSaveMgr();

    private SharedPreferences _m_sharedPreferences;

    /**
     * 每次按传入的Context取存储（应用重建后不会用到旧的Context）
     */
    public static synchronized CKLocalSaveMgr getInstance(Context _context) {
        if (null == _m_cInstance) {
            _m_cInstance = new CKLocalSaveMgr();
        }
        _m_cInstance._m_sharedPreferences = _context.getSharedPreferences(SAVE_NAME, Context.MODE_PRIVATE);
        return _m_cInstance;
    }

    /**
     * 没有时返回""
     */
    public String getString(String _key) {
        return _m_sharedPreferences.getString(_key, "");
    }

    public void setValue(String _key, String _value) {
        // commit writes synchronously and blocks the caller until the write finishes.
        _m_sharedPreferences.edit().putString(_key, _value).commit();
    }
}
