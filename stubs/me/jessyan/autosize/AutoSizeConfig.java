// Stand-in for AndroidAutoSize's AutoSizeConfig, which no registry serves.
package me.jessyan.autosize;

/**
 * Screen adaptation settings; the font-scale switch is taken and nothing is scaled here.
 */
public class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public AutoSizeConfig setExcludeFontScale(boolean excludeFontScale) {
        return this;
    }
}
