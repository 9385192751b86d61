/*
 * Declares an empty class with no fields or methods.
 */
package com.eldera.spinscrach.SFT;

public class PlayStoreGo {

}
