// Stand-in for AndroidAutoSize's AutoSizeConfig, which no registry serves.
package me.jessyan.autosize;

/**
 * Screen adaptation settings; only the font-scale switch is kept.
 */
public class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    private boolean excludeFontScale;

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public AutoSizeConfig setExcludeFontScale(boolean excludeFontScale) {
        this.excludeFontScale = excludeFontScale;
        return this;
    }

    public boolean isExcludeFontScale() {
        return excludeFontScale;
    }
}
