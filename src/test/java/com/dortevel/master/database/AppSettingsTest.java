/*
 * Checks that AppSettings reads back, under its own getter names, what its setters and the
 * catalogue's preference file store. Each instance is built on the application context, so
 * separate instances share one store. Reading through a fresh instance shows that the values are
 * persisted rather than held in the object.
 */
package com.dortevel.master.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Values the launch and registration write under one name are read back under the other. */
    @Test
    public void valuesWrittenUnderOneNameAreReadUnderTheOther() {
        AppSettings settings = new AppSettings(context);
        settings.setHeadingTypeface("Heading.ttf");
        settings.setHeadingColor("#112233");
        settings.setActionBarColor("#445566");
        settings.setRootScreenId(7);
        settings.setType19ScreenId(19);
        settings.setAnalyticsCode("UA-1");
        settings.setNavigationDrawer("{\"screens\":[]}");
        settings.setEncryptoAuth("token");
        settings.setHeadingSize(22);

        AppSettings reopened = new AppSettings(context);
        assertEquals("Heading.ttf", reopened.getPrimaryFont());
        // Never set, so the secondary font falls back to Roboto-Regular.ttf.
        assertEquals("Roboto-Regular.ttf", reopened.getSecondaryFont());
        assertEquals("#112233", reopened.getPrimaryColor());
        // The one action bar colour feeds both the title bar colour and the theme colour.
        assertEquals("#445566", reopened.getTitleBarColor());
        assertEquals("#445566", reopened.getThemeColor());
        assertEquals(7, reopened.getStartScreenId());
        // The type-19 screen id comes back as both the contact-us count and the current screen id.
        assertEquals(19, reopened.getContactUsScreenCount());
        assertEquals(19, reopened.getCurrentScreenId());
        assertEquals(0, reopened.getFeedbackEnabled());
        assertEquals("UA-1", reopened.getAnalyticsId());
        assertEquals("{\"screens\":[]}", reopened.getScreensJson());
        assertEquals("token", reopened.getAuthToken());
        assertEquals(22, reopened.getSpacing());
    }

    /** The catalogue's own preference entries are the values AppSettings reads. */
    @Test
    public void catalogueEntriesAreShared() {
        // Mode 0 is Context.MODE_PRIVATE; AppSettings reads these keys from this same file.
        SharedPreferences catalog = context.getSharedPreferences("CatalogPrefrence", 0);
        catalog.edit().putString("auth_token", "shop-token").putString("home_screen_id", "12").apply();
        AppSettings settings = new AppSettings(context);
        assertEquals("shop-token", settings.getAuthToken());
        // The home screen id is stored as a string and parsed, so "12" gives 12.
        assertEquals(12, settings.getCatalogueHomeScreenId());

        catalog.edit().putString("home_screen_id", "").apply();
        // The same instance sees the later write, and an empty string yields 0.
        assertEquals(0, settings.getCatalogueHomeScreenId());
        settings.saveDownloadId("3");
        settings.saveDownloadId("5");
        // Ids are joined with "-" in the order they were saved.
        assertEquals("3-5", settings.getDownloadIds());
        // Each call returns a larger id than the call before.
        assertTrue(settings.getNextEventId() < settings.getNextEventId());
    }
}
