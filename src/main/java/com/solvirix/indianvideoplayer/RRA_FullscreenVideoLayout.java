package com.solvirix.indianvideoplayer;

import android.content.Context;
import android.util.AttributeSet;

import com.github.rtoshiro.view.video.FullscreenVideoLayout;

/**
 * The player's video view. A touch hides or shows the library's controls, and with them the
 * player's own top and bottom bars.
 */
public class RRA_FullscreenVideoLayout extends FullscreenVideoLayout {

    public RRA_FullscreenVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void hideControls() {
        super.hideControls();
        RRA_player.hide();
    }

    @Override
    public void showControls() {
        super.showControls();
        RRA_player.show();
    }
}
