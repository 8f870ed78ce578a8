/*
 * Fabric common entry point; at startup it only logs one info line through a logger that is shared
 * under the mod id.
 */
package com.peltavik;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AutoMLG implements ModInitializer {

	public static final String MOD_ID = "automlg";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {

		LOGGER.info("Hello Fabric world!");
	}
}
