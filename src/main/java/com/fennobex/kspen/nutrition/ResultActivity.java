package com.fennobex.kspen.nutrition;

import android.app.Activity;

public class ResultActivity extends Activity {
}
