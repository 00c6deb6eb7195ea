package sdk.pay.core.request;

/**
 * Settings of the pay plugin's network layer: the version the plugin names in its web pages' user agent.
 */
public final class SdkConfig {
    public static SdkConfig config = new SdkConfig();

    public String userAgentSuffix = "";
}
