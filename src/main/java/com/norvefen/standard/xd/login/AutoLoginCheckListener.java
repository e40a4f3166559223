/*
 * Mirrors the auto-login checkbox into LoginActivity's autoLoginFlag as 1 or 0; LoginHandler
 * writes that value to storage after a successful login.
 */
package com.norvefen.standard.xd.login;

import android.widget.CompoundButton;

class AutoLoginCheckListener implements CompoundButton.OnCheckedChangeListener {
	final LoginActivity activity;
	
	AutoLoginCheckListener(LoginActivity a){
		activity=a;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		if(isChecked){
			activity.autoLoginFlag=1;
		}
		else{
			activity.autoLoginFlag=0;
		}
		
	}
}
