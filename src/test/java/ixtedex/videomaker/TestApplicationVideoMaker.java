package ixtedex.videomaker;

import java.io.File;

import server.StubServer;

/**
 * The application under Robolectric (robolectric.properties): the app itself, with the server
 * stand-in started first, answering from src/test/resources/server, so that no test reaches
 * another host. A run that started its own server (AppStart -Dserver.dir) keeps it.
 */
public class TestApplicationVideoMaker extends MyApplicationVideoMaker {
    static {
        if (System.getProperty(StubServer.PROPERTY) == null) {
            try {
                StubServer.start(new File(TestApplicationVideoMaker.class.getResource("/server").toURI()));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
