package pt.rentalor.religiosas;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.Collections;

public class Imagens {

	private static int[] imagensSta = { R.drawable.imagem1, R.drawable.imagem2, R.drawable.imagem3 };

	private int max, min, kual;

	private int contaC=0;
	private int contaB=0;

	public Drawable img;

	private ArrayList<Integer> imagens=new ArrayList<Integer>();

	public Imagens(){

		for(int i=0; i<imagensSta.length; i++){
			imagens.add(imagensSta[i]);
		}
		Collections.shuffle(imagens);
		// Last valid index.
		this.max=imagens.size()-1;
		this.min=0;
	}

	private boolean isMax(){
		return kual==max;
	}

	private boolean isMin(){
		return kual==min;
	}

	// Advances only on every other call; wraps to the first image at the end
	public int ImagemMais(int val){
		kual = val;
		if(isMax())
			kual=0;
		else if(this.contaC!=0)
			this.contaC=0;
		else {
			kual++;
			contaC++;
		}
		return kual;
	}

	// Goes back only on every other call; wraps to the last image at the start
	public int ImagemMenos(int val){
		kual = val;
		if(isMin())
			kual=max;
		else if(this.contaB!=0)
			contaB=0;
		else {
			kual--;
			contaB++;
		}
		return kual;
	}

	public int getImg(int k){
		return imagens.get(k);
	}
}
