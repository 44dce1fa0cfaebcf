package com.vivo.mobilead.util.tracker;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/** Keeps the page keys of the ad pages that were opened. */
public class PageKeyTracker {
    private static final PageKeyTracker INSTANCE = new PageKeyTracker();
    private final Set<String> pageKeys = Collections.synchronizedSet(new LinkedHashSet<String>());

    public static PageKeyTracker getInstance() {
        return INSTANCE;
    }

    public void track(String pageKey) {
        pageKeys.add(pageKey);
    }
}
