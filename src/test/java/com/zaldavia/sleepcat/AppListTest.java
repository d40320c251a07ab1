/*
 * Tests the app-list screen against its cached copy of the online list. Each test writes a JSON
 * file with a chosen age into the cache directory, builds the screen, and reads the Ad preferences
 * under the adlist_title category. Before each test a local HTTP server starts on a free port. It
 * answers any .png path with the bundled sun texture and every other path with online().
 * OnlineAppCache.onlineUrl is pointed at that server, so background downloads land in the cache
 * without network access.
 */
package com.zaldavia.sleepcat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceCategory;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppListTest {
	HttpServer server;
	String base;
	byte[] icon;
	/**
	 * The cache file the screen reads; each test overwrites it through cache(json, age).
	 */
	File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "onlineapp.json");
	/**
	 * The test treats this file's length reaching icon.length as the finished download of the
	 * server's /whale.png.
	 */
	File whaleIcon = new File(RuntimeEnvironment.getApplication().getCacheDir(), "whale.png");

	static String app(String pkg, String icon, String title) {
		return "{\"pkg\":\"" + pkg + "\",\"icon\":\"" + icon + "\",\"title\":\"" + title + "\"}";
	}

	/**
	 * Only the whale entry's icon is an absolute URL on this server, so only it needs a download;
	 * the others name plain icon names. base must already be set when this is called.
	 */
	String online() {
		return "{\"marketurl\":\"market://details?id=\",\"node\":{\"apps\":[" + app("com.zaldavia.sleepcat", "ic_launcher", "Sleep Cat")
				+ "," + app("com.example.whale", base + "/whale.png", "Star Whale") + "," + app("com.example.moonfox", "icon_fox", "Moon Fox")
				+ "]},\"noderce\":{\"apps\":[]}}";
	}

	@Before
	public void serve() throws Exception {
		icon = Files.readAllBytes(Paths.get("src/main/assets/texture/sun.png"));
		// Port 0 lets the system pick a free port; base reads the chosen port back once the server
		// has started.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = exchange.getRequestURI().getPath().endsWith(".png") ? icon : online().getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		OnlineAppCache.onlineUrl = base + "/onlineapp.json";
	}

	@After
	public void stop() {
		server.stop(0);
	}

	void cache(String json, long age) throws Exception {
		try (FileWriter out = new FileWriter(cache)) {
			out.write(json);
		}
		// Backdating the modification time sets the copy's age: 0 makes it fresh, and 25 hours
		// makes the second test's copy stale.
		cache.setLastModified(System.currentTimeMillis() - age);
	}

	List<Ad> shown() {
		AdList adList = Robolectric.buildActivity(AdList.class).setup().get();
		PreferenceCategory category = (PreferenceCategory) adList.findPreference("adlist_title");
		List<Ad> apps = new ArrayList<Ad>();
		for (int i = 0; i < category.getPreferenceCount(); i++) {
			apps.add((Ad) category.getPreference(i));
		}
		return apps;
	}

	List<String> titles(List<Ad> apps) {
		List<String> titles = new ArrayList<String>();
		for (Ad app : apps) {
			titles.add(app.title);
		}
		return titles;
	}

	/**
	 * Polls up to 200 times at 25 ms, about five seconds, and returns quietly if the length never
	 * matches, leaving the following assertions to fail.
	 */
	static void await(File file, long length) throws InterruptedException {
		for (int i = 0; i < 200 && file.length() != length; i++) {
			Thread.sleep(25);
		}
	}

	@Test
	public void freshCopyShowsUpToTenOtherAppsWithTitleAndIconAndTapOpensMarket() throws Exception {
		// Thirteen entries, this app first and then twelve others. Ten shown, none of them ending
		// in sleepcat, shows that this app's own package is dropped and the rest capped.
		StringBuilder apps = new StringBuilder(app("com.zaldavia.sleepcat", "ic_launcher", "Sleep Cat"));
		for (int i = 0; i < 12; i++) {
			apps.append(",").append(app("com.example.app" + i, "icon_owl", "App " + i));
		}
		cache("{\"marketurl\":\"market://details?id=\",\"node\":{\"apps\":[" + apps + "]}}", 0);
		List<Ad> shown = shown();
		assertEquals(10, shown.size());
		assertTrue(titles(shown).get(0).startsWith("App "));
		for (Ad app : shown) {
			assertNotNull(app.icon);
			assertTrue(!app.url.endsWith("sleepcat"));
		}
		shown.get(0).onPreferenceClick(shown.get(0));
		Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Titles read "App N", so substring(4) yields N and rebuilds the tapped entry's package
		// after the marketurl prefix.
		assertEquals("market://details?id=com.example.app" + titles(shown).get(0).substring(4), market.getDataString());
	}

	@Test
	public void staleCopyShowsBundledListFetchesOnlineCopyAndShowsUrlIconOnceDownloaded() throws Exception {
		// An empty object aged 25 hours makes the screen show its bundled four-entry list and
		// fetch the online copy, which then replaces the cache file with online().
		cache("{}", 25 * 3600 * 1000L);
		List<String> bundled = titles(shown());
		assertEquals(4, bundled.size());
		assertTrue(bundled.contains("Moon Fox") && bundled.contains("Rain Frog"));
		await(whaleIcon, icon.length);
		assertEquals(online(), new String(Files.readAllBytes(cache.toPath()), "UTF-8"));

		// With the icon deleted, the next screen shows only Moon Fox. Sleep Cat is this app, and
		// Star Whale appears only once its URL icon is on disk again, giving two entries.
		whaleIcon.delete();
		assertEquals(List.of("Moon Fox"), titles(shown()));
		await(whaleIcon, icon.length);
		List<Ad> online = shown();
		assertEquals(2, online.size());
		assertTrue(titles(online).contains("Star Whale"));
	}

	@Test
	public void brokenCopyFallsBackToBundledList() throws Exception {
		// Truncated JSON that cannot be parsed, though fresh, still yields the four bundled
		// entries.
		cache("{\"node\":[", 0);
		assertEquals(4, shown().size());
	}
}
