/*
 * d returns the very object it is given, null included.
 */
package pt.rentalor.religiosas.outros;

/**
 * The phrases' text as read from the phrases file. d decodes nothing: it hands its text back
 * unchanged.
 */
public class Co {

	public static String d(String texto) {
		return texto;
	}
}
