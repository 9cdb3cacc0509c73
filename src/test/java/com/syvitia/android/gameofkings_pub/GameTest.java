/*
 * Base class for the Robolectric tests. Before each test it empties the log of native calls, drops
 * any IGG session left by an earlier test, and launches AppActivity through its lifecycle so that
 * every manager has a context. Subclasses read calls() for the native callbacks and use setStatic
 * to reset singletons.
 */
package com.syvitia.android.gameofkings_pub;

import com.syvitia.android.gameofkings_pub.invoke.ShadowInvokerHelper;
import com.syvitia.sdk.account.IGGAccountSession;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Starts the game as the device does (AppActivity) with no session and an empty record of the
 * calls that reached the game.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {

	/**
	 * Assigned anew before each test; it is the same instance that AppActivity stored in the
	 * managers' context fields.
	 */
	protected AppActivity activity;

	@Before
	public void startGame() {
		// Static state survives between tests in the same JVM. The call log and the session must
		// therefore be reset before the activity starts, or one test's calls and sign-in would
		// leak into the next.
		ShadowInvokerHelper.calls.clear();
		IGGAccountSession.currentSession = null;
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	/** Sets a private static field, e.g. a singleton's instance to null so that it is made anew. */
	protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
		// getDeclaredField finds only fields declared on that exact class, not inherited ones, and
		// a wrong name throws NoSuchFieldException.
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	/** The calls that reached the game, one line each, oldest first. */
	protected static List<String> calls() {
		// Returns the live list, so a test that calls clear() on it empties the shared log.
		return ShadowInvokerHelper.calls;
	}
}
