package ui.viewmodel;

import androidx.lifecycle.f1_2;
import androidx.lifecycle.k_2;
import androidx.lifecycle.y0_2;

import app.prefs.AppPrefs;
import app.screen.ScreenController;

import t5.c_2;

import vg.i0_2;
import vg.m0_2;
import vg.p0;

public final class ViewModelHolder extends f1_2 {
    public final i0_2 state;

    public ViewModelHolder(
            c_2 componentFactory
    ) {
        AppPrefs prefs = ((ScreenController) componentFactory.b).prefs;
        // prefs is taken from the ScreenController in componentFactory.b, and state starts at
        // Boolean.FALSE.
        state = m0_2.m(m0_2.e(new k_2(prefs, null, 4)), y0_2.h(this), p0.b, Boolean.FALSE);
    }
}
