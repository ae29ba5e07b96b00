package standin.server;

import org.junit.rules.ExternalResource;

/**
 * Starts the stand-in server on a free port and sets server.url to it (restored afterwards):
 * {@code @ClassRule public static final StandInServerRule SERVER = new StandInServerRule();}
 */
public class StandInServerRule extends ExternalResource {
    private StandInServer server;
    private String previous;

    @Override
    protected void before() throws Throwable {
        server = StandInServer.start(0);
        previous = System.setProperty("server.url", server.baseUrl());
    }

    @Override
    protected void after() {
        if (previous == null) {
            System.clearProperty("server.url");
        } else {
            System.setProperty("server.url", previous);
        }
        server.stop();
    }

    public StandInServer server() {
        return server;
    }
}
