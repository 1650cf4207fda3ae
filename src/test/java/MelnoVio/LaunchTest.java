/*
 * Launches the MIDlet once and records every distinct screen until the menu appears. The tests
 * then check the loading sequence and that back on the menu ends the MIDlet.
 */
package MelnoVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Displayable;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class LaunchTest {

	static List<Displayable> screens = new ArrayList<Displayable>();
	static long adShownMillis;

	@BeforeClass
	public static void launch() throws Exception {
		Phone.startAdServer();
		Phone.launch();
		// Reset on each new screen, so at the end it times how long the screen before the menu,
		// the launch ad, stayed up.
		long adSince = 0;
		while (!(Phone.current() instanceof MenuCanvas)) {
			Displayable shown = Phone.current();
			if (screens.isEmpty() || screens.get(screens.size() - 1) != shown) {
				screens.add(shown);
				adSince = System.currentTimeMillis();
			}
			Phone.pause(5);
		}
		adShownMillis = System.currentTimeMillis() - adSince;
		screens.add(Phone.current());
	}

	@Test
	public void loadingGoesThroughTheAdToTheMenu() {
		assertNotNull(LoadingCanvas.back);
		assertEquals(176, Constants.CANVAS_WIDTH);
		assertEquals(220, Constants.CANVAS_HEIGHT);
		// The menu was appended last, so the ad is second from the end.
		int ad = screens.size() - 2;
		assertTrue(screens.get(ad) instanceof WrapperAd);
		assertTrue(((WrapperAd) screens.get(ad)).isLoaded);
		assertTrue("30 ticks of 100 ms", adShownMillis > 2500);
		assertTrue(screens.get(ad + 1) instanceof MenuCanvas);
	}

	@Test
	public void backOnTheMenuEndsTheMidlet() {
		// Pressing ends the MIDlet, so there is nothing left to release the key on.
		Phone.press(-7);
		Phone.waitFor(() -> MIDletBridge.getCurrentMIDlet() != Phone.midlet);
		assertNotSame(Phone.midlet, MIDletBridge.getCurrentMIDlet());
	}
}
