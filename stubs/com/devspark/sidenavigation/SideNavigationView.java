// Stand-in for the side-navigation library's SideNavigationView, which no registry serves: a plain
// list with one row a menu item, hidden until it is toggled.
package com.devspark.sidenavigation;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

public class SideNavigationView extends LinearLayout {

	public enum Mode {
		LEFT, RIGHT
	}

	private ISideNavigationCallback callback;

	public SideNavigationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setVisibility(GONE);
	}

	/** One row a menu item, showing its title; the row's id is the item's id. */
	public void setMenuItems(int menu) {
		Menu items = new PopupMenu(getContext(), this).getMenu();
		new MenuInflater(getContext()).inflate(menu, items);
		for (int i = 0; i < items.size(); i++) {
			TextView row = new TextView(getContext());
			row.setId(items.getItem(i).getItemId());
			row.setText(items.getItem(i).getTitle());
			row.setTextColor(Color.WHITE);
			row.setPadding(24, 24, 24, 24);
			row.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					hideMenu();
					if (callback != null) {
						callback.onSideNavigationItemClick(v.getId());
					}
				}
			});
			addView(row);
		}
	}

	public void setMode(Mode mode) {
		setGravity(mode == Mode.LEFT ? Gravity.LEFT : Gravity.RIGHT);
	}

	public void setMenuClickCallback(ISideNavigationCallback callback) {
		this.callback = callback;
	}

	public void toggleMenu() {
		setVisibility(getVisibility() == VISIBLE ? GONE : VISIBLE);
	}

	public void hideMenu() {
		setVisibility(GONE);
	}
}
