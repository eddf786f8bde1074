/*
 * Ties a fragment to its activity and application components so fragment bases can pull providers
 * from either; the fields are set once in the constructor and never change.
 */
package app.di;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

/** Fragment-level component: the fragment Hilt bases read their providers from its parents. */
public final class FragmentComponentImpl
		implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent {
	public final SingletonComponentImpl singletonComponent;
	public final ActivityComponentImpl activityComponent;
	public final Fragment fragment;

	public FragmentComponentImpl(SingletonComponentImpl app, ActivityComponentImpl activity, Fragment fragment) {
		this.singletonComponent = app;
		this.activityComponent = activity;
		this.fragment = fragment;
	}

	@Override
	public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
		// View model factories come from the activity component, so a fragment uses the same
		// factory source as its activity.
		return activityComponent.getHiltInternalFactoryFactory();
	}
}
