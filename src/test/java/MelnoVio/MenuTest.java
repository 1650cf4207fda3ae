/*
 * Exercises the menu on the emulated phone: the wrapping selection, opening the strips by key and
 * by tap, the house ad before and after the ad server runs, and the help screen with its text
 * wrapping.
 */
package MelnoVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class MenuTest {

	static MenuCanvas menu;

	@BeforeClass
	public static void start() {
		Phone.start();
		menu = Phone.midlet.menuCanvas;
	}

	static void select(int item) {
		while (menu.selectedMenu != item) {
			Phone.key(-2);
		}
	}

	static int colour(Image image) {
		int[] pixel = new int[1];
		// Reads the top-left pixel and drops its alpha.
		image.getRGB(pixel, 0, 1, 0, 0, 1, 1);
		return pixel[0] & 0xFFFFFF;
	}

	@Test
	public void upAndDownWrapAndFireOpensTheStrips() {
		Phone.waitFor(() -> MenuCanvas.bottomAdUrl != null);
		select(1);
		Phone.key(-1);
		assertEquals(0, menu.selectedMenu);
		Phone.key(-1);
		assertEquals(3, menu.selectedMenu);
		Phone.key(-2);
		assertEquals(0, menu.selectedMenu);
		Phone.requests.clear();
		Phone.key(-5);
		Phone.key(-1);
		Phone.key(-5);
		// On the 220-pixel-high screen, the top strip's tappable band ends at y = 30 - 15 = 15, so
		// a tap at y = 5 opens the top URL.
		Phone.tap(10, 5);
		Phone.waitFor(() -> Phone.requests.size() == 3);
		assertEquals(MenuCanvas.topAdUrl, Phone.requests.get(0));
		assertEquals(MenuCanvas.bottomAdUrl, Phone.requests.get(1));
		assertEquals(MenuCanvas.topAdUrl, Phone.requests.get(2));
	}

	@Test
	public void theHouseAdShowsUntilTheServerAnswersAndFetchedAdsStayWhenItStops()
			throws Exception {
		// Before this test starts the server, the strips still show the bundled house ad.
		Phone.waitFor(() -> MenuCanvas.topAdUrl != null);
		assertSame(MenuCanvas.tempImg, MenuCanvas.adImage);
		assertEquals("https://www.gamesite.example", MenuCanvas.topAdUrl);
		assertEquals(0xE6E6E6, colour(MenuCanvas.topAdImage));

		Phone.startAdServer();
		Phone.waitFor(() -> MenuCanvas.topAdUrl.startsWith("https://ads.example/"));
		assertEquals(176, MenuCanvas.topAdImage.getWidth());
		assertEquals(30, MenuCanvas.topAdImage.getHeight());
		assertTrue(colour(MenuCanvas.topAdImage) != 0xE6E6E6);
		String top = MenuCanvas.topAdUrl;
		Phone.waitFor(() -> !MenuCanvas.topAdUrl.equals(top));

		// With the server gone each fetch fails and getAds keeps the last ads, so the strips do
		// not fall back to the house ad.
		Phone.adServer.destroy();
		Image ad = MenuCanvas.adImage;
		Phone.pause(6000);
		assertSame(ad, MenuCanvas.adImage);
		assertNotSame(MenuCanvas.tempImg, MenuCanvas.topAdImage);
	}

	@Test
	public void helpShowsTheWrappedTextAndBackReturns() {
		Phone.waitFor(() -> MenuCanvas.bottomAdUrl != null);
		select(2);
		Phone.key(-5);
		assertEquals(MenuCanvas.helpScreen, MenuCanvas.currentScreen);
		Phone.requests.clear();
		// While help is shown, fire goes to HelpScreen, which opens the bottom strip's URL.
		Phone.key(-5);
		Phone.waitFor(() -> Phone.requests.size() == 1);
		assertEquals(MenuCanvas.bottomAdUrl, Phone.requests.get(0));
		Phone.key(-7);
		assertEquals(MenuCanvas.menuScreen, MenuCanvas.currentScreen);

		Phone.key(-5);
		Phone.tap(175, 219);
		assertEquals(MenuCanvas.menuScreen, MenuCanvas.currentScreen);

		// The test expects "!" to start a new row even when the width fits the whole text.
		String[] rows = HelpScreen.getTextRows("Use : !1. Go now", Font.getDefaultFont(), 1000);
		assertEquals(2, rows.length);
		assertEquals("1. Go now", rows[1]);
	}
}
