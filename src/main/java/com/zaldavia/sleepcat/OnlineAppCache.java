/*
 * Fills a preference category with app entries taken from a JSON list that is cached on disk,
 * bundled as a raw resource and refreshed from a web address. populateCategory stores the context,
 * category and list type in static fields that the other methods read, so it must run before them.
 * A fresh cache is parsed directly. Otherwise the bundled list is shown at once, and a background
 * download replaces the cache and prefetches icons for a later call. parseAppList shuffles the
 * chosen array, adds entries up to a limit and falls back to the bundled list when none are added.
 */
package com.zaldavia.sleepcat;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceCategory;

import com.alivewallpaperappinfo.AppInfo;
import com.badlogic.gdx.Net.HttpRequest;
import com.badlogic.gdx.Net.HttpResponse;
import com.badlogic.gdx.Net.HttpResponseListener;
import com.badlogic.gdx.net.NetJavaImpl;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.Random;

public final class OnlineAppCache {

	public static Context context;
	public static PreferenceCategory preferenceCategory;
	/**
	 * Node reads the "node" array capped by nodeLimit; any other value reads "noderce" capped by
	 * nodeRceLimit.
	 */
	public static AppListType listType;

	public static Random random = new Random();

	public static int nodeRceLimit = 2;
	public static int nodeLimit = 10;
	public static long maxAgeMillis = 3600 * 1000;// 1 hour
	/**
	 * Multiplied by maxAgeMillis to give the cache lifetime: 3600000 × 24 = 86400000 ms, one day;
	 * maxAgeMillis is a long, so the product cannot overflow int.
	 */
	public static int maxAgeHours = 24;
	public static String onlineUrl = "http://www.appsite.example/apps/pictures/onlineapp.json";

	public static void populateCategory(Context context, PreferenceCategory preferenceCategory, AppListType listType) {
		OnlineAppCache.context = context;
		OnlineAppCache.preferenceCategory = preferenceCategory;
		OnlineAppCache.listType = listType;

		// A cache younger than a day is used without any network request.
		if (isCacheFresh()) {
			InputStreamReader cacheReader = null;
			FileInputStream cacheFile = null;
			try {
				cacheFile = new FileInputStream(getCacheFilePath("onlineapp.json"));
				cacheReader = new InputStreamReader(cacheFile);
				AppUtils.log();
			} catch (Exception e) {
				// The bundled list stands in when the cached file cannot be opened.
				cacheReader = new InputStreamReader(context.getResources().openRawResource(R.raw.localapp));
				AppUtils.log();
			}

			parseAppList(cacheReader);

			try {
				cacheReader.close();
				cacheFile.close();
			} catch (Exception e) {

			}

		} else {
			// The category is filled from the bundled list right away, because the download below
			// finishes asynchronously and only a later call reads its result.
			loadLocalAppList();

			HttpRequest httpRequest = new HttpRequest("GET");
			httpRequest.setUrl(onlineUrl);
			AppUtils.log();
			httpRequest.setTimeOut(3000);

			NetJavaImpl client = new NetJavaImpl();
			client.sendHttpRequest(httpRequest, new HttpResponseListener() {

				@Override
				public void handleHttpResponse(HttpResponse httpResponse) {
					int statusCode = httpResponse.getStatus().getStatusCode();
					Integer.toString(statusCode);
					AppUtils.log();
					if (statusCode == 200) {
						InputStream is = httpResponse.getResultAsStream();
						// Icons are prefetched only when the whole body was written, because
						// copyStreamToFile deletes a file whose copy failed.
						boolean copy = copyStreamToFile(is, getCacheFilePath("onlineapp.json"));
						if (copy) {
							prefetchIcons(getCacheFilePath("onlineapp.json"));
						}

						try {
							is.close();
						} catch (Exception e) {

						}
					}
				}

				@Override
				public void failed(Throwable t) {
					AppUtils.log();
				}

				@Override
				public void cancelled() {
					AppUtils.log();
				}
			});

		}

		Boolean.toString(isCacheFresh());
		AppUtils.log();
	}

	private static boolean isCacheFresh() {
		File cache = new File(getCacheFilePath("onlineapp.json"));
		if (cache.exists()) {
			Long fileLastModified = cache.lastModified();
			// Age is measured from the file's last write, so each successful download restarts the
			// one-day window.
			if (System.currentTimeMillis() - fileLastModified < maxAgeMillis * maxAgeHours) {
				return true;
			}
		}
		return false;
	}

	private static void loadLocalAppList() {
		InputStreamReader reader = new InputStreamReader(context.getResources().openRawResource(R.raw.localapp));
		AppUtils.log();
		parseAppList(reader);
		try {
			reader.close();
		} catch (Exception e) {

		}
	}

	/**
	 * Reads marketurl and the array selected by listType, then adds entries in random order; a
	 * parse error or missing key restarts from the bundled list instead.
	 */
	private static void parseAppList(InputStreamReader reader) {
		// starts at 1, so fewer than 2 means no app was added
		int count = 1;
		String marketUrl = "";
		JsonValue appNodes = null;
		int showLimit = 0;

		if (listType == AppListType.Node) {
			try {
				JsonValue localApp = new JsonReader().parse(reader);
				marketUrl = localApp.get("marketurl").asString();
				appNodes = localApp.get("node").child;
				showLimit = nodeLimit;

				Integer.toString(showLimit);
				AppUtils.log();
			} catch (Exception e) {
				loadLocalAppList();
				return;
			}
		} else {
			try {
				JsonValue localApp = new JsonReader().parse(reader);
				marketUrl = localApp.get("marketurl").asString();
				appNodes = localApp.get("noderce").child;
				showLimit = nodeRceLimit;

				Integer.toString(showLimit);
				AppUtils.log();
			} catch (Exception e) {
				loadLocalAppList();
				return;
			}
		}

		Integer.toString(appNodes.size);
		AppUtils.log();

		if (appNodes.size > 0) {
			int[] out = getPermutationArray(appNodes.size);
			if (out != null) {
				Json json = new Json();
				for (int appIndex : out) {
					JsonValue appNode = appNodes.get(appIndex);
					AppInfo appInfo = json.fromJson(AppInfo.class, appNode.toString());
					// The running app's own package is never offered.
					if (appInfo.pkg.equals(context.getPackageName())) {

					} else {
						// addAppPreference returns 0 when an icon is not cached yet, so such
						// entries do not count toward the limit.
						count += addAppPreference(appInfo, marketUrl);
					}

					// Because count starts at 1, the loop stops right after showLimit entries are
					// added: with nodeRceLimit 2, the second add makes count 3 and breaks.
					if (count > showLimit) {
						break;
					}
				}

				if (count < 2) {
					loadLocalAppList();
				}
			}

			if (out != null) {
				Integer.toString(out.length);
			}

			AppUtils.log();
		} else {
			loadLocalAppList();
		}
	}

	/**
	 * Returns 1 when an entry was added and 0 when its remote icon had to be requested first, so
	 * the icon file can exist on a later call.
	 */
	private static int addAppPreference(AppInfo appInfo, String marketUrl) {
		Ad ad = new Ad(context, null);
		if (appInfo.icon.contains("/")) {
			// The cache file name is the last path segment, e.g. a/b/icon.png gives icon.png, the
			// same name downloadIcon writes.
			String[] imageArr = appInfo.icon.split("/");
			String icon = imageArr[imageArr.length - 1];
			String iconFilePath = getCacheFilePath(icon);
			if (new File(iconFilePath).exists() == false) {
				downloadIcon(appInfo.icon);
			} else {
				ad.icon = loadBitmapDrawable(iconFilePath);
				if (ad.icon == null) {
					// An icon file that fails to load is fetched again and the entry is skipped
					// this time.
					downloadIcon(appInfo.icon);
				} else {
					ad.title = appInfo.getTitle();
					ad.url = marketUrl + appInfo.pkg;
					preferenceCategory.addPreference(ad);
					return 1;
				}
			}
		} else {
			// An icon without a slash is taken as a drawable resource name; if the lookup throws,
			// the entry is still added with no icon.
			Drawable logo = null;
			try {
				int id = context.getResources().getIdentifier(appInfo.icon, "drawable", context.getPackageName());
				logo = context.getResources().getDrawable(id);
			} catch (Exception e) {
				logo = null;
			}
			ad.icon = logo;
			ad.title = appInfo.getTitle();
			ad.url = marketUrl + appInfo.pkg;
			preferenceCategory.addPreference(ad);
			return 1;
		}

		return 0;
	}

	/**
	 * Requests the icon of every entry except this app in both the node and noderce arrays of the
	 * given JSON file, ignoring the display limits.
	 */
	public static void prefetchIcons(String fileName) {
		FileInputStream cacheFile = null;
		try {
			cacheFile = new FileInputStream(fileName);
		} catch (Exception e) {

		}
		if (cacheFile != null) {
			InputStreamReader cacheReader = new InputStreamReader(cacheFile);
			JsonValue appList = null;
			try {
				appList = new JsonReader().parse(cacheReader);
			} catch (Exception e) {
				try {
					cacheReader.close();
				} catch (Exception e2) {

				}
				return;
			}

			try {
				JsonValue appNodes = appList.get("node").child;
				Json json = new Json();
				Iterator<JsonValue> iterator = appNodes.iterator();
				while (iterator.hasNext()) {
					JsonValue appNode = iterator.next();
					AppInfo appInfo = json.fromJson(AppInfo.class, appNode.toString());
					if (appInfo.pkg.equals(context.getPackageName())) {

					} else {
						downloadIcon(appInfo.icon);
					}
				}
			} catch (Exception e) {

			}

			// Each array has its own try, so a missing or bad node array still lets noderce icons
			// be fetched.
			try {
				JsonValue appNodesrce = appList.get("noderce").child;
				Json json = new Json();
				Iterator<JsonValue> iterator = appNodesrce.iterator();
				while (iterator.hasNext()) {
					JsonValue appNode = iterator.next();
					AppInfo appInfo = json.fromJson(AppInfo.class, appNode.toString());
					if (appInfo.pkg.equals(context.getPackageName())) {

					} else {
						downloadIcon(appInfo.icon);
					}
				}
			} catch (Exception e) {

			}

			try {
				cacheReader.close();
			} catch (Exception e) {

			}
		}

		try {
			cacheFile.close();
		} catch (Exception e) {

		}
	}

	/**
	 * Fetches asynchronously; on status 200 the body is saved in the cache dir under the URL's
	 * last path segment, and any other outcome writes nothing.
	 */
	private static void downloadIcon(final String iconUrl) {
		HttpRequest httpRequest = new HttpRequest("GET");
		httpRequest.setUrl(iconUrl);
		AppUtils.log();
		httpRequest.setTimeOut(3000);

		NetJavaImpl client = new NetJavaImpl();
		client.sendHttpRequest(httpRequest, new HttpResponseListener() {

			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				int statusCode = httpResponse.getStatus().getStatusCode();
				Integer.toString(statusCode);
				AppUtils.log();
				if (statusCode == 200) {
					String[] imageArr = iconUrl.split("/");
					String icon = imageArr[imageArr.length - 1];
					String iconFilePath = getCacheFilePath(icon);
					copyStreamToFile(httpResponse.getResultAsStream(), iconFilePath);
				}
			}

			@Override
			public void failed(Throwable t) {
				AppUtils.log();
			}

			@Override
			public void cancelled() {
				AppUtils.log();
			}
		});
	}

	// Returns a random permutation of 0..count-1, or null when count is 0.
	private static int[] getPermutationArray(int count) {
		if (0 == count) {
			return null;
		}

		int[] out = new int[count];
		int[] in = new int[count];
		for (int i = 0; i < count; ++i) {
			in[i] = i;
		}
		Random rand = new Random();

		// Each step picks k in 0..j, emits in[k], then moves in[j] into slot k so the unused
		// values stay in in[0..j-1]; for count 3 with k always 0, out becomes 0, 2, 1.
		for (int i = 0, j = count - 1; i < count; ++i) {
			int k = rand.nextInt(j + 1);
			out[i] = in[k];
			in[k] = in[j];
			--j;
		}
		return out;
	}

	/**
	 * Returns true only after every byte is written and flushed; try-with-resources closes both
	 * the input and the file either way.
	 */
	public static boolean copyStreamToFile(InputStream inputStream, String outputFileName) {
		File file = new File(outputFileName);
		boolean result = false;
		try (InputStream input = inputStream; FileOutputStream fileOutputStream = new FileOutputStream(file)) {
			int byteSingle = -1;
			while ((byteSingle = inputStream.read()) >= 0) {
				fileOutputStream.write(byteSingle);
			}
			fileOutputStream.flush();
			result = true;
		} catch (Exception e) {
			// A download cut off midway leaves no truncated file behind.
			file.delete();
		}
		return result;
	}

	/**
	 * Returns null only when the constructor throws.
	 */
	private static Drawable loadBitmapDrawable(String path) {
		BitmapDrawable drawable = null;
		try {
			drawable = new BitmapDrawable(context.getResources(), path);
		} catch (Exception e) {

		}
		return drawable;
	}

	/**
	 * Builds a path inside the app's cache dir; returns null when the cache dir has no path or the
	 * lookup throws.
	 */
	public static String getCacheFilePath(String fileName) {
		String path = null;
		try {
			if (context.getCacheDir().getPath() != null) {
				path = context.getCacheDir().getPath() + "/" + fileName;
			}
		} catch (Exception e) {

		}

		return path;
	}
}
