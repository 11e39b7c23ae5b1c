package com.norvivel.persistence.models.appoffers;

/** An app offer of a condition (query and result texts) with the read flag of the asking profile. */
public class AppOffer {

    private int id;

    private String offerQuery;

    private String offerResult;

    private boolean read;

    public AppOffer() {
    }

    /** A copy of the offer, read flag included. */
    public AppOffer(AppOffer offer) {
        id = offer.id;
        offerQuery = offer.offerQuery;
        offerResult = offer.offerResult;
        read = offer.read;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOfferQuery(String offerQuery) {
        this.offerQuery = offerQuery;
    }

    public void setOfferResult(String offerResult) {
        this.offerResult = offerResult;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
