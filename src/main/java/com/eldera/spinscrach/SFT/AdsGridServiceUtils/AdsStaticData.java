/*
 * Declares an empty class with no fields or methods.
 */
package com.eldera.spinscrach.SFT.AdsGridServiceUtils;

public class AdsStaticData {

}
