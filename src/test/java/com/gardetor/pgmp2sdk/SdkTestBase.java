/*
 * Base for Robolectric tests of Pgmp2Sdk: before each test it makes sure the local server runs,
 * resets the singleton and Glink's statics, and builds a fresh GameActivity to pass as the game.
 */
package com.gardetor.pgmp2sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.function.BooleanSupplier;

import org.json.simple.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.ApiStandInServer;

@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {

	protected Pgmp2Sdk sdk;
	protected GameActivity game;
	protected ApiStandInServer server;

	@Before
	public void freshSdk() throws Exception {
		server = ApiStandInServer.start();
		sdk = Pgmp2Sdk.getInstance();
		// The singleton reference is kept, and its non-static fields are overwritten with those of
		// a newly built instance, so code already holding getInstance() sees the reset state.
		Constructor<Pgmp2Sdk> constructor = Pgmp2Sdk.class.getDeclaredConstructor();
		constructor.setAccessible(true);
		Pgmp2Sdk fresh = constructor.newInstance();
		for (Field f : Pgmp2Sdk.class.getDeclaredFields()) {
			if (!Modifier.isStatic(f.getModifiers())) {
				f.setAccessible(true);
				f.set(sdk, f.get(fresh));
			}
		}
		// Glink keeps its state in public statics, so each one is set back to false, 0 or null.
		for (Field f : com.naver.glink.android.sdk.Glink.class.getDeclaredFields()) {
			f.set(null, f.getType().isPrimitive() ? (f.getType() == boolean.class ? (Object) false : (Object) 0) : null);
		}
		game = Robolectric.buildActivity(GameActivity.class).setup().get();
	}

	/**
	 * Example: appId(101, "sample-key-101") is the Base64 of
	 * {"no":101,"key":"sample-key-101","mk":1}.
	 */
	protected static String appId(int no, String key) {
		return Base64.getEncoder().encodeToString(("{\"no\":" + no + ",\"key\":\"" + key + "\",\"mk\":1}").getBytes(StandardCharsets.UTF_8));
	}

	protected int start(int no) {
		return sdk.initGame(appId(no, "sample-key-" + no), "1.0.0", game, game, game, true);
	}

	protected int startAndLogin(int no) {
		assertEquals(1, start(no));
		return sdk.googleLogin("g-" + no, "Player", "player@example.com");
	}

	protected static JSONObject json(String key, Object value) {
		JSONObject obj = new JSONObject();
		obj.put(key, value);
		return obj;
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Polls up to 500 times, 10 ms apart (about five seconds), idling the main looper each round;
	 * on timeout it returns without failing, so callers must assert afterwards.
	 */
	protected static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

}
