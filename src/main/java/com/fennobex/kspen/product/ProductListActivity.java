package com.fennobex.kspen.product;

import android.app.Activity;

public class ProductListActivity extends Activity {
}
