package com.assaabloy.mobilekeys.api.tsm;

/**
 * A credential-server environment: its host and the public-key pin that the endpoint client checks it with.
 */
public interface Environment {
    String host();

    String publicKey();
}
