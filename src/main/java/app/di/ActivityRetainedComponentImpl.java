/*
 * Activity-retained component: it owns one retained lifecycle object and builds an
 * ActivityComponentImpl for each activity, passing itself and the application component down.
 */
package app.di;

import android.app.Activity;

import com.lanlelio.smart.compass.qibla.digial.compass.direction.base.Hilt_BaseActivity;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

public final class ActivityRetainedComponentImpl
		implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint,
		HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
	/**
	 * Lets the anonymous activity builder pass this component, since this inside that builder
	 * refers to the builder.
	 */
	public final ActivityRetainedComponentImpl self = this;
	public final SingletonComponentImpl applicationComponent;
	public final Provider factoryProvider;

	public ActivityRetainedComponentImpl(SingletonComponentImpl app) {
		this.applicationComponent = app;
		// DoubleCheck memoizes FactoryProvider, so the first getActivityRetainedLifecycle call
		// creates the RetainedLifecycleImpl and every later call on this component returns that
		// same object.
		this.factoryProvider = DoubleCheck.provider(new FactoryProvider());
	}

	@Override
	public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
		return (ActivityRetainedLifecycle) factoryProvider.get();
	}

	@Override
	public ActivityComponentBuilder activityComponentBuilder() {
		return new ActivityComponentBuilder() {
			private Activity activity;

			@Override
			public ActivityComponentBuilder activity(Activity activity) {
				this.activity = activity;
				return this;
			}

			@Override
			public ActivityComponent build() {
				// The activity is cast to Hilt_BaseActivity, so building for any other activity
				// throws ClassCastException, and building before activity() is called passes null.
				return new ActivityComponentImpl(applicationComponent, self, (Hilt_BaseActivity) activity);
			}
		};
	}
}
