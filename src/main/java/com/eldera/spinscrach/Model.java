/*
 * Holds one coin history entry as three strings. The coin amount is text, for example "-10000" for
 * a withdrawal.
 */
package com.eldera.spinscrach;

/** One coin entry under users/<uid>/coin. */
public class Model {
    private String desc, date, coin;

    /**
     * Firebase needs this no-argument constructor to build a Model from a snapshot, as
     * getValue(Model.class) does in the tests.
     */
    public Model() {
    }

    public Model(String desc, String date, String coin) {
        this.desc = desc;
        this.date = date;
        this.coin = coin;
    }

    public String getDesc() {
        return desc;
    }

    public String getDate() {
        return date;
    }

    public String getCoin() {
        return coin;
    }
}
