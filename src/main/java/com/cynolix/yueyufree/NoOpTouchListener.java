/*
 * Touch listener for the Translate screen that never consumes an event, so views keep their usual
 * touch behavior.
 */
package com.cynolix.yueyufree;

import android.view.MotionEvent;
import android.view.View;

final class NoOpTouchListener
    implements android.view.View.OnTouchListener
{

	final Translate owner;

	NoOpTouchListener(Translate translate)
	{
		owner = translate;
	}

	public final boolean onTouch(View view, MotionEvent event)
	{
		return false;
	}
}
