/*
 * Robolectric tests drive MainActivity as a user would, against a JDK HttpServer on a free local
 * port that answers as the web API. answers sets each endpoint's body and asked records each path
 * requested. serve() clears both before every test, starts the server once and points musgrove.api
 * at it so Utilities.getApiEndpoint reaches it. Tests pump the main looper through idle or
 * Start.runUntil before reading the screen.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvato.musgrove.MainActivity;
import com.renvato.musgrove.R;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import pages.BlogRSSPage;
import pages.ContactPage;
import pages.EventsPage;
import pages.HomePage;
import pages.NewsPage;
import pages.ServicesPage;
import push.PushWebViewer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Concurrent because the server thread reads answers and appends to asked while the test
	 * thread writes and checks them.
	 */
	static final Map<String, String> answers = new ConcurrentHashMap<>();
	static final List<String> asked = new CopyOnWriteArrayList<>();
	/**
	 * Static and started once, so all tests share one port and one property value.
	 */
	static HttpServer server;

	/** Serves the web API on this machine: each name its answer, 404 where it has none. */
	@Before
	public void serve() throws Exception {
		answers.clear();
		asked.clear();
		if (server == null) {
			// Port 0 lets the system choose any free port.
			server = HttpServer.create(new InetSocketAddress(0), 0);
			server.createContext("/", exchange -> {
				String name = exchange.getRequestURI().getPath().substring(1);
				asked.add(name);
				byte[] body = answers.getOrDefault(name, "").getBytes(StandardCharsets.UTF_8);
				// No answer gives 404; a length of -1 tells HttpServer that no body follows, which
				// is also what an empty answer sends.
				exchange.sendResponseHeaders(answers.containsKey(name) ? 200 : 404, body.length > 0 ? body.length : -1);
				exchange.getResponseBody().write(body);
				exchange.close();
			});
			server.start();
			System.setProperty("musgrove.api", "http://localhost:" + server.getAddress().getPort() + "/");
		}
	}

	static MainActivity start() {
		// setup() takes the activity through create, start and resume, so loading has already
		// begun.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static void idle() {
		// Runs the tasks queued on the main looper, such as posted callbacks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Clicks a side-menu row by id, then lets the page change run.
	 */
	static void show(MainActivity activity, int row) {
		activity.findViewById(row).performClick();
		idle();
	}

	static Fragment page(MainActivity activity) {
		return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
	}

	static String screen(MainActivity activity) {
		return Start.screen(activity.findViewById(R.id.fragment_container));
	}

	static ListView list(MainActivity activity) {
		return Start.list(activity.findViewById(R.id.fragment_container));
	}

	/**
	 * The title colour is read from the platform's action_bar_title view. The update check is
	 * asynchronous, so the test waits up to 5 s for the updates request.
	 */
	@Test
	public void startShowsTheBarHomeAndShareAndChecksForUpdates() throws Exception {
		MainActivity activity = start();
		assertEquals("Alex Sample", activity.getSupportActionBar().getTitle());
		int title = Resources.getSystem().getIdentifier("action_bar_title", "id", "android");
		assertEquals(Color.WHITE, ((TextView) activity.findViewById(title)).getCurrentTextColor());
		assertTrue(page(activity) instanceof HomePage);
		assertTrue(Start.screen(activity.getWindow().getDecorView()).endsWith("\nAlex Sample\nShare"));
		assertNotNull(MainActivity.queue);
		Start.runUntil(() -> asked.contains("updates"));
		assertTrue(asked.contains("updates"));
	}

	/**
	 * The home item and the menu key each toggle the menu. Each row must carry its title and id
	 * and show its page class; the menu is reopened before each click because a row click hides
	 * it.
	 */
	@Test
	public void sideMenuTogglesAndEachRowShowsItsPage() throws Exception {
		MainActivity activity = start();
		shadowOf(activity).clickMenuItem(android.R.id.home);
		assertTrue(MainActivity.sideNav.isShown());
		activity.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		assertFalse(MainActivity.sideNav.isShown());
		String[] titles = {"Home", "Blog", "Events", "Services", "News", "Contact"};
		int[] ids = {R.id.side_nav_home, R.id.side_nav_blog, R.id.side_nav_events, R.id.side_nav_services,
				R.id.side_nav_news, R.id.side_nav_contact};
		Class<?>[] pages = {HomePage.class, BlogRSSPage.class, EventsPage.class, ServicesPage.class, NewsPage.class,
				ContactPage.class};
		assertEquals(6, MainActivity.sideNav.getChildCount());
		for (int i = 5; i >= 0; i--) { // Home last, as it shows at start
			TextView row = (TextView) MainActivity.sideNav.getChildAt(i);
			assertEquals(titles[i], row.getText().toString());
			assertEquals(ids[i], row.getId());
			MainActivity.sideNav.toggleMenu();
			show(activity, ids[i]);
			assertFalse(MainActivity.sideNav.isShown());
			assertEquals(pages[i], page(activity).getClass());
		}
	}

	/**
	 * Back closes an open menu before anything else. After enterEventPage, back stays on the
	 * current page; from Services, back goes Home with the menu shown. After enterSpecialPage,
	 * back goes Home with the menu hidden, and back on Home with the menu hidden finishes.
	 */
	@Test
	public void backClosesTheMenuThenFollowsThePage() throws Exception {
		MainActivity activity = start();
		MainActivity.sideNav.toggleMenu();
		activity.onBackPressed();
		assertFalse(MainActivity.sideNav.isShown());
		assertFalse(activity.isFinishing());

		show(activity, R.id.side_nav_services);
		activity.enterEventPage();
		activity.onBackPressed();
		idle();
		assertTrue(page(activity) instanceof ServicesPage);
		activity.onBackPressed();
		idle();
		assertTrue(page(activity) instanceof HomePage);
		assertTrue(MainActivity.sideNav.isShown());

		show(activity, R.id.side_nav_services);
		activity.enterSpecialPage();
		activity.onBackPressed();
		idle();
		assertTrue(page(activity) instanceof HomePage);
		assertFalse(MainActivity.sideNav.isShown());

		show(activity, R.id.side_nav_contact);
		activity.goHome();
		idle();
		assertTrue(page(activity) instanceof HomePage);
		assertTrue(MainActivity.sideNav.isShown());
		MainActivity.sideNav.hideMenu();
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	/**
	 * After each recreate, fragment_container must hold exactly one child, so no second page view
	 * is stacked. Back must still step from Services to Home and then finish.
	 */
	@Test
	public void recreatedActivityKeepsItsOnePageAndBackFollowsIt() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		show(controller.get(), R.id.side_nav_services);
		MainActivity activity = controller.recreate().get();
		idle();
		assertEquals(1, ((ViewGroup) activity.findViewById(R.id.fragment_container)).getChildCount());
		activity.onBackPressed();
		idle();
		assertTrue(page(activity) instanceof HomePage);
		MainActivity.sideNav.hideMenu();
		activity = controller.recreate().get();
		idle();
		assertEquals(1, ((ViewGroup) activity.findViewById(R.id.fragment_container)).getChildCount());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	/**
	 * The chooser must wrap an ACTION_SEND whose subject is the app name and whose text is
	 * share_text.
	 */
	@Test
	public void shareHidesTheMenuAndOpensTheChooser() {
		MainActivity activity = start();
		MainActivity.sideNav.toggleMenu();
		shadowOf(activity).clickMenuItem(R.id.share_button);
		assertFalse(MainActivity.sideNav.isShown());
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("Musgrove", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(activity.getString(R.string.share_text), send.getStringExtra(Intent.EXTRA_TEXT));
	}

	/**
	 * Screen lines are the text of each shown TextView, each after a newline.
	 */
	@Test
	public void homeButtonToastsItsId() {
		MainActivity activity = start();
		assertEquals("\nWelcome to Alex Sample's app.\nSay hello", screen(activity));
		activity.findViewById(R.id.home_button).performClick();
		assertEquals("Clicked on id: " + R.id.home_button, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void servicesAndContactShowTheirTexts() throws Exception {
		MainActivity activity = Start.open("Services");
		assertEquals("\n" + activity.getString(R.string.services_text), screen(activity));
		activity = Start.open("Contact");
		assertEquals("\n" + activity.getString(R.string.contact_text), screen(activity));
	}

	/**
	 * The three links are real, empty and null, and only the first row shows View. That click must
	 * start PushWebViewer with the link in the website extra, and the viewer built from that
	 * intent must load it.
	 */
	@Test
	public void newsListsMessagesAndViewShowsTheLinkInTheWebViewer() throws Exception {
		answers.put("news", "[{\"message\": \"Season starts\", \"time_sent\": \"Mon 10:00\", \"link\": \"http://localhost/a\"},"
				+ " {\"message\": \"B\", \"time_sent\": \"Tue\", \"link\": \"\"}, {\"message\": \"C\", \"time_sent\": \"Wed\", \"link\": null}]");
		MainActivity activity = Start.open("News");
		assertEquals("\nSeason starts\nMon 10:00\nView\nB\nTue\nC\nWed", screen(activity));
		list(activity).getChildAt(0).findViewById(R.id.buttonViewNewsItem).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(PushWebViewer.class.getName(), intent.getComponent().getClassName());
		assertEquals("http://localhost/a", intent.getStringExtra("website"));
		PushWebViewer viewer = Robolectric.buildActivity(PushWebViewer.class, intent).setup().get();
		WebView web = (WebView) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("http://localhost/a", shadowOf(web).getLastLoadedUrl());
	}

	/**
	 * start_date 2027-01-05 must show as Jan and 05, then January 05, 2027 with the location, then
	 * the info and the raw date; rows keep the reply's order.
	 */
	@Test
	public void eventsSplitTheDateAndTapOpensTheInfoUrl() throws Exception {
		answers.put("events", "[{\"start_date\": \"2027-01-05\", \"location\": \"Town hall\", \"info\": \"Doors at six\","
				+ " \"info_url\": \"http://localhost/e\"}, {\"start_date\": \"2026-12-31\", \"location\": \"Park\", \"info\": \"Fireworks\"}]");
		MainActivity activity = Start.open("Events");
		assertEquals("\nJan\n05\nJanuary 05, 2027: Town hall\nDoors at six\n2027-01-05"
				+ "\nDec\n31\nDecember 31, 2026: Park\nFireworks\n2026-12-31", screen(activity));
		ListView list = list(activity);
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(PushWebViewer.class.getName(), intent.getComponent().getClassName());
		assertEquals("http://localhost/e", intent.getStringExtra("website"));
		activity.onBackPressed(); // taken by the event page
		idle();
		assertTrue(page(activity) instanceof EventsPage);
	}

	/**
	 * The escaped HTML description must show as plain text. The expected date is built by
	 * Date.toString, which uses the default time zone, as the screen does. The second item has no
	 * pubDate or link, so it shows an empty date line and no View button. View opens the link with
	 * #content appended.
	 */
	@Test
	public void blogListsEachFeedItemAsPlainTextAndViewOpensTheLink() throws Exception {
		String date = "<pubDate>Tue, 05 Jan 2027 10:00:00 +0000</pubDate>";
		answers.put("blog", "<rss version=\"2.0\"><channel><title>Blog</title><item><title>First</title>"
				+ "<description>&lt;p&gt;Hello &lt;b&gt;world&lt;/b&gt;&lt;/p&gt;</description><link>http://localhost/1</link>"
				+ date + "</item><item><title>Second</title><description>Plain</description></item></channel></rss>");
		MainActivity activity = Start.open("Blog");
		String shown = new Date(1799143200000L).toString();
		assertEquals("\nFirst\n" + shown + "\nHello world\nView\nSecond\n\nPlain", screen(activity));
		list(activity).getChildAt(0).findViewById(R.id.buttonViewNewsItem).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://localhost/1#content", intent.getDataString());
	}

	/**
	 * The blog body is not XML, so parsing throws, while news and events have no answer and get
	 * 404. Each list must end with zero rows.
	 */
	@Test
	public void failedRequestsLeaveEmptyLists() throws Exception {
		answers.put("blog", "not a feed");
		for (String name : new String[] {"News", "Events", "Blog"}) {
			assertEquals(0, list(Start.open(name)).getAdapter().getCount());
		}
	}

	/**
	 * Version 2 must count as newer than the installed code and raise the dialog.
	 */
	@Test
	public void newerVersionOffersTheUpdateLink() throws Exception {
		answers.put("updates", "{\"version_code\": 2, \"link\": \"http://localhost/app\"}");
		MainActivity activity = start();
		Start.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://localhost/app", intent.getDataString());
	}

	/**
	 * Version 1 must not count as newer; the second pass gets a failed check.
	 */
	@Test
	public void sameVersionOrFailedCheckShowsNothing() throws Exception {
		answers.put("updates", "{\"version_code\": 1, \"link\": \"http://localhost/app\"}");
		for (int i = 0; i < 2; i++) {
			start();
			Start.runUntil(() -> asked.contains("updates"));
			// asked fills as soon as a request arrives, before the reply is handled, so this pause
			// lets the reply come back before checking that no dialog appeared.
			Thread.sleep(500);
			idle();
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
			answers.clear(); // the second start's check gets 404
			asked.clear();
		}
	}
}
