/*
 * Maps the checked radio button in FirstpageActivity to a tab chosen by tag through
 * th.setCurrentTabByTag. The five numbered buttons also call changeIcon and changeTextColor with
 * the matching index, 1 to 5, so icons and text colour follow the selection. The four "Defalt"
 * buttons switch tabs only. An id not in the switch does nothing.
 */
package com.solnevik.activity;

import android.widget.RadioGroup;

import com.solnevik.R;

class FirstpageTabSwitchListener implements RadioGroup.OnCheckedChangeListener {
    final FirstpageActivity activity;

    FirstpageTabSwitchListener(FirstpageActivity activity) {
        super();
        this.activity = activity;
    }

    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            // For example, checking radio_button3 selects tag "tab3" and passes 3 to both
            // changeIcon and changeTextColor; each tag string and index must match what the
            // activity set up for that tab.
            case R.id.radio_button1:{
                this.activity.th.setCurrentTabByTag("tab1");
                this.activity.changeIcon(1);
                this.activity.changeTextColor(1);
                break;
            }
            case R.id.radio_button2:{
                this.activity.th.setCurrentTabByTag("tab2");
                this.activity.changeIcon(2);
                this.activity.changeTextColor(2);
                break;
            }
            case R.id.radio_button3:{
                this.activity.th.setCurrentTabByTag("tab3");
                this.activity.changeIcon(3);
                this.activity.changeTextColor(3);
                break;
            }
            case R.id.radio_button4:{
                this.activity.th.setCurrentTabByTag("tab4");
                this.activity.changeIcon(4);
                this.activity.changeTextColor(4);
                break;
            }
            case R.id.radio_button5:{
                this.activity.th.setCurrentTabByTag("tab5");
                this.activity.changeIcon(5);
                this.activity.changeTextColor(5);
                break;
            }
            // The Defalt cases change only the tab, so icons and text colour keep their last
            // values.
            case R.id.radio_buttonDefalt1:{
                this.activity.th.setCurrentTabByTag("tabDefalt1");
                break;
            }
            case R.id.radio_buttonDefalt2:{
                this.activity.th.setCurrentTabByTag("tabDefalt2");
                break;
            }
            case R.id.radio_buttonDefalt3:{
                this.activity.th.setCurrentTabByTag("tabDefalt3");
                break;
            }
            case R.id.radio_buttonDefalt4:{
                this.activity.th.setCurrentTabByTag("tabDefalt4");
                break;
            }
        }
    }
}
