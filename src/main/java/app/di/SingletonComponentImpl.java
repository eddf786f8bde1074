/*
 * Application-wide dependency component. Its constructor fills one provider field per dependency,
 * each taken from AdHelper.provider with this component and a table index. Other components read
 * those fields directly, as ActivityComponentImpl does for the dispatcher and connectivity
 * manager. It also builds a new ActivityRetainedComponentImpl whenever Hilt asks for one, and
 * implements MyAppGeneratedInjector. ViewModelComponentImpl receives this instance and hands it to
 * SingletonFactory.
 */
package app.di;

import app.helpers.AdHelper;
import java.util.Collections;
import java.util.Set;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.Provider;

public final class SingletonComponentImpl
		implements SingletonComponent, MyAppGeneratedInjector,
		HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
		FragmentGetContextFix.FragmentGetContextFixEntryPoint, GeneratedComponent {

	/**
	 * The field initializer runs before the constructor body, so self is already non-null when
	 * passed to AdHelper.provider, while provider fields assigned later in the body are still null
	 * at that moment.
	 */
	public final SingletonComponentImpl self = this;
	public final ApplicationContextModule applicationContextModule;
	/**
	 * Every provider is final and assigned exactly once in the constructor, so adding a dependency
	 * needs both a field here and an assignment there with an index not already taken.
	 */
	public final Provider appPrefsProvider;
	public final Provider connectivityManagerProvider;
	public final Provider internetControllerProvider;
	public final Provider coroutineScopeProvider;
	public final Provider consentManagerProvider;
	public final Provider applyMyAppObserverProvider;
	public final Provider nativeAdControllerProvider;
	public final Provider fireBaseFetchProvider;
	public final Provider dispatcherProvider;
	public final Provider repositoryProvider;
	public final Provider interstitialSingleControllerProvider;
	public final Provider interstitialSplashControllerProvider;
	public final Provider interstitialManagerProvider;
	public final Provider appOpenAdManagerProvider;
	public final Provider cameraManagerProvider;
	public final Provider mainDispatcherProvider;
	public final Provider adaptiveBannerAdControllerProvider;
	public final Provider locationManagerProvider;
	public final Provider locationStatusProvider;
	public final Provider settingsClientProvider;
	public final Provider serviceProvider;
	public final Provider torchControllerProvider;
	public final Provider fusedLocationProviderClientProvider;
	public final Provider sensorManagerProvider;
	public final Provider clipboardManagerProvider;
	public final Provider clipboardHelperProvider;
	public final Provider inputMethodManagerProvider;
	public final Provider keyboardHiderProvider;
	public final Provider addressRepositoryProvider;
	public final Provider baseUrlProvider;
	public final Provider okHttpClientProvider;
	public final Provider gsonConverterFactoryProvider;
	public final Provider retrofitProvider;
	public final Provider networkApiProvider;
	public final Provider sensorControllerProvider;
	public final Provider locationRequestProvider;
	public final Provider locationTrackerProvider;
	public final Provider vibrationHelperProvider;
	public final Provider contextDataSourceProvider;
	public final Provider parsedDataSourceProvider;
	public final Provider parsedDataStoreProvider;

	public SingletonComponentImpl(ApplicationContextModule applicationContextModuleParam) {

		// Stored before any provider is created, so it is already set when the first
		// AdHelper.provider call receives this component.
		this.applicationContextModule = applicationContextModuleParam;

		// Each index of SingletonFactory's table appears exactly once.
		this.appPrefsProvider = AdHelper.provider(self, 0);

		// The index, not the assignment order, selects what a provider builds. This field is the
		// second one set but uses index 3, and ActivityComponentImpl casts its result to
		// ConnectivityManager.
		this.connectivityManagerProvider = AdHelper.provider(self, 3);

		this.internetControllerProvider = AdHelper.provider(self, 2);

		this.coroutineScopeProvider = AdHelper.provider(self, 5);

		this.consentManagerProvider = AdHelper.provider(self, 4);

		this.applyMyAppObserverProvider = AdHelper.provider(self, 1);

		this.nativeAdControllerProvider = AdHelper.provider(self, 6);

		this.fireBaseFetchProvider = AdHelper.provider(self, 8);

		// ActivityComponentImpl.createConnectivityHelper casts this provider's result to
		// CoroutineDispatcher, so index 9 has to keep producing one.
		this.dispatcherProvider = AdHelper.provider(self, 9);

		this.repositoryProvider = AdHelper.provider(self, 10);

		this.interstitialSingleControllerProvider = AdHelper.provider(self, 12);

		this.interstitialSplashControllerProvider = AdHelper.provider(self, 13);

		this.interstitialManagerProvider = AdHelper.provider(self, 11);

		this.appOpenAdManagerProvider = AdHelper.provider(self, 14);

		this.cameraManagerProvider = AdHelper.provider(self, 15);

		this.mainDispatcherProvider = AdHelper.provider(self, 17);

		this.adaptiveBannerAdControllerProvider = AdHelper.provider(self, 18);

		this.locationManagerProvider = AdHelper.provider(self, 20);

		this.locationStatusProvider = AdHelper.provider(self, 19);

		this.settingsClientProvider = AdHelper.provider(self, 21);

		this.serviceProvider = AdHelper.provider(self, 23);

		this.torchControllerProvider = AdHelper.provider(self, 24);

		this.fusedLocationProviderClientProvider = AdHelper.provider(self, 25);

		this.sensorManagerProvider = AdHelper.provider(self, 28);

		this.clipboardManagerProvider = AdHelper.provider(self, 30);

		this.clipboardHelperProvider = AdHelper.provider(self, 29);

		this.inputMethodManagerProvider = AdHelper.provider(self, 32);

		this.keyboardHiderProvider = AdHelper.provider(self, 31);

		this.addressRepositoryProvider = AdHelper.provider(self, 33);

		this.baseUrlProvider = AdHelper.provider(self, 37);

		this.okHttpClientProvider = AdHelper.provider(self, 38);

		this.gsonConverterFactoryProvider = AdHelper.provider(self, 39);

		this.retrofitProvider = AdHelper.provider(self, 36);

		this.networkApiProvider = AdHelper.provider(self, 35);

		this.sensorControllerProvider = AdHelper.provider(self, 40);

		this.locationRequestProvider = AdHelper.provider(self, 44);

		this.locationTrackerProvider = AdHelper.provider(self, 43);

		this.vibrationHelperProvider = AdHelper.provider(self, 22);

		this.contextDataSourceProvider = AdHelper.provider(self, 42);

		this.parsedDataSourceProvider = AdHelper.provider(self, 45);

		this.parsedDataStoreProvider = AdHelper.provider(self, 47);

	}

	/** The retained component that each activity's Hilt ActivityRetainedComponentManager asks for. */
	@Override
	public ActivityRetainedComponentBuilder retainedComponentBuilder() {
		return new ActivityRetainedComponentBuilder() {
			@Override
			public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
				return this;
			}

			@Override
			public ActivityRetainedComponent build() {
				// Every build call makes a new retained component tied to this application
				// component; nothing here caches it.
				return new ActivityRetainedComponentImpl(self);
			}
		};
	}

	/** No module disables Hilt's fragment getContext() fix, so the set is empty. */
	@Override
	public Set<Boolean> getDisableFragmentGetContextFix() {
		return Collections.emptySet();
	}
}
