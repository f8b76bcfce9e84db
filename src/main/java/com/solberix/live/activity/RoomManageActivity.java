/*
 * Activity with only AbsActivity's default layout and no setup of its own.
 */
package com.solberix.live.activity;

import com.solberix.common.activity.AbsActivity;

public class RoomManageActivity extends AbsActivity {
}
