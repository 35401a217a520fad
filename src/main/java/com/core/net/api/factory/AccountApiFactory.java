/*
 * Hands out account clients. create builds a new client from baseUrl as it stands at that call, so
 * changing baseUrl later affects only clients made afterwards.
 */
package com.core.net.api.factory;

import com.core.net.api.AccountApi;
import com.core.net.api.AccountApiClient;

/**
 * Makes the account server client. baseUrl is the one setting for the server's address; tests
 * and the start launcher point it at the stand-in's port before the client is made.
 */
public class AccountApiFactory {

    public static String baseUrl = "http://127.0.0.1:8730/";

    private AccountApiFactory() {
    }

    /**
     * A client for the server at the current baseUrl.
     */
    public static AccountApi create() {
        return new AccountApiClient(baseUrl);
    }
}
