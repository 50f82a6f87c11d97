/*
 * Shows the email registration screen, laid out from a 1080 by 1920 design whose pixel sizes are
 * multiplied by the scale factors and the typeface that MainActivity keeps in static fields, so
 * that activity must have run first. onCreate finds the views, sizes and places them in code, and
 * loads every image through InputStreamDrawable. Register saves a new UserData holding the typed
 * email to userInfo.dat and moves to MainMenuActivity, skip moves there without saving, and a tap
 * on the background only hides the keyboard. Both exits finish this activity.
 */
package com.fennobex.kspen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennobex.dataClass.UserData;
import com.fennobex.utils.InputStreamDrawable;
import com.fennobex.utils.RecycleUtils;
import com.fennobex.utils.SerializeObject;

public class MailAcitivity extends Activity implements OnClickListener {
	private TextView title;

	private EditText mail_input;

	private ImageView titleBar, mailText, mail_input_bg, btn_register, btn_skip;

	private InputStreamDrawable isd;

	/**
	 * Scale factors from design to device: a design size times w or h gives device pixels. For
	 * example, on a 720-pixel-wide screen w is 720/1080 ≈ 0.667, so 1080 * w fills the width and
	 * 60 * w text is 40 px.
	 */
	private float w, h;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		w = MainActivity.sw;
		h = MainActivity.sh;

		isd = new InputStreamDrawable(this);

		this.setContentView(R.layout.mail);
		title = (TextView) findViewById(R.id.title);
		mail_input = (EditText) findViewById(R.id.mail_input);
		title.setTypeface(MainActivity.textType);
		mail_input.setTypeface(MainActivity.textType);

		// Sized in raw pixels, so the text scales with screen width through w rather than with the
		// system font size.
		mail_input.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				60.0F * w);

		titleBar = (ImageView) findViewById(R.id.title_bar);

		mailText = (ImageView) findViewById(R.id.mail_text);
		mail_input_bg = (ImageView) findViewById(R.id.mail_input_bg);
		btn_register = (ImageView) findViewById(R.id.btn_register);
		btn_skip = (ImageView) findViewById(R.id.btn_skip);

		mail_input_bg.setOnClickListener(this);
		btn_register.setOnClickListener(this);
		btn_skip.setOnClickListener(this);

		// The title bar image and the title text get identical boxes at the top-left, so the text
		// lies over the bar.
		setItemParams(titleBar, (int) (1080 * w), (int) (135.0F * h), 0, 0);
		setItemParams(title, (int) (1080 * w), (int) (135.0F * h), 0, 0);

		RelativeLayout.LayoutParams mailInBgLp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The tap-catching background fills everything under the title bar, which is what lets a
		// tap outside the field close the keyboard.
		mailInBgLp.addRule(RelativeLayout.BELOW, R.id.title_bar);
		mail_input_bg.setLayoutParams(mailInBgLp);

		RelativeLayout.LayoutParams mailTxtPa = new RelativeLayout.LayoutParams(
				(int) (682 * w), (int) (138.0F * h));
		mailTxtPa.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mailTxtPa.setMargins(0, (int) (338.0F * h), 0, 0);
		mailText.setLayoutParams(mailTxtPa);

		RelativeLayout.LayoutParams mailInputPa = new RelativeLayout.LayoutParams(
				(int) (1027 * w), (int) (175.0F * h));
		// Positions chain by id: the field sits under the mail_text image and the register button
		// sits under the field, each centred horizontally.
		mailInputPa.addRule(RelativeLayout.BELOW, R.id.mail_text);
		mailInputPa.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mailInputPa.setMargins(0, (int) (100.0F * h), 0, 0);
		mail_input.setLayoutParams(mailInputPa);

		RelativeLayout.LayoutParams regBtnPa = new RelativeLayout.LayoutParams(
				(int) (343 * w), (int) (124.0F * h));
		regBtnPa.addRule(RelativeLayout.BELOW, R.id.mail_input);
		regBtnPa.addRule(RelativeLayout.CENTER_HORIZONTAL);
		regBtnPa.setMargins(0, (int) (60.0F * h), 0, 0);
		btn_register.setLayoutParams(regBtnPa);

		RelativeLayout.LayoutParams skipPa = new RelativeLayout.LayoutParams(
				(int) (143.0F * w), (int) (44.0F * h));
		// Skip is pinned to the bottom-right corner, 100 design pixels in from each edge.
		skipPa.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		skipPa.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		skipPa.setMargins(0, 0, (int) (100 * w), (int) (100 * h));
		btn_skip.setLayoutParams(skipPa);

		title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				60.0F * w);

		titleBar.setBackgroundDrawable(isd.makeDrawable(R.drawable.title_bar));
		mail_input_bg
				.setBackgroundDrawable(isd.makeDrawable(R.drawable.mail_input_bg));
		btn_register.setImageDrawable(isd.makeDrawable(R.drawable.register_btn));
		btn_skip.setImageDrawable(isd.makeDrawable(R.drawable.btn_skip));
		mail_input.setBackgroundDrawable(isd
				.makeDrawable(R.drawable.mail_edit_bg));
		mailText.setImageDrawable(isd.makeDrawable(R.drawable.mail_text));
	}

	private void saveToUserData() {
		// Because a new UserData is built, only the email is set; keyword and favourite file name
		// stay "" and patientnumber stays 1.
		UserData data = new UserData();
		data.setEmail(mail_input.getText().toString());
		String ser = SerializeObject.objectToString(data);
		// A null or empty serialization counts as failure, and an empty string is written to
		// userInfo.dat instead.
		if (ser != null && !ser.equalsIgnoreCase("")) {
			SerializeObject.WriteSettings(getApplicationContext(), ser,
					"userInfo.dat");

			Log.i(this.getPackageName(), "sucess ser :  " + ser);
			Log.i(this.getPackageName(), "사용자 정보 파일 저장 완료");
		} else {
			SerializeObject.WriteSettings(getApplicationContext(), "",
					"userInfo.dat");
			Log.i(this.getPackageName(), "fail");

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mail_input_bg:
			mail_input.clearFocus();
			Log.i(this.getPackageName(), "키보드 닫자!");
			InputMethodManager mgr = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			mgr.hideSoftInputFromWindow(mail_input.getWindowToken(), 0);
			break;
		case R.id.btn_register:
			// Only emptiness is checked; the text is saved as typed, without trimming or format
			// checks.
			if (mail_input.getText().length() > 0) {
				saveToUserData();
				// Finishing after the menu starts removes this screen, so pressing back from the
				// menu does not return here.
				this.startActivity(new Intent(this, MainMenuActivity.class));
				this.overridePendingTransition(R.animator.slide_in_right,
						R.animator.slide_out_left);
				this.finish();
			} else {
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

				alertDialog.setTitle("");
				alertDialog.setMessage("메일을 입력하세요.");
				alertDialog.setPositiveButton("확인",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});

				alertDialog.show();
			}
			break;
		case R.id.btn_skip:
			// Skipping writes nothing, which leaves userInfo.dat as the splash screen wrote it on
			// first launch.
			this.startActivity(new Intent(this, MainMenuActivity.class));
			this.overridePendingTransition(R.animator.slide_in_right,
					R.animator.slide_out_left);
			this.finish();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onDestroy() {
		RecycleUtils.recursiveRecycle(getWindow().getDecorView());
		System.gc();
		super.onDestroy();
	}

	/**
	 * Replaces any layout params from XML with a fixed size and left and top margins only, and
	 * adds no rules, so the view sits at its parent's top-left plus those margins.
	 */
	private void setItemParams(View view, int width, int height, int left,
			int top) {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width,
				height);
		lp.setMargins(left, top, 0, 0);
		view.setLayoutParams(lp);
	}

}
