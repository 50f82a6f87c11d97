package com.fennobex.kspen.info;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.fennobex.kspen.R;
import com.fennobex.kspen.Screens;

import java.util.Arrays;

/** Walks the clinical information screens as a user does, and reads what they show. */
final class Info {

	private Info() {
	}

	/** The info menu, reached from the app's start through the main menu's button 03. */
	static InfoMenuActivity menu() {
		return Screens.go(Screens.mainMenu(), R.id.main_btn_03);
	}

	/** Taps the views in turn, letting each step's fade run out, and opens the screen the last tap starts. */
	static <T extends Activity> T answer(Activity screen, int... ids) {
		Intent next = null;
		for (int id : ids) {
			next = Screens.tap(screen, id);
		}
		return Screens.open(next);
	}

	static void assertOpened(Class<?> screen, Intent intent) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
	}

	/** Of the steps, only the given one is visible. */
	static void assertStep(Activity screen, int[] steps, int visible) {
		for (int step : steps) {
			assertEquals(screen.getResources().getResourceEntryName(step), step == visible ? View.VISIBLE : View.GONE,
					screen.findViewById(step).getVisibility());
		}
	}

	/** Of the choices, exactly the given ones carry a mark. */
	static void assertMarked(Activity screen, int[] choices, int... marked) {
		for (int choice : choices) {
			boolean on = Arrays.stream(marked).anyMatch(m -> m == choice);
			assertEquals(screen.getResources().getResourceEntryName(choice), on,
					((ImageView) screen.findViewById(choice)).getDrawable() != null);
		}
	}

	/**
	 * The pop-up that the choice opens: close, its second button and Back dismiss it and clear the
	 * mark; its first button leaves for the info menu, which is returned.
	 */
	static InfoMenuActivity assertPopup(Activity flow, int choice) {
		View popup = flow.findViewById(R.id.notice_layout);
		assertEquals(View.GONE, popup.getVisibility());
		for (int dismiss : new int[] { R.id.btn_close, R.id.btn_02, 0 }) {
			Screens.tap(flow, choice);
			assertEquals(View.VISIBLE, popup.getVisibility());
			assertMarked(flow, new int[] { choice }, choice);
			Intent next = dismiss == 0 ? Screens.back(flow) : Screens.tap(flow, dismiss);
			assertEquals(null, next);
			assertEquals(View.GONE, popup.getVisibility());
			assertMarked(flow, new int[] { choice });
		}
		return answer(flow, choice, R.id.btn_01);
	}
}
