/*
 * Binds a list of MAppItem entries to card views, loading each thumbnail through AQuery and
 * showing the title and description as parsed HTML.
 */
package pt.rentalor.lumbliv;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.ImageOptions;

import java.util.ArrayList;

public class AppItemAdapter extends ArrayAdapter<MAppItem> {

	final Context c;
	final ArrayList<MAppItem> apps;
	AQuery aq;

	/**
	 * Shared by every row: thumbnails get rounded corners of 15 and are scaled to a target width
	 * of 95.
	 */
	ImageOptions options = new ImageOptions();

	public AppItemAdapter(Context context, int textViewResourceId,
			ArrayList<MAppItem> apps, AQuery aq) {
		super(context, textViewResourceId, apps);
		this.apps = apps;
		c = context;
		this.aq = aq;
		options.round = 15;
		options.targetWidth = 95;
	}

	@Override
	public MAppItem getItem(int position) {
		return super.getItem(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// A recycled row is reused when one is given; a fresh row is inflated only when it is not.
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) c
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.minhas_apps_card, null);
		}
		// Reads from the list passed to the constructor, not through getItem.
		MAppItem app = apps.get(position);
		if (app != null) {
			TextView appname = (TextView) v.findViewById(R.id.tv_titulo_card);
			TextView desc = (TextView) v.findViewById(R.id.tv_desc_card);

			ImageView iv = (ImageView) v.findViewById(R.id.iv_card);

			aq.id(iv).image(apps.get(position).urlThumb, options);

			// The true flag makes AQuery hide the view when the text is empty, which applies to
			// the description below too.
			aq.id(appname).text(Html.fromHtml(apps.get(position).titulo), true);

			aq.id(desc)
					.text(Html.fromHtml(Utilidades.maxLength(
							apps.get(position).desc, 140)), true);

		}
		return v;
	}
}
