package config;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the program's settings (plain key=value lines) from config.properties on the classpath.
 * Folder settings are relative to the working directory.
 */
public class ConfigManager {
    private static ConfigManager instance = null;

    private Properties properties = new Properties();

    private ConfigManager() {
        InputStream in = ConfigManager.class.getResourceAsStream("/config.properties");
        try {
            if (in != null) {
                properties.load(in);
                in.close();
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static synchronized ConfigManager getInstance() {
        if (instance == null)
            instance = new ConfigManager();
        return instance;
    }

    /**
     * Returns the value of the given key, or null when it is not set.
     */
    public String get(String key) {
        return properties.getProperty(key);
    }
}
