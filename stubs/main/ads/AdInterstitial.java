/*
 * Stand-in for an ad network's interstitial: a plain full-screen dialog labelled AD with its
 * network's name, closed by a tap. It tells its listener when it opens and when it closes.
 */
package ads;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class AdInterstitial {

	public interface Listener {
		void onOpened();
		void onClosed();
	}

	private final Context context;
	private final String network;
	private final Listener listener;

	public AdInterstitial(Context context, String network, Listener listener) {
		this.context = context;
		this.network = network;
		this.listener = listener;
	}

	public void show() {
		final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		TextView label = new TextView(context);
		label.setText("AD " + network + "\n(tap to close)");
		label.setTextColor(Color.WHITE);
		label.setBackgroundColor(Color.rgb(40, 40, 120));
		label.setGravity(Gravity.CENTER);
		label.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(label);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				listener.onClosed();
			}
		});
		dialog.show();
		listener.onOpened();
	}
}
