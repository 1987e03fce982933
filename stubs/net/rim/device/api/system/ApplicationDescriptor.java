/* Stand-in for the BlackBerry device's ApplicationDescriptor (net.rim.device.api.system), not the real API: the running program's name and version. */
package net.rim.device.api.system;

public class ApplicationDescriptor {

    private static final ApplicationDescriptor CURRENT = new ApplicationDescriptor();

    public static ApplicationDescriptor currentApplicationDescriptor() {
        return CURRENT;
    }

    public String getName() {
        return "WelbeTia";
    }

    public String getVersion() {
        return "1.0";
    }
}
