/*
 * Builds a horizontal strip of promoted apps inside a given frame: it inflates ads_layout, adds it
 * to the frame, then inflates one item per MAppItem with its thumbnail, title and rating. Tapping
 * an item opens that app through Utilidades and sends an AppBrain conversion event for its URL.
 */
package pt.rentalor.lumbliv;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.appbrain.AppBrain;

import java.util.ArrayList;

public class ScrolaAds {
	public ScrolaAds() {
	}
	public ScrolaAds(Context c) {
		this.c = c;
	}

	private Context c;

	public void init(Activity a, FrameLayout frame, ArrayList<MAppItem> nAds, AQuery aq) {
		// The context always comes from aq, which replaces any context passed to the constructor.
		c = aq.getContext();
	    LayoutInflater inflas = (LayoutInflater)c.
	            getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		HorizontalScrollView root = (HorizontalScrollView) inflas.
				inflate(R.layout.ads_layout, null);
		
		LinearLayout lin_root = (LinearLayout) root.findViewById(R.id.ads_layout_lin);
		
		frame.addView(root);
		
		for (final MAppItem ad : nAds) {
			
			LinearLayout lin = (LinearLayout) inflas.inflate(R.layout.ads_layout_item, null);
			
			ImageView iv = (ImageView) lin.findViewById(R.id.ads_lay_iv);
			TextView tv = (TextView) lin.findViewById(R.id.ads_lay_tv);
			RatingBar rb = (RatingBar) lin.findViewById(R.id.ads_lay_rb);
			
			// Loads the thumbnail with AQuery's memory cache off and file cache on.
			aq.id(iv).image(ad.urlThumb,false,true);
			tv.setText(ad.titulo);
			rb.setRating(ad.rating);
			lin.setClickable(true);
			lin.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					a.startActivity(Utilidades.getOpenAppNoMarket(a, ad.url));
					AppBrain.getAdvertiserService().sendConversionEvent(ad.url, 1);
				}
			});
			lin_root.addView(lin);
		}
		// Needs SMenu.appeiro to be set, as SMenu's list constructor does; it receives the final
		// item count.
		SMenu.appeiro.show("Scrloa ads size: "+lin_root.getChildCount());
	}

}
