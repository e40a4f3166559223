/*
 * Mirrors the remember-password checkbox into LoginActivity's savePasswordFlag as 1 or 0;
 * LoginHandler saves that value as the remember state after login.
 */
package com.norvefen.standard.xd.login;

import android.widget.CompoundButton;

class SavePasswordCheckListener implements CompoundButton.OnCheckedChangeListener{
	final LoginActivity activity;
	SavePasswordCheckListener(LoginActivity a){
		activity=a;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		if(isChecked){
			activity.savePasswordFlag=1;
		}
		else{
			activity.savePasswordFlag=0;
		}
	}
	
}
