// Stand-in for the side-navigation library's ISideNavigationCallback, which no registry serves.
package com.devspark.sidenavigation;

public interface ISideNavigationCallback {
	void onSideNavigationItemClick(int itemId);
}
