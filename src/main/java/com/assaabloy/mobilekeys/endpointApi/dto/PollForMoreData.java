package com.assaabloy.mobilekeys.endpointApi.dto;

/**
 * Setup command: Asks the endpoint to poll the server for more data.
 */
public final class PollForMoreData extends SetupCommand {
}
