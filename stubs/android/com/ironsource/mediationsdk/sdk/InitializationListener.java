// Stand-in for the IronSource (LevelPlay) SDK; ad services are not rebuilt here.
package com.ironsource.mediationsdk.sdk;

public interface InitializationListener {
    void onInitializationComplete();
}
