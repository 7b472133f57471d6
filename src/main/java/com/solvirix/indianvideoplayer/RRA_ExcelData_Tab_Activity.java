/*
 * Hosts two tabs in one TabHost: the first embeds RRA_MainActivity and the second embeds
 * RRA_FolderActivity. Both tabs have empty indicator labels, so the tab backgrounds alone mark
 * which tab is selected. On every tab change, all tabs are reset to their unpressed drawable and
 * the current tab gets its pressed drawable. The same reset also runs once right after the tabs
 * are added, so the starting tab is highlighted before any change event arrives.
 */
package com.solvirix.indianvideoplayer;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TabHost;
import android.widget.TextView;

public class RRA_ExcelData_Tab_Activity extends TabActivity {
   
	TabHost Tab;
	ImageButton more;
	boolean isfave;
	String[] magazineAssetData;
	
	
	@Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rra_exceldata_input_layout);
        
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);	
        Tab = (TabHost)findViewById(android.R.id.tabhost);
        more = (ImageButton) findViewById(R.id.more);

        
        // The tags only identify the tabs; the visible titles are set to empty strings below.
        TabHost.TabSpec TabMenu1 = Tab.newTabSpec("First tab");
        TabHost.TabSpec TabMenu2 = Tab.newTabSpec("Third Tab");

        // Settings for Tab 1 (Title and Layout of Tab 1)
        TabMenu1.setIndicator("");
        TabMenu1.setContent(new Intent(this, RRA_MainActivity.class));
    
        TabMenu2.setIndicator("");
        TabMenu2.setContent(new Intent(this, RRA_FolderActivity.class));
        
        // Adding all TabSpec to TabHost
        Tab.addTab(TabMenu1); // Adding page photos tab
        // The order of the addTab calls fixes the indices: index 0 is the gallery tab and index 1
        // is the folder tab, and the background logic depends on this.
        Tab.addTab(TabMenu2); // Adding page folder tab
        // Must run after both tabs are added, because it walks the tab views that addTab creates.
        changetabtext();
        // Applies the pressed and unpressed backgrounds once for the starting tab, because the
        // listener below is attached only afterwards.
        onTabChanged();
        Tab.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
            	// Index 0 always gets a gallery drawable and every other index gets a folder
            	// drawable.
            	for (int i = 0; i < Tab.getTabWidget().getChildCount(); i++) {
    				if(i==0){
    					Tab.getTabWidget().getChildAt(i).setBackgroundResource(R.drawable.gallery_unpress);
    				}else{
    					Tab.getTabWidget().getChildAt(i).setBackgroundResource(R.drawable.folder_unpress);
    				}
    			}
    			// If the current tab is 0, the gallery tab is highlighted; any other value
    			// highlights child 1, so this assumes exactly two tabs.
    			int ct = Tab.getCurrentTab();
    			if(ct==0){
    			Tab.getTabWidget().getChildAt(0)
    					.setBackgroundResource(R.drawable.gallery_press);
    			}else{
    				Tab.getTabWidget().getChildAt(1)
    				.setBackgroundResource(R.drawable.folder_press);
    			}               
                
            }
        });
	}
	
	private void changetabtext(){
		for (int i = 0; i < Tab.getTabWidget().getTabCount(); i++) {
			// Each tab view's default title TextView is found through android.R.id.title and
			// recolored, even though its text is empty.
			TextView t = (TextView) Tab.getTabWidget().getChildTabViewAt(i).findViewById(android.R.id.title);
			t.setTextColor(getResources().getColor(R.color.colorAccent));
		}
	}
	
	 /**
	  * Has no parameter, so it is a separate method from the listener callback; onCreate calls it
	  * directly.
	  */
	 public void onTabChanged() {

			for (int i = 0; i < Tab.getTabWidget().getChildCount(); i++) {
				if(i==0){
					Tab.getTabWidget().getChildAt(i).setBackgroundResource(R.drawable.gallery_unpress);
				}else{
					Tab.getTabWidget().getChildAt(i).setBackgroundResource(R.drawable.folder_unpress);
				}
			}
			int ct = Tab.getCurrentTab();
			if(ct==0){
			Tab.getTabWidget().getChildAt(0)
					.setBackgroundResource(R.drawable.gallery_press);
			}else{
				Tab.getTabWidget().getChildAt(1)
				.setBackgroundResource(R.drawable.folder_press);
			}
		}
}
