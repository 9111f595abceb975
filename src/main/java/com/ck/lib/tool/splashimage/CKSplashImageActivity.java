/*
 * Shows the ck_activity_splash layout full screen with no title bar, then closes itself after a
 * fixed delay posted to a Handler on the main thread. The back key is consumed, so the user cannot
 * close the screen early.
 */
package com.ck.lib.tool.splashimage;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;

import com.ck.sdklib.R;

/**
 * 启动图页
 */
public class CKSplashImageActivity extends Activity {

    /**
     * Delay in milliseconds before finish() runs.
     */
    private final int SPLASH_DISPLAY_LENGHT = 1500;

    private Handler handler;
    
	@Override  
	protected void onCreate(Bundle savedInstanceState) {  
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
		 
   		setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
		super.onCreate(savedInstanceState);  
	    this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.ck_activity_splash); 
	    
   		handler = new Handler();  
		
   		handler.postDelayed(new Runnable() {  
	  	            
	  	            @Override  
	  	            public void run() {  
	  	    			finish();
	  	            }  
	  	        }, SPLASH_DISPLAY_LENGHT);  
	    
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming KEYCODE_BACK keeps the splash visible for the whole delay; all other keys get
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 屏蔽返回键
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
