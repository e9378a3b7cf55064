package com.brisalia.guild;

import android.support.v4.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

import org.xutils.x;

/**
 * Robolectric's stand-in for GuildApplication (found by the name Test + class): x.Ext.init keeps only the
 * first app it is given, so x.app() - and with it DbUtils' database - would stay the first test's; this
 * clears it so each test's own app is set. FileProvider keeps each authority's roots, which are the first
 * test's directories: cleared too, so a later test's files can be handed on (Utils.installApp). ButterKnife's
 * click debouncing is static too: a click whose re-enabling post a test's end dropped would leave every later
 * test's clicks ignored, so it is re-enabled.
 */
public class TestGuildApplication extends GuildApplication {
    @Override
    public void onCreate() {
        // This must run before super.onCreate, which hands x this app.
        try {
            Field app = x.Ext.class.getDeclaredField("app");
            app.setAccessible(true);
            app.set(null, null);
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
            Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            clicks.setAccessible(true);
            // Restores clicks that a test ending mid-debounce left disabled.
            clicks.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
