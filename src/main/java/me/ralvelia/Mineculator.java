/*
 * Mod entry point whose static Calculator is the instance both the client and server chat hooks
 * call.
 */
package me.ralvelia;

import me.ralvelia.calculator.Calculator;

import net.fabricmc.api.ModInitializer;
import net.neoforged.fml.common.Mod;

@Mod("mineculator")
public class Mineculator implements ModInitializer {

	public static final Calculator calculator = new Calculator();

	@Override
	public void onInitialize() {}
}
