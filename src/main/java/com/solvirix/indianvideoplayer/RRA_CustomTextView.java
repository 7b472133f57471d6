package com.solvirix.indianvideoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The text view of the video list rows.
 */
public class RRA_CustomTextView extends TextView {

    public RRA_CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
