/*
 * Empty abstract class that declares no members or behaviour.
 */
package pt.rentalor.lumbliv;

public abstract class Shares {

}
