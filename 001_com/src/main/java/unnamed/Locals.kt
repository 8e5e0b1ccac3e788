package unnamed

/** Second spelling of LocalSheetTheme (the same CompositionLocal). */
val localSheetTheme get() = LocalSheetTheme

/** Second spelling of LocalNavigationType (the same CompositionLocal). */
val localNavigationType get() = LocalNavigationType

/** The app configuration, as getAppConfig() gives it. */
val appConfig: IAppConfig get() = getAppConfig()
