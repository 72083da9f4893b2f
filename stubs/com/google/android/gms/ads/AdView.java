// Stand-in for the ads library's banner view, which is not served here: ads are not rebuilt.
// It is a plain view of the layout's size, and loadAd does nothing else.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
