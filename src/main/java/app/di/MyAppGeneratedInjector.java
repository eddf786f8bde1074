package app.di;

/** Marks the application component that MyApp reads its injected fields from. */
public interface MyAppGeneratedInjector {
}
