/*
 * Checks the launcher's two tabs. The first holds RRA_MainActivity, and the second, once switched
 * to, holds RRA_FolderActivity. Each tab's background swaps between its pressed and unpressed
 * drawable as the selection moves.
 */
package com.solvirix.indianvideoplayer;

import android.widget.TabWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RRA_LauncherTest {

    /**
     * Reads which drawable resource the tab's background was created from, which tells pressed
     * from unpressed.
     */
    private static int background(TabWidget tabs, int i) {
        return shadowOf(tabs.getChildAt(i).getBackground()).getCreatedFromResId();
    }

    @Test
    public void opensBothTabsAndSwapsPressedBackgrounds() {
        RRA_Start.registerMediaStore();
        RRA_ExcelData_Tab_Activity launcher = Robolectric.buildActivity(RRA_ExcelData_Tab_Activity.class).setup().get();
        TabWidget tabs = launcher.Tab.getTabWidget();
        assertEquals(2, tabs.getTabCount());
        assertTrue(launcher.getLocalActivityManager().getActivity("First tab") instanceof RRA_MainActivity);
        assertEquals(R.drawable.gallery_press, background(tabs, 0));
        assertEquals(R.drawable.folder_unpress, background(tabs, 1));

        // The second tab's activity is looked up by the id "Third Tab", although it sits at index
        // 1.
        launcher.Tab.setCurrentTab(1);
        assertTrue(launcher.getLocalActivityManager().getActivity("Third Tab") instanceof RRA_FolderActivity);
        assertEquals(R.drawable.gallery_unpress, background(tabs, 0));
        assertEquals(R.drawable.folder_press, background(tabs, 1));
    }
}
