/*
 * Sliding side menu built on SlidingMenu, with constructors for left, right, two-sided or list
 * menus and methods that fill the linMenu container with buttons. It also hosts ads: a
 * medium-rectangle AdView is resumed when the menu opens, paused when content shows and released
 * by callDestroy. As the cross-promotion listener, it receives app lists in tomaapps and lays them
 * out with ScrolaAds.
 */
package pt.rentalor.lumbliv;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.appbrain.AppBrainBanner;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;

public class SMenu extends SlidingMenu implements MCrossPromotion.applistener {

    /**
     * Null until addQuadradoBanner runs, so the show and destroy hooks check it first.
     */
    private AdView adView;

	/**
	 * Left-only menu; a layoutID of 0 selects menu_esq_default.
	 */
	public SMenu(Activity act, int layoutID,boolean rentalor) {
		super(act);
		if (layoutID == 0){
			layoutID = R.layout.menu_esq_default;
		}
		this.setMode(SlidingMenu.LEFT);
        this.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        this.setShadowWidthRes(R.dimen.shadow_width);
        this.setShadowDrawable(R.drawable.shadow);
        this.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        this.setFadeDegree(0.35f);
        this.attachToActivity(act, SlidingMenu.SLIDING_CONTENT);
        this.setMenu(layoutID);

	}
	/**
	 * Two-sided menu: the left side uses layoutID, where 0 means the default layout, and the right
	 * side uses a fixed secondary layout with its own shadow.
	 */
	public SMenu(Activity act, int layoutID) {
		super(act);
		if (layoutID == 0){
			layoutID = R.layout.menu_esq_default;
		}
		this.setMode(SlidingMenu.LEFT_RIGHT);
        this.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        this.setShadowWidthRes(R.dimen.shadow_width);
        this.setShadowDrawable(R.drawable.shadow);
        this.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        this.setFadeDegree(0.35f);
        this.attachToActivity(act, SlidingMenu.SLIDING_CONTENT);
        this.setMenu(layoutID);
        this.setSecondaryMenu(R.layout.menu_dir_frag);
        this.setSecondaryShadowDrawable(R.drawable.shadowright);

	}
	/**
	 * Renders a plain String array as menu rows; the row count comes from ops rather than from the
	 * base adapter.
	 */
	public class MenuAdapter extends ArrayAdapter<String> {

		Context c;
		String[] ops;

		public MenuAdapter(Context context, int resource, String[] ops) {
			super(context, resource);
			this.ops = ops;
			c = context;
		}

		@Override
		public int getCount() {
			return ops.length;
		}

		@Override
		public View getView(final int position, View v, ViewGroup parent) 
		{
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) c
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.menuitem, null);
			}

			TextView tv = (TextView) v.findViewById(R.id.tv_menu_item);
			String tx = ops[position];
			tv.setText(tx);
			// botoes is set only by the list constructor; when it is null, the layout's own text
			// colour is kept.
			if (botoes != null) {
				tv.setTextColor(botoes);
			}
			return v;
		}
	}

	/**
	 * Adds one button per option to linMenu, each tagged with its label so a shared click listener
	 * can tell them apart. Labels containing App take the corTexto colour resource, and all others
	 * are white.
	 */
	public void loadLista(String[] opcoes, Context c,
			OnClickListener oclick, int corTexto) {
		LinearLayout relaMenu = (LinearLayout) this.findViewById(R.id.linMenu);

		for (String str : opcoes) {
			Button b = new Button(c);
			b.setWidth(-1);
			b.setHeight(-2);
			b.setOnClickListener(oclick);
			b.setText(str);
			if (str.contains("App")) {
				b.setTextColor(getResources().getColor(corTexto));
			} else {
				b.setTextColor(Color.parseColor("#FFFFFF"));
			}

			b.setTag(str);

			relaMenu.addView(b);

		}
	}

	/**
	 * Like loadLista, but the colours are fixed: a light grey, or a highlight colour for labels
	 * containing Apps.
	 */
	public void loadBtsOpcoes(String[] opcoes, Context c,
			OnClickListener oclick) {
		LinearLayout relaMenu = (LinearLayout) this.findViewById(R.id.linMenu);

		for (String str : opcoes) {
			Button b = new Button(c);
			b.setWidth(-1);
			b.setHeight(-2);
			b.setOnClickListener(oclick);
			b.setText(str);
			b.setTextColor(Color.parseColor("#e7e7e7"));
			if (str.contains("Apps")) {
				b.setTextColor(Color.parseColor("#EE6A50"));
			}

			b.setTag(str);
			relaMenu.addView(b);
		}
	}

	public void loadBtsOpcoesComCores(String[] opcoes, Context c,
			OnClickListener oclick, int corTexto) {
		LinearLayout relaMenu = (LinearLayout) this.findViewById(R.id.linMenu);

		for (String str : opcoes) {
			Button b = new Button(c);
			b.setWidth(-1);
			b.setHeight(-2);
			b.setOnClickListener(oclick);
			b.setText(str);
			if (str.contains("App")) {
				b.setTextColor(getResources().getColor(corTexto));
			} else {
				b.setTextColor(Color.parseColor("#FFFFFF"));
			}

			b.setTag(str);

			relaMenu.addView(b);

		}
	}

	/**
	 * Right-side menu built on the base context and filled at once with the given category
	 * buttons.
	 */
	public SMenu(Activity act, int layoutID, ArrayList<Button> bts,
			OnClickListener oclick) {
		super(act.getBaseContext());
		if (layoutID == 0){
			layoutID = R.layout.menu_esq_default;
		}
		this.setMode(SlidingMenu.RIGHT);
        this.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        this.setShadowWidthRes(R.dimen.shadow_width);
        this.setShadowDrawable(R.drawable.shadowright);
        this.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        this.setFadeDegree(0.35f);
        this.attachToActivity(act, SlidingMenu.SLIDING_CONTENT);
        this.setMenu(layoutID);

		loadBotoesCategorias(act, bts, oclick);

	}
	/**
	 * Call this when the host goes away so the AdView is destroyed; it does nothing when no ad was
	 * added.
	 */
	public void callDestroy() {
		if (adView != null) {
			adView.destroy();
		}
	}
	/**
	 * Attaches oclick to each caller-made button and adds it to linMenu, highlighting any whose
	 * text contains Apps. With a null list, a single retry button wired to the same listener is
	 * shown instead.
	 */
	public void loadBotoesCategorias(Activity act, ArrayList<Button> bts,
			OnClickListener oclick) {
		LinearLayout relaMenu = (LinearLayout) this.findViewById(R.id.linMenu);
		if (bts != null) {
			for (Button b : bts) {

				if (b.getText().toString().contains("Apps")) {
					b.setTextColor(Color.parseColor("#EE6A50"));
				}
				b.setOnClickListener(oclick);
				relaMenu.addView(b);

			}
		} else {
			Button b = new Button(act);
			b.setOnClickListener(oclick);
			b.setText("Ocorreu um erro, toque para tentar novamente.");
			relaMenu.addView(b);

		}
	}

	/**
	 * Looks up webView1 in the activity rather than in the menu.
	 */
	public void loadEsquerdo(Activity a, String url) {
		WebView wv = (WebView) a.findViewById(R.id.webView1);
		wv.loadUrl(url);
	}

    @Override
    public void show(String string) {
    }

	/**
	 * Pausing here and resuming in showMenu keeps the ad active only while the menu is open.
	 */
	@Override
	public void showContent() {
		if (adView != null) {
			adView.pause();
		}
		super.showContent();
	}

	@Override
	public void showMenu() {
		if (adView != null) {
			adView.resume();
		}
		super.showMenu();
	}

	@Override
	public void showMenu(boolean animate) {
		if (adView != null) {
			adView.resume();
		}
		super.showMenu(animate);
	}

	/**
	 * Static handle to the most recently built list menu; ScrolaAds reports through its show
	 * method.
	 */
	public static MCrossPromotion.applistener appeiro = null;
	Integer botoes;
	/**
	 * Set only by the list constructor and read by tomaapps and both banner methods, so those
	 * methods need that constructor.
	 */
	Activity a;

	/**
	 * List menu on the right when direita is true, otherwise on the left. After attaching with
	 * SLIDING_WINDOW the menu layout is part of the window, which is why linalayamenu is found
	 * through the activity. A null menuAdapter selects a MenuAdapter over Items.
	 */
	public SMenu(Activity a, AdapterView.OnItemClickListener o,
			ArrayAdapter<String> menuAdapter, String[] Items, int colorfundo,
			int colorbts, boolean direita) {

		super(a);
		this.a = a;
		appeiro = this;
		this.setMode(direita ? SlidingMenu.RIGHT : SlidingMenu.LEFT);
		this.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		this.setShadowWidthRes(R.dimen.shadow_width);
		this.setShadowDrawable(direita ? R.drawable.shadowright
				: R.drawable.shadow);
		this.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		this.setFadeDegree(0.35f);

		this.setMenu(R.layout.menu_esq_default);
		this.attachToActivity(a, SlidingMenu.SLIDING_WINDOW);

		this.botoes = colorbts;

		RelativeLayout fundo = (RelativeLayout) a
				.findViewById(R.id.linalayamenu);

		fundo.setBackgroundColor(colorfundo);

		ListView lthis = (ListView) findViewById(R.id.listViewMenu);

		if (menuAdapter != null) {
			lthis.setAdapter(menuAdapter);
		} else {
			lthis.setAdapter(new MenuAdapter(a, 0, Items));
		}

		lthis.setOnItemClickListener(o);
	}
	/**
	 * Hands AQuery and the language ling to a new MCrossPromotion and asks it to load the app
	 * list.
	 */
	public void getAds(AQuery aq,String ling) {
		MCrossPromotion m = new MCrossPromotion(aq);
		m.ling = ling;
		m.assyncCahe("https://cdn.example/MAPPS/json_apps.json");
	}
	/**
	 * Closes the menu if it is open and opens it otherwise, so the ad pause and resume hooks run
	 * as well.
	 */
	public void abreFecha(){
		if (this.isMenuShowing()) {
			this.showContent();
		} else {
			this.showMenu();
		}
	}
	public void fechaSeEstiverAberto(){
		if (this.isMenuShowing()) {			
			this.showContent();
		}
	}
	/**
	 * Receives the promoted apps and builds the scrolling strip inside frame_ads of the host
	 * activity.
	 */
	@Override
	public void tomaapps(ArrayList<MAppItem> apps, AQuery aq) {
			FrameLayout frame = (FrameLayout) a.findViewById(R.id.frame_ads);

			ScrolaAds scroll = new ScrolaAds();
			scroll.init(a, frame, apps, aq);
	}
	public void addBannerMenu(){
		 AppBrainBanner banner = new AppBrainBanner(getContext());
	        ((LinearLayout) a.findViewById(R.id.lin_banner)).addView(banner, 0);
	        banner.requestAd();
	}

	/**
	 * Places a medium-rectangle AdView for adUnit at the top of lin_banner; it is hidden when
	 * loading fails and shown once an ad loads. Each call replaces the adView field, so only the
	 * latest ad is paused, resumed and destroyed.
	 */
	public void addQuadradoBanner(final String adUnit){

		adView = new AdView(getContext());
		adView.setAdUnitId(adUnit);
		adView.setAdSize(AdSize.MEDIUM_RECTANGLE);

		LinearLayout lin_banner = (LinearLayout) a.findViewById(R.id.lin_banner);
		lin_banner.addView(adView, 0);

		AdRequest adRequest = new AdRequest.Builder().build();

		adView.setAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
				adView.setVisibility(View.GONE);
				super.onAdFailedToLoad(errorCode);
			}

			@Override
			public void onAdLoaded() {
				adView.setVisibility(View.VISIBLE);
				super.onAdLoaded();
			}

		});
		adView.loadAd(adRequest);
	}
}
