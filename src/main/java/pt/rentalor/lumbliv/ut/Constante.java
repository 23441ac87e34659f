/*
 * Byte counts in binary units: a gigabyte is 2^30 bytes and a megabyte is 2^20.
 */
package pt.rentalor.lumbliv.ut;

public class Constante {
	
	public static final long bytesInGigabyte = 1073741824L;
	public static final long bytesInMegabyte = 1048576L;	

}
