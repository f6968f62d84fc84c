package com.getbase.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** Stand-in for the getbase floating action menu (an AAR needing the support library): its buttons always show. */
public class FloatingActionsMenu extends LinearLayout {
    public FloatingActionsMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void collapse() {
    }
}
