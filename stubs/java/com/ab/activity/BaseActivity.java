// Stand-in for the andbase framework's BaseActivity (com.ab.*, an outside app framework).
package com.ab.activity;

import android.support.v4.app.FragmentActivity;

public class BaseActivity extends FragmentActivity {
}
