/*
 * Shows a Panel in a full-screen, translucent dialog without a title bar; the Panel receives both
 * the activity and this dialog.
 */
package com.talvezo.muffin.maker;

import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

import org.andengine.ui.activity.BaseGameActivity;

public class EatingDialog extends Dialog
{

	public EatingDialog(BaseGameActivity activity)
	{
		super(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		Panel panel = new Panel(activity, this);
		setContentView(panel);
		// The Back key does not dismiss this dialog.
		setCancelable(false);
	}
}
