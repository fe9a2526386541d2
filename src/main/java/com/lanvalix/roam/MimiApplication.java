/*
 * The application class sets up app-wide services when the process starts. onCreate stores the
 * static instance first, because AndroidModule's bindings read it. It then configures the image
 * loader, initialises the REST client, builds the Dagger graph from RootModule, injects and
 * registers the Bus, and configures analytics. getTracker lazily builds and caches one analytics
 * tracker.
 */
package com.lanvalix.roam;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.cache.disc.impl.LimitedAgeDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.squareup.otto.Bus;

import common.image.AuthImageDownloader;
import common.net.RestClient;

import java.util.HashMap;

import javax.inject.Inject;

import widget.utils.tool.FileUtils;

public class MimiApplication extends Application {

	private static MimiApplication instance;
	
	@Inject
	public Bus bus;
	
	public MimiApplication() {
		super();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Must run before Injector.initWith below, because the Context and Application bindings
		// call getInstance().
		instance = this;
		
		DisplayImageOptions defaultDisplayImageOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.build();
		
		// Cache size in megabytes, with 5 as the floor. For example, a memory class of 64 MB gives
		// 64/8 = 8, while 32 MB gives 4, which the clamp below raises to 5. If the lookup throws,
		// the value stays at 5.
		int memoryCacheSize = 5;
		try {
			final ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
			memoryCacheSize = am.getMemoryClass() / 8;
		}catch(Exception e) {
			
		}
		memoryCacheSize = (memoryCacheSize >= 5)?memoryCacheSize:5;
		
		ImageLoaderConfiguration dConfig = new ImageLoaderConfiguration.Builder(getApplicationContext())
		.threadPoolSize(10)
		.threadPriority(Thread.NORM_PRIORITY - 1)
		.denyCacheImageMultipleSizesInMemory()
		.tasksProcessingOrder(QueueProcessingType.FIFO)
		.defaultDisplayImageOptions(defaultDisplayImageOptions)
		.memoryCacheExtraOptions(160, 160)
		.memoryCache(new LruMemoryCache(memoryCacheSize * 1024 * 1024))
		.memoryCacheSize(memoryCacheSize * 1024 * 1024)
		.memoryCacheSizePercentage(memoryCacheSize)
		.diskCache(new LimitedAgeDiskCache(FileUtils.getUniversalDir(), 7 * 24 * 60 * 60 * 1L)) // 7 days
		.diskCacheFileNameGenerator(new HashCodeFileNameGenerator())// file names from the URI's hash code
		.imageDownloader(new AuthImageDownloader(this))
		.build();
		ImageLoader.getInstance().init(dConfig);
		
		
		RestClient.INSTANCE.initRestClient();
		// initWith adds RootModule, and through it AndroidModule and MimiModule, to the static
		// graph and injects this instance.
		Injector.initWith(createRootModule(), this);
		Injector.inject(this);
		// bus is filled only by the injection above. Registering before injection would
		// dereference null.
		bus.register(this);
		try{
			// Any Throwable from analytics setup is swallowed, so a failure here does not stop
			// application start.
			final GoogleAnalytics mGAInstance = GoogleAnalytics.getInstance(this);
			mGAInstance.setDryRun(false);
			mGAInstance.getLogger().setLogLevel(0);
		}catch(Throwable e){
		}
	}
	
	/**
	 * Cache of trackers by name. Only GLOBAL_TRACKER is ever stored, by getTracker.
	 */
	HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();
    public enum TrackerName {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER,
    }
    /**
     * The method is synchronized, so concurrent first calls create only one tracker before it is
     * cached.
     */
    public synchronized Tracker getTracker() {
        if (!mTrackers.containsKey(TrackerName.GLOBAL_TRACKER)) {

            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            Tracker t = analytics.newTracker(R.xml.global_tracker);

            mTrackers.put(TrackerName.GLOBAL_TRACKER, t);

        }
        return mTrackers.get(TrackerName.GLOBAL_TRACKER);
    }

	private Object createRootModule() {
		return new RootModule();
	}
	
	/**
	 * These constructors attach a base context directly, so the application can be built without
	 * the system launching it. The Instrumentation variant uses the test target's context.
	 */
	public MimiApplication(Context context) {
		this();
		attachBaseContext(context);
	}
    public MimiApplication(Instrumentation instr) {
        this();
        attachBaseContext(instr.getTargetContext());
    }
	public static MimiApplication getInstance() {
		return instance;
	}
	
	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		// On every trim-memory callback this requests a garbage collection and then runs pending
		// finalizers.
		System.gc();
        System.runFinalization();
	}
	
	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	public static Context getContext() {
		// Throws if called while instance is null, either before onCreate or after onTerminate.
		return getInstance().getApplicationContext();
	}

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Clearing the instance means later getInstance() callers see null.
        instance = null;
    }
}
