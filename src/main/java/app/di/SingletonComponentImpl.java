package app.di;

import app.helpers.AdHelper;
import inject.Provider2;

/**
 * Application-wide component. Every provider is built by AdHelper.provider from this component and
 * a numeric index.
 */
public final class SingletonComponentImpl
		implements SingletonComponent, application.AppInjector, scopes.SingletonScopeContract, injection.ComponentMarker {

	public final SingletonComponentImpl self = this;
	public final ge.a_2 applicationContextModule;
	public final Provider2 provideAnalyticsServiceImplProvider;
	public final Provider2 connectivityManagerProvider;
	public final Provider2 coroutineDispatchersProvider;
	public final Provider2 provideConnectionManager3;
	public final Provider2 provideBackgroundCoroutineDispatcherProvider;
	public final Provider2 provideUiCoroutineDispatcherProvider;
	public final Provider2 provideAiDao1;
	public final Provider2 provideAiDatabase4;
	public final Provider2 provideIModelProvider5;
	public final Provider2 providecoroutineDispatcher9;
	public final Provider2 logPrinterProvider10;
	public final Provider2 bannerMacroProvider12;
	public final Provider2 bannerSupplierProvider13;
	public final Provider2 gByteProvider11;
	public final Provider2 provideFirebaseAnalyticsProvider14;
	public final Provider2 providesApplicationLevelAnalyticsProvider15;
	public final Provider2 adMediationProvider16;
	public final Provider2 facebookAdsHelperProvider17;
	public final Provider2 adsApplicationSubscriberProvider18;
	public final Provider2 provideSharedHelper6;
	public final Provider2 providesImageDaoProvider20;
	public final Provider2 provideFirebaseAnalyticsHelperProvider19;
	public final Provider2 aiRepositoryProvider21;
	public final Provider2 admobMacroProvider22;
	public final Provider2 aDefaultMacroProvider23;
	public final Provider2 providesGetMapperProvider24;
	public final Provider2 providesLanguageDaoProvider25;
	public final Provider2 providesLanguageDatabaseProvider26;
	public final Provider2 yandexAdsManagerProvider28;
	public final Provider2 loadFollowUpDelegateProvider27;
	public final Provider2 mapperDelegateProvider30;
	public final Provider2 provideCheckNetworkConnectivityProvider29;
	public final Provider2 appSharedPreferencesProvider32;
	public final Provider2 provideGetLanguagesUseCaseProvider31;
	public final Provider2 provideImageModificationRepositoryProvider33;
	public final Provider2 provideGetCategoriesProvider37;
	public final Provider2 provideGetAPIKeyProvider38;
	public final Provider2 provideGetAIImagePricinsProvider39;
	public final Provider2 provideGetCheckStatusProvider36;
	public final Provider2 provideGetSettingsProvider35;
	public final Provider2 gTowerProvider34;
	public final Provider2 provideTextRepositoryProvider40;
	public final Provider2 provideGetImageRepositoryPreferencesProvider41;
	public final Provider2 provideGetTextRepositoryPreferencesProvider42;
	public final Provider2 provideGetAllLanguagesProvider44;
	public final Provider2 provideGetPrayerResultMapperProvider43;
	public final Provider2 provideGetDefaultLanguageUseCaseProvider46;
	public final Provider2 provideGetPrayerUseCaseProvider45;
	public final Provider2 provideAppLogsPreferencesProvider47;

	/**
	 * Each provider receives this component while the constructor is still running. A provider
	 * resolved during construction would see later fields still null.
	 */
	public SingletonComponentImpl(ge.a_2 applicationContextModuleParam) {

		// Assigned before any provider is created, so it is the only field already set when the
		// providers receive this component.
		this.applicationContextModule = applicationContextModuleParam;

		// Indices 0 through 48 each appear exactly once. The number in a field's name is not its
		// index, so go by the argument when rewiring.
		this.provideAnalyticsServiceImplProvider = AdHelper.provider(self, 0);

		this.connectivityManagerProvider = AdHelper.provider(self, 3);

		this.coroutineDispatchersProvider = AdHelper.provider(self, 2);

		this.provideConnectionManager3 = AdHelper.provider(self, 5);

		this.provideBackgroundCoroutineDispatcherProvider = AdHelper.provider(self, 4);

		this.provideUiCoroutineDispatcherProvider = AdHelper.provider(self, 1);

		this.provideAiDao1 = AdHelper.provider(self, 6);

		this.provideAiDatabase4 = AdHelper.provider(self, 7);

		this.provideIModelProvider5 = AdHelper.provider(self, 8);

		this.providecoroutineDispatcher9 = AdHelper.provider(self, 9);

		this.logPrinterProvider10 = AdHelper.provider(self, 10);

		this.bannerMacroProvider12 = AdHelper.provider(self, 12);

		this.bannerSupplierProvider13 = AdHelper.provider(self, 13);

		// Assigned after indices 12 and 13. The assignment order here does not follow index order.
		this.gByteProvider11 = AdHelper.provider(self, 11);

		this.provideFirebaseAnalyticsProvider14 = AdHelper.provider(self, 14);

		this.providesApplicationLevelAnalyticsProvider15 = AdHelper.provider(self, 15);

		this.adMediationProvider16 = AdHelper.provider(self, 16);

		this.facebookAdsHelperProvider17 = AdHelper.provider(self, 17);

		this.adsApplicationSubscriberProvider18 = AdHelper.provider(self, 18);

		// The name ends in 6 but the index is 20.
		this.provideSharedHelper6 = AdHelper.provider(self, 20);

		this.providesImageDaoProvider20 = AdHelper.provider(self, 19);

		this.provideFirebaseAnalyticsHelperProvider19 = AdHelper.provider(self, 21);

		this.aiRepositoryProvider21 = AdHelper.provider(self, 22);

		this.admobMacroProvider22 = AdHelper.provider(self, 23);

		this.aDefaultMacroProvider23 = AdHelper.provider(self, 24);

		this.providesGetMapperProvider24 = AdHelper.provider(self, 25);

		this.providesLanguageDaoProvider25 = AdHelper.provider(self, 26);

		// Indices 28 and 27 are crossed with the name suffixes of this field and the next.
		this.providesLanguageDatabaseProvider26 = AdHelper.provider(self, 28);

		this.yandexAdsManagerProvider28 = AdHelper.provider(self, 27);

		this.loadFollowUpDelegateProvider27 = AdHelper.provider(self, 30);

		this.mapperDelegateProvider30 = AdHelper.provider(self, 29);

		this.provideCheckNetworkConnectivityProvider29 = AdHelper.provider(self, 32);

		this.appSharedPreferencesProvider32 = AdHelper.provider(self, 31);

		this.provideGetLanguagesUseCaseProvider31 = AdHelper.provider(self, 33);

		// The name ends in 33 but the index is 37. The next three fields are offset the same way.
		this.provideImageModificationRepositoryProvider33 = AdHelper.provider(self, 37);

		this.provideGetCategoriesProvider37 = AdHelper.provider(self, 38);

		this.provideGetAPIKeyProvider38 = AdHelper.provider(self, 39);

		this.provideGetAIImagePricinsProvider39 = AdHelper.provider(self, 36);

		this.provideGetCheckStatusProvider36 = AdHelper.provider(self, 35);

		this.provideGetSettingsProvider35 = AdHelper.provider(self, 34);

		this.gTowerProvider34 = AdHelper.provider(self, 40);

		this.provideTextRepositoryProvider40 = AdHelper.provider(self, 41);

		this.provideGetImageRepositoryPreferencesProvider41 = AdHelper.provider(self, 42);

		// This field and the next swap 44 and 43. Later pairs swap 46 and 45 the same way.
		this.provideGetTextRepositoryPreferencesProvider42 = AdHelper.provider(self, 44);

		this.provideGetAllLanguagesProvider44 = AdHelper.provider(self, 43);

		this.provideGetPrayerResultMapperProvider43 = AdHelper.provider(self, 46);

		this.provideGetDefaultLanguageUseCaseProvider46 = AdHelper.provider(self, 45);

		this.provideGetPrayerUseCaseProvider45 = AdHelper.provider(self, 47);

		this.provideAppLogsPreferencesProvider47 = AdHelper.provider(self, 48);
	}
}
