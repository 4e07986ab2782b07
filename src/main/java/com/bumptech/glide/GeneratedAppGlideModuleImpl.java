/*
 * Forwards each of Glide's setup calls to one GlideModule instance, excludes no module classes and
 * hands Glide a constructor reference for building request managers.
 */
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.smart.android.image.GlideModule;
import com.smart.android.image.ImageRequestManager;

import java.util.Collections;
import java.util.Set;

/**
 * The glue Glide's annotation processor would generate for the app's GlideModule (this build has no
 * annotation processor). Glide 4.8.0 loads this class by name through reflection, with its no-arg
 * constructor, in Glide.getAnnotationGeneratedGlideModules. Its RequestManagerFactory makes
 * Glide.with(...) return ImageRequestManager, which GlideApp.with casts to.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

    /**
     * Created along with this object, so every forwarded call reaches the same GlideModule, and
     * any state it keeps lasts as long as this object.
     */
    private final GlideModule appGlideModule = new GlideModule();

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // An empty set skips no manifest-declared module; whether the manifest is read at all is
        // decided by isManifestParsingEnabled.
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // The constructor reference has to match the factory's parameter list, so changing
        // ImageRequestManager's constructor breaks this line at compile time.
        return ImageRequestManager::new;
    }
}
