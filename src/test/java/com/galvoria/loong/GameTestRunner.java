/*
 * Extends Robolectric's runner so that classes in javax.microedition.lcdui are loaded by
 * Robolectric's sandbox class loader. That lets their android.graphics calls reach Robolectric's
 * graphics. InstrumentationConfiguration does not expose its settings for change, so the parent's
 * configuration is read field by field through reflection and rebuilt as an anonymous subclass
 * that also acquires that package.
 */
package com.galvoria.loong;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;

/**
 * Robolectric's runner, but loading the game's J2ME layer (javax.microedition.lcdui) in its sandbox:
 * Robolectric leaves every javax class to the host's class loader, where android.graphics has no
 * native code.
 */
public class GameTestRunner extends RobolectricTestRunner {
	// InstrumentationConfiguration's fields in the order of its constructor's parameters
	private static final String[] FIELDS = { "classNameTranslations", "interceptedMethods", "instrumentedPackages",
			"instrumentedClasses", "classesToNotAcquire", "packagesToNotAcquire", "classesToNotInstrument",
			"packagesToNotInstrument", "classesToNotInstrumentRegex" };

	public GameTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		// Starts from the configuration Robolectric would use, so every other rule it sets is
		// kept.
		InstrumentationConfiguration config = super.createClassLoaderConfig(method);
		Object[] args = new Object[FIELDS.length];
		try {
			for (int i = 0; i < FIELDS.length; i++) {
				// If Robolectric names a field differently, lookup fails and the runner stops with
				// IllegalStateException.
				Field field = InstrumentationConfiguration.class.getDeclaredField(FIELDS[i]);
				field.setAccessible(true);
				args[i] = field.get(config);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		// The raw Collection cast passes the intercepted methods through whatever element type
		// they hold.
		return new InstrumentationConfiguration((Map<String, String>) args[0], (Collection) args[1],
				(Collection<String>) args[2], (Collection<String>) args[3], (Collection<String>) args[4],
				(Collection<String>) args[5], (Collection<String>) args[6], (Collection<String>) args[7],
				(String) args[8]) {
			@Override
			public boolean shouldAcquire(String name) {
				// The package is added on top of the parent's choice, so no class acquired before
				// stops being acquired.
				return name.startsWith("javax.microedition.lcdui.") || super.shouldAcquire(name);
			}
		};
	}
}
