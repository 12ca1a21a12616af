package com.cynolix.yueyufree;

import android.app.Activity;

public class Activity_SceneType extends Activity {
}
