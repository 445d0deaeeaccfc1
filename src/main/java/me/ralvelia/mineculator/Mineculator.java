/*
 * Holds the shared logger and the one Calculator instance that both chat handlers use; the common
 * initializer does nothing else.
 */
package me.ralvelia.mineculator;

import me.ralvelia.mineculator.calculator.Calculator;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Mineculator implements ModInitializer {
	public static final Logger LOGGER = LoggerFactory.getLogger("mineculator");
	public static final Calculator calculator = new Calculator();

	@Override
	public void onInitialize() {
	}
}
