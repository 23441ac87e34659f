/*
 * Loads phrases from an XML resource, Portuguese or Spanish by the saved language option, shuffles
 * them and serves them by index from frasesEmUso. The lists are static, so all instances share
 * them, and loading happens only while frasesEmUso is null. Favourites are read from the database
 * only while frasesFavoritas is null. mudaTema switches between favourites and loaded phrases, and
 * forcachama empties everything and reloads.
 */
package pt.rentalor.religiosas;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import pt.rentalor.religiosas.outros.Co;

public class Chama{
	
	public static ArrayList<PhotoItem> frasesPensamento;
	public static ArrayList<PhotoItem> frasesAmizade;
	public static ArrayList<PhotoItem> frasesProverbio;
	public static ArrayList<PhotoItem> frasesAmor;
	public static ArrayList<PhotoItem> frasesFavoritas;

	Resources res;
	public static ArrayList<PhotoItem> frasesEmUso;

	String linguagem="portugues";
	private static int adsPostos = 0;
	
	public Chama(Context c){
		// carga das frases pode ser longa
		if(frasesFavoritas==null){
			try{
				// An empty favourites table throws, but frasesFavoritas is already set to that
				// empty list, so later instances skip this query.
				getFavoritas(c);
			} catch (Exception e){
				e.printStackTrace();
			}
		}
		this.res = c.getResources();

		linguagem = new GetOpcoes(c).getLinguagem(c);
		if(frasesEmUso==null)
			chFrases(this.res);
	}

	public void forcachama(Context c){
		clearListas();
		linguagem = new GetOpcoes(c).getLinguagem(c);
		chFrases(c.getResources());
	}

	public void iniciar(){
		if(frasesEmUso==null)
			chFrases(this.res);
	}
	
	public void getFavoritas(Context c) throws Exception{
		DatabaseHandler db = new DatabaseHandler(c);
		frasesFavoritas = db.getAllFrases();
		if(frasesFavoritas.size()==0){
			throw new Exception("Sem favoritos");
		}
	}

	public static int ktos(){
		// Last valid index, not the count: 10 phrases give 9.
		return frasesEmUso.size()-1;
	}

	public String chFr(int num){
		return frasesEmUso.get(num).getFrase();
	}

	public String chAt(int num){
		return frasesEmUso.get(num).getAutor();
	}

	public PhotoItem getFr(int num){
		return frasesEmUso.get(num);
	}

	public void mudaTema(int num){
		// Any nonzero theme selects the favourites.
		if(num==0){
			frasesEmUso = frasesPensamento;
		}else{
			frasesEmUso = frasesFavoritas;
		}
	}

	public void chFrases(Resources res){

		XmlResourceParser xrp = res.getXml(R.xml.fdtpt);

		// The Portuguese parser is closed before switching, so only one stays open.
		if(linguagem.contains("espa")){
			xrp.close();
			xrp = res.getXml(R.xml.fdtes);
		}

		frasesPensamento=new ArrayList<PhotoItem>();
		frasesAmor = new ArrayList<PhotoItem>();
		frasesProverbio = new ArrayList<PhotoItem>();
		frasesAmizade = new ArrayList<PhotoItem>();
		frasesEmUso = new ArrayList<PhotoItem>();
		int k=0;

		MApp.deb(linguagem);
		try{

			int event=xrp.getEventType();
			while(event !=XmlPullParser.END_DOCUMENT){
				if(event==XmlPullParser.START_TAG){
					if(xrp.getName().equals("frase")){
						// Collect all attributes of the <frase> element
						HashMap<String, String> item = new HashMap<String, String>();
						for (int i = 0; i < xrp.getAttributeCount(); i++) {
							item.put(xrp.getAttributeName(i), xrp.getAttributeValue(i));
						}
						
						// A missing attribute gives null from the map.
						PhotoItem frase = new PhotoItem(item.get("id"),Co.d(item.get("fr")),item.get("aut"));
						frasesPensamento.add(frase);

						k++;
					}
				}
				event = xrp.next();
			}
			
		}catch(IOException | XmlPullParserException e){}
		finally{
			xrp.close();
		}
		MApp.deb("Chama ktos loops "+String.valueOf(k));

		// Order is random on each load.
		Collections.shuffle(frasesPensamento);

		frasesEmUso = frasesPensamento;
	}

	/**
	 * Requires chFrases to have run first, since it creates the lists cleared here.
	 */
	public void clearListas(){
		frasesAmizade.clear();
		frasesProverbio.clear();
		frasesAmor.clear();
		frasesPensamento.clear();
		// frasesEmUso may be the favourites list itself, which must keep its phrases.
		if(frasesEmUso!=frasesFavoritas)
			frasesEmUso.clear();
		// Null makes the constructor or iniciar load the phrases again.
		frasesEmUso = null;
	}

	public int gettema(){
		return 0;
	}

	public static boolean temAds(){
		return adsPostos>0;
	}
	
	public static int getPos(PhotoItem frase2){
		// Returns -1 when the phrase is not in the list in use.
		return frasesEmUso.indexOf(frase2);
	}
	
	public static void add_frase(PhotoItem f){
		// New phrases go first, at index 0, shifting the rest up.
		frasesEmUso.add(0, f);
	}
}
