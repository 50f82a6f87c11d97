/*
 * Shows one stored patient record and the nutrition needs computed for it, and lets the user
 * switch between the values for the current and the standard weight. onCreate sizes every view
 * from the width and height ratios in MainActivity. It then reads the serialized PatientData named
 * by the intent into pData. pData is shared by showValues, onClick and addFavorite, and the last
 * two write it back to storage. The favourite path also updates two shared files: the list of
 * saved record files and the user data holding the patient number.
 */
package com.fennobex.kspen.nutrition;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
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

import java.util.ArrayList;

/**
 * Shows the record InputActivity wrote to the "fileName" extra. In new mode the star keeps the
 * patient as a favourite; in edit mode ("onMod") btn_save writes the record over its original
 * file (Ofilename). Home returns result 4444 so InputActivity closes as well; back returns to it.
 */
public class ResultActivity extends Activity implements View.OnClickListener {

	private ImageView title_bar, btn_home, icn_favorites, comp_img01_btn01,
			comp_img01_btn02;
	private TextView tv, btn_save, comp_date, comp_name, comp_gender, comp_age,
			comp_height, comp_weight, comp_stweight, condition_main, comp_heat,
			comp_protein, comp_npcn;
	/**
	 * Layout sizes below are written in design units and multiplied by these ratios, so the title
	 * bar is 1080 * w wide and 135 * h high.
	 */
	private float w, h; // 가로 세로 비율값..
	private InputStreamDrawable isd;
	private boolean onMod;
	private String fileName;
	/**
	 * Starts as a new, empty PatientData and is replaced only when the named file holds a
	 * serialized PatientData.
	 */
	PatientData pData;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before any layout call, because every size and text size below is scaled by them.
		w = MainActivity.sw;
		h = MainActivity.sh;
		setContentView(R.layout.result);

		isd = new InputStreamDrawable(ResultActivity.this);

		title_bar = (ImageView) findViewById(R.id.title_bar);
		tv = (TextView) findViewById(R.id.title);
		tv.setTypeface(MainActivity.textType);
		// The size is set in raw pixels, so it follows the width ratio and not the screen density;
		// with w = 0.5 the title text is 30 px.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 60 * w);
		setItemParams(title_bar, (int) (1080 * w), (int) (135 * h), 0, 0);
		// The title wraps its text width but takes the full bar height, so it is centred
		// horizontally inside the 135-unit bar.
		RelativeLayout.LayoutParams tvPa = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, (int) (135 * h));
		tvPa.addRule(RelativeLayout.CENTER_HORIZONTAL);
		tv.setLayoutParams(tvPa);

		btn_home = (ImageView) findViewById(R.id.btn_home);
		setItemParams(btn_home, (int) (108 * w), (int) (108 * h),
				(int) (20 * w), (int) (13 * h));
		btn_home.setOnClickListener(this);

		icn_favorites = (ImageView) findViewById(R.id.icn_favorites);
		RelativeLayout.LayoutParams favPa = new RelativeLayout.LayoutParams(
				(int) (108 * w), (int) (108 * h));
		// The star mirrors the home button: the same 108-unit square with a 20-unit margin, but on
		// the right edge.
		favPa.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		favPa.setMargins(0, (int) (13 * h), (int) (20 * w), 0);
		icn_favorites.setLayoutParams(favPa);
		icn_favorites.setOnClickListener(this);

		btn_save = (TextView) findViewById(R.id.btn_save);
		btn_save.setTypeface(MainActivity.textType);
		btn_save.setTextSize(TypedValue.COMPLEX_UNIT_PX, 50 * w);
		RelativeLayout.LayoutParams savePa = new RelativeLayout.LayoutParams(
				(int) (168 * w), (int) (87 * h));
		// The save button sits in the same top-right corner as the star; the onMod branch below
		// keeps only one of the two visible.
		savePa.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		savePa.setMargins(0, (int) (24 * h), (int) (20 * w), 0);
		btn_save.setLayoutParams(savePa);
		btn_save.setOnClickListener(this);

		// Arguments are id, width, height, left and top in design units; rows step down by 110
		// units (285, 395, 505, 615), and the two columns start at 60 and 540.
		comp_date = makeText(R.id.comp_date, 1080, 100, 0, 175);
		comp_name = makeText(R.id.comp_name, 480, 100, 60, 285);
		comp_gender = makeText(R.id.comp_gender, 480, 100, 540, 285);
		comp_age = makeText(R.id.comp_age, 480, 100, 60, 395);
		comp_height = makeText(R.id.comp_height, 480, 100, 540, 395);
		comp_weight = makeText(R.id.comp_weight, 480, 100, 60, 505);
		comp_stweight = makeText(R.id.comp_stweight, 480, 100, 540, 505);
		condition_main = makeText(R.id.condition_main, 960, 100, 60, 615);
		comp_heat = makeText(R.id.comp_heat, 960, 120, 60, 946);
		comp_protein = makeText(R.id.comp_protein, 960, 120, 60, 1076);
		comp_npcn = makeText(R.id.comp_npcn, 960, 360, 60, 1206);

		// 현재체중 / 표준체중 전환 버튼
		comp_img01_btn01 = (ImageView) findViewById(R.id.comp_img01_btn01);
		setItemParams(comp_img01_btn01, (int) (462 * w), (int) (141 * h),
				(int) (66 * w), (int) (765 * h));
		comp_img01_btn01.setOnClickListener(this);
		comp_img01_btn02 = (ImageView) findViewById(R.id.comp_img01_btn02);
		setItemParams(comp_img01_btn02, (int) (462 * w), (int) (141 * h),
				(int) (552 * w), (int) (765 * h));
		comp_img01_btn02.setOnClickListener(this);

		// A missing extra means new-record mode, so the star is shown instead of save.
		onMod = this.getIntent().getBooleanExtra("onMod", false);
		fileName = this.getIntent().getStringExtra("fileName");
		pData = new PatientData();
		// A null or empty string leaves the empty default record in place.
		String ser = SerializeObject.ReadSettings(getApplicationContext(),
				fileName);
		if (ser != null && !ser.equalsIgnoreCase("")) {
			Object obj = SerializeObject.stringToObject(ser);
			// The instanceof check keeps any other stored object type from being cast.
			if (obj instanceof PatientData) {
				pData = (PatientData) obj;
			}
		}

		comp_date.setText(pData.getDate());
		comp_name.setText(pData.getName());
		// Only the exact value "M" shows the male label; any other value shows the female label.
		comp_gender.setText(pData.getGender().equals("M") ? "남성" : "여성");
		comp_age.setText("나이 " + pData.getAge() + "세");
		comp_height.setText("키 " + pData.getHeight() + " cm");
		comp_weight.setText("체중 " + pData.getWeight() + " kg");
		comp_stweight.setText("표준체중 " + pData.getStWeight() + " kg");
		condition_main.setText("환자상태 " + pData.getCondition());

		// 수정모드에서는 즐겨찾기 대신 저장 버튼
		if (onMod) {
			icn_favorites.setVisibility(View.GONE);
			btn_save.setVisibility(View.VISIBLE);
		} else {
			// The filled star is shown when the stored record is already a favourite.
			icn_favorites.setImageDrawable(isd.makeDrawable(pData.getFav()
					? R.drawable.icn_favorites_over : R.drawable.icn_favorites));
		}
		// The screen opens on the current-weight values.
		showValues(false);
	}

	/**
	 * Fills the needs for the current weight, or for the standard weight (st* values). The
	 * "Max" NPC set goes with the lower protein bound, so Max is shown first.
	 */
	private void showValues(boolean standard) {
		String heat, heat2, pMin, pMax;
		// Both branches also swap the images of the two buttons, so the pair shows which value set
		// is on screen.
		if (!standard) {
			heat = pData.getHeat();
			heat2 = pData.getHeat2();
			pMin = pData.getProteinMin();
			pMax = pData.getProteinMax();
			comp_npcn.setText("NPC " + pData.getNpcMax() + " / " + pData.getNpcMin()
					+ " kcal\nN " + pData.getNMax() + " / " + pData.getNMin()
					+ " g\nNPC:N " + pData.getNpcnMax() + " / " + pData.getNpcnMin());
			comp_img01_btn01.setImageDrawable(isd
					.makeDrawable(R.drawable.comp_img01_01));
			comp_img01_btn02.setImageDrawable(isd
					.makeDrawable(R.drawable.comp_img01_btn02));
		} else {
			heat = pData.getStHeat();
			heat2 = pData.getStHeat2();
			pMin = pData.getStProteinMin();
			pMax = pData.getStProteinMax();
			comp_npcn.setText("NPC " + pData.getStNpcMax() + " / "
					+ pData.getStNpcMin() + " kcal\nN " + pData.getStNMax() + " / "
					+ pData.getStNMin() + " g\nNPC:N " + pData.getStNpcnMax() + " / "
					+ pData.getStNpcnMin());
			comp_img01_btn01.setImageDrawable(isd
					.makeDrawable(R.drawable.comp_img01_btn01));
			comp_img01_btn02.setImageDrawable(isd
					.makeDrawable(R.drawable.comp_img01_02));
		}
		// 열량2는 안정상태, 중환자에서만 있음
		if (heat2.equals("")) {
			comp_heat.setText("열량 " + heat + " kcal");
		} else {
			comp_heat.setText("열량 " + heat + " ~ " + heat2 + " kcal");
		}
		// The protein range always prints as min ~ max, whatever the heat2 case.
		comp_protein.setText("단백질 " + pMin + " ~ " + pMax + " g");
	}

	@Override
	public void onBackPressed() {
		// 입력화면으로 돌아가 수정 (결과코드 4444가 아니므로 입력화면은 남음)
		this.finish();
		overridePendingTransition(R.animator.slide_in_left,
				R.animator.slide_out_right);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_home:
			// The result is set before finish() so the input screen receives 4444 when this screen
			// closes.
			setResult(4444); // 입력화면도 닫힘
			startActivity(new Intent(this, MainMenuActivity.class));
			overridePendingTransition(R.animator.slide_in_left,
					R.animator.slide_out_right);
			this.finish();
			break;

		case R.id.comp_img01_btn01:
			showValues(false);
			break;

		case R.id.comp_img01_btn02:
			showValues(true);
			break;

		case R.id.icn_favorites:
			// A tap only marks a favourite; tapping an already filled star does nothing.
			if (!pData.getFav()) {
				addFavorite();
				icn_favorites.setImageDrawable(isd
						.makeDrawable(R.drawable.icn_favorites_over));
			}
			break;

		case R.id.btn_save:
			// 수정된 내용을 원래 파일에 저장. 목록과 환자번호는 그대로.
			pData.setFilename(pData.getOfilename());
			SerializeObject.WriteSettings(getApplicationContext(),
					SerializeObject.objectToString(pData), pData.getOfilename());
			WatingDialog.alertShow("저장되었습니다.", ResultActivity.this);
			break;
		}
	}

	/**
	 * Marks the record as a favourite, adds its file to the list in fileName.dat and, only when
	 * it was not listed yet, raises the patient number in userInfo.dat.
	 */
	@SuppressWarnings("unchecked")
	private void addFavorite() {
		pData.setFav(true);
		// The record is saved with the flag set before the list check, so the flag is stored even
		// when the file is already listed.
		SerializeObject.WriteSettings(getApplicationContext(),
				SerializeObject.objectToString(pData), fileName);

		ArrayList<String> fArr = new ArrayList<String>();
		String ser = SerializeObject.ReadSettings(getApplicationContext(),
				"fileName.dat");
		if (ser != null && !ser.equalsIgnoreCase("")) {
			Object obj = SerializeObject.stringToObject(ser);
			if (obj instanceof ArrayList) {
				fArr = (ArrayList<String>) obj;
			}
		}
		// An already listed file returns here, so a duplicate neither enters the list twice nor
		// raises the patient number.
		if (fArr.contains(fileName)) {
			return;
		}
		fArr.add(fileName);
		SerializeObject.WriteSettings(getApplicationContext(),
				SerializeObject.objectToString(fArr), "fileName.dat");

		// When userInfo.dat is missing or holds another type, counting starts from a new UserData.
		UserData data = new UserData();
		ser = SerializeObject.ReadSettings(getApplicationContext(), "userInfo.dat");
		if (ser != null && !ser.equalsIgnoreCase("")) {
			Object obj = SerializeObject.stringToObject(ser);
			if (obj instanceof UserData) {
				data = (UserData) obj;
			}
		}
		// The stored number goes up by one per newly listed file; a stored 3 becomes 4.
		data.setPatientnumber(data.getPatientnumber() + 1);
		SerializeObject.WriteSettings(getApplicationContext(),
				SerializeObject.objectToString(data), "userInfo.dat");
	}

	@Override
	protected void onDestroy() {
		// The whole view tree is recycled before the superclass finishes destroying the activity.
		RecycleUtils.recursiveRecycle(getWindow().getDecorView());
		System.gc();
		super.onDestroy();
	}

	/**
	 * Applies the shared typeface and a text size of 50 * w px, scales the design-unit box and
	 * offsets by w and h, and returns the view so onCreate can keep it in a field.
	 */
	private TextView makeText(int id, int width, int height, int wmargin,
			int hmargin) {
		TextView t = (TextView) findViewById(id);
		t.setTypeface(MainActivity.textType);
		t.setTextSize(TypedValue.COMPLEX_UNIT_PX, 50 * w);
		setItemParams(t, (int) (width * w), (int) (height * h),
				(int) (wmargin * w), (int) (hmargin * h));
		return t;
	}

	/**
	 * Replaces the view's layout params with RelativeLayout params that set only the left and top
	 * margins, so the parent must be a RelativeLayout.
	 */
	private void setItemParams(View view, int width, int height, int wmargin,
			int hmargin) {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width,
				height);
		lp.setMargins(wmargin, hmargin, 0, 0);
		view.setLayoutParams(lp);
	}
}
