package app.config;

public class FeatureFlags {

    public FeatureFlags(boolean debug) {
    }
}
