// Stand-in for Play Billing's Purchase: product ids (c) and purchase token (e); only the client makes one.
package com.android.billingclient.api;

import java.util.List;

public class Purchase {
    private final List<String> products;
    private final String token;

    Purchase(List<String> products, String token) {
        this.products = products;
        this.token = token;
    }

    public List<String> c() {
        return products;
    }

    public String e() {
        return token;
    }
}
