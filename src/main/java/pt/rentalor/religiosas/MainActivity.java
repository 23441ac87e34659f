/*
 * Runs the main screen of a phrase reader: an action-bar list picks a theme, swipes and arrow
 * buttons step through phrases, and a background thread can advance them on its own. onCreate sets
 * up the action bar, then iniciarApp binds the views, loads the side menu and builds ch and the
 * Loop lp that bounds the position pos. Theme changes, gestures and buttons all lead to muda,
 * which reads the phrase at pos, animates it and decides when an ad appears. The mostrouIntent
 * flag, set when a phrase arrives by intent, keeps onStart and mudaTema from replacing that
 * phrase. Most handlers leave automatic mode first through mdAut.
 */
package pt.rentalor.religiosas;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;
import com.androidquery.AQuery;
import com.appbrain.AppBrain;
import com.google.analytics.tracking.android.EasyTracker;
import com.nineoldandroids.animation.ObjectAnimator;

import pt.rentalor.lumbliv.SMenu;
import pt.rentalor.lumbliv.Utilidades;
import pt.rentalor.religiosas.outros.AppRaterFrases;
import pt.rentalor.religiosas.outros.PartilhaDialog;

public class MainActivity extends MainActivityJunk implements View.OnLongClickListener,
		ActionBar.OnNavigationListener, AdapterView.OnItemClickListener {

	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		// The counter only grows, so the full ad appears on exactly the third theme change and
		// never again in this activity.
		conta_mudas++;
		if (conta_mudas == 3) {
			showFullAd();
		}
		// Automatic mode is turned off before the theme changes, so its thread does not advance a
		// phrase of the new theme.
		if (auto) {
			mdAut();
		}
		mudaTema(itemPosition);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The home icon toggles the side menu between open and closed.
		case android.R.id.home:
			if (auto) {
				mdAut();
			}
			if (menu != null) {
				if (menu.isMenuShowing()) {
					menu.showContent();
				} else {
					menu.showMenu();
				}

			}
			break;
		case R.id.addFavoritos:
			if (auto) {
				mdAut();
			}
			// The star toggles: a phrase already marked as favourite is removed, any other is
			// added.
			if (is_favorito) {
				removeFavoritos();
			} else {
				addFavoritos();
			}
			
			break;
		case R.id.criaFavoritos:
			if (auto) {
				mdAut();
			}
			menuFavoritas();
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	@Override
	protected void erroFav() {
		// Puts the theme list back on its first entry after the favourites theme fails to load.
		getSupportActionBar().setSelectedNavigationItem(0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The theme list comes from the temas array; its positions are the item numbers that
		// mudaTema receives, with 1 meaning favourites.
		ArrayAdapter<CharSequence> list = ArrayAdapter.createFromResource(
				getSupportActionBar().getThemedContext(), R.array.temas,
				R.layout.sherlock_spinner_item);
		list.setDropDownViewResource(R.layout.sherlock_spinner_dropdown_item);
		getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		getSupportActionBar().setListNavigationCallbacks(list, this);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setBackgroundDrawable(
				getResources().getDrawable(R.drawable.fundo_azul));
		getSupportActionBar().setTitle("");
		getSupportActionBar().setIcon(R.drawable.ic_navigation_drawer);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Temas holds the same array that feeds the action-bar list.
		Temas = gSA(R.array.temas);
		iniciarApp();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start, including returns from other activities; a launching phrase already
		// shown is not parsed again.
		if (!mostrouIntent)
			parsaIntent(getIntent());
	}

	@Override
	protected void loadMenu() {
		menu = new SMenu(this, this, null, ops, getResources().getColor(
				R.color.White), getResources().getColor(R.color.Yellow), false);
		menu.getAds(new AQuery(this),getString(R.string.linguagem_summary));
		menu.addQuadradoBanner(getString(R.string.idads));

	}

	@Override
	protected void onPause() {
		// Leaving the screen ends automatic mode, so its thread stops advancing phrases in the
		// background.
		if (auto) {
			mdAut();
		}
		if (ad != null) {
			ad.pause();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (ad != null) {
			ad.resume();
		}
		// A share flagged before leaving is counted and answered with one full ad; the flag is
		// cleared first so later resumes do not repeat it.
		if (foiUmShare) {
			foiUmShare = false;
			contaShares++;
			showFullAd();
		}
	}

	@Override
	public void onDestroy() {
		if (ad != null) {
			ad.destroy();
		}
		menu.callDestroy();
		super.onDestroy();
	}
	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * Handles two actions: a shared text is saved as a favourite with an empty author and the
	 * activity closes, while Action__Meu shows the phrase carried by the intent. Intents with any
	 * other action or with no action are ignored.
	 */
	private void parsaIntent(Intent in) {
		MApp.deb("Parsa Intent");
		String receivedAction = in.getAction();

		if (receivedAction != null) {
			if (receivedAction.equals(Intent.ACTION_SEND)) {
				PhotoItem f = MApp.getFrIntentSend(in);
				DatabaseHandler db = new DatabaseHandler(this);
				db.addFrase(new PhotoItem(f.getFrase(), ""));
				infoCrouton(gSR(R.string.frase_add_favoritos));
				setResult(RESULT_OK);
				finish();
			} else if (receivedAction.equals("Action__Meu")) {
				if (ch == null) {
					ch = new Chama(this);
				}
				if (MApp.temData(in)) {
					PhotoItem f = MApp.getFrIntent(in);

					mtFr.setText(f.getFrase());
					mtAt.setText(f.getAutor());
					// pos goes back to 0 and the phrase is handed to Chama, so the next swipe
					// moves on from the start of the list.
					pos = 0;
					Chama.add_frase(f);
					// Once set, this flag makes onStart and mudaTema skip their work, so the
					// phrase from the intent stays on screen.
					mostrouIntent = true;
					MApp.deb("Parsed");
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back closes the side menu when it is open; otherwise it shows an interstitial and closes
		// the activity.
		if (menu != null && menu.isMenuShowing()) {
			menu.showContent();
		} else {
			AppBrain.getAds().showInterstitial(this);
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// The menu key toggles the side menu the same way the home icon does, and reports the key
		// as handled only when a menu exists.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			if (auto) {
				mdAut();
			}
			if (menu != null) {
				if (menu.isMenuShowing()) {
					menu.showContent();
					result = true;
				} else if (!menu.isMenuShowing()) {
					menu.showMenu();
					result = true;
				}
			} else {
				result = super.onKeyDown(keyCode, event);
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	int conta_mudas = 0;

	public void iniciarApp() {
		prefs = new GetOpcoes(this);
		String ling = getResources().getString(R.string.linguagem_default);
		Log.i("ling", ling);
		MApp.linguagem = ling;
		mtFr = (TextView) findViewById(R.id.textView1);
		mtAt = (TextView) findViewById(R.id.textView2);
		ivAd = (ImageView) findViewById(R.id.imageViewAd);
		fundo = (RelativeLayout) findViewById(R.id.relamain);
		bt = (ImageButton) findViewById(R.id.btVis);
		btEsconde = (ImageButton) findViewById(R.id.dirButton);
		btEsconde.setOnLongClickListener(this);

		ScrollView scrola = (ScrollView) findViewById(R.id.idscroll);

		// The side menu is loaded before the list inside it gets its adapter and click listener.
		loadMenu();

		ListView lMenu = (ListView) findViewById(R.id.listViewMenu);
		lMenu.setAdapter(new MenuAdapter(this, R.layout.menuitem));
		lMenu.setOnItemClickListener(this);

		grow = AnimationUtils.loadAnimation(this, R.anim.grow);
		fadein = AnimationUtils.loadAnimation(this, R.anim.fadein);
		out = AnimationUtils.loadAnimation(this, R.anim.slideoutbottom);
		in = AnimationUtils.loadAnimation(this, R.anim.slideinbottom);

		// Swiping right to left moves forward and left to right moves back; both end automatic
		// mode first.
		scrola.setOnTouchListener(new OnFlingGestureListener() {

			@Override
			public void onRightToLeft() {
				if (auto)
					mdAut();
				muda(1, true, null);
			}

			@Override
			public void onLeftToRight() {
				if (auto)
					mdAut();
				muda(-1, true, null);
			}

			@Override
			public void tocada() {
			}

		});

		MApp.aq = new AQuery(this);
		MApp.linguagem = gSR(R.string.linguagem_default);
		ch = new Chama(this);
		// max is the phrase count that Chama reports for the current theme; ch must exist before
		// this count and before lp is built from it.
		max = Chama.ktos();
		min = 0;
		pos = 0;
		posImg = 0;
		if (mostraImagens) {
			initImagens();
		}
		mtFr.setShadowLayer(1.2F, 0, 0, Color.BLACK);

		lp = new Loop(min, max);
		posColor = 1;

		AppRaterFrases.app_launched(this);
		startAds();
	}

	/**
	 * With f given, only that phrase and its author are shown, and pos, the background image, the
	 * animation, the ads and the author's visibility stay untouched. Otherwise onde 1 or -1 asks
	 * lp for the next or previous position, and any other value reloads the phrase at the current
	 * pos.
	 */
	public void muda(int onde, boolean anim, PhotoItem f) {
		MApp.deb("Muda pos=" + pos);
		if (f != null) {
			mtFr.setText(f.getFrase());
			mtAt.setText(f.getAutor());
		} else {
			switch (onde) {
			case -1:
				pos = lp.gMenos(pos);
				break;

			case 1:
				pos = lp.gMais(pos);
				break;

			default:
				break;
			}
			// The background image advances on every call, even when the phrase moves backward.
			if (mostraImagens) {
				posImg = Img.ImagemMais(posImg);
				fundo.setBackgroundResource(Img.getImg(posImg));
			}
			PhotoItem current = ch.getFr(pos);
			String fr = current._frase;
			mtFr.setText(fr);
			mtAt.setText(current._autor);
			
			if (anim) {
				// A failure while checking the favourite state is reported to analytics and shown
				// as a debug toast, so the phrase change still goes ahead.
				try{
					isFavorito(fr);
					updateEstrela();
				}catch(Exception e){
					EasyTracker.getTracker().constructException(e.getMessage(), false);
					showToastDeb(e.getMessage());
				}
				
				if (mtFr != null) {
					// Moving forward slides the phrase in from 500 px to the right and the author
					// from 500 px to the left over 200 ms; moving back uses the opposite
					// directions.
					if (onde == 1) {
						ObjectAnimator
								.ofFloat(mtFr, "translationX", 500.0f, 0.0f)
								.setDuration(200).start();
						if (mtAt != null) {
							ObjectAnimator
									.ofFloat(mtAt, "translationX", -500.0f,
											0.0f).setDuration(200).start();
						}

					}
					if (onde == -1) {
						ObjectAnimator.ofFloat(mtFr, "translationX", -500.0f,
								0.0f).setDuration(200).start();
						if (mtAt != null) {
							ObjectAnimator
									.ofFloat(mtAt, "translationX", 500.0f, 0.0f)
									.setDuration(200).start();
						}

					}

				}

				ivAd.setVisibility(View.GONE);
				// While a banner ad is visible it is hidden instead; otherwise a full ad appears
				// when pos reaches 70, 100 or 150.
				if (mostrouAd) {
					vizAd(false);
				} else {
					if (pos == 150 || pos == 70 || pos == 100) {
						showFullAd();
					}

				}
			}

			// An author shorter than three characters is hidden, so an empty author such as ""
			// takes no space.
			if (mtAt.getText().length() < 3) {
				mtAt.setVisibility(View.INVISIBLE);
			} else {
				mtAt.setVisibility(View.VISIBLE);
			}
		}
	}

	public void onClickDir(final View v) {
		v.startAnimation(grow);
		// The tip about automatic mode appears only the first time, as prefs tracks it under the
		// key modoAutomatico.
		if (prefs.mostraUmaVez("modoAutomatico")) {
			infoCrouton(getString(R.string.aprende_modo_automatico));
		}
		viz();
	}

	public void onClickDireita(View v) {
		v.startAnimation(grow);
		muda(1, true, null);
	}

	public void onClickEsquerda(View v) {
		v.startAnimation(grow);
		muda(-1, true, null);
	}

	public void onClickVis(View v) {
		v.startAnimation(grow);
		// In automatic mode this button only stops it.
		if (auto) {
			mdAut();
		} else {
			viz();
		}
	}

	public void onClickGoLista(View v) {
		v.startAnimation(grow);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 33 shows a full ad, 32 from the options screen (request 15) restarts the
		// app, and request 12 with data shows the returned phrase.
		if (resultCode == 33) {
			showFullAd();
		} else if (resultCode == 32 && requestCode == 15) {
			restartApp();
		} else if (requestCode == 12 && data != null) {
			parsaIntent(data);
		}
	}

	public void onClickTemas(View v) {
		if (auto) {
			mdAut();
		}
		menu.showMenu();

	}

	public void onClickShare(View v) {
		copiaTransf(true);
		// Each choice passes a share code to shareAlguns, Facebook 0, SMS 1, copy 3 and others 4,
		// and then closes the dialog.
		new PartilhaDialog(this) {

			@Override
			public void sms() {
				shareAlguns(1);
				fecha();
			}

			@Override
			public void outros() {
				shareAlguns(4);
				fecha();
			}

			@Override
			public void facebook() {
				shareAlguns(0);
				fecha();

			}

			@Override
			public void copiar() {
				shareAlguns(3);
				fecha();

			}
		};
	}

	@Override
	public boolean onLongClick(View v) {
		mdAut();
		return true;
	}

	public void onClickEsq(View v) {
		v.startAnimation(grow);
		// Turning images off restores the blue background and the transparent gradients behind
		// both texts.
		if (mostraImagens) {
			mostraImagens = false;
			fundo.setBackgroundResource(R.drawable.fundo_azul);
			mtAt.setBackgroundResource(R.drawable.gradi_transp);
			mtFr.setBackgroundResource(R.drawable.gradi_transp);
		} else {
			mostraImagens = true;
			initImagens();
		}
	}

	public void mudaTema(int item) {
		if (!mostrouIntent) {
			MApp.deb("MudaTema");
			// Item 1 is the favourites theme; if loading it throws, a warning is shown, the list
			// returns to the first theme and nothing else changes.
			if (item == 1) {
				try {
					ch.getFavoritas(this);
					mais.setVisible(true);
				} catch (Exception e) {
					infoCrouton(gSR(R.string.sem_frases_fav_warn));
					e.printStackTrace();
					erroFav();
					return;
				}
			} else {
				if (mais != null) {
					mais.setVisible(false);
				}
			}
			// Both positions reset, so muda below shows the entry that lp gives after 0.
			pos = 0;
			posImg = 0;
			ch.mudaTema(item);
			max = Chama.ktos();
			// A negative count means the theme has no phrases, so the first theme is loaded
			// instead.
			if (max < 0) {
				infoCrouton(gSR(R.string.sem_frases_fav_warn));
				mudaTema(0);
			} else {
				lp.setMax(max);
				if (!mostrouIntent) {
					muda(1, false, null);
				}
				MApp.deb("Nao mostrou intent");
			}
		} else {
			MApp.deb("mostrou intent");
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		menu.fechaSeEstiverAberto();
		final int itemFinal = pos;
		Runnable r = new Runnable() {
			@Override
			public void run() {
				switch (itemFinal) {
				case 0:
					AppBrain.getAds().showInterstitial(MainActivity.this);
					break;
				case 1:
					Intent i = new Intent(getApplicationContext(),
							Opcoes.class);
					startActivityForResult(i, 15);
					break;
				case 2:
					// avaliar
					Intent viewIntent2 = new Intent(
							"android.intent.action.VIEW", Uri
									.parse("market://details?id="
											+ getPackageName()));
					startActivity(viewIntent2);
					break;
				case 3:
					if (getString(R.string.linguagem_default).contains(
							"espa")) {
						startActivity(Utilidades
								.getOpenFacebookIdIntent(MainActivity.this,
										"FACEBOOK_PAGE_ID"));
					} else {
						startActivity(Utilidades
								.getOpenFacebookIntent(MainActivity.this));
					}
					break;
				case 4:
					AlertDialog.Builder builder = new AlertDialog.Builder(
							MainActivity.this);
					builder.setMessage(
							getResources().getString(R.string.sobre_string))
							.setCancelable(false)
							.setPositiveButton(
									getResources().getString(R.string.ok),
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
										}
									});
					AlertDialog alert = builder.create();
					alert.show();
					break;
				case 5:
					Intent viewIntentF = new Intent(
							"android.intent.action.VIEW", Uri
									.parse("market://details?id=pt.rentalor.frases"));
					startActivity(viewIntentF);
					break;
				case 6:
					Intent viewIntentIF = new Intent(
							"android.intent.action.VIEW", Uri
									.parse("market://details?id=pt.rentalor.imagensfrases"));
					startActivity(viewIntentIF);
					break;
				case 7:
					Intent viewIntentE = new Intent(
							"android.intent.action.VIEW", Uri
									.parse("market://details?id=pt.rentalor.espiritas"));
					startActivity(viewIntentE);
					break;
				case 8:
					startActivity(Utilidades
							.openLinkIntent("https://community.example/pagina/"));
					break;
				case 9:
					startActivity(Utilidades
							.openLinkIntent("https://community.example/pagina/"));
					break;
				}
			}
		};
		// The chosen action runs 300 ms later, after the menu has started closing.
		handler.postDelayed(r, 300);
	}

	/** The one thread of automatic mode; an older one stops when it is replaced. */
	private volatile Thread autoThread;

	public void iniciarAuto() {
		// Each loop checks that this thread is still the current autoThread, so a thread replaced
		// by a newer start ends on its next pass.
		autoThread = new Thread() {
			@Override
			public void run() {
				final Thread esta = this;
				while (auto && autoThread == esta) {
					// wait time grows with the length of the shown phrase
					final int intervalo = INTERVALO
							* String.valueOf(mtFr.getText()).length() + CONST;

					try {
						// The wait is INTERVALO times the phrase length plus CONST; with images
						// on, a 40-character phrase waits 105 × 40 = 4200 ms plus CONST.
						Thread.sleep(intervalo);
					} catch (final InterruptedException e) {
					}
					runOnUiThread(new Runnable() {
						@Override
						public void run() {

							// auto and the thread are checked again here because automatic mode
							// may have been turned off, or off and on again, during the sleep;
							// without this the phrase would advance once after stopping.
							if (auto && autoThread == esta) {
								muda(1, true, null);
							}

						}
					});
				}
			}
		};
		autoThread.start();
	}

	/**
	 * Toggles automatic mode and keeps the screen on only while it runs.
	 */
	private void mdAut() {
		if (auto) {
			viz();

			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			auto = false;
		} else {
			auto = true;
			infoCrouton(gSR(R.string.modo_automatico));
			if (mostraImagens) {
				// The time per character is 105 ms with background images and 93 ms without.
				INTERVALO = 105;

			} else {
				INTERVALO = 93;
			}

			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			viz();
			// auto must already be true here, because the new thread's loop stops at once when it
			// is false.
			iniciarAuto();
		}
	}

	

}
