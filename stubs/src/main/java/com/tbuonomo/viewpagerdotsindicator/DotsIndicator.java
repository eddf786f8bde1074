// Stand-in for com.tbuonomo:dotsindicator's DotsIndicator (not served): only the members the app's
// merged click handler (app/dots/DotsClickHandler kind 0, a copy of the library's dot click) reads.
// The onboarding pager uses a Material TabLayout instead, so nothing builds one in this app.
package com.tbuonomo.viewpagerdotsindicator;

import android.content.Context;
import android.widget.LinearLayout;

public class DotsIndicator extends LinearLayout {
    /** The pager the dots follow: its page count and the page to show. */
    public interface Pager {
        int getCount();

        void setCurrentItem(int item);
    }

    public boolean dotsClickable = true;
    public Pager pager;

    public DotsIndicator(Context context) {
        super(context);
    }
}
