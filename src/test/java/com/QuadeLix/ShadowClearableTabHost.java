/*
 * Replaces clearAllTabs under Robolectric by emptying the shadow's own tab list, so the tabs added
 * afterwards start again from index 0.
 */
package com.QuadeLix;

import android.widget.TabHost;

import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part: Robolectric's TabHost keeps its tabs in a list of its own and lacks
 * clearAllTabs, which the main screen calls before adding its four tabs.
 */
@Implements(TabHost.class)
public class ShadowClearableTabHost extends ShadowTabHost {
	@Implementation
	protected void clearAllTabs() {
		// Depends on ShadowTabHost keeping its tabs in a field named tabSpecs.
		ReflectionHelpers.<List<?>>getField(this, "tabSpecs").clear();
	}
}
