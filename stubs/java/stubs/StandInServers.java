/*
 * Stand-in for all the vendor's servers that the app reaches (their host names are in stubs/hosts):
 * one StubHttpsServer with the registration portal, the app-update and firmware lists and their
 * downloads, and the telemetry collector, over one folder:
 *
 *   <folder>/registrations/registrations.txt   the accepted registrations (RegistrationPortal)
 *   <folder>/app-update/, <folder>/firmware/    what the lists offer (SoftwareUpdateServer)
 *
 * Telemetry batches are kept by the TelemetryServer in memory.
 */
package stubs;

import java.io.File;

public final class StandInServers {
    private StandInServers() {
    }

    /** Starts the servers; closing the result stops them. */
    public static AutoCloseable start(File folder) throws Exception {
        StubHttpsServer server = new StubHttpsServer()
                .handle(RegistrationPortal.PATH, new RegistrationPortal(new File(folder, "registrations")))
                .handle(TelemetryServer.PATH, new TelemetryServer());
        new SoftwareUpdateServer(folder).addTo(server).start();
        return server::stop;
    }
}
