package com.pro.cricpk.app;

import android.content.Context;

import com.bumptech.glide.b_2;
import com.bumptech.glide.l_2;

import ef.w_2;

import qc.a_2;

import qf.g_2;

public class IGlideModule extends g_2 {
    @Override
    public final void m(Context context, b_2 glide, l_2 registry) {
        w_2 client = a_2.a();
        // Each call of m registers a new c6.b_2 built around client.
        registry.l(new c6.b_2(client));
    }
}
