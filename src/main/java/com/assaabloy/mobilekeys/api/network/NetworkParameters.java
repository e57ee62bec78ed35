package com.assaabloy.mobilekeys.api.network;

/**
 * How openings over the network reach a network reader.
 */
public final class NetworkParameters {
}
