/*
 * A Robolectric run that sends android.util.Log output to standard output and starts
 * ApiStandInServer before setup(). It must start first because setup() runs onCreate, which
 * already calls initGame.
 */
package example;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import standin.ApiStandInServer;

/** Starts the stand-in API server and runs the example game under Robolectric, printing the SDK's log. */
@RunWith(RobolectricTestRunner.class)
public class ExampleGameRun {

	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		ApiStandInServer.start();
		Robolectric.buildActivity(ExampleGameActivity.class).setup().get().play();
	}

}
