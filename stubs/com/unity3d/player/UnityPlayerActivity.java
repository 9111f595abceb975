// Stand-in for the Unity engine's UnityPlayerActivity: a plain Activity the game's activity extends.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
