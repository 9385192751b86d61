package com.eldera.spinscrach;

/** One redemption under users/<uid>/payment: the card kind, its dollars and where it is sent. */
public class Payment_model {
    private String card, doller, sendTo, date, coin;

    /**
     * Firebase needs this no-argument constructor to read records back as Payment_model.
     */
    public Payment_model() {
    }

    public Payment_model(String card, String doller, String sendTo, String date, String coin) {
        this.card = card;
        this.doller = doller;
        this.sendTo = sendTo;
        this.date = date;
        this.coin = coin;
    }

    public String getDate() {
        return date;
    }

    public String getCoin() {
        return coin;
    }
}
