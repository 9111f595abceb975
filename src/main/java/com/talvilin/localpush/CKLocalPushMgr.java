/*
 * Schedules and cancels local notification alarms through AlarmManager. setPushMsg builds a
 * broadcast PendingIntent keyed by the push id, carrying the Title and Content extras that
 * LocalPushAlarmReceiver reads. It then either schedules that intent for the next occurrence of a
 * GMT+8 wall-clock time, once or repeating, or cancels it. Scheduled ids are kept as strings in an
 * in-memory set so that closeAllPush can cancel every one of them later.
 */
package com.talvilin.localpush;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.ck.lib.tool.CKLogMgr;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;

public class CKLocalPushMgr {

    private static CKLocalPushMgr _m_cInstance = new CKLocalPushMgr();
    private final String ActionName = "CK_LOCAL_PUSH_WCG";
    /**
     * Ids of alarms scheduled through this instance and not yet cancelled, stored as decimal
     * strings. The set lives only in memory, so it holds only ids scheduled since this instance
     * was created.
     */
    private Set<String> _m_lLocalPushList = new HashSet<String>();

    public CKLocalPushMgr() {

    }

    public static CKLocalPushMgr getInstance() {
        if (_m_cInstance == null) {
            _m_cInstance = new CKLocalPushMgr();
        }
        return _m_cInstance;
    }

    // 设置推送消息
    public void setPushMsg(Context _context, int _pushId, String _title,
                           String _content, int _hour, int _minute, int _second,
                           boolean _isRepeat, long _repeatTime, boolean _isPush) {
        CKLogMgr.getInstance().log(
                "设置推送内容：pushID：" + _pushId + " Title:" + _title + " Content:"
                        + _content + " hour:" + _hour + " minute:" + _minute
                        + " isRepeat:" + _isRepeat + " isPush:" + _isPush);
        if (_context != null) {
            Intent intent = new Intent(ActionName);
            intent.putExtra("Title", _title);
            intent.putExtra("Content", _content);
            // The push id is the request code, so each id gets its own PendingIntent.
            // FLAG_UPDATE_CURRENT makes a second call with the same id replace the stored title
            // and content. Setting an alarm with that PendingIntent replaces the earlier alarm
            // rather than adding a second one.
            PendingIntent sender = PendingIntent.getBroadcast(_context,
                    _pushId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            if (_isPush) {
                _setAlarm(_context, _pushId, _hour, _minute, _second, sender,
                        _isRepeat, _repeatTime);
            } else {
                _cancelAlarm(_context, _pushId, sender);
            }
        }

    }

    // 关闭所有本地推送
    public void closeAllPush(Context _context) {
        CKLogMgr.getInstance().log("调用清空所有本地推送");
        if (_m_lLocalPushList == null || _context == null) {
            return;
        }

        Intent intent = new Intent(ActionName);

        // The ids are copied to an array first because _cancelAlarm removes each id from the set,
        // and removing while iterating the set itself would throw ConcurrentModificationException.
        String[] pushIdArray = _m_lLocalPushList
                .toArray(new String[_m_lLocalPushList.size()]);
        for (int i = 0; i < pushIdArray.length; i++) {
            int pushIdInt = Integer.parseInt(pushIdArray[i]);
            // Extras are not part of PendingIntent matching, so this bare intent with the same
            // action and request code finds the PendingIntent created in setPushMsg, and
            // cancelling it stops that alarm.
            PendingIntent sender = PendingIntent.getBroadcast(_context,
                    pushIdInt, intent, 0);
            _cancelAlarm(_context, pushIdInt, sender);
        }
    }

    private void _setAlarm(Context _context, int _pushId, int hour, int minute,
                           int second, PendingIntent sender, boolean _isRepeat,
                           long _repeatTime) {

        if (_context != null) {
            long firstTime = SystemClock.elapsedRealtime();
            long systemTime = System.currentTimeMillis();

            // 选择的每天定时时间
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
            calendar.setTimeInMillis(System.currentTimeMillis());
            // The calendar is in GMT+8 before it is set to the current instant, so the date, hour,
            // minute and second below are GMT+8 wall-clock time whatever the device zone
            // is. For example, hour 20, minute 0, second 0 is 12:00 UTC.
            calendar.set(Calendar.MINUTE, minute);
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.SECOND, second);
            calendar.set(Calendar.MILLISECOND, 0);
            long selectTime = calendar.getTimeInMillis();

            // 如果当前时间大于设置的时间，那么就从第二天的设定时间开始
            if (systemTime > selectTime) {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                selectTime = calendar.getTimeInMillis();
            }
            // 计算现在时间到设定时间的时间差
            long time = selectTime - systemTime;
            firstTime += time;

            // 加入到推送列表
            if (_m_lLocalPushList != null) {
                _m_lLocalPushList.add(_pushId + "");
            }

            AlarmManager am = (AlarmManager) _context
                    .getSystemService(Context.ALARM_SERVICE);
            // _repeatTime is in seconds, so 86400 repeats every 86,400,000 ms. A non-repeating
            // call, or any value below 1, sets a one-shot alarm.
            if (!_isRepeat || _repeatTime < 1) {
                am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstTime, sender);
            } else {
                am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                        firstTime, 1000 * _repeatTime, sender);
            }
        }

    }

    private void _cancelAlarm(Context _context, int _pushId, PendingIntent sender) {
        CKLogMgr.getInstance().log("关闭本地推送消息 ID：" + _pushId);
        if (_context != null && sender != null) {
            if (_m_lLocalPushList != null) {
                _m_lLocalPushList.remove(_pushId + "");
            }

            AlarmManager am = (AlarmManager) _context
                    .getSystemService(Context.ALARM_SERVICE);
            am.cancel(sender);
        }

    }
}
