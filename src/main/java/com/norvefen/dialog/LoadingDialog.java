/*
 * A centered loading dialog whose image animates. show builds it with the CustomProgressDialog
 * theme and layout and lets a touch outside cancel it. It returns the dialog without displaying
 * it.
 */
package com.norvefen.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;

import com.norvefen.standard.res.R;

public class LoadingDialog extends Dialog{
	private Context context = null;
	
	public LoadingDialog(Context context, int theme) {
		super(context, theme);
	}
	
	public static LoadingDialog show(Context context ){
		LoadingDialog instance = new LoadingDialog(context, R.style.CustomProgressDialog);
		instance.setContentView(R.layout.customprogressdialog);
		instance.getWindow().getAttributes().gravity=Gravity.CENTER;
		instance.setCanceledOnTouchOutside(true);
		return instance;
	}

    @Override
    public void onWindowFocusChanged(boolean hasFocus){
    	
        // Runs on every focus change; loadingImageView must have an AnimationDrawable background
        // or the cast fails.
        ImageView imageView = (ImageView) findViewById(R.id.loadingImageView);
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
        animationDrawable.start();
    }
}
