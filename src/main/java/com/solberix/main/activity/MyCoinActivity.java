/*
 * Empty screen class that takes everything from AbsActivity.
 */
package com.solberix.main.activity;

import com.solberix.common.activity.AbsActivity;

public class MyCoinActivity extends AbsActivity {
}
