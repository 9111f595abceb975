/*
 * File helpers: an existence check, copying an APK asset to a file path, and deleting a file.
 * copyAssetFile creates missing parent directories, streams the asset in 8 KB chunks and closes
 * both streams in finally. deleteFile calls isExists first, so null, empty or missing paths are
 * logged and return false without touching the file system.
 */
package com.ck.lib.tool.file;

import android.content.Context;

import com.ck.lib.tool.CKLogMgr;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具
 */
public final class CKFileMgr {

    private static CKFileMgr _m_cInstance = new CKFileMgr();

    public static CKFileMgr getInstance() {
        if (null == _m_cInstance) {
            _m_cInstance = new CKFileMgr();
        }
        return _m_cInstance;
    }

    public boolean isExists(String _path) {
        // Null or empty paths count as missing without a File being created.
        return null != _path && !_path.isEmpty() && new File(_path).exists();
    }

    /**
     * 把APK里的asset文件拷贝到目标路径（自动创建上级目录），成功返回true
     */
    public boolean copyAssetFile(Context _context, String _assetName, String _targetPath) {
        if (null == _context || null == _assetName || _assetName.isEmpty() || null == _targetPath || _targetPath.isEmpty()) {
            CKLogMgr.getInstance().logError("CKFileMgr copyAssetFile 失败 参数为空");
            return false;
        }
        File target = new File(_targetPath);
        File parent = target.getParentFile();
        if (null != parent && !parent.exists()) {
            // The result of mkdirs is not checked; if the directory is still missing,
            // FileOutputStream throws and the copy returns false.
            parent.mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = _context.getAssets().open(_assetName);
            // An existing target file is overwritten, not appended to.
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            CKLogMgr.getInstance().logError("CKFileMgr copyAssetFile 异常 asset=", _assetName, " e:", e.toString());
            return false;
        } finally {
            try {
                if (null != in) in.close();
                if (null != out) out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 删除文件，删除成功返回true
     */
    public boolean deleteFile(String _path) {
        if (!isExists(_path)) {
            CKLogMgr.getInstance().logError("CKFileMgr deleteFile 失败 文件不存在 path=", String.valueOf(_path));
            return false;
        }
        // Returns File.delete's own result, so a file that exists but cannot be removed gives
        // false without a log entry.
        return new File(_path).delete();
    }
}
