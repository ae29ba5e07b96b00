package standin.server;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixnofen.heartrate.finger.Await;
import com.lzy.okgo.request.base.Request;

import okhttp3.OkHttpClient;

import org.junit.rules.ExternalResource;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the stand-in server on a free port and sets server.url to it (restored afterwards):
 * {@code @ClassRule public static final StandInServerRule SERVER = new StandInServerRule();}
 * App tests make it a @Rule as well ({@code @ClassRule @Rule}): each test then ends only once no request of the app
 * is on its way and every answer has been handled. Robolectric starts the next test's application while answers may
 * still come in, and one that came then would run in that test (even while it starts), on the last test's screens.
 */
public class StandInServerRule extends ExternalResource {
    private StandInServer server;
    private String previous;

    @Override
    public Statement apply(Statement base, Description description) {
        if (!description.isTest()) {
            return super.apply(base, description);
        }
        return new Statement() {
            @Override
            public void evaluate() throws Throwable {
                base.evaluate();
                Await.until(StandInServerRule::answered);
            }
        };
    }

    /** The app's HTTP client has no call on its way (a call posts its answer before it ends) and nothing is due. */
    public static boolean answered() {
        OkHttpClient client = ReflectionHelpers.getStaticField(Request.class, "client");
        return (client == null || client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() == 0)
                && shadowOf(Looper.getMainLooper()).isIdle();
    }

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
