/*
 * Loads the native library "megjb" and initialises the dcLoader Utils SDK once, when the
 * application process starts, with a pay-result listener that ignores every result.
 */
package com.lannoria.threepay;

import android.app.Application;

import com.unicom.dcLoader.Utils;

public class CmgameApplication extends Application  {

	@Override
	public void onCreate() {
		super.onCreate();

		try {
			System.loadLibrary("megjb");
	        Utils. getInstances().initSDK(this, new Utils.UnipayPayResultListener() {
	            @Override
	            public void PayResult(String paycode, int flag, int flag2,
	                                  String desc) {

	            }
	        });
		} catch (Exception e) {

		}
	}
}
