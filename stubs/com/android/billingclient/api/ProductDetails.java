// Stand-in for Play Billing's ProductDetails: product id (c), title (f), description (a), offer (b).
package com.android.billingclient.api;

public class ProductDetails {
    private final String id;
    private final String title;
    private final String description;
    private final Offer offer;

    ProductDetails(String id, String title, String description, String price) {
        this.id = id;
        this.title = title;
        this.description = description;
        offer = new Offer(price);
    }

    public String c() {
        return id;
    }

    public String f() {
        return title;
    }

    public String a() {
        return description;
    }

    public Offer b() {
        return offer;
    }

    /** The one-time price offer: formatted price (a). */
    public static class Offer {
        private final String price;

        Offer(String price) {
            this.price = price;
        }

        public String a() {
            return price;
        }
    }
}
