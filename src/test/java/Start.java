import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.renvato.musgrove.MainActivity;
import com.renvato.musgrove.R;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start example: mvn -B test -Dtest=Start -Dpage=Events starts MainActivity as a launcher
 * would, opens the named side-menu page and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		MainActivity activity = open(System.getProperty("page", "Home"));
		System.out.println(activity.getSupportActionBar().getTitle() + screen(activity.findViewById(R.id.fragment_container)));
	}

	/** Starts MainActivity, taps the side-menu row titled page and waits for that page's data. */
	static MainActivity open(String page) throws InterruptedException {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		for (int i = 0; i < MainActivity.sideNav.getChildCount(); i++) {
			TextView row = (TextView) MainActivity.sideNav.getChildAt(i);
			// Home shows at start: its row would replace Home with itself and empty the page (README)
			if (!"Home".equalsIgnoreCase(page) && row.getText().toString().equalsIgnoreCase(page)) {
				row.performClick();
			}
		}
		final View container = activity.findViewById(R.id.fragment_container);
		runUntil(() -> list(container) == null || list(container).getAdapter() != null);
		return activity;
	}

	/** Runs the main looper until done, or 5 s pass. */
	static void runUntil(BooleanSupplier done) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 5000; ; Thread.sleep(10)) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean() || System.currentTimeMillis() > end) {
				return;
			}
		}
	}

	static ListView list(View view) {
		while (!(view instanceof ListView) && view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0) {
			view = ((ViewGroup) view).getChildAt(0);
		}
		return view instanceof ListView ? (ListView) view : null;
	}

	/** The text of each shown view, a line each. */
	static String screen(View view) {
		String text = view instanceof TextView && view.isShown() ? "\n" + ((TextView) view).getText() : "";
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			text += screen(((ViewGroup) view).getChildAt(i));
		}
		return text;
	}
}
