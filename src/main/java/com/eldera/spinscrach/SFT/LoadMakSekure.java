/*
 * Loads the native MakSekure library once, when the class is first initialized.
 */
package com.eldera.spinscrach.SFT;

public class LoadMakSekure {

    static {
        System.loadLibrary("MakSekure");
    }
    public LoadMakSekure() {
    }

}
