/*
 * Hosts one fragment container and a side navigation menu that swaps six page fragments into it,
 * plus an action bar whose home and share items drive the menu and sharing. onCreate builds a
 * Volley queue, starts an update check, styles the action bar, shows the home page and installs
 * the menu callback. enterSpecialPage and enterEventPage set flags that onBackPressed reads to
 * choose between staying, returning home quietly or returning home with the menu opened. sideNav
 * and queue are static and are reassigned by each onCreate.
 */
package com.renvato.musgrove;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.devspark.sidenavigation.ISideNavigationCallback;
import com.devspark.sidenavigation.SideNavigationView;

import org.json.JSONObject;

import pages.BlogRSSPage;
import pages.ContactPage;
import pages.EventsPage;
import pages.HomePage;
import pages.NewsPage;
import pages.ServicesPage;

import utils.UpdateChecker;
import utils.Utilities;

public class MainActivity extends SherlockFragmentActivity {

	public static SideNavigationView sideNav;
	ActionBar actionBar;
	/**
	 * Each page fragment is created once per activity instance and reused by every navigation, so
	 * a page keeps its fragment object between visits.
	 */
	Fragment HomeFragment = new HomePage();
	Fragment NewsFragment = new NewsPage();
	Fragment ServicesFragment = new ServicesPage();
	Fragment EventsFragment = new EventsPage();
	Fragment BlogRSSFragment = new BlogRSSPage();
	Fragment ContactFragment = new ContactPage();
	boolean inSpecialPage;
	boolean inEventPage;

	/**
	 * Static, so it is shared across instances; each onCreate replaces it and onDestroy stops the
	 * current one.
	 */
	public static RequestQueue queue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);
		
		queue = Volley.newRequestQueue(this);

		String fbImageGetterURL = "https://www.googleapis.com/customsearch/v1?key=YOUR_API_KEY&;cx=YOUR_SEARCH_ENGINE_ID&q=AndroidDev&alt=json&searchType=image";
		// Both listeners are empty, so the response and any error are discarded.
		JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, fbImageGetterURL, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
			}
		}
		, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});
		queue.add(jsObjRequest);

		inSpecialPage = false;
		inEventPage = false;

		// Constructing the checker starts the update check.
		new UpdateChecker(this,
				Utilities.getApiEndpoint("updates"));

		actionBar = getSupportActionBar();
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		Drawable banner = getResources().getDrawable(R.drawable.banner_bg);
		actionBar.setTitle("Alex Sample");

		actionBar.setBackgroundDrawable(banner);

		actionBar.setIcon(R.drawable.ic_menu);

		// Looks up the platform's action bar title view by resource name; 0 means no such id
		// exists and the color step is skipped.
		int titleId = Resources.getSystem().getIdentifier("action_bar_title",
				"id", "android");
		if (titleId != 0) {

			TextView abTitle = (TextView) findViewById(titleId);
			abTitle.setTextColor(Color.WHITE);
		}

		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();

		// After a restart with saved state the container's page is restored; a restored home page
		// is the one that back checks.
		if (savedInstanceState == null) {
			// Added with the tag Home; later switches use replace without a back stack, so back
			// navigation is left to onBackPressed.
			fragmentTransaction.add(R.id.fragment_container, HomeFragment, "Home");
			fragmentTransaction.commit();
		} else if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof HomePage) {
			HomeFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		}

		sideNav = (SideNavigationView) findViewById(R.id.side_navigation_view);
		sideNav.setMenuItems(R.menu.side_navigation);
		sideNav.setMode(SideNavigationView.Mode.LEFT);

		sideNavCallback = new ISideNavigationCallback() {

			@Override
			public void onSideNavigationItemClick(int itemId) {
				FragmentTransaction fragmentTransaction = getSupportFragmentManager()
						.beginTransaction();

				// An id not matched below leaves the transaction uncommitted and the page
				// unchanged.
				switch (itemId) {
				case R.id.side_nav_home:
					fragmentTransaction.replace(R.id.fragment_container,
							HomeFragment);
					fragmentTransaction.commit();
					break;
				case R.id.side_nav_blog:
					fragmentTransaction.replace(R.id.fragment_container,
							BlogRSSFragment);
					fragmentTransaction.commit();
					break;
				case R.id.side_nav_events:
					fragmentTransaction.replace(R.id.fragment_container,
							EventsFragment);
					fragmentTransaction.commit();
					break;
				case R.id.side_nav_services:
					fragmentTransaction.replace(R.id.fragment_container,
							ServicesFragment);
					fragmentTransaction.commit();
					break;
				case R.id.side_nav_news:
					fragmentTransaction.replace(R.id.fragment_container,
							NewsFragment);
					fragmentTransaction.commit();
					break;
				case R.id.side_nav_contact:
					fragmentTransaction.replace(R.id.fragment_container,
							ContactFragment);
					fragmentTransaction.commit();
					break;
				}
			}
		};

		sideNav.setMenuClickCallback(sideNavCallback);
	}

	private ISideNavigationCallback sideNavCallback;

	@Override
	protected void onDestroy() {
		// Stops this activity's queue threads; the next onCreate starts a new queue.
		queue.stop();
		super.onDestroy();
	}

	public void buttonClick(View v) {
		Toast.makeText(this, "Clicked on id: " + v.getId(), Toast.LENGTH_SHORT)
		.show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result = true;
		// The hardware menu key toggles the side menu and is reported as handled; other keys get
		// the default handling.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			sideNav.toggleMenu();
		} else {
			result = super.onKeyUp(keyCode, event);
		}
		return result;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean consumed = true;

		switch (item.getItemId()) {

		/* side nav button (up button) */
		case android.R.id.home:
			sideNav.toggleMenu();
			break;
		case R.id.share_button:
			// An open side menu is closed before the share starts.
			if (sideNav.isShown()) {
				sideNav.hideMenu();
			}
			Utilities.share(this);
			break;
		default:
			consumed = super.onOptionsItemSelected(item);
			break;
		}

		return consumed;

	}

	/**
	 * onBackPressed clears this flag and returns home without opening the menu.
	 */
	public void enterSpecialPage() {
		inSpecialPage = true;

	}

	public void leaveSpecialPage() {
		inSpecialPage = false;

	}

	public boolean isInSpecialPage() {

		return inSpecialPage;
	}

	/**
	 * toggleMenu flips the menu's state, so it opens if it was closed and closes if it was open.
	 */
	public void goHome() {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		fragmentTransaction.replace(R.id.fragment_container, HomeFragment);
		fragmentTransaction.commit();
		sideNav.toggleMenu();
	}

	/**
	 * While set, one back press only clears it and leaves the current page shown.
	 */
	public void enterEventPage() {
		inEventPage = true;

	}

	// back navigation returns to the home page instead of popping fragments
	@Override
	public void onBackPressed() {
		// Order matters: an open menu is closed first, the home page falls through to default back
		// handling, and only then are the flags checked.
		if (sideNav.isShown()) { // if menu is out
			sideNav.toggleMenu();// /close it
		} else {
			if (HomeFragment.isVisible()) { // if we are on home page
				// With no back stack entries, default handling finishes the activity.
				super.onBackPressed();

			} else {
				// The event flag wins over the special-page flag: if both are set, the first back
				// clears only inEventPage and the second returns home.
				if (inEventPage) {
					inEventPage = false;

				} else if (inSpecialPage) {
					inSpecialPage = false;// return to initial home page state

					FragmentTransaction fragmentTransaction = getSupportFragmentManager()
							.beginTransaction();
					fragmentTransaction.replace(R.id.fragment_container,
							HomeFragment);
					fragmentTransaction.commit(); // go back to home

				} else {
					
					FragmentTransaction fragmentTransaction = getSupportFragmentManager()
							.beginTransaction();
					fragmentTransaction.replace(R.id.fragment_container,
							HomeFragment);

					fragmentTransaction.commit(); // go back to home
					// After a plain page, home is shown with the side menu toggled open, since
					// this branch runs only when the menu was closed.
					sideNav.toggleMenu();

				}
			}
		}
	}
}
