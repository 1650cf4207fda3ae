package MelnoVio;

import static org.junit.Assert.fail;

import java.io.IOException;
import java.net.Socket;
import java.util.List;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;

/**
 * Runs the MIDlet in MicroEmulator headless, as the phone does, and plays it with keys and taps.
 */
class Phone {

	static ApplicationMidlet midlet;
	static Process adServer;
	/** The URLs the MIDlet handed to platformRequest. */
	static final List<String> requests = new Vector<String>();

	/** Starts the ad server stand-in as the README does. */
	static void startAdServer() throws IOException {
		adServer = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"stubs/adserver/AdServer.java").inheritIO().start();
		Runtime.getRuntime().addShutdownHook(new Thread(adServer::destroy));
		waitFor(() -> {
			try (Socket socket = new Socket("localhost", 8099)) {
				return true;
			} catch (IOException e) {
				return false;
			}
		});
	}

	/** Starts the MIDlet and waits for the menu. */
	static void start() {
		launch();
		waitFor(() -> current() instanceof MenuCanvas);
	}

	/** Starts the MIDlet, as the README's command does. */
	static void launch() {
		Message.addListener((level, title, text, e) -> {
			if (text.startsWith("MIDlet requests that the device handle the following URL: ")) {
				requests.add(text.substring(text.indexOf(": ") + 2));
			}
		});
		Headless.main(new String[] { "--appclassloader", "system", "MelnoVio.ApplicationMidlet",
				"--propertiesjad", "MelnoVio.jad" });
		midlet = (ApplicationMidlet) MIDletBridge.getCurrentMIDlet();
	}

	static Displayable current() {
		return midlet == null || midlet.display == null ? null : midlet.display.getCurrent();
	}

	static DisplayAccess access() {
		return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
	}

	static void press(int keyCode) {
		access().keyPressed(keyCode);
	}

	static void release(int keyCode) {
		access().keyReleased(keyCode);
	}

	static void key(int keyCode) {
		press(keyCode);
		release(keyCode);
		pause(100);
	}

	static void tap(int x, int y) {
		access().pointerPressed(x, y);
		access().pointerReleased(x, y);
		pause(100);
	}

	/** Waits up to 20 s for the condition. */
	static void waitFor(BooleanSupplier condition) {
		for (int i = 0; i < 1000; i++) {
			if (condition.getAsBoolean()) {
				return;
			}
			pause(20);
		}
		fail("timed out");
	}

	static void pause(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}
}
