package com.sysavia.myapplication.wxapi;

import android.app.Activity;

public class WXPayEntryActivity extends Activity  {
}
