package com.pro.cricpk.app;

import android.app.Application;

import androidx.fragment.app.Fragment;

import core.ComponentRegistry;

/** Starts the remote config registry; on TV it also tracks which list takes the D-pad keys. */
public class ProApplication extends Application {
    public Fragment currentFragment;

    @Override
    public void onCreate() {
        super.onCreate();
        ComponentRegistry.initialize(this);
    }
}
