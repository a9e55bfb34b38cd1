package com.melnetec.todolist;

import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import androidx.lifecycle.ProcessLifecycleOwner;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Robolectric 4.18.1 does not install the merged manifest's content providers
 * (AndroidTestEnvironment.installContentProviders defaults to false and nothing sets it), so
 * library initialisers (ProcessLifecycleOwnerInitializer, FirebaseInitProvider) never run.
 * Tests call this in @Before: it runs after Application.onCreate, unlike on a device.
 *
 * Robolectric also keeps library static state from one test to the next (one sandbox class
 * loader), while every test gets a new Application. lifecycle-process 2.1.0 keeps a static
 * "already initialised" flag and activity counters, so they are reset first; otherwise the
 * second test that starts an activity dies in ReportFragment.get(activity) == null.
 */
public final class ManifestProviders {
    private ManifestProviders() {}

    @SuppressWarnings("unchecked")
    public static List<String> install() throws Exception {
        resetProcessLifecycle();
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo pi = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
        List<String> installed = new ArrayList<>();
        if (pi.providers == null) return installed;
        ProviderInfo[] providers = pi.providers.clone();
        Arrays.sort(providers, Comparator.comparingInt((ProviderInfo p) -> p.initOrder).reversed());
        for (ProviderInfo info : providers) {
            Class<? extends ContentProvider> cls = (Class<? extends ContentProvider>) Class.forName(info.name);
            Robolectric.buildContentProvider(cls).create(info);
            installed.add(info.name);
        }
        return installed;
    }

    private static void resetProcessLifecycle() throws Exception {
        Field initialized = Class.forName("androidx.lifecycle.LifecycleDispatcher").getDeclaredField("sInitialized");
        initialized.setAccessible(true);
        ((AtomicBoolean) initialized.get(null)).set(false);
        Object plo = ProcessLifecycleOwner.get();
        set(plo, "mStartedCounter", 0);
        set(plo, "mResumedCounter", 0);
        set(plo, "mPauseSent", true);
        set(plo, "mStopSent", true);
    }

    private static void set(Object target, String name, Object value) throws Exception {
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(target, value);
    }
}
