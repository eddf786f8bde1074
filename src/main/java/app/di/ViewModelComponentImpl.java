package app.di;

/**
 * Lowest component shown here. Its two parent references are fixed at construction and are its
 * only links to the application and activity components. Both are expected to belong to the same
 * application.
 */
public final class ViewModelComponentImpl
		implements screen.ScreenInjector,
					   screen.ScreenEntryPoint,
					   page.ScreenInjector,
					   app.location.ScreenInjector,
					   app.location.ScreenEntryPoint,
					   panel.ScreenInjector,
					   common.ScreenInjector,
					   common.ScreenEntryPoint,
					   section.ScreenInjector,
					   feature.ScreenInjector,
					   module.ScreenInjector,
					   sheet.ScreenInjector,
					   card.ScreenInjector,
					   tab.ScreenInjector,
					   pane.ScreenInjector,
					   tile.ScreenInjector,
					   frame.ScreenInjector,
					   scene.ScreenInjector,
					   layer.ScreenInjector,
					   block.ScreenInjector,
					   display.ScreenInjector,
					   display.ScreenEntryPoint,
					   widget.ScreenInjector,
					   widget.ScreenEntryPoint,
					   dialog.ScreenInjector,
					   tool.ScreenInjector,
					   entry.ScreenInjector,
					   slot.ScreenInjector,
					   unit.ScreenInjector,
					   part.ScreenInjector,
					   part.ScreenEntryPoint,
					   stage.ScreenInjector,
					   viewmodel.ViewModelInjector,
				injection.ComponentMarker {

	/**
	 * Both references are final and never replaced, so this component cannot outlive or switch its
	 * parents.
	 */
	public final SingletonComponentImpl applicationComponent;
	public final ActivityComponentImpl activityComponent;

	public ViewModelComponentImpl(
			SingletonComponentImpl app, ActivityComponentImpl activity) {
		this.applicationComponent = app;
		this.activityComponent = activity;
	}
}
