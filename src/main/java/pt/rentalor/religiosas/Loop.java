/*
 * Steps an index through a range with wraparound: forward past max restarts at 0, not min, and
 * back past min jumps to max; with (0,4), gMais(4) gives 0 and gMenos(0) gives 4.
 */
package pt.rentalor.religiosas;

public class Loop {
	
	private int max, min, kual;
	
	public Loop(){
	}
	
	public Loop(int _min, int _max){
		this.max = _max;
		this.min = _min;
	}
	
	public void setMax(int novoMax){
		this.max = novoMax;
	}
	
	private boolean isMax(){
		return kual>=max;
	}
	
	private boolean isMin(){
		return kual<=min;
	}
	
	public int gMais(int val){
		kual = val;
		if(isMax())
			kual=0;
		else 
			kual++;
		return kual;
	}
	
	public int gMenos(int val){
		kual = val;
		if(isMin())
			kual=max;
		else 
			kual--;
		return kual;
	}
}
