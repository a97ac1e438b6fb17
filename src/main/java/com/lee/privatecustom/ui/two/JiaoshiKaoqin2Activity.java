package com.lee.privatecustom.ui.two;

import com.lee.privatecustom.activity.TeacherKqActivity;

/**
 * 教学组的教师考勤: the department in extra "id" on TeacherKqActivity's grid (kqListJSNew), which
 * shows each teacher's four sign-ins of the day.
 */
public class JiaoshiKaoqin2Activity extends TeacherKqActivity {
}
