/*
 * Builds display strings: getVersionNo joins a fixed label with the version and version_date
 * values from the ConfigManager singleton, and getDetails returns fixed text, each also storing
 * its string in its public field.
 */
package UI;

import config.ConfigManager;

/**
 * Version of the EDMW software used
 */
public class VersionDetails {
    public String versionNo;
    public String details;

    public String getVersionNo() {
        ConfigManager config = ConfigManager.getInstance();
        versionNo = "EDM Workbench " + config.get("version") + " " + config.get("version_date");
        return versionNo;
    }

    public String getDetails() {
        details = "The EDM Workbench is a tool that will facilitate and expedite data processing during \n the educational data mining process";
       return details;
    } 
}
