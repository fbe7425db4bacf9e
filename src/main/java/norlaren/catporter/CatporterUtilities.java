package norlaren.catporter;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CatporterUtilities implements ModInitializer {
	/**
	 * The mod id names the logger and is the namespace of the client's layer identifier.
	 */
	public static final String MOD_ID = "catporter-utilities";

    // This logger is used to write text to the console and the log file.
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		LOGGER.info("Hello Fabric world!");

    }
}
