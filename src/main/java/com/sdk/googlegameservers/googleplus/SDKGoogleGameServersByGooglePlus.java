/*
 * Signs a player in through a single shared GoogleApiClient set up with the Plus and Games APIs,
 * and reports the outcome to a login callback that is used once and then cleared. The host
 * activity must forward its lifecycle calls: onCreate builds the client on the UI thread, onStart
 * connects it, onStop disconnects it, and onActivityResult handles the result of a sign-in
 * resolution screen. login stores the callback and then either reads the profile of an already
 * connected account, starts resolving the last saved connection failure, or signs out. The
 * connection listeners, the resolution path and the sign-in methods share _m_connectionResult,
 * _m_bIsIntentInProgress and _m_bIsClickSignIn. Every path ends in _loginSuccess (uid and name as
 * JSON) or _loginFail.
 */
package com.sdk.googlegameservers.googleplus;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.log.googlegameservices.SDKLogMgrByGoogleGameServers;
import com.tool.googlegameservices.SDKFastDoubleClickByGGSMgr;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKGoogleGameServersByGooglePlus
{
    /**
     * Stays null until the runnable posted by onCreate runs. The manual branch of login calls it
     * without a null check, so onCreate must have finished building it before login is called.
     */
    private GoogleApiClient _m_googleApiClient = null;
    private Activity _m_activity = null;

    /**
     * Holds the last failure that can be resolved. The failure listener saves it only while no
     * resolution screen is open, and resolveSignInError later starts that resolution.
     */
    private ConnectionResult _m_connectionResult;

    /**
     * Request code for startResolutionForResult. onActivityResult only logs results that carry any
     * other code.
     */
    private static final int RC_SIGN_IN = 0;
    /**
     * True while a resolution screen is open. While it is set, the failure listener neither saves
     * new failures nor starts another resolution. It is cleared in onActivityResult, or at once if
     * the resolution intent cannot be sent.
     */
    private boolean _m_bIsIntentInProgress;
    /**
     * Marks that a sign-in was asked for through login. With it set, a resolvable failure opens
     * the resolution screen instead of being reported. A successful connect or a non-OK resolution
     * result clears it.
     */
    private boolean _m_bIsClickSignIn;

    /**
     * Login callback that is answered once: _loginSuccess and _loginFail set it to null after
     * calling it, so later connection events only log.
     */
    private _ISDKLoginByGoogleCallBack _m_cLoginCallBack = null;

    private static final int PROFILE_PIC_SIZE = 400;

    public SDKGoogleGameServersByGooglePlus ()
    {
        SDKLogMgrByGoogleGameServers.getInstance().log ("调用SDKGoogleGameServersByGooglePlus 构造函数方法" );
    }

    private static SDKGoogleGameServersByGooglePlus _m_instance = null;
    /**
     * Creates the instance on the first call and returns the same object after that, so every
     * caller shares the client, the flags and the pending callback.
     */
    public static SDKGoogleGameServersByGooglePlus getInstance ()
    {
        if ( _m_instance == null )
        {
            _m_instance = new SDKGoogleGameServersByGooglePlus ();
        }

        return _m_instance;
    }

    /**
     * With a null activity, nothing is built and later calls find a null client. The listeners are
     * created here, but the client that uses them only exists once the UI-thread runnable has run.
     */
    public void onCreate( Activity _activity, Bundle savedInstanceState )
    {
        SDKLogMgrByGoogleGameServers.getInstance().log ( "调用SDKGoogleGameServersByGooglePlus onCreate接口" );

        if ( _activity == null )
        {
            SDKLogMgrByGoogleGameServers.getInstance().logError ( "调用SDKGoogleGameServersByGooglePlus onCreate接口失败，null == _activity " );
            return;
        }
        // Final copy of the activity so the anonymous Runnable below can capture it.
        final Activity _activityUI = _activity;

        _m_activity = _activity;

        final GoogleApiClient.ConnectionCallbacks connectedListener =  new GoogleApiClient.ConnectionCallbacks () {
            @Override
            public void onConnectionSuspended (int _cause)
            {
                SDKLogMgrByGoogleGameServers.getInstance().log ("调用SDKGoogleGameServersByGooglePlus onCreate接口ConnectionCallbacks onConnectionSuspended回调 连接暂停" );
                // After a suspension it reconnects at once. The result arrives again through
                // onConnected or onConnectionFailed.
                if (_m_googleApiClient != null )
                {
                    SDKLogMgrByGoogleGameServers.getInstance().log ( "_m_googleApiClient.connect ()" );
                    _m_googleApiClient.connect ();
                }
            }

            @Override
            public void onConnected (Bundle connectionHint)
            {
                SDKLogMgrByGoogleGameServers.getInstance().log ( "调用SDKGoogleGameServersByGooglePlus onCreate接口ConnectionCallbacks onConnected回调 连接成功" );
                // Cleared so that a later failure, such as one during the startup connect, is
                // reported rather than opening a resolution screen.
                _m_bIsClickSignIn = false;

                if ( _m_googleApiClient.isConnecting () )
                {
                    SDKLogMgrByGoogleGameServers.getInstance().log ( "_m_googleApiClient.isConnecting ()" );
                }
                else
                {
                    if ( _m_googleApiClient.isConnected () )
                    {
                        SDKLogMgrByGoogleGameServers.getInstance().log ( "_m_googleApiClient.isConnected ()" );
                    }
                    else
                    {
                        SDKLogMgrByGoogleGameServers.getInstance().log ( "!_m_googleApiClient.isConnecting () && !_m_googleApiClient.isConnected()" );
                    }
                }
                // The connection-state checks above only log. The profile is read on every
                // successful connect, but it reaches a callback only when login has stored one.
                getProfileInformation ();
            }
        };

        // Order of decisions: a null result fails. A result with no resolution shows the Play
        // Services error dialog and fails. A resolvable result is saved when no screen is open,
        // and it is resolved right away only when _m_bIsClickSignIn is set. In every other case it
        // fails, for example a resolvable failure from the onStart connect with the flag false.
        final GoogleApiClient.OnConnectionFailedListener connectionFailedListener = new GoogleApiClient.OnConnectionFailedListener () {
            @Override
            public void onConnectionFailed (ConnectionResult result)
            {
                if ( result == null )
                {
                    SDKLogMgrByGoogleGameServers.getInstance().log ( "调用SDKGoogleGameServersByGooglePlus onCreate接口OnConnectionFailedListener onConnectionFailed回调 result==null" );
                    _loginFail ( false );
                    return;
                }

                SDKLogMgrByGoogleGameServers.getInstance().log ( "调用SDKGoogleGameServersByGooglePlus onCreate接口OnConnectionFailedListener onConnectionFailed回调 result.getErrorCode ()= " + result.getErrorCode () );
                SDKLogMgrByGoogleGameServers.getInstance().log ( "1" );
                if ( ! result.hasResolution () && null != _m_activity )
                {
                    SDKLogMgrByGoogleGameServers.getInstance().log ( "2" );
                    GooglePlayServicesUtil.getErrorDialog ( result.getErrorCode (), _m_activity, 0 ).show ();
                    SDKLogMgrByGoogleGameServers.getInstance().log ( "调用SDKGoogleGameServersByGooglePlus onCreate接口OnConnectionFailedListener onConnectionFailed回调 !result.hasResolution () && null != _m_activity  " );
                    _loginFail ( false );
                    SDKLogMgrByGoogleGameServers.getInstance().log ( "3" );
                    return;
                }

                SDKLogMgrByGoogleGameServers.getInstance().log ( "4" );
                // While a resolution screen is open the new result is not saved and falls through
                // to a plain failure report.
                if ( ! _m_bIsIntentInProgress )
                {
                    SDKLogMgrByGoogleGameServers.getInstance().log ( "5" );
                    _m_connectionResult = result;

                    if ( _m_bIsClickSignIn )
                    {
                        SDKLogMgrByGoogleGameServers.getInstance().log ( "6" );
                        resolveSignInError ();

                        return;
                    }
                }

                SDKLogMgrByGoogleGameServers.getInstance().log ( "7" );
                _loginFail ( false );
            }
        };

        // The client is built on the UI thread, so _m_googleApiClient is still null when onCreate
        // returns on another thread.
        _activityUI.runOnUiThread ( new Runnable ()
        {
            @Override
            public void run ()
            {

                GoogleApiClient.Builder builder = new GoogleApiClient.Builder(_activityUI);
                if ( builder != null )
                {
                    builder.addConnectionCallbacks ( connectedListener );
                    builder.addOnConnectionFailedListener ( connectionFailedListener );
                    // The Plus API with profile and login scopes provides the Person read in
                    // getProfileInformation. Games is requested on the same client.
                    builder.addApi ( Plus.API, Plus.PlusOptions.builder ().build () );


                    builder.addScope(Plus.SCOPE_PLUS_PROFILE);
                    builder.addScope ( Plus.SCOPE_PLUS_LOGIN );

                    builder.addApi(Games.API);
                    builder.addScope(Games.SCOPE_GAMES);

                    _m_googleApiClient = builder.build ();
                }
            }
        } );
    }

    /**
     * Connecting here, before any login, means the connection is often complete or its failure
     * already saved by the time login runs.
     */
    public void onStart()
    {
        SDKLogMgrByGoogleGameServers.getInstance().log ( "调用SDKGoogleGameServersByGooglePlus ","onStart" );

        if (_m_googleApiClient != null )
        {
            SDKLogMgrByGoogleGameServers.getInstance().log ( "_m_googleApiClient.connect ()" );
            _m_googleApiClient.connect ();
        }
    }

    public void onRestart()
    {
        SDKLogMgrByGoogleGameServers.getInstance().log ( "调用SDKGoogleGameServersByGooglePlus ","onRestart" );
    }

    public void onResume()
    {
        SDKLogMgrByGoogleGameServers.getInstance().log ( "调用SDKGoogleGameServersByGooglePlus ","onResume" );
    }

    public void onPause()
    {
        SDKLogMgrByGoogleGameServers.getInstance().log ( "调用SDKGoogleGameServersByGooglePlus ","onPause" );
    }

    public void onStop()
    {
        SDKLogMgrByGoogleGameServers.getInstance().log ( "调用SDKGoogleGameServersByGooglePlus ","onStop" );

        if (_m_googleApiClient != null )
        {
            SDKLogMgrByGoogleGameServers.getInstance().log ( "_m_googleApiClient.disconnect ()" );
            // Disconnects only a connected client. A client that is still connecting is left as it
            // is.
            if ( _m_googleApiClient.isConnected () )
            {
                _m_googleApiClient.disconnect ();
            }
        }
    }

    public void onDestroy()
    {
        SDKLogMgrByGoogleGameServers.getInstance().log ( "调用SDKGoogleGameServersByGooglePlus ","onDestroy" );
    }

    /**
     * Handles the result of the resolution screen. Example: RESULT_OK on a client that is idle and
     * not connected leads to connect(), and its outcome reaches the listeners. Any other code
     * clears the click flag and reports the failure as a cancellation.
     */
    public void onActivityResult( Activity _activity, int requestCode, int responseCode, Intent intent )
    {
        SDKLogMgrByGoogleGameServers.getInstance().log ( "调用SDKGoogleGameServersByGooglePlus ","onActivityResult" );

        if ( requestCode == RC_SIGN_IN )
        {
            SDKLogMgrByGoogleGameServers.getInstance().log ( "调用SDKGoogleGameServersByGooglePlus ","onActivityResult requestCode == RC_SIGN_IN" );
            if ( responseCode != Activity.RESULT_OK )
            {
                SDKLogMgrByGoogleGameServers.getInstance().log ( "调用SDKGoogleGameServersByGooglePlus ","onActivityResult requestCode == RC_SIGN_IN responseCode != Activity.RESULT_OK ", " responseCode: " + responseCode );
                _m_bIsClickSignIn = false;
            }
            else
            {
                SDKLogMgrByGoogleGameServers.getInstance().log ( "调用SDKGoogleGameServersByGooglePlus ","onActivityResult requestCode == RC_SIGN_IN responseCode == Activity.RESULT_OK" );
            }

            // Cleared before any reconnect so that the next failure can be saved and resolved
            // again.
            _m_bIsIntentInProgress = false;

            // Reconnects only when the user accepted and the client is neither connecting nor
            // connected, so no second connect is started.
            if ( ! _m_googleApiClient.isConnecting () )
            {
                if ( responseCode == Activity.RESULT_OK)
                {
                    if ( ! _m_googleApiClient.isConnected ()  )
                    {
                        SDKLogMgrByGoogleGameServers.getInstance().log ( "_m_googleApiClient.connect ()" );
                        _m_googleApiClient.connect ();
                    }
                }
            }

            if ( responseCode != Activity.RESULT_OK )
            {
                SDKLogMgrByGoogleGameServers.getInstance().log ( "用户取消登录!!" );
                // Passes true, which is the only place _loginFail reports a user cancellation.
                _loginFail ( true );
            }
        }
        else
        {
            SDKLogMgrByGoogleGameServers.getInstance().log ( "调用SDKGoogleGameServersByGooglePlus ","onActivityResult requestCode != RC_SIGN_IN" );
        }
    }

    public void onRequestPermissionsResult( int requestCode, String[] permissions, int[] grantResults  )
    {
        SDKLogMgrByGoogleGameServers.getInstance().log ( "调用SDKGoogleGameServersByGooglePlus ","onRequestPermissionsResult" );
    }

    public void onNewIntent( Intent intent )
    {
        SDKLogMgrByGoogleGameServers.getInstance().log ( "调用SDKGoogleGameServersByGooglePlus ","onNewIntent" );
    }

    /**
     * Needs a saved failure. When that failure has no resolution, the method returns without
     * calling the callback.
     */
    private void resolveSignInError ()
    {
        SDKLogMgrByGoogleGameServers.getInstance().log ( "调用解决登录错误接口" );

        if ( null == _m_activity || null == _m_googleApiClient )
        {
            SDKLogMgrByGoogleGameServers.getInstance().logError ( "调用解决登录错误接口失败 null == _m_connectionResult || null == _m_activity || null == _mGoogleApiClient" );
            _loginFail ( false );
            return;
        }

        if ( null == _m_connectionResult )
        {
            SDKLogMgrByGoogleGameServers.getInstance().logError ( "调用解决登录错误接口失败 null == _m_connectionResult" );
            _loginFail ( false );
            return;
        }

        if ( _m_connectionResult.hasResolution () )
        {
            try
            {
                // Set before the screen is launched, so failures that arrive while it is open are
                // not saved over _m_connectionResult.
                _m_bIsIntentInProgress = true;
                _m_connectionResult.startResolutionForResult ( _m_activity, RC_SIGN_IN );
            }
            catch ( IntentSender.SendIntentException e )
            {
                // If the intent cannot be sent, the flag is reset and a new connect runs, whose
                // failure goes through the listener again.
                _m_bIsIntentInProgress = false;
                SDKLogMgrByGoogleGameServers.getInstance().log ( "_m_googleApiClient.connect ()" );
                _m_googleApiClient.connect ();
            }
        }
    }

    /**
     * Called from onConnected and from an auto login on a connected client. It builds the uid and
     * a display name and hands them to _loginSuccess. A null client, a null Person or any thrown
     * exception ends in _loginFail(false).
     */
    private void getProfileInformation ()
    {
        SDKLogMgrByGoogleGameServers.getInstance().log ( "调用获取Google登录用户信息接口" );

        if ( null == _m_googleApiClient )
        {
            SDKLogMgrByGoogleGameServers.getInstance().log ( "调用获取Google登录用户信息失败 null == _mGoogleApiClient" );
            _loginFail ( false );
            return;
        }

        try
        {
            if ( Plus.PeopleApi.getCurrentPerson ( _m_googleApiClient ) == null )
            {
                SDKLogMgrByGoogleGameServers.getInstance().logError ( "调用获取Google登录用户信息接口 Person information is null" );
                _loginFail ( false );
                return;
            }

            Person currentPerson = Plus.PeopleApi.getCurrentPerson ( _m_googleApiClient );
            if ( currentPerson == null )
            {
                SDKLogMgrByGoogleGameServers.getInstance().log ( "调用获取Google登录用户信息失败 null == currentPerson" );
                return;
            }

            SDKLogMgrByGoogleGameServers.getInstance().log ( "获取Google登录用户信息 currentPerson:", currentPerson.toString () );

            // The uid is the Plus person ID. No access token is fetched, so an empty string is
            // passed on.
            String uid = currentPerson.getId ();
            String accessToken = "";
            String nickname = currentPerson.getDisplayName ();

            // Prefer the display name, fall back to the given name
            String name = null == currentPerson.getName () ? nickname : currentPerson.getName ().getGivenName ();
            // The display name wins when it is non-null and non-empty. Example: a display name of
            // "Ann Lee" with given name "Ann" gives "Ann Lee". An empty display name gives "Ann",
            // or null when getName() is null.
            if ( nickname != null && nickname != "" && ! nickname.equals ( "" ) )
            {
                name = nickname;
            }

            _loginSuccess ( uid, accessToken, name );
        }
        catch ( Exception e )
        {
            e.printStackTrace ();
            SDKLogMgrByGoogleGameServers.getInstance().logError ( "调用获取Google登录用户信息接口异常 e:", e.toString () );
            _loginFail ( false );
        }
    }

    /**
     * An auto login on a connected client reads the profile directly. Otherwise, when the client
     * is idle, it sets the click flag and resolves the saved failure. While a connect is still
     * running it does nothing, and that connect's result reaches the listeners.
     */
    private void signInWithGplus (boolean _isAutoLogin )
    {
        SDKLogMgrByGoogleGameServers.getInstance().log ( "调用 SDKGoogleGameServersByGooglePlus signInWithGplus接口 登录 " );
        if ( null == _m_googleApiClient )
        {
            SDKLogMgrByGoogleGameServers.getInstance().log ( "调用 SDKGoogleGameServersByGooglePlus signInWithGplus接口失败  null == _m_googleApiClient" );
            _loginFail ( false );
            return;
        }

        if ( _isAutoLogin && _m_googleApiClient.isConnected () )
        {
            SDKLogMgrByGoogleGameServers.getInstance().log ( "调用 SDKGoogleGameServersByGooglePlus signInWithGplus接口 登录 _m_googleApiClient.isConnected ()" );
            getProfileInformation ();
        }
        else
        {
            if ( ! _m_googleApiClient.isConnecting () )
            {
                SDKLogMgrByGoogleGameServers.getInstance().log ( "调用 SDKGoogleGameServersByGooglePlus signInWithGplus接口 登录 !_m_googleApiClient.isConnecting () " );
                _m_bIsClickSignIn = true;

                resolveSignInError ();
            }
        }
    }

    /**
     * Clears the default account, disconnects and reconnects, so the next connect must choose an
     * account again. The reconnect result arrives through the listeners with whatever click flag
     * is set at that time.
     */
    private void signOutFromGplus ()
    {
        SDKLogMgrByGoogleGameServers.getInstance().log ( "调用 SDKGoogleGameServersByGooglePlus signOutFromGplus接口 注销 " );
        if ( null == _m_googleApiClient )
        {
            SDKLogMgrByGoogleGameServers.getInstance().log ( "调用 SDKGoogleGameServersByGooglePlus signOutFromGplus接口失败  null == _m_googleApiClient" );
            return;
        }

        if ( _m_googleApiClient.isConnected () )
        {
            SDKLogMgrByGoogleGameServers.getInstance().log ( "调用 SDKGoogleGameServersByGooglePlus signInWithGplus接口 登录 _m_googleApiClient.isConnecting () " );
            Plus.AccountApi.clearDefaultAccount ( _m_googleApiClient );

            SDKLogMgrByGoogleGameServers.getInstance().log ( "_m_googleApiClient.disconnect ()" );
            _m_googleApiClient.disconnect ();

            SDKLogMgrByGoogleGameServers.getInstance().log ( "_m_googleApiClient.connect ()" );
            _m_googleApiClient.connect ();
        }
    }

    /**
     * Clears the default account and revokes access. The result callback reconnects the client
     * once the revoke completes, whatever its Status.
     */
    private void revokeGplusAccess ()
    {
        SDKLogMgrByGoogleGameServers.getInstance().log ( "调用 SDKGoogleGameServersByGooglePlus revokeGplusAccess接口  撤销 " );
        if ( null == _m_googleApiClient )
        {
            SDKLogMgrByGoogleGameServers.getInstance().log ( "调用 SDKGoogleGameServersByGooglePlus revokeGplusAccess接口失败  null == _m_googleApiClient" );
            return;
        }

        if ( _m_googleApiClient.isConnected () )
        {
            Plus.AccountApi.clearDefaultAccount ( _m_googleApiClient );
            Plus.AccountApi.revokeAccessAndDisconnect ( _m_googleApiClient ).setResultCallback ( new ResultCallback<Status> ()
            {
                @Override
                public void onResult ( Status status )
                {
                    SDKLogMgrByGoogleGameServers.getInstance().log ( "_m_googleApiClient.connect ()" );
                    _m_googleApiClient.connect ();
                }
            } );
        }
    }

    /**
     * Returns null until the UI-thread runnable in onCreate has run.
     */
    public GoogleApiClient getGoogleApiClient()
    {
        return _m_googleApiClient;
    }

    /**
     * Only sets the debug logging flag and calls onSuc at once. The client is built in onCreate,
     * not here.
     */
    public void init
            (
                    Activity _activity,
                    boolean _isDebug,
                    _ISDKLoginInitByGoogleCallBack _callback
            )
    {
        SDKLogMgrByGoogleGameServers.getInstance().log ( "调用SDKGoogleGameServersByGooglePlus init接口" );
        SDKLogMgrByGoogleGameServers.getInstance().setIsDebug ( _isDebug );

        if ( null == _callback )
        {
            SDKLogMgrByGoogleGameServers.getInstance().logError ( "调用SDKGoogleGameServersByGooglePlus init接口失败 null == _callback return" );
            return;
        }

        if ( _callback != null )
        {
            _callback.onSuc();
        }
    }

    public void login
            (
                    Activity _activity,
                    final boolean _isAuto,
                    _ISDKLoginByGoogleCallBack _callBack
            )
    {
        // A second call within 1500 ms is dropped without calling the callback.
        if ( SDKFastDoubleClickByGGSMgr.getInstance ().isFastDoubleClick ( 1500 ) )
        {
            SDKLogMgrByGoogleGameServers.getInstance().logError ( "调用SDKGoogleGameServersByGooglePlus login接口失败 SDKFastDoubleClickByGGSMgr.getInstance ().isFastDoubleClick ( 1500 ) 快速点击" );
            return;
        }

        if ( null == _callBack )
        {
            SDKLogMgrByGoogleGameServers.getInstance().logError ( "调用SDKGoogleGameServersByGooglePlus login接口失败  CallBack == null" );
            return;
        }

        if ( null == _activity )
        {
            SDKLogMgrByGoogleGameServers.getInstance().logError ( "调用SDKGoogleGameServersByGooglePlus login接口失败 null == _activity return" );
            _callBack.onFail (false);
            return;
        }

        // Stored before the runnable is posted, so listener events that fire during sign-in are
        // routed to this callback.
        _m_cLoginCallBack = _callBack;

        _activity.runOnUiThread ( new Runnable ()
        {
            @Override
            public void run ()
            {
                // Set before branching, so any failure during this attempt is resolved rather than
                // reported straight away.
                _m_bIsClickSignIn = true;

                if ( _isAuto )
                {
                    signInWithGplus ( true );
                }
                else
                {
                    // A manual login on a connected client signs out instead, which clears the
                    // default account and reconnects. The new connection's outcome then drives the
                    // callback, with the click flag still set.
                    if ( _m_googleApiClient.isConnected () )
                    {
                       signOutFromGplus ();
                    }
                    else
                    {
                        signInWithGplus ( false );
                    }
                }
            }
        } );
    }

    /**
     * onSuc is called right after signOutFromGplus returns, even when the client was null or not
     * connected and nothing was signed out.
     */
    public void logout
            (
                    Activity _activity,
                    final _ISDKLogoutByGoogleCallBack _callBack
            )
    {
        if ( null == _callBack )
        {
            SDKLogMgrByGoogleGameServers.getInstance().logError ( "调用Google注销账号接口失败 callback == null" );
            return;
        }

        if ( null == _activity )
        {
            SDKLogMgrByGoogleGameServers.getInstance().logError ( "调用Google注销接口失败 null == _activity return" );
            _callBack.onFail ();
            return;
        }

        _activity.runOnUiThread ( new Runnable ()
        {
            @Override
            public void run ()
            {
                signOutFromGplus ();

                _callBack.onSuc ();
            }
        } );
    }

    /**
     * The third argument receives the display or given name from getProfileInformation and is
     * stored under the "email" key. The client ID constant goes to the callback together with the
     * JSON.
     */
    private void _loginSuccess (String _uid, String _accessToken, String _email )
    {
        if ( _m_cLoginCallBack == null )
        {
            SDKLogMgrByGoogleGameServers.getInstance().logError ( "调用Google登录成功接口失败" );
            return;
        }

        SDKLogMgrByGoogleGameServers.getInstance().log ( "Google SDK登录成功 uid=", _uid, " token=",_accessToken );

        JSONObject loginJason = new JSONObject ();
        try
        {
            loginJason.put ( "id", _uid );
            // Uses the access token unless the != comparison with the "" literal matches, and then
            // puts the uid in its place.
            loginJason.put ( "token", _accessToken != "" ? _accessToken : _uid );
            loginJason.put ( "email", _email );

            _m_cLoginCallBack.onSuc ( SDKLoginConfigByGoogle.GoogleAppID_TalvilinKeyStore, loginJason );
            _m_cLoginCallBack = null;
        }
        catch ( JSONException e )
        {
            e.printStackTrace ();
            SDKLogMgrByGoogleGameServers.getInstance().logError ( "调用Google登录成功接口失败 异常：", e.toString () );
            // On a JSON error it reports failure, but the callback stays stored, unlike on the
            // success path.
            _m_cLoginCallBack.onFail ( false );
        }
    }

    /**
     * _isCancelLogin is true only on the path where the resolution screen returns a non-OK result.
     */
    private void _loginFail( boolean _isCancelLogin )
    {
        if ( _m_cLoginCallBack == null )
        {
            SDKLogMgrByGoogleGameServers.getInstance().logError ( "调用Google登录失败回调 失败 callback == null" );
            return;
        }

        _m_cLoginCallBack.onFail ( _isCancelLogin );
        _m_cLoginCallBack = null;
    }
}
