/*
 * Robolectric tests for the product catalogue: the product menu leads to the enteral list
 * (ProductListActivity) and the parenteral list (ProductList2Activity) with central and peripheral
 * tabs. Each list has a search mode with its own ListView, and tapping a row opens a detail screen
 * whose tabs swap the table image. Native graphics mode lets drawables be drawn for real, so
 * Screens.assertShows can compare the shown picture with a named drawable. Intents are taken from
 * the activity's queue of started screens and opened by hand.
 */
package com.fennobex.kspen.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fennobex.kspen.MainActivity;
import com.fennobex.kspen.R;
import com.fennobex.kspen.Screens;
import com.fennobex.kspen.setting.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProductScreensTest {

	/**
	 * The fourth main menu button opens the product menu.
	 */
	private static Activity productMenu() {
		return Screens.go(Screens.mainMenu(), R.id.main_btn_04);
	}

	/** Taps a list row and returns the intent of the screen it started. */
	private static Intent tapRow(Activity a, int listId, int position) {
		// Clicking by position runs the list's item listener; getNextStartedActivity then takes
		// that screen's intent off the started queue.
		shadowOf((ListView) a.findViewById(listId)).performItemClick(position);
		return shadowOf(a).getNextStartedActivity();
	}

	private static void search(Activity list, String text) {
		// Search mode is entered before typing; row counts are read right after the text is set.
		Screens.tap(list, R.id.btn_searchimage);
		((EditText) list.findViewById(R.id.EditText01)).setText(text);
	}

	private static int rows(Activity a, int listId) {
		// The adapter count includes rows that are off screen.
		return ((ListView) a.findViewById(listId)).getAdapter().getCount();
	}

	private static String title(Activity a) {
		return ((TextView) a.findViewById(R.id.title)).getText().toString();
	}

	/** Asserts the image view shows the picture of the named drawable. */
	private static void assertShows(String name, View v) {
		// Drawables are named by string; an unknown name resolves to id 0.
		Screens.assertShows(v, v.getResources().getIdentifier(name, "drawable", v.getContext().getPackageName()));
	}

	@Test
	public void productMenuOpensBothLists() {
		Activity menu = productMenu();
		assertEquals(ProductListActivity.class.getName(), Screens.tap(menu, R.id.btn_01).getComponent().getClassName());
		// Opening a list finishes the menu, so the second list needs a fresh menu.
		assertTrue(menu.isFinishing());
		assertEquals(ProductList2Activity.class.getName(),
				Screens.tap(productMenu(), R.id.btn_02).getComponent().getClassName());
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-mdpi")
	public void productMenuButtonsScaleWithTheScreen() {
		Activity menu = productMenu();
		// At mdpi the 360 dp width is 360 px; the cast truncates, so 316 pins the product to
		// between 316 and 317.
		int want = (int) (MainActivity.sw * 950);
		assertEquals(316, want);
		assertEquals(want, menu.findViewById(R.id.btn_01).getLayoutParams().width);
		assertEquals(want, menu.findViewById(R.id.btn_02).getLayoutParams().width);
	}

	@Test
	public void enteralListOpensEveryProductUnderItsListName() {
		Activity list = Screens.go(productMenu(), R.id.btn_01);
		ListView lv = list.findViewById(R.id.product_list);
		assertEquals(35, rows(list, R.id.product_list));
		for (int i = 0; i < 35; i++) {
			// Builds the row straight from the adapter with no view to reuse, so every position is
			// checked, including those off screen.
			View row = lv.getAdapter().getView(i, null, lv);
			assertShows("p" + (i + 1), row.findViewById(R.id.pl_img));
			Intent next = tapRow(list, R.id.product_list, i);
			// Product numbers are 1-based, so position i opens product i + 1.
			assertEquals(i + 1, next.getIntExtra("num", 0));
			Activity detail = Screens.open(next);
			assertEquals(((TextView) row.findViewById(R.id.pl_text)).getText().toString(), title(detail));
			// Title images use two-digit product numbers.
			assertShows(String.format("product01_tit%02d", i + 1), detail.findViewById(R.id.item_title));
		}
		assertFalse(list.isFinishing());
	}

	@Test
	public void enteralSearchOpensTheTappedMatchWithItsTables() {
		Activity list = Screens.go(productMenu(), R.id.btn_01);
		search(list, "케어");
		assertEquals(10, rows(list, R.id.ListView01));
		Activity detail = Screens.open(tapRow(list, R.id.ListView01, 1));
		assertEquals("뉴케어 하이프로틴®", title(detail));
		// The first tab is selected on opening: its table shows and its tab carries the selected
		// image.
		assertShows("product12_tb01", detail.findViewById(R.id.item_contents));
		assertShows("product01_tab_01", detail.findViewById(R.id.product01_tab_01));

		Screens.tap(detail, R.id.product01_tab_03);
		assertShows("product12_tb03", detail.findViewById(R.id.item_contents));
		assertShows("product01_tab_03", detail.findViewById(R.id.product01_tab_03));
		// An unselected tab has no drawable.
		assertNull(((ImageView) detail.findViewById(R.id.product01_tab_01)).getDrawable());
		Screens.tap(detail, R.id.product01_tab_04);
		assertShows("product12_tb04", detail.findViewById(R.id.item_contents));
		Screens.tap(detail, R.id.btn_back);
		assertTrue(detail.isFinishing());
	}

	@Test
	public void enteralSearchIgnoresCaseAndShowsNothingWithoutAMatch() {
		Activity list = Screens.go(productMenu(), R.id.btn_01);
		Screens.tap(list, R.id.btn_searchimage);
		// With no text, search lists all 35 products, and row 4 maps to product 5.
		assertEquals(35, rows(list, R.id.ListView01));
		assertEquals(5, tapRow(list, R.id.ListView01, 4).getIntExtra("num", 0));
		((EditText) list.findViewById(R.id.EditText01)).setText("rth");
		assertEquals(8, rows(list, R.id.ListView01));
		assertEquals(7, tapRow(list, R.id.ListView01, 0).getIntExtra("num", 0));
		((EditText) list.findViewById(R.id.EditText01)).setText("없는제품");
		assertEquals(0, rows(list, R.id.ListView01));
	}

	@Test
	public void enteralSearchIsLeftByCancelOrBack() {
		Activity list = Screens.go(productMenu(), R.id.btn_01);
		search(list, "케어");
		assertEquals("경장영양제품검색", title(list));
		// Search mode changes the title and hides the normal list.
		assertEquals(View.GONE, list.findViewById(R.id.product_list_rel).getVisibility());
		Screens.tap(list, R.id.btn_searchcancel);
		assertEquals("경장영양제품", title(list));
		assertEquals(View.VISIBLE, list.findViewById(R.id.product_list_rel).getVisibility());
		assertEquals(View.GONE, list.findViewById(R.id.search_layout).getVisibility());

		search(list, "메디");
		// In search mode, back leaves search, clears the text and shows the bottom bar again
		// without finishing.
		list.onBackPressed();
		assertFalse(list.isFinishing());
		assertEquals(View.VISIBLE, list.findViewById(R.id.bottom_layout).getVisibility());
		assertEquals("", ((EditText) list.findViewById(R.id.EditText01)).getText().toString());

		// A second back finishes the list and starts the product menu.
		list.onBackPressed();
		assertTrue(list.isFinishing());
		assertEquals(ProductMenuActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void enteralListLeavesByBackButtonOrBottomTab() {
		Activity list = Screens.go(productMenu(), R.id.btn_01);
		assertEquals(ProductMenuActivity.class.getName(),
				Screens.tap(list, R.id.btn_backimage).getComponent().getClassName());
		assertTrue(list.isFinishing());
		// The first list has finished, so the bottom tab is tried on a new one.
		list = Screens.go(productMenu(), R.id.btn_01);
		assertEquals(SettingActivity.class.getName(),
				Screens.tap(list, R.id.bottom_btn_05).getComponent().getClassName());
		assertTrue(list.isFinishing());
	}

	@Test
	public void centralSearchOpensTheTappedSmofKabivenWithItsTables() {
		Activity list = Screens.go(productMenu(), R.id.btn_02);
		search(list, "kabi");
		assertEquals(3, rows(list, R.id.ListView01));
		Intent next = tapRow(list, R.id.ListView01, 1);
		// The central list marks its intent with onCentral set to true.
		assertTrue(next.getBooleanExtra("onCentral", false));
		Activity detail = Screens.open(next);
		assertEquals("Smof Kabiven® 1477ml", title(detail));
		assertShows("central_tit18", detail.findViewById(R.id.item_title));
		assertShows("central18_tb01", detail.findViewById(R.id.item_contents));
		Screens.tap(detail, R.id.product02_tab_02);
		assertShows("central18_tb02", detail.findViewById(R.id.item_contents));
		assertShows("product02_tab_02", detail.findViewById(R.id.product02_tab_02));
		Screens.tap(detail, R.id.product02_tab_03);
		assertShows("central18_tb03", detail.findViewById(R.id.item_contents));
		// Returning to the first tab brings its table back.
		Screens.tap(detail, R.id.product02_tab_01);
		assertShows("central18_tb01", detail.findViewById(R.id.item_contents));
	}

	@Test
	public void peripheralRowOpensItsDetail() {
		Activity list = Screens.go(productMenu(), R.id.btn_02);
		// The second tab switches to the peripheral list of 26 products.
		Screens.tap(list, R.id.product_list02_btn_02);
		assertEquals(26, rows(list, R.id.cpro_list));
		Intent next = tapRow(list, R.id.cpro_list, 2);
		// The default true means a missing extra fails; peripheral rows pass false.
		assertFalse(next.getBooleanExtra("onCentral", true));
		Activity detail = Screens.open(next);
		assertEquals("Combiflex lipid peri® 1440ml", title(detail));
		assertShows("ppn_tit03", detail.findViewById(R.id.item_title));
		assertShows("ppn03_tb01", detail.findViewById(R.id.item_contents));
		Screens.tap(detail, R.id.product02_tab_03);
		assertShows("ppn03_tb03", detail.findViewById(R.id.item_contents));
	}

	@Test
	public void peripheralSearchFindsMgTnaPeri1920UnderItsDetailName() {
		Activity list = Screens.go(productMenu(), R.id.btn_02);
		Screens.tap(list, R.id.product_list02_btn_02);
		search(list, "1920");
		assertEquals(2, rows(list, R.id.ListView01));
		// The search row's name must equal the title the detail screen shows.
		String name = (String) ((ListView) list.findViewById(R.id.ListView01)).getAdapter().getItem(1);
		Activity detail = Screens.open(tapRow(list, R.id.ListView01, 1));
		assertEquals(name, title(detail));
		assertShows("ppn11_tb01", detail.findViewById(R.id.item_contents));
	}
}
