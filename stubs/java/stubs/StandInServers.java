/*
 * Stand-in for all the vendor's servers that the app reaches (their host names are in stubs/hosts):
 * one StubHttpsServer with the registration portal, the app-update and firmware lists and their
 * downloads, and the telemetry collector, over one folder:
 *
 *   <folder>/registrations/registrations.txt   the accepted registrations (RegistrationPortal)
 *   <folder>/app-update/, <folder>/firmware/    what the lists offer (SoftwareUpdateServer)
 *   <folder>/telemetry/batch-N.json              the accepted telemetry batches (TelemetryServer)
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
                .handle(TelemetryServer.PATH, new TelemetryServer(new File(folder, "telemetry")));
        new SoftwareUpdateServer(folder).addTo(server).start();
        return server::stop;
    }
}
