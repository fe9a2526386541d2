/*
 * Factory methods for the app-wide Bus and the default image display options, each a fresh object
 * that the Dagger adapter then keeps as a singleton.
 */
package com.lanvalix.roam;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.squareup.otto.Bus;

import javax.inject.Singleton;

public class MimiModule {
	
	@Singleton Bus createBus(){
		return new Bus();
	}
	
	@Singleton
	DisplayImageOptions createOptions(){
		return new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.build();
	}
	
	
}
