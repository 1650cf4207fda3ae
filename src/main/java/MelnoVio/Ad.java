package MelnoVio;

import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * One ad from the ad server: its image and its click URL.
 */
final class Ad {

	Image image;
	String url;

	/**
	 * GETs the next ad from the server that the descriptor's Ad-Server-URL names. Returns null
	 * when none comes.
	 */
	static Ad fetch(MIDlet midlet) {
		HttpConnection connection = null;
		InputStream in = null;
		try {
			connection = (HttpConnection) Connector.open(midlet.getAppProperty("Ad-Server-URL"));
			if (connection.getResponseCode() != HttpConnection.HTTP_OK) {
				return null;
			}
			Ad ad = new Ad();
			ad.url = connection.getHeaderField("Ad-Click-URL");
			in = connection.openInputStream();
			ad.image = Image.createImage(in);
			return ad;
		} catch (Exception e) {
			System.out.println("No ad: " + e);
			return null;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (connection != null) {
					connection.close();
				}
			} catch (Exception e) {
			}
		}
	}
}
