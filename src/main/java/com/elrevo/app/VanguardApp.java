/*
 * Builds the app's dependency component lazily and takes the crash reporter from it once, during
 * onCreate and before super.onCreate. It then installs a crash handler that wraps whatever default
 * handler was set before and creates four notification channels. As the image loader factory, it
 * builds a loader whose only interceptor is a DecoderFactory and whose request defaults swap in a
 * CrossfadeFactory. component() gives other code the same lazily built graph.
 */
package com.elrevo.app;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;

import java.util.ArrayList;

import unnamed.AppComponentHandle;
import unnamed.AppComponentImpl;
import unnamed.AppImageLoader;
import unnamed.ChatUtils;
import unnamed.ComponentLists;
import unnamed.ComponentSource;
import unnamed.ContextCallback;
import unnamed.CrashHandler;
import unnamed.CrashReporter;
import unnamed.CrossfadeFactory;
import unnamed.DecoderFactory;
import unnamed.ImageLoaderBuilder;
import unnamed.ImageLoaderFactory;
import unnamed.LazyComponent;
import unnamed.ListUtils;
import unnamed.MultiResultHandler;
import unnamed.RequestDefaults;

public final class VanguardApp extends Application implements ComponentSource, ImageLoaderFactory {

    /**
     * Built on first access through the ContextCallback and shared by onCreate and component().
     */
    public final LazyComponent component = new LazyComponent(new ContextCallback(this, (byte) 2));
    public CrashReporter crashReporter;
    /**
     * Guards injection so that a second call to injectAndCreate does not fetch the crash reporter
     * again.
     */
    public boolean initialized = false;

    public final AppImageLoader buildImageLoader() {
        ImageLoaderBuilder builder = new ImageLoaderBuilder(this);
        ArrayList mappers = new ArrayList();
        ArrayList keyers = new ArrayList();
        ArrayList fetchers = new ArrayList();
        ArrayList decoders = new ArrayList();
        ArrayList intercepters = new ArrayList();
        // The interceptor list is the only one given an entry; the other four lists stay empty and
        // all five are wrapped unmodifiable.
        intercepters.add(new DecoderFactory());
        builder.components = new ComponentLists(
                MultiResultHandler.unmodifiableListOf(mappers),
                MultiResultHandler.unmodifiableListOf(keyers),
                MultiResultHandler.unmodifiableListOf(fetchers),
                MultiResultHandler.unmodifiableListOf(decoders),
                MultiResultHandler.unmodifiableListOf(intercepters)
        );
        CrossfadeFactory policy = new CrossfadeFactory(100);
        RequestDefaults options = (RequestDefaults) builder.defaults;

        // Copies the current defaults, replacing only the transition factory.
        builder.defaults = new RequestDefaults(
                options.interceptorDispatcher,
                options.fetcherDispatcher,
                options.decoderDispatcher,
                options.transformationDispatcher,
                policy,
                options.precision,
                options.bitmapConfig,
                options.allowHardware,
                options.allowRgb565,
                options.placeholder,
                options.error,
                options.fallback,
                options.memoryCachePolicy,
                options.diskCachePolicy,
                options.networkCachePolicy
        );


        // Builds the loader from the builder's components and the replaced defaults.
        return builder.build();
    }

    public final void injectAndCreate() {
        if (!initialized) {
            initialized = true;
            // Injection happens before super.onCreate, so the reporter is already set when
            // onCreate checks it.
            crashReporter = (CrashReporter) ((AppComponentImpl) (AppComponentHandle) this.component.component()).crashReporterProvider.get();
        }

        super.onCreate();
    }

    @Override
    public final void onCreate() {
        this.injectAndCreate();
        ChatUtils.level = 7;
        CrashReporter reporter = this.crashReporter;
        if (reporter != null) {
            // The earlier default handler is read first and passed into CrashHandler together with
            // the reporter.
            Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(reporter, previous));
            // Channels are created only when the manager service is available. Creating a channel
            // whose id already exists on a later launch does not change the importance the user
            // chose.
            NotificationManager manager = (NotificationManager) this.getSystemService(NotificationManager.class);
            if (manager != null) {
                NotificationChannel messages = new NotificationChannel(
                        "message",
                        "Messages",
                        3
                );
                messages.setDescription("New transmissions from other commanders");
                manager.createNotificationChannel(messages);
                NotificationChannel attacks = new NotificationChannel(
                        "attack",
                        "Attacks",
                        4
                );
                attacks.setDescription("A hostile fleet is heading for you");
                manager.createNotificationChannel(attacks);
                NotificationChannel construction = new NotificationChannel(
                        "construction",
                        "Construction and research",
                        3
                );
                construction.setDescription("A build or research order finished");
                manager.createNotificationChannel(construction);
                NotificationChannel general = new NotificationChannel(
                        "general",
                        "Everything else",
                        2
                );
                general.setDescription("Rewards, events and announcements");
                manager.createNotificationChannel(general);
            }

        } else {
            // A missing crash reporter means injection failed, so startup stops here with an
            // exception and no channels are created.
            ListUtils.throwUninitialized("crashReporter");
            throw null;
        }
    }

    @Override
    public final Object component() {
        // Returns the same lazily built graph that injection used.
        return this.component.component();
    }

}
