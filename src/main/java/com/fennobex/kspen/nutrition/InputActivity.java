/*
 * Collects a patient's name, age, height, weight, sex and a condition picked from a context menu,
 * then computes energy and protein targets from them. It serializes the result to a file and opens
 * ResultActivity on that file. onCreate sizes every view by multiplying fixed design values by
 * MainActivity.sw and sh, and prefills the name with the stored patient number. In edit mode
 * (intent extra onMod) it also reloads a saved PatientData into the fields. Four text watchers and
 * the condition menu keep a set of boolean flags, which decide whether the save button shows its
 * image and whether saving is allowed. Saving runs dataProcess, which writes the file and starts
 * ResultActivity for a result; a matching result closes this screen.
 */
package com.fennobex.kspen.nutrition;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennobex.dataClass.PatientData;
import com.fennobex.dataClass.UserData;
import com.fennobex.kspen.MainActivity;
import com.fennobex.kspen.MainMenuActivity;
import com.fennobex.kspen.R;
import com.fennobex.utils.InputStreamDrawable;
import com.fennobex.utils.RecycleUtils;
import com.fennobex.utils.SerializeObject;
import com.fennobex.utils.WatingDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class InputActivity extends Activity implements View.OnClickListener {

	private ImageView title_bar, btn_condition, btn_comp, btn_home,
			comp_male_btn, comp_female_btn, comp_image, comp_male_btn_touch,
			comp_female_btn_touch;
	private TextView tv, comp_date;
	private EditText comp_name, comp_age, comp_weight, comp_height;
	private float w, h; // 가로 세로 비율값..
	private InputStreamDrawable isd;
	private RelativeLayout main_layout;
	/**
	 * onName, onAge, onHeight and onWeight track which fields are non-empty. onComplete is true
	 * only while all four are. onComp turns true once a condition is chosen or a record is
	 * reloaded. onMale is the selected sex, and onMod tells whether an existing record is being
	 * edited.
	 */
	private boolean onMale, onName, onAge, onHeight, onWeight, onComplete,
			onComp, onMod;
	/**
	 * conditionValue is 0 until a condition is chosen, then 1 to 6 in menu order; patientNumber
	 * names new record files.
	 */
	private int conditionValue, patientNumber;
	/**
	 * Only set in edit mode; dataProcess copies its date and favourite state into the new record.
	 */
	PatientData pData;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The scale factors must be read before any setItemParams or setTextSize call below, since
		// every size and margin is a design value multiplied by them; a factor w of 0.5 turns the
		// 1080-wide title bar into 540 pixels.
		w = MainActivity.sw;
		h = MainActivity.sh;
		setContentView(R.layout.input);

		isd = new InputStreamDrawable(InputActivity.this);

		title_bar = (ImageView) findViewById(R.id.title_bar);
		tv = (TextView) findViewById(R.id.title);
		comp_date = (TextView) findViewById(R.id.comp_date);

		tv.setTypeface(MainActivity.textType);
		comp_date.setTypeface(MainActivity.textType);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 60 * w);
		comp_date.setTextSize(TypedValue.COMPLEX_UNIT_PX, 60 * w);

		setItemParams(title_bar, (int) (1080 * w), (int) (135 * h), 0, 0);
		// The title gets its own params rather than setItemParams so it can keep the
		// CENTER_HORIZONTAL rule, which setItemParams would not add.
		RelativeLayout.LayoutParams tvPa = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, (int) (135 * h));
		tvPa.addRule(RelativeLayout.CENTER_HORIZONTAL);
		tv.setLayoutParams(tvPa);
		setItemParams(comp_date, (int) (1080 * w), (int) (120 * h), 0,
				(int) (40 * h));

		// Year, month and day joined by dots; in new mode this label becomes the saved record's
		// date, while edit mode overwrites it with the stored date further down.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.KOREA);
		String currentDate = sdf.format(new Date());
		Log.i(getPackageName(), "오늘 날짜 " + currentDate);
		comp_date.setText(currentDate);

		main_layout = (RelativeLayout) findViewById(R.id.main_layout);

		btn_condition = (ImageView) findViewById(R.id.btn_condition);
		setItemParams(btn_condition, (int) (462 * w), (int) (141 * h),
				(int) (66 * w), (int) (1368 * h));
		btn_condition.setOnClickListener(this);
		// Registering lets openContextMenu in onClick show the condition menu for this view; a
		// long press opens it as well.
		registerForContextMenu(btn_condition); // 컨텍스트 메뉴를 등록하기 위해 필요.

		btn_comp = (ImageView) findViewById(R.id.btn_comp);
		setItemParams(btn_comp, (int) (462 * w), (int) (141 * h),
				(int) (552 * w), (int) (1368 * h));
		btn_comp.setOnClickListener(this);
		
		// Male is preselected and no condition (0) is chosen. onName starts true because the name
		// field is prefilled below. The other fields start empty, so onComplete and onComp start
		// false.
		onMale = true;
		conditionValue = 0;
		onName = true;
		onAge = false;
		onHeight = false;
		onWeight = false;
		onComplete = false;
		onComp = false;

		comp_name = (EditText) findViewById(R.id.comp_name);
		setItemParams(comp_name, (int) (490 * w), (int) (135 * h),
				(int) (175 * w), (int) (215 * h));
		comp_name.setTypeface(MainActivity.textType);
		comp_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, 60 * w);
		comp_name.setPadding(0, (int) (5 * h), 0, 0);
		
		/*********** 환자고유번호 읽어옴 ****************/
		UserData data = new UserData();
		// The patient number comes from the serialized UserData in userInfo.dat; if the text is
		// null, empty or deserializes to another type, the fresh UserData above is used.
		String ser = SerializeObject.ReadSettings(getApplicationContext(),
				"userInfo.dat");
		if (ser != null && !ser.equalsIgnoreCase("")) {
			Object obj = SerializeObject.stringToObject(ser);
			if (obj instanceof UserData) {
				data = (UserData) obj;
			}
		}
		patientNumber = data.getPatientnumber();
		comp_name.setText("환자" + patientNumber); // 환자고유번호를 붙임

		comp_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// onMod is read later in onCreate, but focus can only arrive after onCreate, so
				// this check sees the final value. In new mode the prefilled name is wiped on
				// first focus, and the listener then removes itself; in edit mode the loaded name
				// is kept.
				if(hasFocus && !onMod) {
					comp_name.setText("");
					comp_name.setOnFocusChangeListener(null);
				}
			}
		});

		// All four watchers follow one rule. A non-empty field sets its own flag, and onComplete
		// turns true once all four flags are true. The save image appears only when onComplete and
		// onComp are both true. An empty field clears its flag, onComplete and the image.
		// Programmatic setText, as in edit mode, runs these watchers too.
		comp_name.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (comp_name.getText().toString().length() > 0) {
					onName = true;
					if (onName && onAge && onHeight && onWeight) {
						onComplete = true;
					}
					if(onComplete && onComp) {
						btn_comp.setBackgroundDrawable(isd
								.makeDrawable(R.drawable.btn_comp));
					}
				} else {
					onName = false;
					btn_comp.setBackgroundDrawable(null);
					onComplete = false;
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		comp_age = (EditText) findViewById(R.id.comp_age);
		comp_age.setTypeface(MainActivity.textType);
		comp_age.setTextSize(TypedValue.COMPLEX_UNIT_PX, 50 * w);
		setItemParams(comp_age, (int) (345 * w), (int) (135 * h),
				(int) (632 * w), (int) (774 * h));
		// Same rule as the name watcher, applied to onAge.
		comp_age.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (comp_age.getText().toString().length() > 0) {
					onAge = true;
					if (onName && onAge && onHeight && onWeight) {
						onComplete = true;
					}
					if(onComplete && onComp) {
						btn_comp.setBackgroundDrawable(isd
								.makeDrawable(R.drawable.btn_comp));
					}
				} else {
					onAge = false;
					btn_comp.setBackgroundDrawable(null);
					onComplete = false;
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		comp_height = (EditText) findViewById(R.id.comp_height);
		comp_height.setTypeface(MainActivity.textType);
		comp_height.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (50 * w));
		setItemParams(comp_height, (int) (190 * w), (int) (135 * h),
				(int) (670 * w), (int) (980 * h));
		// Same rule as the name watcher, applied to onHeight.
		comp_height.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (comp_height.getText().toString().length() > 0) {
					onHeight = true;
					if (onName && onAge && onHeight && onWeight) {
						onComplete = true;
					}
					if(onComplete && onComp) {
						btn_comp.setBackgroundDrawable(isd
								.makeDrawable(R.drawable.btn_comp));
					}
				} else {
					onHeight = false;
					btn_comp.setBackgroundDrawable(null);
					onComplete = false;
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		comp_weight = (EditText) findViewById(R.id.comp_weight);
		comp_weight.setTypeface(MainActivity.textType);
		setItemParams(comp_weight, (int) (190 * w), (int) (135 * h),
				(int) (670 * w), (int) (1146 * h));
		comp_weight.setTextSize(TypedValue.COMPLEX_UNIT_PX, 50 * w);
		// Same rule as the name watcher, applied to onWeight, with the current length logged on
		// each change.
		comp_weight.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				Log.i(getPackageName(),
						"텍스트 길이!" + comp_weight.getText().toString().length());
				if (comp_weight.getText().toString().length() > 0) {
					onWeight = true;
					if (onName && onAge && onHeight && onWeight) {
						onComplete = true;
					}
					if(onComplete && onComp) {
						btn_comp.setBackgroundDrawable(isd
								.makeDrawable(R.drawable.btn_comp));
					}
				} else {
					onWeight = false;
					btn_comp.setBackgroundDrawable(null);
					onComplete = false;
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		btn_home = (ImageView) findViewById(R.id.btn_home);
		setItemParams(btn_home, (int) (108 * w), (int) (108 * h),
				(int) (20 * w), (int) (13 * h));
		btn_home.setOnClickListener(this);

		comp_image = (ImageView) findViewById(R.id.comp_image);
		setItemParams(comp_image, (int) (1080 * w), (int) (1710 * h), 0, 0);
		comp_image.setOnClickListener(this);

		comp_male_btn = (ImageView) findViewById(R.id.comp_male_btn);
		comp_male_btn_touch = (ImageView) findViewById(R.id.comp_male_btn_touch);
		// Only the male check mark starts visible, matching onMale = true.
		comp_male_btn.setImageDrawable(isd
						.makeDrawable(R.drawable.comp_check));
		
		setItemParams(comp_male_btn, (int) (45 * w), (int) (45 * h),
				(int) (725 * w), (int) (266 * h));
		setItemParams(comp_male_btn_touch, (int) (120 * w), (int) (120 * h),
				(int) (675 * w), (int) (225 * h));
		comp_male_btn_touch.setOnClickListener(this);

		comp_female_btn = (ImageView) findViewById(R.id.comp_female_btn);
		comp_female_btn_touch = (ImageView) findViewById(R.id.comp_female_btn_touch);
		setItemParams(comp_female_btn_touch, (int) (120 * w), (int) (120 * h),
				(int) (835 * w), (int) (225 * h));
		setItemParams(comp_female_btn, (int) (45 * w), (int) (45 * h),
				(int) (890 * w), (int) (266 * h));
		comp_female_btn_touch.setOnClickListener(this);

		comp_image.setBackgroundDrawable(isd
				.makeDrawable(R.drawable.comp_man));

		// Read after every listener is attached, so the setText calls below run the watchers and
		// set the four field flags from the loaded values.
		onMod = this.getIntent().getBooleanExtra("onMod", false); // intent로부터 수정모드인지 확인
		if (onMod) { // 수정모드이면?
			String fileName = this.getIntent().getStringExtra("fileName");
			pData = new PatientData();
			// The record named by the fileName extra is deserialized; if the text is null, empty
			// or not a PatientData, the blank PatientData created just above is used.
			ser = SerializeObject.ReadSettings(getApplicationContext(),
					fileName);
			if (ser != null && !ser.equalsIgnoreCase("")) {
				Object obj = SerializeObject.stringToObject(ser);
				if (obj instanceof PatientData) {
					pData = (PatientData) obj;
				}
			}

			comp_date.setText(pData.getDate());
			comp_name.setText(pData.getName());
			comp_age.setText(pData.getAge());
			comp_height.setText(pData.getHeight());
			comp_weight.setText(pData.getWeight());

			// Any gender other than "M" is shown as female.
			if (pData.getGender().equals("M")) {
				onMale = true;
				comp_image.setBackgroundDrawable(isd
						.makeDrawable(R.drawable.comp_man));
				comp_male_btn.setImageDrawable(isd
						.makeDrawable(R.drawable.comp_check));
				comp_female_btn.setImageDrawable(null);
			} else {
				onMale = false;
				comp_image.setBackgroundDrawable(isd
						.makeDrawable(R.drawable.comp_woman));
				comp_female_btn.setImageDrawable(isd
						.makeDrawable(R.drawable.comp_check));
				comp_male_btn.setImageDrawable(null);
			}
			// Each stored label maps back to the same value 1 to 6 that onContextItemSelected sets
			// and dataProcess turns into a label, so these three mappings must stay in step. An
			// unknown label leaves conditionValue at 0 and the button image unchanged.
			if (pData.getCondition().equals("안정상태")) {
				conditionValue = 1;
				btn_condition.setBackgroundDrawable(isd
						.makeDrawable(R.drawable.btn_condition02));
			} else if (pData.getCondition().equals("중환자")) {
				conditionValue = 2;
				btn_condition.setBackgroundDrawable(isd
						.makeDrawable(R.drawable.btn_condition03));
			} else if (pData.getCondition().equals("신부전")) {
				conditionValue = 3;
				btn_condition.setBackgroundDrawable(isd
						.makeDrawable(R.drawable.btn_condition04));
			} else if (pData.getCondition().equals("혈액투석")) {
				conditionValue = 4;
				btn_condition.setBackgroundDrawable(isd
						.makeDrawable(R.drawable.btn_condition05));
			} else if (pData.getCondition().equals("복막투석")) {
				conditionValue = 5;
				btn_condition.setBackgroundDrawable(isd
						.makeDrawable(R.drawable.btn_condition06));
			} else if (pData.getCondition().equals("CRRT")) {
				conditionValue = 6;
				btn_condition.setBackgroundDrawable(isd
						.makeDrawable(R.drawable.btn_condition07));
			}
			// Both flags are forced true so a reloaded record can be saved at once without
			// choosing the condition again.
			onComplete = true;
			onComp = true;
			btn_comp.setBackgroundDrawable(isd
					.makeDrawable(R.drawable.btn_comp));
		}
	}

	// 컨텍스트 메뉴 생성 콜백
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		getMenuInflater().inflate(R.menu.context_menu, menu);

	}

	// 선택한 메뉴의 처리를 위한 콜백 메소드
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean result = false;
		// Any menu choice, including an id passed to the default branch, marks a condition as
		// chosen. The save image shows right away if the four fields are already filled.
		onComp = true;
		if(onComplete) {
			btn_comp.setBackgroundDrawable(isd
					.makeDrawable(R.drawable.btn_comp));
		}
		switch (item.getItemId()) {
		case R.id.btn_condition02:
			conditionValue = 1;
			btn_condition.setBackgroundDrawable(isd
					.makeDrawable(R.drawable.btn_condition02));
			result = true;
			break;

		case R.id.btn_condition03:
			conditionValue = 2;
			btn_condition.setBackgroundDrawable(isd
					.makeDrawable(R.drawable.btn_condition03));
			result = true;
			break;

		case R.id.btn_condition04:
			conditionValue = 3;
			btn_condition.setBackgroundDrawable(isd
					.makeDrawable(R.drawable.btn_condition04));
			result = true;
			break;

		case R.id.btn_condition05:
			conditionValue = 4;
			btn_condition.setBackgroundDrawable(isd
					.makeDrawable(R.drawable.btn_condition05));
			result = true;
			break;

		case R.id.btn_condition06:
			conditionValue = 5;
			btn_condition.setBackgroundDrawable(isd
					.makeDrawable(R.drawable.btn_condition06));
			result = true;
			break;

		case R.id.btn_condition07:
			conditionValue = 6;
			btn_condition.setBackgroundDrawable(isd
					.makeDrawable(R.drawable.btn_condition07));
			result = true;
			break;

		default:
			result = super.onContextItemSelected(item);
		}
		return result;
	}

	@Override
	public void onBackPressed() {
		// Back goes to MainMenuActivity with a slide from the left and finishes, just as the home
		// button does, rather than returning to the previous screen.
		startActivity(new Intent(this, MainMenuActivity.class));
		overridePendingTransition(R.animator.slide_in_left,
				R.animator.slide_out_right);
		this.finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_home:
			startActivity(new Intent(this, MainMenuActivity.class));
			overridePendingTransition(R.animator.slide_in_left,
					R.animator.slide_out_right);
			this.finish();
			break;

		case R.id.comp_image:
			// Tapping the full-screen background image drops focus from every field and hides the
			// keyboard.
			comp_name.clearFocus();
			comp_age.clearFocus();
			comp_height.clearFocus();
			comp_weight.clearFocus();
			InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			mgr.hideSoftInputFromWindow(comp_name.getWindowToken(), 0);
			break;

		case R.id.comp_male_btn_touch:
			onMale = true;
			comp_image.setBackgroundDrawable(isd
					.makeDrawable(R.drawable.comp_man));
			comp_male_btn.setImageDrawable(isd
					.makeDrawable(R.drawable.comp_check));
			comp_female_btn.setImageDrawable(null);
			break;

		case R.id.comp_female_btn_touch:
			onMale = false;
			comp_image.setBackgroundDrawable(isd
					.makeDrawable(R.drawable.comp_woman));
			comp_female_btn.setImageDrawable(isd
					.makeDrawable(R.drawable.comp_check));
			comp_male_btn.setImageDrawable(null);
			break;

		case R.id.btn_condition:
			openContextMenu(v); // 컨텍스트 메뉴 표시
			break;

		case R.id.btn_comp:
			// Both a condition choice (onComp) and four filled fields (onComplete) are required
			// before anything is saved. Height or weight that isn't a number gets the same alert.
			if (!onComp || !onComplete) {
				WatingDialog.alertShow("환자정보를 입력해주세요.", InputActivity.this);
				break;
			} else {
				try {
					dataProcess();
				} catch (NumberFormatException e) {
					WatingDialog.alertShow("환자정보를 입력해주세요.", InputActivity.this);
				}
			}
			break;

		}
	}

	public void dataProcess() {
		// A fresh PatientData is built from the current fields on each save; from the loaded
		// record only the date and favourite state are carried over.
		PatientData npData = new PatientData();
		npData.setName(comp_name.getText().toString());
		npData.setAge(comp_age.getText().toString());
		// Height and weight are saved with one decimal. The fields are only checked for being
		// non-empty, so text that isn't a number makes Float.parseFloat throw
		// NumberFormatException here, before anything is saved; onClick alerts on it.
		npData.setHeight(String.format("%.1f",
				Float.parseFloat(comp_height.getText().toString())));
		npData.setWeight(String.format("%.1f",
				Float.parseFloat(comp_weight.getText().toString())));
		if (onMale) {
			npData.setGender("M");
		} else {
			npData.setGender("F");
		}

		// conditionValue 0 matches no case, so no condition is set on npData.
		switch (conditionValue) {
		case 1:
			npData.setCondition("안정상태");
			break;
		case 2:
			npData.setCondition("중환자");
			break;
		case 3:
			npData.setCondition("신부전");
			break;
		case 4:
			npData.setCondition("혈액투석");
			break;
		case 5:
			npData.setCondition("복막투석");
			break;
		case 6:
			npData.setCondition("CRRT");
			break;
		}

		float weight, height, stW, heat, stHeat;
		// Parsed again as floats for the arithmetic below, so the calculations use the raw input
		// while the stored strings are rounded to one decimal.
		height = Float.parseFloat(comp_height.getText().toString());
		weight = Float.parseFloat(comp_weight.getText().toString());
		// stW is height squared times 22 for male or 21 for female, divided by 10000; a male
		// height of 170 gives 28900 × 22 × 0.0001 = 63.58, stored as "63.6".
		if (onMale) {

			stW = height * height * 22 * 0.0001f;
		} else {
			stW = height * height * 21 * 0.0001f;
		}
		npData.setStWeight(String.format("%.1f", stW));

		// Conditions 1 and 2 store two energy values, 25 and 30 times the weight, and the same
		// pair for stW; other conditions store only the 30-times value. On both branches heat and
		// stHeat end at 30 times weight and stW, which the calculations below use. A weight of 60
		// gives 1500 and 1800.
		if (conditionValue == 2 || conditionValue == 1) {

			heat = 25 * weight;
			npData.setHeat("" + (Math.round(heat)));
			heat = 30 * weight;
			npData.setHeat2("" + (Math.round(heat)));
			stHeat = 25 * stW;
			npData.setStHeat("" + (Math.round(stHeat)));
			stHeat = 30 * stW;
			npData.setStHeat2("" + (Math.round(stHeat)));
		} else {
			heat = 30 * weight;
			npData.setHeat("" + (Math.round(heat)));
			stHeat = 30 * stW;
			npData.setStHeat("" + (Math.round(stHeat)));
		}

		/*------------ 단백질 -----------------*/
		float proteinMin, proteinMax, stProteinMin, stProteinMax, npc, n, stNpc, stN;

		// Each condition sets a protein range per unit of weight, applied both to the entered
		// weight and to stW; condition 2 with weight 60 gives 72 to 90. conditionValue 0 falls
		// through to zero for all four.
		switch (conditionValue) {
		case 1:
			proteinMin = 0.8f * weight;
			proteinMax = 1.0f * weight;
			stProteinMin = 0.8f * stW;
			stProteinMax = 1.0f * stW;
			break;

		case 2:
			proteinMin = 1.2f * weight;
			proteinMax = 1.5f * weight;
			stProteinMin = 1.2f * stW;
			stProteinMax = 1.5f * stW;
			break;

		case 3:
			proteinMin = 0.8f * weight;
			proteinMax = 1.2f * weight;
			stProteinMin = 0.8f * stW;
			stProteinMax = 1.2f * stW;
			break;

		case 4:
			proteinMin = 1.0f * weight;
			proteinMax = 1.4f * weight;
			stProteinMin = 1.0f * stW;
			stProteinMax = 1.4f * stW;
			break;

		case 5:
			proteinMin = 1.2f * weight;
			proteinMax = 1.5f * weight;
			stProteinMin = 1.2f * stW;
			stProteinMax = 1.5f * stW;
			break;

		case 6:
			proteinMin = 1.5f * weight;
			proteinMax = 2.5f * weight;
			stProteinMin = 1.5f * stW;
			stProteinMax = 2.5f * stW;
			break;

		default:
			proteinMax = proteinMin = stProteinMax = stProteinMin = 0;
			break;
		}
		npData.setProteinMin("" + Math.round(proteinMin));
		npData.setProteinMax("" + Math.round(proteinMax));
		npData.setStProteinMin("" + Math.round(stProteinMin));
		npData.setStProteinMax("" + Math.round(stProteinMax));

		/* 단백질 최대 최소 수정 */
		proteinMin = (float) Math.round(proteinMin);
		proteinMax = (float) Math.round(proteinMax);
		stProteinMin = (float) Math.round(stProteinMin);
		stProteinMax = (float) Math.round(stProteinMax);

		// The protein values were rounded just above, so these calculations use the same whole
		// numbers that were saved. Less protein leaves more energy, so the minimum feeds the Max
		// fields. With heat 1800 and proteinMin 72: npc = 1800 − 288 = 1512, n = 72 / 6.25 =
		// 11.52, and npc / n = 131.25 is saved as "131".
		npc = heat - ((float) 4 * proteinMin);
		n = proteinMin / 6.25f;
		npData.setNpcMax(String.format("%.1f", npc));
		npData.setNMax(String.format("%.1f", n));
		npData.setNpcnMax(String.format("%.0f", npc / n));

		// The maximum protein feeds the Min fields: with proteinMax 90, npc = 1800 − 360 = 1440, n
		// = 14.4, and the ratio is saved as "100".
		npc = heat - ((float) 4 * proteinMax);
		n = proteinMax / 6.25f;
		npData.setNpcMin(String.format("%.1f", npc));
		npData.setNMin(String.format("%.1f", n));
		npData.setNpcnMin(String.format("%.0f", npc / n));

		// The same two calculations, repeated on stHeat and the rounded protein range derived from
		// stW.
		stNpc = stHeat - ((float) 4 * stProteinMin);
		stN = stProteinMin / 6.25f;
		npData.setStNpcMax(String.format("%.1f", stNpc));
		npData.setStNMax(String.format("%.1f", stN));
		npData.setStNpcnMax(String.format("%.0f", stNpc / stN));

		stNpc = stHeat - ((float) 4 * stProteinMax);
		stN = stProteinMax / 6.25f;
		npData.setStNpcMin(String.format("%.1f", stNpc));
		npData.setStNMin(String.format("%.1f", stN));
		npData.setStNpcnMin(String.format("%.0f", stNpc / stN));

		String fileName = "";

		// A new record is named patient<number>.dat from the number read in onCreate. In edit mode
		// the result is written to temp.dat instead, keeping the original date and favourite state
		// and storing the original file name via setOfilename.
		if (!onMod) {
			npData.setDate(comp_date.getText().toString());

			fileName = "patient" + patientNumber + ".dat";
			Log.i(getPackageName(), "파일이름 : " + fileName);
			npData.setFilename(fileName);
		} else { // 수정 모드일 경우
			npData.setDate(pData.getDate()); // 처음 생성된 날짜 그대로 유지
			fileName = "temp.dat"; // 이름 : temp로 변경
			npData.setFav(pData.getFav()); // 이전 즐겨찾기 상태 유지
			npData.setFilename(fileName);
			npData.setOfilename(this.getIntent().getStringExtra("fileName")); // 원래 파일명 기억!!
		}

		String ser = SerializeObject.objectToString(npData);
		// If serialization yields null or an empty string, an empty file is still written under
		// the same name.
		if (ser != null && !ser.equalsIgnoreCase("")) {
			SerializeObject.WriteSettings(getApplicationContext(), ser, fileName);
			Log.i(getPackageName(), "sucess ser :  " + ser);
			Log.i(getPackageName(), "해당 환자 파일 저장!");
		} else {
			SerializeObject.WriteSettings(getApplicationContext(), "", fileName);
			Log.i(getPackageName(), "fail");
		}

		// The waiting dialog is closed by a 2000 ms timer whose 500 ms ticks do nothing;
		// ResultActivity is started straight after, without waiting for the timer.
		final WatingDialog wd;
		wd = new WatingDialog(InputActivity.this);
		wd.startWaitingDialog("불러오는 중...");
		new CountDownTimer(2000, 500) {

			@Override
			public void onTick(long millisUntilFinished) {
			}

			@Override
			public void onFinish() {
				wd.dismissWaitingDialog();
			}
		}.start();
		
		// Request code 4444 ties this start to onActivityResult, which finishes this screen only
		// when ResultActivity returns result code 4444 too.
		Intent i = new Intent(this, ResultActivity.class);
		i.putExtra("fileName", fileName);
		i.putExtra("onMod", onMod);
		startActivityForResult(i, 4444);
		overridePendingTransition(R.animator.slide_in_right,
				R.animator.slide_out_left);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other request or result code leaves this screen open with its fields as they were.
		if (requestCode == 4444 && resultCode == 4444) {
			this.finish();
		}
	}

	@Override
	protected void onDestroy() {
		// The whole decor view tree is passed to RecycleUtils before super.onDestroy runs, and
		// System.gc then asks for a collection.
		RecycleUtils.recursiveRecycle(getWindow().getDecorView());
		System.gc();
		super.onDestroy();
	}

	/**
	 * Replaces the view's layout params with a new RelativeLayout set of the given size, with only
	 * left and top margins. Any rules the layout file gave the view are dropped.
	 */
	private void setItemParams(View view, int width, int height, int wmargin,
			int hmargin) {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width,
				height);
		lp.setMargins(wmargin, hmargin, 0, 0);
		view.setLayoutParams(lp);
	}
}
