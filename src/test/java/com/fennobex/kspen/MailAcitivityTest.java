/*
 * Checks the mail screen reached from a first-run launch. A typed address leads to the main menu
 * and is stored as a serialized object in userInfo.dat. An empty field raises an alert and leaves
 * the screen open.
 */
package com.fennobex.kspen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.fennobex.dataClass.UserData;
import com.fennobex.utils.SerializeObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class MailAcitivityTest {

	@Test
	public void registerSavesTheAddress() {
		Activity mail = Screens.launch();
		((EditText) mail.findViewById(R.id.mail_input)).setText("nurse@hospital.kr");
		Intent next = Screens.tap(mail, R.id.btn_register);
		assertEquals(MainMenuActivity.class.getName(), next.getComponent().getClassName());
		// The file is read back with the same helpers the app writes with. If it holds no object,
		// stringToObject returns null and getEmail throws.
		UserData data = (UserData) SerializeObject.stringToObject(SerializeObject.ReadSettings(
				RuntimeEnvironment.getApplication(), "userInfo.dat"));
		assertEquals("nurse@hospital.kr", data.getEmail());
	}

	@Test
	public void emptyAddressShowsAlertAndStays() {
		Activity mail = Screens.launch();
		// A null intent means the tap started no screen. The alert is then read from Robolectric's
		// record of the latest dialog.
		assertNull(Screens.tap(mail, R.id.btn_register));
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
		assertEquals("메일을 입력하세요.", shadowOf(alert).getMessage().toString());
		// The screen must stay open so the user can type an address.
		assertFalse(mail.isFinishing());
	}
}
