// Stand-in for the Unity engine's UnityPlayer: keeps every message sent to Unity, in order, for the host and tests.
package com.unity3d.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer {
    public static final List<String> sentMessages = Collections.synchronizedList(new ArrayList<String>());

    public static void UnitySendMessage(String _obj, String _method, String _msg) {
        sentMessages.add(_msg);
    }
}
