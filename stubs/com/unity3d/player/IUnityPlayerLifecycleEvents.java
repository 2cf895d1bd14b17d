package com.unity3d.player;

/** Stand-in for Unity's player lifecycle callbacks. */
public interface IUnityPlayerLifecycleEvents {
    void onUnityPlayerUnloaded();

    void onUnityPlayerQuitted();
}
