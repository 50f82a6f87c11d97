/*
 * Runs a four-step questionnaire inside one activity by fading between four panels, and tracks the
 * visible one in page: 0 or 1 for the yes/no panel, 2 for the four-row panel, 3 for the expandable
 * list and 4 for the two-answer panel. onClick and the list's group-click listener record each
 * answer in fields and in shared preferences, then move forward. The back button and onBackPressed
 * step back one panel, or return to NStateMenuActivity from the first. The final answer triggers
 * getMyScore, which sums the stored step 2, 3 and 4 values and passes the total to
 * NStateResult3Activity. Every size is a fixed unit count multiplied by scale factors that
 * onCreate reads from MainActivity.
 */
package com.fennobex.kspen.nstate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fennobex.kspen.MainActivity;
import com.fennobex.kspen.R;
import com.fennobex.utils.AnimatedExpandableListView;
import com.fennobex.utils.InputStreamDrawable;
import com.fennobex.utils.RecycleUtils;
import com.fennobex.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * NRS 설문.
 *
 */
public class NState3Activity extends Activity implements View.OnClickListener {

	// Step 1
	private ScrollView step1;
	/**
	 * Step 1 images: a background, a yes/no pair for each of four questions, and the next button.
	 */
	private ImageView nrs_01_choice_bg, nrs_01_btn_yes_1, nrs_01_btn_no_1, nrs_01_btn_yes_2, nrs_01_btn_no_2, nrs_01_btn_yes_3, nrs_01_btn_no_3, nrs_01_btn_yes_4, nrs_01_btn_no_4, nrs_01_next_btn;
	/**
	 * Answer per step-1 question: -1 unanswered, 0 yes, 1 no. The next button refuses to move on
	 * while any answer is -1.
	 */
	private int nrs01Btn1Sel = -1, nrs01Btn2Sel = -1, nrs01Btn3Sel = -1, nrs01Btn4Sel = -1;
	// step 2
	private ScrollView step2;
	/**
	 * Step 2 background and its four tappable rows. A tap stores the row index, 0 to 3, under
	 * "nrs_step2_choice".
	 */
	private ImageView nrs_02_choice_bg, nrs_02_choice1, nrs_02_choice2, nrs_02_choice3, nrs_02_choice4;
	// step 3 choice
	private ExampleAdapter nrsAdapter;
	/**
	 * Step 3 is this list rather than a ScrollView, and its five group rows come from the arrays
	 * below.
	 */
	private AnimatedExpandableListView nrs_exp_list;
	/**
	 * Selected step-3 group: 1 to 3 once the user opens one, -1 when none is selected. It is
	 * stored under "nrs_step3_choice" and added to the score unchanged.
	 */
	private int step3SelPos = -1;
	/**
	 * Group row images by position: 0 is a header row, 1 to 3 are the selectable answers, and 4 is
	 * the row that confirms the choice.
	 */
	private int[] gnrs_choice = {R.drawable.nrs_tit02_02_bg, R.drawable.nrs_02_02_choice_01, R.drawable.nrs_02_02_choice_03, R.drawable.nrs_02_02_choice_05, R.drawable.nrs_02_02_next};
	/**
	 * Highlighted images for the same positions. The zeros at 0 and 4 are never read, because
	 * getGroupView highlights only positions 1 to 3.
	 */
	private int[] gnrs_choice_over = {0, R.drawable.nrs_02_02_choice_01_over, R.drawable.nrs_02_02_choice_03_over, R.drawable.nrs_02_02_choice_05_over, 0};
	/**
	 * Children per group: one tip image under each selectable answer and none under the header or
	 * confirm rows, so only groups 1 to 3 have anything to expand.
	 */
	private int[][] child_nrs_tip = {{}, {R.drawable.nrs_02_02_choice_02}, {R.drawable.nrs_02_02_choice_04}, {R.drawable.nrs_02_02_choice_06}, {}};
	/**
	 * One flag per group, 1 for highlighted and 0 for not, filled with five zeros in onCreate in
	 * the same order as gnrs_choice. After any group click at most one entry is 1.
	 */
	private ArrayList<Integer> isGroupClick = new ArrayList<Integer>();
	// step 4 choice
	private ScrollView step4;
	/**
	 * Step 4 background and its two answers. The first answer stores 1 and the second stores 0
	 * under "nrs_step4_choice".
	 */
	private ImageView nrs_02_03_choice_bg, nrs_02_03_choice_01, nrs_02_03_choice_02;
	// default
	private ImageView title_bar;
	/**
	 * btn_back2 walks back one step, while btn_cancel always returns to the menu.
	 */
	private ImageView btn_back2, btn_cancel;
	private TextView tv;
	// size
	private float w, h, ih;

	/**
	 * Builds every drawable shown here from a resource id.
	 */
	private InputStreamDrawable isd;
	/**
	 * page is the visible step and decides what back does. myScore holds the total sent to the
	 * result screen.
	 */
	private int page, myScore;

	// Animation
	private static final int STATE_COLLAPSING = 2;
	/**
	 * Tag values written onto nrs_exp_list when a group starts collapsing or expanding.
	 */
	private static final int STATE_EXPANDING = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isd = new InputStreamDrawable(this);
		// Copies the screen scale factors, then sets w and h both to the larger of the two so the
		// step panels keep their proportions. ih keeps the original vertical factor for the title
		// row. Example: with 0.6 and 0.5, w = h = 0.6 and ih = 0.5, so the title bar is 648 by 67
		// pixels (135 × 0.5 = 67.5, truncated).
		w = MainActivity.sw;
		h = MainActivity.sh;
		ih = h;
		if (w / h < 1) {
			w = h;
		} else {
			h = w;
		}
		setContentView(R.layout.nstate3);

		title_bar = (ImageView) findViewById(R.id.title_bar);
		setItemParams(title_bar, (int) (w * 1080), (int) (ih * 135), 0, 0);
		title_bar.setBackgroundDrawable(isd.makeDrawable(R.drawable.title_bar));
		tv = (TextView) findViewById(R.id.title);
		tv.setTypeface(MainActivity.textType);
		// Text size is given in raw pixels so it scales with w, like the views around it.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (60 * w));
		setItemParams(tv, (int) (w * 720), (int) (ih * 135), (int) (w * 180), 0);

		btn_back2 = (ImageView) findViewById(R.id.btn_back2);
		btn_cancel = (ImageView) findViewById(R.id.btn_cancel);
		setItemParams(btn_back2, (int) (w * 168), (int) (ih * 87), (int) (w * 20), (int) (h * 24));
		// The cancel button is pinned to the right edge with a right margin. setItemParams sets
		// only left and top margins, so it cannot place this button.
		RelativeLayout.LayoutParams cancelPa = new RelativeLayout.LayoutParams((int) (w * 168), (int) (ih * 87));
		cancelPa.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		cancelPa.setMargins(0, (int) (h * 24), (int) (w * 20), 0);
		btn_cancel.setLayoutParams(cancelPa);
		btn_back2.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);

		// Step 1
		step1 = (ScrollView) findViewById(R.id.step1);
		nrs_01_choice_bg = (ImageView) findViewById(R.id.nrs_01_choice_bg);
		nrs_01_btn_yes_1 = (ImageView) findViewById(R.id.nrs_01_btn_yes_1);
		nrs_01_btn_no_1 = (ImageView) findViewById(R.id.nrs_01_btn_no_1);
		nrs_01_btn_yes_2 = (ImageView) findViewById(R.id.nrs_01_btn_yes_2);
		nrs_01_btn_no_2 = (ImageView) findViewById(R.id.nrs_01_btn_no_2);
		nrs_01_btn_yes_3 = (ImageView) findViewById(R.id.nrs_01_btn_yes_3);
		nrs_01_btn_no_3 = (ImageView) findViewById(R.id.nrs_01_btn_no_3);
		nrs_01_btn_yes_4 = (ImageView) findViewById(R.id.nrs_01_btn_yes_4);
		nrs_01_btn_no_4 = (ImageView) findViewById(R.id.nrs_01_btn_no_4);
		nrs_01_next_btn = (ImageView) findViewById(R.id.nrs_01_next_btn);
		// Step 1 pieces are placed absolutely over the background image. Yes buttons share one x,
		// no buttons share another, and each question row sits 280 units below the previous one
		// (1089, 1369, 1649, 1929).
		setItemParams(nrs_01_choice_bg, (int) (w * 1080), (int) (h * 2312), 0, 0);
		setItemParams(nrs_01_btn_yes_1, (int) (w * 185), (int) (h * 70), (int) (w * 77), (int) (h * 1089));
		setItemParams(nrs_01_btn_no_1, (int) (w * 185), (int) (h * 70), (int) (w * 484), (int) (h * 1089));
		setItemParams(nrs_01_btn_yes_2, (int) (w * 185), (int) (h * 70), (int) (w * 77), (int) (h * 1369));
		setItemParams(nrs_01_btn_no_2, (int) (w * 185), (int) (h * 70), (int) (w * 484), (int) (h * 1369));
		setItemParams(nrs_01_btn_yes_3, (int) (w * 185), (int) (h * 70), (int) (w * 77), (int) (h * 1649));
		setItemParams(nrs_01_btn_no_3, (int) (w * 185), (int) (h * 70), (int) (w * 484), (int) (h * 1649));
		setItemParams(nrs_01_btn_yes_4, (int) (w * 185), (int) (h * 70), (int) (w * 77), (int) (h * 1929));
		setItemParams(nrs_01_btn_no_4, (int) (w * 185), (int) (h * 70), (int) (w * 484), (int) (h * 1929));
		// The next button sits below the fourth question row, near the bottom of the 2312-unit
		// background.
		setItemParams(nrs_01_next_btn, (int) (w * 306), (int) (h * 123), (int) (w * 387), (int) (h * 2099));
		nrs_01_choice_bg.setImageDrawable(isd.makeDrawable(R.drawable.nrs_01_choice_bg));

		nrs_01_btn_yes_1.setOnClickListener(this);
		nrs_01_btn_no_1.setOnClickListener(this);
		nrs_01_btn_yes_2.setOnClickListener(this);
		nrs_01_btn_no_2.setOnClickListener(this);
		nrs_01_btn_yes_3.setOnClickListener(this);
		nrs_01_btn_no_3.setOnClickListener(this);
		nrs_01_btn_yes_4.setOnClickListener(this);
		nrs_01_btn_no_4.setOnClickListener(this);
		nrs_01_next_btn.setOnClickListener(this);

		// Step 2
		step2 = (ScrollView) findViewById(R.id.step2);
		nrs_02_choice_bg = (ImageView) findViewById(R.id.nrs_02_choice_bg);
		nrs_02_choice1 = (ImageView) findViewById(R.id.nrs_02_choice1);
		nrs_02_choice2 = (ImageView) findViewById(R.id.nrs_02_choice2);
		nrs_02_choice3 = (ImageView) findViewById(R.id.nrs_02_choice3);
		nrs_02_choice4 = (ImageView) findViewById(R.id.nrs_02_choice4);
		// Four step-2 rows stacked under the background. Each row starts two units below the
		// bottom of the one above (966 + 132 = 1098, next top 1100).
		setItemParams(nrs_02_choice_bg, (int) (w * 1080), (int) (h * 2020), 0, 0);
		setItemParams(nrs_02_choice1, (int) (w * 1080), (int) (h * 132), 0, (int) (h * 966));
		setItemParams(nrs_02_choice2, (int) (w * 1080), (int) (h * 242), 0, (int) (h * 1100));
		setItemParams(nrs_02_choice3, (int) (w * 1080), (int) (h * 298), 0, (int) (h * 1344));
		setItemParams(nrs_02_choice4, (int) (w * 1080), (int) (h * 296), 0, (int) (h * 1644));
		nrs_02_choice_bg.setImageDrawable(isd.makeDrawable(R.drawable.nrs_02_01_choice_bg));

		nrs_02_choice1.setOnClickListener(this);
		nrs_02_choice2.setOnClickListener(this);
		nrs_02_choice3.setOnClickListener(this);
		nrs_02_choice4.setOnClickListener(this);

		// 전체 아이템을 담는 리스트
		List<GroupItem> menuItem = new ArrayList<GroupItem>();

		// Builds one GroupItem per image in gnrs_choice, with children from the matching
		// child_nrs_tip row, and one zero flag per group in isGroupClick. This keeps the three
		// lists index-aligned.
		for (int i = 0; i < gnrs_choice.length; i++) {
			GroupItem item = new GroupItem();
			item.groupItem = gnrs_choice[i];

			isGroupClick.add(0);
			// 각 아이템안에 보여질 자식 아이템들.
			for (int j = 0; j < child_nrs_tip[i].length; j++) {
				ChildItem cItem = new ChildItem();
				cItem.childItem = child_nrs_tip[i][j];
				item.items.add(cItem);
			}

			menuItem.add(item);

		}

		nrs_exp_list = (AnimatedExpandableListView) findViewById(R.id.nrs_exp_list);
		// setData is called before setAdapter because getGroupCount reads the item list.
		nrsAdapter = new ExampleAdapter(this);
		nrsAdapter.setData(menuItem);
		nrs_exp_list.setAdapter(nrsAdapter);

		nrs_exp_list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener()

		{
			// Returning true tells the list the click is handled, so its own expand and collapse
			// does not also run. Header group 0 falls through and returns false.
			public boolean onGroupClick(ExpandableListView parent, final View v, int groupPosition, long id) {

				// Groups 1 to 3 act like radio buttons: every highlighted group is first cleared
				// and collapsed, then the tapped group is toggled.
				if (groupPosition > 0 && groupPosition < 4) { // 1 2 3
					for (int i = 0; i < isGroupClick.size(); i++) {
						if (isGroupClick.get(i) == 1) {
							isGroupClick.set(i,  0);
							nrs_exp_list.collapseGroupWithAnimation(i);
						}
					}
					
					// Tapping the group that is open closes it and resets the selection to -1.
					// Tapping a closed group opens it and makes it the selection.
					if (nrs_exp_list.isGroupExpanded(groupPosition)) {
						nrs_exp_list.collapseGroupWithAnimation(groupPosition);
						nrs_exp_list.setTag(STATE_COLLAPSING);
						isGroupClick.set(groupPosition, 0);
						step3SelPos = -1;
					} else {
						nrs_exp_list.expandGroupWithAnimation(groupPosition);
						nrs_exp_list.setTag(STATE_EXPANDING);
						isGroupClick.set(groupPosition, 1);
						step3SelPos = groupPosition;
					}
					return true;
				} else if (groupPosition == 4) { // 선택 완료
					// The confirm row advances only when a group is selected. It then stores the
					// selection, fades in step 4 and sets page to 4.
					if (step3SelPos > -1 && step3SelPos < 4) {
						ViewAnimationControl(nrs_exp_list, step4);
						SharedPreferencesUtil.SetInt(getApplicationContext(), getPackageName(), MODE_PRIVATE, "nrs_step3_choice",
								step3SelPos);
						page = 4;
					} else {
						// This alert also appears after the open group was tapped closed, since
						// that resets step3SelPos to -1.
						alertShow("항목을 선택해주세요.");
					}
					return true;
				}

				return false;
			}
		});

		// Step 4
		step4 = (ScrollView) findViewById(R.id.step4);
		nrs_02_03_choice_bg = (ImageView) findViewById(R.id.nrs_02_03_choice_bg);
		nrs_02_03_choice_01 = (ImageView) findViewById(R.id.nrs_02_03_choice_01);
		nrs_02_03_choice_02 = (ImageView) findViewById(R.id.nrs_02_03_choice_02);
		setItemParams(nrs_02_03_choice_bg, (int) (w * 1080), (int) (h * 1716), 0, 0);
		nrs_02_03_choice_bg.setImageDrawable(isd.makeDrawable(R.drawable.nrs_02_03_choice_bg));
		setItemParams(nrs_02_03_choice_01, (int) (w * 1080), (int) (h * 134), 0, (int) (h * 968));
		setItemParams(nrs_02_03_choice_02, (int) (w * 1080), (int) (h * 134), 0, (int) (h * 1103));

		nrs_02_03_choice_01.setOnClickListener(this);
		nrs_02_03_choice_02.setOnClickListener(this);

		// get the page value which is passed during the intent
		// we will use this value to point to the right view on the
		// UI.
		Bundle extras = new Bundle();
		// The new Bundle is replaced at once by the intent extras, which are null when the
		// activity is started without any.
		extras = getIntent().getExtras();
		// Opening without extras starts a fresh survey: every stored answer is cleared, HD720 is
		// kept, and page is 0. A "page" extra with no value defaults to 1.
		if (extras != null) {
			page = extras.getInt("page", 1);
		} else {
			int temp = SharedPreferencesUtil.GetInt(getApplicationContext(), getPackageName(), MODE_PRIVATE, "HD720");
			SharedPreferencesUtil.Clear(getApplicationContext(), getPackageName(), MODE_PRIVATE);
			SharedPreferencesUtil.SetInt(getApplicationContext(), getPackageName(), MODE_PRIVATE, "HD720", temp);
			page = 0;
		}
		// With page 1, all four step-1 answers start as "no" with their no buttons highlighted.
		// This is the same all-no state for which the next button opens the result screen with
		// page 1. Only step1 is shown.
		if (page == 1) {
			nrs01Btn1Sel = nrs01Btn2Sel = nrs01Btn3Sel = nrs01Btn4Sel = 1;
			nrs_01_btn_no_1.setImageDrawable(isd.makeDrawable(R.drawable.nrs_01_bt_no_over));
			nrs_01_btn_no_2.setImageDrawable(isd.makeDrawable(R.drawable.nrs_01_bt_no_over));
			nrs_01_btn_no_3.setImageDrawable(isd.makeDrawable(R.drawable.nrs_01_bt_no_over));
			nrs_01_btn_no_4.setImageDrawable(isd.makeDrawable(R.drawable.nrs_01_bt_no_over));

			step2.setVisibility(View.GONE);
			nrs_exp_list.setVisibility(View.GONE);
			step4.setVisibility(View.GONE);
			step1.setVisibility(View.VISIBLE);
		} else if (page == 4) {
			// With page 4, every stored answer is read back and redrawn, the stored step-3 group
			// is flagged and expanded without animation, and only step 4 is shown. Back can then
			// walk through the earlier steps with their choices in place.
			nrs01Btn1Sel = SharedPreferencesUtil.GetInt(getApplicationContext(), getPackageName(), MODE_PRIVATE, "nrs01Btn1Sel");
			nrs01Btn2Sel = SharedPreferencesUtil.GetInt(getApplicationContext(), getPackageName(), MODE_PRIVATE, "nrs01Btn2Sel");
			nrs01Btn3Sel = SharedPreferencesUtil.GetInt(getApplicationContext(), getPackageName(), MODE_PRIVATE, "nrs01Btn3Sel");
			nrs01Btn4Sel = SharedPreferencesUtil.GetInt(getApplicationContext(), getPackageName(), MODE_PRIVATE, "nrs01Btn4Sel");
			// Any stored value other than 0 is drawn as "no".
			if (nrs01Btn1Sel == 0) {
				nrs_01_btn_yes_1.setImageDrawable(isd.makeDrawable(R.drawable.nrs_01_bt_yes_over));
			} else {
				nrs_01_btn_no_1.setImageDrawable(isd.makeDrawable(R.drawable.nrs_01_bt_no_over));
			}
			if (nrs01Btn2Sel == 0) {
				nrs_01_btn_yes_2.setImageDrawable(isd.makeDrawable(R.drawable.nrs_01_bt_yes_over));
			} else {
				nrs_01_btn_no_2.setImageDrawable(isd.makeDrawable(R.drawable.nrs_01_bt_no_over));
			}
			if (nrs01Btn3Sel == 0) {
				nrs_01_btn_yes_3.setImageDrawable(isd.makeDrawable(R.drawable.nrs_01_bt_yes_over));
			} else {
				nrs_01_btn_no_3.setImageDrawable(isd.makeDrawable(R.drawable.nrs_01_bt_no_over));
			}
			if (nrs01Btn4Sel == 0) {
				nrs_01_btn_yes_4.setImageDrawable(isd.makeDrawable(R.drawable.nrs_01_bt_yes_over));
			} else {
				nrs_01_btn_no_4.setImageDrawable(isd.makeDrawable(R.drawable.nrs_01_bt_no_over));
			}

			int step2_sel = SharedPreferencesUtil.GetInt(getApplicationContext(), getPackageName(), MODE_PRIVATE, "nrs_step2_choice");

			// Only the stored row gets its highlight background, and the others are cleared. A
			// value outside 0 to 3 leaves all four rows as laid out.
			if (step2_sel == 0) {
				nrs_02_choice1.setBackgroundDrawable(isd.makeDrawable(R.drawable.nrs_02_01_choice_01));
				nrs_02_choice2.setBackgroundDrawable(null);
				nrs_02_choice3.setBackgroundDrawable(null);
				nrs_02_choice4.setBackgroundDrawable(null);
			} else if (step2_sel == 1) {
				nrs_02_choice2.setBackgroundDrawable(isd.makeDrawable(R.drawable.nrs_02_01_choice_02));
				nrs_02_choice1.setBackgroundDrawable(null);
				nrs_02_choice3.setBackgroundDrawable(null);
				nrs_02_choice4.setBackgroundDrawable(null);
			} else if (step2_sel == 2) {
				nrs_02_choice3.setBackgroundDrawable(isd.makeDrawable(R.drawable.nrs_02_01_choice_03));
				nrs_02_choice1.setBackgroundDrawable(null);
				nrs_02_choice2.setBackgroundDrawable(null);
				nrs_02_choice4.setBackgroundDrawable(null);
			} else if (step2_sel == 3) {
				nrs_02_choice4.setBackgroundDrawable(isd.makeDrawable(R.drawable.nrs_02_01_choice_04));
				nrs_02_choice1.setBackgroundDrawable(null);
				nrs_02_choice2.setBackgroundDrawable(null);
				nrs_02_choice3.setBackgroundDrawable(null);
			}

			// The stored group index also serves as the position in isGroupClick and expandGroup,
			// so it must lie within 0 to 4 here.
			step3SelPos = SharedPreferencesUtil.GetInt(getApplicationContext(), getPackageName(), MODE_PRIVATE, "nrs_step3_choice");
			isGroupClick.set(step3SelPos,  1);
			// nrs_exp_list expand
			nrs_exp_list.expandGroup(step3SelPos);
			int step4_sel = SharedPreferencesUtil.GetInt(getApplicationContext(), getPackageName(), MODE_PRIVATE, "nrs_step4_choice");
			// 1 highlights the first step-4 answer and 0 the second, matching what their click
			// handlers store.
			if (step4_sel == 1) {
				nrs_02_03_choice_01.setBackgroundDrawable(isd.makeDrawable(R.drawable.nrs_02_03_choice_01));
				nrs_02_03_choice_02.setBackgroundDrawable(null);
			} else if (step4_sel == 0) {
				nrs_02_03_choice_02.setBackgroundDrawable(isd.makeDrawable(R.drawable.nrs_02_03_choice_02));
				nrs_02_03_choice_01.setBackgroundDrawable(null);
			}

			step1.setVisibility(View.GONE);
			step2.setVisibility(View.GONE);
			nrs_exp_list.setVisibility(View.GONE);
			step4.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Dispatches every click in the activity by view id. Steps 1 and 2 advance here, and step 3
	 * advances in the group-click listener.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back2:
			// On the first step, back leaves for the menu. On later steps it fades the previous
			// panel back in and lowers page by one.
			if (page == 1 || page == 0) {
				startActivity(new Intent(this, NStateMenuActivity.class));
				overridePendingTransition(R.animator.slide_in_left, R.animator.slide_out_right);
				finish();
			} else if (page == 2) {
				// Go back to step1
				InverseViewAnimationControl(step1, step2);
				page = 1;
			} else if (page == 3) {
				InverseViewAnimationControl(step2, nrs_exp_list);
				page = 2;
			} else if (page == 4) {
				InverseViewAnimationControl(nrs_exp_list, step4);
				page = 3;
			}
			break;
		case R.id.btn_cancel:
			startActivity(new Intent(this, NStateMenuActivity.class));
			overridePendingTransition(R.animator.slide_in_left, R.animator.slide_out_right);
			finish();
			break;
		// A step-4 answer is final. The value is stored first so getMyScore can read it, then the
		// total and the current page go to NStateResult3Activity and this activity finishes.
		case R.id.nrs_02_03_choice_01:
			SharedPreferencesUtil.SetInt(getApplicationContext(), getPackageName(), MODE_PRIVATE, "nrs_step4_choice", 1);
			nrs_02_03_choice_01.setBackgroundDrawable(isd.makeDrawable(R.drawable.nrs_02_03_choice_01));
			nrs_02_03_choice_02.setBackgroundDrawable(null);
			myScore = getMyScore();
			Intent intent = new Intent(this, NStateResult3Activity.class);
			intent.putExtra("page", page);
			intent.putExtra("score", myScore);
			startActivity(intent);
			overridePendingTransition(R.animator.slide_in_right, R.animator.slide_out_left);
			finish();

			break;
		case R.id.nrs_02_03_choice_02:
			SharedPreferencesUtil.SetInt(getApplicationContext(), getPackageName(), MODE_PRIVATE, "nrs_step4_choice", 0);
			nrs_02_03_choice_02.setBackgroundDrawable(isd.makeDrawable(R.drawable.nrs_02_03_choice_02));
			nrs_02_03_choice_01.setBackgroundDrawable(null);
			myScore = getMyScore();
			Intent intent2 = new Intent(this, NStateResult3Activity.class);
			intent2.putExtra("page", page);
			intent2.putExtra("score", myScore);
			startActivity(intent2);
			overridePendingTransition(R.animator.slide_in_right, R.animator.slide_out_left);
			finish();
			break;
		// Each step-2 row highlights itself, clears the other rows, moves on to the list and
		// stores its index, 0 to 3.
		case R.id.nrs_02_choice1:
			nrs_02_choice1.setBackgroundDrawable(isd.makeDrawable(R.drawable.nrs_02_01_choice_01));
			nrs_02_choice2.setBackgroundDrawable(null);
			nrs_02_choice3.setBackgroundDrawable(null);
			nrs_02_choice4.setBackgroundDrawable(null);
			ViewAnimationControl(step2, nrs_exp_list);
			page = 3;
			SharedPreferencesUtil.SetInt(getApplicationContext(), getPackageName(), MODE_PRIVATE, "nrs_step2_choice", 0);
			break;
		case R.id.nrs_02_choice2:
			nrs_02_choice2.setBackgroundDrawable(isd.makeDrawable(R.drawable.nrs_02_01_choice_02));
			nrs_02_choice1.setBackgroundDrawable(null);
			nrs_02_choice3.setBackgroundDrawable(null);
			nrs_02_choice4.setBackgroundDrawable(null);
			ViewAnimationControl(step2, nrs_exp_list);
			page = 3;
			SharedPreferencesUtil.SetInt(getApplicationContext(), getPackageName(), MODE_PRIVATE, "nrs_step2_choice", 1);

			break;
		case R.id.nrs_02_choice3:
			nrs_02_choice3.setBackgroundDrawable(isd.makeDrawable(R.drawable.nrs_02_01_choice_03));
			nrs_02_choice1.setBackgroundDrawable(null);
			nrs_02_choice2.setBackgroundDrawable(null);
			nrs_02_choice4.setBackgroundDrawable(null);
			ViewAnimationControl(step2, nrs_exp_list);
			page = 3;
			SharedPreferencesUtil.SetInt(getApplicationContext(), getPackageName(), MODE_PRIVATE, "nrs_step2_choice", 2);
			break;
		case R.id.nrs_02_choice4:
			nrs_02_choice4.setBackgroundDrawable(isd.makeDrawable(R.drawable.nrs_02_01_choice_04));
			nrs_02_choice1.setBackgroundDrawable(null);
			nrs_02_choice2.setBackgroundDrawable(null);
			nrs_02_choice3.setBackgroundDrawable(null);
			ViewAnimationControl(step2, nrs_exp_list);
			page = 3;
			SharedPreferencesUtil.SetInt(getApplicationContext(), getPackageName(), MODE_PRIVATE, "nrs_step2_choice", 3);
			break;
		// Each yes/no handler redraws only when the answer changes: the tapped button gets its
		// highlighted image and its partner gets the plain one.
		case R.id.nrs_01_btn_yes_1:
			if (nrs01Btn1Sel != 0) {
				nrs_01_btn_yes_1.setImageDrawable(isd.makeDrawable(R.drawable.nrs_01_bt_yes_over));
				nrs_01_btn_no_1.setImageDrawable(isd.makeDrawable(R.drawable.nrs_01_bt_no));
				nrs01Btn1Sel = 0;
			}
			break;
		case R.id.nrs_01_btn_no_1:
			if (nrs01Btn1Sel != 1) {
				nrs_01_btn_no_1.setImageDrawable(isd.makeDrawable(R.drawable.nrs_01_bt_no_over));
				nrs_01_btn_yes_1.setImageDrawable(isd.makeDrawable(R.drawable.nrs_01_bt_yes));
				nrs01Btn1Sel = 1;
			}
			break;
		case R.id.nrs_01_btn_yes_2:
			if (nrs01Btn2Sel != 0) {
				nrs_01_btn_yes_2.setImageDrawable(isd.makeDrawable(R.drawable.nrs_01_bt_yes_over));
				nrs_01_btn_no_2.setImageDrawable(isd.makeDrawable(R.drawable.nrs_01_bt_no));
				nrs01Btn2Sel = 0;
			}
			break;
		case R.id.nrs_01_btn_no_2:
			if (nrs01Btn2Sel != 1) {
				nrs_01_btn_no_2.setImageDrawable(isd.makeDrawable(R.drawable.nrs_01_bt_no_over));
				nrs_01_btn_yes_2.setImageDrawable(isd.makeDrawable(R.drawable.nrs_01_bt_yes));
				nrs01Btn2Sel = 1;
			}
			break;
		case R.id.nrs_01_btn_yes_3:
			if (nrs01Btn3Sel != 0) {
				nrs_01_btn_yes_3.setImageDrawable(isd.makeDrawable(R.drawable.nrs_01_bt_yes_over));
				nrs_01_btn_no_3.setImageDrawable(isd.makeDrawable(R.drawable.nrs_01_bt_no));
				nrs01Btn3Sel = 0;
			}
			break;
		case R.id.nrs_01_btn_no_3:
			if (nrs01Btn3Sel != 1) {
				nrs_01_btn_no_3.setImageDrawable(isd.makeDrawable(R.drawable.nrs_01_bt_no_over));
				nrs_01_btn_yes_3.setImageDrawable(isd.makeDrawable(R.drawable.nrs_01_bt_yes));
				nrs01Btn3Sel = 1;
			}
			break;
		case R.id.nrs_01_btn_yes_4:
			if (nrs01Btn4Sel != 0) {
				nrs_01_btn_yes_4.setImageDrawable(isd.makeDrawable(R.drawable.nrs_01_bt_yes_over));
				nrs_01_btn_no_4.setImageDrawable(isd.makeDrawable(R.drawable.nrs_01_bt_no));
				nrs01Btn4Sel = 0;
			}
			break;
		case R.id.nrs_01_btn_no_4:
			if (nrs01Btn4Sel != 1) {
				nrs_01_btn_no_4.setImageDrawable(isd.makeDrawable(R.drawable.nrs_01_bt_no_over));
				nrs_01_btn_yes_4.setImageDrawable(isd.makeDrawable(R.drawable.nrs_01_bt_yes));
				nrs01Btn4Sel = 1;
			}
			break;
		case R.id.nrs_01_next_btn:
			// Three outcomes. Any unanswered question shows an alert. All four answered "no" skips
			// the later steps and opens the result screen with page 1. Any "yes" stores the four
			// answers and moves to step 2.
			if (nrs01Btn1Sel == -1 || nrs01Btn2Sel == -1 || nrs01Btn3Sel == -1 || nrs01Btn4Sel == -1) {
				alertShow("항목을 선택해주세요.");
			} else if (nrs01Btn1Sel == 1 && nrs01Btn2Sel == 1 && nrs01Btn3Sel == 1 && nrs01Btn4Sel == 1) {
				Intent intent3 = new Intent(this, NStateResult3Activity.class);
				// No score extra is added on this path, unlike the step-4 path.
				intent3.putExtra("page", 1);
				startActivity(intent3);
				overridePendingTransition(R.animator.slide_in_right, R.animator.slide_out_left);
				finish();
			} else {
				// The step-1 answers are stored only on this path; the all-no path leaves them
				// unstored.
				SharedPreferencesUtil.SetInt(getApplicationContext(), getPackageName(), MODE_PRIVATE, "nrs01Btn1Sel", nrs01Btn1Sel);
				SharedPreferencesUtil.SetInt(getApplicationContext(), getPackageName(), MODE_PRIVATE, "nrs01Btn2Sel", nrs01Btn2Sel);
				SharedPreferencesUtil.SetInt(getApplicationContext(), getPackageName(), MODE_PRIVATE, "nrs01Btn3Sel", nrs01Btn3Sel);
				SharedPreferencesUtil.SetInt(getApplicationContext(), getPackageName(), MODE_PRIVATE, "nrs01Btn4Sel", nrs01Btn4Sel);
				// show the next step in nrs
				ViewAnimationControl(step1, step2);
				page = 2;
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Applies the same step-back rules as the back button to the system back key.
	 */
	@Override
	public void onBackPressed() {
		if (page == 1 || page == 0) {
			startActivity(new Intent(this, NStateMenuActivity.class));
			overridePendingTransition(R.animator.slide_in_left, R.animator.slide_out_right);
			finish();
		} else if (page == 2) {
			// Go back to step1
			InverseViewAnimationControl(step1, step2);
			page = 1;
		} else if (page == 3) {
			InverseViewAnimationControl(step2, nrs_exp_list);
			page = 2;
		} else if (page == 4) {
			InverseViewAnimationControl(nrs_exp_list, step4);
			page = 3;
		}
	}

	/**
	 * Cross-fades forward: outView fades out while inView fades in. inView becomes visible when
	 * its fade-in starts, and outView is set GONE when that fade-in ends, so the hidden panel
	 * stops taking space.
	 */
	private void ViewAnimationControl(View outView, View inView) {
		// fade out 애니메이션
		final Animation fadeOutAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.animator.alpha_fade_out);
		// fade in 애니메이션
		final Animation fadeInAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.animator.alpha_fade_in);

		// fade in 애니메이션이 시작될때..
		fadeInAnim.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
				// 에니메이션을 시작해야하므로 보이게 한다.
				inView.setVisibility(View.VISIBLE);
			}

			// 에니메이션이 반복되면...
			public void onAnimationRepeat(Animation animation) {
				// 반복될때는 아무것도 하지 않겠다..
			}

			// 에니메이션이 끝나면...
			public void onAnimationEnd(Animation animation) {
				// 끝났으므로 보이지 않게 한다.
				outView.setVisibility(View.GONE);
			}
		});

		// 사라질 뷰의 에니메이션을 시작했다.
		outView.startAnimation(fadeOutAnim);
		// 나타날 뷰의 에니메이션을 시작했다.
		inView.startAnimation(fadeInAnim);
	}

	/**
	 * Reverse of ViewAnimationControl with the parameters swapped. Callers pass the earlier panel
	 * first to both methods, so here the first argument reappears and the second is hidden. The
	 * listener sits on the fade-out instead of the fade-in.
	 */
	private void InverseViewAnimationControl(View inView, View outView) {
		// fade in 애니메이션
		final Animation fadeInAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.animator.alpha_fade_in);
		// fade out 애니메이션
		final Animation fadeOutAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.animator.alpha_fade_out);

		fadeOutAnim.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
				inView.setVisibility(View.VISIBLE);
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				outView.setVisibility(View.GONE);
			}
		});
		inView.startAnimation(fadeInAnim);
		outView.startAnimation(fadeOutAnim);
	}

	@Override
	protected void onDestroy() {
		// Releases the drawables of the whole view tree through RecycleUtils before the activity
		// is torn down, then requests garbage collection.
		RecycleUtils.recursiveRecycle(getWindow().getDecorView());
		System.gc();
		super.onDestroy();
	}

	/**
	 * The total is the plain sum of the stored step-2 index (0 to 3), step-3 group (1 to 3) and
	 * step-4 value (0 or 1). Example: the third step-2 row stores 2, group 2 is chosen in step 3,
	 * and the first step-4 answer stores 1, giving 5.
	 */
	private int getMyScore() {
		int s_score = SharedPreferencesUtil.GetInt(getApplicationContext(), getPackageName(), MODE_PRIVATE, "nrs_step2_choice");
		int a_score = SharedPreferencesUtil.GetInt(getApplicationContext(), getPackageName(), MODE_PRIVATE, "nrs_step3_choice");
		int l_score = SharedPreferencesUtil.GetInt(getApplicationContext(), getPackageName(), MODE_PRIVATE, "nrs_step4_choice");

		// Logs the three parts and then their sum.
		Log.i("step score", s_score + " ; " + a_score + " ; " + l_score);
		
		int score = s_score + a_score + l_score;
		Log.i("total score", ""+score);
		
		return score;
	}

	/**
	 * Gives the view new RelativeLayout parameters of the given size, placed by left and top
	 * margins only; right and bottom margins stay zero.
	 */
	private void setItemParams(View view, int width, int height, int left, int top) {
		RelativeLayout.LayoutParams ImgParams = new RelativeLayout.LayoutParams(width, height);
		ImgParams.setMargins(left, top, 0, 0);
		view.setLayoutParams(ImgParams);
	}

	/**
	 * Shows a message with an empty title and a single OK button that only dismisses it.
	 */
	public void alertShow(String msg) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(NState3Activity.this);
		// Setting Dialog Title
		alertDialog.setTitle("");
		// Setting Dialog Message
		alertDialog.setMessage(msg);
		// Setting Positive "OK" Btn
		alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		// Showing Alert Dialog
		alertDialog.show();
	}
	
	/**
	 * View holders cache the single ImageView of each recycled child or group row and are kept in
	 * the row's tag.
	 */
	private static class ChildHolder {
		ImageView childImg;
	}

	private static class GroupHolder {
		ImageView groupImg;
	}

	/**
	 * Adapter over the GroupItem list. It reads the activity's scale factors, tip array and
	 * isGroupClick, so a group's highlight changes on screen when the list redraws that row.
	 */
	private class ExampleAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
		private LayoutInflater inflater;

		private List<GroupItem> items;

		/**
		 * Only the inflater is set here; setData must be called before the list asks for rows.
		 */
		public ExampleAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public void setData(List<GroupItem> items) {
			this.items = items;
		}

		@Override
		public ChildItem getChild(int groupPosition, int childPosition) {
			return items.get(groupPosition).items.get(childPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			// Ids are just positions. hasStableIds holds because the group and child lists are not
			// changed after setData.
			return childPosition;
		}

		@Override
		public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			ChildHolder holder;
			ChildItem item = getChild(groupPosition, childPosition);
			if (convertView == null) {
				holder = new ChildHolder();
				convertView = inflater.inflate(R.layout.nrs_child_img, parent, false);
				holder.childImg = (ImageView) convertView.findViewById(R.id.nrs_child_img);
				convertView.setTag(holder);
			} else {
				holder = (ChildHolder) convertView.getTag();
			}
			// Each tip image gets a fixed height per group. Groups 0 and 4 have no children, and
			// any other case shrinks the image to zero size.
			if (groupPosition == 0) {
				setItemParams(holder.childImg, 0, 0, 0, 0);
			} else if (groupPosition == 1) {
				setItemParams(holder.childImg, (int) (w * 1080), (int) (h * 408), 0, 0);
				holder.childImg.setImageDrawable(isd.makeDrawable(child_nrs_tip[groupPosition][childPosition]));
			} else if (groupPosition == 2) {
				setItemParams(holder.childImg, (int) (w * 1080), (int) (h * 412), 0, 0);
				holder.childImg.setImageDrawable(isd.makeDrawable(child_nrs_tip[groupPosition][childPosition]));
			} else if (groupPosition == 3) {
				setItemParams(holder.childImg, (int) (w * 1080), (int) (h * 409), 0, 0);
				holder.childImg.setImageDrawable(isd.makeDrawable(child_nrs_tip[groupPosition][childPosition]));
			} else {
				setItemParams(holder.childImg, 0, 0, 0, 0);
			}
			return convertView;
		}

		@Override
		public int getRealChildrenCount(int groupPosition) {
			return items.get(groupPosition).items.size();
		}

		@Override
		public GroupItem getGroup(int groupPosition) {
			return items.get(groupPosition);
		}

		@Override
		public int getGroupCount() {
			return items.size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			GroupHolder holder;
			GroupItem item = getGroup(groupPosition);
			if (convertView == null) {
				holder = new GroupHolder();
				convertView = inflater.inflate(R.layout.nrs_group_item, parent, false);
				holder.groupImg = (ImageView) convertView.findViewById(R.id.nrs_group_img);
				convertView.setTag(holder);

			} else {
				holder = (GroupHolder) convertView.getTag();
			}

			// The header row is tall (968 units) and always plain. Rows 1 to 3 show their
			// highlighted image while their isGroupClick flag is 1, and the confirm row is always
			// plain.
			if (groupPosition == 0) {
				setItemParams(holder.groupImg, (int) (w * 1080), (int) (h * 968), 0, 0);
				holder.groupImg.setImageDrawable(isd.makeDrawable(item.groupItem));
			} else if (groupPosition == 1) {
				setItemParams(holder.groupImg, (int) (w * 1080), (int) (h * 307), 0, 0);
				if(isGroupClick.get(groupPosition) == 1 && groupPosition > 0 && groupPosition < 4) {
					holder.groupImg.setImageDrawable(isd.makeDrawable(gnrs_choice_over[groupPosition]));
				} else {
					holder.groupImg.setImageDrawable(isd.makeDrawable(item.groupItem));
				}
			} else if (groupPosition == 2) {
				setItemParams(holder.groupImg, (int) (w * 1080), (int) (h * 250), 0, 0);
				if(isGroupClick.get(groupPosition) == 1 && groupPosition > 0 && groupPosition < 4) {
					holder.groupImg.setImageDrawable(isd.makeDrawable(gnrs_choice_over[groupPosition]));
				} else {
					holder.groupImg.setImageDrawable(isd.makeDrawable(item.groupItem));
				}
			} else if (groupPosition == 3) {
				setItemParams(holder.groupImg, (int) (w * 1080), (int) (h * 257), 0, 0);
				if(isGroupClick.get(groupPosition) == 1 && groupPosition > 0 && groupPosition < 4) {
					holder.groupImg.setImageDrawable(isd.makeDrawable(gnrs_choice_over[groupPosition]));
				} else {
					holder.groupImg.setImageDrawable(isd.makeDrawable(item.groupItem));
				}
			} else {
				setItemParams(holder.groupImg, (int) (w * 1080), (int) (h * 228), 0, 0);
				holder.groupImg.setImageDrawable(isd.makeDrawable(item.groupItem));
			}

			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

	}

	/**
	 * One tip drawable id shown under a group.
	 */
	private static class ChildItem {
		int childItem;
	}

	/**
	 * A group's drawable id plus its list of child tips.
	 */
	private static class GroupItem {
		int groupItem;
		List<ChildItem> items = new ArrayList<ChildItem>();
	}
}
