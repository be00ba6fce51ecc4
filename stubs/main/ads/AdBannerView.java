/*
 * Stand-in for an ad network's banner view: a plain solid strip labelled AD with its network's name.
 * No ad server is reached; loadAd only counts the requests in the label.
 */
package ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdBannerView extends TextView {
	private final String network;
	private int requests = 0;

	public AdBannerView(Context context, String network, int color) {
		super(context);
		this.network = network;
		setBackgroundColor(color);
		setTextColor(Color.WHITE);
		setGravity(Gravity.CENTER);
		setText("AD " + network);
	}

	public void loadAd() {
		requests++;
		setText("AD " + network + " " + requests);
	}
}
