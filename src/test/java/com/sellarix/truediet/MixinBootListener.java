package com.sellarix.truediet;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

/**
 * Applies the mixins before JUnit loads any test class, so before any mixin target loads.
 */
public class MixinBootListener implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        standin.MixinBoot.boot(true);
    }
}
