package com.cynolix.yueyufree;

import android.app.Activity;

public class Activity_VideoView extends Activity {
}
