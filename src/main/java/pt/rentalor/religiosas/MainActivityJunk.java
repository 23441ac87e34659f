/*
 * Base activity for a screen that shows a phrase and its author in mtFr and mtAt. It lets the user
 * mark the phrase as a favourite in a DatabaseHandler, share it through Facebook, SMS, Twitter,
 * the clipboard or a chooser, and create, edit or delete favourites through dialogs. The current
 * phrase is read from ch at the static index pos. Views and animations such as mtFr, bt, fundo,
 * ivAd, in and out are never assigned here, so they must be set before methods such as
 * addFavoritos, viz or initImagens run. Banner and interstitial ads are loaded on timers through
 * handler, and many helpers post to the main thread so background code can call them.
 */
package pt.rentalor.religiosas;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.appbrain.AppBrain;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.util.List;

import pt.rentalor.lumbliv.SMenu;

public class MainActivityJunk extends SherlockActivity {
	/**
	 * Two colours that getTextColor alternates between, indexed by posColor.
	 */
	public static final String[] col = { "#000000", "#FFFFFF" };
	/**
	 * Indica se o utilizador quer que sejam colocadas imagens
	 */
	public static boolean mostraImagens = false;
	/**
	 * automático set no botão do menu
	 */
	public static volatile boolean auto = false;
	/**
	 * Created in onCreate; every favourite operation here reads or writes it, so those operations
	 * depend on onCreate having run.
	 */
	DatabaseHandler db;
	/**
	 * Both stay null until onCreateOptionsMenu loads them.
	 */
	Drawable star_on;
	Drawable star_off;
	public Animation in;
	public Animation out;
	public Animation grow;
	public Animation fadein;
	/**
	 * Option labels from R.array.opcoes, loaded in onCreate; MenuAdapter takes its row count and
	 * texts from this array.
	 */
	String[] ops;
	public TextView mtFr;
	public TextView mtAt;
	public ImageButton bt;
	public ImageButton btEsconde;
	public RelativeLayout fundo;
	/**
	 * indica ao loop principal se o programa está visível ou não caso não esteja
	 * deve parar de chamar outras frases até que ele volte a fazer o resume e
	 * este mude para true
	 */
	public boolean estaVisivel = true;
	/**
	 * Source of phrases by index; getFraseComAutor, restartApp and the favourite dialogs call it,
	 * and nothing here assigns it.
	 */
	public Chama ch;
	SMenu menu;
	MenuItem mais;
	/**
	 * Stays null until the menu is inflated, which is why updateEstrela checks it.
	 */
	MenuItem estrela;
	boolean is_favorito = false;
	public GetOpcoes prefs;
	protected String[] Temas;
	boolean mostrouAd = false;
	public AdView ad;
	ImageView ivAd;
	/**
	 * indica qual a posiçao do array que está a correr
	 */
	public static int pos;
	public static int max;
	public static int min;
	/**
	 * Indica qual a imagem que está a ser exibida
	 */
	public static int posImg;
	/**
	 * indica o temdpo a esperar até que aparca outra fraste
	 */
	public static int INTERVALO = 93;
	public static int CONST = 2300;
	/**
	 * Index into col; getTextColor moves it between 0 and 1.
	 */
	public static int posColor;
	public String poe;
	public Imagens Img;
	Style mInfo;
	public boolean mostrouIntent = false;// valor qu emostra se foi mostrado um intent
									// caso mostre este vai a 1, depois quando
									// passar outra vez deve passar a 0para
									// amostrar outro da ferente
	public Loop lp;
	/**
	 * Created while the activity is constructed on the main thread, so runnables posted to it run
	 * on that thread.
	 */
	public final Handler handler = new Handler();
	protected boolean internet;
	private InterstitialAd interstitial;
	/**
	 * Each run replaces interstitial with a new ad and loads it; after that ad is closed, the
	 * listener posts this runnable again after 3000 ms so another ad is loading for the next
	 * showFullAd.
	 */
	Runnable carregaInters = new Runnable() {
		@Override
		public void run() {
			interstitial = new InterstitialAd(MainActivityJunk.this);
			interstitial.setAdUnitId(getResources().getString(R.string.idads_inter));
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitial.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					handler.postDelayed(carregaInters, 3000);
					super.onAdClosed();
				}
			});
			interstitial.loadAd(adRequest);
		}
	};

	public boolean foiUmShare = false;// mostraqual de que tipo foi o share o true
	// foi um share normal o false foi um share aleatorio
	int contaShares = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ops must be filled before any MenuAdapter is used, because getCount reads ops.length.
		ops = gSA(R.array.opcoes);
		db = new DatabaseHandler(this);
		AppBrain.init(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.activity_main, menu);
		// If updateEstrela runs before this point, estrela is still null and no icon changes.
		star_on = getResources().getDrawable(R.drawable.star_on);
		star_off = getResources().getDrawable(R.drawable.star_off);
		estrela = menu.findItem(R.id.addFavoritos);
		mais = menu.findItem(R.id.criaFavoritos);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * adiciona a frase aos favoritos.
	 */
	public void addFavoritos() {
		// Saves the text currently on screen, not the entry in ch at pos.
		db.addFrase(new PhotoItem(mtFr.getText().toString(), mtAt.getText().toString()));
		infoCrouton(gSR(R.string.frase_add_favoritos));
		is_favorito = true;
		updateEstrela();
	}

	public void removeFavoritos() {
		db.deleteFrase(new PhotoItem(mtFr.getText().toString(), mtAt.getText().toString()));
		infoCrouton(gSR(R.string.frase_removida_favoritos));
		is_favorito = false;
		updateEstrela();
	}

	/**
	 * Only a stored phrase equal to fr counts as a favourite. An empty list gives false. It also
	 * overwrites is_favorito as a side effect.
	 */
	public boolean isFavorito(String fr) {
		// Reset first so a true result from an earlier phrase does not carry over when nothing
		// matches.
		is_favorito = false;
		List<PhotoItem> frases = db.getAllFrases();
		for (PhotoItem f : frases) {
			// Only the phrase text is compared, exactly and case-sensitively; the author is
			// ignored, so "Paz" and "paz " do not match.
			if (f._frase.equals(fr)) {
				is_favorito = true;
				break;
			}
		}
		return is_favorito;
	}

	public void updateEstrela() {
		if (estrela != null)
			if (is_favorito) {
				estrela.setIcon(star_on);
			} else {
				estrela.setIcon(star_off);
			}
	}

	/**
	 * Shared by showStartAppAd and showFullAd. Through showStartAppAd the counter advances twice
	 * per call (0→1→2, then 3→4), so two ads are offered and the third call stops at 5. Direct
	 * showFullAd calls offer four.
	 */
	private int conta_fulls = 0;

	public void showStartAppAd() {
		if (++conta_fulls < 5) {
			showFullAd();
		}
	}

	public void showFullAd() {
		MApp.deb("Interstecial chamado");
		if (++conta_fulls < 5) {
			// If no ad is loaded yet, nothing is shown now; a new load is scheduled in 2 s so a
			// later call can show it.
			if (interstitial != null && interstitial.isLoaded()) {
				interstitial.show();
			} else
				handler.postDelayed(carregaInters, 2000);
		}
	}

	public void startAds() {
		ad = (AdView) findViewById(R.id.adView);
		// The interstitial load starts after 3 s and the banner request after 8 s.
		handler.postDelayed(carregaInters, 3000);
		Runnable startAds = new Runnable() {
			@Override
			public void run() {
				AdRequest adReq = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
						.addTestDevice("3CD621F79F827796808ACC40BE44436B").build();
				ad.loadAd(adReq);
			}
		};
		handler.postDelayed(startAds, 8000);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Pairs with activityStart in onStart, so each visible period is reported once.
		EasyTracker.getInstance().activityStop(this); // Analytics
	}

	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this); // Analytics
	}

	protected void loadMenu() {

	}

	/**
	 * Shares alguns
	 * 
	 * @param item
	 */

	@SuppressLint("NewApi")
	public void shareAlguns(int item) {
		/**
		 * avisa que foi uma transferencia "casmurra"
		 */
		foiUmShare = true;
		// Computed once from ch at pos before the switch; every branch shares the same text.
		String MSG = getFraseComAutor();
		switch (item) {
		// FACBOOK
		case 0:
			/**
			 * copia as frases para a transferencia e o facebook
			 */
			copiaTransf(false);
			// The package query and launch run off the main thread, which is why feedback goes
			// through showToast and shareRunnables, both of which post back to the main thread.
			Thread t = new Thread() {
				// get list of all the apps installed
				@Override
				public void run() {
					/**
					 * indica se encontrou o facebook internamente
					 */
					boolean encontrou_fb = false;
					Intent shareIntent = new Intent(Intent.ACTION_SEND);
					shareIntent.setType("text/plain");
					shareIntent.putExtra(Intent.EXTRA_TEXT, MSG);
					List<ResolveInfo> activityList = getBaseContext().getPackageManager().queryIntentActivities(
							shareIntent, 0);
					for (final ResolveInfo app : activityList) {
						// Picks the first resolved activity whose class name contains "facebook"
						// (case-sensitive).
						if ((app.activityInfo.name).contains("facebook")) {
							final ActivityInfo activity = app.activityInfo;
							final ComponentName name = new ComponentName(activity.applicationInfo.packageName,
									activity.name);
							// Setting the component skips the chooser. FLAG_ACTIVITY_NEW_TASK is
							// needed because the launch uses the base context rather than the
							// activity.
							shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
							shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
							shareIntent.setComponent(name);
							encontrou_fb = true;
							getBaseContext().startActivity(shareIntent);
							break;
						}
					}
					// If no matching app is found, the user gets a toast and the generic chooser.
					if (!encontrou_fb) {
						showToast("Sem app do Facebook");
						shareRunnables("todos");
					} else
						showToast(gSR(R.string.cole_a_frase));
					super.run();
				}
			};
			t.start();

			break;
		// SMS
		case 1:
			shareRunnables("sms");
			break;
		// TWITTER
		case 2:
			Intent tweetIntent = new Intent(Intent.ACTION_SEND);
			tweetIntent.putExtra(Intent.EXTRA_TEXT, MSG);
			// This MIME type limits matching to apps that declare application/twitter.
			tweetIntent.setType("application/twitter");
			startActivity(tweetIntent);
			break;
		// TRANSFERÊNCIA
		case 3:
			// Before API 11 only the older android.text.ClipboardManager exists; ClipData needs
			// Honeycomb or later.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
				clipboard.setText(MSG);
			} else {
				android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
				ClipData clip = ClipData.newPlainText("text label", MSG);
				clipboard.setPrimaryClip(clip);
			}
			showToast(gSR(R.string.frase_p_a_transferencia));
			break;
		// Item 4 opens the generic chooser. Item values outside 0–4 only set foiUmShare.
		case 4:
			shareRunnables("todos");
			break;
		}

	}

	/**
	 * share runables
	 * 
	 * @param kual
	 */
	public void shareRunnables(String kual) {
		// A trailing space is added to the shared text.
		final String MSG = getFraseComAutor() + " ";
		if (kual == "todos") {
			Runnable shareTodos = new Runnable() {

				@Override
				public void run() {
					Intent shareIntent = new Intent(Intent.ACTION_SEND);
					shareIntent.setType("text/plain");
					shareIntent.putExtra(Intent.EXTRA_TEXT, MSG);
					startActivity(Intent.createChooser(shareIntent, gSR(R.string.partilhar_frase)));
				}
			};
			// Posted to handler so callers on background threads, such as the Facebook thread,
			// start activities on the main thread.
			handler.post(shareTodos);
		} else if (kual == "sms") {
			Runnable shareSMS = new Runnable() {

				@Override
				public void run() {
					Intent sendIntent = new Intent(Intent.ACTION_VIEW);
					// An sms: URI with no number opens a blank compose screen; sms_body pre-fills
					// the text.
					sendIntent.setData(Uri.parse("sms:"));
					sendIntent.putExtra("sms_body", MSG);
					try {
						startActivity(sendIntent);
					} catch (ActivityNotFoundException e) {
						showToast(gSR(R.string.erro_sms));
					}
				}
			};
			handler.post(shareSMS);
		} else {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {

				}
			});
		}
	}

	@SuppressLint("NewApi")
	public void restartApp() {
		Intent intent = getIntent();
		// pos is static and survives recreation, so it is reset along with ch's lists to make the
		// rebuilt activity start at index 0.
		ch.clearListas();
		pos = 0;
		// recreate exists from API 11. Older devices finish the activity and restart the same
		// intent, with transitions set to 0 and NO_ANIMATION so the swap is not animated.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			recreate();
		} else {
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			finish();
			overridePendingTransition(0, 0);
			startActivity(intent);
			overridePendingTransition(0, 0);
		}
	}

	public void escolheLinguagem() {
		// These are parallel arrays: the name shown at index i must match the constant at index i,
		// which is stored when that row is picked.
		final String[] bonita = gSA(R.array.linguagens);
		final String[] constta = gSA(R.array.linguagens_contantes);
		AlertDialog.Builder builder3 = new AlertDialog.Builder(this);
		builder3.setTitle(getString(R.string.linguagem_summary)).setItems(bonita, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int pos) {
				new GetOpcoes(MainActivityJunk.this).poeLinguagem(MainActivityJunk.this, constta[pos]);
				restartApp();
			}
		});
		builder3.show();
	}

	@SuppressLint("NewApi")
	public void copiaTransf(final boolean mostraLink) {
		// MSG and copia differ only by a trailing space. mostraLink true copies copia with no
		// toast; false copies MSG and shows a toast.
		final String MSG = getFraseComAutor();
		final String copia = getFraseComAutor() + " ";
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
					String copia2 = copia;
					if (!mostraLink)
						copia2 = MSG;
					android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
					clipboard.setText(copia2);
				} else {
					String copia2 = copia;
					if (!mostraLink)
						copia2 = MSG;
					android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
					ClipData clip = ClipData.newPlainText("text label", copia2);
					clipboard.setPrimaryClip(clip);
				}
				if (!mostraLink)
					showToast(gSR(R.string.frase_p_a_transferencia));
			}
		});
	}

	public void showToast(final String string) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(MainActivityJunk.this, string, Toast.LENGTH_SHORT).show();
			}
		});

	}

	public void alertCrouton(String msg) {
		Crouton.makeText(this, msg, Style.ALERT).show();
	}

	@SuppressLint("ResourceAsColor")
	public void infoCrouton(String msg) {
		// The style is built once on first use and reused for every later info crouton.
		if (mInfo == null) {
			mInfo = new Style.Builder().setTextColor(R.color.Gray).setBackgroundColor(R.color.Yellow)
					.build();
		}
		Crouton.makeText(this, msg, mInfo).show();
	}

	public void waitCrouton(String msg) {
		Crouton.makeText(this, msg, Style.INFO).show();
	}

	public void showToastDeb(String msg) {
		// Shows a toast only when MApp.isDeb reports debug mode.
		if (MApp.isDeb()) {
			showToast(msg);
		}
	}

	public String getLinguagem() {
		SharedPreferences mainPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// Returns "desactualizado" when no language has been stored.
		return mainPreferences.getString("linguagem", "desactualizado");
	}

	/**
	 * devolve a frase com autor jutno
	 * 
	 * @return
	 */
	public String getFraseComAutor() {
		// Phrase and author both come from the static pos, so ch must be set before any share or
		// copy.
		String frat = ch.chFr(pos);
		String AT = ch.chAt(pos);
		return frat + " " + MApp.getAuthor(AT);
	}

	public void viz() {
		LinearLayout relaBotoes = (LinearLayout) findViewById(R.id.relaBotoes);
		ImageView linesq = (ImageView) findViewById(R.id.linesq);
		ImageView lindir = (ImageView) findViewById(R.id.lindir);
		// Toggles estaVisivel. Hidden: the buttons and both lines are shown with the in animation
		// and bt is hidden. Visible: they are hidden and bt is shown.
		if (!estaVisivel) {
			estaVisivel = true;
			relaBotoes.setVisibility(View.VISIBLE);
			relaBotoes.startAnimation(in);
			linesq.setVisibility(View.VISIBLE);
			linesq.startAnimation(in);
			lindir.setVisibility(View.VISIBLE);
			lindir.startAnimation(in);
			bt.setVisibility(View.INVISIBLE);
		} else {
			estaVisivel = false;
			relaBotoes.setVisibility(View.INVISIBLE);
			linesq.setVisibility(View.INVISIBLE);
			lindir.setVisibility(View.INVISIBLE);
			// Only relaBotoes plays the out animation; the two lines disappear without one.
			relaBotoes.startAnimation(out);
			bt.setVisibility(View.VISIBLE);
			bt.startAnimation(in);
		}
	}

	public void vizAd(boolean mostra) {
		LinearLayout relaBotoes = (LinearLayout) findViewById(R.id.relaBotoes);
		Button btAd = (Button) findViewById(R.id.btAd);
		// true hides the banner and buttons and shows ivAd and btAd; false reverses this. ad may
		// be null if startAds has not run, hence the checks.
		if (mostra) {
			mostrouAd = mostra;
			ivAd.setVisibility(View.VISIBLE);
			if (ad != null) {
				ad.setVisibility(View.INVISIBLE);
				ad.startAnimation(out);
			}
			relaBotoes.startAnimation(out);
			relaBotoes.setVisibility(View.INVISIBLE);
			btAd.setVisibility(View.VISIBLE);
			btAd.startAnimation(in);
		} else {
			if (ad != null) {
				ad.setVisibility(View.VISIBLE);
				ad.startAnimation(in);
			}
			mostrouAd = mostra;
			ivAd.setVisibility(View.GONE);
			relaBotoes.startAnimation(in);
			relaBotoes.setVisibility(View.VISIBLE);
			btAd.setVisibility(View.INVISIBLE);
			btAd.startAnimation(out);
		}
	}

	public void initImagens() {
		Img = new Imagens();
		// posImg is static and advanced through Img.ImagemMais before use, so the background moves
		// on from the last image even after recreation.
		posImg = Img.ImagemMais(posImg);
		fundo.setBackgroundResource(Img.getImg(posImg));
		// Resource 0 removes any background from the two text views.
		mtAt.setBackgroundResource(0);
		mtFr.setBackgroundResource(0);
	}

	/**
	 * The adapter's own item storage is not used: count and labels come from ops. Colours are
	 * chosen by the first match, in the order "App", "Google+", "Face", then grey as default.
	 */
	public class MenuAdapter extends ArrayAdapter<String> {
		public MenuAdapter(Context context, int resource) {
			super(context, resource);
		}

		@Override
		public int getCount() {
			return ops.length;
		}

		@Override
		public View getView(int position, View v, ViewGroup parent) {
			// Only inflates when there is no recycled row to reuse.
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.menuitem, null);
			}
			final TextView tv = (TextView) v.findViewById(R.id.tv_menu_item);
			final String tx = ops[position];
			tv.setText(tx);
			if (tx.contains("App"))
				tv.setTextColor(getResources().getColor(R.color.Yellow));
			else if (tx.contains("Google+"))
				tv.setTextColor(getResources().getColor(R.color.Red));
			else if (tx.contains("Face"))
				tv.setTextColor(getResources().getColor(R.color.Blue));
			else
				tv.setTextColor(getResources().getColor(R.color.Gray));
			return v;
		}
	}

	public String getTextColor() {
		// From 0 it returns col[1] and from 1 it returns col[0], so posColor must hold 0 or 1 on
		// entry.
		if (posColor != 1) {
			posColor++;
		} else
			posColor = 0;
		return col[posColor];
	}

	@Override
	protected void onDestroy() {
		// Cancels queued croutons before the activity is torn down.
		Crouton.cancelAllCroutons();
		super.onDestroy();
	}

	public String gSR(int id) {
		return getResources().getString(id);
	}

	public String[] gSA(int id) {
		return getResources().getStringArray(id);
	}

	/**
	 * menu das frases favoritas: criar, editar ou apagar
	 */
	public void menuFavoritas() {
		CharSequence[] items = getResources().getStringArray(R.array.ops_fav);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.ic_launcher);
		builder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				// Looks up the on-screen phrase once, before the chosen option; editing and
				// deleting both use this same record.
				PhotoItem fr = db.getFrase(mtFr.getText().toString());
				switch (item) {
				case 0:
					criar();
					break;
				case 1:
					editar(fr.getFrase(), fr.getAutor());
					break;
				case 2:
					db.deleteFrase(fr);
					try {
						// Reloads favourites into ch. Any exception shows the warning and calls
						// the erroFav hook.
						ch.getFavoritas(MainActivityJunk.this);
					} catch (Exception e) {
						infoCrouton(getString(R.string.sem_frases_fav_warn));
						erroFav();
					}
					break;
				}
			}
		});
		AlertDialog alert = builder.create();
		alert.show();

	}

	private void criar() {
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.cria_frase);
		dialog.setTitle(getString(R.string.criar_frase));
		final EditText dta1 = (EditText) dialog.findViewById(R.id.editText1);
		final EditText dta2 = (EditText) dialog.findViewById(R.id.editText2);
		Button dialogButton = (Button) dialog.findViewById(R.id.dialogbutton1);
		// if button is clicked, close the custom dialog
		dialogButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty phrase shows an error and closes the dialog without saving.
				boolean vazio = dta1.getText() == null | dta1.getText().length() < 1;
				if (vazio) {
					infoCrouton(getString(R.string.edit_frase_err));
					dialog.dismiss();
				} else {
					final String frase = String.valueOf(dta1.getText());
					String autor = String.valueOf(dta2.getText());
					// An empty author is stored as a single space.
					vazio = dta2.getText() == null | dta2.getText().length() < 1;
					if (vazio)
						autor = " ";
					db.addFrase(new PhotoItem(frase, autor));
					infoCrouton(getString(R.string.grava_frase));
					try {
						ch.getFavoritas(MainActivityJunk.this);
					} catch (Exception e) {
						infoCrouton(getString(R.string.sem_frases_fav_warn));
						erroFav();
					}
					dialog.dismiss();
				}
			}
		});
		dialog.show();
	}

	private void editar(final String fr, final String atr) {
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.cria_frase);
		dialog.setTitle(getResources().getStringArray(R.array.ops_fav)[1]);
		final EditText dta1 = (EditText) dialog.findViewById(R.id.editText1);
		final EditText dta2 = (EditText) dialog.findViewById(R.id.editText2);
		dta1.setText(fr);
		dta2.setText(atr);
		Button dialogButton = (Button) dialog.findViewById(R.id.dialogbutton1);
		// if button is clicked, close the custom dialog
		dialogButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean vazio = dta1.getText() == null | dta1.getText().length() < 1;
				if (vazio) {
					infoCrouton(getString(R.string.edit_frase_err));
					dialog.dismiss();
				} else {
					final String frase = String.valueOf(dta1.getText());
					String autor = String.valueOf(dta2.getText());
					vazio = dta2.getText() == null | dta2.getText().length() < 1;
					if (vazio)
						autor = " ";
					// The edit is done by fetching the record by its original text fr, deleting
					// it, then adding it again with the new phrase and author.
					PhotoItem fra = db.getFrase(fr);
					db.deleteFrase(fra);
					fra.setFrase(frase);
					fra.setAutor(autor);
					db.addFrase(fra);
					infoCrouton(getString(R.string.grava_frase));
					try {
						ch.getFavoritas(MainActivityJunk.this);
					} catch (Exception e) {
						infoCrouton(getString(R.string.sem_frases_fav_warn));
						erroFav();
					}
					dialog.dismiss();
				}

			}
		});
		dialog.show();
	}

	/**
	 * Hook called when reloading favourites fails; it does nothing here and subclasses can
	 * override it since it is protected.
	 */
	protected void erroFav() {

	}
}
